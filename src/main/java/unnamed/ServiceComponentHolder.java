package unnamed;


/** Makes, once, the component of a service: see {@link ComponentManager}. */
public final class ServiceComponentHolder extends ComponentManager {
    /**
     * The owning service is handed on to ComponentManager unchanged.
     */
    public ServiceComponentHolder(android.app.Service owner) {
        super(owner);
    }
}
