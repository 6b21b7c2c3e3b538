/*
 * Holds a tick visibility flag and a float length, false and 0 until set. setLength stores any
 * value without a check.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class TickAttribute extends ChartAttribute {
  /** tick是否可见 */
  private boolean visible;

  /** tick长度 */
  private float length;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置长度 */
  public void setLength(float length) {
    this.length = length;
  }

  /** 获取长度 */
  public float getLength() {
    return length;
  }

  /** 是否可见 */
  public boolean isVisible() {
    return visible;
  }
}
