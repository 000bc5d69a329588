package unnamed;

/**
 * The transaction a {@link FragmentHost} hands out; committing it runs its ops on the host's
 * platform manager, which also keeps it on the back stack when asked.
 */
public final class TransactionRecord extends ay {
    final FragmentHost host;

    TransactionRecord(FragmentHost host) {
        this.host = host;
    }

    public final void remove(FragmentInstance fragment) {
        addOp(new FragmentOp(FragmentOp.REMOVE, fragment));
    }

    @Override
    public final void commit() {
        // false is the flag g() sets true to allow a commit after the host's state was saved.
        host.execute(this, false);
    }

    /** Commits; the same as {@link #commit}. */
    @Override
    public final void f() {
        // Kept as a second name so both entry points behave alike.
        commit();
    }

    /** Commits even after the host's state was saved; the change may then be lost. */
    @Override
    public final void g() {
        host.execute(this, true);
    }
}
