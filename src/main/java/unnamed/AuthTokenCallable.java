/*
 * Fetches an OAuth2 token with the calendar scope for one account and is run through
 * GoogleCalendarExporter.callWithRetry. An IOException from the token lookup propagates, so the
 * retry loop tries again.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Callable for getting auth token.
 */
final class AuthTokenCallable implements Callable<String> {
  final Context context;
  final Account account;
  final BackupCallback listener;

  public AuthTokenCallable(Context context, Account account, BackupCallback listener) {
    this.context = context;
    this.account = account;
    this.listener = listener;
  }

  @Override
  public final String call() throws IOException {
    String token = null;
    try {
      token = AuthTokens.getToken(context, account, "oauth2:https://www.googleapis.com/auth/calendar");
    } catch (AuthException exception) {
      GoogleCalendarExporter.log.error("Error obtaining auth token %s", exception.toString());
      FlavorTransferListener listener = this.listener;
      if (listener != null) {
        listener.logTransferError("calendar", 7, 0L);
      }
      return null;
    }
    return token;
  }
}
