/*
 * Holds an enabled flag and top, left and right padding, all false or 0 until set; there is no
 * bottom field.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class PaddingAttribute extends ChartAttribute {
  /** 内边距是否启用 */
  private boolean enabled;

  /** 上内边距 */
  private float top;

  /** 左内边距 */
  private float left;

  /** 右内边距 */
  private float right;

  /** 设置启用状态 */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** 设置顶部内边距 */
  public void setTop(float top) {
    // The setters store values even while enabled is false; the flag is only reported by
    // isEnabled.
    this.top = top;
  }

  /** 获取顶部内边距 */
  public float getTop() {
    return top;
  }

  /** 设置左侧内边距 */
  public void setLeft(float left) {
    this.left = left;
  }

  /** 获取左侧内边距 */
  public float getLeft() {
    return left;
  }

  /** 设置右侧内边距 */
  public void setRight(float right) {
    this.right = right;
  }

  /** 获取右侧内边距 */
  public float getRight() {
    return right;
  }

  /** 内边距是否启用 */
  public boolean isEnabled() {
    return enabled;
  }
}
