/*
 * Holds the current scale with its maximum and minimum, all 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class ScaleAttribute extends ChartAttribute {
  /** 当前缩放值 */
  private float scale;

  /** 最大缩放值 */
  private float maxScale;

  /** 最小缩放值 */
  private float minScale;

  /** 设置缩放值 */
  public void setScale(float scale) {
    // Stored as given: nothing keeps scale between minScale and maxScale, and the two bounds are
    // not compared.
    this.scale = scale;
  }

  /** 获取缩放值 */
  public float getScale() {
    return scale;
  }

  /** 设置最大缩放值 */
  public void setMaxScale(float maxScale) {
    this.maxScale = maxScale;
  }

  /** 获取最小缩放值 */
  public float getMinScale() {
    return minScale;
  }

  /** 获取最大缩放值 */
  public float getMaxScale() {
    return maxScale;
  }

  /** 设置最小缩放值 */
  public void setMinScale(float minScale) {
    this.minScale = minScale;

  }
}
