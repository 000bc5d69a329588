/*
 * Unit tests of the program's own collection and future helpers. The immutable copies ignore later
 * changes to their source and throw on any mutation. The settable future completes once and runs
 * its callbacks on a direct executor. A transform and catching chain passes a failure through, and
 * a batch runnable hands each stored observer value or error to its callback and then empties the
 * registry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/** The immutable collections, the settable future, a transform chain and batched observers. */
public class CollectionsAndFuturesTest {
  @Test
  public void immutableCollectionsKeepWhatTheyWereGivenAndRefuseChanges() {
    List<String> source = new ArrayList<>(Arrays.asList("b", "a"));
    Map<String, Integer> sourceMap = new LinkedHashMap<>();
    sourceMap.put("z", 1);
    sourceMap.put("y", 2);
    ImmutableList<String> list = ImmutableList.copyOf(source);
    ImmutableMap<String, Integer> map = ImmutableMap.copyOf(sourceMap);
    FrozenSet<String> set = FrozenSet.copyOf(source);
    // The sources change only after the copies exist, so the assertions show each copy holds its
    // own elements rather than a view of the source.
    source.add("c");
    sourceMap.put("x", 3);

    assertEquals(Arrays.asList("b", "a"), list);
    // Keys come back as z, y, the order they went into the linked map, so the copy keeps insertion
    // order rather than sorting.
    assertEquals(Arrays.asList("z", "y"), new ArrayList<>(map.keySet()));
    assertEquals(Integer.valueOf(2), map.get("y"));
    // The set built from the list b, a iterates as b, a, so it also keeps the source order.
    assertEquals(Arrays.asList("b", "a"), new ArrayList<>(set));
    assertEquals(Arrays.asList("q", "r"), ImmutableList.<String>builder().add("q").add("r").build());

    assertThrows(UnsupportedOperationException.class, () -> list.add("d"));
    assertThrows(UnsupportedOperationException.class, () -> list.set(0, "d"));
    assertThrows(UnsupportedOperationException.class, () -> map.put("w", 4));
    // Even an entry reached through the entry set refuses setValue, so the map cannot be changed
    // through its views either.
    assertThrows(UnsupportedOperationException.class, () -> map.entrySet().iterator().next().setValue(9));
    assertThrows(UnsupportedOperationException.class, () -> set.add("d"));
    assertThrows(NullPointerException.class, () -> ImmutableList.of("a", null));
    // A repeated key in the builder fails at build time instead of the second value replacing the
    // first.
    assertThrows(IllegalArgumentException.class, () -> ImmutableMap.builder().put("k", 1).put("k", 2).build());
  }

  @Test
  public void settableFutureCompletesItsListenersOnceWithValueOrFailure() throws Exception {
    SettableFuture<String> ok = SettableFuture.create();
    SettableFuture<String> bad = SettableFuture.create();
    List<String> seen = new ArrayList<>();
    FutureCallback<String> callback = new FutureCallback<String>() {
      @Override
      public void onSuccess(String value) {
        seen.add("value " + value);
      }

      @Override
      public void onFailure(Throwable t) {
        seen.add("failure " + t.getMessage());
      }
    };
    // With the direct executor each callback runs on the thread that completes the future, so set
    // and setException fill seen synchronously and nothing has to be awaited.
    FutureUtils.addCallback(ok, callback, DirectExecutor2.INSTANCE);
    FutureUtils.addCallback(bad, callback, DirectExecutor2.INSTANCE);
    assertTrue(seen.isEmpty());

    assertTrue(ok.set("v"));
    assertTrue(bad.setException(new IOException("boom")));
    // After the first completion, set, setException and cancel all return false and change
    // nothing, which is why seen ends with exactly one entry per future.
    assertFalse(ok.set("w"));
    assertFalse(ok.setException(new IOException("late")));
    assertFalse(ok.cancel(true));
    assertFalse(bad.set("late"));

    assertEquals(Arrays.asList("value v", "failure boom"), seen);
    assertEquals("v", ok.get());
    assertEquals("boom", assertThrows(ExecutionException.class, bad::get).getCause().getMessage());
    // A callback added to an already completed future runs at once with the stored value,
    // appending a third entry.
    FutureUtils.addCallback(ok, callback, DirectExecutor2.INSTANCE);
    assertEquals(Arrays.asList("value v", "failure boom", "value v"), seen);
  }

  @Test
  public void transformChainPassesAFailureThrough() throws Exception {
    SettableFuture<Integer> input = SettableFuture.create();
    AtomicInteger calls = new AtomicInteger();
    ListenableResult<Integer> plusOne = FutureUtils.transform(input, (Integer v) -> {
      calls.incrementAndGet();
      return v + 1;
    }, DirectExecutor2.INSTANCE);
    ListenableResult<String> named = FutureUtils.transform(plusOne, (Integer v) -> {
      calls.incrementAndGet();
      return "n" + v;
    }, DirectExecutor2.INSTANCE);
    // This handler catches only IllegalStateException, so the IOException does not match and
    // otherType fails with the same cause as named.
    ListenableResult<String> otherType = FutureUtils.catching(named, IllegalStateException.class,
        (AsyncFunction<IllegalStateException, String>) e -> FutureUtils.immediateFuture("wrong"), DirectExecutor2.INSTANCE);
    ListenableResult<String> recovered = FutureUtils.catching(named, IOException.class,
        (AsyncFunction<IOException, String>) e -> FutureUtils.immediateFuture("recovered " + e.getMessage()),
        DirectExecutor2.INSTANCE);

    IOException failure = new IOException("gone");
    // Failing the input before any value means neither transform function runs. The calls count
    // stays 0, and the very same exception object becomes the cause downstream.
    input.setException(failure);

    assertEquals(0, calls.get());
    assertSame(failure, assertThrows(ExecutionException.class, named::get).getCause());
    assertSame(failure, assertThrows(ExecutionException.class, otherType::get).getCause());
    // The IOException branch matches and builds its value from the message: "recovered " plus
    // "gone".
    assertEquals("recovered gone", recovered.get());
  }

  @Test
  public void batchedObserversAreToldTheirValueOrTheirError() {
    // The lifecycle callback is left empty because the test drives the registry only through its
    // batches map.
    ObserverRegistry registry = new ObserverRegistry() {
      @Override
      public void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {}
    };
    List<String> seen = new ArrayList<>();
    ObserverCallback callback = new ObserverCallback() {
      @Override
      public void onResult(ObserverEntry entry, boolean immediate) {
        seen.add("value " + entry.value);
      }

      @Override
      public void onError(Throwable error) {
        seen.add("error " + error.getMessage());
      }
    };
    // One batch carries a value and the other an error, so both delivery paths of the runnable are
    // taken. Each entry's key matches the key its batch is stored under.
    ObserverSet ok = new ObserverSet();
    ok.value = "v";
    ok.entries.add(new ObserverEntry("a", null, callback));
    ObserverSet bad = new ObserverSet();
    bad.error = new IOException("gone");
    bad.entries.add(new ObserverEntry("b", null, callback));
    registry.batches.put("a", ok);
    registry.batches.put("b", bad);

    // After a single run, each batch has reached its entry's callback, the value before the error
    // as the list shows, and no batch remains in the registry.
    new TaskRunnable5(registry, 3).run();

    assertEquals(Arrays.asList("value v", "error gone"), seen);
    assertTrue(registry.batches.isEmpty());
  }
}
