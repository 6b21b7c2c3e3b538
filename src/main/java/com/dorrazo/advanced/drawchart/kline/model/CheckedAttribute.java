/*
 * Chart attribute holding one checked flag, false until setChecked is called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class CheckedAttribute extends ChartAttribute {
  /** 是否选中 */
  private boolean checked;

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public boolean isChecked() {
    return checked;
  }
}
