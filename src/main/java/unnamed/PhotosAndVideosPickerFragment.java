/*
 * Runs a setup wizard page where the user picks how much of their photos and videos to copy:
 * nothing, the first partition, the second partition or everything, with a checkbox that adds or
 * drops videos. onCreateView takes the MigrationSession singleton, inflates the layout, fills the
 * static maps from radio ids to PhotosAndVideosPickerChoice, wires the listeners, then draws the
 * texts and checks the radio that matches the session. A change to the radio group or the checkbox
 * is passed to onOptionSelected, which writes the choice to the session. refreshSummary then reads
 * the session again to redraw the header percentage, option labels and checkbox row.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.setupdesign.GlifLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Setup flow Wizard page. */
public final class PhotosAndVideosPickerFragment extends BaseSetupFragment {
  /**
   * Assigned only in onCreateView, and every other method reads it, so none of them may run before
   * onCreateView.
   */
  public MigrationSession controller;
  public GlifLayout layout;
  /**
   * Both maps go from a radio button id to a choice and differ only in hasVideos. Being static,
   * they are shared by every instance and rebuilt by each onCreateView.
   */
  public static ImmutableMap<Integer, PhotosAndVideosPickerChoice> optionsWithVideos;
  private static ImmutableMap<Integer, PhotosAndVideosPickerChoice> optionsWithoutVideos;
  /**
   * The warning or see-all header chosen in onCreateView; updateWarningVisibility shows or hides
   * it.
   */
  private TextView headerText;

  /**
   * numOfItems picks the plural form and is also the format argument, so an option with 1 item
   * gets the singular text.
   */
  private String formatItemCount(PhotosAndVideosPickerOption option) {
    return getResources()
        .getQuantityString(
            R.plurals.photos_and_videos_picker_items, option.numOfItems, option.numOfItems);
  }

  private void updateWarningVisibility() {
    // The header is hidden while the session reports it is not idle, and shown otherwise.
    headerText.setVisibility(controller.isNotIdle() ? View.GONE : View.VISIBLE);
  }

  /**
   * option_all gets a fixed label that depends only on the filter mode, while the two partition
   * buttons get their counts and summaries from the given set. The caller passes the set that
   * matches the filter mode, so the labels and the stored choice agree.
   */
  private void bindOptionSet(PhotosAndVideosPickerOptionSet optionSet) {
    ((RadioButton) layout.findViewById(R.id.option_all))
        .setText(
            controller.getFilterMode().hasVideos
                ? getString(R.string.photos_and_videos)
                : getString(R.string.photos_picker_all));
    ((RadioButton) layout.findViewById(R.id.option_one))
        .setText(formatItemCount(optionSet.optionPartitionOne));
    ((TextView) layout.findViewById(R.id.photos_and_videos_option_one_summary))
        .setText(formatOptionSummary(optionSet.optionPartitionOne));
    ((RadioButton) layout.findViewById(R.id.option_two))
        .setText(formatItemCount(optionSet.optionPartitionTwo));
    ((TextView) layout.findViewById(R.id.photos_and_videos_option_two_summary))
        .setText(formatOptionSummary(optionSet.optionPartitionTwo));
  }

  private String formatOptionSummary(PhotosAndVideosPickerOption option) {
    // SizeFormatter splits the byte count into a value and a unit. Date reads the timestamp as
    // epoch milliseconds, and it is shown in the long date style of the default locale.
    AttachmentResolver size = SizeFormatter.formatSize(getContext(), option.totalSizeInBytes);
    return getString(
        R.string.photos_and_videos_picker_option_summary,
        size.value,
        size.unit,
        SimpleDateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
            .format(new Date(option.timestamp)));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reapplied each time the page comes back, because the session's idle state may have changed
    // while it was hidden.
    updateWarningVisibility();
  }

  public void refreshSummary() {
    TextView headerSummary = (TextView) layout.findViewById(R.id.photos_and_videos_header_summary);
    if (controller.isPhotosAndVideosSelected()) {
      // Multiplying by 100 before dividing gives a whole percentage instead of 0. With a profile
      // of 250 bytes and 1000 estimated bytes, this is 25000 / 1000 = 25; integer division drops
      // any fraction.
      long curSize = controller.getProfile().totalSizeInBytes * 100L;
      Long totalSize = controller.getEstimatedBytes();
      long storageRequired = curSize / totalSize;
      headerSummary.setText(getString(R.string.photos_and_videos_header_summary, storageRequired));
    } else {
      // With nothing selected, the header always reports 0.
      headerSummary.setText(getString(R.string.photos_and_videos_header_summary, 0));
    }

    // The with-videos or without-videos set is chosen by the same flag that bindOptionSet uses for
    // the option_all label.
    if (controller.getFilterMode().hasVideos) {
      bindOptionSet(controller.getTransferProfile().optionSetWithVideos);
    } else {
      bindOptionSet(controller.getTransferProfile().optionSetWithoutVideos);
    }

    View includeVideoElement = layout.findViewById(R.id.include_videos);
    CheckBox includeVideoCheckbox =
        (CheckBox) includeVideoElement.findViewById(R.id.include_videos_checkbox);
    TextView includeVideoTitle = (TextView) includeVideoElement.findViewById(R.id.title);
    TextView includeVideoSummary = (TextView) includeVideoElement.findViewById(R.id.summary);
    // The include-videos row only applies to a transfer, so it is disabled, and its summary is
    // hidden, while nothing is selected.
    boolean isEnabled = controller.isPhotosAndVideosSelected();
    includeVideoElement.setEnabled(isEnabled);
    includeVideoCheckbox.setEnabled(isEnabled);
    includeVideoSummary.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    includeVideoTitle.setEnabled(isEnabled);
  }

  public void onOptionSelected(int checkedId) {
    CheckBox includeVideoCheckbox =
        (CheckBox)
            layout.findViewById(R.id.include_videos).findViewById(R.id.include_videos_checkbox);

    // Choosing no_transfer only clears the selection; the previous filter mode stays in the
    // session, and selecting again overwrites it.
    if (checkedId == R.id.no_transfer) {
      controller.setPhotosAndVideosSelected(false);
    } else {
      controller.setPhotosAndVideosSelected(true);
      // The checkbox picks the map and the radio id picks the entry: option_two with the box
      // checked gives SECOND_PARTITION_WITH_VIDEOS, and unchecked gives
      // SECOND_PARTITION_WITHOUT_VIDEOS.
      PhotosAndVideosPickerChoice newFilterOption =
          includeVideoCheckbox.isChecked()
              ? optionsWithVideos.get(checkedId)
              : optionsWithoutVideos.get(checkedId);
      controller.setFilterMode(newFilterOption);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    controller = MigrationSession.getInstance();
    layout =
        (GlifLayout) inflater.inflate(R.layout.photos_and_videos_picker_layout, container, false);
    setLayoutTitle(layout, R.string.photos_and_videos_title);
    // Only active transfer phase 2 counts as mid-flight; it selects the warning header text
    // instead of the see-all text.
    boolean isMidflightTransfer = MigrationSession.getActiveTransferPhase() == 2;
    headerText = layout.findViewById(R.id.photos_and_videos_warning);
    headerText.setText(getHeaderString(isMidflightTransfer));
    styleHeader(headerText);

    View includeVideoElement = layout.findViewById(R.id.include_videos);
    // This is the same widget as videoRowCheckbox below, since both are looked up through
    // include_videos and then include_videos_checkbox.
    CheckBox includeVideoCheckbox =
        (CheckBox)
            layout.findViewById(R.id.include_videos).findViewById(R.id.include_videos_checkbox);
    RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.photos_and_videos_picker_options);

    FooterBarMixin mixin = layout.getMixin(FooterBarMixin.class);
    ButtonConfigBuilder buttonBuilder = new ButtonConfigBuilder(getActivity());
    buttonBuilder.setTitle(R.string.next);
    buttonBuilder.listener = new ClickListener(this, 17);
    buttonBuilder.kind = 5;
    buttonBuilder.theme = 2131952121;
    mixin.f(buttonBuilder.build());

    View includeVideoCheckboxRow = layout.findViewById(R.id.include_videos);
    CheckBox videoRowCheckbox =
        (CheckBox) includeVideoCheckboxRow.findViewById(R.id.include_videos_checkbox);
    // The checkbox row is offered only when the all-items option of the with-videos set has some
    // video bytes. Otherwise the row and its divider are hidden and the box is cleared, so
    // onOptionSelected resolves choices through optionsWithoutVideos.
    if (MigrationSession.getInstance()
            .getTransferProfile()
            .optionSetWithVideos
            .optionAll
            .videosSizeInBytes
        > 0) {
      includeVideoCheckboxRow.setClickable(true);
      // The box is set before its listener is attached below, so this initial value does not
      // trigger onOptionSelected and refreshSummary.
      videoRowCheckbox.setChecked(controller.getFilterMode().hasVideos);
    } else {
      View divider = layout.findViewById(R.id.include_videos_divider);
      includeVideoCheckboxRow.setVisibility(View.GONE);
      divider.setVisibility(View.GONE);
      videoRowCheckbox.setChecked(false);
    }
    // Radio changes go to RadioGroupListener. Checkbox changes go to PickerCheckedChangeListener
    // kind 1, which runs onOptionSelected and then refreshSummary. A click on the whole row goes
    // to a ClickListener bound to the checkbox.
    radioGroup.setOnCheckedChangeListener(new RadioGroupListener(this));
    includeVideoCheckbox.setOnCheckedChangeListener(
        new PickerCheckedChangeListener(PhotosAndVideosPickerFragment.this, 1));
    includeVideoElement.setOnClickListener(
        new ClickListener(includeVideoCheckbox, 16));

    // Both maps are filled before refreshSummary and before the initial radio check below, so any
    // selection handling that follows finds them set.
    optionsWithVideos =
        ImmutableMap.of(
            R.id.option_one, PhotosAndVideosPickerChoice.FIRST_PARTITION_WITH_VIDEOS,
            R.id.option_two, PhotosAndVideosPickerChoice.SECOND_PARTITION_WITH_VIDEOS,
            R.id.option_all, PhotosAndVideosPickerChoice.ALL_WITH_VIDEOS);

    optionsWithoutVideos =
        ImmutableMap.of(
            R.id.option_one, PhotosAndVideosPickerChoice.FIRST_PARTITION_WITHOUT_VIDEOS,
            R.id.option_two, PhotosAndVideosPickerChoice.SECOND_PARTITION_WITHOUT_VIDEOS,
            R.id.option_all, PhotosAndVideosPickerChoice.ALL_WITHOUT_VIDEOS);

    refreshSummary();
    layout
        .findViewById(R.id.option_one_summary)
        .setOnClickListener(new ClickListener(this, 18));
    layout.findViewById(R.id.option_two_summary).setOnClickListener(new ClickListener(this, 19));
    layout
        .findViewById(R.id.photos_and_videos_option_all_summary)
        .setOnClickListener(new ClickListener(this, 20));
    layout
        .findViewById(R.id.photos_and_videos_seeallphotos)
        .setOnClickListener(new ActionClickListener(this, 1));

    RadioGroup picker = (RadioGroup) layout.findViewById(R.id.photos_and_videos_picker_options);
    // Restores the radio selection from the session: the stored filter mode's radioButtonId, or
    // no_transfer when nothing is selected.
    if (controller.isPhotosAndVideosSelected()) {
      picker.check(controller.getFilterMode().radioButtonId);
    } else {
      picker.check(R.id.no_transfer);
    }

    updateWarningVisibility();
    return layout;
  }

  @Override
  public int getMetricsCategory() {
    return 41;
  }

  /** During a copy already under way the choice is locked, and the header says so. */
  private int getHeaderString(boolean isMidflightTransfer) {
    return isMidflightTransfer
        ? R.string.photos_and_videos_warning_text
        : R.string.photos_and_videos_see_all;
  }
}
