package unnamed;

/** A request sent to a remote service method. */
public class ServiceRequest {
}
