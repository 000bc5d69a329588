/*
 * Builds one of five explanation dialogs, chosen by the "type" argument, and records in the
 * session's layout preset which one was shown. Each case sets the title and message, copies the
 * current preset into a builder, changes one part of it and stores the built result back through
 * MigrationSession. Type 5 lists transferred iOS settings by mapping each kept key to a string.
 * Every dialog, including one of unknown type, gets a single negative button.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import java.util.List;
import java.util.stream.Collectors;

public final class LearnMoreDialogFragment extends BaseDialogFragment {
    /**
     * Type 0 has no case in onCreateDialog, so a dialog of this type takes the default branch and
     * logs an error.
     */
    public static final int DEFAULT_TYPE = 0;
    private static final TaggedLogger LOG = new TagLogger("LearnMoreDialogFragment");

    /**
     * Same as newInstanceWithText with no custom text; that text is read only by type 3.
     */
    public static LearnMoreDialogFragment newInstance(int dialogType) {
        return newInstanceWithText(dialogType, null);
    }

    /**
     * Stores the type and text in the arguments Bundle so onCreateDialog can read them back.
     */
    public static LearnMoreDialogFragment newInstanceWithText(int dialogType, String customText) {
        Bundle args = new Bundle();
        args.putInt("type", dialogType);
        args.putString("text", customText);
        LearnMoreDialogFragment dialogFragment = new LearnMoreDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Wraps one setting label in the transferred_setting_item template, putting it in place of the
     * template's ^1 placeholder.
     */
    final String formatSubSetting(CharSequence text) {
        return TextUtils.expandTemplate(getText(R.string.transferred_setting_item), text).toString();
    }

    /**
     * Shows the dialog under the fixed tag "DIALOG".
     */
    public final void show(FragmentHost host) {
        show(host, "DIALOG");
    }

    @Override
    public final Dialog onCreateDialog() {
        Bundle args = this.arguments;
        AlertDialog.Builder builder = createBuilder();
        // An unknown type goes to the default branch, which logs it and leaves the title and
        // message unset.
        int learnMoreDialogType = args.getInt("type");
        MigrationSession manager = MigrationSession.getInstance();
        switch (learnMoreDialogType) {
            case 1: {
                builder.setTitle(R.string.dialog_title_did_not_save_password);
                builder.setMessage(R.string.dialog_message_did_not_save_password);
                // Copy the stored preset into a writable builder before changing it
                ProtoMessage preset = manager.getLayoutPreset();
                ProtoBuilder presetBuilder = (ProtoBuilder) preset.dynamicMethod(5);
                presetBuilder.mergeFrom(preset);
                // The edits below write into presetBuilder.instance directly, so when the builder
                // is marked built, copyOnWrite runs first and the mark is cleared.
                if (presetBuilder.isBuilt) {
                    presetBuilder.copyOnWrite();
                    presetBuilder.isBuilt = false;
                }
                // Types 1 and 2 both clear the failed-app data in the copy before storing it; they
                // differ only in their strings.
                LayoutPreset.clearFailedApps((LayoutPreset) presetBuilder.instance);
                manager.setLayoutPreset((LayoutPreset) presetBuilder.build());
                break;
            }
            case 2: {
                builder.setTitle(R.string.dialog_title_did_not_install_app);
                builder.setMessage(R.string.dialog_message_did_not_install_app);
                ProtoMessage preset = manager.getLayoutPreset();
                ProtoBuilder presetBuilder = (ProtoBuilder) preset.dynamicMethod(5);
                presetBuilder.mergeFrom(preset);
                if (presetBuilder.isBuilt) {
                    presetBuilder.copyOnWrite();
                    presetBuilder.isBuilt = false;
                }
                LayoutPreset.clearFailedApps((LayoutPreset) presetBuilder.instance);
                manager.setLayoutPreset((LayoutPreset) presetBuilder.build());
                break;
            }
            case 3: {
                String customText = args.getString("text");
                builder.setTitle(R.string.bugreport_dialog_title);
                // Expects customText from newInstanceWithText. It is parsed as HTML with flag 0,
                // Html.FROM_HTML_MODE_LEGACY, and placed into the body template's placeholder.
                builder.setMessage(TextUtils.expandTemplate(getText(R.string.bugreport_dialog_body), new CharSequence[]{Html.fromHtml(customText, 0)}));
                ProtoMessage preset = manager.getLayoutPreset();
                ProtoBuilder presetBuilder = (ProtoBuilder) preset.dynamicMethod(5);
                presetBuilder.mergeFrom(preset);
                if (presetBuilder.isBuilt) {
                    presetBuilder.copyOnWrite();
                    presetBuilder.isBuilt = false;
                }
                LayoutPreset layoutPreset = (LayoutPreset) presetBuilder.instance;
                // Each case that sets a flag also sets its own bit in bitField0: 8 with custom
                // here, 2 with deviceInfo in type 4, and 4 with subSettings in type 5.
                layoutPreset.bitField0 |= 8;
                layoutPreset.custom = true;
                manager.setLayoutPreset((LayoutPreset) presetBuilder.build());
                break;
            }
            case 4: {
                builder.setTitle(R.string.dismiss_action);
                // The warning's placeholder is filled with the device text from
                // DeviceInfo5.getDeviceInfo.
                builder.setMessage(TextUtils.expandTemplate(getText(R.string.dismissible_warning), new CharSequence[]{DeviceInfo5.getDeviceInfo(getContext())}));
                ProtoMessage preset = manager.getLayoutPreset();
                ProtoBuilder presetBuilder = (ProtoBuilder) preset.dynamicMethod(5);
                presetBuilder.mergeFrom(preset);
                if (presetBuilder.isBuilt) {
                    presetBuilder.copyOnWrite();
                    presetBuilder.isBuilt = false;
                }
                LayoutPreset layoutPreset = (LayoutPreset) presetBuilder.instance;
                layoutPreset.bitField0 |= 2;
                layoutPreset.deviceInfo = true;
                manager.setLayoutPreset((LayoutPreset) presetBuilder.build());
                break;
            }
            case 5: {
                builder.setTitle(R.string.ios_transferred_setting_dialog_title);
                CharSequence[] charSequenceArr = new CharSequence[1];
                // Keeps only the settings in TransferredSettings.ALL that the RestorePredicate
                // accepts, and holds the result as an immutable copy.
                List<String> transferredSettings = ImmutableLists.copyOf((List<String>) TransferredSettings.ALL.stream().filter(new RestorePredicate(this, 14)).collect(Collectors.toList()));
                StringBuilder transferredSettingsString = new StringBuilder();
                // Each known key adds one formatted item, in list order, with no separator added
                // here. An unknown key adds nothing and is only logged at debug level. For
                // example, keys ios_alarm then ios_wifi give the alarm item followed by the Wi-Fi
                // item.
                for (String key : transferredSettings) {
                    String valueOf;
                    switch (key) {
                        case "ios_alarm":
                            transferredSettingsString.append(formatSubSetting(getText(R.string.ios_alarm_setting)));
                            break;
                        case "ios_brightness":
                            transferredSettingsString.append(formatSubSetting(getText(R.string.ios_button_setting)));
                            break;
                        case "ios_font_size":
                            transferredSettingsString.append(formatSubSetting(getText(R.string.ios_font_setting)));
                            break;
                        case "ios_launcher":
                            transferredSettingsString.append(formatSubSetting(getText(R.string.ios_launcher_setting)));
                            break;
                        case "ios_screen_timeout":
                            transferredSettingsString.append(formatSubSetting(getText(R.string.ios_sleep_setting)));
                            break;
                        case "ios_wallpaper":
                            transferredSettingsString.append(formatSubSetting(getText(R.string.ios_wallpaper_setting)));
                            break;
                        case "ios_wifi":
                            transferredSettingsString.append(formatSubSetting(getText(R.string.ios_wifi_setting)));
                            break;
                        default:
                            TaggedLogger taggedLogger = LOG;
                            String str = "Unexpected sub setting flavor that was transferred failed: ";
                            valueOf = String.valueOf(key);
                            // An empty key leaves the logged message as the bare prefix.
                            if (valueOf.length() != 0) {
                                str = str.concat(valueOf);
                            } else {
                                str = new String(str);
                            }
                            taggedLogger.debug(str);
                            break;
                    }
                }
                // With no kept settings, the message placeholder is filled with an empty string.
                charSequenceArr[0] = transferredSettingsString.toString();
                builder.setMessage(TextUtils.expandTemplate(getText(R.string.transferred_setting_dialog_text2), charSequenceArr));
                ProtoMessage preset = manager.getLayoutPreset();
                ProtoBuilder presetBuilder = (ProtoBuilder) preset.dynamicMethod(5);
                presetBuilder.mergeFrom(preset);
                if (presetBuilder.isBuilt) {
                    presetBuilder.copyOnWrite();
                    presetBuilder.isBuilt = false;
                }
                LayoutPreset layoutPreset = (LayoutPreset) presetBuilder.instance;
                layoutPreset.bitField0 |= 4;
                layoutPreset.subSettings = true;
                manager.setLayoutPreset((LayoutPreset) presetBuilder.build());
                break;
            }
            default:
                LOG.error("Unexpected dialog type %d", Integer.valueOf(learnMoreDialogType));
                break;
        }
        int i;
        // Type 4 labels its button keep_app; every other type, unknown ones included, uses the OK
        // label. Both use ClickListeners.CANCEL.
        if (learnMoreDialogType == 4) {
            i = R.string.keep_app;
        } else {
            i = R.string.action_dialog_ok;
        }
        builder.setNegativeButton(getActivity().getString(i), ClickListeners.CANCEL);
        return builder.create();
    }
}
