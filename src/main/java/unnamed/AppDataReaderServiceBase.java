/*
 * Service base that lazily builds one shared ComponentManager. On the first onCreate it fills the
 * AppDataReaderService fields from the graph before the platform onCreate runs.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.migrate.ios.appdatareader.AppDataReaderService;

public class AppDataReaderServiceBase extends BaseService implements DelegatingComponentHolder 
{
	private final Object lock = new Object();
	
    private volatile ComponentManager component;
    
    private boolean injected = false;

    @Override
    public final Object getComponent()
    {
        // Double-checked locking: volatile makes the published manager visible, and the lock
        // ensures that only one manager is created.
        if (this.component == null)
        {
            synchronized (this.lock)
            {
                if (this.component == null)
                {
                    this.component = 
                    		new ComponentManager(this);
                }
            }
        }
        
        return component.obtainComponent();
    }

    @Override
    public final void onCreate()
    {
        // The flag limits injection to one pass. The cast assumes this instance is an
        // AppDataReaderService and throws ClassCastException otherwise.
        if (!this.injected)
        {
            this.injected = true;
            GraphHolder holder = (GraphHolder) this.getComponent();
            AppDataReaderService service = (AppDataReaderService) this;
            service.appDataHelper = holder.graph.appDataRestorerProvider.get();
            service.authorizationDao = holder.graph.appDataDaoProvider.get();
        } 
        super.onCreate();
    }
}
