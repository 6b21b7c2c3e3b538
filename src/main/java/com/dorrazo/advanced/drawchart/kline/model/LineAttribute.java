/*
 * Holds a line's visibility flag and float width, false and 0 until set. setWidth stores any
 * value, including 0 or a negative one.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class LineAttribute extends ChartAttribute {
  /** 线是否可见 */
  private boolean visible;

  /** 线宽度 */
  private float width;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置线宽 */
  public void setWidth(float width) {
    this.width = width;
  }

  /** 获取线宽 */
  public float getWidth() {
    return this.width;
  }

  /** 线是否可见 */
  public boolean isVisible() {
    return visible;
  }
}
