/*
 * One listener class whose actionType picks how a composition result is handled: 0 handles a
 * failure on the target view, 1 calls g on the view with the loaded composition, and 2 or any
 * other value removes the target from CompositionTaskCache.tasks.
 */
package unnamed;

import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieResultListener implements CompositionListener {

	final Object target;
	private final int actionType;

	@Override
	public final void onComposition(Object obj) {
		switch (this.actionType) {
			case 0:
				Throwable error = (Throwable) obj;
				Object view = this.target;
				// A nonzero b is set as the view's image resource before the error is passed to
				// LottieAnimationView.a; zero skips that step.
				int resourceId = ((LottieAnimationView) view).b;
				if (resourceId != 0) {
					((ImageView) view).setImageResource(resourceId);
				}
				LottieAnimationView.a.onResult(error);
				return;
			case 1:
				LottieComposition composition = (LottieComposition) obj;
				((LottieAnimationView) this.target).g(composition);
				return;
			case 2:
				LottieComposition composition2 = (LottieComposition) obj;
				// Here target is the key from the String constructor, and the entry is dropped on
				// success (2) and failure (default) alike.
				CompositionTaskCache.tasks.remove(this.target);
				return;
			default:
				Throwable failure = (Throwable) obj;
				CompositionTaskCache.tasks.remove(this.target);
				return;
		}
	}

	public LottieResultListener(LottieAnimationView lottieAnimationView, int i) {
		this.actionType = i;
		this.target = lottieAnimationView;
	}

	public LottieResultListener(String str, int i) {
		this.actionType = i;
		this.target = str;
	}
}
