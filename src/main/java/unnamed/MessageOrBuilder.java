package unnamed;

/** Read access shared by messages (and their builders' current message). */
public interface MessageOrBuilder {
}
