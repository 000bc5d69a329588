package unnamed;

/**
 * The immutable list (see {@link dpi}) under the name the cloud restore gives its device lists;
 * every immutable list made is one.
 */
public abstract class DeviceList<E> extends ImmutableList<E> {

    /**
     * Package-private, so subclasses can only be made in this package.
     */
    DeviceList() {
    }
}
