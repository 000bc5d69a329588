/*
 * Base activity for the setup screens. It creates an FrpHelper in onCreate, cancels the helper's
 * pending work on pause, and reschedules it on resume while the device is unprovisioned. It also
 * swaps fragments into R.id.content. When the launch intent asks for demo mode and no accounts
 * exist, it counts repeated taps in the content view, and every tenth tap in a run shows a confirm
 * dialog. Tap counting runs only when a subclass overrides shouldDetectDemoGesture to return true
 * and the device is not unprovisioned.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

public class BaseActivity extends HostActivity implements DemoGestureListener {

    /**
     * Created in onCreate only when the intent carries enable_demo_mode and the device has no
     * accounts. It stays null otherwise, which turns off tap counting in dispatchTouchEvent.
     */
    private DemoGestureDetector demoDetector;

    protected FrpHelper helper;

    /**
     * The tag is the runtime subclass's simple name, so each subclass logs under its own name.
     */
    public final TagLogger log = new TagLogger(this.getClass().getSimpleName());

    @Override
    public final void maybeShowDialog(int tapCount) {
        // Fires on taps 10, 20, 30 and so on. A count of 0 (a tap outside the view) or a count
        // such as 9 or 11 does nothing.
        if (tapCount > 0 && tapCount % 10 == 0) {
            FragmentHost fragmentManager = this.getFragmentHost();
            // Skipped once fragment state is saved. The count keeps rising, so the next multiple
            // of ten tries again.
            if (!fragmentManager.stateSaved) {
                new ConfirmDialogFragment4().show(fragmentManager, "DIALOG");
            }
        }
    }

    protected void replaceFragment(FragmentInstance fragment) {
        FragmentInstance existing =
                this.getFragmentHost().findFragmentById(R.id.content);
        // The replace is skipped when the fragment in R.id.content already has the same class or a
        // subclass of it, so a repeated call with a fresh instance does not rebuild the page. An
        // empty container always gets the replace.
        if (!fragment.getClass().isInstance(existing)) {
            FragmentChangeSet transaction = this.getFragmentHost().beginTransaction();
            transaction.replace(R.id.content, fragment, "FRAGMENT");
            transaction.commit();
        }
    }

    public final boolean isDeferredSetup() {
        return this.getIntent().getBooleanExtra("deferredSetup", false);
    }

    /**
     * Logs and returns false without changing anything when fragment state is saved. Otherwise it
     * returns true, even if the same-class check skipped the replace. With z true the replace also
     * goes on the back stack; with z false it is a plain replace.
     */
    public final boolean changeFragment(FragmentInstance fragment, boolean z) {
        boolean didChange;
        if (this.getFragmentHost().isStateSaved()) {
            this.log.warning("Not allowed to change fragments; ignoring change to %s", fragment.getClass().getSimpleName());
            didChange = false;
        } else {
            if (z) {
                FragmentInstance existing =
                        this.getFragmentHost().findFragmentById(R.id.content);
                if (!fragment.getClass().isInstance(existing)) {
                    FragmentChangeSet transaction =
                            this.getFragmentHost().beginTransaction();
                    transaction.replace(R.id.content, fragment, "FRAGMENT");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            } else {
                this.replaceFragment(fragment);
            }
            didChange = true;
        }
        return didChange;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The event always reaches the views first. Tap counting only inspects it afterwards, and
        // when counting is active the method reports the event as consumed.
        boolean result = super.dispatchTouchEvent(event);
        if (this.demoDetector != null
                && this.shouldDetectDemoGesture()
                && !this.helper.isDeviceUnprovisioned()) {
            DemoGestureDetector detector = this.demoDetector;
            // Counts quick consecutive taps inside the content view.
            if (event.getAction() == 1) {
                // The view's rectangle comes from its on-screen position plus its size. For
                // example, a view at (0, 80) of size 1080 by 2000 covers x 0 to 1080 and y 80 to
                // 2080.
                Rect rect = new Rect();
                int[] iArr = new int[2];
                detector.view.getLocationOnScreen(iArr);
                int i = iArr[0];
                rect.set(i, iArr[1], detector.view.getWidth() + i, iArr[1] + detector.view.getHeight());
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    int i2;
                    MotionEvent motionEvent = detector.lastEvent;
                    if (motionEvent != null) {
                        double x = motionEvent.getX() - event.getX();
                        double y = detector.lastEvent.getY() - event.getY();
                        long eventTime = event.getEventTime() - detector.lastEvent.getEventTime();
                        Double.isNaN(x);
                        Double.isNaN(x);
                        Double.isNaN(y);
                        Double.isNaN(y);
                        // A tap continues the run when its squared distance from the previous up
                        // event is within slop and it comes sooner than timeoutMillis. The
                        // comparison uses the squared distance: a move of 3 and 4 pixels gives 25,
                        // which must be at most slop.
                        if ((x * x) + (y * y) <= detector.slop && eventTime < detector.timeoutMillis) {
                            i2 = detector.tapCount + 1;
                            detector.tapCount = i2;
                        } else {
                            // A tap that is too far or too slow restarts the run at 1, as does the
                            // first tap, which has no previous event.
                            detector.tapCount = 1;
                            i2 = 1;
                        }
                    } else {
                        detector.tapCount = 1;
                        i2 = 1;
                    }
                    detector.activity.maybeShowDialog(i2);
                } else {
                    // A tap outside the view resets the count to 0 and skips the dialog check.
                    detector.tapCount = 0;
                }
                // The old copy is recycled and replaced with a copy made by MotionEvent.obtain,
                // because the passed event belongs to the dispatcher and may be reused after this
                // call.
                MotionEvent motionEvent2 = detector.lastEvent;
                if (motionEvent2 != null) {
                    motionEvent2.recycle();
                }
                detector.lastEvent = MotionEvent.obtain(event);
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.helper = new FrpHelper(this);
        if (this.getIntent().getBooleanExtra("enable_demo_mode", false)) {
            if (!AccountUtils.hasAccounts(this.getApplicationContext())) {
                this.demoDetector = new DemoGestureDetector(this, this.findViewById(android.R.id.content));
            }
        }
    }

    @Override
    protected void onPause() {
        // Pending helper work is cancelled before the activity pauses, pairing with the reschedule
        // in onResume.
        this.helper.cancelPending();
        super.onPause();
    }

    @Override
    protected void onResume() {
        FrpHelper frpHelper = this.helper;
        ThreadChecks.checkMainThread("This should be running on the main thread.");
        // Any earlier schedule is cancelled before a new one may be made, and the helper is
        // rescheduled only while the device is unprovisioned.
        frpHelper.cancelPending();
        if (frpHelper.isDeviceUnprovisioned()) {
            frpHelper.schedule(null);
        }
        DemoGestureDetector demoGestureDetector = this.demoDetector;
        if (demoGestureDetector != null) {
            // Each resume starts a fresh tap run.
            demoGestureDetector.tapCount = 0;
        }
        super.onResume();
    }

    protected boolean shouldDetectDemoGesture() {
        // Subclasses return true to enable tap counting; the base class keeps it off.
        return false;
    }
}
