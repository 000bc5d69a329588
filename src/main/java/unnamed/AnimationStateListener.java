/*
 * Applies a newly loaded animation composition to a UsbTransferFragment2 for one UsbTransferState.
 * It picks the slide direction, switches the animation flipper to the state's ordinal, and chooses
 * the title, summary, button text and animation view by that ordinal. It then fills the page the
 * cable flipper moves to. The fragment's animationState is written only at the end, after every
 * view is updated, and is then passed to the setup controller and logged. Ordinals outside 0 to 6
 * throw from the first lookup switch, before any view changes.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Receives a loaded animation composition and updates the screen for the new state.
 */
public final class AnimationStateListener implements CompositionListener {
  /**
   * The fragment's flippers, buttons and layout must already exist when the composition arrives,
   * because each one is used without a null check.
   */
  public final UsbTransferFragment2 fragment;
  public final boolean reversed;
  public final UsbTransferState state;

  public AnimationStateListener(
      UsbTransferFragment2 fragment, boolean reversed, UsbTransferState state) {
    this.fragment = fragment;
    this.reversed = reversed;
    this.state = state;
  }

  @Override
  public final void onComposition(Object result) {
    final UsbTransferFragment2 fragment = this.fragment;
    final boolean reversed = this.reversed;
    UsbTransferState state = this.state;
    AnimationComposition composition = (AnimationComposition) result;
    // Slide direction depends on the layout direction and on whether the step goes back.
    ViewFlipper flipper = fragment.cableFlipper;
    // Uses the end-to-start slides when exactly one of "going back" and "RTL layout" holds. For
    // example, reversed in an LTR layout gives true^false, so slide_in_from_end is used, while
    // reversed in an RTL layout gives the platform left and right slides.
    if (reversed
        ^ (fragment.getResources().getConfiguration().getLayoutDirection()
            == View.LAYOUT_DIRECTION_RTL)) {
      flipper.setInAnimation(fragment.getContext(), R.anim.slide_in_from_end);
      flipper.setOutAnimation(fragment.getContext(), R.anim.slide_out_to_start);
    } else {
      flipper.setInAnimation(fragment.getContext(), android.R.anim.slide_in_left);
      flipper.setOutAnimation(fragment.getContext(), android.R.anim.slide_out_right);
    }
    // setDisplayedChild takes the ordinal directly, so the flipper's child at index N must belong
    // to the state with ordinal N.
    fragment.animationFlipper.setDisplayedChild(state.ordinal());
    // Set the title for each animation state.
    int title;
    switch (state.ordinal()) {
      case 0:
        title = 2131886303;
        break;
      case 1:
        title = 2131886232;
        break;
      case 2:
        title = 2131886301;
        break;
      case 3:
        title = 2131886299;
        break;
      case 4:
        title = 2131886305;
        break;
      case 5:
        title = 2131886288;
        break;
      case 6:
        title = 2131886290;
        break;
      default:
        throw new NullPointerException();
    }
    // Set the descriptive text for each animation state.
    int summary;
    // Only ordinal 1 has a summary that depends on ThreadChecks.isLocaleRtl. Ordinals 4 and 5 get
    // 0, which later hides the description.
    boolean swapTitles = ThreadChecks.isLocaleRtl(fragment.getContext());
    switch (state.ordinal()) {
      case 0:
        summary = 2131886302;
        break;
      case 1:
        summary =
            swapTitles
                ? 2131886226
                : 2131886225;
        break;
      case 2:
        summary = 2131886300;
        break;
      case 3:
        summary = 2131886298;
        break;
      case 4:
      case 5:
        summary = 0;
        break;
      case 6:
        summary = 2131886289;
        break;
      default:
        throw new NullPointerException();
    }

    // Button text for each animation state.
    boolean animationSlide = ThreadChecks.isLocaleRtl(fragment.getContext());
    // Only ordinals 4 and 5 keep this starting value, because their cases leave it unchanged.
    int buttonText = 2131886286;
    switch (state.ordinal()) {
      case 0:
        buttonText = 2131886133;
        break;
      case 1:
        buttonText =
            animationSlide ? 2131886227 : 2131886133;
        break;
      case 2:
        buttonText = 2131886497;
        break;
      case 3:
        buttonText = 2131886297;
        break;
      case 4:
      case 5:
        break;
      case 6:
        buttonText = 2131886287;
        break;
      default:
        throw new NullPointerException();
    }

    // The primary button is hidden in the last two states.
    switch (state.ordinal()) {
      case 5:
      case 6:
        fragment.primaryButton.setVisibility(View.GONE);
        break;
      default:
        fragment.primaryButton.setVisibility(View.VISIBLE);
        break;
    }

    // Get the animation view for each state.
    int lottieRes;
    switch (state.ordinal()) {
      case 0:
        lottieRes = 2131362028;
        break;
      case 1:
        lottieRes = 2131361901;
        break;
      case 2:
        lottieRes = 2131362277;
        break;
      case 3:
        lottieRes = 2131361941;
        break;
      case 4:
        lottieRes = 2131362079;
        break;
      case 5:
        lottieRes = 2131361894;
        break;
      case 6:
        lottieRes = 2131361895;
        break;
      default:
        throw new NullPointerException();
    }
    // The animation view is looked up by the per-state id in the whole fragment layout, not in the
    // flipper page, and receives the composition.
    LottieAnimationView view = fragment.layout.findViewById(lottieRes);
    view.g(composition);
    view.d();

    fragment.setTitle(fragment.layout, title);
    // showNext advances before the page is filled, so the text set below lands on the page that
    // slides in with the animations chosen above.
    flipper.showNext();
    View currentView = flipper.getCurrentView();
    TextView title3 = currentView.findViewById(R.id.usb_animation_title);
    if (FeatureFlags.maxLinesForTitles.get() > 0) {
      title3.setMaxLines(FeatureFlags.maxLinesForTitles.get());
    }
    TextView description = currentView.findViewById(R.id.usb_animation_description);
    title3.setText(title);
    if (fragment.layout.u()) {
      title3.setVisibility(View.GONE);
      fragment.layout.o().setVisibility(View.VISIBLE);
    }
    // A zero summary hides the description. Otherwise the string is expanded with DeviceInfo5
    // template arguments and styled according to layout.u() or layout.f().
    if (summary != 0) {
      CharSequence sequence = TextUtils.expandTemplate(
              fragment.getString(summary), DeviceInfo5.getTemplateArgs(fragment.getContext()));
      if (fragment.layout.u()) {
        TextHelper.styleAsPrimary(description);
      } else if (fragment.layout.f()) {
        TextHelper.styleAsSecondary(description);
      }
      description.setVisibility(View.VISIBLE);
      description.setText(sequence);
    } else {
      description.setVisibility(View.GONE);
    }
    fragment.secondaryButton.setText(fragment.getText(buttonText));
    Context context = fragment.getContext();
    // In the second state the secondary button is invisible while a cable is connected.
    switch (state.ordinal()) {
      case 1:
        if (DeviceUtils.isCableConnected(context)) {
          fragment.secondaryButton.setVisibility(View.INVISIBLE);
          break;
        }
      default:
        fragment.secondaryButton.setVisibility(View.VISIBLE);
        break;
    }
    // Assigned only after every switch has succeeded, so an unknown ordinal leaves the previous
    // animationState in place.
    fragment.animationState = state;
    fragment.setupController.setRestoreChoice(fragment.animationState);
    fragment.logger.info("new animation state = %s", fragment.animationState);
  }
}
