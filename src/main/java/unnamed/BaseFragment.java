package unnamed;

/** Fragment base that hands out its activity as the host that listens to it. */
public class BaseFragment extends FragmentInstance {
    public final HostActivity getHostActivity() {
        // The fragment's activity itself serves as the host that listens.
        return getActivity();
    }
}
