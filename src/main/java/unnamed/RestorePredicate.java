/*
 * Packs twenty-one different tests into one Predicate, chosen by the integer kind fixed at
 * construction and applied against a stored target. The tests match devices by hashed short code
 * or id, vet fetched devices, match tokens, keys, names, account names, signatures and regular
 * expressions, and filter map entries by key or value. Some kinds change state while testing: kind
 * 8 adds names to its target list, and kinds 10 and 11 set failure flags on a
 * WifiNetworkConnector. test casts the target per kind, so a mismatched kind and target fails
 * there with ClassCastException.
 */
package unnamed;

import android.accounts.Account;
import android.app.backup.RestoreSet;
import android.content.Context;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class RestorePredicate implements Predicate {
   private final int kind;
   public final Object target;

   /**
    * Every branch, the default included, calls the interface's own and, so composition behaves the
    * same for every kind. The result tests this predicate first and stops on false; a null other
    * throws NullPointerException.
    */
   @Override
   public final Predicate and(Predicate other) {
      switch (this.kind) {
         case 0:
            return Predicate.super.and(other);
         case 1:
            return Predicate.super.and(other);
         case 2:
            return Predicate.super.and(other);
         case 3:
            return Predicate.super.and(other);
         case 4:
            return Predicate.super.and(other);
         case 5:
            return Predicate.super.and(other);
         case 6:
            return Predicate.super.and(other);
         case 7:
            return Predicate.super.and(other);
         case 8:
            return Predicate.super.and(other);
         case 9:
            return Predicate.super.and(other);
         case 10:
            return Predicate.super.and(other);
         case 11:
            return Predicate.super.and(other);
         case 12:
            return Predicate.super.and(other);
         case 13:
            return Predicate.super.and(other);
         case 14:
            return Predicate.super.and(other);
         case 15:
            return Predicate.super.and(other);
         case 16:
            return Predicate.super.and(other);
         case 17:
            return Predicate.super.and(other);
         case 18:
            return Predicate.super.and(other);
         case 19:
            return Predicate.super.and(other);
         default:
            return Predicate.super.and(other);
      }
   }

   /**
    * Every branch returns the standard negation, which reports the opposite of test. Kind 8's side
    * effect on its list still happens when the negation is tested.
    */
   @Override
   public final Predicate negate() {
      switch (this.kind) {
         case 0:
            return Predicate.super.negate();
         case 1:
            return Predicate.super.negate();
         case 2:
            return Predicate.super.negate();
         case 3:
            return Predicate.super.negate();
         case 4:
            return Predicate.super.negate();
         case 5:
            return Predicate.super.negate();
         case 6:
            return Predicate.super.negate();
         case 7:
            return Predicate.super.negate();
         case 8:
            return Predicate.super.negate();
         case 9:
            return Predicate.super.negate();
         case 10:
            return Predicate.super.negate();
         case 11:
            return Predicate.super.negate();
         case 12:
            return Predicate.super.negate();
         case 13:
            return Predicate.super.negate();
         case 14:
            return Predicate.super.negate();
         case 15:
            return Predicate.super.negate();
         case 16:
            return Predicate.super.negate();
         case 17:
            return Predicate.super.negate();
         case 18:
            return Predicate.super.negate();
         case 19:
            return Predicate.super.negate();
         default:
            return Predicate.super.negate();
      }
   }

   /**
    * Every branch uses the interface's own or, which tests this predicate first and consults other
    * only when this one is false.
    */
   @Override
   public final Predicate or(Predicate other) {
      switch (this.kind) {
         case 0:
            return Predicate.super.or(other);
         case 1:
            return Predicate.super.or(other);
         case 2:
            return Predicate.super.or(other);
         case 3:
            return Predicate.super.or(other);
         case 4:
            return Predicate.super.or(other);
         case 5:
            return Predicate.super.or(other);
         case 6:
            return Predicate.super.or(other);
         case 7:
            return Predicate.super.or(other);
         case 8:
            return Predicate.super.or(other);
         case 9:
            return Predicate.super.or(other);
         case 10:
            return Predicate.super.or(other);
         case 11:
            return Predicate.super.or(other);
         case 12:
            return Predicate.super.or(other);
         case 13:
            return Predicate.super.or(other);
         case 14:
            return Predicate.super.or(other);
         case 15:
            return Predicate.super.or(other);
         case 16:
            return Predicate.super.or(other);
         case 17:
            return Predicate.super.or(other);
         case 18:
            return Predicate.super.or(other);
         case 19:
            return Predicate.super.or(other);
         default:
            return Predicate.super.or(other);
      }
   }

   @Override
   public final boolean test(Object input) {
      // accepted starts false, and only kinds 3 and 11 set it, as their result.
      boolean accepted = false;
      boolean result;
      switch (this.kind) {
         case 0:
            CloudRestoreFlowActivity flowActivity = (CloudRestoreFlowActivity)this.target;
            DeviceInfo3 device = (DeviceInfo3)input;
            String expectedCode = flowActivity.restoreTarget.deviceCode;
            long deviceId = device.deviceId;
            String deviceCode;
            // Hashes the decimal text of deviceId in UTF-8. The code is built from the last two
            // hash bytes, keeping 2 bits of the first and all 8 of the second, so it takes one of
            // 1024 values. Example: bytes ending 0xAE, 0x5C give {2, 0x5C}, since 0xAE & 3 is 2.
            byte[] hash = HashFunctions.defaultHash().hashString(Long.toString(deviceId), StandardCharsets.UTF_8).asBytes();
            if (hash == null) {
               deviceCode = null;
            } else {
               int hashLength = hash.length;
               if (hashLength < 2) {
                  deviceCode = null;
               } else {
                  // Short device code: low two bits of the second-to-last hash byte plus the last byte.
                  byte[] codeBytes = new byte[]{(byte) (hash[hashLength - 2] & 3), hash[hashLength - 1]};
                  deviceCode = TextEncoding.STANDARD.derived().encode(codeBytes);
               }
            }

            // Objects.equals is null-safe: a hash shorter than two bytes gives a null code, which
            // matches only a null deviceCode.
            result = Objects.equals(expectedCode, deviceCode);
            break;
         case 1:
            CloudRestoreFlowActivity selectionActivity = (CloudRestoreFlowActivity)this.target;
            DeviceInfo3 selectedDevice = (DeviceInfo3)input;
            long targetDeviceId = selectionActivity.restoreTarget.deviceId;
            // Plain id equality, without the hashing that kind 0 applies.
            result = selectedDevice.deviceId == targetDeviceId;
            break;
         case 2:
            ContactsBackupInfoFetcher fetcher = (ContactsBackupInfoFetcher)this.target;
            RomanescoItem item = (RomanescoItem)input;
            // Null-safe: a null backupKey matches only an item whose id is also null.
            result = Objects.equals(fetcher.backupKey, item.id);
            break;
         case 3:
            DeviceFetchTask fetchTask = (DeviceFetchTask)this.target;
            DeviceInfo3 candidate = (DeviceInfo3)input;
            int presenceBits = candidate.presenceBits;
            long candidateId;
            // Presence bit 1 guards deviceId; an absent id is logged as 0.
            if ((presenceBits & 1) != 0) {
               candidateId = candidate.deviceId;
            } else {
               candidateId = 0L;
            }

            // Bit 256 must be set for any acceptance. Without it, the device is rejected with a
            // warning.
            if ((presenceBits & 256) != 0) {
               // The config flag accepts the device without logging, but only when the encryption checks pass.
               if (BackupFeatureConfigProvider.instance.get().isHandleIosLockedScreenBeforeStartingAfc()
                     && (!EncryptedRestoreSetValidator.isEncryptedType(candidate) || EncryptedRestoreSetValidator.isValid(candidate))) {
                  // The flag changes only the logging, not the outcome. With the flag off, the
                  // branches below accept exactly the unencrypted devices and the valid encrypted
                  // ones, the same set accepted here. An invalid encrypted device reaches the
                  // warning either way.
                  accepted = true;
               } else if (!EncryptedRestoreSetValidator.isEncryptedType(candidate)) {
                  fetchTask.logger.debug("Valid unencrypted device %d.", candidateId);
                  accepted = true;
               } else if (EncryptedRestoreSetValidator.isValid(candidate)) {
                  fetchTask.logger.debug("Valid encrypted device %d.", candidateId);
                  accepted = true;
               } else {
                  fetchTask.logger.warning("Invalid encrypted device %d: ineligible for key recovery.", candidateId);
               }
            } else {
               fetchTask.logger.warning("Invalid device %d: it has no last_checkin_epoch.", candidateId);
            }

            result = accepted;
            break;
         case 4:
            RestoreSet restoreSet = (RestoreSet)input;
            long token = restoreSet.token;
            // Matches the restore set whose token equals the callback's token.
            result = token == ((RestoreCallback)this.target).token;
            break;
         case 5:
            BackupFileEntry entry = (BackupFileEntry)input;
            MediaFileFlavorHandler handler = (MediaFileFlavorHandler)this.target;
            String entryName = entry.relativePath;
            // The decision is left to the handler, which is given only the entry's relativePath.
            result = handler.accepts(entryName);
            break;
         case 6:
            BackupFileEntry fileEntry = (BackupFileEntry)input;
            HandlerRegistry registry = (HandlerRegistry)this.target;
            String fileName = fileEntry.relativePath;
            // Keeps entries whose relativePath is in enabledNames.
            result = registry.enabledNames.contains(fileName);
            break;
         case 7:
            Map.Entry mapEntry = (Map.Entry)input;
            IosLauncherRestore launcherRestore = (IosLauncherRestore)this.target;
            Object mappedValue = mapEntry.getValue();
            // XOR with true negates the check: the entry passes only when its value appears
            // nowhere among the values of launcherRestore.values.
            result = launcherRestore.values.containsValue(mappedValue) ^ true;
            break;
         case 8:
            String candidateName = (String)input;
            List names = (List)this.target;
            // Records names as it tests them. The first non-empty occurrence of a name is added to
            // the list and passes; empty, null and repeated names fail. Example: inputs a, empty,
            // a, b give true, false, false, true and add a and b to the list. Each check scans the
            // whole list.
            if(!TextUtils.isEmpty(candidateName) && !names.contains(candidateName)) {
               names.add(candidateName);
               result = true;
            } else {
               result = false;
            }
            break;
         case 9:
            String suffix = (String)input;
            // The target is the whole string and the input is the suffix. An empty suffix always
            // passes, because String.endsWith returns true for it.
            result = ((String)this.target).endsWith(suffix);
            break;
         case 10:
            Boolean enabled = (Boolean)input;
            // A false result also sets enableFailed. This branch never clears the flag, so it
            // stays set for later inputs.
            if(!enabled.booleanValue()) {
               ((WifiNetworkConnector)this.target).enableFailed = true;
               WifiNetworkConnector.logger.error("Error enabling wifi network.");
            }

            result = enabled.booleanValue();
            break;
         case 11:
            Integer networkId = (Integer)input;
            // -1 marks a failed add: it sets addFailed and fails the test, while any other id
            // passes.
            if(networkId.equals(Integer.valueOf(-1))) {
               ((WifiNetworkConnector)this.target).addFailed = true;
               WifiNetworkConnector.logger.error("Error adding wifi network.");
            }

            if(networkId.intValue() != -1) {
               accepted = true;
            }

            result = accepted;
            break;
         case 12:
            Map.Entry valueEntry = (Map.Entry)input;
            ValueCollection excludedValues = (ValueCollection)this.target;
            Object entryValue = valueEntry.getValue();
            // Keeps entries whose value is not in the excluded collection.
            result = excludedValues.contains(entryValue) ^ true;
            break;
         case 13:
            BackupItem backupItem = (BackupItem)input;
            TransportConnection connection = (TransportConnection)this.target;
            // Passes when the storage factory resolves a non-null flavor type for the item's name.
            result = connection.storageFactory.resolveFlavorType(backupItem.name) != null;
            break;
         case 14:
            String settingName = (String)input;
            FragmentInstance fragment = (FragmentInstance)this.target;
            Context settingsContext = DeviceSettingsStore.from(fragment.requireContext()).context;
            // String.valueOf turns a null name into the text null, so the key is always the fixed
            // prefix followed by the name. For example, wifi gives the prefix plus wifi, and the
            // empty case yields the bare prefix.
            String settingKey = String.valueOf(settingName);
            if(settingKey.length() != 0) {
               settingKey = "ios_sub_settings_".concat(settingKey);
            } else {
               settingKey = new String("ios_sub_settings_");
            }

            result = DeviceUtils.hasFlag(settingsContext, settingKey);
            break;
         case 15:
            Map.Entry keyEntry = (Map.Entry)input;
            Collection excludedKeys = (Collection)this.target;
            Object entryKey = keyEntry.getKey();
            // Keeps entries whose key is not in the collection.
            result = excludedKeys.contains(entryKey) ^ true;
            break;
         case 16:
            Map.Entry includedEntry = (Map.Entry)input;
            List includedKeys = (List)this.target;
            Object includedKey = includedEntry.getKey();
            // Keeps only entries whose key is in the list, the opposite of kind 15.
            result = includedKeys.contains(includedKey);
            break;
         case 17:
            CharSequence text = (CharSequence)this.target;
            String regex = (String)input;
            // Pattern.matches needs the whole text to match, not just a part: regex b against abc
            // fails, while .*b.* passes. The pattern is compiled on every call, and a malformed
            // regex throws PatternSyntaxException.
            result = Pattern.matches(regex, text);
            break;
         case 18:
            String accountName = ((Account)input).name;
            // Null-safe comparison of the account's name with the target.
            result = Objects.equals(accountName, this.target);
            break;
         case 19:
            AppEntry app = (AppEntry)input;
            Map selections = (Map)this.target;
            // Excluded apps fail before the selection map is read; for any other app, its mapped
            // Boolean decides.
            if(!app.excluded && (Boolean)selections.get(app)) {
               result = true;
            } else {
               result = false;
            }
            break;
         default:
            Signature signature = (Signature)input;
            Object expectedSignature = this.target;
            byte[] signatureBytes = signature.toByteArray();
            // Any kind above 19, or a negative kind, compares the signature's raw bytes with the
            // target byte array through SignatureMatcher.
            result = SignatureMatcher.matches(signatureBytes, (byte[])expectedSignature);
      }

      return result;
   }

   /**
    * Each overload stores kind and target unchecked. The overload only decides which static types
    * are accepted, and test picks its branch from kind alone.
    */
   public RestorePredicate(ContactsBackupInfoFetcher target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(DeviceFetchTask target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(RestoreCallback target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(MediaFileFlavorHandler target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(HandlerRegistry target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(IosLauncherRestore target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(WifiNetworkConnector target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(TransportConnection target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(FragmentInstance target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(CloudRestoreFlowActivity target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(ValueCollection target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kinds 9 and 18 read this target as a String: either the text whose ending is checked, or the
    * value an account name must equal.
    */
   public RestorePredicate(String target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(Collection target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(List target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public RestorePredicate(Map target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The byte array is read only by the default branch, as the expected signature bytes.
    */
   public RestorePredicate(byte[] target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
