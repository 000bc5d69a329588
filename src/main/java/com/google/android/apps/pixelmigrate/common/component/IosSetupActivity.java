/*
 * Shows a single setup page with one primary footer button, themed from the launching intent and
 * the restore step's overlay.
 */
package com.google.android.apps.pixelmigrate.common.component;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.setupdesign.GlifLayout;

import unnamed.ClickHandler;
import unnamed.ButtonConfigBuilder;
import unnamed.DeviceFeatures;
import unnamed.FooterBarMixin;
import unnamed.OrientationLockFlagsProvider;
import unnamed.RestoreStep;

public class IosSetupActivity extends Activity {
    @Override
    protected final void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // The overlay is applied before the base class applies the theme resource.
        RestoreStep.applyThemeOverlay(theme, this);
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is resolved from the intent and set before super.onCreate so that the layout
        // inflated below uses it.
        setTheme(RestoreStep.resolveTheme(getIntent(), 2131952158, this));
        DeviceFeatures.configure(this);
        if (OrientationLockFlagsProvider.isOrientationLocked()) {
            setRequestedOrientation(14);
        }
        super.onCreate(savedInstanceState);
        setContentView(2131558502);
        // The footer mixin comes from the GlifLayout root, and its primary button gets the text,
        // click handler, button type and theme set on the builder.
        FooterBarMixin footerBarMixin = ((GlifLayout) findViewById(2131362132)).getMixin(FooterBarMixin.class);
        ClickHandler clickHandler = new ClickHandler(this, 11);
        ButtonConfigBuilder buttonConfigBuilder = new ButtonConfigBuilder(this);
        buttonConfigBuilder.setText(2131886573);
        buttonConfigBuilder.listener = clickHandler;
        buttonConfigBuilder.buttonType = 5;
        buttonConfigBuilder.themeResId = 2131952121;
        footerBarMixin.setPrimaryButton(buttonConfigBuilder.build());
    }
}
