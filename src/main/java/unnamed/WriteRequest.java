package unnamed;

/**
 * A request to write through a registry's write handler.
 */
public class WriteRequest {
}
