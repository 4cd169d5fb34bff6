// Stand-in (gesture library AnimatorView): a view with a position animator.
package unnamed;

public interface PositionAnimatedView {
    PositionAnimator getPositionAnimator();
}
