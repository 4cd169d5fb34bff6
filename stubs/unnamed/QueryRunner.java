// Stand-in (androidx.room DBUtil): runs a query, binding null arguments as SQL NULL.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.CancellationSignal;

public final class QueryRunner {
    public static Cursor query(BaseDatabase db, PooledQuery query, boolean maybeCopy, CancellationSignal signal) {
        return db.database.rawQueryWithFactory((database, driver, table, q) -> {
            for (int i = 0; i < query.args.length; i++) {
                if (query.args[i] == null) q.bindNull(i + 1); else q.bindString(i + 1, query.args[i]);
            }
            return new SQLiteCursor(driver, table, q);
        }, query.sql, null, null, signal);
    }
}
