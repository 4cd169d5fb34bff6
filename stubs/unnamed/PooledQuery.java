// Stand-in (androidx.room RoomSQLiteQuery): a query with its bound arguments.
package unnamed;

public class PooledQuery {
    public final String sql;
    final String[] args;

    PooledQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static PooledQuery acquire(String sql, int argCount) {
        return new PooledQuery(sql, argCount);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void release() {
        java.util.Arrays.fill(args, null);
    }
}
