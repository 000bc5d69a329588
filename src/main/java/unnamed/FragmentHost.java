package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Manager of the fragments of one activity (or of one parent fragment). The platform's fragment
 * manager below it keeps the fragments, their states and the back stack; this one turns the
 * app's transactions and lookups into the platform's.
 */
public class FragmentHost {

    final android.app.FragmentManager fm;

    /** Whether the host's state has been saved; refreshed each time the host is handed out. */
    public boolean stateSaved;

    /** Permission requests sent to the activity and not yet answered, oldest first. */
    public final ArrayDeque<PendingPermissionRequest> pendingRequests = new ArrayDeque<>();

    public final Store fragmentStore = new Store();

    public FragmentHost(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public final TransactionRecord beginTransaction() {
        return new TransactionRecord(this);
    }

    /** Begins a transaction; the same as {@link #beginTransaction}. */
    public final TransactionRecord f() {
        return beginTransaction();
    }

    public final boolean isStateSaved() {
        // Asks the platform each time and caches the answer in stateSaved for code that reads the
        // field.
        stateSaved = fm.isStateSaved();
        return stateSaved;
    }

    public final FragmentInstance findFragmentById(int id) {
        return FragmentInstance.of(fm.findFragmentById(id));
    }

    /** The same as {@link #findFragmentById}. */
    public final FragmentInstance c(int id) {
        return findFragmentById(id);
    }

    public final FragmentInstance findFragmentByTag(String tag) {
        return FragmentInstance.of(fm.findFragmentByTag(tag));
    }

    public final FragmentInstance findByTag(String tag) {
        return findFragmentByTag(tag);
    }

    public final boolean executePendingTransactions() {
        return fm.executePendingTransactions();
    }

    public final int getBackStackEntryCount() {
        return fm.getBackStackEntryCount();
    }

    /** Pops the top back-stack entry once pending work has run. */
    public final void popBackStack() {
        // Asynchronous: the pop happens when the platform runs pending work.
        // executePendingTransactions forces it.
        fm.popBackStack();
    }

    /**
     * Pops down to the entry with the given name or, when the name is null, the given index (a
     * value returned by commit); flag 1 pops that entry too. With neither, pops the top entry.
     * The platform keeps the popped records, so {@code records} and {@code isPop} get none.
     */
    final boolean popBackStackInternal(ArrayList<TransactionRecord> records, ArrayList<Boolean> isPop,
            String name, int id, int flags) {
        // With an empty back stack this answers false without calling the platform.
        if (fm.getBackStackEntryCount() == 0) {
            return false;
        }
        // A name takes precedence over an index.
        if (name != null) {
            return fm.popBackStackImmediate(name, flags);
        }
        // A negative id means no index was given.
        if (id >= 0) {
            return fm.popBackStackImmediate(id, flags);
        }
        // Pops immediately, unlike popBackStack.
        return fm.popBackStackImmediate();
    }

    /** Runs one transaction on the platform manager; returns its back-stack index or -1. */
    final int execute(TransactionRecord record, boolean allowStateLoss) {
        // A fresh platform transaction for each record; the ops are applied in the record's order.
        android.app.FragmentTransaction tx = fm.beginTransaction();
        for (FragmentOp op : record.ops) {
            // The shell is the platform fragment that stands for the app's fragment.
            FragmentInstance.Shell shell = op.fragment.shell();
            switch (op.cmd) {
                case FragmentOp.ADD:
                    tx.add(op.fragment.containerId, shell, op.fragment.tag);
                    break;
                case FragmentOp.REPLACE:
                    tx.replace(op.fragment.containerId, shell, op.fragment.tag);
                    break;
                case FragmentOp.REMOVE:
                    tx.remove(shell);
                    break;
                default:
                    // An unknown op throws before anything is committed, so none of the record is
                    // applied.
                    throw new IllegalArgumentException("Unknown cmd: " + op.cmd);
            }
        }
        tx.setReorderingAllowed(record.reorderingAllowed);
        if (record.addToBackStack) {
            // Only transactions added here can be popped later.
            tx.addToBackStack(record.name);
        }
        // commit throws once state is saved. commitAllowingStateLoss does not, but the change can
        // be lost if the activity is restored. Either returns the back-stack index, or -1 when not
        // added to it.
        return allowStateLoss ? tx.commitAllowingStateLoss() : tx.commit();
    }

    /** The fragments currently in the platform manager. */
    public final class Store {
        public FragmentInstance findFragmentByWho(String who) {
            // Depth-first search: each fragment, then its children, then its siblings.
            for (android.app.Fragment fragment : fm.getFragments()) {
                FragmentInstance instance = FragmentInstance.of(fragment);
                if (instance != null) {
                    // who must not be null.
                    if (who.equals(instance.who)) {
                        return instance;
                    }
                    // Only an attached fragment has a child manager to search.
                    if (instance.shell.getActivity() != null) {
                        FragmentInstance child = instance.getChildFragmentManager().fragmentStore.findFragmentByWho(who);
                        if (child != null) {
                            return child;
                        }
                    }
                }
            }
            return null;
        }
    }
}
