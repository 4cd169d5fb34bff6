// Stand-in (androidx.sqlite SupportSQLiteStatement): binds the arguments of a compiled statement.
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class BoundStatement {
    final SQLiteProgram program;

    public BoundStatement(SQLiteProgram program) {
        this.program = program;
    }

    public void bindNull(int index) {
        program.bindNull(index);
    }

    public void bindString(int index, String value) {
        program.bindString(index, value);
    }
}
