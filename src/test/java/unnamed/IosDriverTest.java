package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import java.nio.ByteBuffer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.IphoneStandIn;

/** The iPhone driver's passes against the stand-in iPhone: pairing, and sessions under TLS. */
@RunWith(RobolectricTestRunner.class)
public class IosDriverTest {
  @Rule public final TemporaryFolder folder = new TemporaryFolder();
  private Context context;
  private SharedPreferences preferences;
  private IphoneStandIn phone;
  private IosBackupDriver driver;

  /** The usbmux channel to the phone over two pipes, as the cable carries it; a silent phone fails a read. */
  private static Transport cable(IphoneStandIn phone) {
    IphoneStandIn.Pipe toPhone = new IphoneStandIn.Pipe();
    IphoneStandIn.Pipe fromPhone = new IphoneStandIn.Pipe();
    phone.serve(toPhone.source, fromPhone.sink);
    return new Transport() {
      @Override
      public void send(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        toPhone.write(bytes, 0, bytes.length);
      }

      @Override
      public ByteBuffer read(int length) {
        byte[] bytes = new byte[length];
        try {
          for (int done = 0, n; done < length; done += n) {
            n = fromPhone.take(bytes, done, length - done, 20000);
            if (n <= 0) {
              throw new ReadException("The phone said nothing", 123);
            }
          }
        } catch (InterruptedException e) {
          throw new ReadException("Interrupted", 123);
        }
        return ByteBuffer.wrap(bytes);
      }

      @Override
      public void addListener(ConnectionListener listener) {}

      @Override
      public void shutdown() {
        toPhone.close();
      }
    };
  }

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    MigrationSession.getOrCreateInstance(IosMigrationState::new, context);
    preferences = context.getSharedPreferences("ios_driver_test", Context.MODE_PRIVATE);
    phone = new IphoneStandIn(folder.newFolder("phone"), "Tim's iPhone", "iPhone12,1", "17.0");
    phone.trust();
    AlarmErrorReporter reporter = new AlarmErrorReporter(context, new WirelessTransferLogger(context));
    driver = new IosBackupDriver(context, preferences, folder.newFolder("backup"), null, reporter,
        new HandlerRegistry(context, new MigrationConfig(context), folder.newFolder("handlers"), reporter, null), null);
    driver.connectionPool = new TcpManager(new MuxClient(cable(phone)));
    driver.indexRequest = new DeviceProfile();
    driver.indexRequest.deviceUdid = phone.udid;
  }

  @After
  public void tearDown() {
    driver.shutdown();
    MigrationSession.clearInstance();
  }

  @Test
  public void withNoStoredPairingTheFirstPassPairsThenStartsTheSession() throws Exception {
    assertNull(preferences.getString("paired_device_profile", null));

    assertTrue(driver.startDriver());

    // The pairing record the phone accepted is stored, with the escrow bag the phone gave.
    JSONObject profile = new JSONObject(preferences.getString("paired_device_profile", null));
    assertEquals(phone.udid, profile.getString("device_udid"));
    assertFalse(profile.getString("escrowbag").isEmpty());
    assertEquals(4, MigrationSession.getInstance().getStateMachineState());
  }

  @Test
  public void aReadFromAPortWithNoConnectionFailsAsTheLoopExpects() {
    DeviceDriver pass = RestoreStep.build(driver.connectionPool, preferences, driver.backupDir, null,
        driver.indexRequest, driver.tracker, 0, null, driver.indexerGroup, driver.statusReporter, context, null);
    // No connection was opened to the port that the pass reads from.
    pass.transferState.sourcePort = 62078;

    assertThrows(MuxRuntimeException.class, () -> pass.readInto(4, ByteBuffer.allocate(4)));
  }

  @Test
  public void aSessionUnderTheStoredPairingReadsTheDevicesValuesThroughTls() throws Exception {
    assertTrue(driver.startDriver());
    driver.indexRequest.productInfo = null;

    // The second pass starts its session from the stored record; after the switch to TLS the values
    // come through the encrypted connection.
    assertTrue(driver.startDriver());

    assertNotNull(driver.indexRequest.productInfo);
    assertEquals("iPhone12,1", driver.indexRequest.getProductType());
    assertEquals("17.0", driver.indexRequest.getProductVersion());
  }

  @Test
  public void aSessionUnderAPairingRecordThePhoneHasSinceReplacedIsRefused() throws Exception {
    assertTrue(driver.startDriver());
    String replaced = preferences.getString("paired_device_profile", null);
    // The host pairs again, and the phone keeps the new record's device certificate for it.
    preferences.edit().remove("paired_device_profile").commit();
    assertTrue(driver.startDriver());
    preferences.edit().putString("paired_device_profile", replaced).commit();

    // Under TLS the phone presents the new record's certificate, not the stored record's one.
    assertFalse(driver.startDriver());
  }
}
