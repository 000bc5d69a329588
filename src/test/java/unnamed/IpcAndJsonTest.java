/*
 * Exercises Binder-style calls by writing arguments into a Parcel and handing them, with a
 * transaction code, to a stub through a Transactor proxy, then checks what the stub recorded or
 * threw. The same Parcel plumbing checks that TokenData survives a safe-parcelable round trip and
 * that malformed input is refused. The last two tests turn to JSON: a notes list response parsed
 * into Note models and written back, and a map that ViewContentHelper writes with characters
 * needing escapes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.api.Status;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binder calls through a Parcel, safe-parcels, the JSON models, no Play services. */
@RunWith(RobolectricTestRunner.class)
public class IpcAndJsonTest {
  /**
   * The descriptor the Transactor writes for ListCallbacks; a Parcel carrying another descriptor
   * is refused with SecurityException, as the second test checks.
   */
  private static final String CALLBACKS = "com.google.android.gms.romanesco.internal.IRomanescoCallbacks";

  /** The callbacks a Romanesco client passes to the service; code 3 answers a backup listing. */
  private static final class ListCallbacks extends RomanescoCallbacksStub {
    /**
     * Both fields stay null until code 3 arrives, which lets a test assert that a refused call
     * recorded nothing.
     */
    Status status;
    List<RomanescoItem> items;

    /**
     * Stores the unmarshalled arguments so the test can compare them after transact returns.
     */
    @Override
    public void onListResult(Status status, List<RomanescoItem> items) {
      this.status = status;
      this.items = items;
    }
  }

  @Test
  public void proxyCallReachesTheStubThroughAParcel() {
    ListCallbacks stub = new ListCallbacks();
    ProxyBase proxy = new Transactor(stub, CALLBACKS);
    // The null third argument must come back as null after the trip, as the last assertion checks.
    ArrayList<RomanescoMetric> counts = new ArrayList<>(List.of(new RomanescoMetric("com.google", 12, null)));
    // Arguments go in the order the stub reads them for code 3: the Status as a parcelable, then
    // the typed list of items.
    Parcel data = proxy.obtainParcel();
    ParcelUtils.writeParcelable(data, new Status(0, "ok"));
    data.writeTypedList(List.of(new RomanescoItem("id1", 1700L, counts, "Pixel", null, 9L, new RomanescoCount(3))));
    // transact returns the reply Parcel, recycled at once because the test reads nothing from it.
    proxy.transact(3, data).recycle();

    assertEquals(new Status(0, "ok"), stub.status);
    RomanescoItem item = stub.items.get(0);
    // The fields are compared as one list so a mismatch shows every value; the null entry and the
    // nested count 3 check that optional and nested values are read back.
    assertEquals(Arrays.asList("id1", 1700L, "Pixel", null, 9L, 3), Arrays.asList(item.id, item.lastBackupTime,
        item.name, item.steps, item.totalSteps, item.count.count));
    RomanescoMetric metric = item.accountCounts.get(0);
    assertEquals(Arrays.asList("com.google", 12, null), Arrays.asList(metric.accountType, metric.count, metric.simCount));
  }

  @Test
  public void stubRefusesOtherInterfacesAndUnsupportedCalls() {
    ListCallbacks stub = new ListCallbacks();
    // A proxy of another interface writes another descriptor.
    ProxyBase other = new RomanescoServiceProxy(stub);
    // The parcel holds nothing after the descriptor, yet SecurityException is still the result.
    assertThrows(SecurityException.class, () -> other.transact(3, other.obtainParcel()));
    // Code 1 reads its arguments and is not supported; the failure reaches the caller as it was thrown.
    ProxyBase proxy = new Transactor(stub, CALLBACKS);
    Parcel data = proxy.obtainParcel();
    // The values do not matter here because the call fails after reading them.
    ParcelUtils.writeParcelable(data, null);
    data.writeTypedList(new ArrayList<RomanescoGroup>());
    assertThrows(UnsupportedOperationException.class, () -> proxy.transact(1, data));
    // The refused call left the callback untouched.
    assertNull(stub.status);
  }

  @Test
  public void serviceAnswerCompletesTheWaitingHandlerOnce() {
    ResultCallbackHandler handler = new ResultCallbackHandler();
    // The handler's resultCallback receives code 1 through a Transactor, as it would from the
    // service.
    ProxyBase service = new Transactor(handler.resultCallback, ResultCallback.DESCRIPTOR);
    Parcel answer = service.obtainParcel();
    ParcelUtils.writeParcelable(answer, new Status(0));
    // The success answer carries Status 0 and a boolean true, and that true is what awaitResult
    // returns.
    ParcelUtils.writeBoolean(answer, true);
    service.transact(1, answer).recycle();
    // A second answer after the first is ignored: awaitResult still returns true, not the late
    // failure.
    Parcel late = service.obtainParcel();
    ParcelUtils.writeParcelable(late, new Status(8, "late"));
    service.transact(1, late).recycle();
    assertTrue(handler.awaitResult());

    ResultCallbackHandler failed = new ResultCallbackHandler();
    Parcel failure = service.obtainParcel();
    ParcelUtils.writeParcelable(failure, new Status(13, "internal error"));
    // A failing Status without a boolean completes the handler with an error that awaitResult
    // surfaces as RemoteException.
    new Transactor(failed.resultCallback, ResultCallback.DESCRIPTOR).transact(1, failure).recycle();
    assertThrows(android.os.RemoteException.class, failed::awaitResult);
  }

  @Test
  public void safeParcelableWritesAndReadsBack() {
    // The sparse instance leaves three fields null so their absence also makes the round trip.
    TokenData full = new TokenData(1, "tok", 3600L, true, false, List.of("email", "profile"), "data");
    TokenData sparse = new TokenData(1, "tok2", null, false, true, null, null);
    Parcel parcel = Parcel.obtain();
    full.writeToParcel(parcel, 0);
    sparse.writeToParcel(parcel, 0);
    // Both objects share one parcel, so reading starts at 0 and the first read must stop exactly
    // where the second object begins.
    parcel.setDataPosition(0);
    assertEquals(full, TokenData.CREATOR.createFromParcel(parcel));
    TokenData read = TokenData.CREATOR.createFromParcel(parcel);
    assertEquals(sparse, read);
    assertNull(read.c);
    // The two reads together consumed every byte written, leaving nothing trailing.
    assertEquals(parcel.dataSize(), parcel.dataPosition());

    // Not an object header, and a block longer than the parcel.
    Parcel bad = Parcel.obtain();
    bad.writeInt(0x1234);
    bad.setDataPosition(0);
    assertThrows(ParcelReadException.class, () -> TokenData.CREATOR.createFromParcel(bad));
    // Rewinding before the write makes the new int replace the first one instead of following it.
    bad.setDataPosition(0);
    bad.writeInt(0x00404F45);
    bad.setDataPosition(0);
    assertThrows(ParcelReadException.class, () -> TokenData.CREATOR.createFromParcel(bad));
    parcel.recycle();
    bad.recycle();
  }

  @Test
  public void jsonResponseParsesIntoTheModelAndBack() throws Exception {
    // The first note sets a nested object, a boolean, a 19-digit number held as a string and an
    // unknown key; the second sets only a title.
    String json = "{\"nextPageToken\":\"p2\",\"note\":[{\"title\":\"Shopping\",\"textNote\":{\"text\":\"milk\"},"
        + "\"isTrashed\":true,\"lastUpdated\":\"1234567890123456789\",\"extra\":{\"k\":1}},{\"title\":\"Empty\"}]}";
    NotesListResponse response = DefaultJsonFactory.INSTANCE.fromJson(json, NotesListResponse.class);

    assertEquals("p2", response.nextPageToken);
    Note first = response.note.get(0);
    assertEquals("Shopping", first.title);
    assertEquals("milk", first.textNote.text);
    assertEquals(Boolean.TRUE, first.isTrashed);
    // lastUpdated is read through get and comes back as a BigInteger parsed from the string.
    assertEquals(new BigInteger("1234567890123456789"), first.get("lastUpdated"));
    // An unknown key keeps its JSON value: the nested object becomes a Map whose number is the
    // Integer 1.
    assertEquals(1, ((java.util.Map<?, ?>) first.get("extra")).get("k"));
    // Absent keys stay unset: the reader of the last page sees no token and no trash flag.
    Note second = response.note.get(1);
    assertNull(second.textNote);
    assertNull(second.isTrashed);
    assertNull(DefaultJsonFactory.INSTANCE.fromJson("{\"note\":[]}", NotesListResponse.class).nextPageToken);

    // A 64-bit field goes out as a string, so it survives the trip back.
    JSONObject out = new JSONObject(first.toString());
    assertEquals("1234567890123456789", out.get("lastUpdated"));
    // Writing, parsing and writing again gives the same text, so nothing is lost or reordered on
    // the trip.
    assertEquals(first.toString(), DefaultJsonFactory.INSTANCE.fromJson(first.toString(), Note.class).toString());
    // Truncated JSON surfaces as IOException rather than a partial model.
    assertThrows(IOException.class, () -> DefaultJsonFactory.INSTANCE.fromJson("{\"note\":", NotesListResponse.class));
  }

  @Test
  public void aMapWithQuotesBackslashesAndNewlinesIsWrittenAsJsonThatReadsBack() throws Exception {
    HashMap<String, String> map = new HashMap<>();
    // The key holds quotes and the value a backslash and a newline, each of which must be escaped
    // for the output to parse.
    map.put("say \"hi\"", "C:\\dir\nnext line");
    StringBuilder sb = new StringBuilder();
    ViewContentHelper.appendJsonMap(sb, map);

    // Reading the value back by the unescaped key shows that both key and value were escaped
    // correctly.
    assertEquals("C:\\dir\nnext line", new JSONObject(sb.toString()).getString("say \"hi\""));
  }
}
