/*
 * Lists the account's backed-up devices and passes the one the user picks to the host's
 * DevicePickerListener. onCreateView creates the metrics logger and layout, shows an empty list
 * when no device list has been fetched yet, and registers RestoreStepCallback on the device
 * LiveData. populateDevices rebuilds the device group from scratch on each call, sets the header,
 * description and footer button to match an empty or non-empty list, stores the device count in
 * RestoreState.attempts and installs an accessibility delegate. onItemClicked finds the tapped
 * row's index, logs it with that count, and forwards the device.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.accounts.Account;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.setupdesign.GlifRecyclerLayout;
import com.google.android.setupdesign.items.DescriptionItem;
import com.google.android.setupdesign.items.ItemGroup;

import java.util.function.Supplier;

/** Fragment that shows available devices from the cloud for the current account. */
public final class DevicePickerFragment extends BaseSetupFragment
        implements DeviceListListener {

    public static final int DEFAULT_PICKER_ID = 0;
    private static final TaggedLogger logger = new TagLogger("DevicePickerFragment");
    public GlifRecyclerLayout layout;
    /**
     * Supplies the LiveData holding the fetched device list; it may be null, or hold no value yet.
     */
    private final Supplier<LiveData<ImmutableList<BackupDeviceInfo>>> devicesSupplier =
            new DependencySupplier(
                    this,
                    4);
    private CloudRestoreEventLogger metrics;

    /**
     * The account and the work-profile-only flag go into the arguments, so isWorkProfileAppsOnly
     * and the empty-list description can read them.
     */
    public static DevicePickerFragment newInstance(CloudRestoreParams data) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("restore_account", data.account);
        arguments.putBoolean(
                "is_work_profile_apps_only",
                data.isWorkProfileAppsOnly);
        DevicePickerFragment fragment = new DevicePickerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onItemClicked(ListItem item) {
        if (item instanceof DeviceItem) {
            // Stays -1 if the device group is missing or does not contain the item; it is still
            // logged and the device is still selected.
            int deviceIndex = -1;
            ItemGroup devices =
                    (ItemGroup)
                            ((ItemAdapter) layout.v())
                                    .findItemById(R.id.sud_items_devices);
            if (devices != null) {
                for (int j = 0; j < devices.aK(); j++) {
                    // Rows are matched by identity, so only the exact DeviceItem instance from the
                    // group matches.
                    if (devices.aM(j) == item) {
                        deviceIndex = j;
                        break;
                    }
                }
            } else {
                logger.warning("Device list is null");
            }
            // The device count that the last populateDevices call stored.
            int totalRestoreCount = RestoreState.getInstance().attempts;
            metrics.logRestoreStatus(totalRestoreCount, true, deviceIndex);
            DevicePickerListener listener = getListener();
            listener.onDeviceSelected(((DeviceItem) item).device);
            return;
        }
        logger.warning(
                "Unknown item in the devices list, type: %s.", item.getClass().getSimpleName());
    }

    /**
     * Binds a list of available devices to the specified {@link GlifRecyclerLayout}.
     *
     * @param layout The cloud restore device picker layout.
     * @param devices The list of devices from which to select.
     */
    public void populateDevices(GlifRecyclerLayout layout, ImmutableList<BackupDeviceInfo> devices) {
        ItemAdapter adapter = (ItemAdapter) layout.v();
        adapter.itemListener = this;

        // The count is recorded before any early return, so it holds even when the device group is
        // missing.
        RestoreState.getInstance().attempts = devices.size();
        DescriptionItem headerItem = (DescriptionItem) adapter.findItemById(R.id.sud_items_header);
        headerItem.l(layout);
        ItemGroup devicesList = (ItemGroup) adapter.findItemById(R.id.sud_items_devices);
        if (devicesList == null) {
            logger.warning("Device list is null");
            return;
        }

        FooterBarMixin footerBarMixin = layout.j(FooterBarMixin.class);
        if (!devicesList.a.isEmpty()) {
            // The old size is captured before clearing, because it is needed for the h call after
            // a.clear() has emptied the list.
            int ayv = devicesList.aK();
            for (ItemHierarchy listItemChild : devicesList.a) {
                // Each old child stops notifying the group before it is dropped.
                listItemChild.removeObserver(devicesList);
            }
            devicesList.b = true;
            devicesList.a.clear();
            devicesList.h(0, ayv);
        }
        // With no devices, the header names the account when one was passed, and the primary
        // button uses ClickHandler code 6.
        if (devices.isEmpty()) {
            setHeaderTitle(layout, 2131886200);
            Account data = (Account) l.getParcelable("restore_account");
            if (data != null) {
                headerItem.r(getString(2131886199, data.name));
            }

            ButtonConfigBuilder searchButton = new ButtonConfigBuilder(s());
            searchButton.setText(2131886573);
            searchButton.listener = new ClickHandler(this, 6);
            searchButton.buttonType = 5;
            searchButton.theme = 2131952121;
            footerBarMixin.f(searchButton.build());
        } else {
            // Title, description and secondary button text all depend on the work-profile-only
            // flag; the button uses ClickHandler code 7.
            boolean isWorkProfileOnly = isWorkProfileAppsOnly();
            setHeaderTitle(
                    layout,
                    (isWorkProfileOnly)
                            ? 2131886205
                            : 2131886204);
            if (isWorkProfileOnly) {
                headerItem.r(getString(2131886203));
            } else {
                headerItem.r(getString(2131886202));
            }

            for (int i = 0; i < devices.size(); i++) {
                BackupDeviceInfo item = devices.get(i);
                devicesList.l(new DeviceItem(this, item));
            }
            int skipButtonText =
                    (isWorkProfileOnly)
                            ? 2131886135
                            : 2131886134;
            ButtonConfigBuilder skipButton =
                    new ButtonConfigBuilder(s());
            skipButton.setText(skipButtonText);
            skipButton.listener = new ClickHandler(this, 7);
            skipButton.buttonType = 7;
            skipButton.theme = 2131952122;
            footerBarMixin.g(skipButton.build());
        }
        RecyclerView view = layout.w();
        // The delegate reports devices.size() plus the header, plus one more unless the
        // description uses layout 2131558504. For example, 3 devices with a counted description
        // give 5.
        view.N(new DescriptionItemAccessibilityDelegate(view, headerItem, devices));
    }

    public boolean isWorkProfileAppsOnly() {
        return l.getBoolean("is_work_profile_apps_only");
    }

    public DevicePickerListener getListener() {
        return (DevicePickerListener) w();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.metrics = CloudRestoreEventLogger.create(w());
        layout =
                (GlifRecyclerLayout) inflater.inflate(2131558473, parent, false);

        // Present the devices right away if they are already available, and listen for updates.
        LiveData<ImmutableList<BackupDeviceInfo>> availableDevicesLd =
                devicesSupplier.get();
        // A missing LiveData or a missing value both lead to the empty-list screen, so the view is
        // never left without content.
        if (availableDevicesLd == null || availableDevicesLd.a() == null) {
            // Without fetched devices, show that no devices are available.
            logger.error("Devices have not been fetched when DevicePickerFragment is shown!");
            populateDevices(layout, ImmutableList.q());
        }

        // The callback is registered even when no value is present yet, so the list can update
        // once devices arrive.
        if (availableDevicesLd != null) {
            availableDevicesLd.d(
                    this,
                    new RestoreStepCallback(this, 7));
        }

        return layout;
    }

    @Override
    public int getMetricsCategory() {
        return 28;
    }
}
