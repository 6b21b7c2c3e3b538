/*
 * Chart attribute with one focus flag, false until setFocused is called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class FocusAttribute extends ChartAttribute {
  /** 是否获得焦点 */
  private boolean focused;

  /** 设置是否获得焦点 */
  public void setFocused(boolean focused) {
    this.focused = focused;
  }

  /** 是否获得焦点 */
  public boolean isFocused() {
    return focused;
  }
}
