/*
 * Turns the raw touch stream of a view into taps, multi-taps and swipes that are locked to one
 * axis, and reports them through abstract callbacks. ACTION_DOWN records the starting point.
 * ACTION_MOVE locks an axis once the finger has moved more than 100 px from that point, then
 * reports movement along that axis. ACTION_UP counts taps by timing. tapCount and lastTapTime
 * carry over between gestures, while gestureAxis is reset on each down and up.
 */
package app.player.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class SwipeGestureListener implements View.OnTouchListener {

    public float downX, downY, lastX, lastY;
    public int tapCount = 0;
    public long lastTapTime = 0;
    // 0 = no swipe yet, 1 = horizontal swipe, 2 = vertical swipe
    public int gestureAxis = 0;
    public long downTime = 0L;

    public enum Direction { LEFT, RIGHT, UP, DOWN }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                gestureAxis = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float totalDx = event.getX() - downX;
                float totalDy = event.getY() - downY;
                // Before the axis is locked, movement is measured from the down point. After that
                // it is measured from lastX or lastY, which are set only at the lock. For example,
                // with a down at x=100, a move to 250 locks the horizontal axis and reports RIGHT
                // 150 on that same event. A later move to 280 reports 30, measured from 250.
                float dx = gestureAxis == 0 ? (event.getX() - downX) : (event.getX() - lastX);
                float dy = gestureAxis == 0 ? (event.getY() - downY) : (event.getY() - lastY);
                // Horizontal is checked first, so a diagonal move that passes both thresholds in
                // one event locks to horizontal.
                if (gestureAxis == 0 && Math.abs(totalDx) > 100f) {
                    gestureAxis = 1;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (totalDx > 0) onSwipeStart(Direction.RIGHT);
                    else onSwipeStart(Direction.LEFT);
                } else if (gestureAxis == 0 && Math.abs(totalDy) > 100f) {
                    gestureAxis = 2;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (totalDy > 0) onSwipeStart(Direction.DOWN);
                    else onSwipeStart(Direction.UP);
                }
                if (gestureAxis == 1) {
                    // The amount passed is never negative, and the sign moves into the direction.
                    // Moving back past the lock point switches the reported direction from RIGHT
                    // to LEFT.
                    if (dx > 0) onSwipeMove(Direction.RIGHT, dx);
                    else onSwipeMove(Direction.LEFT, -dx);
                } else if (gestureAxis == 2) {
                    if (dy > 0) onSwipeMove(Direction.DOWN, dy);
                    else onSwipeMove(Direction.UP, -dy);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                long now = System.currentTimeMillis();
                // A press held longer than the tap timeout breaks any tap sequence, so its release
                // counts as a first tap.
                if (now - downTime > ViewConfiguration.getTapTimeout()) {
                    tapCount = 0;
                    lastTapTime = 0;
                }
                // Example: with a double-tap timeout of 300 ms, releases at 0 ms and 200 ms give
                // tapCount 2, and onMultiTap receives 2.
                if (tapCount > 0 && now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                    tapCount++;
                } else {
                    tapCount = 1;
                }
                lastTapTime = now;
                if (gestureAxis != 0) {
                    // A swipe's release is no tap, and starts no tap sequence.
                    tapCount = 0;
                } else if (tapCount > 1) {
                    // The first release of a double tap has already called onTap, so subclasses
                    // see onTap followed by onMultiTap.
                    onMultiTap(event, tapCount);
                } else {
                    onTap();
                }
                // onTouchEnd runs on every release, after any tap callback. ACTION_CANCEL and
                // other actions are not handled.
                onTouchEnd();
                gestureAxis = 0;
                break;
            }
        }
        // Returning true consumes every event, so this listener keeps receiving the rest of each
        // gesture.
        return true;
    }

    public abstract void onTap();

    public abstract void onMultiTap(MotionEvent event, int tapCount);

    public abstract void onSwipeStart(Direction direction);

    public abstract void onSwipeMove(Direction direction, float amount);

    public abstract void onTouchEnd();
}
