package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Collects the items of a home-screen layout (or of one folder) and writes them as the launcher's
 * default-workspace XML: apps as autoinstall tags, folders as folder tags holding their apps.
 */
public final class WorkspaceBuilder {
    /** The items in the order they were added. */
    public final ArrayList<FolderBuilder> pages = new ArrayList<>();

    public WorkspaceBuilder(char[] unused) {}

    /** A new item at the given hotseat position. */
    public final FolderBuilder hotseatItem(int rank) {
        FolderBuilder item = new FolderBuilder();
        // Attributes are written in the order they are added, starting with the container.
        item.attributes.add(new String[] {"container", "hotseat"});
        // The rank is written as a decimal string; for example 3 becomes "3".
        item.attributes.add(new String[] {"rank", Integer.toString(rank)});
        pages.add(item);
        return item;
    }

    /** A new item at the given cell of the given desktop screen. */
    public final FolderBuilder workspaceItem(int cellX, int cellY, int screen) {
        FolderBuilder item = new FolderBuilder();
        // A desktop item carries its screen and its cell; folder items carry none of these.
        item.attributes.add(new String[] {"container", "desktop"});
        item.attributes.add(new String[] {"screen", Integer.toString(screen)});
        item.attributes.add(new String[] {"x", Integer.toString(cellX)});
        item.attributes.add(new String[] {"y", Integer.toString(cellY)});
        pages.add(item);
        return item;
    }

    /** Adds an app to this folder; folder items carry no position. */
    public final void addFolderApp(String packageName, String className) {
        // This item has no position attributes, only what setApp gives it.
        FolderBuilder item = new FolderBuilder();
        item.setApp(packageName, className);
        pages.add(item);
    }

    /** Writes the items, each with its attributes and a folder's apps inside it. */
    public static void writeWorkspace(XmlSerializer serializer, List<FolderBuilder> items) throws IOException {
        for (FolderBuilder item : items) {
            // An item with no tag is left out, together with its attributes and its folder.
            if (item.tag == null) {
                continue;
            }
            // Tags and attributes carry no namespace.
            serializer.startTag(null, item.tag);
            for (String[] attribute : item.attributes) {
                // Every attribute has to be written before any child tag, because XmlSerializer
                // accepts attributes only right after startTag.
                serializer.attribute(null, attribute[0], attribute[1]);
            }
            if (item.folder != null) {
                // A folder's apps are written inside the folder's tag, before it is closed.
                writeWorkspace(serializer, item.folder.pages);
            }
            serializer.endTag(null, item.tag);
        }
    }
}
