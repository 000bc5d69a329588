/*
 * Error page whose description depends on two boolean arguments, each treated as false when
 * absent. ARG_WIFI chooses a Wi-Fi message that names the device, and ARG_IOS then picks the iOS
 * wording of it.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment showing an error page, with a Wi-Fi specific message when ARG_WIFI is set.
 *
 */
public final class WifiRequiredFragment extends SetupFlowFragment {

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    TemplateBuilder builder = TemplateBuilder.create(this, inflater, container);
    builder.setIconRes(R.drawable.wifi_error);
    builder.setHeaderText(R.string.error_title);
    builder.setNavigationListener(new NavigationListener(this, 14));
    if (arguments.getBoolean("ARG_WIFI", false)) {
      String sourceDeviceName = DeviceInfo5.getDisplayName(getContext()).toString();
      int stringRes;
      if (arguments.getBoolean("ARG_IOS", false)) {
        stringRes = R.string.ios_error_wifi_message_without_serial;
      } else {
        stringRes = R.string.error_wifi_message_device;
      }
      // expandTemplate replaces ^1 in the resource string with the device name, so the resulting
      // text is assigned directly instead of by resource id.
      builder.description = TextUtils.expandTemplate(builder.context.getString(stringRes),
          sourceDeviceName);
    } else {
      // Without ARG_WIFI the restoring message is shown and ARG_IOS is ignored.
      builder.setDescriptionText(R.string.error_wifi_message_restoring);
    }
    return builder.build();
  }
}
