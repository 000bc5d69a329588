/*
 * Loads one setting string, named by key, through SettingsLookup using the content resolver of the
 * Context in the GservicesLoader's holder field. If the holder is not a Context, load throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ContentSettingLoader implements Loader {
   public final GservicesLoader contextHolder;
   public final String key;

   public ContentSettingLoader(GservicesLoader contextHolder, String key) {
      this.contextHolder = contextHolder;
      this.key = key;
   }

   @Override
   public final Object load() {
      GservicesLoader contextHolder = this.contextHolder;
      String key = this.key;
      return SettingsLookup.getString(((Context) contextHolder.holder).getContentResolver(), key);
   }
}
