package unnamed;

/**
 * The coroutine scope a component launches its work in.
 */
public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
