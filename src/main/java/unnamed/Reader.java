package unnamed;

/** Reads messages from an input. */
public abstract class Reader {
}
