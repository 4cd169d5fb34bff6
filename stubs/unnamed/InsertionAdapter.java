// Stand-in (androidx.room EntityInsertionAdapter): inserts one entity with the adapter's statement.
package unnamed;

import android.database.sqlite.SQLiteStatement;

public abstract class InsertionAdapter<T> {
    final BaseDatabase database;

    public InsertionAdapter(BaseDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(BoundStatement statement, T value);

    public void insert(T value) {
        SQLiteStatement statement = database.database.compileStatement(createQuery());
        try {
            bind(new BoundStatement(statement), value);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
