/*
 * Base class for chart attributes: a float value, plus an index that reads -1 until setIndex is
 * called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class ChartAttribute {
  /** 属性值 */
  public float value;

  /** 索引对象的索引 */
  private int index = -1;

  public ChartAttribute() {}

  /** 设置属性值 */
  public void setValue(float value) {
    // value is public, so code can also write it directly without this setter.
    this.value = value;
  }

  /** 获取属性值 */
  public float getValue() {
    return value;
  }

  /** 设置对象索引 */
  public void setIndex(int index) {
    this.index = index;
  }

  /** 获取对象索引 */
  public int getIndex() {
    return index;
  }

  public ChartAttribute(float value) {
    // This constructor also leaves index at -1.
    this.value = value;
  }
}
