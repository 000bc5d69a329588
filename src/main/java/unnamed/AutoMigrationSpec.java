package unnamed;

/** Marks the class that tells how a generated migration treats renamed or deleted columns. */
public interface AutoMigrationSpec {
}
