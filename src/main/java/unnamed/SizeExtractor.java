/*
 * Maps an object to a size according to a fixed kind: an icon count from an ImmutableList via
 * IosLauncherRestore.countIcons, the app count of a BackupApps page, or the item count of an
 * ItemGroup. The constructor is private, so the three shared instances are the only ones.
 */
package unnamed;

import com.google.android.setupdesign.items.ItemGroup;

import java.util.function.ToIntFunction;

public final class SizeExtractor implements ToIntFunction
{
    public static final SizeExtractor FROM_BUILDER = new SizeExtractor(2);
    public static final SizeExtractor FROM_ANSWER = new SizeExtractor(1);
    public static final SizeExtractor FROM_LIST = new SizeExtractor(0);
    private final int kind;

    public final int applyAsInt(Object obj) {
        switch (kind) {
            case 0:
                return IosLauncherRestore.countIcons((ImmutableList) obj);
            case 1:
                BackupApps page = (BackupApps) obj;
                TaggedLogger logger = IosLauncherRestore.LOG;
                return page.apps.size();
            default:
                // Any kind other than 0 or 1, which here means only FROM_BUILDER, casts to
                // ItemGroup.
                return ((ItemGroup) obj).items.size();
        }
    }

    private SizeExtractor(int kind) {
        this.kind = kind;
    }
}
