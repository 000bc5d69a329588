/*
 * Base task whose finished result goes to its BaseAppFetcherSidecar.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class SidecarFetchTask extends AsyncTask
{
    final BaseAppFetcherSidecar sidecar;
    
    protected SidecarFetchTask(BaseAppFetcherSidecar sidecar) {
        super();
        this.sidecar = sidecar;
    }
    
    @Override
    protected final void onPostExecute(Object o) {
        // Runs on the main thread; a result that is not a FetchResult throws ClassCastException.
        this.sidecar.applyResult((FetchResult)o);
    }
}
