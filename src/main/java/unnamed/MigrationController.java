package unnamed;

/** The controller that a bound migration service hands its commands to. */
public interface MigrationController {
}
