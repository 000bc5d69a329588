package unnamed;

import com.google.android.apps.pixelmigrate.common.ui.AbstractAppItem;

/** Makes the rows of an app picker for one kind of restore. */
public interface AppItemProvider {
    /** A row the user can check or uncheck. */
    AbstractAppItem createItem(AppEntry appEntry, boolean chipEnabled, boolean canPrompt, ImageLoader imageLoader, FinishableSet iconConfig);

    /** A row of an app that is always restored. */
    AbstractAppItem createRequiredItem(AppEntry appEntry, boolean chipEnabled, ImageLoader imageLoader, FinishableSet iconConfig);
}
