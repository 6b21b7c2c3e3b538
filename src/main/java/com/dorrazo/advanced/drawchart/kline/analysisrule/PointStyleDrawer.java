/*
 * Draws a single anchor point on a chart canvas in one of several shapes chosen by an integer
 * style code. Shapes are sized in density-scaled pixels and shrink by the zoom factor when the
 * point is selected. The constructor builds the shared paint and scales the three size fields
 * once. setStyle picks which branch each later draw call takes.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.init.AppInitializer;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.bamboo.R;

/**
 * 定义点的样式类.
 */
public class PointStyleDrawer implements PointStyle {

    /**
     * Sizes are in dp here and become pixels in the constructor; with density 3, radius 4 becomes
     * 12, outerRadius 24 and halfSide 9.
     */
    private float radius = 4;
    private float outerRadius = 8;
    private float halfSide = 3;
    public Paint paint = new Paint();
    /**
     * Style code read by draw: 2 gives a halo circle, 3 a resource-coloured circle, 4 a square,
     * 100 draws nothing and any other value a plain circle.
     */
    private int style = 100;

    public PointStyleDrawer() {
        // Every drawing branch sets its own colour, so the theme-based colour chosen here only
        // lasts until the first draw.
        paint = KLineDrawUtils.createStrokePaint(ThemePrefs.getIntValue("theme", 1) == 1 ? 0xffffff : 0x303030, 3);
        paint.setStyle(Paint.Style.FILL);
        this.radius *= KLineDrawUtils.getDensity();
        this.outerRadius *= KLineDrawUtils.getDensity();
        this.halfSide *= KLineDrawUtils.getDensity();

    }

    /**
     * When selected, sizes are divided by factor; for example, a 12 px radius with factor 2 gives
     * a 6 px circle.
     */
    public void draw(Canvas canvas, AnchorPoint point, boolean isSelected, float factor) {
        int style = this.style;
        if (style != 2) {
            if (style != 3) {
                if (style != 4) {
                    if (style != 100) {
                        int color = ThemePrefs.getIntValue("theme", 1) == 1 ? 0xffffff : 0x303030;
                        paint.setColor(TradeUtils.getColorForValue(color));
                        float r = isSelected ? radius / factor : radius;
                        canvas.drawCircle(point.pixelX, point.pixelY, r, paint);
                    }
                } else {
                    float r = isSelected ? halfSide / factor : halfSide;
                    int color = ThemePrefs.getIntValue("theme", 1) == 1 ? 0xffffff : 0x303030;
                    paint.setColor(TradeUtils.getColorForValue(color));
                    // The square is centred on the point and measures 2 × halfSide on each axis.
                    canvas.drawRect(point.pixelX - r, point.pixelY - r, point.pixelX + r, point.pixelY + r, paint);
                }
            } else {
                float r = isSelected ? radius / factor : radius;
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    paint.setColor(AppInitializer.getContext().getResources().getColor(R.color.color_white_ffff00));
                } else {
                    paint.setColor(AppInitializer.getContext().getResources().getColor(R.color.color_yellow_f9ac06));
                }
                canvas.drawCircle(point.pixelX, point.pixelY, r, paint);
            }
        } else {
            {
                int color = ThemePrefs.getIntValue("theme", 1) == 1 ? 0xffffff : 0x303030;
                paint.setColor(TradeUtils.getColorForValue(color));
            }
            // The larger outer circle is drawn translucent first, then alpha is restored to 255 so
            // the smaller inner circle on top is fully opaque.
            paint.setAlpha(100);
            float innerR = radius;
            float outerR = outerRadius;
            if (isSelected) {
                innerR = innerR / factor;
                outerR = outerR / factor;
            }
            canvas.drawCircle(point.pixelX, point.pixelY, outerR, paint);
            paint.setAlpha(255);
            canvas.drawCircle(point.pixelX, point.pixelY, innerR, paint);
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
