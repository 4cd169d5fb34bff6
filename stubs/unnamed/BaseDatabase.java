// Stand-in (androidx.room RoomDatabase), under the name WorkTagDaoImpl uses.
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import androidx.room.RoomDatabase;

public class BaseDatabase extends RoomDatabase {
    public BaseDatabase(SQLiteDatabase database) {
        super(database);
    }
}
