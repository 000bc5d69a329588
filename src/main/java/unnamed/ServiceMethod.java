package unnamed;

/** A method of a remote service, with its request and response types. */
public final class ServiceMethod<RequestT, ResponseT> {
}
