package com.dorrazo.advanced.drawchart.kline.analysisrule;

/**
 * 绘制点的样式接口.
 */
public interface PointStyle {

}
