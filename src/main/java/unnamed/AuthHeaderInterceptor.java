/*
 * Sets each outgoing request's Authorization header to "Bearer " followed by the stored token; an
 * empty token yields just "Bearer ".
 */
package unnamed;

final class AuthHeaderInterceptor implements RequestInterceptor {
   final String token;

   @Override
   public final void apply(OutgoingRequest chain) {
      RequestHeaders headers = chain.headers;
      String token = this.token;
      headers.setAuthorization(token.length() != 0 ? "Bearer ".concat(token) : new String("Bearer "));
   }

   public AuthHeaderInterceptor(String token) {
      this.token = token;
   }
}
