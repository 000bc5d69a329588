/*
 * Hosts the background side of the Wi-Fi device-to-device migration. When the base service asks
 * for a controller, it picks either a hotspot-based session or the default flow. The chosen
 * controller is kept in activeTask so that onDestroy can shut down its hotspot and abort its
 * transfer before the base teardown runs.
 */
package com.google.android.apps.pixelmigrate.migrate.component;

import android.content.Intent;

import java.util.function.Function;

import unnamed.BaseMigrateService;
import unnamed.DispatchFunction;
import unnamed.D2dMigrationController;
import unnamed.HotspotManager;
import unnamed.HotspotReceiver;
import unnamed.HotspotRemovalListener;
import unnamed.IosWifiSession;
import unnamed.MigrationConfig;
import unnamed.MigrationSession;
import unnamed.StartTask;
import unnamed.TagLogger;
import unnamed.WifiD2dController;
import unnamed.WifiD2dFlow;

public class WifiD2dMigrateService extends BaseMigrateService {

  private Function<MigrationConfig, WifiD2dFlow> defaultHandlerFactory = new DispatchFunction(this, 5);
  private Function<MigrationConfig, IosWifiSession> hotspotHandlerFactory = new DispatchFunction(this, 6);
  public D2dMigrationController activeTask;

  public static final TagLogger logger = new TagLogger("WifiD2dMigrateService");

  @Override
  protected final D2dMigrationController createFlowController(MigrationConfig config) {
    D2dMigrationController handler;
    // The shared session must be a WifiD2dController or this cast throws. Its state flag selects
    // the hotspot factory; otherwise the default factory is used.
    if (((WifiD2dController) MigrationSession.getInstance()).isStateFlagSet()) {
      handler = hotspotHandlerFactory.apply(config);
    } else {
      handler = defaultHandlerFactory.apply(config);
    }
    activeTask = handler;
    return handler;
  }

  @Override
  public final void onDestroy() {
    if (activeTask instanceof IosWifiSession) {
      HotspotManager hotspot = ((IosWifiSession) activeTask).wifiTargetProtocol;

      HotspotManager.logger.info("Stopping the hotspot");

      // The receiver is nulled after it is unregistered, so a second teardown does not unregister
      // it again, which Android rejects with an exception.
      HotspotReceiver receiver = hotspot.receiver;
      if (receiver != null) {
        hotspot.context.unregisterReceiver(receiver);
        hotspot.receiver = null;
      }

      hotspot.wifiP2pManager.removeGroup(hotspot.group, new HotspotRemovalListener(hotspot));

      hotspot.running.set(false);

      hotspot.stop();

      ((IosWifiSession) activeTask).abortTransfer();
    }
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    // The start work runs on the executor, so this callback returns right away.
    executor.execute(new StartTask(this));
    return 2;
  }

}
