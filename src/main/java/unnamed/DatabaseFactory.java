/*
 * Creates a database by loading, through reflection, the class whose name is the abstract database
 * class's name with "_Impl" appended. It then hands that instance a DatabaseConfig. builder()
 * checks the name and keeps the application context; build() does the loading and setup, so each
 * build() call yields a new instance.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** Makes a database: the class X_Impl generated for the abstract database class X. */
public final class DatabaseFactory {
    private DatabaseFactory() {}

    public static <T extends DatabaseBase> Builder<T> builder(Context context, Class<T> databaseClass, String name) {
        // A name that is null, empty or only whitespace is rejected before any builder exists.
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        // The application context is kept rather than the one passed in, so the database does not
        // hold on to an activity or service.
        return new Builder<>(context.getApplicationContext(), databaseClass, name);
    }

    /** Builds the database; it is opened on first use. */
    public static final class Builder<T extends DatabaseBase> {
        private final Context context;
        private final Class<T> databaseClass;
        private final String name;

        Builder(Context context, Class<T> databaseClass, String name) {
            this.context = context;
            this.databaseClass = databaseClass;
            this.name = name;
        }

        public T build() {
            // For example com.example.AppDatabase becomes com.example.AppDatabase_Impl; a nested
            // class keeps the $ form that getName() gives.
            String implName = databaseClass.getName() + "_Impl";
            T database;
            try {
                // Needs a no-argument constructor; a missing class or constructor surfaces as the
                // RuntimeException below.
                database = databaseClass.cast(Class.forName(implName).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + implName, e);
            }
            // The config starts with no migrations and OpenHelper's constructor as the helper
            // factory.
            database.init(new DatabaseConfig(context, name, OpenHelper::new, new ArrayList<>()));
            return database;
        }
    }
}
