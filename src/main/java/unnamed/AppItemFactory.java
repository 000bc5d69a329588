/*
 * Builds app list items for the picker, choosing the family by the variant fixed at construction.
 * Variant 0 yields D2D items and any other value yields cloud items. createItem makes a special
 * item for a WhatsApp source on a USB transfer. createRequiredItem builds the items for apps that
 * must be restored.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.cloudrestore.ui.CloudAppItem;
import com.google.android.apps.pixelmigrate.cloudrestore.ui.RequiredCloudAppItem;
import com.google.android.apps.pixelmigrate.common.ui.AbstractAppItem;
import com.google.android.apps.pixelmigrate.migrate.ui.D2dAppItem;
import com.google.android.apps.pixelmigrate.migrate.ui.RequiredD2dAppItem;
import com.google.android.apps.pixelmigrate.migrate.ui.WhatsAppIosUsbD2dAppItem;

/**
 * Creates app list items for the D2D (variant 0) and cloud restore flows.
 */
public final class AppItemFactory implements AppItemProvider {
    /**
     * Only 0 is told apart; every other value takes the default branches of both methods.
     */
    private final int variant;

    public AppItemFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final AbstractAppItem createItem(AppEntry appEntry, boolean chipEnabled, boolean canPrompt, ImageLoader imageLoader, FinishableSet converter) {
        switch (variant) {
            case 0:
                AppItemFactory d2dFactory = D2dAppItem.appItemFactory;
                String packageName = appEntry.sourcePackageName;
                // A null source package name, or a WhatsApp source without usbTransfer, falls
                // through to a plain D2dAppItem. The WhatsApp item does not receive canPrompt.
                if (packageName != null && packageName.equals("net.whatsapp.WhatsApp") && appEntry.usbTransfer) {
                    return new WhatsAppIosUsbD2dAppItem(appEntry, chipEnabled, imageLoader, converter, null);
                }
                return new D2dAppItem(appEntry, chipEnabled, canPrompt, imageLoader, converter, null);
            default:
                // Cloud items ignore canPrompt.
                return new CloudAppItem(appEntry, chipEnabled, imageLoader, converter, null);
        }
    }

    @Override
    public final AbstractAppItem createRequiredItem(AppEntry appEntry, boolean chipEnabled, ImageLoader imageLoader, FinishableSet converter) {
        switch (variant) {
            case 0:
                return new RequiredD2dAppItem(appEntry, chipEnabled, imageLoader, converter, null);
            default:
                // The required cloud item is built without chipEnabled.
                return new RequiredCloudAppItem(appEntry, imageLoader, converter, null);
        }
    }
}
