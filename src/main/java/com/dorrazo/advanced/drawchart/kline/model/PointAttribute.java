/*
 * Holds a point count and first and last indexes, all 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class PointAttribute extends ChartAttribute {
  /** 点总数 */
  private int count;

  /** 第一个点索引 */
  private int first;

  /** 最后一个点索引 */
  private int last;

  /** 设置最后一个点 */
  public void setLast(int last) {
    this.last = last;
  }

  /** 设置第一个点 */
  public void setFirst(int first) {
    this.first = first;
  }

  /** 获取第一个点 */
  public int getFirst() {
    return first;
  }

  /** 获取点总数 */
  public int getCount() {
    return count;
  }

  /** 获取最后一个点 */
  public int getLast() {
    return last;
  }

  /** 设置点总数 */
  public void setCount(int count) {
    // count is stored separately and is not derived from first and last, so callers must keep the
    // three consistent.
    this.count = count;
  }
}
