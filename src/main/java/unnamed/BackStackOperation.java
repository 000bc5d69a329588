package unnamed;

import java.util.ArrayList;

/** A queued change to a fragment manager's back stack. */
interface BackStackOperation {
    /** Runs the change, adding the records it touches; returns whether anything changed. */
    boolean execute(ArrayList<TransactionRecord> records, ArrayList<Boolean> isPop);
}
