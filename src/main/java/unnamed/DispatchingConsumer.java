/*
 * A single Consumer whose accept behaviour is chosen by the integer type given at construction and
 * applied to the stored target. The branches do several jobs: finish a restore on RestoreState,
 * remove observers bound to a lifecycle, or deselect an app in AppPickerFragment. Others toggle a
 * device requirement view, copy launcher layout items, add up copy progress, or move restored
 * media files. The rest build messages into an ImmutableListBuilder or a Builder. Each type must
 * be paired with a target and an argument of the classes its branch casts to, because no branch
 * checks them, and a mismatch throws ClassCastException.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.google.android.apps.pixelmigrate.cloudrestore.component.CloudRestoreFlowActivity;
import com.google.android.apps.pixelmigrate.common.component.LauncherLayoutContentProvider;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class DispatchingConsumer implements Consumer {
    /**
     * Selects the branch in accept. Any value outside 0 to 17 falls to the default branch, which
     * treats target as a Builder.
     */
    private final int type;
    /**
     * Stored as Object because each constructor takes a different target type; each branch of
     * accept casts it to the type it needs.
     */
    public final Object target;

    @Override
    public final Consumer andThen(Consumer consumer) {
        // The switch has only a default arm, so every type returns the standard composed consumer.
        switch (this.type) {
            default:
                return Consumer.super.andThen(consumer);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                boolean restored = (Boolean) obj;
                RestoreState restoreState = (RestoreState) this.target;
                // restoreDone is set before the listener runs, so a listener that reads the state
                // already sees the restore as done. With no listener, the restored flag is dropped
                // and only restoreDone changes.
                restoreState.restoreDone = true;
                RestoreCompleteListener completeListener = restoreState.completeListener;
                if (completeListener != null) {
                    completeListener.onRestoreComplete(restored);
                }
                return;
            case 1:
                ObservableData observableData = (ObservableData) obj;
                ObservableData.checkMainThread("removeObservers");
                // Walks each registered observer and removes those whose registration is attached
                // to the target LifecycleSource. The main-thread check named removeObservers runs
                // first.
                Iterator iterator = observableData.observers.iterator();
                while (iterator.hasNext()) {
                    ObserverEntry entry = (ObserverEntry) ((ObserverMapIterator) iterator).next();
                    if (((ObserverRegistration) entry.value).isAttachedTo((LifecycleSource) this.target)) {
                        observableData.removeObserver((DataObserver) entry.key);
                    }
                }
                return;
            // Marks the given app entry as not selected in the fragment's selections map, adding
            // the key if it was absent.
            case 2:
                ((AppPickerFragment) this.target).selections.put((AppEntry) obj, false);
                return;
            case 3:
                View requirementView = ((View) obj).findViewById(2131362179);
                BackupDeviceInfo deviceInfo = ((DeviceItem) this.target).device;
                // The view is shown only when bit 0x20 of the flags is set and minSdk is above the
                // running SDK. For example, with the bit set, minSdk 34 on SDK 33 shows it; any
                // other combination hides it.
                if ((deviceInfo.flags & 0x20) != 0 && deviceInfo.minSdk > Build.VERSION.SDK_INT) {
                    requirementView.setVisibility(View.VISIBLE);
                    return;
                }
                requirementView.setVisibility(View.GONE);
                return;
            case 4:
                // Types 4 and 5 do the same copy into the target list builder.
                LauncherLayoutContentProvider.copyLayoutItem((DeviceInfo2) obj, (ImmutableListBuilder) this.target);
                return;
            case 5:
                LauncherLayoutContentProvider.copyLayoutItem((DeviceInfo2) obj, (ImmutableListBuilder) this.target);
                return;
            case 6:
                AfcCopyStateMachine afcCopyStateMachine = (AfcCopyStateMachine) this.target;
                long longValue = ((Long) obj).longValue();
                // Progress adds up across calls: each call adds its byte count to bytesCopied
                // before the ratio is computed. For example, 300 already copied plus 200 with a
                // total of 1000 reports 500 and a ratio of 0.5.
                long copied = afcCopyStateMachine.bytesCopied + longValue;
                afcCopyStateMachine.bytesCopied = copied;
                TransferProgressNode transferProgressNode = afcCopyStateMachine.transport;
                double copiedAmount = copied;
                double totalAmount = afcCopyStateMachine.totalBytes;
                Double.isNaN(copiedAmount);
                Double.isNaN(totalAmount);
                transferProgressNode.setCompletedWithRatio(copied, copiedAmount / totalAmount);
                return;
            case 7:
                ((HandlerRegistry) this.target).enabledNames.add(MediaFileFlavorHandler.stripMediaPrefix((String) obj));
                return;
            case 8:
                MediaFileFlavorHandler mediaFileFlavorHandler = (MediaFileFlavorHandler) obj;
                TaggedLogger taggedLogger = HandlerRegistry.LOG;
                // The destination file is resolved and stored on each entry before the move, so
                // the entry keeps its target file even when the move fails.
                List backedUpFiles = mediaFileFlavorHandler.getDeviceClassName();
                int size = backedUpFiles.size();
                for (int i = 0; i < size; i++) {
                    BackupFileEntry file = (BackupFileEntry) backedUpFiles.get(i);
                    String path = mediaFileFlavorHandler.getMediaPath(file.relativePath);
                    file.file = mediaFileFlavorHandler.getFile(path);
                    // The finally block passes each entry's size to the target Consumer in every
                    // outcome: a successful move, a missing file or an IOException.
                    try {
                        File src = new File(mediaFileFlavorHandler.backupDir.getAbsolutePath(), path);
                        // A cached file that exists is moved and reported to onManifestUpdate with
                        // its path and size. A missing file is reported to onEntry with its
                        // relative path instead.
                        if (src.exists()) {
                            MediaFileFlavorHandler.log.debug("Move file from %s to %s", src.getAbsolutePath(), file.file.getAbsolutePath());
                            MigrateUtil.moveFile(src, file.file);
                            mediaFileFlavorHandler.onManifestUpdate(new MediaItem(file.file, file.relativePath, file.size));
                        } else {
                            MediaFileFlavorHandler.log.debug("File %s is not existed", src.getAbsolutePath());
                            mediaFileFlavorHandler.onEntry(file.relativePath);
                        }
                    } catch (IOException e) {
                        MediaFileFlavorHandler.log.errorWithThrowable("Unexpected exception when moving cached file to restored path", e);
                        mediaFileFlavorHandler.onEntry(file.relativePath);
                    } finally {
                        ((Consumer) this.target).accept(file.size);
                    }
                }
                return;
            case 9:
                // Builds one backup entry per package name, each holding a one-element app list,
                // and appends it to the target list.
                BackupSnapshot builder = BackupApps.builder();
                builder.setApps(ImmutableList.of((String) obj));
                BackupApps backupApps = builder.build();
                ((ImmutableListBuilder) this.target).add(backupApps);
                return;
            case 10:
                PowerState powerState = (PowerState) obj;
                Reminder reminder = new Reminder();
                reminder.clear();
                // Stores the absolute offset in whole minutes and drops leftover seconds; for
                // example, an offset of -5430 seconds becomes 90 minutes.
                reminder.minutes = (int) TimeUnit.SECONDS.toMinutes(Math.abs(powerState.offsetSeconds));
                ((ImmutableListBuilder) this.target).add(reminder);
                return;
            case 11:
                StringBuilder sb = (StringBuilder) this.target;
                StringPair stringPair = (StringPair) obj;
                int unset = IosCalendarUtil.UNSET;
                // Each call appends a newline and then the formatted name and email, passing the
                // pair's second value before its first, so every entry starts on a new line.
                sb.append("\n").append(IosCalendarUtil.formatNameWithEmail(stringPair.second, stringPair.first));
                return;
            case 12:
                // Known names are mapped to their code; unknown ones keep the name with code 0.
                ImmutableListBuilder accountList = (ImmutableListBuilder) this.target;
                AccountInfo accountInfo = (AccountInfo) obj;
                String accountName = accountInfo.label;
                // dynamicMethod(5) gives a builder that mergeFrom seeds with the incoming message;
                // the mapped or fallback label fields are written to that builder, which is then
                // built and added.
                Builder accountBuilder = (Builder) accountInfo.dynamicMethod(5);
                accountBuilder.mergeFrom(accountInfo);
                if (CalendarStringUtil.monthMap.containsKey(accountName)) {
                    int accountTypeCode = CalendarStringUtil.monthMap.get(accountName).intValue();
                    // Whenever isBuilt is set, copyOnWrite runs and isBuilt is cleared before any
                    // field of instance is written; every branch below keeps this order.
                    if (accountBuilder.isBuilt) {
                        accountBuilder.copyOnWrite();
                        accountBuilder.isBuilt = false;
                    }
                    ((AccountInfo) accountBuilder.instance).labelId = accountTypeCode;
                } else {
                    if (accountBuilder.isBuilt) {
                        accountBuilder.copyOnWrite();
                        accountBuilder.isBuilt = false;
                    }
                    AccountInfo mutableAccount = (AccountInfo) accountBuilder.instance;
                    mutableAccount.labelId = 0;
                    // getClass() throws NullPointerException for a null label, so a null name
                    // fails here before it is stored.
                    accountName.getClass();
                    mutableAccount.label = accountName;
                }
                accountList.add((AccountInfo) accountBuilder.build());
                return;
            // Same pattern as type 12 but looked up in hourMap, and an unknown name gets labelId
            // -1 instead of 0. For example, a known name gets its mapped code and keeps its merged
            // label, while an unknown one gets -1 with its label written back.
            case 13:
                ImmutableListBuilder profileList = (ImmutableListBuilder) this.target;
                SocialProfileMessage socialProfileMessage = (SocialProfileMessage) obj;
                String profileTypeName = socialProfileMessage.label;
                Builder profileBuilder = (Builder) socialProfileMessage.dynamicMethod(5);
                profileBuilder.mergeFrom(socialProfileMessage);
                if (CalendarStringUtil.hourMap.containsKey(profileTypeName)) {
                    int profileType = CalendarStringUtil.hourMap.get(profileTypeName).intValue();
                    if (profileBuilder.isBuilt) {
                        profileBuilder.copyOnWrite();
                        profileBuilder.isBuilt = false;
                    }
                    ((SocialProfileMessage) profileBuilder.instance).labelId = profileType;
                } else {
                    if (profileBuilder.isBuilt) {
                        profileBuilder.copyOnWrite();
                        profileBuilder.isBuilt = false;
                    }
                    SocialProfileMessage mutableProfile = (SocialProfileMessage) profileBuilder.instance;
                    mutableProfile.labelId = -1;
                    profileTypeName.getClass();
                    mutableProfile.label = profileTypeName;
                }
                profileList.add((SocialProfileMessage) profileBuilder.build());
                return;
            // Same pattern looked up in dayOfWeekMap; an unknown name gets labelId 0 and keeps its
            // name as the label.
            case 14:
                ImmutableListBuilder recordList = (ImmutableListBuilder) this.target;
                AccountTypeRecord accountTypeRecord = (AccountTypeRecord) obj;
                String recordTypeName = accountTypeRecord.label;
                Builder recordBuilder = (Builder) accountTypeRecord.dynamicMethod(5);
                recordBuilder.mergeFrom(accountTypeRecord);
                if (CalendarStringUtil.dayOfWeekMap.containsKey(recordTypeName)) {
                    int recordType = CalendarStringUtil.dayOfWeekMap.get(recordTypeName).intValue();
                    if (recordBuilder.isBuilt) {
                        recordBuilder.copyOnWrite();
                        recordBuilder.isBuilt = false;
                    }
                    ((AccountTypeRecord) recordBuilder.instance).labelId = recordType;
                } else {
                    if (recordBuilder.isBuilt) {
                        recordBuilder.copyOnWrite();
                        recordBuilder.isBuilt = false;
                    }
                    AccountTypeRecord mutableRecord = (AccountTypeRecord) recordBuilder.instance;
                    mutableRecord.labelId = 0;
                    recordTypeName.getClass();
                    mutableRecord.label = recordTypeName;
                }
                recordList.add((AccountTypeRecord) recordBuilder.build());
                return;
            // Same pattern looked up in weekdayMap; an unknown name gets labelId 0 and keeps its
            // name as the label.
            case 15:
                ImmutableListBuilder entryList = (ImmutableListBuilder) this.target;
                AccountEntry accountEntry = (AccountEntry) obj;
                String entryTypeName = accountEntry.label;
                Builder entryBuilder = (Builder) accountEntry.dynamicMethod(5);
                entryBuilder.mergeFrom(accountEntry);
                if (CalendarStringUtil.weekdayMap.containsKey(entryTypeName)) {
                    int entryType = CalendarStringUtil.weekdayMap.get(entryTypeName).intValue();
                    if (entryBuilder.isBuilt) {
                        entryBuilder.copyOnWrite();
                        entryBuilder.isBuilt = false;
                    }
                    ((AccountEntry) entryBuilder.instance).labelId = entryType;
                } else {
                    if (entryBuilder.isBuilt) {
                        entryBuilder.copyOnWrite();
                        entryBuilder.isBuilt = false;
                    }
                    AccountEntry mutableEntry = (AccountEntry) entryBuilder.instance;
                    mutableEntry.labelId = 0;
                    entryTypeName.getClass();
                    mutableEntry.label = entryTypeName;
                }
                entryList.add((AccountEntry) entryBuilder.build());
                return;
            // Same pattern looked up in positionMap; an unknown name gets labelId 0 and keeps its
            // name as the label.
            case 16:
                ImmutableListBuilder urlList = (ImmutableListBuilder) this.target;
                UrlMessage urlMessage = (UrlMessage) obj;
                String urlTypeName = urlMessage.label;
                Builder urlBuilder = (Builder) urlMessage.dynamicMethod(5);
                urlBuilder.mergeFrom(urlMessage);
                if (CalendarStringUtil.positionMap.containsKey(urlTypeName)) {
                    int urlType = CalendarStringUtil.positionMap.get(urlTypeName).intValue();
                    if (urlBuilder.isBuilt) {
                        urlBuilder.copyOnWrite();
                        urlBuilder.isBuilt = false;
                    }
                    ((UrlMessage) urlBuilder.instance).labelId = urlType;
                } else {
                    if (urlBuilder.isBuilt) {
                        urlBuilder.copyOnWrite();
                        urlBuilder.isBuilt = false;
                    }
                    UrlMessage mutableUrl = (UrlMessage) urlBuilder.instance;
                    mutableUrl.labelId = 0;
                    urlTypeName.getClass();
                    mutableUrl.label = urlTypeName;
                }
                urlList.add((UrlMessage) urlBuilder.build());
                return;
            // Same pattern looked up in yearMap; an unknown name gets labelId 0 and keeps its name
            // as the label.
            case 17:
                ImmutableListBuilder imList = (ImmutableListBuilder) this.target;
                ImMessage imMessage = (ImMessage) obj;
                String imTypeName = imMessage.label;
                Builder imBuilder = (Builder) imMessage.dynamicMethod(5);
                imBuilder.mergeFrom(imMessage);
                if (CalendarStringUtil.yearMap.containsKey(imTypeName)) {
                    int imType = CalendarStringUtil.yearMap.get(imTypeName).intValue();
                    if (imBuilder.isBuilt) {
                        imBuilder.copyOnWrite();
                        imBuilder.isBuilt = false;
                    }
                    ((ImMessage) imBuilder.instance).labelId = imType;
                } else {
                    if (imBuilder.isBuilt) {
                        imBuilder.copyOnWrite();
                        imBuilder.isBuilt = false;
                    }
                    ImMessage mutableIm = (ImMessage) imBuilder.instance;
                    mutableIm.labelId = 0;
                    imTypeName.getClass();
                    mutableIm.label = imTypeName;
                }
                imList.add((ImMessage) imBuilder.build());
                return;
            // Default branch: appends the item to the item list of the target builder's instance,
            // after running copyOnWrite if the builder was built, and calls freezeItems before the
            // add.
            default:
                Object target = this.target;
                BackupItem backupItem = (BackupItem) obj;
                if (((Builder) target).isBuilt) {
                    ((Builder) target).copyOnWrite();
                    ((Builder) target).isBuilt = false;
                }
                BackupItemList backupItemList = (BackupItemList) ((Builder) target).instance;
                // getClass() rejects a null item with NullPointerException before the list is
                // changed.
                backupItem.getClass();
                backupItemList.freezeItems();
                backupItemList.items.add(backupItem);
                return;
        }
    }

    /**
     * Each constructor only records type and target. The overload picks the target's static type,
     * but accept decides how to cast it from type alone.
     */
    public DispatchingConsumer(RestoreState obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(AppPickerFragment obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(DeviceItem obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(AfcCopyStateMachine obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(HandlerRegistry obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(CloudRestoreFlowActivity obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(ImmutableListBuilder obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(Builder obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(Consumer obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public DispatchingConsumer(StringBuilder obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
