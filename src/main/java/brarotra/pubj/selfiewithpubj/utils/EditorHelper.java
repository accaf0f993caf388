/*
 * Runs short view animations through one shared instance built on ObjectAnimator. animateClick and
 * animateButton both use scalePulse, which scales a view from 1 to a target and back. Only
 * animateClick records its run in isAnimating and calls back when it ends.
 */
package brarotra.pubj.selfiewithpubj.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.TextView;

/**
 * Short view animations. isAnimating is set while a click animation runs, so callers can drop
 * taps that arrive meanwhile.
 */
public class EditorHelper {

    private static EditorHelper instance;
    /**
     * The flag is shared through the singleton, so a running press blocks taps on every screen
     * that checks it. DoneTest taps a second button 60 ms into a press and sees that tap ignored.
     */
    public boolean isAnimating;

    public static synchronized EditorHelper getInstance() {
        if (instance == null)
            instance = new EditorHelper();
        return instance;
    }

    /**
     * Presses the view (scale down and back), then clears isAnimating and hands the view to the
     * listener.
     */
    public void animateClick(final View view, final FontSelectListener listener) {
        isAnimating = true;
        ObjectAnimator press = scalePulse(view, 0.9f, 180);
        press.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before the callback, so the listener may start a new click
                // animation.
                isAnimating = false;
                listener.onFontSelected(view);
            }
        });
        press.start();
    }

    // Grows the button a little and back, to draw the eye to it.
    public void animateButton(View view) {
        scalePulse(view, 1.1f, 400).start();
    }

    // Fades the label a little and back.
    public void refreshView(TextView view) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.5f, 1f);
        fade.setDuration(600);
        fade.start();
    }

    private ObjectAnimator scalePulse(View view, float scale, long duration) {
        // Both axes run through the keyframes 1, scale, 1 together. With 0.9 and 180 ms, the view
        // is smallest halfway, near 90 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f));
        animator.setDuration(duration);
        return animator;
    }
}
