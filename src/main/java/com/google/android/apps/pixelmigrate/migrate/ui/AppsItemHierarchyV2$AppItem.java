/*
 * The same app row without details. showDetails is fixed false, and the title is identity.name
 * when the flag is on, otherwise the label. Binding only adds the optional network icon on top of
 * the base checkbox binding.
 */
package com.google.android.apps.pixelmigrate.migrate.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

import unnamed.FeatureFlags;
import unnamed.AppInfo;
import unnamed.IconLoader;
import unnamed.ImageFetcher;

public class AppsItemHierarchyV2$AppItem extends CompoundButtonItem {
  private final boolean showDetails;
  private final ImageFetcher imageFetcher;
  private final IconLoader iconLoader;
  public AppInfo appInfo;

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public AppsItemHierarchyV2$AppItem(AppInfo appInfo, boolean checked, ImageFetcher imageFetcher, IconLoader iconLoader) {
    super();
    this.showDetails = false;
    this.imageFetcher = imageFetcher;
    this.iconLoader = iconLoader;
    // itemCheckListener is still null, so no callback fires here.
    this.setChecked(checked);
    super.a = View.generateViewId();
    super.b(appInfo.summary);
    if(!FeatureFlags.useIdentityNameAsTitle.get().booleanValue()) {
      this.a(appInfo.label);
    }
    else {
      this.a(appInfo.identity.name);
    }

    this.appInfo = appInfo;
  }

  @Override
  protected final int f() {
    return 2130903074;
  }

  @Override
  public final void a(View view) {
    super.a(view);
    // The shared IconLoader builds the icon URL, which loads through the image fetcher into the
    // NetworkImageView. With the flag off, the icon views are left untouched.
    if(FeatureFlags.showAppIcons.get().booleanValue()) {
      NetworkImageView iconView = (NetworkImageView)view.findViewById(2131558598);
      View iconBackground = view.findViewById(2131558596);
      iconBackground.setVisibility(View.VISIBLE);
      iconView.a(this.iconLoader.buildIconUrl(this.appInfo.iconUrl), this.imageFetcher);
    }
  }
}
