package unnamed;

import android.content.Context;

import java.util.List;

/** How a {@link DatabaseBase} is opened: its file name, the helper factory and the migrations. */
public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final OpenHelper.Factory factory;
    /**
     * Mutable: init adds the auto-migrations to it.
     */
    public final List<Migration> migrations;

    DatabaseConfig(Context context, String name, OpenHelper.Factory factory, List<Migration> migrations) {
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.migrations = migrations;
    }
}
