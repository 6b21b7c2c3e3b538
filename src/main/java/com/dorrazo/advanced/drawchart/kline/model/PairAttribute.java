/*
 * Holds two independent flags, first and second, each false until set; setting one never changes
 * the other.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class PairAttribute extends ChartAttribute {
  /** 第一个标志 */
  private boolean first;

  /** 第二个标志 */
  private boolean second;

  /** 设置第一个标志 */
  public void setFirst(boolean first) {
    this.first = first;
  }

  /** 设置第二个标志 */
  public void setSecond(boolean second) {
    this.second = second;
  }

  /** 获取第一个标志 */
  public boolean isFirst() {
    return first;
  }

  /** 获取第二个标志 */
  public boolean isSecond() {
    return second;
  }
}
