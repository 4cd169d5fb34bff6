// Stand-in (androidx.work): the outcome of an operation.
package unnamed;

public interface Operation {
    State SUCCESS = new State();

    class State {
        public static final class FAILURE extends State {
            public final Throwable throwable;

            public FAILURE(Throwable throwable) {
                this.throwable = throwable;
            }
        }
    }
}
