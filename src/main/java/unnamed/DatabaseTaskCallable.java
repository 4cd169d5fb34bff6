/*
 * Adapts a SqliteStore update into a DatabaseFunction by passing it the database it is applied to.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTaskCallable implements DatabaseFunction {
    public final SqliteStore store;
    public final boolean transactional;

    public DatabaseTaskCallable(SqliteStore store, boolean transactional) {
        this.store = store;
        this.transactional = transactional;
    }

    @Override
    public final Object apply(Object database) throws Exception {
        // The argument must be an SQLiteDatabase; anything else fails the cast with
        // ClassCastException. The stored flag is passed through unchanged, and the result is
        // always null.
        this.store.update(this.transactional, (SQLiteDatabase) database);
        return null;
    }
}
