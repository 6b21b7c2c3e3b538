/*
 * Holds the four float edges of a box, each 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class BoxAttribute extends ChartAttribute {
  /** 边框左边界 */
  private float left;

  /** 边框上边界 */
  private float top;

  /** 边框右边界 */
  private float right;

  /** 边框下边界 */
  private float bottom;

  /** 设置下边界 */
  public void setBottom(float bottom) {
    // Each edge is stored as given; nothing keeps top above bottom or left before right.
    this.bottom = bottom;
  }

  /** 获取左边界 */
  public float getLeft() {
    return left;
  }

  /** 设置左边界 */
  public void setLeft(float left) {
    this.left = left;
  }

  /** 获取上边界 */
  public float getTop() {
    return top;
  }

  /** 设置上边界 */
  public void setTop(float top) {
    this.top = top;
  }

  /** 设置右边界 */
  public void setRight(float right) {
    this.right = right;
  }

  /** 获取下边界 */
  public float getBottom() {
    return bottom;
  }

  /** 获取右边界 */
  public float getRight() {
    return right;
  }
}
