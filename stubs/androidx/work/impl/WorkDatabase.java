// Stand-in for WorkManager's androidx.work.impl.WorkDatabase, the store of its work: the app only
// passes it on.
package androidx.work.impl;

/**
 * This is empty here, unlike WorkManager's, which is a Room database.
 */
public abstract class WorkDatabase {
}
