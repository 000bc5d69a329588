/*
 * Tests the app's fragment layer inside HostActivity under Robolectric. It covers page replacement
 * in the content container, the back stack, restoring a page after the activity is re-created, a
 * footer button reaching the activity, dialog fragments, and routing permission answers to the
 * page that asked. The replace helper commits and then runs pending transactions, so each check
 * sees the change already applied. withText finds a view by its label. The nested activity and
 * page classes record what reaches them, so the tests can count it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.apps.pixelmigrate.R;
import com.google.android.setupdesign.GlifLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Fragments in a HostActivity: pages, arguments, the back stack, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
  /**
   * Pages go into the activity's root content view, so findFragmentById with this id gives the
   * page on screen.
   */
  private static final int CONTAINER = android.R.id.content;

  /**
   * Running pending transactions right after the commit means the views and the back stack are
   * already updated when the caller checks them.
   */
  private static void replace(FragmentHost host, FragmentInstance fragment, String tag, boolean addToBackStack) {
    TransactionRecord transaction = host.beginTransaction();
    transaction.replace(CONTAINER, fragment, tag);
    // Only a back-stack entry lets popBackStack undo this replace. The tag is used both as the
    // fragment tag and as the entry name.
    if (addToBackStack) {
      transaction.addToBackStack(tag);
    }
    transaction.commit();
    host.executePendingTransactions();
  }

  @Test
  public void pageShowsItsTitleAndDescriptionAndTheBackStackGivesItBack() {
    // setup() drives the activity through create, start and resume, so page views attach to a
    // window.
    ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
    HostActivity activity = controller.get();
    FragmentHost host = activity.getFragmentHost();
    SimpleGlifFragment2 first = new SimpleGlifFragment2();
    // The device argument is checked again after the activity is re-created.
    Bundle arguments = new Bundle();
    arguments.putString("device", "iPhone");
    first.setArguments(arguments);
    replace(host, first, "first", false);

    // The page's root view is a GlifLayout, and its header and description come from the Wi-Fi
    // connecting strings.
    GlifLayout page = (GlifLayout) first.getView();
    assertEquals(activity.getString(R.string.wifi_connecting_title), page.getHeaderTextView().getText().toString());
    assertEquals(activity.getString(R.string.wifi_connecting_header), page.getDescriptionTextView().getText().toString());
    assertEquals(View.VISIBLE, page.getDescriptionTextView().getVisibility());
    assertTrue(page.isAttachedToWindow());

    SimpleGlifFragment second = new SimpleGlifFragment();
    replace(host, second, "second", true);
    assertSame(second, host.findFragmentById(CONTAINER));
    assertEquals(1, host.getBackStackEntryCount());
    // The replaced page is still found by tag but has no view. Its view is destroyed while the
    // fragment is kept for the back stack.
    assertNull(host.findFragmentByTag("first").getView());

    host.popBackStack();
    host.executePendingTransactions();
    assertSame(first, host.findFragmentById(CONTAINER));
    assertEquals(0, host.getBackStackEntryCount());
    // Popping rebuilds the first page's view and attaches it again.
    assertTrue(first.getView().isAttachedToWindow());

    // Re-created with the activity, the page keeps its arguments.
    controller.recreate();
    FragmentInstance restored = controller.get().getFragmentHost().findFragmentByTag("first");
    assertNotSame(first, restored);
    assertEquals(SimpleGlifFragment2.class, restored.getClass());
    assertEquals("iPhone", restored.getArguments().getString("device"));
    assertSame(restored, controller.get().getFragmentHost().findFragmentById(CONTAINER));
  }

  /** An activity that the page's footer button tells to close the page. */
  public static final class DismissingActivity extends HostActivity implements DismissListener {
    /**
     * Counts onDismiss calls, so the test can see that exactly one click was delivered.
     */
    int dismissed;

    @Override
    public void onDismiss() {
      dismissed++;
    }
  }

  /**
   * Depth-first search that returns the first TextView whose text equals the given text, or null.
   * Contents are compared, so a styled text matches a plain string.
   */
  private static View withText(View view, CharSequence text) {
    if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
      return view;
    }
    // The condition checks instanceof before every cast, so a leaf view ends the loop at once.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void footerButtonReachesThePagesListener() {
    DismissingActivity activity = Robolectric.buildActivity(DismissingActivity.class).setup().get();
    ActionButtonGlifFragment page = new ActionButtonGlifFragment();
    replace(activity.getFragmentHost(), page, "page", false);
    // The footer button is found by its label text, not by a view id.
    View button = withText(page.getView(), activity.getText(2131886555));
    // isShown requires the button and all its ancestors to be visible.
    assertTrue(button.isShown());
    // The click reaches the activity through DismissListener, which DismissingActivity implements.
    button.performClick();
    assertEquals(1, activity.dismissed);
  }

  @Test
  public void dialogShowsOnceAndClosingItRemovesTheFragment() {
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    FragmentHost host = activity.getFragmentHost();
    ConfirmDialogFragment confirm = new ConfirmDialogFragment();
    // show only commits a transaction. Running pending transactions creates the dialog before it
    // is looked up.
    confirm.show(host, "confirm");
    host.executePendingTransactions();

    // The latest dialog Robolectric saw must be the one this fragment owns.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertSame(dialog, confirm.getDialog());
    assertTrue(dialog.isShowing());
    assertEquals(activity.getString(R.string.ios_skip_transfer_dialog_title),
        org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // Idling the main looper lets the work queued by the click run before pending transactions are
    // applied and the fragment is removed.
    ShadowLooper.idleMainLooper();
    host.executePendingTransactions();
    assertTrue(!dialog.isShowing());
    assertNull(host.findFragmentByTag("confirm"));

    // A safe dialog is not shown a second time under the same tag.
    new SafeDialogFragment().show(host, "safe");
    host.executePendingTransactions();
    // The second show under "safe" leaves the first fragment in place, and the second fragment
    // never creates a dialog.
    SafeDialogFragment again = new SafeDialogFragment();
    again.show(host, "safe");
    host.executePendingTransactions();
    assertNotSame(again, host.findFragmentByTag("safe"));
    assertNull(again.getDialog());
  }

  /** A page that asks for permissions and keeps the answers it gets. */
  public static final class AskingPage extends BaseSetupFragment {
    /**
     * Each answer is kept as "code [permissions] [results]", so the order and contents of answers
     * can be compared as strings.
     */
    final List<String> answers = new ArrayList<>();

    @Override
    public int getMetricsCategory() {
      return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      answers.add(requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
  }

  @Test
  public void permissionAnswersReachTheAskingPageInTurn() {
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    AskingPage page = new AskingPage();
    replace(activity.getFragmentHost(), page, "ask", false);
    String[] both = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
    // The request goes out through the activity under FRAGMENT_PERMISSION_REQUEST. The page's own
    // code, 0, comes back in its answer, as the expected list shows.
    page.requestAppPermissions(both);
    // A second request while one is open is answered as cancelled, and the open one keeps its answer.
    page.requestPermissions(new String[] {Manifest.permission.CAMERA}, 5);
    // The last request the shadow recorded still uses the activity's code, so the nested request
    // with code 5 never reached the system.
    assertEquals(HostActivity.FRAGMENT_PERMISSION_REQUEST,
        org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
    // 0 and -1 are Android's granted and denied results, so the page sees CAMERA granted and
    // READ_CONTACTS denied.
    activity.onRequestPermissionsResult(HostActivity.FRAGMENT_PERMISSION_REQUEST, both, new int[] {0, -1});
    // An answer that nothing waits for, and one for another request code, do not reach the page.
    activity.onRequestPermissionsResult(HostActivity.FRAGMENT_PERMISSION_REQUEST, both, new int[] {0, 0});
    activity.onRequestPermissionsResult(7, both, new int[] {0, 0});
    // The cancelled answer, with empty arrays, arrives first at request time. Only the first real
    // answer follows; the duplicate and the code-7 answer are absent.
    assertEquals(Arrays.asList("5 [] []", "0 [android.permission.CAMERA, android.permission.READ_CONTACTS] [0, -1]"),
        page.answers);
  }
}
