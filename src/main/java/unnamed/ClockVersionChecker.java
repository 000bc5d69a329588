/*
 * Decides whether the installed clock app is version 5.3 or newer by parsing the major and minor
 * numbers from its version name. Unparsable names are logged and treated as unsupported. A missing
 * package surfaces as NameNotFoundException from the package manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import java.util.List;

final class ClockVersionChecker {

  private static final TagLogger LOG = new TagLogger("ClockVersionHelper");

  public static boolean isClockAppSupported(Context context)
      throws PackageManager.NameNotFoundException {
    try {
      PackageInfo clockInfo = context.getPackageManager().getPackageInfo(
          "com.google.android.deskclock", 0);
      Pair<Integer, Integer> clockVersionPair = parseClockVersion(clockInfo.versionName);
      return clockVersionPair.first > 5 || clockVersionPair.first == 5
          && clockVersionPair.second != null && clockVersionPair.second >= 3;
    } catch (ClockVersionException e) {
      LOG.errorWithThrowable("Parse Android's clock version failed", e);
      return false;
    }
  }

  private static Pair<Integer, Integer> parseClockVersion(String version)
      throws ClockVersionException {
    if (StringSanitizer.isBlank(version)) {
      throw new ClockVersionException();
    }
    try {
      // Splits on spaces and dots and reads the first two parts. For example, "5.3.1 beta" gives
      // (5, 3) and is supported, while "6" has no minor part and throws.
      List<String> subStrings =
          StringSplitter.create(PatternCompiler.compile("[ .]")).split(version);
      int major = Integer.parseInt(subStrings.get(0));
      int minor = Integer.parseInt(subStrings.get(1));
      return new Pair<>(major, minor);
    } catch (NumberFormatException | IndexOutOfBoundsException e) {
      throw new ClockVersionException("Invalid clock version: " + version, e);
    }
  }
}
