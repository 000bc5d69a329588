package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

/**
 * Authorizes each request with an OAuth token of the account for the scope. The token is asked for
 * when the request is sent; when none can be had the request fails with an IOException.
 */
public final class AuthCredential implements RequestInitializer, RequestInterceptor {
  private final Context context;
  private final String scope;
  public String accountName;

  public AuthCredential(Context context, String scope) {
    this.context = context;
    this.scope = scope;
  }

  @Override
  public void initialize(HttpRequest request) {
    // Token fetching is put off until each request is sent.
    request.interceptor = this;
  }

  @Override
  public void apply(OutgoingRequest request) throws IOException {
    // accountName must be set before the first request. The account is built anew for every
    // request.
    Account account = new Account(accountName, GoogleAccounts.getAccountType(context));
    String token;
    try {
      token = AuthTokens.getToken(context, account, scope);
    } catch (AuthException e) {
      throw new IOException("No auth token for the request.", e);
    }
    // An empty token is treated the same as none.
    if (token == null || token.isEmpty()) {
      throw new IOException("No auth token for the request.");
    }
    new AuthHeaderInterceptor(token).apply(request);
  }
}
