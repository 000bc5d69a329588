/*
 * Represents one app as a checkable row. The constructor takes the row's summary, title and
 * starting checked state from an AppInfo. Binding adds an optional network icon through the shared
 * IconLoader and ImageFetcher. When details are on, binding also shows or hides the user-app,
 * permissions and data-provider lines from the AppInfo's fields.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import unnamed.FeatureFlags;
import unnamed.AppInfo;
import unnamed.IconLoader;
import unnamed.ImageFetcher;

public class AppsItemHierarchy$AppItem extends CompoundButtonItem {
  /**
   * Fixed at construction. It decides both where the title comes from and whether the details
   * block is shown on every bind.
   */
  private final boolean showDetails;
  private final ImageFetcher imageFetcher;
  private final IconLoader iconLoader;
  public AppInfo appInfo;

  /**
   * View.generateViewId needs API 17, which this annotation declares.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public AppsItemHierarchy$AppItem(AppInfo appInfo, boolean checked, boolean showDetails, ImageFetcher imageFetcher, IconLoader iconLoader) {
    super();
    this.showDetails = showDetails;
    this.imageFetcher = imageFetcher;
    this.iconLoader = iconLoader;
    // itemCheckListener is still null here, so setting the starting state fires no callback.
    this.setChecked(checked);
    super.a = View.generateViewId();
    super.b(appInfo.summary);
    // With details shown the title is always the label. Otherwise the flag picks identity.name
    // over the label: for example, showDetails false with the flag on gives identity.name.
    if(!this.showDetails) {
      if(!FeatureFlags.useIdentityNameAsTitle.get().booleanValue()) {
        this.a(appInfo.label);
      }
      else {
        this.a(appInfo.identity.name);
      }
    }
    else {
      this.a(appInfo.label);
    }

    this.appInfo = appInfo;
  }

  @Override
  protected final int f() {
    return 2130903073;
  }

  @Override
  public final void a(View view) {
    super.a(view);
    int gone = 8;
    // With the flag off, the icon views stay as the layout leaves them.
    if(FeatureFlags.showAppIcons.get().booleanValue()) {
      NetworkImageView iconView = (NetworkImageView)view.findViewById(2131558598);
      View iconBackground = view.findViewById(2131558596);
      iconBackground.setVisibility(View.VISIBLE);
      iconView.a(this.iconLoader.buildIconUrl(this.appInfo.iconUrl), this.imageFetcher);
    }

    View detailsView = view.findViewById(2131558602);
    // Without details the whole block is hidden, and its three inner lines are not touched.
    if(!this.showDetails) {
      detailsView.setVisibility(gone);
    }
    else {
      TextView userAppView = (TextView)view.findViewById(2131558603);
      TextView permissionsView = (TextView)view.findViewById(2131558604);
      TextView dataProvidersView = (TextView)view.findViewById(2131558605);
      if(Boolean.valueOf(this.appInfo.isUserApp).booleanValue()) {
        userAppView.setVisibility(View.VISIBLE);
      }
      else {
        userAppView.setVisibility(gone);
      }

      // Permissions are joined with ", " and put into the format string, so [A, B] becomes "A, B".
      // An empty list hides the line instead.
      if(!this.appInfo.requestedPermissions.isEmpty()) {
        Object[] formatArgs = new Object[]{TextUtils.join(", ", this.appInfo.requestedPermissions)};
        permissionsView.setText(String.format(view.getContext().getString(2131755048), formatArgs));
        permissionsView.setVisibility(View.VISIBLE);
      }
      else {
        permissionsView.setVisibility(gone);
      }

      if(Boolean.valueOf(this.appInfo.hasExtraDataProviders).booleanValue()) {
        dataProvidersView.setVisibility(View.VISIBLE);
      }
      else {
        dataProvidersView.setVisibility(gone);
      }

      // The block is made visible only after each inner line has had its visibility set.
      detailsView.setVisibility(View.VISIBLE);
    }
  }
}
