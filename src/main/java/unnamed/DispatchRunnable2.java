/*
 * Runs one of five unrelated jobs picked by type, reading its inputs from the untyped primary and
 * secondary fields. The jobs are: sorting and showing the transfer summary list, posting the
 * transfer result to the UI, finishing the leftover-file cleanup job, recording a remote failure,
 * or removing a pending attachment key. run casts both fields without checks, so the type passed
 * must match the objects stored. TransferProgressFragment submits type 1 to a background executor,
 * and UpdateStatusRunnable then takes over on the UI thread.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.apps.pixelmigrate.migrate.utilities.PreservedFileCleanerService;
import com.google.android.setupdesign.GlifLayout;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

/**
 * Runnable performing one of several small tasks, selected by its type.
 */
public final class DispatchRunnable2 implements Runnable {
    private final int type;

    public final Object primary;
    public final Object secondary;

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final TransferSummaryFragment primary = (TransferSummaryFragment) this.primary;
                final List<TransferSummaryItem> list = (List<TransferSummaryItem>) this.secondary;
                final EnumMap<TransferCategory, Integer> enumMap = new EnumMap<>(TransferCategory.class);
                final List<TransferCategory> dataTypeOrder = BackupChoices.getDataTypeOrder();
                for (int i = 0; i < dataTypeOrder.size(); ++i) {
                    enumMap.put(dataTypeOrder.get(i), i);
                }
                // Sorts the caller's list in place by getDataTypeOrder rank. Every item's source
                // must appear in that order, because the key function unboxes the looked-up rank.
                list.sort(Comparator.comparingInt(new OrderKeyFunction(enumMap)));
                // The adapter is installed only while the list view exists and the fragment has a
                // context. If the fragment is detached, getFragmentManager throws, which is logged
                // and ends the run.
                if (primary.listView != null && ((FragmentInstance) primary).getContext() != null) {
                    FragmentHost fragmentManager;
                    try {
                        fragmentManager = ((FragmentInstance) primary).getFragmentManager();
                    } catch (IllegalStateException ex) {
                        TransferSummaryFragment.LOG.warning("Trying to get fragment manager but there is non attached, returning.");
                        return;
                    }
                    final Context context = ((FragmentInstance) primary).getContext();

                    final TransferSummaryAdapter listAdapter = new TransferSummaryAdapter(context, list, fragmentManager);
                    primary.listView.setDivider(null);
                    primary.listView.setAdapter(listAdapter);
                    primary.listView.setOnItemClickListener(listAdapter);
                }
                return;
            }
            case 1: {
                // Only a stored value of exactly 1 sets the flag; the default of 0 or any other
                // value clears it.
                final int some_data_transferred = DeviceUtils.readPreferenceInt(((FragmentInstance) this.primary).getContext(), "some_data_transferred", 0);
                boolean transferCancelled = true;
                if (some_data_transferred != 1) {
                    transferCancelled = false;
                }
                // The result is posted to the UI thread only while an activity is attached;
                // otherwise nothing is shown.
                if (((FragmentInstance) this.primary).getActivity() != null) {
                    ((FragmentInstance) this.primary).getActivity().runOnUiThread(new UpdateStatusRunnable((TransferProgressFragment) this.primary, (GlifLayout) this.secondary, transferCancelled));
                    return;
                }
                return;
            }
            case 2: {
                final Context context = (Context) this.secondary;
                final JobParameters jobParameters = (JobParameters) this.primary;
                final TaggedLogger logger = PreservedFileLogs.LOG;
                PreservedFileLogs.LOG.info("cleaning up...");
                // jobFinished with false reports the job as done without asking for a reschedule.
                // The secondary object serves both as the Context and as the finishing service.
                MigrateUtil.deleteLeftovers(context);
                ((PreservedFileCleanerService) this.secondary).jobFinished(jobParameters, false);
                return;
            }
            case 3: {
                // Only records the exception on the handler; nothing is thrown here.
                final CallbackHandler callbackHandler = (CallbackHandler) this.secondary;
                final RemoteException failure = (RemoteException) this.primary;
                callbackHandler.failure = failure;
                return;
            }
            // Any type other than 0 to 3 lands here and removes the resolver's key from the
            // pending attachments while holding the config's lock.
            default: {
                final MigrationConfig migrationConfig = (MigrationConfig) this.secondary;
                final AttachmentResolver attachmentResolver = (AttachmentResolver) this.primary;
                synchronized (migrationConfig.lock) {
                    migrationConfig.pendingAttachments.remove(attachmentResolver.key);
                }
                return;
            }
        }
    }

    /**
     * The constructors differ only in argument types and order, and each stores the type and both
     * objects as given.
     */
    public DispatchRunnable2(final TransferProgressFragment primary, final GlifLayout secondary, final int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchRunnable2(final TransferSummaryFragment primary, final List<TransferSummaryItem> secondary, final int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchRunnable2(final CallbackHandler secondary, final RemoteException primary, final int type) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    public DispatchRunnable2(final MigrationConfig secondary, final AttachmentResolver primary, final int type, final byte[] array) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    public DispatchRunnable2(final PreservedFileCleanerService secondary, final JobParameters primary, final int type) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }
}
