package unnamed;

import android.content.Context;

import standin.ContactsBackup;

/**
 * Client of the contacts backup API of Play services (standin.ContactsBackup): a device's contacts
 * backup, read by the device's key, and the restore of its contacts. On a device without the
 * services package its calls fail, as the other clients of those APIs do.
 */
public final class RomanescoClient extends BlockstoreClient {
    public RomanescoClient(Context context) {
        super(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> ApiTask<T> runRead(Object request) {
        // Only a request builder call that holds a keyed call is answered here. Any other request,
        // and every request when the services are missing, goes to BlockstoreClient.
        if (!isAvailable() || !(request instanceof RequestBuilder.Call)
                || !(((RequestBuilder.Call) request).call instanceof KeyedApiCall)) {
            return super.runRead(request);
        }
        // The backups are read before returning, so the task is already complete. An exception
        // from the read leaves runRead instead of failing the task.
        ApiTask<T> task = new ApiTask<>();
        task.setResult((T) ContactsBackup.backups(((KeyedApiCall) ((RequestBuilder.Call) request).call).key));
        return task;
    }

    /** Restores the contacts of the account types from the device's contacts backup into the account. */
    public PendingTask<Void> restoreContacts(String accountName, String deviceKey, String[] accountTypes) {
        PendingTask<Void> task = new PendingTask<>();
        // Every failure, the missing-services check included, ends up on the task instead of being
        // thrown.
        try {
            if (!isAvailable()) {
                throw new PlayServicesUnavailableException(ApiOptions.INSTANCE.getVersion(context, PlayServicesUtil.versionCode));
            }
            ContactsBackup.restore(context, accountName, deviceKey, accountTypes);
            // Completes with null, as a Void task does, once the restore call has returned.
            task.setResult(null);
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }
}
