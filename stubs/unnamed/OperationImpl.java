// Stand-in (androidx.work): an operation whose state is set once it ends.
package unnamed;

public class OperationImpl implements Operation {
    public volatile State state;

    public void setState(State state) {
        this.state = state;
    }
}
