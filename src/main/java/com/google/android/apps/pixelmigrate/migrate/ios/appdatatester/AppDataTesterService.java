/*
 * Bound service that returns a shared app-data tester binder only when the binding Intent carries
 * the expected action and the RestoreConfigProvider feature flag is on. The binder is created with
 * the service instance and holds a reference back to it. checkSignature looks up the signing
 * certificates of an installed package and reports whether any of them equals a given Signature,
 * turning every lookup failure into false. The two helper fields are public and not assigned in
 * this class, so something must set them before their getters run.
 */
package com.google.android.apps.pixelmigrate.migrate.ios.appdatatester;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.IBinder;

import unnamed.AppDataTesterBinder;
import unnamed.AppDataTesterServiceBase;
import unnamed.AuthorizationDao;
import unnamed.BackupStorage;
import unnamed.Checks;
import unnamed.ErrorLogBuilder;
import unnamed.Failure;
import unnamed.FailureFactory;
import unnamed.LogBuilder;
import unnamed.LogSiteHelper;
import unnamed.LoggerProvider;
import unnamed.RestoreConfigProvider;
import unnamed.ResultUtils;

public final class AppDataTesterService extends AppDataTesterServiceBase
{
    public static final LoggerProvider logger = LoggerProvider.create();
    /**
     * Created with the service instance and returned by every successful onBind, so all clients
     * bound to one service instance share it.
     */
    private final AppDataTesterBinder binder = new AppDataTesterBinder(this);

    public AuthorizationDao authorizationDao;

    /**
     * Returns the field once it is set; while it is still null,
     * Checks.throwUninitializedPropertyAccess is called with the property name.
     */
    public final AuthorizationDao getAuthorizationDao() {
        AuthorizationDao authorizationDao = this.authorizationDao;
        if (authorizationDao != null) {
            return authorizationDao;
        }
        Checks.throwUninitializedPropertyAccess("authorizationDao");
        return null;
    }

    public BackupStorage appDataHelper;

    /**
     * Same null guard as getAuthorizationDao, reporting appDataHelper as the unset property.
     */
    public final BackupStorage getAppDataHelper() {
        BackupStorage appDataHelper = this.appDataHelper;
        if (appDataHelper != null) {
            return appDataHelper;
        }
        Checks.throwUninitializedPropertyAccess("appDataHelper");
        return null;
    }

    /**
     * The result starts as either a Boolean or a Failure and is reduced to a plain boolean. A
     * thrown lookup error, such as the one for an unknown package name, is logged and then becomes
     * false.
     */
    public final boolean checkSignature(String packageName, Signature signature) {
        Object result;
        try {
            // 134217728 is PackageManager.GET_SIGNING_CERTIFICATES
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 134217728);
            Signature[] signatures = null;
            if (packageInfo != null) {
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo == null) {
                    signatures = null;
                } else if (signingInfo.hasMultipleSigners()) {
                    signatures = signingInfo.getApkContentsSigners();
                } else {
                    signatures = signingInfo.getSigningCertificateHistory();
                }
            }
            // Holds the first matching certificate, or stays null when no signers are known or
            // none of them equals the given signature.
            result = null;
            if (signatures != null) {
                for (Signature candidate : signatures) {
                    if (Checks.areEqual(candidate, signature)) {
                        result = candidate;
                        break;
                    }
                }
            }
            // Turns the found candidate into Boolean true, or into false when nothing matched.
            result = true != (result != null) ? false : true;
        } catch (Throwable throwable) {
            result = FailureFactory.createFailure(throwable);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            ErrorLogBuilder errorLog = (ErrorLogBuilder) logger.atError();
            errorLog.withCause(error).withLogSite(LogSiteHelper.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatatester/AppDataTesterService", "checkSignature",
                    102, "AppDataTesterService.kt")).log();
        }
        // A Failure can only come from the catch block, so any exception ends in a false answer
        // instead of being rethrown.
        if (true == (result instanceof Failure)) {
            result = false;
        }
        boolean matches = (Boolean) result;
        // Every call, whether it succeeded or not, logs the package name together with the final
        // answer.
        LogBuilder infoLog = logger.atInfo();
        infoLog.withLogSite(LogSiteHelper.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatatester/AppDataTesterService", "checkSignature",
                105, "AppDataTesterService.kt")).logArgs(packageName, matches);
        return matches;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        super.onBind(intent);
        String action = intent.getAction();
        // A missing or different action is logged, and binding is refused by returning null.
        if (!Checks.areEqual(intent.getAction(), "com.google.android.apps.pixelmigrate.IOS_APP_DATA_TESTER_SERVICE")) {
            logger.atError().withLogSite(LogSiteHelper.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatatester/AppDataTesterService",
                    "onBind", 112, "AppDataTesterService.kt"))
                    .logFormatted("Bad Intent action: %s", action);
            return null;
        } else {
            // The flag is read on every bind, so its current value decides whether the binder is
            // handed out.
            boolean isFeatureEnabled = RestoreConfigProvider.instance.get().isFeatureEnabled();
            logger.atInfo().withLogSite(LogSiteHelper.of("com/google/android/apps/pixelmigrate/migrate/ios/appdatatester/AppDataTesterService",
                    "onBind", 117, "AppDataTesterService.kt"))
                    .logFormatted("Feature enabled: %s", Boolean.valueOf(isFeatureEnabled));
            return isFeatureEnabled ? this.binder : null;
        }
    }
}
