/*
 * Chart attribute holding one selected flag, false until setSelected is called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class SelectedAttribute extends ChartAttribute {
  /** 是否选中 */
  private boolean selected;

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }
}
