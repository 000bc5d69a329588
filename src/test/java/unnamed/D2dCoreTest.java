/*
 * Robolectric tests of the device-to-device transfer core. They cover which data kinds a source
 * listing offers and preselects, and how deselection shapes the request model. They also follow
 * chosen items from the Wi-Fi flow screen to its service's controller and check how an apps row
 * ticks when app counts arrive after it is shown. The last two show where the media handler writes
 * an incoming photo and how it reports that item afterwards, and that a stream listener's work
 * thread ends on completion or on failure. A Wi-Fi migration session exists for each test and is
 * cleared after it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import com.google.android.apps.pixelmigrate.migrate.component.WifiD2dMigrateFlowActivity;
import com.google.android.apps.pixelmigrate.migrate.component.WifiD2dMigrateService;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transfer choices, where an incoming item of a data kind is written, and a stream listener's thread. */
@RunWith(RobolectricTestRunner.class)
public class D2dCoreTest {
  private Application context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // The session singleton is created under the Wi-Fi controller's key. Later lookups, such as
    // getInstance in the apps-row test, find it there.
    MigrationSession.getOrCreateInstance(WifiD2dController.KEY, context);
  }

  @After
  public void tearDown() {
    MigrationSession.clearInstance();
  }

  /**
   * Builds a record with a key and a size. Given a path, it also attaches a sync state whose token
   * is that path, with lastSyncTime -1 and state 100. Without a path the payload stays unset, as
   * for app-data records keyed by package name.
   */
  private static BackupRecord record(String key, long size, String path) {
    BackupRecord record = BackupRecord.newBuilder().instance;
    record.key = key;
    record.size = size;
    if (path != null) {
      SyncState state = SyncState.newBuilder().instance;
      // The path travels in the token; the plan test reads it back from the received payload.
      state.token = path;
      state.lastSyncTime = -1;
      record.payload = state;
      record.state = 100;
    }
    return record;
  }

  /**
   * Wraps the records under an item named for the data kind. That name decides whether a choice is
   * offered and which handler is resolved, as "photos" and "bogus" show.
   */
  private static BackupEntry entry(String kind, BackupRecord... records) {
    BackupItem item = BackupItem.newBuilder().instance;
    item.name = kind;
    BackupEntry.Builder builder = BackupEntry.newBuilder();
    builder.instance.item = item;
    builder.addAllRecords(Arrays.asList(records));
    return builder.build();
  }

  @Test
  public void choicesOfferKnownKindsAndADeselectionLeavesItsDataOut() {
    BackupEntryList.Builder listing = BackupEntryList.newBuilder();
    // The listing mixes a media kind, app data keyed by system packages and one user app, an
    // unknown kind and an empty music entry. Only the first two yield choices: photos, plus apps,
    // SMS, call logs and settings from the packages.
    listing.addAllEntries(Arrays.asList(
        entry("photos", record("a", 10, "DCIM/a.jpg")),
        entry("appdata", record(SystemPackages.SMS, 1, null), record("com.android.calllogbackup", 1, null),
            record(SystemPackages.SETTINGS, 1, null), record("com.example.notes", 1, null)),
        entry("bogus", record("x", 1, null)),
        entry("music")));
    // An incomplete listing: call logs are offered but not preselected.
    List<RestoreChoice2> choices = BackupChoices.getAvailableChoices(context, listing.build(), "Phone");

    List<String> offered = new ArrayList<>();
    for (RestoreChoice2 choice : choices) {
      // Each choice is recorded as its category plus "+" when selected and "-" when not, so one
      // list checks both what is offered and what is preselected.
      offered.add(choice.category + (choice.selected ? "+" : "-"));
    }
    assertEquals(Arrays.asList("PHOTOS_AND_VIDEOS+", "APPS+", "SMS+", "CALL_LOGS-", "SETTINGS+"), offered);

    // As the flow does: the app choice filters through the shared filter; then the user drops
    // photos and SMS.
    AppDataRestoreChoiceFilter filter = new AppDataRestoreChoiceFilter();
    filter.items = FrozenSet.copyOf(choices);
    // After this loop, photos, SMS and call logs are deselected, apps go through the shared
    // filter, and settings stay selected.
    for (RestoreChoice2 choice : choices) {
      if (choice.category == TransferCategory.APPS) {
        choice.selector = filter;
      } else if (choice.category != TransferCategory.SETTINGS) {
        choice.selected = false;
      }
    }
    // Only the appdata entry survives, because photos were dropped. Within it the SMS and call-log
    // packages leave with their deselected choices, while the settings package and the user app
    // remain, giving the two keys checked below.
    BackupEntryList request = BackupChoices.buildSelectionModel(choices);
    assertEquals(1, request.entries.size());
    assertEquals("appdata", request.entries.get(0).item.name);
    HashSet<String> packages = new HashSet<>();
    for (BackupRecord record : request.entries.get(0).records) {
      packages.add(record.key);
    }
    assertEquals(new HashSet<>(Arrays.asList(SystemPackages.SETTINGS, "com.example.notes")), packages);
  }

  @Test
  public void chosenItemsCrossFromTheScreenToTheControllersPlan() throws Exception {
    // The Wi-Fi service with the controller it makes, and its screen bound in one process, as
    // onServiceConnected binds them.
    WifiD2dMigrateService service = Robolectric.buildService(WifiD2dMigrateService.class).get();
    // The service gets an executor of the test's own, so the test can wait on it and shut it down
    // at the end.
    service.executor = HandlerFactory.createExecutor(10);
    service.controller = new WifiD2dFlow(context, service.executor, DeviceEnvironment.getInstance(context),
        new SessionPreferences(context), new WifiConnectionHelper(new NetworkClient(context)), new MigrationConfig(context));
    WifiD2dMigrateFlowActivity activity = Robolectric.buildActivity(WifiD2dMigrateFlowActivity.class).get();
    activity.stateMachineHandler = service.controller.migrateState;
    activity.boundService = new BoundD2dMigrateServiceStub(service);
    service.controller.migrateState.setTransferPhase(4);

    BackupEntryList.Builder listing = BackupEntryList.newBuilder();
    listing.addAllEntries(Arrays.asList(entry("photos", record("a", 10, "DCIM/a.jpg")),
        entry("appdata", record(SystemPackages.SMS, 1, null))));
    activity.stateMachineHandler.setItemSelections(BackupChoices.getAvailableChoices(context, listing.build(), "Phone"));
    // As sendSelectionsToService does: the chosen items' model goes to the service as bytes.
    BackupEntryList plan = BackupChoices.buildSelectionModel(activity.stateMachineHandler.getItemSelections());
    // The runnable hands the plan to the bound service, whose controller handles it on the
    // executor. Waiting for an empty task submitted afterwards gives that queued handling time to
    // run before the plan is read.
    new DataActionRunnable(activity, plan, 0).run();
    service.executor.submit(() -> { }).get();

    BackupEntryList received = service.controller.migrateState.getSecondaryPlan();
    // Equality plus the field checks show that the plan crossed intact: the photo's path is still
    // in its token, and the SMS package is still the second entry's key.
    assertEquals(plan, received);
    assertEquals("DCIM/a.jpg", ((SyncState) received.entries.get(0).records.get(0).payload).token);
    assertEquals(SystemPackages.SMS, received.entries.get(1).records.get(0).key);
    service.executor.shutdown();
  }

  /** Apps that the store finds once the choice is shown tick its Apps row and leave the apps' choice as it is. */
  @Test
  public void appsFoundAfterTheChoiceIsShownTickTheAppsRowAndKeepTheAppsChoice() {
    MigrationSession session = MigrationSession.getInstance();
    // One app is allowed and one is not. The map must come back unchanged after the row is bound
    // again, showing the rebind does not rewrite per-app choices.
    Map<AppEntry, Boolean> apps = Map.of(new AppEntry("com.example.notes", "Notes"), true,
        new AppEntry("com.example.chess", "Chess"), false);
    session.setPermissionStates(apps);
    RestoreChoiceFragment fragment = new RestoreChoiceFragment();
    fragment.restoreSession = session;
    // The first bind happens with the selected count at -1, before the store has answered with any
    // counts.
    fragment.selectedAppCount = -1;
    RestoreChoiceAdapter2 adapter = new RestoreChoiceAdapter2(context, fragment, session, List.of(new EmptyMarker()));
    ListView list = new ListView(context);
    View row = adapter.getView(0, null, list);
    // As onSelectionsLoaded does when the store answers: the row is bound again with the counts.
    fragment.selectedAppCount = 1;
    fragment.appCount = 2;
    // Passing the existing row as the convert view rebinds it the way a list refresh would,
    // reaching the checkbox through the holder in the row's tag.
    adapter.getView(0, row, list);
    // With 1 of the 2 apps selected, the Apps row's checkbox is now ticked.
    assertTrue(((CheckBox) ((RowHolder) row.getTag()).checkBox).isChecked());
    assertEquals(apps, session.getPermissionStates());
  }

  @Test
  public void incomingMediaItemIsWrittenToExternalStorageAndUnknownKindIsRefused() throws Exception {
    PathSanitizer handlers = PathSanitizer.create(context, null, null);
    // The source's supported kinds are kept only where a handler exists (SupportedTypesHandler).
    assertNull(handlers.resolveFlavorType("bogus"));

    BaseFlavorHandler handler = handlers.resolveFlavorType("photos");
    assertTrue(handler instanceof MediaFlavorHandler);
    byte[] data = "jpeg!".getBytes(StandardCharsets.UTF_8);
    BackupRecord item = record("a", data.length, "DCIM/Camera/a.jpg");
    // The order ItemPrefetcher and the stream handler use.
    handler.startTransfer(1, data.length);
    // Before anything is written, no file exists at the record's token path, so the item is
    // reported as needed.
    assertEquals(BaseFlavorHandler.STATE_NEEDED, handler.checkItemState(item));
    OutputStream stream = handler.openOutputStream(item);
    stream.write(data);
    // Completion with a null error is the step after which the file must exist under the external
    // storage directory at the token path, announced by a media-scanner broadcast.
    handler.onTransferComplete(stream, item, null);

    File written = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg");
    assertArrayEquals(data, Files.readAllBytes(written.toPath()));
    List<Intent> sent = shadowOf(context).getBroadcastIntents();
    // The last broadcast is taken because the shadow's list may also hold broadcasts from earlier
    // work.
    Intent scan = sent.get(sent.size() - 1);
    assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
    assertEquals(Uri.fromFile(written), scan.getData());
    // The same item arriving again is already here.
    assertEquals(BaseFlavorHandler.STATE_PRESENT, handler.checkItemState(item));
  }

  @Test
  public void aStreamListenersThreadEndsWhenItsStreamCompletesOrFails() throws Exception {
    // One listener finishes through a completion task posted to its own work handler, the other
    // through a failure run directly on the test thread. Both paths must end their looper thread.
    TransferListener completed = new TransferListener(null);
    CompletionNotifier notifier = new CompletionNotifier(completed.session.workHandler, completed);
    completed.session.workHandler.post(new TaskRunnable2(new CompletionHolder(notifier, null), 20));
    TransferListener failed = new TransferListener(null);
    new TaskRunnable(new CompletionNotifier(failed.session.workHandler, failed), new IOException("cut"), 12).run();

    for (TransferListener listener : Arrays.asList(completed, failed)) {
      Thread thread = listener.session.workHandler.getLooper().getThread();
      // The 5-second cap keeps a hung thread from stalling the suite; isAlive then tells an ended
      // thread from a timed-out join.
      thread.join(5000);
      assertFalse(thread.isAlive());
    }
    // The completion path has also marked the notifier released.
    assertTrue(notifier.released);
  }
}
