package unnamed;

/** An entry kept live in a registry until it ends (see {@link EntryRegistry}). */
public class RegistryEntry {
}
