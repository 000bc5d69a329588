package unnamed;

/** A loaded animation: its size in pixels and its frames. */
public class LottieComposition {
    public final int width;
    public final int height;
    public final float startFrame;
    public final float endFrame;
    public final float frameRate;

    LottieComposition(int width, int height, float startFrame, float endFrame, float frameRate) {
        this.width = width;
        this.height = height;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    /** How long one run of the animation lasts, in milliseconds. */
    public final long getDuration() {
        // Frames over frame rate, in ms: frames 0 to 60 at 30 fps give 2000. A zero or negative
        // rate gives 0 instead of dividing by it.
        return frameRate > 0 ? (long) ((endFrame - startFrame) / frameRate * 1000) : 0;
    }
}
