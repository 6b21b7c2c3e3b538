/*
 * Holds mask visibility, a locked flag and a float weight, all false or 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class MaskAttribute extends ChartAttribute {
  /** 蒙层是否可见 */
  private boolean visible;

  /** 权重值 */
  private float weight;

  /** 蒙层是否锁定 */
  private boolean locked;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置蒙层锁定 */
  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  /** 获取权重值 */
  public float getWeight() {
    return weight;
  }

  /** 蒙层是否可见 */
  public boolean isVisible() {
    return visible;
  }

  /** 蒙层是否锁定 */
  public boolean isLocked() {
    return locked;
  }

  /** 设置权重值 */
  public void setWeight(float weight) {
    // Weight is stored as given. locked does not stop the change, because no setter reads the
    // flags.
    this.weight = weight;
  }
}
