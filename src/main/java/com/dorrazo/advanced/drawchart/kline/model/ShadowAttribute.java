/*
 * Holds a shadow visibility flag and a float radius, false and 0 until set. setRadius keeps any
 * value unchecked.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class ShadowAttribute extends ChartAttribute {
  /** 阴影是否可见 */
  private boolean visible;

  /** 阴影半径 */
  private float radius;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置阴影半径 */
  public void setRadius(float radius) {
    this.radius = radius;
  }

  /** 获取阴影半径 */
  public float getRadius() {
    return radius;
  }

  /** 阴影是否可见 */
  public boolean isVisible() {
    return visible;
  }
}
