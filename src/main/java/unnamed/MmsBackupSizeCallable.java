/*
 * A task for an executor that asks the Google One backup source for the size of one account's MMS
 * backup and returns the parsed result.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.protobuf.contrib.android.ProtoParsers;

import java.util.concurrent.Callable;

/** Asks the Google One backup source for the size of the account's MMS backup. */
public final class MmsBackupSizeCallable implements Callable<ProtoParsers.InternalDontUse> {
    private final G1BackupSourceImpl source;
    private final Context context;
    private final Account account;
    /**
     * Passed unchanged to the source as the size already known.
     */
    private final long knownSize;
    private final ListeningExecutor executor;

    public MmsBackupSizeCallable(G1BackupSourceImpl source, Context context, Account account,
            long knownSize, ListeningExecutor executor) {
        this.source = source;
        this.context = context;
        this.account = account;
        this.knownSize = knownSize;
        this.executor = executor;
    }

    /**
     * Runs on the calling thread. An exception from the source propagates to whoever runs the
     * callable, such as the Future's get.
     */
    @Override
    public ProtoParsers.InternalDontUse call() throws Exception {
        return source.fetchMmsBackupSize(context, account, knownSize);
    }
}
