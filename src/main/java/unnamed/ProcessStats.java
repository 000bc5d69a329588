package unnamed;

import android.app.Application;
import android.os.Process;

/** Who the current process is: its id and name. */
public final class ProcessStats {
    public final int pid;
    public final String processName;

    private ProcessStats(int pid, String processName) {
        this.pid = pid;
        this.processName = processName;
    }

    public static ProcessStats get() {
        // Both values describe the calling process; Application.getProcessName needs API level 28
        // or later.
        return new ProcessStats(Process.myPid(), Application.getProcessName());
    }
}
