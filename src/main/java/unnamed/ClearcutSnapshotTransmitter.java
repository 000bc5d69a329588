/*
 * Sends MetricSnapshot messages through Clearcut. transmitSnapshot first drops any snapshot whose
 * details have bit 1 set, but only when the ignore-background flag is on. If the snapshot has a
 * stack trace and a memoized context check returns true, its frame ranges are rewritten into a
 * frame table on a rebuilt copy. Finally a new config future from ClearcutConfig is transformed by
 * TransmitFunction with the possibly rewritten snapshot, and ClearcutTransmitCallback logs the
 * outcome.
 */
package unnamed;

import android.content.Context;

import com.google.android.libraries.performance.primes.transmitter.clearcut.ClearcutMetricSnapshotTransmitter;

import java.util.List;

public final class ClearcutSnapshotTransmitter implements SnapshotTransmitter {
   private final ClearcutConfig config;
   private final ValueSupplier<Boolean> enabledSupplier;
   public final Context applicationContext;
   private final boolean respectsIgnoreBackgroundFlag;
   public final ClearcutMetricSnapshotTransmitter transmitter;

   public ClearcutSnapshotTransmitter(Context applicationContext, OptionalValue<Boolean> ignoreBackgroundFlag, ClearcutConfig config, ClearcutMetricSnapshotTransmitter transmitter) {
      this.applicationContext = applicationContext;
      // The ContextSupplier result decides whether stack traces are rewritten; it is wrapped by
      // SupplierUtils.memoize and is first queried in transmitSnapshot, not here.
      this.enabledSupplier = SupplierUtils.memoize(new ContextSupplier(applicationContext, 6));
      // An absent flag reads as false, so by default no snapshot is dropped.
      this.respectsIgnoreBackgroundFlag = readBooleanFlag(ignoreBackgroundFlag);
      this.config = config;
      this.transmitter = transmitter;
   }

   public static boolean readBooleanFlag(OptionalValue<Boolean> flag) {
      return flag.orDefault(false).booleanValue();
   }

   @Override
   public final SnapshotPriority getPriority() {
      // Every snapshot gets the same priority value, 9.
      return new SnapshotPriority(9);
   }

   @Override
   public final void transmitSnapshot(MetricSnapshot snapshot) {
      if (this.respectsIgnoreBackgroundFlag) {
         SnapshotDetails details = snapshot.details;
         // A null details message is replaced by the default instance before the bit test.
         if (((details == null ? SnapshotDetails.DEFAULT_INSTANCE : details).bitField & 1) != 0) {
            return;
         }
      }

      // Rewriting needs bit 2048, the bit set again below together with the stack trace, and a
      // true result from the supplier; otherwise the snapshot is sent unchanged.
      if ((snapshot.bitField & 2048) != 0 && this.enabledSupplier.get().booleanValue()) {
         ProtoBuilder snapshotBuilder = (ProtoBuilder) snapshot.newBuilderForType(5);
         snapshotBuilder.mergeFrom(snapshot);
         StackTrace stackTrace = snapshot.stackTrace;
         if (stackTrace == null) {
            stackTrace = StackTrace.DEFAULT_INSTANCE;
         }

         List frameRanges = stackTrace.frameRanges;
         if (!frameRanges.isEmpty()) {
            // Turn the frame ranges into a frame table; gaps between ranges are filled with frame 0.
            ProtoBuilder tableBuilder = FrameTable.DEFAULT_INSTANCE.createBuilder();
            CallFrameRange previous = null;
            for (CallFrameRange range : (List<CallFrameRange>) frameRanges) {
               if (previous != null) {
                  // Each range adds its frameId through addSampleStart and its startIndex through
                  // addSampleEnd. When a range does not start right after the previous one's end,
                  // a frame-0 entry at previous end + 1 is added first. Ranges {id 7, 0..4} and
                  // {id 3, 8..9} give pairs (7,0), (0,5), (3,8).
                  int gapStart = previous.endIndex + 1;
                  if (gapStart != range.startIndex) {
                     tableBuilder.addSampleStart(0);
                     tableBuilder.addSampleEnd(gapStart);
                  }
               }

               tableBuilder.addSampleStart(range.frameId);
               tableBuilder.addSampleEnd(range.startIndex);
               previous = range;
            }

            // If the last range has bit 4 set, a closing frame-0 entry at its end + 1 is appended;
            // for the example above, (0,10).
            if (previous != null && (previous.bitField & 4) != 0) {
               int endIndex = previous.endIndex;
               tableBuilder.addSampleStart(0);
               tableBuilder.addSampleEnd(endIndex + 1);
            }

            // The stack trace is copied, its frame-range list is replaced by an empty one and the
            // new table is attached, with bit 128 marking the table as set.
            ProtoBuilder stackBuilder = (ProtoBuilder) stackTrace.newBuilderForType(5);
            stackBuilder.mergeFrom(stackTrace);
            // copyOnWrite gives the builder its own instance before any field is written;
            // resetting shared lets later writes skip the copy.
            if (stackBuilder.shared) {
               stackBuilder.copyOnWrite();
               stackBuilder.shared = false;
            }

            ((StackTrace) stackBuilder.instance).frameRanges = StackTrace.emptyFrameList();
            if (stackBuilder.shared) {
               stackBuilder.copyOnWrite();
               stackBuilder.shared = false;
            }

            StackTrace updatedStackTrace = (StackTrace) stackBuilder.instance;
            FrameTable frameTable = (FrameTable) tableBuilder.build();
            // getClass acts as a null check on the built table; the same holds for the stack trace
            // below.
            frameTable.getClass();
            updatedStackTrace.frameTable = frameTable;
            updatedStackTrace.bitField |= 128;
            stackTrace = (StackTrace) stackBuilder.build();
         }

         if (snapshotBuilder.shared) {
            snapshotBuilder.copyOnWrite();
            snapshotBuilder.shared = false;
         }

         MetricSnapshot updatedSnapshot = (MetricSnapshot) snapshotBuilder.instance;
         stackTrace.getClass();
         updatedSnapshot.stackTrace = stackTrace;
         // Bit 2048 is set again together with the replaced stack trace.
         updatedSnapshot.bitField |= 2048;
         snapshot = (MetricSnapshot) snapshotBuilder.build();
      }

      // Sending is asynchronous: nothing is returned or thrown to the caller, and the result is
      // reported only to ClearcutTransmitCallback.
      FutureUtils.addCallback(FutureTransforms.transform(this.config.createConfigFuture(), new TransmitFunction(this, snapshot, 1), InlineExecutor.INSTANCE), new ClearcutTransmitCallback(), InlineExecutor.INSTANCE);
   }
}
