/*
 * Holds the layout state shared by the quote cell painters: the target Canvas, the cell size, the
 * text colour, and paddings derived as fixed fractions of width (left and right) and height (top,
 * bottom and gap). Subclasses read these protected fields to place their rows, and some overwrite
 * them.
 */
package app.market.draw;

import android.graphics.Canvas;

/**
 * 基本报价格
 *
 */
public class BaseCellPainter {
    protected float leftRatio = 0.05f;
    protected float rightRatio = 0.03f;
    protected float topRatio = 0.05f;
    protected float bottomRatio = 0.05f;
    protected float gapRatio = 0.05f;//上下间距

    protected Canvas canvas;
    protected int width;
    protected int height;
    protected int leftPadding;
    protected int topPadding;
    protected int bottomPadding;
    protected int rightPadding;
    protected int gap;
    protected int textColor;

    /**
     * Each padding is its ratio times the dimension, truncated to int. For example, width 400 and
     * height 200 give left 20, right 12, top 10, bottom 10 and gap 10.
     */
    public BaseCellPainter(Canvas canvas, int width, int height, int leftMargin,
                           int color) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.leftPadding = (int) (leftRatio * width);
        this.rightPadding = (int) (rightRatio * width);
        this.topPadding = (int) (topRatio * height);
        this.bottomPadding = (int) (bottomRatio * height);
        this.gap = (int) (gapRatio * height);
        this.textColor = color;
    }

    /**
     * The parameter gapRatio shadows the field, so only the gap uses the caller's ratio. The
     * gapRatio field itself stays 0.05.
     */
    public BaseCellPainter(Canvas canvas, int width, int height, int leftMargin,
                           int color, float gapRatio) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        this.leftPadding = (int) (leftRatio * width);
        this.rightPadding = (int) (rightRatio * width);
        this.topPadding = (int) (topRatio * height);
        this.bottomPadding = (int) (bottomRatio * height);
        this.gap = (int) (gapRatio * height);
        this.textColor = color;
    }

}
