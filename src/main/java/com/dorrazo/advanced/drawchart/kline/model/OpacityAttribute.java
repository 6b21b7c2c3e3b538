/*
 * Holds a visibility flag and a float alpha, false and 0 until set. setAlpha keeps any value
 * without clamping.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class OpacityAttribute extends ChartAttribute {
  /** 透明度是否可见 */
  private boolean visible;

  /** 透明度数值 */
  private float alpha;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置透明度数值 */
  public void setAlpha(float alpha) {
    this.alpha = alpha;
  }

  /** 获取透明度数值 */
  public float getAlpha() {
    return alpha;
  }

  /** 透明度是否可见 */
  public boolean isVisible() {
    return visible;
  }
}
