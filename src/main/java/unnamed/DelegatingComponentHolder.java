package unnamed;

/**
 * Holds a component made for it (an application, activity, service or fragment); implementers
 * override one of the three names, the others answer the same.
 */
public interface DelegatingComponentHolder {
    /**
     * The three defaults call each other in a cycle, so an implementer that overrides none
     * recurses until StackOverflowError.
     */
    default Object getComponent() {
        return generatedComponent();
    }

    default Object generatedComponent() {
        return getGeneratedComponent();
    }

    default Object getGeneratedComponent() {
        return getComponent();
    }
}
