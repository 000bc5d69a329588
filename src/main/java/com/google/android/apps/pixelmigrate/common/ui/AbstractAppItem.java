/*
 * Base list row for one app entry with a toggle: the constructor fills the title, summary and
 * checked state from an AppEntry, and binding labels the switch and, when the icon feature flag is
 * on, shows an icon whose URL is derived from a shared icon configuration. The ImageLoader and
 * FinishableSet come from the owning hierarchy, so all rows built with the same config request
 * icons of the same size and format.
 */
package com.google.android.apps.pixelmigrate.common.ui;

import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.apps.pixelmigrate.R;

import unnamed.AppEntry;
import unnamed.FeatureFlags;
import unnamed.DeviceFeatures;
import unnamed.FinishableSet;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.SynchronizedSet;
import unnamed.MainThreadChecks;

/** Provides common functionality for all app items. */
public abstract class AbstractAppItem extends CompoundButtonItem {
  @Override
  public void onBindView(View view) {
    super.onBindView(view);

    // Accessibility services announce the switch with the app title.
    view.findViewById(R.id.suc_layout_switch).setContentDescription(app.title);

    if (FeatureFlags.enableAppIconsInD2dMigrate.get().booleanValue()) {
      NetworkImageView imageView = view.findViewById(R.id.app_icon);
      view.findViewById(R.id.app_icon_frame).setVisibility(View.VISIBLE);

      // On tablets the icon view gets a larger minimum size; on other devices the layout's own
      // size stands.
      if (DeviceFeatures.isTablet(view.getContext())) {
        int iconSize =
            (int) view.getContext().getResources().getDimension(R.dimen.app_icon_size_tablet);
        imageView.setMinimumWidth(iconSize);
        imageView.setMinimumHeight(iconSize);
      }
      FinishableSet iconConfig = this.iconConfig;
      String iconUrl = app.iconUrl;
      // Only a non-null, valid URL is rewritten; otherwise the raw value, possibly null, goes to
      // the view unchanged.
      if (iconUrl != null && ImageUrls.isValid(iconUrl)) {
        SynchronizedSet dimensions = (SynchronizedSet) iconConfig.items;
        if (ImageUrls.isValid(iconUrl)) {
          StringBuilder options = new StringBuilder();
          int width = dimensions.width;
          int height = dimensions.height;
          // Equal sides of 48 give "s48" and 48 by 32 gives "w48-h32"; a -1 on either side adds no
          // size, so the options are then just "-d-no".
          if (width == height && width != -1) {
            options.append("s" + width);
          } else if (width != height && width != -1 && height != -1) {
            options.append("w" + width + "-h" + height);
          }

          options.append("-d-no");
          iconUrl = ImageUrls.normalize(ImageUrls.addSuffix(options.toString(), iconUrl));
        }
        // With the finished flag set, "-rw" and then "-cc" are appended at the very end of the
        // normalized URL.
        if (iconConfig.finished) {
          iconUrl = String.valueOf(iconUrl.concat("-rw")).concat("-cc");
        }
      }

      // Binds the icon URL and loader to the view, then starts loading.
      ImageLoader imageLoader = this.imageLoader;
      MainThreadChecks.checkMainThread();
      imageView.a = iconUrl;
      imageView.b = imageLoader;
      imageView.a(false);
    }
  }

  /**
   * The listener is still null here, so setChecked reports nothing. The summary shows the app's
   * account name when the accounts flag is on, else the entry's default summary.
   */
  protected AbstractAppItem(AppEntry app, boolean checked, ImageLoader imageLoader,
      FinishableSet iconConfig, byte[] bytes) {
    this.imageLoader = imageLoader;
    this.iconConfig = iconConfig;
    setChecked(checked);
    id = View.generateViewId();
    setTitle(app.title);
    if (FeatureFlags.enableAccountsOnAppPickerScreenInD2dMigrate.get().booleanValue()) {
      setSummary(app.info.name);
    } else {
      setSummary(app.defaultSummary);
    }
    this.app = app;
  }

  /**
   * The group hierarchy uses this entry as the map key when it records a toggle.
   */
  protected AppEntry app;
  private final ImageLoader imageLoader;
  private final FinishableSet iconConfig;
}
