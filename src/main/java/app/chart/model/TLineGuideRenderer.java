package app.chart.model;

import android.content.Context;
import android.graphics.Canvas;

import app.chart.drawing.LabelPaint;

/**
 * 分时外层渲染器
 */
public class TLineGuideRenderer implements GuideRenderer {
    // 单例实例
    private static TLineGuideRenderer instance;
    // 文本标记渲染器
    private LabelPaint renderer;
    // X坐标
    private float posX;
    // Y坐标
    private float posY;
    // 间距
    private float spacing;
    // 标签文本
    private String label;
    // 单位文本
    private String unit;

    // 构造函数，初始化渲染器
    private TLineGuideRenderer(Context ct, String tip) {
        renderer = new LabelPaint(ct, tip);
    }

    /**
     * 获取单例实例
     * @param ct 上下文
     * @param tip 提示文本
     * @return 单例实例
     */
    public static TLineGuideRenderer getInstance(Context ct, String tip) {
        // tip is used only when the instance is first built. Later calls with another tip get the
        // old renderer until release.
        if (instance == null) {
            instance = new TLineGuideRenderer(ct, tip);
        }
        return instance;
    }

    /**
     * 设置位置和间距
     * @param start X坐标
     * @param top Y坐标
     * @param gap 间距
     */
    public void setPosition(float start, float top, float gap) {
        posX = start;
        posY = top;
        spacing = gap;
    }
    
    /**
     * 设置标签和单位文本
     * @param str 标签文本
     * @param type 单位文本
     */
    public void setLabels(String str, String type) {
        label = str;
        unit = type;
    }

    /**
     * 绘制方法通过调用实际渲染类 LabelPaint 来绘制
     * @param canvas 画布
     * @param isNightMode 是否夜间模式
     */
    public void draw(Canvas canvas, boolean isNightMode) {
        // Applied on every draw so both texts follow the current theme.
        renderer.applyTheme(isNightMode); // 应用主题
        renderer.drawTitle(posX, posY, label, canvas); // 绘制标题
        // drawTip receives the spacing but not posX or posY.
        renderer.drawTip(spacing, unit, canvas); // 绘制提示
    }

    /**
     * 释放单例实例
     */
    public void release() {
        // Only drops the singleton. The next getInstance builds a new LabelPaint with the tip it
        // is given.
        instance = null;
    }
}
