package unnamed;

/** The start or end time made from an iPhone calendar item: an {@link EventDateTime}. */
public final class IcsDateValue extends EventDateTime {
}
