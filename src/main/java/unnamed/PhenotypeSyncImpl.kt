/*
 * Requests a one-time sync of two configuration names through the flag client and hands back a
 * task that mirrors the request's outcome. The request carries the app's version code, and its
 * success is mapped to a void result. That result is copied into a TaskCompletionSource whose task
 * is cached and returned to every later caller. A coroutine in the given scope also waits on that
 * task.
 */
package unnamed

import android.content.Context
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

/**
 * This class requests a sync of the "ANDROID_BACKUP" and "ANDROID_MIGRATE" configuration from
 * Phenotype.
 */
class PhenotypeSyncImpl(
    private val context: Context,
    val phenotypeClient: FlagSyncClient,
    private val coroutineScope: CoroutineScope
) : PhenotypeSync {

  /**
   * Holds the first returned task; nothing here resets it, so each instance sends at most one
   * request.
   */
  private var syncTask: Task<Void>? = null

  /**
   * Synchronized so two concurrent callers cannot both see a null syncTask and start two requests.
   */
  @Synchronized
  override fun sync(): Task<Void> {
    if (syncTask != null) {
      logger.b().r("Sync already requested, ignoring")
      return syncTask!!
    }
    logger.b().r("Start Sync")

    // If the package lookup throws, the failure is logged and the version code falls back to 0.
    val versionCode =
        runCatching {
              context.packageManager
                  .getPackageInfo(context.packageName, /* flags= */ 0)
                  .longVersionCode
            }
            .onFailure { logger.d().g(it).q() }
            .getOrDefault(0L)

    val request = FlagSyncCall.newBuilder()
    // toInt keeps only the low 32 bits of the long version code, so any major version in the upper
    // bits is dropped.
    request.c = FlagSyncRequest(versionCode.toInt(), arrayOf("ANDROID_BACKUP", "ANDROID_MIGRATE"))
    val backupSetting = phenotypeClient.d(request.d())

    val onSuccess = backupSetting.onSuccessTask { Tasks.forResult<Void>(null) }

    // The returned task completes with the request and can be cancelled through the token source.
    val cancellationTokenSource = CancellationTokenSource()
    val taskCompletionSource = TaskCompletionSource<Void>(cancellationTokenSource.token)
    onSuccess.addOnSuccessListener { taskCompletionSource.trySetResult(it) }
    onSuccess.addOnFailureListener { taskCompletionSource.trySetException(it) }
    // Cancelling the token also cancels the completion source's task, so a cancelled upstream
    // shows up as cancelled to callers.
    onSuccess.addOnCanceledListener { cancellationTokenSource.cancel() }

    val synchronousTask = taskCompletionSource.task
    synchronousTask.addOnSuccessListener { logger.b().r("Synchronous task succeeded") }
    synchronousTask.addOnFailureListener { exc ->
      logger.b().g(exc).r("Synchronous task failed")
    }
    synchronousTask.addOnCanceledListener { logger.b().r("Synchronous task cancelled") }

    // Cached before the coroutine starts, so a repeat call always finds it.
    syncTask = synchronousTask
    // runInterruptible blocks a thread until the task completes, and cancelling the coroutine
    // interrupts that wait.
    coroutineScope.launch {
      runInterruptible { Tasks.await(taskCompletionSource.task) }
    }

    return syncTask!!
  }

  companion object {
    private val logger = drz.h()
  }
}
