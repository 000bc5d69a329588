/*
 * Dependency factory whose get() builds one kind of object per type, anew on each call, from the
 * InstanceProvider given at construction. Types 0, 3, 5 and 7 and the default read a Context from
 * the provider, so it must be a ContextModule. Types 1, 2, 4 and 6 call provider.get() and cast
 * the result. The bare getClass() calls act as null checks and throw NullPointerException on a
 * null value.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.google.android.apps.pixelmigrate.migrate.ios.appdatadb.AppDataDatabase;

public final class ProviderFactory implements InstanceFactory {
    private final int type;
    private final InstanceProvider provider;

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                Context context = ((ContextModule) this.provider).getContext();
                return new ContextClient(context, 0);

            case 1:
                ScopeContext parentContext = (ScopeContext) this.provider.get();
                parentContext.getClass();
                ScopeContext scopeContext = parentContext.plus(new ScopeElement());
                scopeContext.getClass();
                // A fresh job is added only when the scope context has none, so a job inherited
                // from the parent context is kept.
                if (scopeContext.get(JobKey.KEY) == null) {
                    scopeContext = scopeContext.plus(CoroutineUtils.newJob());
                }

                return new BoundScope(scopeContext);
            case 2:
                BackupStorage source = (BackupStorage) this.provider.get();
                source.getClass();
                return new AppDataRepository(source);
            case 3:
                DatabaseBase database = DatabaseFactory
                        .builder(
                                ((ContextModule)this.provider).getContext(),
                                AppDataDatabase.class,
                                "migrate.ios.appdatadb.AppDataDatabase"
                        ).build();
                database.getClass();
                // Each call of type 3 builds a new database instance under the given name.
                return (AppDataDatabase) database;
            case 4:
                AppDataDatabase appDataDatabase = (AppDataDatabase) this.provider.get();
                appDataDatabase.getClass();
                AuthorizationDao dao = appDataDatabase.getAuthorizationDao();
                Checks.checkNotNull(dao);
                return dao;
            case 5:
                return SessionFactory
                        .create(((ContextModule)this.provider).getContext());
            case 6:
                UsbStateProvider flagsProvider = (UsbStateProvider) this.provider.get();
                // The provider's value is only null-checked; the returned filter is built without
                // it.
                flagsProvider.getClass();
                return new KnownUsbDeviceFilter();
            case 7:
                Context context3 = ((ContextModule) this.provider).getContext();
                // getSystemService can return null, and the getClass() call below turns that into
                // a NullPointerException.
                Object systemService = context3.getSystemService(UsbManager.class);
                systemService.getClass();
                UsbManager usbManager = (UsbManager) systemService;
                return new UsbManagerProxyImpl(usbManager);
            default:
                return ContextServices.from(((ContextModule) this.provider).getContext());
        }
    }

    public ProviderFactory(InstanceProvider provider, int type) {
        this.type = type;
        this.provider = provider;
    }
}
