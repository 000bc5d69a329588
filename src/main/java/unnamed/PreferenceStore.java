package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences that the flag accounts are kept in. */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static SharedPreferences open(Context context) {
        // Private mode keeps the flag_accounts file to this app's user id.
        return context.getSharedPreferences("flag_accounts", Context.MODE_PRIVATE);
    }
}
