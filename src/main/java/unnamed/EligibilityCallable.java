/*
 * Wraps an eligibility check as a Callable, so it can be submitted to an executor: call() asks the
 * source whether the stored account may restore, using the stored context, on whatever thread runs
 * it.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.protobuf.contrib.android.ProtoParsers;

import java.util.concurrent.Callable;

/** Asks the Google One backup source whether the account may restore from it. */
public final class EligibilityCallable implements Callable<ProtoParsers.InternalDontUse> {
    private final G1BackupSourceImpl source;
    private final Context context;
    private final Account account;
    private final ListeningExecutor executor;

    public EligibilityCallable(G1BackupSourceImpl source, Context context, Account account,
            ListeningExecutor executor) {
        this.source = source;
        this.context = context;
        this.account = account;
        this.executor = executor;
    }

    @Override
    public ProtoParsers.InternalDontUse call() throws Exception {
        // Exceptions from fetchEligibility leave call() unchanged, so an executor running this
        // task reports them as its failure.
        return source.fetchEligibility(context, account);
    }
}
