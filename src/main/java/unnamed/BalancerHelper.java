package unnamed;

/** Helps a load-balancing policy pick among addresses (see {@link GservicesLoader}). */
public interface BalancerHelper {
}
