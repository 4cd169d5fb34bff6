// Stand-in (gesture library ViewPositionAnimator): the view's place between gone (0) and shown (1);
// moves are applied at once (no animation runs).
package unnamed;

public class PositionAnimator {
    public float position = 1f;
    public boolean leaving;
    public boolean exited;
    public ZoomState toState;

    public boolean isAnimating() {
        return false;
    }

    public boolean isLeaving() {
        return leaving;
    }

    public float getPosition() {
        return position;
    }

    /** Leaves the screen: the position goes to 0. */
    public void exit(boolean withAnimation) {
        leaving = true;
        exited = true;
        position = 0f;
    }

    public void setPosition(float position, boolean leaving, boolean animate) {
        this.position = position;
        this.leaving = leaving;
    }

    public void setToState(ZoomState state, float position) {
        toState = state;
        this.position = position;
    }
}
