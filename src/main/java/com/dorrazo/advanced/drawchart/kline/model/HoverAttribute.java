/*
 * Chart attribute with one hover flag, false until setHovered is called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class HoverAttribute extends ChartAttribute {
  /** 是否悬停 */
  private boolean hovered;

  /** 设置是否悬停 */
  public void setHovered(boolean hovered) {
    this.hovered = hovered;
  }

  /** 是否处于悬停状态 */
  public boolean isHovered() {
    return hovered;
  }
}
