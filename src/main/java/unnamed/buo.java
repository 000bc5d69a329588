package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The phenotype client of Play services. Without Play services on the device, a sync call fails
 * as the service's absence makes it fail.
 */
public interface buo {
    default Task<Void> d(bws call) {
        return Tasks.forException(new IllegalStateException("Phenotype service is not available on this device"));
    }
}
