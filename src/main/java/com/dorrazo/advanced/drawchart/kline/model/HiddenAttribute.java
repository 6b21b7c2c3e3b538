/*
 * Chart attribute with one hidden flag, false until setHidden is called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class HiddenAttribute extends ChartAttribute {
  /** 是否隐藏 */
  private boolean hidden;

  /** 设置是否隐藏 */
  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  /** 是否隐藏 */
  public boolean isHidden() {
    return hidden;
  }
}
