package app.chart.model;

/**
 * 外层绘制中间类接口
 */
public interface GuideRenderer {
}
