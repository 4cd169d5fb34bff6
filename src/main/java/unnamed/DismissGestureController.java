/*
 * Turns scroll and pinch events on a zoomable view into a swipe or pinch gesture that dismisses
 * the view, and drives the view's position animator. A gesture can only start when the zoom is at
 * or below fit zoom, exit is enabled, the animator is idle and the relevant locks are clear. While
 * swipeDragging or zoomDismissing is set, each event recomputes zoomScale within 0.01..1 and
 * passes it to the animator. beginGesture disables bounds and flags the host. endGesture turns
 * bounds back on, lets the animator exit or settle depending on its position, and resets every
 * per-gesture field.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

public class DismissGestureController {

    /**
     * Scratch objects shared by all instances; they are overwritten on each bounds or pivot lookup
     * and hold nothing between calls.
     */
    public static final RectF tempRect = new RectF();
    public static final Point tempPoint = new Point();

    public final GestureHost controller;
    /**
     * Null when the view is not a PositionAnimatedView; canStartDrag then returns false, so no
     * gesture can start.
     */
    public final PositionAnimatedView positionView;

    /**
     * Distance from DisplayUtils.toPixels(context, 30). Accumulated scroll on one axis must exceed
     * it before a drag starts, or before horizontal scrolling claims the gesture.
     */
    public final float dismissThreshold;

    /**
     * Y at the start of the drag. Drag progress is measured from it, and the state returns to it
     * when progress goes back to 1.
     */
    public float initialPosition;
    /**
     * Zoom at the start of the pinch; pinch progress is the current zoom times scale, divided by
     * this value.
     */
    public float initialScale;

    /**
     * Set when horizontal movement crosses the threshold first. It blocks any drag until
     * endGesture clears it.
     */
    public boolean scrollStarted;

    public boolean swipeDragging;
    public boolean zoomDismissing;

    /**
     * Sign of the first dy of a drag, and 0 until then. Movement in this direction advances the
     * dismiss.
     */
    public float dragDirection;

    /**
     * Dismiss progress passed to the animator. 1 means no progress.
     */
    public float zoomScale = 1;

    /**
     * Set by any scale event above fit zoom. It blocks a pinch dismiss from starting until
     * unlockInput clears it.
     */
    public boolean escapedEdge;
    public float accumulatedX;
    public float accumulatedY;
    public boolean inputLocked;
    public boolean transitionLocked;
    /**
     * Product of shrinking factors seen at fit zoom, e.g. 0.9 × 0.9 = 0.81, then × 0.9 = 0.729,
     * which is under 0.75 and starts a pinch dismiss. Only endGesture resets it.
     */
    public float pinchScale = 1;

    public DismissGestureController(View view, GestureHost controller) {
        this.controller = controller;
        this.positionView = view instanceof PositionAnimatedView
                ? (PositionAnimatedView) view : null;

        dismissThreshold = DisplayUtils.toPixels(view.getContext(), 30);
    }

    public void clampStartScale() {
        initialScale = controller.getBoundsCalculator().clampZoom(initialScale);
    }

    public final boolean canStartDrag() {
        return controller.getSettings().isExitEnabled()
                && positionView != null && !positionView.getPositionAnimator().isAnimating();
    }

    /**
     * True when the image can still move in dy's direction, so the scroll belongs to panning; never
     * when panning is disabled.
     */
    public final boolean isOutOfBounds(float dy) {
        if (!controller.getSettings().isPanEnabled()) {
            return false;
        }

        ZoomState zoomState = controller.getState();
        BoundsCalculator boundsCalculator = controller.getBoundsCalculator();

        final RectF tempRect = DismissGestureController.tempRect;
        boundsCalculator.getMovementArea(zoomState, tempRect);

        boolean belowMaxPosition = dy > 0 && ZoomState.compare(zoomState.getY(), tempRect.bottom) < 0;
        boolean aboveMaxPosition = dy < 0 && ZoomState.compare(zoomState.getY(), tempRect.top) > 0;

        return belowMaxPosition || aboveMaxPosition;
    }

    public boolean isGestureActive() {
        return isDismissing();
    }

    public boolean isDragActive() {
        return isDismissing();
    }

    /**
     * While set, neither onScroll nor onScale can start a dismiss; a dismiss already running goes
     * on.
     */
    public void lockTransition() {
        transitionLocked = true;
    }

    public void unlockTransition() {
        transitionLocked = false;
    }

    /**
     * Returns true while a dismiss is running, including on the event that ends it.
     */
    public boolean onScale(float scale) {
        // Once the zoom has gone above fit, a pinch that comes back down cannot start a dismiss
        // until unlockInput.
        if (!isAtEdge()) {
            escapedEdge = true;
        }

        if (!escapedEdge && !isDismissing() && canStartDrag() && !transitionLocked) {
            if (isAtEdge() && scale < 1) {
                pinchScale *= scale;
                if (pinchScale < 0.75f) {
                    zoomDismissing = true;
                    initialScale = controller.getState().getZoom();
                    beginGesture();
                }
            }
        }

        if (zoomDismissing) {
            final float SENSITIVITY = 0.75f;

            // zoomScale uses the zoom before this event's change. For example, zoom 1 × scale 0.9
            // / initialScale 1 gives 0.9. Zooming back past the start gives a value above 1, which
            // is clamped to 1, snaps the zoom back to initialScale and ends the gesture.
            zoomScale = controller.getState().getZoom() * scale / initialScale;
            zoomScale = MathUtils2.restrict(zoomScale, 0.01f, 1f);

            final ZoomSettings currentSetting = controller.getSettings();
            final Point point = DismissGestureController.tempPoint;
            ZoomUtils.getPivot(currentSetting, point);

            if (zoomScale == 1) {
                controller.getState().zoomTo(initialScale, point.x, point.y);
            } else {
                // The applied change is damped: scale 0.8 gives zoomBy(1 + (0.8 − 1) × 0.75) =
                // 0.85.
                controller.getState().zoomBy(1f + (scale - 1f) * SENSITIVITY, point.x, point.y);
            }

            updatePositionAnimator();

            if (zoomScale == 1) {
                endGesture();
                return true;
            }
        }

        return isDismissing();
    }

    public void lockInput() {
        inputLocked = true;
    }

    /**
     * Also ends a pinch dismiss that is still running. A swipe drag is not ended here.
     */
    public void unlockInput() {
        inputLocked = false;
        escapedEdge = false;

        if (zoomDismissing) {
            endGesture();
        }
    }

    /**
     * Returns true for every event of a swipe drag, including the one that ends it, and otherwise
     * whether a dismiss is running.
     */
    public boolean onScroll(float dx, float dy) {
        if (!scrollStarted && !isDismissing() && canStartDrag() && !inputLocked
                && !transitionLocked) {
            if (isAtEdge()) {
                // Scroll the image can still pan with is left to panning and is not accumulated.
                if (!isOutOfBounds(dy)) {
                    accumulatedX += dx;
                    accumulatedY += dy;

                    // The vertical axis is checked first, so when both axes cross the threshold in
                    // the same event, the drag wins.
                    if (Math.abs(accumulatedY) > this.dismissThreshold) {
                        swipeDragging = true;
                        initialPosition = controller.getState().getY();

                        beginGesture();
                    } else if (Math.abs(accumulatedX) > this.dismissThreshold) {
                        scrollStarted = true;
                    }
                }
            }
        }
        if (swipeDragging) {
            if (dragDirection == 0.0f) {
                dragDirection = Math.signum(dy);
            }

            final float SENSITIVITY = 0.75f;
            // Uses the zoomScale left by the previous event. Below 0.75, movement in the dismiss
            // direction is slowed, e.g. at 0.375 dy is halved.
            if (zoomScale < SENSITIVITY && Math.signum(dy) == dragDirection) {
                dy *= zoomScale / SENSITIVITY;
            }

            // The larger viewport side is used, e.g. a 1080×1920 viewport gives 1920.
            final int positionHeight = Math.max(
                    controller.getSettings().getViewportWidth(),
                    controller.getSettings().getViewportHeight());

            final float MINIMIZE_SCALE = 0.5f;
            // With 1920 and direction 1, scaleDistance is 960, and a total move of 480 from
            // initialPosition gives 1 − 480/960 = 0.5. Movement against the direction gives more
            // than 1, which is clamped to 1, restores initialPosition and ends the drag.
            final float scaleDistance = dragDirection * MINIMIZE_SCALE * positionHeight;
            zoomScale = 1.f - (controller.getState().getY() + dy - initialPosition) / scaleDistance;
            zoomScale = MathUtils2.restrict(zoomScale, 0.01f, 1f);

            if (zoomScale == 1) {
                controller.getState().translateTo(
                        controller.getState().getX(), initialPosition);
            } else {
                controller.getState().translateBy(0, dy);
            }

            updatePositionAnimator();

            if (zoomScale == 1) {
                endGesture();
            }

            return true;
        }

        return isDismissing();
    }

    public final boolean isAtEdge() {
        ZoomState current = controller.getState();
        BoundsCalculator boundsCalculator = controller.getBoundsCalculator();

        final float bound = boundsCalculator.getFitZoom(current);
        final float diff = ZoomState.compare(current.getZoom(), bound);
        return diff <= 0;
    }

    public void cancel() {
        endGesture();
    }

    public final void beginGesture() {
        controller.getSettings().disableBounds();

        if (controller instanceof DismissibleHost) {
            ((DismissibleHost) controller).setDismissInProgress(true);
        }
    }

    /**
     * The animator is only touched when a dismiss was running. The field reset at the end always
     * runs, so cancel also discards a partly accumulated threshold.
     */
    public final void endGesture() {
        if (isDismissing()) {
            if (controller instanceof DismissibleHost) {
                ((DismissibleHost) controller).setDismissInProgress(false);
            }

            controller.getSettings().enableBounds();

            PositionAnimator animator = positionView.getPositionAnimator();

            if (!animator.isLeaving()) {
                float position = animator.getPosition();

                // A position under 0.75 exits. Otherwise, a position below 1 is applied again, and
                // unless the state is back at its start y or zoom, settle runs with bounds on and
                // bounds are then turned off again.
                if (position < 0.75f) {
                    animator.exit(true);
                } else {
                    float currentPosition = controller.getState().getY();
                    float currentScale = controller.getState().getZoom();

                    // True when the gesture's own measure (y for a drag, zoom for a pinch) is back
                    // at its starting value; settle is then skipped.
                    boolean gestureEnded = (swipeDragging && ZoomState.isEqual(currentPosition, initialPosition))
                            || (zoomDismissing && ZoomState.isEqual(currentScale, initialScale));

                    if (position < 1) {
                        animator.setPosition(position, false, true);

                        if (!gestureEnded) {
                            controller.getSettings().enableBounds();
                            controller.settle();
                            controller.getSettings().disableBounds();
                        }
                    }
                }
            }
        }

        swipeDragging = false;
        zoomDismissing = false;
        scrollStarted = false;

        zoomScale = 1;
        dragDirection = 0;

        accumulatedX = 0;
        accumulatedY = 0;
        pinchScale = 1;
    }

    /**
     * The animator is set to position 1 before endGesture reads it.
     */
    public void resetScale() {
        if (isDismissing()) {
            zoomScale = 1;
            updatePositionAnimator();
            endGesture();
        }
    }

    public boolean isDismissing() {
        return swipeDragging || zoomDismissing;
    }

    /**
     * Dereferences positionView, so it may only run when canStartDrag allowed a gesture to begin.
     */
    public final void updatePositionAnimator() {
        positionView.getPositionAnimator().setToState(controller.getState(), zoomScale);
        positionView.getPositionAnimator().setPosition(zoomScale, false, false);
    }
}
