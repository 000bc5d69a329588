package unnamed;

/** What keyframe parsing needs to know of the animation being read: its frame rate. */
public final class ParseContext {
    public final float frameRate;

    public ParseContext(float frameRate) {
        // Fixed for a whole parse; the field is final.
        this.frameRate = frameRate;
    }
}
