/*
 * Chart attribute with a single border visibility flag, which starts false.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class BorderAttribute extends ChartAttribute {
  /** 边框是否可见 */
  private boolean visible;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 边框是否可见 */
  public boolean isVisible() {
    return visible;
  }
}
