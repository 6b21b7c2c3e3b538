/*
 * Keeps one lazily created hand icon and draws it with the offsets and mode last given to
 * setOffsets, so setOffsets should run before draw. Later getInstance calls return the same object
 * whatever context they pass. release recycles the icon and clears the singleton, so the next
 * getInstance builds a new icon.
 */
package app.chart.model;

import android.content.Context;
import android.graphics.Canvas;

import app.chart.drawing.HandIcon;

/**
 * 覆盖在十字光标上的手型图标的绘制类
 */
public class CrosshairGuideRenderer implements GuideRenderer {
    private static CrosshairGuideRenderer instance;
    private HandIcon renderer;
    private float offsetX, offsetY;
    private int mode;

    private CrosshairGuideRenderer(Context context) {
        renderer = new HandIcon(context);
        renderer.setContext(context);
    }

    public static CrosshairGuideRenderer getInstance(Context ct) {
        if (instance == null) {
            instance = new CrosshairGuideRenderer(ct);
        }
        return instance;
    }

    /**
     * Values are only stored here; the icon reads them on the next draw.
     */
    public void setOffsets(float x, float y, int m) {
        offsetX = x;
        offsetY = y;
        mode = m;
    }

    /**
     * 绘制手型图标到画布上
     * @param canvas 画布
     * @param darkTheme 是否夜间模式
     */
    public void draw(Canvas canvas, boolean darkTheme) {
        renderer.draw(canvas, offsetX, offsetY, mode);

    }

    /**
     * 释放资源
     */
    public void release() {
        renderer.recycle();
        instance = null;
    }
}
