package com.dorrazo.advanced.drawchart.kline;

import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;

/**
 * Axis services for the K-line chart. getAxisIndex and getScale return arrays whose meaning
 * depends on position, as listed on each method. Implementations must keep that slot order,
 * because callers read the values by index.
 */
public interface ChartAxis {
	/**
	 * 获取坐标轴最大值或最小值
	 * @param isMax true返回最大值 false返回最小值
	 * @return 坐标轴最大值或最小值
	 */
	public float[] getBounds(boolean isMax);

	/**
	 * 获取K线区信息，设定区域x上限和x下限
	 * @param anchorPoint 锚点
	 * @return float[x上限 x下限]
	 */
	public float[] getPointValue(AnchorPoint anchorPoint);

	/**
	 * 根据触摸点的位置高亮标记对称点
	 * @param point 触摸点
	 * @param isY 是否需要高亮y轴上的值
	 */
	public void onAnchorMoved(AnchorPoint point, boolean isY);

	/**
	 * 计算点的屏幕坐标y值
	 * @param point
	 * @param bool 是否缩放y轴
	 * @param bool1 是否反转
	 * @return
	 */
	public float toChartY(AnchorPoint point, boolean bool, boolean bool1);

	/**
	 * 缩小int型数据，改变小数点的位置
	 * @param scale
	 * @return 用于缩放的int
	 */
	public int setScale(float scale);

	/**
	 * 对坐标轴缩放
	 * @param scale 缩放基数
	 * @param isReducing 是否反向缩放
	 * @return 缩放后坐标
	 */
	public float toChartX(float scale, boolean isReducing);

	/**
	 * 根据精度和索引获取格式化之后的字符串
	 * @param precision 精度
	 * @param index 索引
	 * @return 格式化后的字符串 如15==>15.0
	 */
	public String formatLabel(int precision, int index);

	/**
	 * 绘制时计算y轴精度
	 */
	public float getPrecision();

	/**
	 * 计算点的屏幕坐标y值
	 * @param ch 输入值
	 */
	public float setOpacity(float ch);

	/**
	 * 根据精度选取后续展示的字符串格式
	 * @param lineIndex y轴起始索引
	 * @param count y轴刻度数量
	 * @return 字符串数组
	 */
	public String[] formatLabels(int lineIndex, int count);

	public int getDecimalDigits();

	public int indexAtX(float value);

	public DrawLineManager getOffsetY();

	/**
	 * 获取绘制区间的最大值、最小值
	 * @return 0：最高点Y轴值； 1：最低点Y轴值； 2：最高点X轴值； 3：最低点X轴值
	 */
	public float[] getAxisIndex();
	
	/**
	 * 获取每像素表示的点数、最大可滚动像素数、最大可滚动像素数、每个k线对应的最小像素数、绘制k线的半径
	 * @return 0：h_scale  ;1：maxMove; 2：scrollXMax; 3：minW; 4：aHalf;
	 */
	public float[] getScale();	
}
