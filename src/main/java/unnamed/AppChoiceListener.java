package unnamed;

/** Where the restore choice list reports a changed app choice. */
public interface AppChoiceListener {
}
