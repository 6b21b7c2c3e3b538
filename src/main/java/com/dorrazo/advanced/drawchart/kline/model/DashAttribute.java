/*
 * Holds visibility, an int style and a float width for a dashed line. visible starts false, and
 * style and width start at 0.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class DashAttribute extends ChartAttribute {
  /** 是否可见 */
  private boolean visible;

  /** 虚线风格 */
  private int style;

  /** 虚线宽度 */
  private float width;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置虚线宽度 */
  public void setWidth(float width) {
    this.width = width;
  }

  /** 获取虚线样式 */
  public int getStyle() {
    return style;
  }

  /** 获取虚线宽度 */
  public float getWidth() {
    return width;
  }

  /** 是否可见 */
  public boolean isVisible() {
    return visible;
  }

  /** 设置虚线风格 */
  public void setStyle(int style) {
    // Any int is accepted; no style codes are defined or checked here.
    this.style = style;
  }
}
