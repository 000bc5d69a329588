/*
 * Holds fourteen collaborator objects as one value, with equals, hashCode and toString that all
 * walk the same fields in declaration order. The full constructor stores each argument and rejects
 * only a null googleApiAvailability. The no-argument constructor leaves every field null. Because
 * equals and hashCode read the fields at call time, they must stay consistent with each other: a
 * field added to one of them has to be added to the other two and to the toString capacity.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

public final class CloudRestoreDependencies {
   /**
    * All fields are public and non-final, so they can be replaced after construction. equals,
    * hashCode and toString use whatever the fields hold when they are called.
    */
   public CloudRestoreViewModel viewModel;
   public CloudRestoreEventLogger cloudRestoreEventLogger;
   public BackupManagerWrapper backupManagerWrapper;
   public BlockstoreApiHelper blockstoreApiHelper;
   /**
    * Raw Supplier, so get() returns Object and its element type is not checked at compile time.
    */
   public Supplier migrateHelperConnectionSupplier;
   public AttachmentResolver setSerialNumberHelper;
   public ContactsRestoreHandler cloudRestoreContactsHelper;
   public PlayFinalHoldRunnable playFinalHoldRunnable;
   public BackupAccountManagerServiceClient backupAccountManagerServiceClient;
   /**
    * Clock does not override equals, so two instances compare equal here only when they hold the
    * same Clock, such as Clock.INSTANCE.
    */
   public Clock clock;
   /**
    * ThreadPoolExecutor keeps Object's equals and hashCode, so this field matches only when both
    * objects share the very same pool.
    */
   public ThreadPoolExecutor executor;
   public GoogleOneNotificationsHelper googleOneNotificationsHelper;
   /**
    * The only field that the full constructor checks for null.
    */
   public ApiOptions googleApiAvailability;
   /**
    * Last in equals, hashCode and toString order. A new field must be added to all three methods
    * and to the label total that sizes the toString builder.
    */
   public G1RestoreClient g1RestoreClient;

   /**
    * Stores the arguments one-to-one in declaration order. Apart from googleApiAvailability, every
    * argument is stored without a check.
    */
   public CloudRestoreDependencies(CloudRestoreViewModel viewModel, CloudRestoreEventLogger cloudRestoreEventLogger, BackupManagerWrapper backupManagerWrapper, BlockstoreApiHelper blockstoreApiHelper, Supplier migrateHelperConnectionSupplier, AttachmentResolver setSerialNumberHelper, ContactsRestoreHandler cloudRestoreContactsHelper, PlayFinalHoldRunnable playFinalHoldRunnable, BackupAccountManagerServiceClient backupAccountManagerServiceClient, Clock clock, ThreadPoolExecutor executor, GoogleOneNotificationsHelper googleOneNotificationsHelper, ApiOptions googleApiAvailability, G1RestoreClient g1RestoreClient, byte[] unused1, byte[] unused2, byte[] unused3, byte[] unused4) {
      this.viewModel = viewModel;
      this.cloudRestoreEventLogger = cloudRestoreEventLogger;
      this.backupManagerWrapper = backupManagerWrapper;
      this.blockstoreApiHelper = blockstoreApiHelper;
      this.migrateHelperConnectionSupplier = migrateHelperConnectionSupplier;
      this.setSerialNumberHelper = setSerialNumberHelper;
      this.cloudRestoreContactsHelper = cloudRestoreContactsHelper;
      this.playFinalHoldRunnable = playFinalHoldRunnable;
      this.backupAccountManagerServiceClient = backupAccountManagerServiceClient;
      this.clock = clock;
      this.executor = executor;
      this.googleOneNotificationsHelper = googleOneNotificationsHelper;
      // The check runs after twelve fields are already assigned. Throwing here still abandons the
      // whole object, because the constructor never completes and the half-filled instance is
      // never returned.
      if (googleApiAvailability == null) {
         throw new NullPointerException("Null googleApiAvailability");
      } else {
         this.googleApiAvailability = googleApiAvailability;
         this.g1RestoreClient = g1RestoreClient;
      }
   }

   /**
    * Field-by-field value equality. It returns true for the same reference, or when the other
    * object is a CloudRestoreDependencies and all fourteen fields pair up under their own equals.
    * The && chain stops at the first mismatch. Only this object's fields are dereferenced; the
    * other object's fields are passed in as arguments.
    */
   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         // The reference check returns before any field is read, so an object always equals
         // itself.
         return true;
      } else if (other instanceof CloudRestoreDependencies) {
         CloudRestoreDependencies that = (CloudRestoreDependencies)other;
         if (this.viewModel.equals(that.viewModel)
            && this.cloudRestoreEventLogger.equals(that.cloudRestoreEventLogger)
            && this.backupManagerWrapper.equals(that.backupManagerWrapper)
            && this.blockstoreApiHelper.equals(that.blockstoreApiHelper)
            && this.migrateHelperConnectionSupplier.equals(that.migrateHelperConnectionSupplier)
            && this.setSerialNumberHelper.equals(that.setSerialNumberHelper)
            && this.cloudRestoreContactsHelper.equals(that.cloudRestoreContactsHelper)
            && this.playFinalHoldRunnable.equals(that.playFinalHoldRunnable)
            && this.backupAccountManagerServiceClient.equals(that.backupAccountManagerServiceClient)
            && this.clock.equals(that.clock)
            && this.executor.equals(that.executor)
            && this.googleOneNotificationsHelper.equals(that.googleOneNotificationsHelper)
            && this.googleApiAvailability.equals(that.googleApiAvailability)
            && this.g1RestoreClient.equals(that.g1RestoreClient)) {
            return true;
         }
      }

      // Reached for null, for an object of another class and for any field mismatch. instanceof is
      // false for null, so a null argument raises no exception.
      return false;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in the same order that equals compares them. h starts at 1000003 ^
      // viewModel.hashCode(), and each later field computes h = (h * 1000003) ^ field.hashCode(),
      // letting int multiplication wrap. Example: if viewModel hashes to 0, h is 1000003;
      // multiplied by 1000003 that is 1000006000009, which wraps to -721379959 before the XOR with
      // the event logger's hash. Equal objects therefore hash equally.
      return (
               (
                        (
                                    (
                                                (
                                                         (
                                                                  (
                                                                           (
                                                                                    (
                                                                                             (
                                                                                                      (
                                                                                                               (
                                                                                                                        (
                                                                                                                                 (
                                                                                                                                          1000003
                                                                                                                                                   ^ this.viewModel
                                                                                                                                                      .hashCode()
                                                                                                                                       )
                                                                                                                                       * 1000003
                                                                                                                                    ^ this.cloudRestoreEventLogger
                                                                                                                                       .hashCode()
                                                                                                                              )
                                                                                                                              * 1000003
                                                                                                                           ^ this.backupManagerWrapper
                                                                                                                              .hashCode()
                                                                                                                     )
                                                                                                                     * 1000003
                                                                                                                  ^ this.blockstoreApiHelper
                                                                                                                     .hashCode()
                                                                                                           )
                                                                                                           * 1000003
                                                                                                        ^ this.migrateHelperConnectionSupplier
                                                                                                           .hashCode()
                                                                                                 )
                                                                                                 * 1000003
                                                                                              ^ this.setSerialNumberHelper
                                                                                                 .hashCode()
                                                                                        )
                                                                                        * 1000003
                                                                                     ^ this.cloudRestoreContactsHelper.hashCode()
                                                                              )
                                                                              * 1000003
                                                                           ^ this.playFinalHoldRunnable.hashCode()
                                                                     )
                                                                     * 1000003
                                                                  ^ this.backupAccountManagerServiceClient.hashCode()
                                                           )
                                                           * 1000003
                                                        ^ this.clock.hashCode()
                                                  )
                                                  * 1000003
                                               ^ this.executor.hashCode()
                                         )
                                         * 1000003
                                      ^ this.googleOneNotificationsHelper.hashCode()
                                )
                                * 1000003
                             ^ this.googleApiAvailability.hashCode()
                       )
                       * 1000003
                    ^ this.g1RestoreClient.hashCode()
         );
   }

   /**
    * Renders CloudRestoreDependencies{name=value, ...} with the fourteen fields in declaration
    * order.
    */
   @Override
   public final String toString() {
      // Each field's string is computed once, so its length can size the builder and the same text
      // can then be appended.
      String viewModelString = this.viewModel.toString();
      String eventLoggerString = this.cloudRestoreEventLogger.toString();
      String backupManagerWrapperString = this.backupManagerWrapper.toString();
      String blockstoreApiHelperString = this.blockstoreApiHelper.toString();
      String connectionSupplierString = this.migrateHelperConnectionSupplier.toString();
      String serialNumberHelperString = this.setSerialNumberHelper.toString();
      String contactsHelperString = this.cloudRestoreContactsHelper.toString();
      String finalHoldRunnableString = this.playFinalHoldRunnable.toString();
      String accountClientString = this.backupAccountManagerServiceClient.toString();
      String clockString = this.clock.toString();
      String executorString = this.executor.toString();
      String notificationsHelperString = this.googleOneNotificationsHelper.toString();
      String apiAvailabilityString = this.googleApiAvailability.toString();
      String g1RestoreClientString = this.g1RestoreClient.toString();
      // 346 is the total length of every literal appended below: 35 for the opening label with its
      // brace and viewModel=, 310 for the thirteen comma-led name= labels, and 1 for the closing
      // brace. Adding the field string lengths makes the capacity exactly the final length, so the
      // builder never has to grow.
      StringBuilder builder = new StringBuilder(
         ((((((viewModelString.length() + 346 + eventLoggerString.length() + backupManagerWrapperString.length() + blockstoreApiHelperString.length() + connectionSupplierString.length() + serialNumberHelperString.length() + contactsHelperString.length() + finalHoldRunnableString.length() + accountClientString.length())
                           + clockString.length())
                        + executorString.length())
                     + notificationsHelperString.length())
                  + apiAvailabilityString.length())
               + g1RestoreClientString.length())
      );
      // Labels must stay in step with the 346 above. Renaming or adding a label changes that
      // total, and the builder would then have to grow.
      builder.append("CloudRestoreDependencies{viewModel=");
      builder.append(viewModelString);
      builder.append(", cloudRestoreEventLogger=");
      builder.append(eventLoggerString);
      builder.append(", backupManagerWrapper=");
      builder.append(backupManagerWrapperString);
      builder.append(", blockstoreApiHelper=");
      builder.append(blockstoreApiHelperString);
      builder.append(", migrateHelperConnectionSupplier=");
      builder.append(connectionSupplierString);
      builder.append(", setSerialNumberHelper=");
      builder.append(serialNumberHelperString);
      builder.append(", cloudRestoreContactsHelper=");
      builder.append(contactsHelperString);
      builder.append(", playFinalHoldRunnable=");
      builder.append(finalHoldRunnableString);
      builder.append(", backupAccountManagerServiceClient=");
      builder.append(accountClientString);
      builder.append(", clock=");
      builder.append(clockString);
      builder.append(", executor=");
      builder.append(executorString);
      builder.append(", googleOneNotificationsHelper=");
      builder.append(notificationsHelperString);
      builder.append(", googleApiAvailability=");
      builder.append(apiAvailabilityString);
      builder.append(", g1RestoreClient=");
      builder.append(g1RestoreClientString);
      builder.append("}");
      return builder.toString();
   }

   /**
    * Leaves every field null and skips the googleApiAvailability check that the full constructor
    * makes.
    */
   public CloudRestoreDependencies() {
   }
}
