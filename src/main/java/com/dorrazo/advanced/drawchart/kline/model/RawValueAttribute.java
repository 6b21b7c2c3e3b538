/*
 * Keeps a double. getValue returns it narrowed to float instead of the inherited value field, and
 * getRawValue returns it unchanged.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class RawValueAttribute extends ChartAttribute {
  /** 原始数值 */
  private double rawValue;

  public RawValueAttribute(double rawValue) {
    this.rawValue = rawValue;
  }

  @Override
  public float getValue() {
    return (float) rawValue;
  }

  public double getRawValue() {
    return rawValue;
  }
}
