package unnamed;

import java.util.ArrayList;

/**
 * One item of a launcher layout being built: its position attributes, then either an app or a
 * folder. An item left as neither is not written.
 */
public final class FolderBuilder {
    /** The XML tag, set once the item is an app or a folder. */
    String tag;
    /** Name and value pairs, in writing order. */
    final ArrayList<String[]> attributes = new ArrayList<>();
    /** The folder's apps, for a folder. */
    WorkspaceBuilder folder;

    /** Makes this item an app that the launcher installs or shows when it is present. */
    public final void setApp(String packageName, String className) {
        // Calling both setApp and makeFolder keeps the last tag but every attribute added so far.
        tag = "autoinstall";
        attributes.add(new String[] {"packageName", packageName});
        attributes.add(new String[] {"className", className});
    }

    /** Makes this item a folder with the given title; returns the builder for its apps. */
    public final WorkspaceBuilder makeFolder(String title) {
        tag = "folder";
        attributes.add(new String[] {"title", title});
        // The folder's apps get their own builder. The char[] cast only selects the constructor.
        folder = new WorkspaceBuilder((char[]) null);
        return folder;
    }
}
