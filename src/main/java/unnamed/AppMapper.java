/*
 * Asks a remote matching service which app package and title correspond to each bundle ID in a
 * list. fetchAppMappings caps the list, gets an access token for the device's first account, and
 * builds a JSON body. It then hands that body with a Bearer header to postAppMappingRequest, which
 * POSTs it and returns the raw reply. The reply is parsed into a CalendarBucket holding per-bundle
 * mappings, supported permissions and localized permission text. Every failure becomes an
 * AppMapperException whose errorCode names the step: 18 to 20 for the token, 21 for the body, 22
 * for parsing, and 23 to 26 for the HTTP exchange.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppMapper {

  private static final TaggedLogger logger = new TagLogger("AppMapper");
  /** The Settings.Global setting that gives the service's address, when it is not the default. */
  public static final String URL_SETTING = "ios_app_matching_service_url";

  /**
   * Returns mappings keyed by bundle ID. An ID the server leaves out of its "translation" array
   * has no entry. An empty input list still makes the authenticated request.
   */
  public static CalendarBucket fetchAppMappings(
      Context applicationContext, List<String> bundleIds, FrpStorage authController)
      throws AppMapperException {
    // Sends at most the flag's limit of IDs. For example, with 150 IDs and a limit of 100, only
    // the first 100 go out. The sublist is a view, so the caller's list must not change
    // structurally before the body is built.
    List<String> requestBundleIds =
        bundleIds.subList(
            0,
            Math.min(
                bundleIds.size(),
                FeatureFlags.iosAppMatchingServiceRequestAppsLimit.get().intValue()));
    CalendarBucket appMapperResult = new CalendarBucket((char[]) null, (byte[]) null);
    appMapperResult.appMappings = new HashMap<>();
    String accessToken;
    try {
      String oauthScopeChecked =
          FeatureGate.instance.getFlags().getScope();
      // Only the first account is used. With no account, the call fails with code 20 before any
      // token request.
      Account account = GoogleAccounts.getFirstAccount(applicationContext);
      if (account == null) {
        throw new AppMapperException(
            "No user was found on the device",
            20);
      }
      PendingResult tokenResult;
      try {
        Object authContext = authController.context;
        Bundle options = new Bundle();
        options.putBoolean("handle_notification", true);
        TokenData tokenData;
        try {
          tokenData = AuthUtil.fetchTokenData((Context) authContext, account, oauthScopeChecked, options);
          PlayServicesUtil.cancelAvailabilityErrorNotifications((Context) authContext);
        } catch (PlayServicesAvailabilityException e) {
          int statusCode = e.statusCode;
          int versionCode = PlayServicesUtil.versionCode;
          AvailabilityNotifier notifier = AvailabilityNotifier.instance;
          if (!PlayServicesUtil.isPlayServicesPossiblyUpdating((Context) authContext, statusCode)) {
            if (statusCode == 9) {
              if (PlayServicesUtil.isPackagePossiblyUpdating((Context) authContext, "com.android.vending")) {
                notifier.showUpdatingNotification((Context) authContext);
              } else {
                statusCode = 9;
                notifier.showErrorNotification((Context) authContext, statusCode);
              }
            } else {
              notifier.showErrorNotification((Context) authContext, statusCode);
            }
          } else {
            notifier.showUpdatingNotification((Context) authContext);
          }
          Log.w("GoogleAuthUtil", "Error when getting token", e);
          throw new AuthNotifiedException();
        } catch (UserRecoverableAuthException e) {
          PlayServicesUtil.cancelAvailabilityErrorNotifications((Context) authContext);
          Log.w("GoogleAuthUtil", "Error when getting token", e);
          throw new AuthNotifiedException();
        }
        // The token becomes an already-completed pending result, and IO or auth failures become a
        // failed one. Both outcomes are then read through getResult below.
        tokenResult = PendingResults.forResult(tokenData.b);
      } catch (IOException | AuthException e) {
        tokenResult = PendingResults.forException(e);
      }
      accessToken = (String) tokenResult.getResult();
      // A null token is reported as code 19, which is distinct from code 18 for a token step that
      // threw.
      if (accessToken == null) {
        throw new AppMapperException(
            "Could not authenticate user",
            19);
      }
    } catch (AuthException | IOException e) {
      throw new AppMapperException(
          "Could not get token. Not making HTTP call",
          e,
          18);
    }
    Map<String, String> requestHeaders = new HashMap<>();
    requestHeaders.put("Authorization", String.format("Bearer %s", accessToken));
    JSONObject requestBody;
    try {
      // The body has this shape: {"bundleIds":["id1","id2"],"clientLocale":"en-US"}. The locale is
      // the device default, written as a language tag.
      requestBody = new JSONObject();
      JSONArray jsonBundleIds = new JSONArray();
      for (String bundleId : requestBundleIds) {
        jsonBundleIds.put(bundleId);
      }
      requestBody.put("bundleIds", jsonBundleIds);
      requestBody.put("clientLocale", Locale.getDefault().toLanguageTag());
    } catch (JSONException e) {
      throw new AppMapperException(
          "Could not get construct request body. Not making HTTP call",
          e,
          21);
    }
    String response =
        postAppMappingRequest(
            applicationContext,
            requestBody,
            requestHeaders
        );
    try {
      // An empty or non-JSON reply fails here and becomes code 22. So does any translation entry
      // that lacks "bundleId".
      JSONObject jsonResponse = new JSONObject(response);
      JSONArray translations = jsonResponse.optJSONArray("translation");
      if (translations != null) {
        for (int i = 0; i < translations.length(); i++) {
          JSONObject mappingJson = translations.getJSONObject(i);
          String bundleId = mappingJson.getString("bundleId");
          AppMapping appMapping = new AppMapping<>( null, null);
          appMapping.packageName = mappingJson.optString("packageName", null);
          appMapping.title = mappingJson.optString("title", null);
          String matchingResult = mappingJson.optString("result", null);
          // A missing "result" counts as 1, the same as "MATCH_FREE". "MATCH_PAID" is 2,
          // "NO_MATCH" is 3 and "BLACKLISTED" is 4. Any other string is 0.
          appMapping.matchResult =
              matchingResult == null
                  ? 1
                  : (matchingResult.equals("MATCH_FREE")
                      ? 1
                      : (matchingResult.equals("MATCH_PAID")
                          ? 2
                          : (matchingResult.equals("NO_MATCH")
                              ? 3
                              : (matchingResult.equals("BLACKLISTED")
                                  ? 4
                                  : 0))));
          // A 0 result is still stored, only with a warning. A bundle ID that appears twice keeps
          // its later mapping, because entries go into a HashMap.
          if (appMapping.matchResult == 0) {
            logger.warning(
                "Unexpected matching result code from server '%s', assuming not matched",
                matchingResult);
          }
          ((Map) appMapperResult.appMappings).put(bundleId, appMapping);
          logger.verbose(
              "Server returned app match: %s to app %s (%s)",
              bundleId, String.valueOf(appMapping.packageName), String.valueOf(matchingResult));
        }
      }
      JSONArray supportedPermissions = jsonResponse.optJSONArray("supportedPermissions");
      if (supportedPermissions != null) {
        // The permission set is created only when the reply carries the array. Without it, the
        // field keeps whatever the CalendarBucket constructor gave it.
        appMapperResult.supportedPermissions = new HashSet<>();
        for (int i = 0; i < supportedPermissions.length(); i++) {
          ((Set) appMapperResult.supportedPermissions).add(supportedPermissions.getString(i));
        }
      }
      // optString gives "" rather than null when "localizedAppPermissions" is absent.
      appMapperResult.localizedPermissions = jsonResponse.optString("localizedAppPermissions");
      return appMapperResult;
    } catch (JSONException e) {
      throw new AppMapperException(
          "Invalid response from server. Could not be parsed.",
          e,
          22);
    }
  }

  /**
   * Returns the whole response body as one string. Lines are joined without their line breaks.
   */
  private static String postAppMappingRequest(
      Context applicationContext,
      JSONObject requestBody,
      Map<String, String> headers)
      throws AppMapperException {
    URL url;
    try {
      // The setting points the request elsewhere (a service on this machine); the service's own address by default.
      String address = Settings.Global.getString(applicationContext.getContentResolver(), URL_SETTING);
      // A setting value that is not a valid URL fails with code 23; it does not fall back to the
      // default address.
      url = new URL(address != null ? address : "https://androidbackupmigrationservices-pa.googleapis.com/v1/2/appmapping");
    } catch (MalformedURLException e) {
      throw new AppMapperException("Incorrect url", e, 23);
    }
    ConnectionFactory httpConnectionFactory = new ConnectionFactory(applicationContext);
    HttpURLConnection connection;
    try {
      connection = httpConnectionFactory.openConnection(url);
    } catch (IOException e) {
      throw new AppMapperException("Could not open connection to server", e, 24);
    }
    DataOutputStream outputStream = null;
    BufferedReader inputStream = null;
    try {
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setUseCaches(false);
      // Both timeouts come from feature flags and are in milliseconds. A timeout surfaces as an
      // IOException and so as code 26.
      connection.setConnectTimeout(
          FeatureFlags.iosAppMatchingServiceRequestConnectionTimeoutMillis
              .get()
              .intValue());
      connection.setReadTimeout(
          FeatureFlags.iosAppMatchingServiceRequestReadTimeoutMillis
              .get()
              .intValue());
      connection.setRequestProperty("Content-Type", "application/json");
      // Caller headers are set after Content-Type, so a caller-supplied Content-Type would replace
      // it.
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        connection.setRequestProperty(entry.getKey(), entry.getValue());
      }
      connection.connect();
      // The UTF-8 body is written, and its stream closed, before getResponseCode reads the status.
      outputStream = new DataOutputStream(connection.getOutputStream());
      outputStream.write(requestBody.toString().getBytes(StandardCharsets.UTF_8));
      outputStream.close();
      // Any status other than 200, including other 2xx codes, becomes code 25. The HTTP status is
      // also passed as the constructor's third argument.
      if (connection.getResponseCode() != 200) {
        throw new AppMapperException(
            String.format(
                Locale.ENGLISH,
                "Server returned error %d: %s",
                connection.getResponseCode(),
                connection.getResponseMessage()),
            25,
            connection.getResponseCode());
      }
      inputStream =
          new BufferedReader(
              new InputStreamReader(
                  connection.getInputStream(),
                  StandardCharsets.UTF_8));
      StringBuilder stringBuilder = new StringBuilder();
      String chunk = null;
      while ((chunk = inputStream.readLine()) != null) {
        stringBuilder.append(chunk);
      }
      inputStream.close();
      return stringBuilder.toString();
    } catch (IOException e) {
      throw new AppMapperException("Could not complete request", e, 26);
    } finally {
      // Runs on success and on every failure path: it closes whatever streams were opened and
      // always disconnects.
      Closeables.closeQuietly(outputStream);
      Closeables.closeQuietly(inputStream);
      connection.disconnect();
    }
  }
}
