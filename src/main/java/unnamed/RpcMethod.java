package unnamed;

/** A remote method of a service, by its request and response message types. */
public final class RpcMethod<Req, Resp> {
}
