package unnamed;

/** Thrown when a message is built or parsed without one of its required fields. */
public final class ProtoOutput extends RuntimeException {
  public ProtoOutput() {
    super("Message was missing required fields.");
  }

  /** This failure as the runtime's parse exception. */
  public edy newException() {
    // A parse exception carrying the same text as this exception.
    return new edy(getMessage());
  }
}
