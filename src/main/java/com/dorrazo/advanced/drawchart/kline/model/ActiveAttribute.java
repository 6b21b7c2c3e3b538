/*
 * Chart attribute carrying one active flag, false until setActive is called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class ActiveAttribute extends ChartAttribute {
  /** 是否激活 */
  private boolean active;

  /** 设置激活状态 */
  public void setActive(boolean active) {
    this.active = active;
  }

  /** 是否处于激活状态 */
  public boolean isActive() {
    return active;
  }
}
