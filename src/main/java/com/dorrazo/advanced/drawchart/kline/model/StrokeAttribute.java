/*
 * Holds stroke settings: a visibility flag, int style and color codes, and a float width, all
 * false or 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class StrokeAttribute extends ChartAttribute {
  /** 描边是否可见 */
  private boolean visible;

  /** 描边样式 */
  private int style;

  /** 描边颜色 */
  private int color;

  /** 描边宽度 */
  private float width;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置描边宽度 */
  public void setWidth(float width) {
    this.width = width;
  }

  /** 获取描边颜色 */
  public int getColor() {
    return color;
  }

  /** 获取描边宽度 */
  public float getWidth() {
    return width;
  }

  /** 获取描边样式 */
  public int getStyle() {
    return style;
  }

  /** 描边是否可见 */
  public boolean isVisible() {
    return visible;
  }

  /** 设置描边颜色 */
  public void setColor(int color) {
    // The color is kept as a raw int, and no color format or style codes are checked here.
    this.color = color;
  }

  /** 设置描边样式 */
  public void setStyle(int style) {
    this.style = style;
  }
}
