/*
 * Holds fill settings: visible, filled and locked flags, plus alpha and radius. Every flag starts
 * false, and both numbers start at 0.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class FillAttribute extends ChartAttribute {
  /** 填充是否可见 */
  private boolean visible;

  /** 填充透明度 */
  private float alpha;

  /** 填充半径 */
  private float radius;

  /** 是否填充 */
  private boolean filled;

  /** 是否锁定 */
  private boolean locked;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置是否锁定 */
  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  /** 设置是否填充 */
  public void setFilled(boolean filled) {
    this.filled = filled;
  }

  /** 获取填充半径 */
  public float getRadius() {
    return radius;
  }

  /** 是否可见 */
  public boolean isVisible() {
    return visible;
  }

  /** 是否锁定 */
  public boolean isLocked() {
    return locked;
  }

  /** 是否填充 */
  public boolean isFilled() {
    return filled;
  }

  /** 设置填充透明度 */
  public void setAlpha(float alpha) {
    // Stored as given; nothing clamps alpha to a range.
    this.alpha = alpha;
  }

  /** 获取填充透明度 */
  public float getAlpha() {
    return alpha;
  }

  /** 设置填充半径 */
  public void setRadius(float radius) {
    // The radius is not checked either, so a negative value is kept.
    this.radius = radius;
  }
}
