package unnamed;

/** Key of a component's entry in a keyed map binding. */
public final class ComponentKey {
    public final String name;

    public ComponentKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Keys are equal by name alone, matching hashCode; a null name makes both throw.
        return o instanceof ComponentKey && ((ComponentKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
