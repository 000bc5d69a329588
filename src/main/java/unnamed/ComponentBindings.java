package unnamed;

/** What a component hands to the parts it builds: a handler to post to, a settings loader, a key. */
public final class ComponentBindings {
    /**
     * Plain public fields with no checks; each is null until assigned.
     */
    public Object handler;
    public Object loader;
    public Object key;
}
