/*
 * Static helpers for colors, HTTP dates, header lists and integer clamping; none keep state.
 */
package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ColorUtils {


	public static int getColor(Context context, int n) {
		return context.getColor(n);
	}


	public static long parseHttpDate(String str) {
		try {
			// A new format per call means no SimpleDateFormat instance is shared between threads;
			// any unparseable string returns 0.
			return newHttpDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz").parse(str).getTime();
		}
		catch (ParseException ex) {
			// "0" and "-1" are logged at debug level without the exception; other failures are
			// logged as errors.
			if ("0".equals(str) || "-1".equals(str)) {
				Log.debug("Unable to parse dateStr: %s, falling back to 0", str);
			}
			else {
				Log.error(ex, "Unable to parse dateStr: %s, falling back to 0", str);
			}
			return 0L;
		}
	}


	public static SimpleDateFormat newHttpDateFormat(String s) {
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(s, Locale.US);
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return simpleDateFormat;
	}


	public static List<HttpHeader> toHeaders(Map<String, List<String>> map) {
		final List<HttpHeader> list = new ArrayList<>(map.size());
		for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			// Entries with a null key are dropped; each value of a kept key becomes its own
			// header, so two values yield two headers.
			if (entry.getKey() != null) {
				Iterator<String> iterator = entry.getValue().iterator();
				while (iterator.hasNext()) {
					list.add(new HttpHeader(entry.getKey(), iterator.next()));
				}
			}
		}
		return list;
	}


	public static int clamp(int value, int min, int max) {
		// The min test runs first, so clamp(5, 0, 3) returns 3 and, if min exceeds max, a value
		// below min returns min.
		if (value < min) {
			return min;
		}

		if (value > max) {
			return max;
		}

		return value;
	}

}
