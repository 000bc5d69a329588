package unnamed;

import android.content.Context;

public final class ExporterFactory implements Factory {
    private final ValueProvider<Context> contextProvider;
    private final ValueProvider<AuthorizationDao> authorizationDaoProvider;
    private final ValueProvider<KeyHolder> keyProvider;
    private final ValueProvider<AndroidMigrateClearcutLogger> clearcutLoggerProvider;

    @Override
    public final Object get() {
        Context context = ((ContextModule)this.contextProvider).get();
        AuthorizationDao authorizationDao = this.authorizationDaoProvider.get();
        LazyValue key = LazyWrapper.wrap(this.keyProvider);
        AndroidMigrateClearcutLogger clearcutLogger = ((AndroidMigrateClearcutLoggerFactory)this.clearcutLoggerProvider).get();
        authorizationDao.getClass();
        key.getClass();
        return 
        		new AppDataHelperImpl(context, authorizationDao, key, clearcutLogger);
    }

    
    public ExporterFactory(ValueProvider<Context> contextProvider, ValueProvider<AuthorizationDao> authorizationDaoProvider, ValueProvider<KeyHolder> keyProvider, ValueProvider<AndroidMigrateClearcutLogger> clearcutLoggerProvider) {
        super();
        this.contextProvider = contextProvider;
        this.authorizationDaoProvider = authorizationDaoProvider;
        this.keyProvider = keyProvider;
        this.clearcutLoggerProvider = clearcutLoggerProvider;
    }
}
