// Stand-in (androidx.work, not on Maven Central): the work database and its DAOs.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;
import androidx.room.RoomDatabase;
import unnamed.DependencyDao;
import unnamed.WorkSpecDao;

public abstract class WorkDatabase extends RoomDatabase {
    public WorkDatabase(SQLiteDatabase database) {
        super(database);
    }

    public abstract WorkSpecDao workSpecDao();

    public abstract DependencyDao dependencyDao();
}
