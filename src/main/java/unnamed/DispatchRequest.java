package unnamed;

/** A request that a {@link RequestDispatcher} sends on. */
public class DispatchRequest {
}
