/*
 * Installs an AuthHeaderInterceptor carrying the token on each request it attaches to, replacing
 * any interceptor already set there.
 */
package unnamed;

public final class AuthHeaderSetter implements RequestSetup {
   private final String token;

   public AuthHeaderSetter(String token) {
      this.token = token;
   }

   @Override
   public final void attach(OutgoingRequest chain) {
      chain.interceptor = new AuthHeaderInterceptor(this.token);
   }
}
