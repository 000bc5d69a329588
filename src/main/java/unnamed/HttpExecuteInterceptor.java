package unnamed;

/** A {@link RequestInterceptor} that runs after the request's own interceptor. */
public interface HttpExecuteInterceptor extends RequestInterceptor {
}
