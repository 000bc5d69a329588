/*
 * Background task that fetches G1 backup info in two remote steps. Each step is submitted to its
 * own 10-thread pool and cut off after G1TimeoutConfig's timeout. Eligibility comes first; an
 * ineligible user, or a failed or interrupted eligibility call, returns false with size 0 and
 * skips the second step. For an eligible user the MMS backup size is fetched next, and if that
 * fails the result is still eligible with size 0. Each pool is shut down in a finally block.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.protobuf.contrib.android.ProtoParsers;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A task that fetches G1 backup info.
 */
public final class G1BackupInfoTask extends ExecutorTask {

  private final G1BackupSource backupClient;
  private final Context context;
  private final Account account;
  private final long mmsBackupSize;


  public G1BackupInfoTask(
      Context context,
      G1BackupSource backupClient,
      Account account,
      long mmsBackupSize,
      ExecutorService executor) {
    super(executor);
    this.context = Objects.requireNonNull(context);
    this.backupClient = backupClient;
    this.account = account;
    this.mmsBackupSize = mmsBackupSize;
  }

  @Override
  public final Object compute() {
    long mmsSize = 0L;
    G1BackupInfo backupInfo;
    boolean isUserEligible = false;
    ExecutorService eligibilityPool = ThreadPools.newFixedThreadPool(10);
    try {
      G1BackupSource source = this.backupClient;
      // The same decorated executor is both the submit target and an argument to the callable.
      ListeningExecutor executor =
          ExecutorDecorators.listeningDecorator(eligibilityPool);
      // The timeout is scheduled on the source's timeoutExecutor, and get() blocks this task's
      // thread until the wrapped future completes.
      ProtoParsers.InternalDontUse parsed =
          (ProtoParsers.InternalDontUse)
              FutureTimeouts.withTimeout(
                      executor.submit(
                          new EligibilityCallable(
                              (G1BackupSourceImpl) source, context, account, executor)),
                      G1TimeoutConfig.getTimeoutSeconds(),
                      TimeUnit.SECONDS,
                      ((G1BackupSourceImpl) source).timeoutExecutor)
                  .get();
      EligibilityResponse eligibilityResponse =
          (EligibilityResponse)
              parsed.a(EligibilityResponse.DEFAULT_INSTANCE, ProtoRegistry.getGeneratedRegistry());
      // Maps the raw status number to its enum form; 3 means the user is eligible.
      int status;
      // Tracing the mapping, only a raw status of 1 becomes 3 and marks the user eligible; raw 0
      // gives 2, raw 2 gives 4, and any other value gives 0.
      switch (eligibilityResponse.status) {
        case 0:
          status = 2;
          break;
        case 1:
          status = 3;
          break;
        case 2:
          status = 4;
          break;
        default:
          status = 0;
          break;
      }
      isUserEligible = status == 3;
    } catch (InterruptedException e) {
      // Restores the interrupt flag cleared by the catch.
      Thread.currentThread().interrupt();
      logger.error("Failed to fetch G1 restore eligibility.", e);
    } catch (ExecutionException e) {
      logger.error("Failed to fetch G1 restore eligibility.", e);
    } finally {
      // shutdown runs on success and on failure; it accepts no new tasks but lets submitted ones
      // finish.
      eligibilityPool.shutdown();
    }

    if (!isUserEligible) {
      backupInfo = G1BackupInfo.create(false, 0L);
      logger.info("Fetched G1 backup info: isUserEligible = %b, mmsBackupSizeBytes = %d",
          backupInfo.isUserEligible,
          backupInfo.mmsBackupSizeBytes);
      return backupInfo;
    }

    // A fresh pool, since the first one was shut down.
    ExecutorService mmsPool = ThreadPools.newFixedThreadPool(10);
    try {
      G1BackupSource source = this.backupClient;
      ListeningExecutor executor =
          ExecutorDecorators.listeningDecorator(mmsPool);
      ProtoParsers.InternalDontUse parsed =
          (ProtoParsers.InternalDontUse)
              FutureTimeouts.withTimeout(
                      executor.submit(
                          new MmsBackupSizeCallable(
                              (G1BackupSourceImpl) source, context, account, mmsBackupSize,
                              executor)),
                      G1TimeoutConfig.getTimeoutSeconds(),
                      TimeUnit.SECONDS,
                      ((G1BackupSourceImpl) source).timeoutExecutor)
                  .get();
      MmsBackupResponse mmsResponse =
          (MmsBackupResponse)
              parsed.a(MmsBackupResponse.DEFAULT_INSTANCE, ProtoRegistry.getGeneratedRegistry());
      // If either caught exception occurs, mmsSize keeps its starting value of 0.
      mmsSize = mmsResponse.size;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      logger.error("Failed to fetch G1 MMS backup info.", e);
    } catch (ExecutionException e) {
      logger.error("Failed to fetch G1 MMS backup info.", e);
    } finally {
      mmsPool.shutdown();
    }
    // Reached only after eligibility passed, so the flag is true even when the size fetch failed.
    backupInfo = G1BackupInfo.create(true, mmsSize);
    logger.info("Fetched G1 backup info: isUserEligible = %b, mmsBackupSizeBytes = %d",
        backupInfo.isUserEligible,
        backupInfo.mmsBackupSizeBytes);
    return backupInfo;
  }
}
