/*
 * Holds text settings: visibility and bold flags, a float size, and int color and alignment codes,
 * all false or 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class TextAttribute extends ChartAttribute {
  /** 文本是否可见 */
  private boolean visible;

  /** 文本字号 */
  private float size;

  /** 文本颜色 */
  private int color;

  /** 文本对齐方式 */
  private int alignment;

  /** 字体是否加粗 */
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

  /** 获取颜色 */
  public int getColor() {
    return color;
  }

  /** 获取对齐方式 */
  public int getAlignment() {
    return alignment;
  }

  /** 是否可见 */
  public boolean isVisible() {
    return visible;
  }

  /** 是否加粗 */
  public boolean isBold() {
    return bold;
  }

  /** 设置文字大小 */
  public void setSize(float size) {
    this.size = size;
  }

  /** 设置文本对齐方式 */
  public void setAlignment(int alignment) {
    // Any int is accepted; no alignment codes are defined or checked here.
    this.alignment = alignment;
  }

  /** 设置文字颜色 */
  public void setColor(int color) {
    // The color is stored as a raw int without conversion.
    this.color = color;
  }
}
