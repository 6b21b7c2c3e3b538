/*
 * Chart attribute with one clipping flag, false until setClipped is called.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class ClipAttribute extends ChartAttribute {
  /** 裁剪是否生效 */
  private boolean clipped;

  /** 设置裁剪是否生效 */
  public void setClipped(boolean clipped) {
    this.clipped = clipped;
  }

  /** 裁剪是否生效 */
  public boolean isClipped() {
    return clipped;
  }
}
