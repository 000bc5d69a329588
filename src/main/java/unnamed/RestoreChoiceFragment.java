/*
 * Drives the screen where the user picks which data categories to copy. The screen shows a size
 * summary, a progress bar measured against backupSize, and a time estimate. newInstance packs
 * counts and sizes from a MigrationSession into arguments, and onCreate reads them back.
 * onCreateView builds list rows from the session's filtered and sorted item selections, inflates
 * the header and footer views, and wires the footer buttons. It then runs onSelectionChanged,
 * updateLabels and updateChooseLabel in that order. Each selection change recomputes selectedSize,
 * skippedSize and transferSize, which updateLabels and updateFooter read to colour the labels and
 * pick footer actions; before the host's onContinue, missing contacts or call-log permissions are
 * requested, and denied categories are deselected and disabled.
 */
package unnamed;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Annotation;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.setupdesign.GlifListLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public final class RestoreChoiceFragment extends BaseSetupFragment implements ProgressListener, SelectionListener {
    /**
     * Sum of estimateSize over selected choices plus extraSize. It is compared with backupSize to
     * detect a selection over the limit.
     */
    private long selectedSize;

    /**
     * estimateSize of the selected photo batch, or 0 when none is selected. selectedSize minus
     * this value tells whether the rest of the selection would fit.
     */
    private long skippedSize;

    /**
     * Built like selectedSize but from per-choice transfer estimates. It is divided by throughput
     * to give the time shown in statusLabel.
     */
    private long transferSize;

    public boolean isIosTransfer;

    /**
     * Size of the selected apps, from the apps_selected_size argument. Every recompute adds it to
     * both selectedSize and transferSize.
     */
    public long extraSize;

    public dpm<AppEntry, Boolean> appSelections;

    public GlifListLayout layout;
    
    public MigrationSession restoreSession;

    /**
     * -1 when unknown. Any value above 0 counts as a selection even when no category row is
     * checked.
     */
    public int selectedAppCount;

    /**
     * From apps_total. It is -1 when the session had no permission states, and 0 or -1 keeps the
     * default footer text.
     */
    public int appCount;
    
    ProgressBar progressBar;

    FooterBar footer;

    TextView statusLabel;

    TextView progressLabel;

    private String accountName;

    private boolean appPickerShown;

    private View headerView;

    private RestoreChoiceAdapter2 adapter;

    private TextView chooseLabel;

    private TextAppearanceSpan selectedSpan;
    
    private static final TagLogger LOG = new TagLogger("RestoreFragment");

    /**
     * Maps categories to configs reported to DownloadRequirementPersistor. onCreate puts its
     * single entry.
     */
    private final Map<TransferCategory, BackupConfig> typeMappings = new EnumMap<>(
    TransferCategory.class);

    /**
     * Rows handed to the adapter: marker rows at both ends, an optional EmptyMarker, and
     * RestoreChoice2 rows in between.
     */
    private final List<Object> rows = new ArrayList<>();

    private BroadcastReceiver linkReceiver;

    /**
     * Null until onCreateView reads the session estimate. While null, the progress bar stays
     * indeterminate and updateFooter skips the over-limit case.
     */
    private Long backupSize = null;

    private long iosBackupSize;

    /**
     * Starts true and is recomputed by every onSelectionChanged before updateFooter reads it.
     */
    private boolean hasSelection = true;

    @Override
    public final int getMetricsCategory() {
        return 20;
    }

    @Override
    public final void onSelectionsLoaded(List<AppEntry> appEntries, List<AppEntry> selectedApps, String str) {
        if (appEntries == null) {
            return;
        }
        selectedAppCount = SelectionCounts.countEntries(appEntries);
        appCount = appEntries.size();
        adapter.notifyDataSetChanged();
        updateFooterLabel();
        onSelectionChanged();
    }

    /** Opens the sub-screens of this screen. */
    final RestoreChoiceNavigator getNavigator() {
        return new RestoreChoiceNavigator(this.restoreSession);
    }

    /** The label above the choices; in the second phase only what is left is chosen. */
    private CharSequence chooseLabelFor(boolean isSecondPhase) {
        return getText(isSecondPhase ? com.google.android.apps.pixelmigrate.R.string.restore_choice_choose_remaining : com.google.android.apps.pixelmigrate.R.string.restore_choice_choose);
    }

    /**
     * The host activity must implement RestoreChoiceCallbacks, or this cast throws
     * ClassCastException.
     */
    final RestoreChoiceCallbacks getHostActivity() {
        return (RestoreChoiceCallbacks) requireHostActivity();
    }

    @Override
    public final void updateChooseLabel() {
        // 0 and 8 are View.VISIBLE and View.GONE, so the label shows only while the session is
        // idle.
        this.chooseLabel.setVisibility(!this.restoreSession.isNotIdle() ? 0 : 8);
        updateFooter();
    }

    /**
     * -1 marks a missing map; onCreateView treats -1 as unknown and falls back to the host's
     * restored results.
     */
    public static int countSelected(Map<AppEntry, Boolean> map) {
        if (map == null) {
            return -1;
        }
        return SelectionCounts.countTrue(map);
    }

    public static int countTotal(Map<AppEntry, Boolean> map) {
        if (map == null) {
            return -1;
        }
        return map.size();
    }

    /**
     * Picks the footer state in priority order: idle session, over the limit, nothing selected,
     * normal. The over-limit case applies only when the flag is on and backupSize is known.
     */
    private void updateFooter() {
        if (!this.restoreSession.isNotIdle()) {
            setFooterAction(null);
        } else if (FeatureFlags.disableD2dCopyButtonIfOverSpaceLimit.get().booleanValue() && this.backupSize != null && this.selectedSize > this.backupSize.longValue()) {
            // Example: backupSize 10 GB, selectedSize 12 GB, photo batch 5 GB gives 7 < 10, so the
            // button shows with action 4. With a 1 GB batch, 11 is not below 10, so the next
            // branch runs.
            if (this.selectedSize - this.skippedSize < this.backupSize.longValue()) {
                this.footer.setButtonVisible(true);
                this.footer.setButtonText(getString(2131886412));
                this.footer.primaryAction = new ActionClickListener(this, 4);
                return;
            }
            // Even without the photo batch the selection exceeds backupSize, so the button is
            // hidden and action 5 is set as the secondary action.
            setFooterAction(new ActionClickListener(this, 5));
        } else if (!this.hasSelection) {
            setFooterAction(new ActionClickListener(this, 6));
        } else {
            this.footer.setButtonVisible(true);
            this.footer.setButtonText(getString(2131886178));
            // Clears any secondary action left by an earlier pass.
            this.footer.secondaryAction = null;
            this.footer.primaryAction = new ActionClickListener(this, 0);
        }
    }

    /**
     * account_name carries the session ID, which onCreate may replace. A null permission map
     * yields counts of -1 and a selected size of 0.
     */
    public static RestoreChoiceFragment newInstance(MigrationSession session) {
        RestoreChoiceFragment fragment = new RestoreChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_name", session.getSessionId());
        dpm<AppEntry, Boolean> permStates = session.getPermissionStates();
        bundle.putInt("apps_total", countTotal(permStates));
        bundle.putInt("apps_selected", countSelected(permStates));
        bundle.putLong("apps_selected_size", permStates == null ? 0 : ApkDetailsManager.calculateTotalSize(session, permStates));
        bundle.putBoolean("is_ios_transfer", session.isStateFlagSet());
        bundle.putLong("ios_backup_size", session.getPrimaryPlan().estimatedBytes);
        bundle.putBoolean("app_picker_was_shown", session.isBannerShown());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        accountName = getArguments().getString("account_name");
        appPickerShown = getArguments().getBoolean("app_picker_was_shown");
        isIosTransfer = getArguments().getBoolean("is_ios_transfer");
        extraSize = getArguments().getLong("apps_selected_size");
        iosBackupSize = getArguments().getLong("ios_backup_size");
        appCount = getArguments().getInt("apps_total");
        typeMappings.put(TransferCategory.MMS_ATTACHMENTS, BackupConfig.MMS_ATTACHMENTS);
        // When isIosTransfer is set, the first device account's name replaces the session ID, but
        // only if such an account exists.
        if (isIosTransfer) {
            Account firstAccount = GoogleAccounts.getFirstAccount(getContext());
            if (firstAccount != null) {
                accountName = firstAccount.name;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LOG.verbose("onResume");
        if (RestoreHost.shouldUseSidecar(requireHostActivity(), isIosTransfer)) {
            RestoreHost restoreHost = RestoreHost.fromActivity(requireHostActivity().getFragmentManager());
            if (restoreHost != null) {
                restoreHost.listener = this;
            }
        }
        this.linkReceiver = new DisclaimerLearnMoreReceiver(this);
        BroadcastManager.getInstance(requireHostActivity()).register(this.linkReceiver, new IntentFilter("com.google.android.setupwizard.LINK_SPAN_CLICKED"));
    }

    @Override
    public final void onPause() {
        super.onPause();
        LOG.verbose("onPause");
        // Unregistering before nulling keeps exactly one registration per resume/pause cycle.
        BroadcastManager.getInstance(requireHostActivity()).unregister(this.linkReceiver);
        this.linkReceiver = null;
        if (RestoreHost.shouldUseSidecar(requireHostActivity(), isIosTransfer)) {
            RestoreHost restoreHost = RestoreHost.fromActivity(requireHostActivity().getFragmentManager());
            if (restoreHost != null) {
                restoreHost.listener = null;
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.layout = null;
        this.headerView = null;
        this.adapter = null;
        this.progressLabel = null;
        this.progressBar = null;
        this.statusLabel = null;
        this.footer = null;
        this.chooseLabel = null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                HashSet deniedCategories = new HashSet<>();
                for (int index = 0; index < permissions.length; index++) {
                    // A grant result of 0 is PackageManager.PERMISSION_GRANTED. A permission also
                    // counts as granted if isPermissionGranted reports it now.
                    if (!(grantResults[index] == 0 || isPermissionGranted(permissions[index]))) {
                        if (permissions[index].equals("android.permission.READ_CONTACTS") || permissions[index].equals("android.permission.WRITE_CONTACTS")) {
                            deniedCategories.add(TransferCategory.CONTACTS);
                        } else if (permissions[index].equals("android.permission.READ_CALL_LOG") || permissions[index].equals("android.permission.WRITE_CALL_LOG")) {
                            deniedCategories.add(TransferCategory.CALL_LOGS);
                        }
                    }
                }
                if (!deniedCategories.isEmpty()) {
                    for (Object next : rows) {
                        if (next instanceof RestoreChoice2) {
                            RestoreChoice2 restoreChoice = (RestoreChoice2) next;
                            if (deniedCategories.contains(restoreChoice.category)) {
                                restoreChoice.selected = false;
                                restoreChoice.enabled = false;
                            }
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing when detached or after onDestroyView. Otherwise it fills progressLabel with the
     * size summary, sets the bar from selectedSize over backupSize, and sets statusLabel to an
     * over-limit warning or a time estimate. It finishes by refreshing the footer.
     */
    final void updateLabels() {
        Spannable spannable;
        if (!isAdded()) {
            LOG.debug("RestoreChoiceFragment not attached to activity. Will not update labels.");
        } else if (this.layout == null) {
            LOG.debug("Fragment is destroyed, won't update labels.");
        } else if (this.backupSize == null) {
            this.progressBar.setIndeterminate(true);
            this.progressLabel.setVisibility(View.INVISIBLE);
        } else {
            this.progressBar.setIndeterminate(false);
            this.progressLabel.setVisibility(View.VISIBLE);
            // This template takes only the two parts of the selected-size range and leaves out
            // backupSize.
            if (BackupFeatureConfigProvider.instance.get().isHideDeviceSpaceInChooseWhatToCopy()) {
                AttachmentResolver formatSizeAttachmentResolver = SizeFormatter.formatSizeRange(requireHostActivity(), this.selectedSize);
                spannable = applySizeSpans(new SpannableString(TextUtils.expandTemplate(getText(2131886551), (CharSequence) formatSizeAttachmentResolver.first, (CharSequence) formatSizeAttachmentResolver.second)));
            } else {
                spannable = buildSummary();
            }
            // The content description always uses the full summary, backupSize included, even when
            // the visible text omits it.
            this.progressBar.setContentDescription(buildSummary().toString());
            // The bar's maximum of 1000, set in onCreateView, is the scale this update fills.
            SizeFormatter.updateProgress(this.selectedSize, this.backupSize.longValue(), this.progressBar);
            int color;
            if (this.selectedSize > this.backupSize.longValue()) {
                color = resolveThemeColor(getContext(), 2130968766);
                // Drops the selectedSpan styling from the summary before the warning colour is
                // applied.
                spannable.removeSpan(this.selectedSpan);
                this.progressLabel.setTextColor(color);
                this.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                this.statusLabel.setText(2131886503);
                this.statusLabel.setTextColor(color);
            } else {
                int secondaryColor = resolveThemeColor(getContext(), android.R.attr.textColorSecondary);
                if (DeviceFeatures.isGlifEnabled(getContext())) {
                    this.progressLabel.setTextColor(secondaryColor);
                    color = secondaryColor;
                } else {
                    // Without GLIF the highlight span is dropped and the label takes a fixed
                    // colour resource instead of the theme's secondary colour.
                    spannable.removeSpan(this.selectedSpan);
                    color = secondaryColor;
                    this.progressLabel.setTextColor(ColorLookups.getColor(requireHostActivity(), 2131101062));
                }
                this.progressBar.getProgressDrawable().clearColorFilter();
                // Phase 2 takes its throughput from the Wi-Fi provider; any other phase uses the
                // flag value in bytes per minute.
                long longValue = MigrationSession.getActiveTransferPhase() == 2
                        ? WifiD2dFlagsProvider.INSTANCE.get().getTransferMinThroughputEstimate()
                        : FeatureFlags.d2dThroughputEstimateInBytesPerMinute.get().longValue();
                // Minutes are rounded up, then clamped to at least 60000 ms. Example: 250 MB at
                // 100 MB per minute gives ceil(2.5) = 3 minutes = 180000 ms, and a transferSize of
                // 0 shows one minute. When isUseNewEstimatedTimeCopy is true, the second template
                // is used.
                this.statusLabel.setText(TextUtils.expandTemplate(getText(true != DocumentTransferConfigProvider.isUseNewEstimatedTimeCopy() ? 2131886514 : 2131886515), SizeFormatter.formatDuration(requireHostActivity(), Math.max(TimeUnit.MINUTES.toMillis((long) Math.ceil(((double) this.transferSize) / ((double) longValue))), 60000))));
                this.statusLabel.setTextColor(color);
            }
            this.progressLabel.setText(spannable);
            updateFooter();
        }
    }

    /**
     * Hides the button and resets its text. The given listener, or null, becomes the secondary
     * action.
     */
    private void setFooterAction(View.OnClickListener onClickListener) {
        this.footer.setButtonVisible(false);
        this.footer.setButtonText(getString(2131886178));
        this.footer.secondaryAction = onClickListener;
    }

    /**
     * Copies the text and styles each range annotated with key id and value selected_size. Each
     * such range gets selectedSpan plus an absolute size from a dimension resource. Because
     * selectedSpan is one object, a second matching range would move it rather than add a copy.
     */
    private Spannable applySizeSpans(SpannableString spannable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannable);
        int length = spannable.length();
        for (Annotation annotation : (Annotation[]) spannable.getSpans(0, length, Annotation.class)) {
            if ("id".equals(annotation.getKey()) && "selected_size".equals(annotation.getValue())) {
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getResources().getDimension(2131165918));
                int spanStart = spannable.getSpanStart(annotation);
                int spanEnd = spannable.getSpanEnd(annotation);
                spannableStringBuilder.setSpan(this.selectedSpan, spanStart, spanEnd, spannable.getSpanFlags(this.selectedSpan));
                spannableStringBuilder.setSpan(absoluteSizeSpan, spanStart, spanEnd, spannable.getSpanFlags(absoluteSizeSpan));
            }
        }
        return spannableStringBuilder;
    }

    private void updateFooterLabel() {
        // Example: with isIosTransfer set, the flag on, the picker not yet shown and appCount 5,
        // the alternate text is used. appCount 0 or -1 keeps the default.
        if (!isIosTransfer || !FeatureFlags.enableIosAppMatchingInD2dMigrate.get().booleanValue() || appPickerShown || appCount <= 0) {
            this.footer.setButtonText(getString(2131886178));
        } else {
            this.footer.setButtonText(getString(2131886573));
        }
    }

    private Spannable buildSummary() {
        // Fills the template with both parts of the selected-size range and the formatted
        // backupSize, which must already be non-null.
        AttachmentResolver formatSizeAttachmentResolver = SizeFormatter.formatSizeRange(requireHostActivity(), this.selectedSize);
        return applySizeSpans(new SpannableString(TextUtils.expandTemplate(getText(2131886550), (CharSequence) formatSizeAttachmentResolver.first, (CharSequence) formatSizeAttachmentResolver.second, SizeFormatter.formatBackupSize(requireHostActivity(), this.backupSize))));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LOG.verbose("onCreateView");
        this.restoreSession = MigrationSession.getInstance();
        // rows outlives the view, so it is cleared before rebuilding.
        this.rows.clear();
        this.rows.add(new EmptyMarkerTwo());
        if (RestoreHost.shouldUseSidecar(requireHostActivity(), isIosTransfer)) {
            // Defaults to -1 when the argument is absent, so the host's results can fill it below.
            this.selectedAppCount = getArguments().getInt("apps_selected", -1);
            LOG.debug("arg apps selected: %d", this.selectedAppCount);
            RestoreHost restoreHost = RestoreHost.fromActivity(requireHostActivity().getFragmentManager());
            if (restoreHost != null) {
                restoreHost.listener = this;
                if (this.selectedAppCount == -1 && restoreHost.hasRestoredApps()) {
                    this.selectedAppCount = SelectionCounts.countEntries(restoreHost.results);
                }
            }
            // -1 (unknown) or a positive count adds the EmptyMarker row; 0 leaves it out.
            if (this.appCount == -1 || this.appCount > 0) {
                this.rows.add(new EmptyMarker());
            }
        }
        // Filtering depends on whether any device account exists. The sorted result replaces the
        // session's selections, so the loop below sees the sorted order.
        dpi<RestoreChoice2> transferables = BackupChoices.filterTransferables(this.restoreSession.getItemSelections(), GoogleAccounts.hasAccounts(requireHostActivity()));
        this.restoreSession.setItemSelections(BackupChoices.sortByFlavorOrder(transferables));
        Context context = getContext();
        List choices = dpi.o(transferables);
        // Collects the config of every transferable choice whose category appears in typeMappings.
        Set keySet = this.typeMappings.keySet();
        ArrayList unavailableConfigs = new ArrayList<>();
        int size = choices.size();
        for (int i = 0; i < size; i++) {
            RestoreChoice2 restoreChoice = (RestoreChoice2) choices.get(i);
            if (keySet.contains(restoreChoice.category)) {
                unavailableConfigs.add(this.typeMappings.get(restoreChoice.category));
            }
        }
        DownloadRequirementPersistor.saveUnavailableFlavors(context, dpi.o(unavailableConfigs));
        List itemSelections = this.restoreSession.getItemSelections();
        int size2 = itemSelections.size();
        for (int i = 0; i < size2; i++) {
            RestoreChoice2 restoreChoice2 = (RestoreChoice2) itemSelections.get(i);
            // Only expanded choices that can transfer become rows; the rest stay in the session
            // but are not shown.
            if (restoreChoice2.expanded && restoreChoice2.canTransfer()) {
                this.rows.add(restoreChoice2);
            }
        }
        this.rows.add(new EmptyMarkerTwo());
        this.adapter = new RestoreChoiceAdapter2(getContext(), this, this.restoreSession, this.rows);
        this.layout = (GlifListLayout) layoutInflater.inflate(2131558484, viewGroup, false);
        setupLayout(this.layout, 2131886274);
        boolean isGlifEnabled = DeviceFeatures.isGlifEnabled(requireHostActivity());
        // GLIF devices get a different header layout, which is also placed differently below.
        this.headerView = isGlifEnabled ? layoutInflater.inflate(2131558539, this.layout.v(), false) : layoutInflater.inflate(2131558540, this.layout.v(), false);
        View view = this.headerView;
        boolean isSecondPhase = MigrationSession.getActiveTransferPhase() == 2;
        this.chooseLabel = (TextView) view.findViewById(2131362093);
        this.chooseLabel.setText(chooseLabelFor(isSecondPhase));
        this.progressLabel = (TextView) view.findViewById(2131362189);
        this.progressBar = (ProgressBar) view.findViewById(2131362095);
        // 1000 steps give SizeFormatter.updateProgress a fine-grained scale.
        this.progressBar.setMax(1000);
        this.statusLabel = (TextView) view.findViewById(2131362092);
        if (DeviceFeatures.isGlifEnabled(getContext())) {
            TextHelper.applyTextStyle(this.progressLabel);
            TextHelper.applyTextStyle(this.statusLabel);
            TextHelper.applyTextStyle(this.chooseLabel);
            this.chooseLabel.setTextColor(resolveThemeColor(getContext(), 2130968766));
        }
        // Recreated with each view; applySizeSpans and updateLabels use this instance.
        this.selectedSpan = new TextAppearanceSpan(getContext(), 2131952312);
        View footerView = layoutInflater.inflate(2131558505, this.layout.v(), false);
        MigrationSession migrationSession = this.restoreSession;
        if (DeviceFeatures.isGlifEnabled(getContext())) {
            SetupStatsUtil.applyConfiguredPadding(footerView);
        }
        View accountView = footerView.findViewById(2131361870);
        // The account view is hidden when the device has no accounts.
        if (!GoogleAccounts.hasAccounts(requireHostActivity())) {
            accountView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) footerView.findViewById(2131362091);
        CharSequence deviceName = DeviceInfo5.getDeviceName(getContext());
        textView.setText(TextUtils.expandTemplate(getText(2131886493), deviceName));
        bmm.a(textView, textView, "restore_choice_data_disclaimer_learn_more");
        TextView textView2 = (TextView) footerView.findViewById(2131362096);
        List itemSelections2 = migrationSession.getItemSelections();
        // The first CONTACTS choice with transfer data decides; without one, this stays false.
        boolean contactsSelected = false;
        if (itemSelections2 != null && !itemSelections2.isEmpty()) {
            int size3 = itemSelections2.size();
            int i = 0;
            while (true) {
                if (i >= size3) {
                    break;
                }
                RestoreChoice2 restoreChoice3 = (RestoreChoice2) itemSelections2.get(i);
                if (restoreChoice3.category == TransferCategory.CONTACTS && restoreChoice3.hasTransferData()) {
                    contactsSelected = restoreChoice3.selected;
                    break;
                }
                i++;
            }
        }
        // The account notice is hidden when there is no account name. When isIosTransfer is not
        // set, it is also hidden unless contacts are selected.
        if (TextUtils.isEmpty(accountName) || (!isIosTransfer && !contactsSelected)) {
            textView2.setVisibility(View.GONE);
        } else {
            // When isIosTransfer is set, the string depends on contactsSelected and on
            // shouldTransferIosNotes. Otherwise one fixed string is used.
            CharSequence formattedString = getFormattedString(isIosTransfer ? contactsSelected ? true != BackupFeatureConfigProvider.shouldTransferIosNotes() ? 2131886508 : 2131886511 : true != BackupFeatureConfigProvider.shouldTransferIosNotes() ? 2131886509 : 2131886510 : 2131886506, accountName);
            textView2.setText(formattedString);
        }
        // Counts every row except the EmptyMarkerTwo ones, for the accessibility delegate.
        int itemCount = 0;
        for (Object next : this.rows) {
            if (!(next instanceof EmptyMarkerTwo)) {
                itemCount++;
            }
        }
        GlifListLayout glifListLayout = this.layout;
        ListView listView = glifListLayout.v();
        // With GLIF the header sits in a container outside the list. Otherwise it is a
        // non-selectable list header.
        if (isGlifEnabled) {
            ((LinearLayout) glifListLayout.findViewById(2131362190)).addView(this.headerView);
        } else {
            listView.addHeaderView(this.headerView, null, false);
        }
        listView.addFooterView(footerView, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this.adapter);
        listView.setAccessibilityDelegate(new GridAccessibilityDelegate(itemCount));
        dcd footerBarMixin = this.layout.j(dcd.class);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(getContext());
        // Primary button uses action 2 and the secondary button action 3; ActionClickListener
        // interprets these codes.
        buttonConfigBuilder.listener = new ActionClickListener(this, 2);
        buttonConfigBuilder.type = 5;
        buttonConfigBuilder.styleResId = 2131952121;
        footerBarMixin.f(buttonConfigBuilder.build());
        // Must be assigned before updateFooterLabel and the updateFooter calls that follow.
        this.footer = footerBarMixin.e;
        updateFooterLabel();
        ButtonConfigBuilder buttonConfigBuilder2 = new ButtonConfigBuilder(getContext());
        buttonConfigBuilder2.setText(2131886133);
        buttonConfigBuilder2.listener = new ActionClickListener(this, 3);
        buttonConfigBuilder2.type = 7;
        buttonConfigBuilder2.styleResId = 2131952122;
        footerBarMixin.g(buttonConfigBuilder2.build());
        // Read before the calls below, so the bar can become determinate and the over-limit checks
        // can apply.
        this.backupSize = this.restoreSession.getEstimatedBytes();
        onSelectionChanged();
        // Called explicitly because onSelectionChanged skips updateLabels when all totals equal
        // their old values. That happens on a fresh fragment with nothing selected and extraSize
        // 0.
        updateLabels();
        updateChooseLabel();
        return this.layout;
    }

    @Override
    public final void onSelectionChanged() {
        this.hasSelection = false;
        long selectedTotal = 0;
        long transferTotal = 0;
        long photoBatchSize = 0;
        boolean hasIosAttachmentBackupSetBeenAssigned = false;
        for (int i = 0; i < this.adapter.getCount(); i++) {
            if (this.adapter.getItem(i) instanceof RestoreChoice2) {
                RestoreChoice2 restoreChoice2 = (RestoreChoice2) this.adapter.getItem(i);
                if (restoreChoice2.selected) {
                    this.hasSelection = true;
                    if (restoreChoice2.isPhotoBatch()) {
                        BackupEntry backupEntry = restoreChoice2.entries.get(0);
                        MigrationSession migrationSession = this.restoreSession;
                        // Without an estimated size yet (null) the batch has no limit.
                        long backupLimit = this.backupSize != null ? this.backupSize : Long.MAX_VALUE;
                        // Uses the sizes from the previous pass, since the fields are updated only
                        // after this loop.
                        long remainingSize = this.selectedSize - this.skippedSize;
                        PhotosAndVideosPickerOptionSet withVideos = PhotosAndVideosPickerOptionSetFactory.createOptionSet(PhotosAndVideosPickerOptionSetFactory.getItems(backupEntry), backupLimit, remainingSize);
                        // The second option set uses only the items that pass
                        // ItemFilter.notCompleteFilter.
                        PhotosAndVideosPickerOptionSet withoutVideos = PhotosAndVideosPickerOptionSetFactory.createOptionSet(dpi.o((List<BackupRecord>) PhotosAndVideosPickerOptionSetFactory.getItems(backupEntry).stream().filter(ItemFilter.notCompleteFilter).collect(Collectors.toList())), backupLimit, remainingSize);
                        PhotosAndVideosPickerOptionsBuilder optionsBuilder = new PhotosAndVideosPickerOptionsBuilder();
                        optionsBuilder.optionSetWithVideos = withVideos;
                        optionsBuilder.optionSetWithoutVideos = withoutVideos;
                        // Both option sets are required. A null from createOptionSet ends the pass
                        // with IllegalStateException naming the missing ones.
                        if (optionsBuilder.optionSetWithVideos == null || optionsBuilder.optionSetWithoutVideos == null) {
                            StringBuilder missing = new StringBuilder();
                            if (optionsBuilder.optionSetWithVideos == null) {
                                missing.append(" optionSetWithVideos");
                            }
                            if (optionsBuilder.optionSetWithoutVideos == null) {
                                missing.append(" optionSetWithoutVideos");
                            }
                            throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                        }
                        migrationSession.setTransferProfile(new PhotosAndVideosPickerOptions(optionsBuilder.optionSetWithVideos, optionsBuilder.optionSetWithoutVideos));
                        // If several photo batches are selected, the last one's estimate becomes
                        // skippedSize.
                        photoBatchSize = restoreChoice2.estimateSize();
                    }
                    selectedTotal += restoreChoice2.estimateSize();
                    long estimateSize;
                    if (restoreChoice2.isPhotoBatch()) {
                        // Reads the profile's total size from the session instance rather than the
                        // choice's own estimate.
                        estimateSize = MigrationSession.getInstance().getProfile().totalSizeInBytes;
                    } else {
                        // Bytes assumed per app-data record. Example: 30 s at 60,000,000 bytes per
                        // minute gives 30,000,000 bytes, so 4 records add 120,000,000.
                        long longValue = (((long) FeatureFlags.d2dAppDataTransferDurationEstimateInSecs.get().intValue()) * FeatureFlags.d2dThroughputEstimateInBytesPerMinute.get().longValue()) / 60;
                        estimateSize = 0;
                        for (BackupEntry backupEntry3 : restoreChoice2.entries) {
                            BackupItem backupItem = backupEntry3.item;
                            if (backupItem == null) {
                                backupItem = BackupItem.DEFAULT_INSTANCE;
                            }
                            String str = backupItem.name;
                            if (str.equals("appdata")) {
                                estimateSize += ((long) backupEntry3.records.size()) * longValue;
                            } else {
                                for (BackupRecord backupRecord : backupEntry3.records) {
                                    estimateSize += backupRecord.size;
                                }
                            }
                        }
                    }
                    // Applies only when isIosTransfer is set. The first entry's item name decides
                    // whether iosBackupSize replaces the computed estimate.
                    if (isIosTransfer && !restoreChoice2.entries.isEmpty()) {
                        BackupItem backupItem2 = restoreChoice2.entries.get(0).item;
                        if (backupItem2 == null) {
                            backupItem2 = BackupItem.DEFAULT_INSTANCE;
                        }
                        String str2 = backupItem2.name;
                        // The iOS backup size is counted only once, for the first attachment entry.
                        if (HandlerRegistry.isAttachmentType(str2) && iosBackupSize > 0) {
                            long attachmentSize;
                            if (hasIosAttachmentBackupSetBeenAssigned) {
                                attachmentSize = 0;
                            } else {
                                hasIosAttachmentBackupSetBeenAssigned = true;
                                attachmentSize = iosBackupSize;
                            }
                            estimateSize = attachmentSize;
                        }
                    }
                    transferTotal += estimateSize;
                }
            }
        }
        // Selected apps alone keep the footer out of the no-selection state.
        if (this.selectedAppCount > 0) {
            this.hasSelection = true;
        }
        long extra = this.extraSize;
        long newSelectedSize = selectedTotal + extra;
        long newTransferSize = transferTotal + extra;
        // Stores new totals and refreshes labels only if something changed. updateFooter runs on
        // every call.
        if (newSelectedSize != this.selectedSize || newTransferSize != this.transferSize || this.skippedSize != photoBatchSize) {
            this.selectedSize = newSelectedSize;
            this.skippedSize = photoBatchSize;
            this.transferSize = newTransferSize;
            updateLabels();
        }
        updateFooter();
    }

    /**
     * Collects missing contacts permissions for a selected CONTACTS choice with transfer data.
     * Call-log permissions are added only when isIosTransfer is set. If nothing is missing, the
     * host continues at once; otherwise it continues only after the permission request.
     */
    public final void requestPermissionsOrContinue() {
        MigrationSession migrationSession = this.restoreSession;
        ArrayList missingPermissions = new ArrayList<>();
        List itemSelections = migrationSession.getItemSelections();
        if (itemSelections != null && !itemSelections.isEmpty()) {
            int size = itemSelections.size();
            for (int i = 0; i < size; i++) {
                RestoreChoice2 restoreChoice = (RestoreChoice2) itemSelections.get(i);
                if (restoreChoice.category == TransferCategory.CONTACTS && restoreChoice.hasTransferData() && restoreChoice.selected) {
                    if (PermissionChecks.checkSelfPermission(getContext(), "android.permission.READ_CONTACTS") != 0) {
                        missingPermissions.add("android.permission.READ_CONTACTS");
                    }
                    if (PermissionChecks.checkSelfPermission(getContext(), "android.permission.WRITE_CONTACTS") != 0) {
                        missingPermissions.add("android.permission.WRITE_CONTACTS");
                    }
                } else if (isIosTransfer && restoreChoice.category == TransferCategory.CALL_LOGS && restoreChoice.selected) {
                    if (PermissionChecks.checkSelfPermission(getContext(), "android.permission.READ_CALL_LOG") != 0) {
                        missingPermissions.add("android.permission.READ_CALL_LOG");
                    }
                    if (PermissionChecks.checkSelfPermission(getContext(), "android.permission.WRITE_CALL_LOG") != 0) {
                        missingPermissions.add("android.permission.WRITE_CALL_LOG");
                    }
                }
            }
        }
        if (!missingPermissions.isEmpty()) {
            requestAppPermissions((String[]) missingPermissions.toArray(new String[0]));
        } else {
            getHostActivity().onContinue();
        }
    }

    @Override
    public final void onSizeChanged(int i, long value) {
        HostActivity activity = requireHostActivity();
        if (activity instanceof ProgressListener) {
            ((ProgressListener) activity).onSizeChanged(i, value);
        }
    }
}
