package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Stand-in for the sticker library's TextSticker (obfuscated as com.xiaopo.flying.sticker.j):
 * text drawn with a TextPaint and a StaticLayout, sized to the text by b().
 */
public class j extends g {

    private static final int PADDING = 16;

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout textLayout;

    public j(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
    }

    public j a(String text) {
        this.text = text;
        return this;
    }

    public String a() {
        return text;
    }

    public j a(int color) {
        textPaint.setColor(color);
        return this;
    }

    public j a(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return b();
    }

    public j a(Layout.Alignment alignment) {
        this.alignment = alignment;
        return b();
    }

    /**
     * Fits the sticker's size to its text: as wide as the longest line, as tall as all lines.
     */
    public j b() {
        // This stub sizes the sticker to its text at a fixed text size, while the library's
        // TextSticker keeps its drawable's size and shrinks the text to fit.
        float width = 0;
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, Layout.getDesiredWidth(line, textPaint));
        }
        textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, (int) Math.ceil(width) + 1)
                .setAlignment(alignment)
                .build();
        return this;
    }

    @Override
    public int getWidth() {
        return textLayout == null ? 0 : textLayout.getWidth() + 2 * PADDING;
    }

    @Override
    public int getHeight() {
        return textLayout == null ? 0 : textLayout.getHeight() + 2 * PADDING;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (textLayout == null) {
            b();
        }
        canvas.translate(PADDING, PADDING);
        textLayout.draw(canvas);
    }
}
