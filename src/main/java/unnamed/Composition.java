package unnamed;

/** A loaded animation; the same as {@link LottieComposition}. */
public class Composition extends AnimationComposition {
    /**
     * Package-private, so only this package makes compositions.
     */
    Composition(int width, int height, float startFrame, float endFrame, float frameRate) {
        super(width, height, startFrame, endFrame, frameRate);
    }
}
