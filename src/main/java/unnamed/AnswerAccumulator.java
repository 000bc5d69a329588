/*
 * Turns each BackupApps page it receives into a DeviceInfo2 entry and appends that entry to the
 * repeated devices field of one shared builder, so running it over several pages builds them up in
 * order. The kind set at construction picks the target message: 0 appends to a DeviceGroup, and
 * any other value appends to a DeviceInfoList. Names come from owner.filterNames with the stored
 * list, except that the non-zero kind passes the page's apps through unfiltered when
 * IosLauncherRestore.isLegacyIos() is true.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class AnswerAccumulator implements Consumer
{
    /**
     * Selects the branch in accept; only 0 is tested, and every other value takes the default
     * branch.
     */
    private final int kind;
    public final IosLauncherRestore owner;
    public final List alarms;
    public final ProtoBuilder builder;

    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                BackupApps alarmAnswer = (BackupApps) obj;
                ProtoBuilder entryBuilder = DeviceInfo2.DEFAULT_INSTANCE.createBuilder();
                String str = alarmAnswer.folderName;
                // A null folderName leaves both the title and its presence bit unset.
                if (str != null) {
                    // A builder already marked as built is copied and its flag cleared before
                    // instance is written to; the shared builder gets the same step below.
                    if (entryBuilder.isBuilt) {
                        entryBuilder.copyOnWrite();
                        entryBuilder.isBuilt = false;
                    }
                    DeviceInfo2 deviceInfo2 = (DeviceInfo2) entryBuilder.instance;
                    deviceInfo2.bitField0 |= 1;
                    deviceInfo2.title = str;
                }
                entryBuilder.addAllNames(owner.filterNames(alarmAnswer.apps, alarms));
                if (builder.isBuilt) {
                    builder.copyOnWrite();
                    builder.isBuilt = false;
                }
                DeviceGroup deviceGroup = (DeviceGroup) builder.instance;
                DeviceInfo2 builtEntry = (DeviceInfo2) entryBuilder.build();
                DeviceGroup defaultGroup = DeviceGroup.DEFAULT_INSTANCE;
                // Calling getClass acts as a null check, so a null entry throws
                // NullPointerException here before it reaches the list.
                builtEntry.getClass();
                ProtoList protoList = deviceGroup.devices;
                // The devices list may not be modifiable, so it is replaced with a mutable copy
                // before the add.
                if (!protoList.isModifiable()) {
                    deviceGroup.devices = GeneratedMessageLite.mutableCopy(protoList);
                }
                deviceGroup.devices.add(builtEntry);
                return;
            default:
                BackupApps alarmAnswer2 = (BackupApps) obj;
                ProtoBuilder entryBuilder2 = DeviceInfo2.DEFAULT_INSTANCE.createBuilder();
                String str2 = alarmAnswer2.folderName;
                if (str2 != null) {
                    if (entryBuilder2.isBuilt) {
                        entryBuilder2.copyOnWrite();
                        entryBuilder2.isBuilt = false;
                    }
                    DeviceInfo2 entry = (DeviceInfo2) entryBuilder2.instance;
                    entry.bitField0 |= 1;
                    entry.title = str2;
                }
                // On legacy iOS, filtering is skipped and every app name on the page is kept.
                entryBuilder2.addAllNames(IosLauncherRestore.isLegacyIos() ? alarmAnswer2.apps : owner.filterNames(alarmAnswer2.apps, alarms));
                if (builder.isBuilt) {
                    builder.copyOnWrite();
                    builder.isBuilt = false;
                }
                DeviceInfoList deviceInfoList = (DeviceInfoList) builder.instance;
                DeviceInfo2 builtEntry2 = (DeviceInfo2) entryBuilder2.build();
                DeviceInfoList defaultList = DeviceInfoList.DEFAULT_INSTANCE;
                builtEntry2.getClass();
                ProtoList protoList2 = deviceInfoList.devices;
                if (!protoList2.isModifiable()) {
                    deviceInfoList.devices = GeneratedMessageLite.mutableCopy(protoList2);
                }
                deviceInfoList.devices.add(builtEntry2);
                return;
        }
    }

    public final Consumer andThen(Consumer consumer) {
        switch (kind) {
            case 0:
                return Consumer.super.andThen(consumer);
            default:
                return Consumer.super.andThen(consumer);
        }
    }

    /**
     * The builder must wrap a DeviceGroup when kind is 0 and a DeviceInfoList otherwise, or the
     * cast in accept fails.
     */
    public AnswerAccumulator(IosLauncherRestore iosLauncherRestore, List list, ProtoBuilder builder, int kind) {
        this.kind = kind;
        this.owner = iosLauncherRestore;
        this.alarms = list;
        this.builder = builder;
    }
}
