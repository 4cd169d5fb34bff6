// Stand-in for outside library code.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface SqliteStore {
    void update(boolean transactional, SQLiteDatabase database);
}
