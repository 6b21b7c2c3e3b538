/*
 * A GridView that draws thin divider lines between its cells after they are drawn and clips its
 * own drawing to a rounded rectangle. dispatchDraw first lets the children draw. It then works out
 * the column count from the first child's width and draws right and bottom edges depending on each
 * cell's column and row. The line colour follows the "theme" preference. onDraw builds a
 * rounded-rectangle path from cornerRadii and clips the canvas to it before the second
 * super.onDraw call.
 */
package com.dorrazo.bamboo.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.bamboo.R;

/**
 * 重写父视图绘制方法
 *
 */
public class NewsMoreTypeGridView extends GridView {

    public NewsMoreTypeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewsMoreTypeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsMoreTypeGridView(Context context) {
        super(context);
    }

    /**
     * The radius is 3 density units in pixels; for example, density 2 gives 6 px for every entry
     * of cornerRadii.
     */
    private float cornerRadius = KLineDrawUtils.getDensity() * 3;
    /**
     * 四个角的圆角半径
     */
    private float[] cornerRadii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius};
    private int drawCount = 0;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the divider lines land on top of the cells.
        super.dispatchDraw(canvas);
        drawCount += 1;
        int viewWidth = getWidth();
        View cellView = getChildAt(0);
        // With no child, or a first child of zero width, no column count can be derived, and
        // returning here avoids a division by zero on the next line.
        if (cellView == null || cellView.getWidth() == 0) {
            return;
        }
        // Integer division, for example 900 / 300 = 3 columns; any leftover width from spacing is
        // dropped.
        int numColumns = viewWidth / cellView.getWidth();

        int childCount = getChildCount();
        Paint listPaint = new Paint();
        listPaint.setStyle(Paint.Style.STROKE);
        listPaint.setStrokeWidth(1);
        // Theme 1, also the default when the preference is unset, uses the 202020 colour; every
        // other value uses bebebe.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            listPaint.setColor(getResources().getColor(R.color.color_dark_202020));
        } else {
            listPaint.setColor(getResources().getColor(R.color.color_dark_bebebe));
        }
        for (int index = 0; index < childCount; index++) {
            View cellView1 = getChildAt(index);
            // 最右边
            if (index % numColumns == numColumns - 1) {
                // 最后一个子项不绘制
                if (index + 1 == childCount) {
                    continue;
                }
                // 绘制下边
                canvas.drawLine(cellView1.getLeft(), cellView1.getBottom(),
                        cellView1.getRight(), cellView1.getBottom(), listPaint);
            } else {// 中间部分
                // 当前列最后一行
                if (index + 1 > childCount - childCount % numColumns) {
                    // A cell in an incomplete last row gets only its right edge. For example, with
                    // 7 children in 3 columns, 7 - 7 % 3 = 6, so only index 6 qualifies. When the
                    // count is an exact multiple of the columns, no index qualifies and last-row
                    // cells also get bottom lines.
                    canvas.drawLine(cellView1.getRight(), cellView1.getTop(),
                            cellView1.getRight(), cellView1.getBottom(), listPaint);
                    continue;
                } else {
                    // 绘制右边
                    canvas.drawLine(cellView1.getRight(), cellView1.getTop(),
                            cellView1.getRight(), cellView1.getBottom(), listPaint);
                    // 绘制下边
                    canvas.drawLine(cellView1.getLeft(), cellView1.getBottom(),
                            cellView1.getRight(), cellView1.getBottom(), listPaint);
                }
            }
        }
    }

    /**
     * 裁剪圆角
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制圆角效果
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        // 通过指定的圆角绘制一个矩形
        path.addRoundRect(new RectF(0, 0, width, height),
                cornerRadii, Path.Direction.CW);
        // The clip limits everything drawn on this canvas afterwards, so the second super.onDraw
        // paints only inside the rounded corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
