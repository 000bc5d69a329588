/*
 * Bound service that answers two questions about a calling uid: which migrated app its packages
 * belong to, and whether one of them may read a given app's data. Both queries map the uid to its
 * installed packages and look those up through the injected AuthorizationDao. For authorization,
 * each candidate's stored signature is also checked against the signers of the installed package.
 * A bind is refused unless the intent carries the expected action and the feature is enabled. The
 * binder is created once in the constructor and shared by every bind, and the DAO and helper
 * fields must be injected before use.
 */
package com.google.android.apps.pixelmigrate.migrate.ios.appdatareader;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.IBinder;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import unnamed.AppDataHelper;
import unnamed.AppDataReaderBinder;
import unnamed.AppDataReaderServiceBase;
import unnamed.AuthorizationDao;
import unnamed.AuthorizationRecord;
import unnamed.CallerInfo;
import unnamed.Checks;
import unnamed.FailureResult;
import unnamed.Lists;
import unnamed.LogBuilder;
import unnamed.LogFacade;
import unnamed.LogStatement;
import unnamed.RestoreConfigProvider;
import unnamed.ResultFactory;
import unnamed.ResultUtils;

public final class AppDataReaderService extends AppDataReaderServiceBase {
  private final AppDataReaderBinder binder;
  public AuthorizationDao authorizationDao;
  public AppDataHelper appDataHelper;
  public static final LogFacade logger = LogFacade.getLogger();

  /**
   * Returns the injected DAO; if the field is null, its name is passed to
   * Checks.throwUninitialized.
   */
  public final AuthorizationDao getAuthorizationDao() {
    AuthorizationDao authorizationDao = this.authorizationDao;
    if (authorizationDao != null) {
      return authorizationDao;
    } else {
      Checks.throwUninitialized("authorizationDao");
      return null;
    }
  }

  public final AppDataHelper getAppDataHelper() {
    AppDataHelper appDataHelper = this.appDataHelper;
    if (appDataHelper != null) {
      return appDataHelper;
    } else {
      Checks.throwUninitialized("appDataHelper");
      return null;
    }
  }

  public final String getAppForUid(int uid) {
    // A uid with no packages yields null here; it is replaced by an empty array so that the lookup
    // simply finds nothing.
    String[] packages = getPackageManager().getPackagesForUid(uid);
    if (packages == null) {
      packages = new String[0];
    }
    // Only the first matching record is used; with no match, null is logged and returned. The log
    // line fires at most once a minute.
    AuthorizationRecord record = Lists.firstOrNull(getAuthorizationDao().findByPkgs(Lists.asList(packages)));
    LogStatement logStatement =
      ((LogBuilder)((LogBuilder)logger.atInfo()).atMostEvery(TimeUnit.MINUTES)).at(CallerInfo.create("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService", "getAppOrNull", 114, "AppDataReaderService.kt"));
    String packageName;
    if (record == null) {
      packageName = null;
    } else {
      packageName = record.packageName;
    }
    String appName;
    if (record == null) {
      appName = null;
    } else {
      appName = record.appName;
    }
    logStatement.log("getAppOrNull(%s) pkg=%s app=%s", (Object) uid, packageName, appName);
    if (record == null) {
      return null;
    }
    return record.appName;
  }

  public final boolean isAuthorized(int uid, String app) {
    String[] packages = getPackageManager().getPackagesForUid(uid);
    if (packages == null) {
      packages = new String[0];
    }
    // Candidates are records for this app whose package is one of the uid's packages. They are
    // tried in the order the DAO returns them, and the first one whose signature checks out wins.
    Iterator<AuthorizationRecord> iterator = getAuthorizationDao().findByAppAndPkgs(app, Lists.asList(packages)).iterator();

    AuthorizationRecord result;
    for (; ; ) {
      if (!iterator.hasNext()) {
        result = null;
        break;
      }
      AuthorizationRecord record = iterator.next();
      String packageName = record.packageName;
      Signature expected = new Signature(record.signature);
      Object checkResult;
      try {
        PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 134217728);
        Signature[] signatures;
        if (packageInfo == null) {
          signatures = null;
        } else {
          // With several signers, only the current APK signers are compared. With one signer, its
          // signing certificate history is compared, so a stored signature from before a key
          // rotation still matches.
          SigningInfo signingInfo = packageInfo.signingInfo;
          if (signingInfo == null) {
            signatures = null;
          } else if (signingInfo.hasMultipleSigners()) {
            signatures = signingInfo.getApkContentsSigners();
          } else {
            signatures = signingInfo.getSigningCertificateHistory();
          }
        }
        // Look for a signer of the installed package that matches the stored signature.
        Signature match = null;
        if (signatures != null) {
          for (int i = 0; i < signatures.length; i++) {
            if (Checks.areEqual(signatures[i], expected)) {
              match = signatures[i];
              break;
            }
          }
        }
        checkResult = match != null;
      } catch (Throwable t) {
        checkResult = ResultFactory.createFailure(t);
      }
      Throwable exception = ResultUtils.exceptionOrNull(checkResult);
      if (exception != null) {
        ((LogBuilder) logger.atWarning()).atMostEvery(TimeUnit.MINUTES).withCause(exception).at(CallerInfo.create("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService", "checkSignature", 153, "AppDataReaderService.kt")).log();
      }
      if (true == checkResult instanceof FailureResult) {
        checkResult = false;
      }
      boolean matches = (Boolean) checkResult;

      ((LogBuilder) logger.atInfo()).atMostEvery(TimeUnit.MINUTES).at(CallerInfo.create("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService", "checkSignature", 159, "AppDataReaderService.kt")).log(packageName, matches);
      if (matches) {
        result = record;
        break;
      }
    }
    LogStatement logStatement = (LogBuilder) ((LogBuilder) logger.atInfo()).atMostEvery(TimeUnit.MINUTES);
    String allowedPackage;
    if (result != null) {
      allowedPackage = result.packageName;
    } else {
      allowedPackage = null;
    }
    logStatement.at(CallerInfo.create("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService", "isAuthorized", 137, "AppDataReaderService.kt")).log("isAuthorized(%s, %s) Allowed package %s", Integer.valueOf(uid), app, allowedPackage);
    // Example: a uid sharing two packages, where only the second has a record for the app and a
    // matching signer, returns true and logs that package as allowed.
    return result != null;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    super.onBind(intent);

    // Any other action refuses the bind by returning null.
    if (!Checks.areEqual(intent.getAction(), "com.google.android.apps.pixelmigrate.IOS_APP_DATA_READER_SERVICE")) {
      logger.atWarning().at(CallerInfo.create("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService", "onBind", 166, "AppDataReaderService.kt")).log("Bad Intent action: %s", intent.getAction());
      return null;
    }

    // Even with the right action, the binder is handed out only while the restore config reports
    // the feature enabled.
    boolean enabled = RestoreConfigProvider.instance.get().isEnabled();
    logger.atInfo().at(CallerInfo.create("com/google/android/apps/pixelmigrate/migrate/ios/appdatareader/AppDataReaderService", "onBind", 171, "AppDataReaderService.kt")).log("Feature enabled: %s", (Object) enabled);
    return enabled ? this.binder : null;

  }

  public AppDataReaderService() {
    this.binder = new AppDataReaderBinder(this);
  }
}
