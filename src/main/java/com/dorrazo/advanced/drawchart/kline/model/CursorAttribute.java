/*
 * Holds a cursor mode and a position. Both start at 0 and are stored without checks, and no mode
 * codes are defined here.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class CursorAttribute extends ChartAttribute {
  /** 光标模式 */
  private int mode;

  /** 位置 */
  private float position;

  /** 设置位置 */
  public void setPosition(float position) {
    this.position = position;
  }

  /** 设置光标模式 */
  public void setMode(int mode) {
    this.mode = mode;
  }

  /** 获取光标模式 */
  public int getMode() {
    return mode;
  }

  /** 获取位置 */
  public float getPosition() {
    return position;
  }
}
