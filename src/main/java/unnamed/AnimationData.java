package unnamed;

/** A loaded animation, as the composition loaders make it; the same as {@link LottieComposition}. */
public final class AnimationData extends Composition {
    /**
     * Package-private; all five values pass unchanged to Composition.
     */
    AnimationData(int width, int height, float startFrame, float endFrame, float frameRate) {
        super(width, height, startFrame, endFrame, frameRate);
    }
}
