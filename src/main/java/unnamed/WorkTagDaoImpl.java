/*
 * Room-backed access to the WorkTag table, which links tags to work spec ids. insertTag writes one
 * row inside a transaction through a prepared INSERT OR IGNORE. getTagsForWorkSpec reads the
 * distinct tags for one id through a pooled query. Both refuse to run on the main thread.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

import java.util.ArrayList;
import java.util.List;

public final class WorkTagDaoImpl implements WorkTagQueries {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<WorkTag> insertionAdapter;

    public WorkTagDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter owns the insert SQL and binds one WorkTag per insert.
        this.insertionAdapter = new EntityInsertionAdapter<WorkTag>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that breaks a table constraint, so a second insert of the
                // same row is silently dropped.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WorkTag value) {
                // Null fields are bound as SQL NULL, not as the empty string.
                if (value.tag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.tag);
                }

                if (value.workSpecId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.workSpecId);
                }

            }
        };
    }

    @Override
    public void insertTag(WorkTag workTag) {
        // Database work is refused on the main thread.
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(workTag);
            // Marking success before endTransaction commits the insert. Without it, an exception
            // thrown by insert rolls the transaction back in the finally block.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public List<String> getTagsForWorkSpec(String workSpecId) {
        // The query is taken from a shared pool with one argument slot and must be released once
        // used.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            // A null id binds NULL, and work_spec_id=NULL matches no rows in SQL, so the result is
            // empty.
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, workSpecId);
        }

        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List<String> _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                // Column 0 is the tag, and DISTINCT means each tag appears once.
                _result.add(_cursor.getString(0));
            }
        } finally {
            // The cursor is closed and the statement returned to the pool even if reading throws.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
