/*
 * Two shared Consumer instances, chosen by kind. LEARN_MORE_ACTION, which AppPickerFragment3 sets
 * as a warning item callback, receives a View and turns its learn_more text into a link for the
 * apps permissions key. RUNNABLE_ACTION runs the Runnable it receives.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

public final class SwitchingConsumer implements Consumer {
  public static final SwitchingConsumer RUNNABLE_ACTION = new SwitchingConsumer(1);
  public static final SwitchingConsumer LEARN_MORE_ACTION = new SwitchingConsumer(0);
  private final int kind;

  @Override
  public final void accept(Object target) {
    switch (kind) {
      case 0:
        View view = (View) target;
        int initialRow = AppPickerFragment3.INITIAL_ROW;
        TextView learnMoreView = (TextView) view.findViewById(R.id.learn_more);
        LinkHelper.linkify(learnMoreView, (View) learnMoreView.getParent(), "apps_permissions_learn_more");
        learnMoreView.setFocusableInTouchMode(false);
        return;
      // Every kind other than 0 expects a Runnable, and any other target type throws
      // ClassCastException.
      default:
        ((Runnable) target).run();
    }
  }

  @Override
  public final Consumer andThen(Consumer consumer) {
    switch (kind) {
      case 0:
        return Consumer.super.andThen(consumer);
      default:
        return Consumer.super.andThen(consumer);
    }
  }

  private SwitchingConsumer(int kind) {
    this.kind = kind;
  }
}
