/*
 * Reacts to a choice in the photos and videos picker. It tells the fragment, refreshes its
 * summary, and for any option other than option_all rewrites the summary text with that option's
 * item count and size in the current transfer profile.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.widget.RadioGroup;
import android.widget.TextView;

public final class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final PhotosAndVideosPickerFragment presenter;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        PhotosAndVideosPickerFragment photosAndVideosPickerFragment = this.presenter;
        photosAndVideosPickerFragment.onOptionSelected(i);
        photosAndVideosPickerFragment.refreshSummary();
        // Every other checked id must be a key in optionsWithVideos. The plural form is chosen by
        // the count; for example, 120 items and a size split into value and unit fill the three
        // placeholders in that order.
        if (i != R.id.option_all) {
            PhotosAndVideosPickerOptions transferProfile = photosAndVideosPickerFragment.controller.getTransferProfile();
            int i2 = ((PhotosAndVideosPickerChoice) PhotosAndVideosPickerFragment.optionsWithVideos.get(Integer.valueOf(i))).select(transferProfile).numOfItems;
            long j = ((PhotosAndVideosPickerChoice) PhotosAndVideosPickerFragment.optionsWithVideos.get(Integer.valueOf(i))).select(transferProfile).totalSizeInBytes;
            TextView textView = (TextView) photosAndVideosPickerFragment.layout.findViewById(R.id.summary_text);
            AttachmentResolver formatSize = SizeFormatter.formatSize(photosAndVideosPickerFragment.getActivity(), j);
            textView.setText(photosAndVideosPickerFragment.getResources().getQuantityString(R.plurals.photo_and_videos_summary_description, i2, new Object[]{Integer.valueOf(i2), formatSize.value, formatSize.unit}));
        }
    }

    public RadioGroupListener(PhotosAndVideosPickerFragment photosAndVideosPickerFragment) {
        this.presenter = photosAndVideosPickerFragment;
    }
}
