package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker library's StickerView (com.xiaopo.flying.sticker.StickerView): a
 * FrameLayout that draws its stickers over its children. A tap selects the sticker under the
 * finger and reports it to the listener; a drag moves the selected sticker.
 */
public class StickerView extends FrameLayout {

    /**
     * Sticker operation listener; g(sticker) is called when a sticker is tapped.
     */
    public interface a_2 {
        void a(g sticker);

        void b(g sticker);

        void c(g sticker);

        void d(g sticker);

        void e(g sticker);

        void f(g sticker);

        void g(g sticker);
    }

    private final List<g> stickers = new ArrayList<>();
    /**
     * Only the border is drawn; the library also draws delete, zoom and flip icons at the corners.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private g currentSticker;
    private a_2 listener;
    private boolean locked;
    private boolean showBorders = true;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Adds the sticker centred (scaled down to half the view when larger) and selects it.
     */
    public void e(g sticker) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        }
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /**
     * Puts the sticker in the place of the current one (keeping its position) and redraws.
     */
    public void c(g sticker) {
        if (currentSticker != null && currentSticker != sticker) {
            sticker.getMatrix().set(currentSticker.getMatrix());
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
    }

    public g getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Locked, the view ignores touches.
     */
    public void a(boolean locked) {
        this.locked = locked;
    }

    /**
     * Whether the selected sticker's border is drawn.
     */
    public void b(boolean showBorders) {
        this.showBorders = showBorders;
        invalidate();
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (g sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showBorders && currentSticker != null) {
            float[] p = currentSticker.getMappedCorners();
            canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[4], p[5],
                    p[4], p[5], p[6], p[7], p[6], p[7], p[0], p[1]}, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                currentSticker = findSticker(downX, downY);
                invalidate();
                // As the library: a touch beside every sticker falls through to the views below.
                return currentSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && currentSticker != null) {
                    currentSticker.getMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && currentSticker != null && listener != null) {
                    // Only g is ever called here; the library also reports events such as add,
                    // delete, zoom and flip to its listener.
                    listener.g(currentSticker);
                }
                return true;
            // Second fingers are ignored here; the library pinches to zoom and rotate the sticker.
            default:
                return true;
        }
    }

    // The topmost sticker under the point, or null.
    private g findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
