/*
 * Builds a new AppDataHelperImpl on each get() from four providers. The context and the logger are
 * read through their concrete provider types, the authorization DAO is fetched directly, and the
 * WorkManagerHolder provider is passed as a lazy value.
 */
package unnamed;

import android.content.Context;

public final class ExporterFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<AuthorizationDao> authorizationDaoProvider;
    private final Provider<WorkManagerHolder> keyProvider;
    private final Provider<AndroidMigrateClearcutLogger> clearcutLoggerProvider;

    @Override
    public final Object get() {
        // Casting to ContextModule and AndroidMigrateClearcutLoggerFactory means any other
        // provider type throws ClassCastException.
        Context context = ((ContextModule)this.contextProvider).get();
        AuthorizationDao authorizationDao = this.authorizationDaoProvider.get();
        // The provider is wrapped rather than called, so no WorkManagerHolder is requested while
        // the helper is built.
        LazyValue key = LazyWrapper.wrap(this.keyProvider);
        AndroidMigrateClearcutLogger clearcutLogger = ((AndroidMigrateClearcutLoggerFactory)this.clearcutLoggerProvider).get();
        authorizationDao.getClass();
        key.getClass();
        return 
        		new AppDataHelperImpl(context, authorizationDao, key, clearcutLogger);
    }

    
    public ExporterFactory(Provider<Context> contextProvider, Provider<AuthorizationDao> authorizationDaoProvider, Provider<WorkManagerHolder> keyProvider, Provider<AndroidMigrateClearcutLogger> clearcutLoggerProvider) {
        super();
        this.contextProvider = contextProvider;
        this.authorizationDaoProvider = authorizationDaoProvider;
        this.keyProvider = keyProvider;
        this.clearcutLoggerProvider = clearcutLoggerProvider;
    }
}
