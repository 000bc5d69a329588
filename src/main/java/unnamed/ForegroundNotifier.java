package unnamed;

/** Shows the notification of work that runs in the foreground. */
public interface ForegroundNotifier {
}
