/*
 * One ValueSupplier class serving five fixed suppliers selected by kind: a test-environment check,
 * process stats, a new ArrayStore, a new single-thread scheduled executor, and a
 * background-process check. get switches on kind on every call, so kinds 2 and 3 build a new
 * object each time.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.Executors;

public final class PrimesSupplier implements ValueSupplier {
   public static final PrimesSupplier BACKGROUND_PROCESS_CHECK = new PrimesSupplier(4);
   public static final PrimesSupplier SCHEDULED_EXECUTOR = new PrimesSupplier(3);
   public static final PrimesSupplier ARRAY_STORE = new PrimesSupplier(2);
   public static final PrimesSupplier PROCESS_STATS = new PrimesSupplier(1);
   public static final PrimesSupplier TEST_ENVIRONMENT_CHECK = new PrimesSupplier(0);
   private final int kind;

   private PrimesSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      int kind = this.kind;
      boolean result = true;
      switch (kind) {
         case 0:
            // A monkey run counts as a test environment and returns true without checking the
            // harness.
            if (!ActivityManager.isUserAMonkey()) {
               // API level 29 and later use the user test harness check; earlier levels use
               // isRunningInTestHarness.
               if (Build.VERSION.SDK_INT < 29) {
                  result = ActivityManager.isRunningInTestHarness();
               } else {
                  result = ActivityManager.isRunningInUserTestHarness();
               }
            }
            return result;
         case 1:
            return ProcessStats.get();
         case 2:
            return new ArrayStore(2);
         case 3:
            // Each call creates a new single-thread executor whose threads come from
            // NamedThreadFactory.
            return ExecutorFactory.listeningScheduledExecutor(Executors.newSingleThreadScheduledExecutor(NamedThreadFactory.INSTANCE));
         default: {
            // True only when the process is in the background (importance 400 or higher).
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            try {
               // If the memory state cannot be read, the check returns false.
               ActivityManager.getMyMemoryState(info);
            } catch (RuntimeException e) {
               Log.w("PhenotypeProcessReaper", "Failed to retrieve memory state, not killing process.", e);
               result = false;
               return result;
            }

            int importance = info.importance;
            Log.i("PhenotypeProcessReaper", new StringBuilder(28).append("Memory state is: ").append(importance).toString());
            // Importance 100 returns false, while 400 or any higher value returns true.
            if (info.importance < 400) {
               result = false;
            }

            return result;
         }
      }
   }
}
