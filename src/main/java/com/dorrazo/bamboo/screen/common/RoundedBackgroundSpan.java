/*
 * Draws a run of text on a rounded, colored box that is wider than the text by the horizontal
 * padding on each side. getSize and draw both measure the text with a copied paint and the same
 * optional size override. Because of this, the width reported to the layout matches the width of
 * the box that is drawn.
 */
package com.dorrazo.bamboo.screen.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int cornerRadius;
    private int backgroundColor;
    private int textColor;
    private int horizontalPadding;
    /**
     * -1 means no override, so the paint's own text size is used. Any other value is multiplied by
     * the paint's density before use.
     */
    private int textSize = -1;

    public RoundedBackgroundSpan(int textSize, int horizontalPadding, int cornerRadius, int textColor, int backgroundColor) {
        super();
        this.textSize = textSize;
        this.horizontalPadding = horizontalPadding;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // Size and text color are changed on this copy, so the paint passed in keeps its text
        // settings. Only its color is changed, for the background.
        TextPaint textPaint = new TextPaint(paint);

        if (textSize != -1) {
            textPaint.setTextSize(textSize * textPaint.density);
        }

        int textWidth = (int) textPaint.measureText(text, start, end);
        // The box starts at x and is the text width plus one padding on each side. Its top is
        // inset by horizontalPadding. For example, text 40 px wide with padding 6 gives a box from
        // x to x+52, and the text is drawn from x+6.
        RectF rect = new RectF(x, top + horizontalPadding,
                x + textWidth + 2 * horizontalPadding, bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        textPaint.setColor(textColor);
        canvas.drawText(text, start, end, x + horizontalPadding, y, textPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint textPaint = new TextPaint(paint);

        if (textSize != -1) {
            textPaint.setTextSize(textSize * textPaint.density);
        }

        // This must agree with the width drawn in draw: the measured text width plus two paddings.
        return (int) (textPaint.measureText(text, start, end) + 2 * horizontalPadding);
    }
}
