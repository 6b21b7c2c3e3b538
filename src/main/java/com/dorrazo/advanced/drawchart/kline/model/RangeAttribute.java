/*
 * Holds a visibility flag and float minimum and maximum values, false and 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class RangeAttribute extends ChartAttribute {
  /** 范围是否可见 */
  private boolean visible;

  /** 最小范围值 */
  private float minValue;

  /** 最大范围值 */
  private float maxValue;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置范围最大值 */
  public void setMaxValue(float maxValue) {
    // The setters do not compare min and max, so a minimum above the maximum is kept as given.
    this.maxValue = maxValue;
  }

  /** 设置范围最小值 */
  public void setMinValue(float minValue) {
    this.minValue = minValue;
  }

  /** 获取范围最小值 */
  public float getMinValue() {
    return minValue;
  }

  /** 获取范围最大值 */
  public float getMaxValue() {
    return maxValue;
  }

  /** 范围是否可见 */
  public boolean isVisible() {
    return visible;
  }
}
