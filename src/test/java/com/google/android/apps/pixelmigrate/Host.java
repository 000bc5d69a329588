package com.google.android.apps.pixelmigrate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part for the app's own services, which Robolectric alone only records: a service that
 * the app starts is created once and its onStartCommand runs, in the order a device runs them; a bind
 * reaches the same instance (Robolectric's real bound services) and hands the binder from its onBind to
 * the caller's ServiceConnection. Call {@link #runServices} before the app starts or binds a service.
 */
public final class Host {
  /** Marks a started service: a started service stays when its last client unbinds. */
  private static final ServiceConnection STARTED = new ServiceConnection() {
    // Empty: this connection counts only as a client, so the record is kept.
    @Override public void onServiceConnected(ComponentName name, IBinder service) {}
    @Override public void onServiceDisconnected(ComponentName name) {}
  };

  private Host() {}

  /**
   * The phone as the wizard's deferred setup finds it: set up and on Wi-Fi; the app may use the
   * backup manager, as on a device.
   */
  public static void setUpOnWifi(Application app) {
    // A value of 1 marks the device's setup as done.
    Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
    shadowOf(app).grantPermissions("android.permission.BACKUP");
    NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    // Gives the active network a Wi-Fi transport, so checks for Wi-Fi find it.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
  }

  /** Google Play services on the phone, new enough for the APIs that the app asks for. */
  public static void installPlayServices(Application app) {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.google.android.gms";
    info.setLongVersionCode(240000000);
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  /**
   * Ends the cable's service, whose poller of USB devices would otherwise reach the next test's
   * source; the host keeps a started service until it is destroyed. (The Wi-Fi service's own end
   * closes a Wi-Fi Direct channel that Robolectric's WifiP2pManager leaves without its link.)
   */
  @SuppressWarnings("unchecked")
  public static void destroyServices() {
    Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
    Object bound = ReflectionHelpers.getField(instrumentation, "realBoundServices");
    Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
    // Loops over a copy, so the map is not read while records change.
    for (Object record : new ArrayList<>(records.values())) {
      Service service = ReflectionHelpers.getField(record, "service");
      // Only the cable's service gets onDestroy; the others are simply dropped with their records.
      if (service instanceof UsbD2dMigrateService) service.onDestroy();
    }
    // Clearing lets the next test create new service instances.
    records.clear();
  }

  public static void runServices() {
    // With real bound services, a bind creates the service and hands its onBind binder to the
    // caller.
    System.setProperty("robolectric.bindRealServices", "true");
    Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
    Object bound = ReflectionHelpers.getField(instrumentation, "realBoundServices");
    Handler main = new Handler(Looper.getMainLooper());
    // Start ids count up from 1 across all starts, as a device gives them.
    int[] startId = {0};
    // Robolectric records each started intent through add on this list, so overriding add catches
    // every start.
    List<Intent.FilterComparison> started = new ArrayList<>() {
      @Override
      public boolean add(Intent.FilterComparison start) {
        Intent intent = start.getIntent();
        // The record is made now, on the calling thread, so a bind made before the post runs finds
        // it.
        Object record = record(bound, intent);
        if (record != null) {
          // Posted so onStartCommand runs on the main looper after the start call returns; service
          // creates the instance first if needed.
          main.post(() -> service(bound, record).onStartCommand(intent, 0, ++startId[0]));
        }
        // Still recorded, so Robolectric's own view of started services is unchanged.
        return super.add(start);
      }
    };
    // Replaces Robolectric's list of started services with the list that hooks each start.
    ReflectionHelpers.setField(instrumentation, "startedServices", started);
  }

  /** The record of the app's service that the intent names, made now so that a bind finds it. */
  @SuppressWarnings("unchecked")
  private static Object record(Object bound, Intent intent) {
    Application app = RuntimeEnvironment.getApplication();
    ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
    // An intent that resolves to no service, or to another package's service, is only recorded.
    if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) return null;
    ComponentName component = new ComponentName(app.getPackageName(), info.serviceInfo.name);
    // Locking on bound stops a start and a bind from making two records for one component.
    synchronized (bound) {
      Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
      Object record = records.get(component);
      if (record == null) {
        record = ReflectionHelpers.callConstructor(
            ReflectionHelpers.loadClass(Host.class.getClassLoader(),
                "org.robolectric.shadows.RealBoundServices$ServiceRecord"),
            ClassParameter.from(ComponentName.class, component));
        // The record is marked with STARTED below, so it stays when the last client unbinds.
        records.put(component, record);
      }
      ((Set<ServiceConnection>) ReflectionHelpers.getField(record, "connections")).add(STARTED);
      return record;
    }
  }

  private static Service service(Object bound, Object record) {
    synchronized (bound) {
      // Created only once; later starts and binds reuse the instance.
      if (ReflectionHelpers.getField(record, "service") == null) {
        ReflectionHelpers.callInstanceMethod(record, "create");
      }
      return ReflectionHelpers.getField(record, "service");
    }
  }
}
