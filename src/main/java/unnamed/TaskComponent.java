package unnamed;

/** The component of one background task. */
public interface TaskComponent {
}
