package unnamed;

/** A response of a remote service method. */
public class ServiceResponse {
}
