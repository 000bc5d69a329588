/*
 * Collects fragment operations and transaction settings for a subclass to commit. add and replace
 * both go through doAddOp, which sets the tag and container on the fragment and queues an op.
 * addOp copies the transaction's animation fields onto each op, so the op keeps the animation
 * values that were set when it was added.
 */
package unnamed;

import java.util.ArrayList;

public abstract class FragmentTransaction {

  final ArrayList<FragmentOp> ops = new ArrayList<>();

  int enterAnim;
  int exitAnim;
  int popEnterAnim;
  int popExitAnim;
  int transition;
  String name;
  boolean addToBackStack;
  boolean reorderingAllowed;
  /**
   * When false, addToBackStack throws IllegalStateException instead of marking the transaction.
   */
  boolean allowAddToBackStack = true;

  CharSequence breadCrumbTitle;
  int breadCrumbTitleRes;
  CharSequence breadCrumbShortTitle;
  int breadCrumbShortTitleRes;

  ArrayList<String> sharedElementSourceNames;
  ArrayList<String> sharedElementTargetNames;

  final void addOp(FragmentOp op) {
    ops.add(op);
    op.enterAnim = enterAnim;
    op.exitAnim = exitAnim;
    op.popEnterAnim = popEnterAnim;
    op.popExitAnim = popExitAnim;
  }

  public final void add(FragmentInstance fragment, String tag) {
    // Container 0 keeps the fragment's current container id; the op uses command 1.
    doAddOp(0, fragment, tag, 1);
  }

  public final void addToBackStack(String name) {
    if (!allowAddToBackStack) {
      throw new IllegalStateException(
          "This FragmentTransaction is not allowed to be added to the back stack.");
    }
    this.addToBackStack = true;
    this.name = name;
  }

  public abstract void f();

  public abstract void commit();

  public abstract void g();

  public final void replace(int containerViewId, FragmentInstance fragment,
      String tag) {
    // Same path as add, but the op uses command 2.
    doAddOp(containerViewId, fragment, tag, 2);
  }

  public void doAddOp(int containerViewId, FragmentInstance fragment, String tag,
      int opcmd) {
    // The platform manager below refuses a changed tag or container on commit.
    if (tag != null) {
      fragment.tag = tag;
    }
    // 0 means no container was given, so the fragment keeps its existing id.
    if (containerViewId != 0) {
      fragment.containerId = containerViewId;
    }
    addOp(new FragmentOp(opcmd, fragment));
  }

  public final void m() {
    reorderingAllowed = true;
  }
}
