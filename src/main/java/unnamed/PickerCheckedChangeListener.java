/*
 * Handles checked-state changes in two ways, chosen by kind. Kind 0 expects a
 * RadioButtonRowWithSubheading and forwards a check to its parent group. Any other kind expects
 * the picker fragment and re-applies the group's current selection.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.google.android.apps.pixelmigrate.migrate.ui.RadioButtonRowWithSubheading;
import com.google.android.apps.pixelmigrate.migrate.ui.RadioGroupWithSubheadings;

/** Checked change listener for radio button rows and for the photos and videos picker. */
public final class PickerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * Its type depends on kind; a mismatch between kind and the constructor used would make the cast
   * in onCheckedChanged fail.
   */
  public final Object target;
  private final int kind;

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    switch (kind) {
      case 0:
        {
          RadioButtonRowWithSubheading target = (RadioButtonRowWithSubheading) this.target;
          ViewParent parent = target.getParent();
          // Unchecking is ignored, and the row must sit directly inside a
          // RadioGroupWithSubheadings for the check to be forwarded.
          if (isChecked && (parent instanceof RadioGroupWithSubheadings)) {
            ((RadioGroupWithSubheadings) parent).check(target.radioButton.getId());
          }
          break;
        }
      default:
        {
          PhotosAndVideosPickerFragment that = (PhotosAndVideosPickerFragment) target;
          RadioGroup radioGroup = (RadioGroup) that.layout.findViewById(R.id.photos_and_videos_picker_options);
          // The checkbox state has already changed, so the current radio selection is re-resolved
          // into a choice with or without videos. onOptionSelected must run before refreshSummary,
          // because the summary reads the updated session.
          that.onOptionSelected(radioGroup.getCheckedRadioButtonId());
          that.refreshSummary();
          break;
        }
    }
  }

  public PickerCheckedChangeListener(PhotosAndVideosPickerFragment target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public PickerCheckedChangeListener(RadioButtonRowWithSubheading target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
