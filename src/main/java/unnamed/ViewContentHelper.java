/*
 * Static helpers that pass a compat content payload through a View's platform content-receiving
 * calls, write a string map as JSON text, query PackageManager features with the answers kept in
 * static caches, guard a DropBox write and convert milliseconds to seconds. checkGoogleFeature
 * calls isWatch first, and isWatch fills its cache on the first call. The instance methods take
 * RecyclerView callback arguments and leave item offsets at zero.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

public class ViewContentHelper {
    public static ContentInfoCompat receiveContent(View view,
                                                   ContentInfoCompat payload) {
        ContentInfo platContentInfo = payload.compat.toContentInfo();
        ContentInfo result =
                view.performReceiveContent(platContentInfo);
        // The platform call returns null when the view consumed all content, the same object when
        // it took none, and otherwise the unconsumed remainder. Only that remainder gets a new
        // wrapper; the unchanged case hands back the caller's own payload.
        if (result == null) {
            return null;
        } else if (result == platContentInfo) {
            return payload;
        } else {
            return new ContentInfoCompat(
                    new ContentInfoWrapper(result));
        }
    }

    public static String[] getReceiveMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static void appendJsonMap(StringBuilder sb, HashMap<String, String> mData) {
        sb.append("{");
        boolean first = true;
        // Entries follow HashMap iteration order, and an empty map yields {}. For example, a map
        // with a mapped to "1" and b mapped to null yields {"a":"1","b":null}, with the two pairs
        // in either order.
        for (String key : mData.keySet()) {
            if (!first) {
                sb.append(",");
            }
            String value = mData.get(key);
            sb.append(JSONObject.quote(key));
            sb.append(":");
            // A null value is written as the unquoted JSON literal null.
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(JSONObject.quote(value));
            }
            first = false;
        }
        sb.append("}");
    }

    private static Boolean watchCache;

    public static boolean isWatch(Context context) {
        PackageManager pm = context.getPackageManager();
        // The result is cached on the first call, so later calls ignore the context passed in.
        if (watchCache == null) {
            watchCache = Boolean.valueOf(pm.hasSystemFeature(PackageManager.FEATURE_WATCH));
        }
        return watchCache;
    }

    private static Boolean googleCache;

    public static void checkGoogleFeature(Context context) {
        if (!isWatch(context)) return;
        // Only fills the cache; the value is not used here.
        if (googleCache == null) {
            googleCache = Boolean.valueOf(
                    context.getPackageManager().hasSystemFeature("cn.google"));
        }
        googleCache.booleanValue();
    }

    public static void reportCrash(Context context) {
        // Any exception from the write is logged and swallowed, so the caller never sees it fail.
        try {
            DropBoxWriter.addEntry(context);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }


    public static Boolean supportsRichContent;
    public static Boolean supportsMimeTypes;

    public ViewContentHelper() {
    }

    public ViewContentHelper(byte[] bytes) {
    }

    public static int toSeconds(int millis) {
        // -1 passes through unchanged. Other values truncate toward zero, so 1999 gives 1 and
        // -1500 gives -1.
        if (millis == -1) return -1;
        return millis / 1000;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Throws ClassCastException if the view's layout params are not RecyclerLayoutParams.
        RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        layoutParams.getPosition();
        // Zeroes all four sides, so the item gets no extra offset.
        outRect.set(0, 0, 0, 0);
    }

    public void onDraw(Canvas c, RecyclerView parent) {
    }

    public void onDrawOver(Canvas c) {
    }

}
