/*
 * Holds grid settings: visible and dashed flags, a float spacing, and int counts of lines and
 * columns, all false or 0 until set.
 */
package com.dorrazo.advanced.drawchart.kline.model;

public class GridAttribute extends ChartAttribute {
  /** 网格线是否可见 */
  private boolean visible;

  /** 网格线是否虚线 */
  private boolean dashed;

  /** 网格间距 */
  private float spacing;

  /** 网格线条数 */
  private int lines;

  /** 网格列数 */
  private int columns;

  /** 设置是否可见 */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** 设置虚线 */
  public void setDashed(boolean dashed) {
    this.dashed = dashed;
  }

  /** 获取网格间距 */
  public float getSpacing() {
    return spacing;
  }

  /** 获取网格线条数 */
  public int getLines() {
    return lines;
  }

  /** 获取网格列数 */
  public int getColumns() {
    return columns;
  }

  /** 是否可见 */
  public boolean isVisible() {
    return visible;
  }

  /** 是否虚线 */
  public boolean isDashed() {
    return dashed;
  }

  /** 设置网格间距 */
  public void setSpacing(float spacing) {
    // Spacing is stored unchecked, and zero or negative values are kept as given.
    this.spacing = spacing;
  }

  /** 设置网格列数 */
  public void setColumns(int columns) {
    // Columns, lines and spacing are independent, so setting one does not update the others.
    this.columns = columns;
  }

  /** 设置网格线条数 */
  public void setLines(int lines) {
    this.lines = lines;
  }
}
