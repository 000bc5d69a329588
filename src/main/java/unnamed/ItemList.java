package unnamed;

import java.util.ArrayList;

/** A growable list of items. */
public final class ItemList<E> extends ArrayList<E> {
}
