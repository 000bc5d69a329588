package unnamed;

/** Another name of the message interface ({@link MessageLite} extends it). */
public interface Writable extends MessageLiteInterface {
}
