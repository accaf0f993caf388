/*
 * Drags and pinch-scales whatever view it is attached to. One finger moves the view by the change
 * in raw screen position between move events. A second finger switches to scaling. Lifting either
 * of two fingers ends scaling and drops the drag anchor, so the next move re-anchors instead of
 * making the view jump.
 */
package brarotra.pubj.selfiewithpubj.model;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger (translation) and scales it with two (pinch).
 */
public class PhotoTouchListener implements View.OnTouchListener {

    /**
     * Raw screen position of the last handled event.
     */
    private float lastX, lastY;
    // False until the next move sets lastX/lastY, e.g. after a finger of a pinch is lifted.
    private boolean anchored;
    private boolean scaling;
    /**
     * Finger distance and view scale when the pinch began. Each move scales from these values, not
     * from the previous move.
     */
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                anchored = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(view, event);
                    startScale = view.getScaleX();
                    // A zero distance would make the move step divide by zero, so scaling only
                    // starts when the fingers are apart.
                    scaling = startSpacing > 0;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (scaling && event.getPointerCount() >= 2) {
                    // For example, fingers 100 px apart at scale 1 that spread to 150 px give 1 *
                    // 150 / 100 = 1.5.
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!scaling) {
                    // Raw coordinates do not move with the view, unlike getX/getY.
                    if (anchored) {
                        // For example, a down at raw (40, 40) followed by a move to (70, 60) adds
                        // 30 and 20 to the translation.
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    anchored = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                scaling = false;
                anchored = false;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scaling = false;
                break;
        }
        // Returning true for every event, the down included, keeps the later events of the gesture
        // coming to this listener.
        return true;
    }

    // Screen distance of the first two fingers: their distance in the view times the view's scale.
    private float spacing(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}
