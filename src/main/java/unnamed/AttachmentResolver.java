package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A small record used in several roles: it names restored message attachments, holds a value with
 * its unit or a frame id with its data, and keeps a key or a font result.
 */
public final class AttachmentResolver {
    public Object first;
    public Object second;
    /** Frame id of a tag frame. */
    public Object id;
    /** A size's number, or a tag frame's data, or the font result that arrived. */
    public Object value;
    /** A size's unit. */
    public Object unit;
    public Object key;

    private final Map<String, String> namesByPath = new HashMap<>();
    private final Set<String> usedNames = new HashSet<>();

    public AttachmentResolver(byte[] unused) {}

    public AttachmentResolver(Context context) {
        this.first = context;
    }

    public AttachmentResolver(Object first, Object second) {
        this.first = first;
        this.second = second;
        // The same pair also serves as a frame id with its data.
        this.id = first;
        this.value = second;
    }

    /** A size split into its number and its unit, e.g. "1.5" and "GB". */
    public static AttachmentResolver sizeParts(CharSequence value, CharSequence unit) {
        AttachmentResolver parts = new AttachmentResolver(value, unit);
        parts.unit = unit;
        // Cleared, so a size's pair leaves no frame id; unit repeats second.
        parts.id = null;
        return parts;
    }

    /**
     * The local file name for an attachment of the source device. Each source path always gets the
     * same name, and two paths never share one: a clash gets a number before the extension.
     */
    public final synchronized String resolve(String path) {
        String name = namesByPath.get(path);
        if (name != null) {
            return name;
        }
        // Only the last path segment counts, so files from different directories can clash.
        String base = new File(path).getName();
        name = base;
        int dot = base.lastIndexOf('.');
        // dot > 0 keeps a name with a leading dot, such as ".hidden", whole as the stem.
        String stem = dot > 0 ? base.substring(0, dot) : base;
        String extension = dot > 0 ? base.substring(dot) : "";
        // For example, a second IMG_1.mov becomes IMG_1_1.mov and a third becomes IMG_1_2.mov.
        for (int i = 1; usedNames.contains(name); i++) {
            name = stem + "_" + i + extension;
        }
        usedNames.add(name);
        namesByPath.put(path, name);
        return name;
    }

    public final void onFontResult(FontResult result) {
        this.value = result;
    }
}
