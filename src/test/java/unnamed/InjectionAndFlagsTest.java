/*
 * Checks that the test application is Pixelmigrate_Application and hands out its entry points. It
 * also checks that a scoped binding gives two services the same instances, and how BackupFlagsImpl
 * reads flag values. Flags take their defaults when nothing is stored. When StoredPhenotype is
 * registered under the phenotype authority, stored strings are used, except one that does not
 * parse.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import com.google.android.apps.pixelmigrate.Pixelmigrate_Application;
import com.google.android.apps.pixelmigrate.migrate.ios.appdatareader.AppDataReaderService;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application starts and answers entry points, scoped bindings, flag values. */
@RunWith(RobolectricTestRunner.class)
public class InjectionAndFlagsTest {
  /**
   * The authority the flag reader queries. Registering StoredPhenotype under it puts the stored
   * rows in reach.
   */
  private static final String PHENOTYPE = "com.google.android.gms.phenotype";

  /** The phenotype provider of the device, with the stored values of the app's flags. */
  public static final class StoredPhenotype extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Every query gets the same three rows, whatever the uri or selection. The caller must ask for
     * exactly two columns, name then value, or MatrixCursor.addRow throws.
     */
    @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(columns);
      cursor.addRow(new Object[] {"backup_skip_cloud_restore_crashes_threshold", "7"});
      cursor.addRow(new Object[] {"backup_skip_cloud_restore_if_crashed", "true"});
      // "maybe" is not a boolean, so this flag keeps its default.
      cursor.addRow(new Object[] {"backup_should_set_secondary_key_version_in_restore_requests", "maybe"});
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  @Test
  public void applicationStartsAndHandsOutEntryPoints() {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof Pixelmigrate_Application);

    // As ContextInjectingFragment asks: no flag bound, so a missing host context is tolerated.
    Set<Boolean> flags = ComponentEntryPoints.get(app, FragmentContextFlagEntryPoint.class).getFlags();
    assertTrue(flags.isEmpty());
    assertTrue(((EmptySets) flags).size <= 1);
    // As the Application's traced start asks.
    StartupTrace trace = EntryPointAccessor.get(app, StartupEntryPoint.class).tracer().beginTrace(0L, 0L);
    trace.close();
  }

  @Test
  public void scopedBindingGivesOneInstanceToEveryService() {
    // create() runs onCreate, after which the injected fields are set.
    AppDataReaderService first = Robolectric.buildService(AppDataReaderService.class).create().get();
    AppDataReaderService second = Robolectric.buildService(AppDataReaderService.class).create().get();

    assertNotNull(first.appDataHelper);
    // Two separate services share one helper and one DAO, so the binding is scoped wider than a
    // single service.
    assertSame(first.appDataHelper, second.appDataHelper);
    assertSame(first.authorizationDao, second.authorizationDao);
  }

  @Test
  public void flagWithoutStoredValueGivesItsDefault() {
    // No provider is registered in this test, so each flag gives its default: 3, false, and 3
    // lines for titles.
    BackupFlags flags = new BackupFlagsImpl();
    assertEquals(3L, flags.getSkipCloudRestoreCrashesThreshold());
    assertFalse(flags.isSkipCloudRestoreIfCrashed());
    assertEquals(3, FeatureFlags.maxLinesForTitles.get().intValue());
  }

  @Test
  public void flagWithStoredValueGivesThatValue() {
    // The package manager must know the provider for the authority to resolve. Building the
    // provider with this info attaches it.
    ProviderInfo info = new ProviderInfo();
    info.authority = PHENOTYPE;
    info.packageName = "com.google.android.gms";
    info.name = StoredPhenotype.class.getName();
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
    Robolectric.buildContentProvider(StoredPhenotype.class).create(info);

    // The flags object is made after the provider exists, so its reads see the stored rows: "7"
    // becomes 7L, and "true" becomes true.
    BackupFlags flags = new BackupFlagsImpl();
    assertEquals(7L, flags.getSkipCloudRestoreCrashesThreshold());
    assertTrue(flags.isSkipCloudRestoreIfCrashed());
    // A stored value that does not parse leaves the default.
    assertTrue(flags.shouldSetSecondaryKeyVersion());
  }
}
