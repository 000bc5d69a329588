package unnamed;

/** An operation that an {@link EffectsController} runs on a fragment's view. */
public class ControllerOperation {
}
