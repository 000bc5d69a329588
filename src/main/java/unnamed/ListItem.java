package unnamed;

/** An entry of a setup list, as handed to the listeners of the list's adapter. */
public interface ListItem {
}
