/*
 * Holds a visibility flag and int left, right and top edges, all false or 0 until set; there is no
 * bottom edge.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class RectAttribute extends ChartAttribute {
  /** 矩形是否可见 */
  private boolean visible;

  /** 矩形左边界 */
  private int left;

  /** 矩形右边界 */
  private int right;

  /** 矩形上边界 */
  private int top;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置上边界 */
  public void setTop(int top) {
    this.top = top;
  }

  /** 获取上边界 */
  public int getTop() {
    return top;
  }

  /** 设置左边界 */
  public void setLeft(int left) {
    this.left = left;
  }

  /** 获取左边界 */
  public int getLeft() {
    return left;
  }

  /** 设置右边界 */
  public void setRight(int right) {
    // The edges are stored as given, and left is not checked against right.
    this.right = right;
  }

  /** 获取右边界 */
  public int getRight() {
    return right;
  }

  /** 是否可见 */
  public boolean isVisible() {
    return visible;
  }
}
