/*
 * Holds label visibility, a float size and a bold flag. visible and bold start false, and size
 * starts at 0.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class LabelAttribute extends ChartAttribute {
  /** 标签是否可见 */
  private boolean visible;

  /** 标签字号 */
  private float size;

  /** 是否加粗 */
  private boolean bold;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置字体加粗 */
  public void setBold(boolean bold) {
    this.bold = bold;
  }

  /** 获取字号 */
  public float getSize() {
    return size;
  }

  /** 标签是否可见 */
  public boolean isVisible() {
    return visible;
  }

  /** 是否加粗 */
  public boolean isBold() {
    return bold;
  }

  /** 设置标签大小 */
  public void setSize(float size) {
    // The size is stored as given, with no unit conversion or range check.
    this.size = size;
  }
}
