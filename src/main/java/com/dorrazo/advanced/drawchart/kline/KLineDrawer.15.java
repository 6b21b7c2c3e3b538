package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.chart.view.LineDrawer;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

/**
 * Draws the K-line chart frame, grid, axis labels and edge hints, and maps between screen x and
 * data index.
 */
public class KLineDrawer extends LineDrawer {
	private boolean hasSubChart;
	private float barWidth2;
	private float macdSuffix;
	private float chartHeight2;
	private float bbiCycle;
	private float bbiSuffix;
	private float biasMax;
	private float biasMin;
	private float firstLineRatio;
	public float scale;
	public float chartTop;
	float[] labelValues;
	int pointCount;
	public static int colorWhite = 0xFFFFFFFF;
	public static int secondaryColor;
	public static int crossLineColor;
	public static int gridColor;
	// 字体颜色
	public static int labelColor2;
	private float chartHeight;
	private float gridSpacing2;
	private float gridOffset;
	// 行线颜色
	public static int gridColor2;
	private float axisPadding;
	private float textSize;
	private float paddingTop;
	private float leftOffset;
	private float barWidth;
	private int decimalPlaces;
	private boolean compactMode;
	private boolean isLandscape;
	private float macdSignal;
	private float topMargin;
	public static int[] colorPalette;
	public static int fillColor;
	private boolean useThinLines = true;
	private boolean allowOffset = false;
	public float chartWidth;
	KLineView chartView;
	private DisplayMetrics displayMetrics;
	public static float strokeWidth;
	public static PathEffect dashEffect;
	private int firstIndex;
	private float barSpacing;
	float firstTick;
	float lastTick;
	private int dataCount;

	/**
	 * 画左右边界提示
	 */
	public void drawEdgeHint(boolean right) {
		if (right) {
			// The right-edge hint is hidden while the user is touching, long-pressing or zooming.
			if (chartView.isTouching() || chartView.isLongPressing()
					|| chartView.isZooming2()) {
				return;
			}
		}
		PooledPaint paint = PooledPaint.obtain();
		float edge_distance = chartWidth;
		float h2;
		if (right) {
			// Pulls the edge in by 10% of a bar. drawAxisTicks applies the same shift, so the grid
			// ends at this edge.
			if (!hasSubChart && allowOffset && chartView.isCycleReadyFlag()) {
				edge_distance = chartWidth - barWidth * 0.1f;
			}
			// 画边界线 画渐变色边界线
			paint.setShader(new LinearGradient(leftOffset + edge_distance, 0,
					leftOffset + edge_distance
							+ displayMetrics.density * 4, 0, colorPalette,
					null, Shader.TileMode.CLAMP));
			canvas.drawRect(leftOffset + edge_distance, chartTop, leftOffset
					+ edge_distance + displayMetrics.density * 4, chartTop
					+ scale, paint);
		} else {
			// The left hint is drawn at negative x, mirroring the right one with the gradient
			// reversed.
			paint.setShader(new LinearGradient(-4 * displayMetrics.density, 0,
					0, 0, new int[]{colorPalette[1], colorPalette[0]},
					null, Shader.TileMode.CLAMP));
			canvas.drawRect(-4 * displayMetrics.density, chartTop, 0, chartTop
					+ scale, paint);
		}
		// h is the smaller of bar width and top padding, and sizes the hint strip.
		float h = barWidth < paddingTop ? barWidth : paddingTop;
		PooledPaint paint2 = PooledPaint.obtain();
		paint2.setColor(fillColor);
		paint2.setAntiAlias(true);
		paint2.setStyle(Style.FILL);
		if (right) {
			canvas.drawRect(
					leftOffset + edge_distance + 4 * displayMetrics.density,
					chartTop, leftOffset + edge_distance + h / 6, chartTop
							+ scale, paint2);
		} else {
			canvas.drawRect(-(leftOffset + h / 6), chartTop, -4
					* displayMetrics.density, chartTop + scale, paint2);
		}
		PooledPaint paint3 = PooledPaint.obtain();
		paint3.setColor(secondaryColor);
		paint3.setAntiAlias(true);
		paint3.setTextSize(axisPadding);
		paint3.setTextAlign(Align.CENTER);
		// Characters are stacked vertically around scale / 2, one axisPadding + 2 apart.
		h2 = axisPadding + 2;
		if (right) {
			// 提示
			canvas.drawText("可", leftOffset + edge_distance + h / 12, chartTop
					+ scale / 2 - 4 * h2, paint3);
			canvas.drawText("继", leftOffset + edge_distance + h / 12, chartTop
					+ scale / 2 - 3 * h2, paint3);
			canvas.drawText("续", leftOffset + edge_distance + h / 12, chartTop
					+ scale / 2 - 2 * h2, paint3);
			canvas.drawText("拖", leftOffset + edge_distance + h / 12, chartTop
					+ scale / 2 - 1 * h2, paint3);
			AppUtils.drawTextSum(chartTop, scale / 2, 1, canvas, "动",
					leftOffset + edge_distance + h / 12, paint3);
			canvas.drawText("平", leftOffset + edge_distance + h / 12, chartTop
					+ scale / 2 + 1 + 1 * h2, paint3);
			canvas.drawText("移", leftOffset + edge_distance + h / 12, chartTop
					+ scale / 2 + 1 + 2 * h2, paint3);
			canvas.drawText("K", leftOffset + edge_distance + h / 12, chartTop
					+ scale / 2 + 1 + 3 * h2, paint3);
			canvas.drawText("线", leftOffset + edge_distance + h / 12, chartTop
					+ scale / 2 + 1 + 4 * h2, paint3);

			if (!hasSubChart && chartView.isCycleReadyFlag()) {
				float x = chartView.drawingState;
				PooledPaint paint4 = PooledPaint.obtain();
				paint4.setColor(crossLineColor);
				paint4.setAntiAlias(true);
				if (strokeWidth != 0) {
					paint4.setStrokeWidth(strokeWidth);
				}
				canvas.drawLine(leftOffset + edge_distance + x, 0, leftOffset
						+ edge_distance + x, paddingTop, paint4);
				// paint4 exists only in this branch, so it is recycled here rather than with the
				// others.
				paint4.recycle();
			}
		} else {
			String content = AppInitializer.getContext().getString(R.string.only_already);
			AppUtils.drawTextReversed(h2, 2, chartTop + scale / 2, canvas,
					content, -h / 12, paint3);
			canvas.drawText(AppInitializer.getContext().getString(R.string.only_arrive), -h / 12,
					chartTop + scale / 2 - h2, paint3);
			AppUtils.drawTextSum(chartTop, scale / 2, 1, canvas,
					AppInitializer.getContext().getString(R.string.only_most), -h / 12, paint3);
			canvas.drawText(AppInitializer.getContext().getString(R.string.only_later), -h / 12,
					chartTop + scale / 2 + 1 + h2, paint3);
		}
		paint.recycle();
		paint2.recycle();
		paint3.recycle();
	}

	/**
	 * 指标线
	 *
	 */
	public void drawIndicatorLines(boolean mainGraph, boolean hasSubChart2, String mainIndicator,
								   String subIndicator0, String subIndicator1) {
		PooledPaint paint = PooledPaint.obtain();
		paint.setColor(gridColor2);
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		if (strokeWidth != 0) {
			paint.setStrokeWidth(strokeWidth);
		}
		float ex;
		float x = ex = chartWidth;// 轴线宽
		int length = chartView.getMarketIndex();

		// 统计十字灰色阴影
		if ((chartView.verticalDrag && length != 0)
				|| (chartView.scrolling && KLineView.defaultBarWidth > 50)) {
			PooledPaint grayPaint = PooledPaint.obtain();

			grayPaint.setAntiAlias(false);
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				grayPaint.setColor(Color.WHITE);
			} else {
				grayPaint
						.setColor(Color.BLACK);
			}
			grayPaint.setStyle(Style.FILL);
			grayPaint.setAlpha(25);

			if (chartView.scrolling && KLineView.defaultBarWidth > 50) {
				// Shades only the part of the default bar width beyond 50: width 80 leaves a
				// 30-pixel band at the right edge.
				canvas.drawRect(chartWidth - KLineView.defaultBarWidth + 50 + leftOffset, chartTop + 1, chartWidth + leftOffset, chartTop + (scale - 1), grayPaint);
			} else {
				// Reached only when length is nonzero. Positive length shades upward from the
				// bottom, negative shades downward from the top.
				if (length > 0) {
					canvas.drawRect(leftOffset + 0, scale * chartHeight2 - length + chartTop, leftOffset + chartWidth , scale * chartHeight2 - 1 + chartTop, grayPaint);
				} else if (length <= 0) {
					canvas.drawRect(leftOffset + 0, chartTop + 1, leftOffset + (x), -length + chartTop, grayPaint);
				}
			}
			grayPaint.recycle();
		}

		float h = barWidth < paddingTop ? barWidth : paddingTop;
		// Top and bottom borders run h/6 past both sides to meet the edge hint fill.
		canvas.drawLine(leftOffset + -h / 6, chartTop, leftOffset + (x + h / 6),
				chartTop, paint);// 最上边线
		canvas.drawLine(leftOffset + -h / 6, chartTop + scale, leftOffset
				+ (x + h / 6), chartTop + scale, paint);// 最下边线

		if (mainGraph) {
			canvas.drawLine(leftOffset + 0, chartTop + topMargin * scale,
					leftOffset + chartWidth, chartTop + topMargin * scale,
					paint);
			canvas.drawLine(leftOffset + 0, chartTop + chartHeight * scale,
					leftOffset + chartWidth, chartTop + chartHeight * scale,
					paint);
		} else {
			if (hasSubChart2 && !"".equals(subIndicator1)) {
				canvas.drawLine(leftOffset + 0, chartTop + topMargin * scale,
						leftOffset + ex, chartTop + topMargin * scale, paint);
				canvas.drawLine(leftOffset + 0, chartTop + chartHeight * scale,
						leftOffset + ex, chartTop + chartHeight * scale, paint);
			}
		}
		if (isLandscape) {
			if (mainGraph) {
				canvas.drawLine(leftOffset + 0, chartTop + (topMargin-macdSignal)* scale,
						leftOffset + chartWidth, chartTop + (topMargin-macdSignal) * scale,
						paint);
			} else {
				canvas.drawLine(leftOffset + 0, chartTop + (topMargin-macdSuffix) * scale,
						leftOffset + ex, chartTop + (topMargin-macdSuffix) * scale, paint);
			}
		}
		if (!useThinLines && !compactMode) {
			// Stroke width 0 draws hairlines.
			paint.setStrokeWidth(0);
		}
		// Every line drawn after this point is dashed, so the solid border and separator lines
		// must stay above it.
		paint.setPathEffect(dashEffect);

		if (mainGraph) {
			if (!"".equals(subIndicator0)) {
				drawLine(leftOffset + 0, chartTop + firstLineRatio * scale,
						leftOffset + chartWidth,
						chartTop + firstLineRatio * scale, paint);
			}
			// Oscillator indicators get no bbiCycle/bbiSuffix lines.
			if (!"".equals(mainIndicator) && !mainIndicator.equals("KDJ")
					&& !mainIndicator.equals("KD") && !mainIndicator.equals("DMI") && !mainIndicator.equals("RSI") && !mainIndicator.equals("CCI")) {
				canvas.drawLine(leftOffset + 0, chartTop + bbiCycle * scale,
						leftOffset + chartWidth,
						chartTop + bbiCycle * scale, paint);
				canvas.drawLine(leftOffset + 0, chartTop + bbiSuffix
								* scale, leftOffset + chartWidth, chartTop + bbiSuffix
								* scale,
						paint);
			}
		} else {
			if (hasSubChart2 && !"".equals(subIndicator1)) {
				if (subIndicator1.equals("CJL") || subIndicator1.equals("OBV") || subIndicator1.equals("MV")  || subIndicator1.equals("CCL")) {
					drawLine(leftOffset + 0, chartTop + firstLineRatio * scale,
							leftOffset + ex,
							chartTop + firstLineRatio * scale, paint);
				}  else if (subIndicator1.equals("KDJ")
						|| subIndicator1.equals("KD") || subIndicator1.equals("DMI") || subIndicator1.equals("RSI") || subIndicator1.equals("CCI")) {

				} else {
					drawLine(leftOffset + 0, chartTop + bbiCycle * scale,
							leftOffset + ex,
							chartTop + bbiCycle * scale, paint);
					drawLine(leftOffset + 0, chartTop + bbiSuffix
							* scale, leftOffset + ex, chartTop + bbiSuffix
							* scale, paint);
				}
			}
		}

		// 画分割线
		drawLine(leftOffset + ex * 0.076f, chartTop + 0, leftOffset + ex
				* 0.076f, chartTop + scale, paint);
		drawLine(leftOffset + ex * 0.359f, chartTop + 0, leftOffset + ex
				* 0.359f, chartTop + scale, paint);
		drawLine(leftOffset + ex * 0.642f, chartTop + 0, leftOffset + ex
				* 0.642f, chartTop + scale, paint);
		drawLine(leftOffset + ex * 0.925f, chartTop + 0, leftOffset + ex
				* 0.925f, chartTop + scale, paint);
		paint.recycle();
	}
	/**
	 * 指标坐标
	 */
	public void drawAxisTicks(float topValue, float bottomValue,
			float countWidth, int labelCount, int showLabel) {
		// Only mode 0 records its range in gridSpacing2 and gridOffset.
		if (showLabel == 0) {
			gridSpacing2 = topValue;
			gridOffset = bottomValue;
		}
		PooledPaint gridPaint = PooledPaint.obtain();
		gridPaint.setColor(gridColor2);
		gridPaint.setAntiAlias(true);
		gridPaint.setStyle(Style.STROKE);
		gridPaint.setPathEffect(dashEffect);
		if (useThinLines) {
			gridPaint.setStrokeWidth(strokeWidth);
		}
		PooledPaint labelPaint = PooledPaint.obtain();
		labelPaint.setColor(labelColor2);
		labelPaint.setTextSize(textSize);
		labelPaint.setAntiAlias(true);

		// 标注格子
		labelValues = new float[labelCount - 1];
		// Nice-step choice in countWidth units: top 3500, bottom 3000, labelCount 6, countWidth 1
		// gives splitCount 4, labelWidth 125, numberCount 2, pointCount2 1, so pointCount is
		// 1×10^2 = 100.
		int splitCount = labelCount - 2 < 1 ? 1 : labelCount - 2;
		int labelWidth = (int) (Math.abs(topValue - bottomValue) / splitCount / countWidth);
		float[] baseArray = {1, 2, 5};
		// log10(0) is -Infinity, which casts to Integer.MIN_VALUE and is then clamped to 0.
		int numberCount = (int) Math.log10((float) labelWidth);
		numberCount = numberCount < 0 ? 0 : numberCount;
		int pointCount2 = (int) (labelWidth / Math.pow(10, numberCount));
		int arrayIndex = -1;
		if (pointCount2 < baseArray[1]) {
			arrayIndex = 0;
		} else if (pointCount2 < baseArray[2]) {
			arrayIndex = 1;
		} else {
			arrayIndex = 2;
		}
		if (arrayIndex >= 0) {
			pointCount = (int) (baseArray[arrayIndex] * Math.pow(10, numberCount));
		}
		if (pointCount <= 0) {
			pointCount = 1;
		}
		firstTick = topValue;
		lastTick = bottomValue;
		int count = getFlagIndex(topValue, bottomValue, splitCount, countWidth,
				baseArray, arrayIndex, numberCount);
		arrayIndex = count == -1 ? -1 : arrayIndex;
		if (arrayIndex == -1) {
			pointCount = 1;
		}
		// getFlagIndex returns intervals. Adding one gives the number of ticks, or 0 on failure.
		count += 1;
		// With more ticks than labels, every count3-th tick is kept. The +1 variant shifts them
		// one step when the gap at the top is larger than at the bottom.
		if (count >= labelCount) {
			int count2 = labelCount - 1;
			int count3 = count / count2;
			int yu = count % count2;
			firstTick = lastTick + (count - 1) * pointCount * countWidth;
			float x1 = lastTick - bottomValue;
			float x2 = topValue - firstTick;
			if (yu == 0) {
				if (x1 >= x2) {
					for (int i = 0; i < count2; i++) {
						labelValues[i] = AppUtils.scaleAndAdd(pointCount, countWidth, i * count3, lastTick);
					}
				} else {
					for (int i = 0; i < count2; i++) {
						labelValues[i] = AppUtils.scaleAndAdd(pointCount, countWidth, i * count3 + 1, lastTick);
					}
				}
			} else if (yu == 1) {
				if (x1 >= x2) {
					for (int i = 0; i < count2; i++) {
						labelValues[i] = AppUtils.scaleAndAdd(pointCount, countWidth, i * count3, lastTick);
					}
				} else {
					for (int i = 0; i < count2; i++) {
						labelValues[i] = AppUtils.scaleAndAdd(pointCount, countWidth, i * count3 + 1, lastTick);
					}
				}
			}
		} else {
			for (int i = 0; i < labelCount - 1; i++) {
				labelValues[i] = AppUtils.scaleAndAdd(pointCount, countWidth, i, lastTick);
			}

		}
		float tempX = chartWidth;
		if (!hasSubChart && allowOffset && chartView.isCycleReadyFlag()) {
			tempX = chartWidth - barWidth * 0.1f;
		}
		for (int i = 0; i < labelValues.length; i++) {
			// Bounds are exclusive, so no grid line lands on the top or bottom border.
			if (labelValues[i] >= topValue || labelValues[i] <= bottomValue) {
				continue;
			}
			float left = leftOffset;
			switch (showLabel) {
				case 0:
					drawLine(left + 0, valueToY(labelValues[i], topValue, bottomValue), left + tempX,
							valueToY(labelValues[i], topValue, bottomValue), gridPaint);
					break;
				case 1:
					drawLine(left + 0, priceToY(labelValues[i], topValue, bottomValue), left + tempX,
							priceToY(labelValues[i], topValue, bottomValue), gridPaint);
					canvas.drawText(TradeUtils.formatDouble(labelValues[i], 0), 0, priceToY(labelValues[i], topValue,
							bottomValue), labelPaint);
					break;
				case 2:
					// On the bias axis the zero line is not drawn as a grid line, but its label
					// still is.
					boolean isDeviation = topValue == biasMax && bottomValue == biasMin;
					if (!isDeviation || labelValues[i] != 0) {
						drawLine(left + 0, valueToY2(labelValues[i], topValue, bottomValue), left + tempX,
								valueToY2(labelValues[i], topValue, bottomValue), gridPaint);
					}
					// Nonzero values between -1 and 1 always get 2 trimmed decimals instead of
					// decimalPlaces.
					if (labelValues[i] > 0 && labelValues[i] < 1) {
						canvas.drawText(TradeUtils.formatFloatTrim(labelValues[i], 2), 0, valueToY2(labelValues[i],
								topValue, bottomValue), labelPaint);
					} else if (labelValues[i] < 0 && labelValues[i] > -1) {
						canvas.drawText(TradeUtils.formatFloatTrim(labelValues[i], 2), 0, valueToY2(labelValues[i],
								topValue, bottomValue), labelPaint);
					} else {
						canvas.drawText(TradeUtils.formatDouble(labelValues[i], decimalPlaces), 0, valueToY2(labelValues[i],
								topValue, bottomValue), labelPaint);
					}
					break;
			}
		}
		gridPaint.recycle();
		labelPaint.recycle();
	}

	/**
	 * 计算坐标轴起始刻度（lastTick）和步长，返回刻度间隔数，失败返回-1
	 */
	private int getFlagIndex(float topValue, float bottomValue,
			int splitCount, float countWidth, float[] baseArray, int arrayIndex,
			int numberCount) {
		int flagIndex = -1;
		// 进入时的步长倍数，成功时恢复
		int startCount = pointCount;
		// 刻度离上下边界的最小距离
		float minWidth = scale * 0.005f;
		float firstLength = pointCount * countWidth;
		// Truncation toward zero snaps to a step multiple: top 3537 with step 100 gives 3500, and
		// a negative value like -37 with step 10 gives -30, which is rounded up.
		float firstFlagIndex = (int) (topValue / firstLength) * firstLength;
		float lastFlagIndex = (int) (bottomValue / firstLength) * firstLength;
		int first = 0;
		int last = 0;
		// Float division by zero yields Infinity or NaN rather than throwing, so the values
		// computed just above are harmless before this check.
		if (firstLength == 0) {
			AppLogger.enqueueLog("Quote", "Kline", "绘制k线关键点坐标错误：出现增量为0");
			return -1;
		}
		float tempHeight = valueToY(firstFlagIndex, topValue, bottomValue) - chartTop;
		// Moves the top tick down one step at a time while it sits within 0.5% of scale of
		// chartTop, at most 3 times.
		while (tempHeight < minWidth && first < 3) {
			firstFlagIndex -= firstLength;
			tempHeight = valueToY(firstFlagIndex, topValue, bottomValue) - chartTop;
			first++;
		}
		if (lastFlagIndex < bottomValue) {
			lastFlagIndex += firstLength;
		}
		tempHeight = chartTop + chartHeight2 * scale
				- valueToY(lastFlagIndex, topValue, bottomValue);
		// Same margin rule for the bottom tick against chartTop + chartHeight2 * scale, moving it
		// up at most 3 times.
		while (tempHeight < minWidth && last < 3) {
			last += 1;
			lastFlagIndex += firstLength;
			tempHeight = chartTop + chartHeight2 * scale
					- valueToY(lastFlagIndex, topValue, bottomValue);
		}
		float length = firstFlagIndex - lastFlagIndex;
		// If the span between the end ticks falls short of splitCount steps by more than one
		// countWidth, retry with the next smaller 1/2/5 step: 5→2→1, then 5 of the next lower
		// power of ten.
		if (length - splitCount * firstLength < -countWidth) {
			arrayIndex--;
			if (arrayIndex < 0) {
				arrayIndex = 2;
				numberCount--;
				if (numberCount < 0) {
					pointCount = 1;
					firstLength = pointCount * countWidth;
					firstFlagIndex = (int) (bottomValue / firstLength) * firstLength;
					if (firstFlagIndex < bottomValue) {
						firstFlagIndex += firstLength;
					}
					tempHeight = (chartTop + chartHeight2 * scale) - valueToY(firstFlagIndex, topValue, bottomValue);
					// This loop has no step cap, unlike the two above.
					while (tempHeight < minWidth) {
						firstFlagIndex += firstLength;
						tempHeight = (chartTop + chartHeight2 * scale)
								- valueToY(firstFlagIndex, topValue, bottomValue);
					}
					lastTick = firstFlagIndex;
					return flagIndex;
				}
			}
			pointCount = (int) (baseArray[arrayIndex] * Math.pow(10, numberCount));
			flagIndex = getFlagIndex(topValue, bottomValue, splitCount, countWidth, baseArray,
					arrayIndex, numberCount);
			return flagIndex;
		} else {
			lastTick = lastFlagIndex;
			flagIndex = (int) (length / firstLength);
			// Restores the step this call started with. In a recursive call that is the reduced
			// step set just before it, so the finer step survives.
			pointCount = startCount;
			return flagIndex;
		}
	}

	/**
	 * 屏幕坐标对齐到所在数据点的屏幕坐标
	 *
	 * @param strict 为true时超出末尾的角标不收回到最后一项
	 */
	public float snapToItem(float posX, boolean strict) {
		// The cast truncates toward zero, so x just left of leftOffset still maps to firstIndex.
		// Example: barWidth2 8, barSpacing 2, offset 25 gives firstIndex + 2.
		int index = (int) ((posX - leftOffset) / (barWidth2 + barSpacing))
				+ firstIndex;
		// Negative indexes snap to 0. Past the end they snap to the last item unless strict is set
		// or there is no data.
		if (index >= dataCount || index < 0) {
			if (index < dataCount) {
				index = 0;
			} else if (strict || dataCount <= 0) {
			} else {
				index = dataCount - 1;
			}
		}
		return itemToX(index);
	}

	/**
	 * 数据角标--->屏幕坐标（柱中心）
	 */
	public float itemToX(int index) {
		// Returns x without leftOffset: firstIndex + 2 with bar 8 and spacing 2 gives 4 + 20 = 24.
		return barWidth2 / 2 + (barWidth2 + barSpacing) * (index - firstIndex);
	}
}
