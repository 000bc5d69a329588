package unnamed;

/** One step of a fragment transaction: a command and the fragment it acts on. */
final class FragmentOp {
    /**
     * The values of cmd. The four animation resource fields stay 0 until set.
     */
    static final int ADD = 1;
    static final int REPLACE = 2;
    static final int REMOVE = 3;

    final int cmd;
    final FragmentInstance fragment;
    int enterAnim;
    int exitAnim;
    int popEnterAnim;
    int popExitAnim;

    FragmentOp(int cmd, FragmentInstance fragment) {
        this.cmd = cmd;
        this.fragment = fragment;
    }
}
