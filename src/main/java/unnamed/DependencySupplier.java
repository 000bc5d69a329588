/*
 * Produces one object per get() from a stored source, choosing among ten branches by the integer
 * kind fixed at construction. Kind 0 assembles a complete CloudRestoreDependencies. Kinds 1 and 8
 * pass a Provider's value through with a cast. Kinds 2, 6 and 7 run one BlockstoreClient request.
 * Kinds 3, 4 and 5 build or look up a helper, config or view-model value, and any other kind opens
 * a raw resource. The constructor overloads differ only in the static type of source. get() casts
 * source as its branch needs, so a kind paired with the wrong source fails with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.os.ResultReceiver;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;
import com.google.android.apps.pixelmigrate.cloudrestore.service.RestoreService;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

public final class DependencySupplier implements Supplier {
   private final int kind;
   public final Object source;

   @Override
   public final Object get() {
      // Nothing is cached in this class: kind 0, for example, creates a new thread pool and new
      // helpers on every get().
      switch(this.kind) {
      case 0:
         // Kind 0 casts the same source to Context, HostActivity, CloudRestoreFlowActivity,
         // RestoreStateListener2 and Activity. The source must therefore be a
         // CloudRestoreFlowActivity that is all of these.
         Context context = (Context)this.source;
         CloudRestoreEventLogger eventLogger = CloudRestoreEventLogger.create(context);
         CloudRestoreViewModel viewModel = (CloudRestoreViewModel)Closeables.of((HostActivity)this.source).get(CloudRestoreViewModel.class);
         BackupManagerWrapper backupManagerWrapper = new BackupManagerWrapper(context);
         BlockstoreApiHelper blockstoreApiHelper = new BlockstoreApiHelper(BlockstoreClients.create(context), ApiOptions.INSTANCE);
         CloudRestoreFlowActivity flowActivity = (CloudRestoreFlowActivity)this.source;
         Provider connectionProvider = ListUtils.memoize(new TaskStarter(flowActivity, 1));
         // getClass() throws NullPointerException right here if memoize returned null, rather than
         // later inside the kind-1 supplier.
         connectionProvider.getClass();
         // Wraps the provider as a kind-1 DependencySupplier, whose get() casts the provider's
         // value to MigrationConfig.
         DependencySupplier connectionSupplier = new DependencySupplier(connectionProvider, 1);
         AttachmentResolver serialNumberHelper = new AttachmentResolver(context);
         ContactsRestoreHandler contactsHelper = new ContactsRestoreHandler(context, (RestoreStateListener2)this.source, eventLogger);
         ResultReceiver receiver = PlayFinalHoldRunnable.createResultReceiver();
         PlayFinalHoldRunnable finalHoldRunnable = new PlayFinalHoldRunnable(context, receiver);
         BackupAccountManagerServiceClient accountClient = new BackupAccountManagerServiceClient(context);
         Clock clock = Clock.INSTANCE;
         ThreadPoolExecutor executor = BackgroundExecutor.newThreadPool(9);
         GoogleOneNotificationsHelper notificationsHelper = new GoogleOneNotificationsHelper(context, null);
         ApiOptions apiAvailability = ApiOptions.INSTANCE;
         Activity hostActivity = (Activity)this.source;
         G1RestoreClient g1RestoreClient = new G1RestoreClient(hostActivity);
         return new CloudRestoreDependencies(viewModel, eventLogger, backupManagerWrapper, blockstoreApiHelper, connectionSupplier, serialNumberHelper, contactsHelper, finalHoldRunnable, accountClient, clock, executor, notificationsHelper, apiAvailability, g1RestoreClient, null, null, null, null);
      case 1:
         // The cast throws ClassCastException if the provider yields anything other than a
         // MigrationConfig; kind 8 does the same with Long.
         return (MigrationConfig)((Provider)this.source).get();
      case 2:
         ContactsBackupInfoFetcher fetcher = (ContactsBackupInfoFetcher)this.source;
         BlockstoreClient client = fetcher.backupProvider;
         String sourceName = fetcher.deviceId;
         // Builds a read request keyed by the fetcher's deviceId and runs it on the fetcher's
         // backupProvider. The result of runRead is returned as is.
         RequestBuilder readBuilder = ApiRequest.builder();
         readBuilder.methodKey = 20403;
         readBuilder.operation = new KeyedApiCall(sourceName, 5);
         ApiRequest readRequest = readBuilder.build();
         return client.runRead(readRequest);
      case 3:
         Context backupContext = (Context)this.source;
         BackupManager backupManager = new BackupManager(backupContext);
         return new SystemRestoreHelper(backupManager);
      case 4:
         FragmentInstance fragment = (FragmentInstance)this.source;
         CloudRestoreViewModel fragmentViewModel = (CloudRestoreViewModel)Closeables.of(fragment.requireActivity()).get(CloudRestoreViewModel.class);
         return fragmentViewModel.backupDocuments;
      case 5:
         Context configContext = (Context)this.source;
         MigrationConfig migrationConfig = new MigrationConfig(configContext);
         return migrationConfig;
      case 6:
         // Kinds 6 and 7 build the same write request, with a single default feature. They differ
         // only in the ApiCall argument and the methodKey.
         BlockstoreClient firstClient = (BlockstoreClient)this.source;
         RequestBuilder firstBuilder = ApiRequest.builder();
         ApiCall firstCall = new ApiCall(8);
         firstBuilder.operation = firstCall;
         ApiScope[] firstFeatures = new ApiScope[1];
         firstFeatures[0] = ApiFeatures.DEFAULT_FEATURE;
         firstBuilder.features = firstFeatures;
         firstBuilder.methodKey = 20736;
         ApiRequest firstRequest = firstBuilder.build();
         return firstClient.runWrite(firstRequest);
      case 7:
         BlockstoreClient secondClient = (BlockstoreClient)this.source;
         RequestBuilder secondBuilder = ApiRequest.builder();
         ApiCall secondCall = new ApiCall(9);
         secondBuilder.operation = secondCall;
         ApiScope[] secondFeatures = new ApiScope[1];
         secondFeatures[0] = ApiFeatures.DEFAULT_FEATURE;
         secondBuilder.features = secondFeatures;
         secondBuilder.methodKey = 20737;
         ApiRequest secondRequest = secondBuilder.build();
         return secondClient.runWrite(secondRequest);
      case 8:
         return (Long)((Provider)this.source).get();
      // Reached for every kind outside 0 to 8, negatives included. The caller owns the returned
      // InputStream and must close it.
      default:
         Context resourceContext = (Context)this.source;
         return resourceContext.getResources().openRawResource(2131820581);
      }
   }

   /**
    * Stores kind and source unchecked. Which overload runs changes nothing about the branch that
    * get() takes.
    */
   public DependencySupplier(ContactsBackupInfoFetcher source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public DependencySupplier(Context source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public DependencySupplier(AccountRestoreStep source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public DependencySupplier(DataRestoreStep source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public DependencySupplier(BlockstoreService source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public DependencySupplier(CloudRestoreFlowActivity source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public DependencySupplier(FragmentInstance source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public DependencySupplier(RestoreService source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   public DependencySupplier(Provider source, int kind) {
      this.kind = kind;
      this.source = source;
   }
}
