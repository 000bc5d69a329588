/*
 * Lets the user choose which backup categories to restore and checks the total size of the checked
 * choices against the backup limit. onCreateView builds the screen: a size header with a progress
 * bar and label, a footer row with device and account text, two footer buttons, and an adapter
 * list made of two fixed header items plus the host's choices in sorted order. It also creates
 * checkedStates and starts a StorageMeasurer, so it must run before onChoiceChanged or
 * updateFooterState. Each toggle goes through onChoiceChanged, which records the state, tells the
 * host about changes to choice 1, recomputes selectedBytes and refreshes the footer button.
 * updateLabels redraws the size text and the over-limit warning, and returns early until
 * backupSize is known and the views exist.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.icu.lang.UCharacter;
import android.icu.text.BreakIterator;
import android.os.Build;
import android.os.Bundle;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.setupdesign.GlifListLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Restore app choice fragment */
public final class CloudRestoreChoiceFragment extends BaseSetupFragment
        implements AdapterView.OnItemClickListener,
                AppChoiceListener {

    private static final TaggedLogger logger = new TagLogger("RestoreChoiceFragment");
    /**
     * A grant result for either of these permissions is what onRequestPermissionsResult checks
     * before it disables the choice with restoreId 3.
     */
    public static final ImmutableList<String> contactsPermissions =
            ImmutableList.s(
                    "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
    /**
     * Maps restoreId to checked state for toggleable choices only; the primary footer button is
     * enabled only while at least one value is true and the selection is not over the limit.
     */
    public Map<Integer, Boolean> checkedStates;
    View headerView;
    TextView sizeLabel;
    public GlifListLayout layout;
    FooterBar footerButton;
    /**
     * Stays null until a size is known; while null, updateLabels shows an indeterminate progress
     * bar and hides the size label.
     */
    Long backupSize;
    private RestoreChoiceAdapter adapter;
    private ProgressBar progressBar;
    private String accountName;
    /**
     * Sum of the lastUpdated values of every checked RestoreChoice in the adapter, compared
     * against backupSize.
     */
    private long selectedBytes = 0;
    private TextView warningView;
    /**
     * GONE in the wide layout and INVISIBLE otherwise, so the hidden warning in the narrow header
     * still takes up its space.
     */
    private int hiddenVisibility;
    /**
     * Result of the last full updateLabels pass; updateFooterState reads it to decide whether the
     * button stays disabled.
     */
    private boolean overLimit;
    /**
     * Host-provided apps after entries matching ItemFilter.selectedItemFilter are removed; when
     * checking choice 1, onChoiceChanged uses it to decide between onRetry and setSelectedItems.
     */
    private Set<AppEntry> selectedApps;
    private List<Object> items;
    private boolean isWideLayout;
    private int availableAppCount;

    /**
     * Keeps the button disabled but attaches a listener for taps on it, so a tap can still react;
     * the ClickHandler code tells the over-limit case (3) apart from the nothing-selected case
     * (4).
     */
    private void setFooterAction(View.OnClickListener onClickListener) {
        footerButton.setEnabled(false);
        footerButton.disabledClickListener = onClickListener;
    }

    private void updateSelectedSize() {
        long totalAppSize = 0;
        // Non-choice rows, such as the header, footer and divider items, sit in the same adapter
        // and are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!(adapter.getItem(i) instanceof RestoreChoice)) {
                continue;
            }

            RestoreChoice restoreChoice = (RestoreChoice) adapter.getItem(i);
            if (restoreChoice.isChecked()) {
                totalAppSize += restoreChoice.lastUpdated;
            }
        }

        // Labels are redrawn only when the total changes. For example, with 350 selected,
        // unchecking a 250 choice gives 100 and triggers a redraw, while toggling a choice worth 0
        // does not.
        if (totalAppSize != selectedBytes) {
            selectedBytes = totalAppSize;
            updateLabels();
        }
    }

    private void updateFooterState() {
        // Over-limit takes priority over an empty selection. With no toggleable choices,
        // checkedStates is empty, containsValue(true) is false, and the button stays disabled with
        // handler 4.
        if (overLimit) {
            setFooterAction(new ClickHandler(this, 3));
        } else if (!checkedStates.containsValue(true)) {
            setFooterAction(new ClickHandler(this, 4));
        } else {
            footerButton.setEnabled(true);
            footerButton.disabledClickListener = null;
        }
    }

    /**
     * Disables the contacts choice if the user has denied the Contacts permission with the
     * 'don't ask again' option.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled here; other requests are ignored.
        if (requestCode != 0) {
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            if (!contactsPermissions.contains(permissions[i])) {
                continue;
            }

            // A denial combined with no rationale to show is treated as "don't ask again". A plain
            // denial, where the rationale can still be shown, leaves the choice as it is.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(permissions[i])) {
                // User denied contacts permissions, uncheck and disable Contacts.
                logger.debug(
                        "Permissions for contacts denied with 'don't ask again'. Unchecking and" +
                                " disabling contacts.");
                for (int j = 0; j < adapter.getCount(); j++) {
                    if (!(adapter.getItem(j) instanceof RestoreChoice)) {
                        continue;
                    }

                    RestoreChoice restoreChoice = (RestoreChoice) adapter.getItem(j);
                    // The first choice with restoreId 3 is unchecked and disabled, so onItemClick
                    // will no longer toggle it.
                    if (restoreChoice.restoreId == 3) {
                        restoreChoice.setChecked(false);
                        restoreChoice.enabled = false;
                        adapter.notifyDataSetChanged();
                        // Sends the forced uncheck through the normal path, so checkedStates,
                        // selectedBytes and the footer state all reflect it.
                        onChoiceChanged(restoreChoice);
                        break;
                    }
                }

                // One denied contacts permission is enough to disable the choice, so the remaining
                // permissions are not checked.
                break;
            }
        }
    }

    public ChoiceListView getHost() {
        // Fails with ClassCastException if w() returns anything other than a ChoiceListView.
        return (ChoiceListView) w();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // accountName fills the footer account text, and availableAppCount decides whether a click
        // on choice 1 reaches the host.
        accountName = l.getString("arg_account_name");
        availableAppCount = l.getInt("arg_num_available_apps");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing layout makes a later updateLabels call return early instead of touching views
        // that are gone.
        layout = null;
        headerView = null;
        adapter = null;
        progressBar = null;
        footerButton = null;
        sizeLabel = null;
    }

    public void onChoiceChanged(RestoreChoice choice) {
        // Choices without a toggle never enter checkedStates and do not affect the size or the
        // footer.
        if (!choice.hasToggle) {
            return;
        }

        checkedStates.put(choice.restoreId, choice.isChecked());
        if (choice.isChecked()) {
            // Choice 1 is the app selection. Checking it with no selected apps asks the host to
            // retry; otherwise the host gets the filtered set. Unchecking it calls onSkip.
            if (choice.restoreId == 1) {
                if (selectedApps.isEmpty()) {
                    getHost().onRetry();
                } else {
                    getHost().setSelectedItems(selectedApps);
                }
            }
        } else {
            if (choice.restoreId == 1) {
                getHost().onSkip();
            }
        }
        // Size comes first because updateLabels may change overLimit, which updateFooterState
        // reads next.
        updateSelectedSize();
        updateFooterState();
    }

    /** Updates the size label to properly format size. */
    void updateLabels() {
        if (!aa()) {
            logger.debug("CloudRestoreChoiceFragment not attached to activity, won't update labels.");
            return;
        }
        if (layout == null) {
            logger.debug("Fragment is destroyed, won't update labels.");
            return;
        }
        // overLimit and the footer are left unchanged until a backup size is known.
        if (backupSize == null) {
            progressBar.setIndeterminate(true);
            sizeLabel.setVisibility(View.INVISIBLE);
            return;
        }
        progressBar.setIndeterminate(false);
        sizeLabel.setVisibility(View.VISIBLE);
        // The limit is formatted in full, while the selected size is split into a value and a unit
        // so each can go into its own template slot.
        CharSequence formattedBackupLimit =
                Formatter.formatShortFileSize(w(), backupSize);

        AttachmentResolver sizePair = SizeFormatter.formatSizeParts(w(), selectedBytes);
        // Strictly greater, so a selection exactly equal to the limit is allowed. For example,
        // 2000 of 2000 is not over the limit, but 2001 is.
        boolean newOverLimit = (selectedBytes > backupSize);

        // expandTemplate puts the value, unit and limit into the ^1, ^2 and ^3 slots of the
        // resource text and keeps the Annotation spans defined in that resource.
        CharSequence finalOutput = TextUtils.expandTemplate(
                getText(2131886550),
                        /* sizeValue */ (CharSequence) sizePair.first,
                        /* sizeUnit */ (CharSequence) sizePair.second,
                        /* denominator */ formattedBackupLimit);
        SpannableString spannableString = new SpannableString(finalOutput);
        Annotation[] annotations =
                spannableString.getSpans(
                        /* queryStart= */ 0,
                        /* queryEnd= */ spannableString.length(),
                        Annotation.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannableString);
        // Set small text size and color for size label.
        for (Annotation annotation : annotations) {
            // Only the annotated range with id "selected_size" is restyled, to the smaller size
            // dimension and, in the wide layout, to a color.
            if ("id".equals(annotation.getKey())
                    && "selected_size".equals(annotation.getValue())) {
                AbsoluteSizeSpan absoluteSizeSpan =
                        new AbsoluteSizeSpan(
                                /* size= */ (int) getResources().getDimension(2131165919));
                int start = spannableString.getSpanStart(annotation);
                int end = spannableString.getSpanEnd(annotation);

                // In the wide layout the selected part uses the same theme color as the error
                // state when over the limit, and the primary text color otherwise.
                if (isWideLayout) {
                    // Set different text color for the wide layout.
                    int color = newOverLimit
                            ? getThemeColor(s(), 2130968766)
                            : getThemeColor(
                                    s(),
                                    android.R.attr.textColorPrimary);
                    ssb.setSpan(
                            new ForegroundColorSpan(color),
                            start,
                            end,
                            spannableString.getSpanFlags(absoluteSizeSpan));
                }

                ssb.setSpan(
                        absoluteSizeSpan,
                        start,
                        end,
                        spannableString.getSpanFlags(absoluteSizeSpan));
            }
        }

        // The progress bar's max was set to 1000 in onCreateView.
        SizeFormatter.updateProgressBar(selectedBytes, backupSize, progressBar);

        // Stored before updateFooterState so the footer reflects the new over-limit result.
        overLimit = newOverLimit;
        if (overLimit) {
            int errorColor =
                    getThemeColor(
                            s(),
                            2130968766);
            sizeLabel.setTextColor(errorColor);
            progressBar.getProgressDrawable().setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
            warningView.setVisibility(View.VISIBLE);
            warningView.setTextColor(errorColor);
        } else {
            // Below the limit, the label color depends on the layout: the theme's secondary text
            // color in the wide layout, a fixed color resource otherwise.
            if (isWideLayout) {
                sizeLabel.setTextColor(
                        getThemeColor(s(), android.R.attr.textColorSecondary));
            } else {
                sizeLabel.setTextColor(ColorResources.getColor(w(),
                        2131101062));
            }
            progressBar.getProgressDrawable().clearColorFilter();
            warningView.setVisibility(hiddenVisibility);
        }
        sizeLabel.setText(ssb);
        updateFooterState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        logger.verbose("Detected user click at position # %d", position);

        // getItemAtPosition takes the list's header views into account, so the position maps to
        // the matching adapter item.
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            logger.warning("Received a user click on a null item, ignoring.");
        } else if (item instanceof RestoreChoice) {
            RestoreChoiceViewHolder holder = (RestoreChoiceViewHolder) view.getTag();
            // Choice 1 is never toggled here; a tap opens the host's app flow, and only when there
            // are available apps.
            if (holder.choice.restoreId == 1) {
                if (availableAppCount > 0) {
                    getHost().onFinish();
                }
            } else if (holder.choice.enabled) {
                holder.checkBox.toggle();
            }
        } else {
            logger.warning(
                    "Received a user click on a non-actionable item of type %s, ignoring.",
                    item.getClass().getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        logger.verbose("onCreateView");
        layout =
                (GlifListLayout) inflater.inflate(2131558460, parent, false);
        setHeaderTitle(layout, 2131886172);

        ListView listView = layout.v();

        // The wide layout puts the size header in the fixed content container above the list; the
        // narrow layout adds it as a non-selectable list header that scrolls with the choices.
        isWideLayout = DeviceFeatures.useWideLayout(w());
        // Initialize view that shows '<used> of <total>' and related subviews
        if (isWideLayout) {
            headerView =
                    inflater.inflate(2131558439, layout.v(), false);
            hiddenVisibility = View.GONE;
            ((LinearLayout) layout.findViewById(R.id.suw_layout_content))
                    .addView(headerView);
        } else {
            headerView =
                    inflater.inflate(
                            2131558440,
                            layout.v(),
                            false);
            hiddenVisibility = View.INVISIBLE;
            listView.addHeaderView(headerView, null, false);
        }
        progressBar = headerView.findViewById(R.id.space_averaging_progress_bar);
        // Progress is set on a 0 to 1000 scale, which SizeFormatter.updateProgressBar fills from
        // selectedBytes and backupSize.
        progressBar.setMax(1000);
        sizeLabel = headerView.findViewById(R.id.size_label);
        warningView = headerView.findViewById(R.id.over_total);
        warningView.setVisibility(hiddenVisibility);
        if (isWideLayout) {
            TextHelper.applyWideLayoutStyle(sizeLabel);
            TextHelper.applyWideLayoutStyle(warningView);
        }

        // Setup footer
        View footerView =
                inflater.inflate(
                        2131558438,
                        layout.v(),
                        false);
        // The footer view is added as non-selectable, so it never reaches onItemClick as a choice.
        listView.addFooterView(footerView, null, false);
        listView.setFooterDividersEnabled(false); // hide divider before footer

        if (isWideLayout) {
            SetupStatsUtil.applyConfiguredPadding(footerView);
        }

        TextView deviceNameText = (TextView) footerView.findViewById(R.id.device_name_text);
        BackupDeviceInfo restoreSet = RestoreState.getInstance().restoreSet;
        // When the restore set has flag 0x20 and needs a newer SDK than this device runs, a fixed
        // string replaces the device-name text.
        if (restoreSet != null
                && (restoreSet.flags & 0x20) != 0
                && restoreSet.minSdk > Build.VERSION.SDK_INT) {
            deviceNameText.setText(2131886494);
        } else {
            // The device name is title-cased word by word before it is put into the template.
            deviceNameText.setText(
                    TextUtils.expandTemplate(
                            getText(
                                    2131886495),
                                    UCharacter.toTitleCase(
                                            DeviceNameUtil.getDeviceName(s()).toString(),
                                            BreakIterator.getWordInstance())));
        }

        TextView accountText = footerView.findViewById(R.id.data_illustration);
        accountText.setText(getString(2131886507, accountName));

        FooterBarMixin footerBarMixin = layout.j(FooterBarMixin.class);
        ButtonConfigBuilder footerButtonBuilder = new ButtonConfigBuilder(s());
        footerButtonBuilder.setText(2131886165);
        footerButtonBuilder.listener = new ClickHandler(this, 0);
        footerButtonBuilder.buttonType = 5;
        footerButtonBuilder.theme = 2131952121;
        footerBarMixin.f(footerButtonBuilder.build());
        // Kept so setFooterAction and updateFooterState can enable or disable the primary button
        // later.
        footerButton = footerBarMixin.e;

        ButtonConfigBuilder secondaryButtonBuilder = new ButtonConfigBuilder(s());
        secondaryButtonBuilder.setText(2131886134);
        secondaryButtonBuilder.listener = new ClickHandler(this, 2);
        secondaryButtonBuilder.buttonType = 7;
        secondaryButtonBuilder.theme = 2131952122;
        footerBarMixin.g(secondaryButtonBuilder.build());
        FooterBar secondaryButton = footerBarMixin.f;

        // Must exist before the loop below and before any onChoiceChanged or updateFooterState
        // call.
        checkedStates = new HashMap<>();

        // Add special header items
        Context context = s();

        // Two fixed header rows of types 10 and 11, placed before the host's choices and not
        // included in the toggle bookkeeping.
        RestoreChoice loadingChoice =
                RestoreChoiceFactory.create(10);
        loadingChoice.label = context.getString(2131886543);
        loadingChoice.iconResource = 2131230987;
        loadingChoice.summary =
                context.getString(2131886323);

        RestoreChoice getOtherChoice =
                RestoreChoiceFactory.create(11);
        getOtherChoice.label = context.getString(2131886124);
        getOtherChoice.iconResource = 2131230986;

        ImmutableList<RestoreChoice> headerItems = ImmutableList.s(loadingChoice, getOtherChoice);

        // The host's list is sorted in place below.
        List<RestoreChoice> choices = getHost().getChoices();

        // Add initial checked states of the selectable choices to the map
        for (RestoreChoice uncheckedSelectable : choices) {
            if (uncheckedSelectable.hasToggle) {
                uncheckedSelectable.setChecked(uncheckedSelectable.isChecked());
                // Records each toggleable choice's initial state, so the footer can be enabled
                // before any toggle.
                checkedStates.put(uncheckedSelectable.restoreId, uncheckedSelectable.isChecked());
            }

            // Choice 1 is hidden when every key in the restore state's key-state view matches
            // ItemFilter.selectedItemFilter, or when there are no keys at all.
            if (uncheckedSelectable.restoreId == 1) {
                RestoreState restoreState = RestoreState.getInstance();
                Set<AppEntry> removableItems = new HashSet<>(restoreState.getKeyStatesView().keySet());
                removableItems.removeIf(ItemFilter.selectedItemFilter);
                uncheckedSelectable.hidden = removableItems.isEmpty();
            }
        }

        // Sort order of the choice types.
        ImmutableMapBuilder<Integer, Integer> builder = ImmutableMap.c();
        // Ranks 1 to 7 for restoreIds 1, 3, 8, 5, 9, 4 and 2 in that order; for example, id 3
        // ranks 2 and id 2 ranks 7.
        builder.put(1, 1);
        builder.put(3, 2);
        builder.put(8, 3);
        builder.put(5, 4);
        builder.put(9, 5);
        builder.put(4, 6);
        builder.put(2, 7);

        ImmutableMap<Integer, Integer> sortOrder = builder.build();

        // Sort the choices.
        Collections.sort(choices, new SortComparator(sortOrder, 1));

        // Adapter order: header item, the two fixed header rows, footer item, sorted choices, then
        // a divider.
        items = new ArrayList<>();
        items.add(new RestoreHeaderItem());
        items.addAll(headerItems);
        items.add(new RestoreFooterItem());
        items.addAll(choices);
        items.add(new RestoreDividerItem());
        adapter =
                new RestoreChoiceAdapter(w(), new PresenterHolder(this), items, isWideLayout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Computes the initial total from the checked choices; if backupSize is still null,
        // updateLabels only switches the bar to indeterminate.
        updateSelectedSize();

        selectedApps = getHost().getSelectedApps();
        // Uses the same filter as the hidden check for choice 1, so onChoiceChanged sees only apps
        // that do not match it.
        selectedApps.removeIf(ItemFilter.selectedItemFilter);

        // Measurement starts only after the adapter and views exist, so the fragment it receives
        // is fully set up.
        BackgroundExecutor.getExecutor(9)
                .execute(new StorageMeasurer(this));

        return layout;
    }

    @Override
    public int getMetricsCategory() {
        return 29;
    }
}
