/*
 * Adapts many unrelated one-argument operations to java.util.function.Function. Each constructor
 * stores a target and a selector, and apply casts the target and the input to the types expected
 * by that selector's branch and then runs it. The branches cover account lookup, app backup
 * documents, device mapping, building USB, Wi-Fi and iOS migration sessions, iOS app name
 * conversion, Wi-Fi network setup, calendar event conversion, transport wrappers and a map lookup.
 * The selector must match both the constructor's target and the input type, because a mismatch
 * shows up only as a ClassCastException inside apply. andThen and compose use the interface
 * defaults for every selector.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.accounts.Account;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.google.android.apps.pixelmigrate.migrate.component.UsbD2dMigrateService;
import com.google.android.apps.pixelmigrate.migrate.component.WifiD2dMigrateService;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Bundles several small functions; the selector picks which one {@link #apply} runs. */
public final class DispatchFunction implements Function {
    /**
     * Chooses the branch in apply. Values 0 to 16 have their own cases, and any other value takes
     * the default map lookup.
     */
    private final int selector;
    /**
     * Typed as Object so that one field serves every constructor; apply casts it back in each
     * branch.
     */
    public final Object target;

    public DispatchFunction(AppBackupDocumentsFetcher target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(DeviceMapper target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(Context target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(WifiManager target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(IosLauncherRestore target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(WifiConfigRestorer target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(TransportHub target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(IosWifiSession target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(UsbD2dMigrateService target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(WifiD2dMigrateService target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public DispatchFunction(Map target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Function andThen(Function after) {
        // Every case returns the interface default, so composition behaves the same whatever the
        // selector.
        switch (selector) {
            case 0:
                return Function.super.andThen(after);
            case 1:
                return Function.super.andThen(after);
            case 2:
                return Function.super.andThen(after);
            case 3:
                return Function.super.andThen(after);
            case 4:
                return Function.super.andThen(after);
            case 5:
                return Function.super.andThen(after);
            case 6:
                return Function.super.andThen(after);
            case 7:
                return Function.super.andThen(after);
            case 8:
                return Function.super.andThen(after);
            case 9:
                return Function.super.andThen(after);
            case 10:
                return Function.super.andThen(after);
            case 11:
                return Function.super.andThen(after);
            case 12:
                return Function.super.andThen(after);
            case 13:
                return Function.super.andThen(after);
            case 14:
                return Function.super.andThen(after);
            case 15:
                return Function.super.andThen(after);
            case 16:
                return Function.super.andThen(after);
            default:
                return Function.super.andThen(after);
        }
    }

    @Override
    public final Object apply(Object input) {
        int i = selector;
        Object t = target;
        switch (i) {
            case 0:
                // Case 0: returns the first account from GoogleAccounts.getAccounts that is
                // accepted by a RestorePredicate built from the input string, or null when none
                // passes.
                Account[] accounts = GoogleAccounts.getAccounts((Context) t);
                return (Account) Arrays.stream(accounts).filter(new RestorePredicate((String) input, 18)).findFirst().orElse(null);
            case 1:
                AppBackupDocumentsFetcher appsFetcher = (AppBackupDocumentsFetcher) t;
                Account account = (Account) input;
                SelectionCounts selectionCounts = appsFetcher.selectionCounts;
                long restoreToken = appsFetcher.restoreToken;
                FrozenList documents;
                try {
                    // The callee may throw InterruptedException without declaring it.
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Case 1: calls SelectionCounts.callWithRetries with a task for the input
                    // account and the fetcher's restore token, capped by the
                    // maxGetPackagesForDeviceRetryCalls flag. A null bundle becomes an empty list
                    // rather than null.
                    Bundle bundle = SelectionCounts.callWithRetries(new SelectionCountsTask(selectionCounts, account, restoreToken, 0), FeatureFlags.maxGetPackagesForDeviceRetryCalls.get().intValue());
                    documents = bundle == null ? FrozenList.empty() : AppBackupDocumentsFetcher.toDocuments(bundle, account, 2);
                } catch (InterruptedException e) {
                    SelectionCounts.logger.error("Failed to get app backup documents from Play.", e);
                    Thread.currentThread().interrupt();
                    documents = FrozenList.empty();
                }
                return documents;
            case 2:
                // Cases 2 and 3 both map a DeviceInfo3 through the DeviceMapper target.
                return ((DeviceMapper) t).map((DeviceInfo3) input);
            case 3:
                return ((DeviceMapper) t).map((DeviceInfo3) input);
            case 4:
                MigrationConfig migrationConfig = (MigrationConfig) input;
                UsbD2dMigrateService usbService = (UsbD2dMigrateService) t;
                ThreadPoolExecutor executor = usbService.executor;
                // Case 4 uses the same service object as both target and Context. It supplies the
                // executor, the state holder, and the context for the preferences and for the
                // Blockstore helper, which is built with default options.
                Context context = (Context) t;
                DeviceEnvironment environment = DeviceEnvironment.getInstance(context);
                SessionPreferences preferences = new SessionPreferences(context);
                Object blockstoreLogger = BlockstoreApiHelper.logger;
                BlockstoreContext blockstoreContext = BlockstoreClients.create(context);
                ApiOptions apiOptions = ApiOptions.DEFAULT;
                BlockstoreApiHelper blockstoreApiHelper = new BlockstoreApiHelper(blockstoreContext, apiOptions);
                AppDataHelper stateHolder = (AppDataHelper) usbService.stateHolder;
                // Builds a new session on each call; this branch stores nothing on the service.
                return new SmartDeviceSession(context, executor, environment, preferences, blockstoreApiHelper, migrationConfig, stateHolder);
            case 5:
                MigrationConfig migrationConfig2 = (MigrationConfig) input;
                ThreadPoolExecutor executor2 = ((WifiD2dMigrateService) t).executor;
                Context context2 = (Context) t;
                DeviceEnvironment environment2 = DeviceEnvironment.getInstance(context2);
                SessionPreferences preferences2 = new SessionPreferences(context2);
                Object wifiHelperLogger = WifiConnectionHelper.logger;
                NetworkClient networkClient = new NetworkClient(context2);
                // Case 5: the Wi-Fi flow gets its own connection helper over a new NetworkClient
                // for the service context.
                WifiConnectionHelper connectionHelper = new WifiConnectionHelper(networkClient);
                return new WifiD2dFlow(context2, executor2, environment2, preferences2, connectionHelper, migrationConfig2);
            case 6:
                MigrationConfig migrationConfig3 = (MigrationConfig) input;
                Object pageNames = IosWifiSession.PAGE_NAMES;
                ThreadPoolExecutor executor3 = ((WifiD2dMigrateService) t).executor;
                Context context3 = (Context) t;
                DeviceEnvironment environment3 = DeviceEnvironment.getInstance(context3);
                SessionPreferences preferences3 = new SessionPreferences(context3);
                // Case 6 builds an iOS Wi-Fi session from a Wi-Fi service target and the input
                // config.
                return new IosWifiSession(context3, executor3, environment3, preferences3, migrationConfig3);
            case 7:
                String str = (String) input;
                IosLauncherRestore iosLauncherRestore = (IosLauncherRestore) t;
                // Case 7 builds the name map once per IosLauncherRestore and reuses it afterwards.
                // Later changes to the permission states or to the mapping flag are therefore not
                // seen by that instance.
                if (iosLauncherRestore.values == null) {
                    MigrationSession migrationSession = MigrationSession.getInstance();
                    // Starts from the checked permission-state entries, or from an empty map when
                    // there are none. Collectors.toMap throws IllegalStateException if two entries
                    // map to the same key.
                    iosLauncherRestore.values = migrationSession.getPermissionStates() == null ? new HashMap<>() : (Map) migrationSession.getPermissionStates().entrySet().stream().filter(ItemFilter.checkedEntryFilter).map(MappingFunctions.entryMapper).collect(Collectors.toMap(MappingFunctions.mappedKey, MappingFunctions.mappedValue));
                    // Adds entries parsed from the app-name mapping flag for this device id.
                    // Because putAll is used, these replace permission-state entries that have the
                    // same key.
                    iosLauncherRestore.values.putAll((Map) MapParsers.parse(IosMigrationFlags.instance.get().appNameMapping().value, Optional.of(iosLauncherRestore.deviceId)).entrySet().stream().filter(new RestorePredicate(iosLauncherRestore, 7)).collect(Collectors.toMap(MappingFunctions.entryKey, MappingFunctions.entryValue)));
                }
                if (!iosLauncherRestore.values.containsKey(str)) {
                    IosLauncherRestore.LOG.info("%s can't be converted to Android app.", str);
                }
                // A name with no mapping yields an empty string, never null, after being logged
                // above.
                return iosLauncherRestore.values.containsKey(str) ? (String) iosLauncherRestore.values.get(str) : "";
            case 8:
                // Case 8 returns the new network id from addNetwork, which is -1 when the add
                // fails.
                return ((WifiManager) t).addNetwork((WifiConfiguration) input);
            case 9:
                return ((WifiConfigRestorer) t).handleFile((File) input);
            case 10:
                // Case 10 enables the given network id without disabling the other networks, and
                // returns whether the call succeeded.
                return ((WifiConfigRestorer) t).wifiManager.enableNetwork((Integer) input, false);
            case 11:
                IosCalendarEvent event = (IosCalendarEvent) input;
                CalendarEvent calendarEvent = new CalendarEvent();
                // Case 11 converts an iOS calendar event to a CalendarEvent. Optional fields are
                // read only when their presence bit is set.
                calendarEvent.id = IosCalendarUtil.buildMigrateLabel(event.uid);
                calendarEvent.summary = event.summary;
                StringBuilder sb = new StringBuilder();
                // Bit 4 marks that notes are present. For notes Bring slides and two attendees,
                // the text is Bring slides, a newline, the plural header for 2, and then each
                // attendee appended by the consumer.
                if ((event.presenceBits & 4) != 0) {
                    sb.append(event.notes);
                }
                int size = event.attendees.size();
                if (size > 0) {
                    sb.append("\n");
                    sb.append(((Context) t).getResources().getQuantityString(R.plurals.external_attendees_header, size));
                    event.attendees.stream().forEach(new DispatchingConsumer(sb, 11));
                }
                calendarEvent.description = sb.toString();
                calendarEvent.location = event.location;
                TimeValue startTime = event.start;
                // A missing start or end falls back to the default instance's seconds rather than
                // failing.
                if (startTime == null) {
                    startTime = TimeValue.DEFAULT_INSTANCE;
                }
                double startSeconds = startTime.seconds;
                // Bits 128 and 256 mark that the start and end zones are present. Without the bit,
                // the value _float is passed instead.
                String startZone = (event.presenceBits & 128) != 0 ? event.startTimeZone : "_float";
                calendarEvent.start = IosCalendarUtil.createDateTimeValue(startSeconds, startZone, event.allDay, true);
                TimeValue endTime = event.end;
                if (endTime == null) {
                    endTime = TimeValue.DEFAULT_INSTANCE;
                }
                double endSeconds = endTime.seconds;
                String endZone = (event.presenceBits & 256) != 0 ? event.endTimeZone : "_float";
                calendarEvent.end = IosCalendarUtil.createDateTimeValue(endSeconds, endZone, event.allDay, false);
                Optional recurrenceRule = Optional.empty();
                // Recurrence is built only when bit 1024 is set; otherwise
                // calendarEvent.recurrence stays null.
                if ((event.presenceBits & 1024) != 0) {
                    RecurrenceRule rule = event.recurrence;
                    if (rule == null) {
                        rule = RecurrenceRule.DEFAULT_INSTANCE;
                    }
                    int frequency = 1;
                    int frequencyNumber = ProtoEnumHelper.forNumber(rule.frequency);
                    if (frequencyNumber != 0) {
                        frequency = frequencyNumber;
                    }
                    // The frequency number, with 0 treated as 1, is shifted down by one: 3 becomes
                    // 2, and 0 becomes 1 and then 0.
                    frequency--;
                    int interval = rule.interval;
                    double until = Double.NaN;
                    // until stays NaN unless the rule's bit 4 marks an end time.
                    if ((rule.presenceBits & 4) != 0) {
                        TimeValue untilTime = rule.until;
                        if (untilTime == null) {
                            untilTime = TimeValue.DEFAULT_INSTANCE;
                        }
                        until = untilTime.seconds;
                    }
                    recurrenceRule = IosCalendarUtil.buildRecurrenceRule(frequency, interval, until, String.valueOf(rule.count));
                }
                // An empty Optional from the rule builder also leaves recurrence null.
                calendarEvent.recurrence = recurrenceRule.isPresent() ? FrozenList.single((String) recurrenceRule.get()) : null;
                ReminderSettings reminderSettings = new ReminderSettings();
                // Defaults are turned off even when the event has no alarms, which leaves an empty
                // overrides list.
                reminderSettings.useDefault = Boolean.FALSE;
                ImmutableListBuilder overridesBuilder = FrozenList.builder();
                FrozenList.copyOf(event.alarms).stream().forEach(new DispatchingConsumer(overridesBuilder, 10));
                reminderSettings.overrides = overridesBuilder.build();
                calendarEvent.reminders = reminderSettings;
                return calendarEvent;
            case 12:
                // Cases 12 and 13 wrap the input connection or channel in a session that reports
                // to the listener target.
                return new ConnectionSession((TransportListener) t, (TransportConnection) input);
            case 13:
                return new ChannelSession((TransportListener) t, (TransportChannel) input);
            case 14:
                Transport channelTransport = (Transport) input;
                Object channelLogger = TransportChannel.logger;
                // Case 14 builds the same kind of channel as case 15 below.
                return new TransportChannel(channelTransport, ((TransportHub) t).executor);
            case 15:
                Transport connectionTransport = (Transport) input;
                Object connectionLogger = TransportChannel.logger;
                TransportHub hub = (TransportHub) t;
                // A transport to a device is used through a channel on the hub's executor.
                return new TransportChannel(connectionTransport, hub.executor);
            case 16:
                // Case 16 requires the input to also be an AlarmErrorReporter, because it is cast
                // to one.
                BackupCallback backupCallback = (BackupCallback) input;
                Object transferLogger = HotspotManager.logger;
                // The session's hotspot, reporting to the session's metrics.
                return new HotspotManager(((IosWifiSession) t).context, (AlarmErrorReporter) backupCallback);
            default:
                // Default: a plain map lookup, which gives null for a missing key.
                return ((Map) t).get((String) input);
        }
    }

    @Override
    public final Function compose(Function before) {
        // As with andThen, every selector takes the interface default.
        switch (selector) {
            case 0:
                return Function.super.compose(before);
            case 1:
                return Function.super.compose(before);
            case 2:
                return Function.super.compose(before);
            case 3:
                return Function.super.compose(before);
            case 4:
                return Function.super.compose(before);
            case 5:
                return Function.super.compose(before);
            case 6:
                return Function.super.compose(before);
            case 7:
                return Function.super.compose(before);
            case 8:
                return Function.super.compose(before);
            case 9:
                return Function.super.compose(before);
            case 10:
                return Function.super.compose(before);
            case 11:
                return Function.super.compose(before);
            case 12:
                return Function.super.compose(before);
            case 13:
                return Function.super.compose(before);
            case 14:
                return Function.super.compose(before);
            case 15:
                return Function.super.compose(before);
            case 16:
                return Function.super.compose(before);
            default:
                return Function.super.compose(before);
        }
    }
}
