package app.chart.model;

import android.content.Context;
import android.graphics.Canvas;

import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.bamboo.R;

import app.chart.drawing.KLineRenderer;
import app.chart.drawing.LineChartDrawer;

import java.util.ArrayList;

/**
 * K线外层渲染器。
 * <p>
 * 作为 K 线系列（包括时间线）的外层渲染类，提供多种功能：缩放、拖拽、画十字架、显示五档信息等。
 * 绘制 K线、分时走势时会将绘制任务转移到 KLineRenderer 及 LineChartDrawer，十字光标也由 KLineRenderer 绘制。
 */
public class KLineGuideRenderer implements GuideRenderer {
    private static KLineGuideRenderer instance;
    private KLineRenderer klineRenderer;
    private LineChartDrawer tlineRenderer;
    // K线数据集合
    private ArrayList<KLineBean> klineData;
    // 分时字符串集合
    private ArrayList<String> stringData;
    // 最大坐标值
    private float maxValue;
    // 最小坐标值
    private float minValue;
    // 可见坐标的数量
    private int visibleCount;
    // 最大坐标数量
    private int maxCount;
    // 最小坐标数量
    private int minCount;
    // 是否打底十字光标
    private boolean showCrosshair;
    // 是否显示五档
    private boolean showValue;
    // 是否显示价格线
    private boolean showLabel;
    // 十字光标的两个落点
    private float startX, startY, endX, endY;
    // 买ij卖1线落点
    private float pivotX, pivotY;
    // 是否有数据
    private boolean hasData = false;
    // K线和分时的偏移量
    private float offsetY = 0, offsetX = 0;
    // 是否正在垂直滚动
    private boolean scrolling;
    // 渲染模式
    private int mode = 1;
    // 背景颜色
    private int backgroundColor;

    /**
     * 构造方法，初始化K线渲染器、时间线渲染器和背景颜色。
     * @param ct 上下文
     */
    private KLineGuideRenderer(Context ct) {
        klineRenderer = new KLineRenderer(ct);
        tlineRenderer = new LineChartDrawer(ct);
        backgroundColor = ct.getResources().getColor(R.color.contract_bg_color);
    }

    /**
     * 获取 KLineGuideRenderer 的单例实例。
     * @param ct 上下文
     * @return KLineGuideRenderer 实例
     */
    public static KLineGuideRenderer getInstance(Context ct) {
        // Only the first context is used; later calls get the same renderers until release.
        if (instance == null) {
            instance = new KLineGuideRenderer(ct);
        }
        return instance;
    }

    /**
     * 根据 K 线数据集和可见坐标数量计算最大值和最小值。
     */
    private void computeExtremes() {
        // Max comes from getHigh() and min from getLow() over visibleCount items from the renderer's
        // start index. String data is used when klineData is null or empty, or when not in K-line
        // mode and string data is present; then an empty or null list throws. The
        // first item must be readable; later items that throw are skipped.
        if (klineData != null && klineData.size() > 0 && (mode == 1 || stringData == null || stringData.isEmpty())) {
            int start = Math.min(klineRenderer.getStartIndex(), klineData.size() - 1);
            maxValue = klineData.get(start).getHigh();
            minValue = klineData.get(start).getLow();
            // The scan stops at the shorter of visibleCount and the list size. visibleCount 30
            // with 25 items from start 0 reads indices 0 to 24.
            for (int i = start + 1, size = Math.min(start + visibleCount, klineData.size()); i < size; i++) {
                try {
                    KLineBean bean = klineData.get(i);
                    if (bean.getHigh() > maxValue)
                        maxValue = bean.getHigh();
                    if (bean.getLow() < minValue)
                        minValue = bean.getLow();
                } catch (Exception ignored) {
                }
            }
        } else {
            maxValue = Float.parseFloat(stringData.get(0));
            minValue = Float.parseFloat(stringData.get(0));
            for (int i = 1, size = visibleCount > stringData.size() ? stringData.size() : visibleCount; i < size; i++) {
                try {
                    float f = Float.parseFloat(stringData.get(i));
                    if (f > maxValue)
                        maxValue = f;
                    if (f < minValue)
                        minValue = f;
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 放大 K线。
     */
    public void zoomIn() {
        // Adds one visible item per call, up to maxCount.
        if (visibleCount < maxCount) {
            visibleCount++;
            computeExtremes();
        }
    }

    /**
     * 释放资源。
     */
    public void release() {
        // Only drops the singleton. The next getInstance builds new renderers and starts from
        // empty state.
        instance = null;
    }

    /**
     * 设置 K 线数据集。
     *
     * @param arr       数据集合（K线数据集合或者分时字符串数据集合）
     * @param zoom      是否放大
     * @param hasDetail 是否有详细信息
     */
    public void setData(ArrayList arr, boolean zoom, boolean hasDetail) {
        // The kind is decided by the first element, so an empty list throws. Only one of the two
        // lists is replaced. computeExtremes prefers non-empty K-line data only in K-line mode, so
        // string data given after K-line data sets the extremes in time-line mode.
        if (arr.get(0) instanceof KLineBean) {
            klineData = arr;
            klineRenderer.setKLineBeans(klineData);
        } else {
            stringData = arr;
            tlineRenderer.setValues(stringData);
        }
        this.hasData = hasDetail;
        // mode is read here, so setMode must come before setData for the zoomed count to match the
        // chart kind.
        if (zoom) {
            if (1 == mode)
                visibleCount = 20;
            else
                visibleCount = 120;
        } else {
            visibleCount = 30;
        }
        // minCount takes the starting count, so zoomOut never goes below it. A zoomed start of 120
        // is above maxCount 40, so zoomIn then does nothing.
        maxCount = 40;
        minCount = visibleCount;
        computeExtremes();
    }

    /**
     * 设置触摸点的位置。
     *
     * @param x1 左上角 X 坐标
     * @param y1 左上角 Y 坐标
     * @param x2 右下角 X 坐标
     * @param y2 右下角 Y 坐标
     */
    public void setTouchPoints(float x1, float y1, float x2, float y2) {
        klineRenderer.setBounds(x1, y1, x2, y2);
        if (tlineRenderer != null) {
            // Top and bottom map to baseY and currentY; left and right to the margins.
            tlineRenderer.baseY = y1;
            tlineRenderer.currentY = y2;
            tlineRenderer.leftMargin = x1;
            tlineRenderer.rightMargin = x2;
        }
    }

    /**
     * 设置显示标志，包括是否显示十字光标、是否显示数值，以及是否显示标签。
     *
     * @param crosshair 是否显示十字光标
     * @param value     是否显示数值
     * @param label     是否显示标签
     */
    public void setShowFlags(boolean crosshair, boolean value, boolean label) {
        showCrosshair = crosshair;
        showValue = value;
        showLabel = label;
    }

    /**
     * 在画布上绘制 K线图和相关元素。
     *
     * @param canvas 画布
     * @param dark   是否夜间模式
     */
    public void draw(Canvas canvas, boolean dark) {
        // hasData holds the hasDetail flag from setData, not whether any data was set.
        if (hasData) {
            klineRenderer.drawGradientBands(canvas, backgroundColor);
            if (scrolling) {
                klineRenderer.drawHighlightBand(canvas);
            }
        }
        if (mode == 1) {
            klineRenderer.drawCandles(canvas, maxValue, minValue, visibleCount, mode);
        } else {
            tlineRenderer.drawLineChart(canvas, maxValue, minValue, visibleCount);
        }
        // Only the first matching branch draws. A crosshair alone gives a dot. A value without a
        // label gives a trend line with no pivot (-1, -1). All three flags add the pivot point.
        if (showCrosshair && !showValue) {
            klineRenderer.drawDot(canvas, startX, startY);
        } else if (showValue && !showLabel) {
            klineRenderer.drawTrendLine(canvas, startX, startY, endX, endY, -1, -1);
        } else if (showCrosshair && showValue && showLabel) {
            klineRenderer.drawTrendLine(canvas, startX, startY, endX, endY, pivotX, pivotY);
        }
    }

    /**
     * 设置十字光标。
     * @param startX  第一个点的 X 坐标
     * @param startY  第一个点的 Y 坐标
     * @param endX  第二个点的 X 坐标
     * @param endY  第二个点的 Y 坐标
     * @param pivotX  买ij卖1的 X坐标
     * @param pivotY  买ij卖1的 Y坐标
     */
    public void setCrosshair(float startX, float startY, float endX, float endY, float pivotX, float pivotY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * 设置缩放级别。
     *
     * @param scaled 缩放级别是否被修改
     */
    public void setZoomLevel(boolean scaled) {
        // Uses the same counts as setData but leaves minCount as it was.
        if (scaled) {
            if (1 == mode) {
                visibleCount = 20;
            } else {
                visibleCount = 120;
            }
        } else {
            visibleCount = 30;
        }
        computeExtremes();
    }

    /**
     * 在水平方向上滚动。
     *
     * @param direction 滚动方向（"left" 或 "right"）
     * @param delta     滚动的距离
     */
    public void scrollX(String direction, float delta) {
        // offsetX builds up across drags. Once it reaches a whole step, the start index moves by
        // one and one step is removed, so the remainder carries over. With step 10, three left
        // drags of 4 shift once and leave -2. The step is removed even when the index is already
        // at its bound.
        if (klineRenderer != null) {
            int index = klineRenderer.getStartIndex();
            float stepWidth = klineRenderer.getStepWidth();
            switch (direction) {
                case "left":
                    offsetX -= delta;
                    if (Math.abs(offsetX) / stepWidth >= 1) {
                        if (index > 0) {
                            klineRenderer.setStartIndex(index - 1);
                            computeExtremes();
                        }
                        offsetX += stepWidth;
                    }
                    break;
                case "right":
                    offsetX += delta;
                    if (Math.abs(offsetX) / stepWidth >= 1) {
                        // Needs K-line data; the bound is the K-line list size.
                        if (klineData != null && visibleCount + index < klineData.size()) {
                            klineRenderer.setStartIndex(index + 1);
                            computeExtremes();
                        }
                        offsetX -= stepWidth;
                    }
                    break;
            }
        }
    }

    /**
     * 在垂直方向上滚动。
     *
     * @param direction 滚动方向（"up" 或 "down"）
     * @param delta     滚动的距离
     * @param limit     限制滚动距离
     */
    public void scrollY(String direction, float delta, float limit) {
        // Moves up only while offsetY is positive and down only while below limit. The check comes
        // before the step, so one call can pass the bound by up to delta.
        if (klineRenderer != null) {
            switch (direction) {
                case "up":
                    if (offsetY > 0) {
                        klineRenderer.scrollBy(-delta);
                        offsetY -= delta;
                        scrolling = true;
                    }
                    break;
                case "down":
                    if (offsetY < limit) {
                        klineRenderer.scrollBy(delta);
                        offsetY += delta;
                        scrolling = true;
                    }
                    break;
                // Any other direction clears scrolling, which stops the highlight band in draw.
                default:
                    scrolling = false;
            }
        }
    }

    /**
     * Removes one visible item per call, down to the count setData started from.
     */
    public void zoomOut() {
        if (visibleCount > minCount) {
            visibleCount--;
            computeExtremes();
        }
    }

    /**
     * 设置模式。
     *
     * @param mode 模式（1代表 K 线图，其他值代表分时图）
     */
    public void setMode(int mode) {
        // Read by setData, setZoomLevel and draw.
        this.mode = mode;
    }


}
