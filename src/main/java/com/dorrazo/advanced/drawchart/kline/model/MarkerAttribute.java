/*
 * Holds a marked flag, a dashed flag and a float size, all false or 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class MarkerAttribute extends ChartAttribute {
  /** 是否标记 */
  private boolean marked;

  /** 是否使用虚线 */
  private boolean dashed;

  /** 标记大小 */
  private float size;

  /** 设置是否标记 */
  public void setMarked(boolean marked) {
    this.marked = marked;
  }

  /** 设置是否虚线 */
  public void setDashed(boolean dashed) {
    this.dashed = dashed;
  }

  /** 设置标记大小 */
  public void setSize(float size) {
    // The size is stored without a range check, and the flags do not depend on it.
    this.size = size;
  }

  /** 获取标记大小 */
  public float getSize() {
    return size;
  }

  /** 是否标记 */
  public boolean isMarked() {
    return marked;
  }

  /** 是否虚线 */
  public boolean isDashed() {
    return dashed;
  }
}
