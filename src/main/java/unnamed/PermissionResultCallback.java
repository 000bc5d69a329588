/*
 * Delivers a permission result to a fragment. The map of permission name to granted flag becomes a
 * name array and a matching array of grant codes. The oldest pending request is then removed, and
 * its who and request code pick the fragment that receives the result.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

final class PermissionResultCallback {

  final FragmentHost manager;

  public PermissionResultCallback(FragmentHost manager) {
    this.manager = manager;
  }

  public final void onPermissionResult(Object permissionResult) {
    Map<String, Boolean> map = (Map<String, Boolean>)permissionResult;

    // Keys and values come from the same unchanged map, so index i of both arrays describes one
    // entry.
    String[] permissions = map.keySet().toArray(new String[0]);
    ArrayList<Boolean> values = new ArrayList<>(map.values());
    int[] grantResults = new int[values.size()];
    for (int i = 0; i < values.size(); i++) {
      grantResults[i] = values.get(i) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    // pollFirst takes requests oldest first, and the request is consumed even if its fragment is
    // no longer found.
    PendingPermissionRequest request = manager.pendingRequests.pollFirst();
    if (request == null) {
      Log.w("FragmentManager", "No permissions were requested for " + PermissionResultCallback.this);
      return;
    }

    String fragmentWho = request.who;
    int requestCode = request.requestCode;
    FragmentInstance fragment = manager.fragmentStore.findFragmentByWho(fragmentWho);
    if (fragment == null) {
      Log.w("FragmentManager", "Permission request result delivered for unknown Fragment "
          + fragmentWho);
    } else {
      fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
