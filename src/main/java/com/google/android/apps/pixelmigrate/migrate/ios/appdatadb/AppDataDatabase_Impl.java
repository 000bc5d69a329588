/*
 * Concrete database built around a single Authorization table. It links the invalidation tracker
 * to that table, builds the open helper from the given config, and hands out one lazily created
 * AuthorizationDaoImpl. It declares an empty converter list for the DAO, no auto-migration specs
 * and no auto-migrations.
 */
package com.google.android.apps.pixelmigrate.migrate.ios.appdatadb;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppDataDatabaseCallback;
import unnamed.AuthorizationDao;
import unnamed.AuthorizationDaoImpl;
import unnamed.AutoMigrationSpec;
import unnamed.DatabaseConfig;
import unnamed.HelperConfig;
import unnamed.HelperConfigBuilder;
import unnamed.InvalidationTracker;
import unnamed.Migration;
import unnamed.OpenHelper;
import unnamed.OpenHelperCallback;

public final class AppDataDatabase_Impl extends AppDataDatabase {
    private volatile AuthorizationDao authorizationDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, "Authorization");
    }

    @Override
    protected final OpenHelper createOpenHelper(DatabaseConfig config) {
        // The two fixed strings go to the callback together with the database callback. The helper
        // takes its name and callback from the config, and the config's factory creates it.
        OpenHelperCallback callback = new OpenHelperCallback(config, new AppDataDatabaseCallback(this), "945e95af210a200fce8e4d7a639dc762", "2bee57773c75f75bd30656bdfb9cc55e");
        HelperConfigBuilder builder = HelperConfig.builder(config.context);
        builder.name = config.name;
        builder.callback = callback;
        HelperConfig build = builder.build();
        return config.factory.create(build);
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(AuthorizationDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final List<Migration> getAutoMigrations() {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final AuthorizationDao getAuthorizationDao() {
        AuthorizationDao authorizationDao2;
        // Double-checked lazy creation. The volatile read lets later calls skip the lock, and the
        // second check under the lock stops two racing threads from each building a DAO, so every
        // caller gets the same instance.
        if (this.authorizationDao != null) {
            return this.authorizationDao;
        }
        synchronized (this) {
            if (this.authorizationDao == null) {
                this.authorizationDao = new AuthorizationDaoImpl(this);
            }
            authorizationDao2 = this.authorizationDao;
        }
        return authorizationDao2;
    }
}
