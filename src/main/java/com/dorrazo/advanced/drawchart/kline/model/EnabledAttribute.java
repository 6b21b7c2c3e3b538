/*
 * Chart attribute with one enabled flag, false until setEnabled is called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class EnabledAttribute extends ChartAttribute {
  /** 是否启用 */
  private boolean enabled;

  /** 设置是否启用 */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** 是否启用 */
  public boolean isEnabled() {
    return enabled;
  }
}
