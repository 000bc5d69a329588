/*
 * Abstract database that exposes the DAO for stored authorization records.
 */
package com.google.android.apps.pixelmigrate.migrate.ios.appdatadb;

import unnamed.AuthorizationDao;
import unnamed.DatabaseBase;

public abstract class AppDataDatabase extends DatabaseBase {
    public abstract AuthorizationDao getAuthorizationDao();
}
