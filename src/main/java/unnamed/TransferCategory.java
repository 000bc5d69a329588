/*
 * Lists the transfer categories, each with the string resource of its title.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

/** UI Categories of transfer */
public enum TransferCategory {
  CONTACTS(R.string.category_title_contacts),
  PHOTOS_AND_VIDEOS(R.string.category_title_photos_and_videos),
  MUSIC(R.string.category_title_music),
  DOWNLOADS(R.string.category_title_downloads),
  APPS(R.string.category_title_apps),
  /**
   * IOS_APPS shares the same title resource as APPS, so the two show the same label.
   */
  IOS_APPS(R.string.category_title_apps),
  MESSAGES(R.string.category_title_messages),
  MESSAGE_ATTACHMENTS(R.string.category_title_message_attachments),
  SETTINGS(R.string.category_title_settings),
  CALL_LOGS(R.string.category_title_call_logs),
  SMS(R.string.category_title_sms),
  CALENDAR(R.string.category_title_calendar),
  EMAIL(R.string.category_title_email),
  WALLPAPER(R.string.category_title_wallpaper),
  ALARM(R.string.category_title_alarm),
  MMS_ATTACHMENTS(R.string.category_title_mms_attachments),
  VIDEOS(R.string.category_title_videos),
  PHOTOS(R.string.category_title_photos),
  NOTES(R.string.category_title_notes),
  ESIM(R.string.category_title_esim),
  IOS_WHATSAPP(R.string.category_title_ios_whatsapp);

  /**
   * Package-private and set once; the order of the constants fixes their ordinal values, so
   * reordering them changes ordinal() and compareTo results.
   */
  final int labelResId;

  TransferCategory(int labelResId) {
    this.labelResId = labelResId;
  }
}
