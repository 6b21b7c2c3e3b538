package com.dorrazo.advanced.drawchart.kline;

/**
 * 图上一个可显示的数值（如手数、价格）。
 */
public interface KLineValue {
    float getValue();
}
