package unnamed;

/**
 * The coroutine scope background work is launched in.
 */
public interface BackgroundContext extends kotlinx.coroutines.CoroutineScope {
}
