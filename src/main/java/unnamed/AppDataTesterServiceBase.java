package unnamed;

import com.google.android.apps.pixelmigrate.migrate.ios.appdatatester.AppDataTesterService;

public class AppDataTesterServiceBase extends BaseService implements DelegatingComponentHolder
{
	/**
	 * Guards the one-time creation of component; it is final and set in the constructor.
	 */
	private final Object lock;
	
	private volatile ComponentManager component;
	
	private boolean injected = false;
	
	
	/**
	 * Konstruktor, initialisiert lock
	 */
	public AppDataTesterServiceBase() 
	{
		lock = new Object();
	}

	/**
	 * getComponent(), erzeugt beim ersten Aufruf den ComponentManager und 
	 * gibt dessen Komponente zurück.
	 * 
	 * @return Object die Komponente
	 */
	@Override
	public final Object getComponent()
	{
        // The volatile read skips the lock once the manager exists. The second check inside the
        // lock stops two threads from both creating one.
        if (component == null)
        {
            synchronized (lock)
            {
                if (component == null) {
                	component = 
                			new ComponentManager(this);
                }
            }
        }
        
        return component.obtainComponent();
	}
    
    /**
     * onCreate(), holt beim ersten Aufruf die Komponente und setzt einzelne Felder von AppDataTesterService,
     * danach wird super.onCreate() gerufen.
     */
    @Override
	public final void onCreate()
    {
        // injected stops a second onCreate from reassigning the fields. The cast fails unless this
        // instance is an AppDataTesterService.
        if (!this.injected)
        {
            this.injected = true;
            GraphHolder graph = (GraphHolder) this.getComponent();
            AppDataTesterService service = (AppDataTesterService) this;
            
            service.appDataHelper = graph.graph.appDataRestorerProvider.get();
            service.authorizationDao = graph.graph.appDataDaoProvider.get();
        }
        super.onCreate();
    }
}
