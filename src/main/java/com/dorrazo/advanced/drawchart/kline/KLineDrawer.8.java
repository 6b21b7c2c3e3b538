package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.DashAttribute;
import com.dorrazo.advanced.drawchart.kline.model.FocusAttribute;
import com.dorrazo.advanced.drawchart.kline.model.GridAttribute;
import com.dorrazo.advanced.trading.TradeDataManager;
import java.util.ArrayList;

public class KLineDrawer extends LineDrawer{
	/** 绘图时的缩放比例 */
	private static float baseFactor = 0.91f;
	public static int colorWhite = -1;
	public static int colorMagenta = -65281;
	public static int colorGreen = -16711936;
	public static int colorGray = -7829368;
	public static int lineColor;
	public static int fillColor;
	public static int borderColor;
	public static float strokeWidth;
	public static float strokeWidth2;
	public static PathEffect dashEffect4;
	public static PathEffect dashEffect5;
	public static PathEffect dashDotEffect2;
	public static PathEffect dashDotDotEffect;
	public static int colorIndexZero;
	
	private float textSize;
	private int dataCount;
	private int visibleCount;
	KLineView chartView;
	private int totalCount;
	private DisplayMetrics displayMetrics;
	private float topMargin;
	private float chartHeight;
	private float chartHeight2;
	private float candleWidth;
	public float chartTop;
	private boolean hasSubChart;
	private float altHeight;
	private float bottomMarginRatio;
	private float baseHeight;
	public float scale;
	public float chartWidth;
	private float leftOffset;
	private float candleSpace;
	
	private void drawLineIndicator(ArrayList<ChartAttribute> indicatorList,
			float maxValue, float minValue, int targetArea, ChartStyle chartStyle, Paint paint) {
		if (indicatorList.size() <= 0) {
			return;
		}
		if (!(indicatorList.get(0) instanceof DashAttribute)) {
			return;
		}
		// A non-zero strokeWidth switches to strokeWidth2. Style index 0 can then override it with
		// a width given in dp, multiplied by the density to get pixels.
		if (strokeWidth != 0) {
			paint.setStrokeWidth(strokeWidth2);
		}
		switch (chartStyle.getColorIndex()) {
		case 0:
			if (chartStyle.getDecimals() > 1) {
				paint.setStrokeWidth(chartStyle.getDecimals()
						* displayMetrics.density);
			}
			break;
		case 1:
			// Index 1 to 4 pick one of the shared dash effects. The style is set to STROKE so the
			// outline is what gets drawn.
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashEffect4);
			break;
		case 2:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashEffect5);
			break;
		case 3:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashDotEffect2);
			break;
		case 4:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashDotDotEffect);
			break;
		}
		paint.setAntiAlias(true);

		paint.setColor(TradeUtils.getColorForValue(chartStyle.getEffectivePrecision()));

		int start = indicatorList.size() - (totalCount - dataCount);
		int end = start - 1;
		float top, bottom;
		if (targetArea == 0) {
			top = chartTop;
			bottom = getBottomY();
		} else if (targetArea == 2 && hasSubChart) {
			// Area 2 runs from below the main chart and its bottom margin down to chartTop +
			// scale. Heights are multiplied by scale before chartTop is added.
			top = (chartHeight + bottomMarginRatio) * scale + chartTop;
			bottom = scale + chartTop;
		} else {
			// Any other area starts below the top margin plus the offset of the upper pane. That
			// offset depends on whether a sub chart is shown.
			float areaOffset = !hasSubChart ? baseHeight : altHeight;
			top = (topMargin + areaOffset) * scale + chartTop;
			bottom = chartTop + chartHeight * scale;
		}

		canvas.save();
		// Clipping keeps lines that extend to the boundaries inside their own pane.
		canvas.clipRect(0, top, chartWidth, bottom);

		float[] boundary = chartView.getScale();

		// The loop starts visibleCount entries before start, and x0 uses (visibleCount + i -
		// start), so the first drawn entry lands in slot 0. With size 100, totalCount 100,
		// dataCount 100 and visibleCount 30, i runs from 70 to 99 and the slots run from 0 to 29.
		for (int i = start >= visibleCount ? start - visibleCount : 0; i <= end; i++) {
			DashAttribute ca = (DashAttribute) indicatorList.get(i);

			if (ca.isVisible()) {
				float value = ca.value;
				int range = ca.getStyle();
				float width = ca.getWidth();
				float x0 = leftOffset + (candleWidth / 2
						+ (candleSpace + candleWidth) * (visibleCount + i - start));
				float x1 = -1, x2 = -1, v1 = 0, v2 = 0;
				if (chartStyle.getType() == 9) {
					switch ((int) chartStyle.getOpacity()) {
					case 0:
						if (range == 0) {
							break;
						}
						x2 = x0 + range * (candleWidth + candleSpace);
						if (x2 > boundary[1]) {
							x2 = boundary[1];
						}
						if (x2 < boundary[0]) {
							x2 = boundary[0];
						}
						// width is the value change per bar, so v2 follows the slope to x2. With
						// value 10 and width 0.5, an x2 two bars right of x0 gives v2 = 10 + 0.5 *
						// 2 = 11.
						v2 = value - width * (x0 - x2) / (candleWidth + candleSpace);
						x1 = x0;
						v1 = value;
						break;
					case 1:
						if (range > 0) {
							x1 = x0 + range * (candleWidth + candleSpace);
							if (x1 > boundary[1]) {
								x1 = boundary[1];
							}
						}
						x2 = boundary[0];
						v2 = value - width * (x0 - x2) / (candleWidth + candleSpace);
						v1 = value - width * (x0 - x1) / (candleWidth + candleSpace);
						break;
					case 2:
						x2 = boundary[1];
						v2 = value - width * (x0 - x2) / (candleWidth + candleSpace);
						x1 = x0;
						v1 = value;
						break;
					case 3:
						x1 = boundary[0];
						x2 = boundary[1];
						v2 = value - width * (x0 - x2) / (candleWidth + candleSpace);
						v1 = value - width * (x0 - x1) / (candleWidth + candleSpace);
						break;
					}
				} else {
					switch ((int) chartStyle.getOpacity()) {
					case 1:
						// extends to the left only
						if (range <= 0) {
							x2 = boundary[0];
						} else {
							// The range is cut so the line stops at the first bar. Index i can
							// never reach further back than i bars.
							if (i - range < 0) {
								range = i;
							}
							x2 = x0 - range * (candleWidth + candleSpace);
							if (x2 < boundary[0]) {
								x2 = boundary[0];
							}
						}
						v2 = value - width * (x0 - x2) / (candleWidth + candleSpace);
						x1 = x0;
						v1 = value;
						break;
					case 2:
						// extends to both sides
						if (range <= 0) {
							x1 = boundary[0];
						} else {
							float r = range;
							if (i - range < 0) {
								r = i;
							}
							x1 = x0 - r * (candleWidth + candleSpace);
							if (x1 < boundary[0]) {
								x1 = boundary[0];
							}
						}
						v1 = value - width * (x0 - x1) / (candleWidth + candleSpace);
						if (range <= 0) {
							x2 = boundary[1];
						} else {
							float r = range;
							// The range is cut to totalCount - i - 1 bars so the line stops at the
							// last bar.
							if (i + range > totalCount) {
								r = totalCount - i - 1;
							}
							x2 = x0 + r * (candleWidth + candleSpace);
							if (x2 > boundary[1]) {
								x2 = boundary[1];
							}
						}
						v2 = value - width * (x0 - x2) / (candleWidth + candleSpace);
						break;
					default:
						// extends to the right only
						if (range <= 0) {
							x2 = boundary[1];
						} else {
							if (i + range > totalCount) {
								range = totalCount - i - 1;
							}
							x2 = x0 + range * (candleWidth + candleSpace);
							if (x2 > boundary[1]) {
								x2 = boundary[1];
							}
						}
						v2 = value - width * (x0 - x2) / (candleWidth + candleSpace);
						x1 = x0;
						v1 = value;
						break;
					}
				}

				// An endpoint still at -1 was never set, for example when range is 0 in type 9
				// mode 0, or when range is not positive in mode 1, so nothing is drawn.
				if (x1 >= 0 && x2 >= 0) {
					v1 = valueToCoordinate(v1, maxValue, minValue,
							targetArea);
					v2 = valueToCoordinate(v2, maxValue, minValue,
							targetArea);
					canvas.drawLine(x1, v1, x2, v2, paint);
				}
			}
		}

		canvas.restore();
	}
	
	public float toCanvasY(float p) {
		return chartTop + p;
	}

	public float getOriginY() {
		return chartTop;
	}

	public int getBarCount() {
		return (int) textSize;
	}
				 
	/**
	 * Maps a y position into the chart area.
	 * <br>-index 0 : offset from the chart top, limited to the chart height;</br>
	 * <br>-index 1 : 1 if the position lies inside the chart, otherwise 0;</br>
	 * @param p y position
	 */
	public float[] computeClipRange(float p) {
		float[] s = new float[2];
		if ( p < chartTop) {
			s[0] = 0;
			s[1] = 0;
		} else if (p >= scale + chartTop) {
			s[0] = scale;
			s[1] = 0;
		}else{
			s[0] = p - chartTop;
			s[1] = 1;
		}
		return s;
	}

	private void drawCurveIndicator(ArrayList<ChartAttribute> indicatorList,
			float maxValue, float minValue, int targetArea,
			ChartStyle chartStyle, Paint paint) {
		if (indicatorList.size() <= 0) {
			return;
		}
		if (!(indicatorList.get(0) instanceof FocusAttribute)) {
			return;
		}

		if (strokeWidth != 0) {
			paint.setStrokeWidth(strokeWidth2);
		}

		switch (chartStyle.getColorIndex()) {
		case 0:
			if (chartStyle.getDecimals() > 1) {
				paint.setStrokeWidth(chartStyle.getDecimals()
						* displayMetrics.density);
			}
			break;
		case 1:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashEffect4);
			break;
		case 2:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashEffect5);
			break;
		case 3:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashDotEffect2);
			break;
		case 4:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashDotDotEffect);
			break;
		}
		paint.setAntiAlias(true);

		paint.setColor(TradeUtils.getColorForValue(chartStyle.getEffectivePrecision()));
					
		boolean isIndex = targetArea == 0 && chartView.getMarketIndex() != 0;
		int start = indicatorList.size()
				- (totalCount - dataCount);
		int end = start - 1;
		PointF last = null;
		int firstVisible = start >= visibleCount ? start - visibleCount : 0;
		// The loop starts at 0, not at firstVisible, so last already holds the most recent focused
		// value when the visible window begins. Segments are drawn only from firstVisible on.
		for (int i = 0; i <= end; i++) {
			FocusAttribute ca = (FocusAttribute) indicatorList.get(i);

			float value = ca.value;

			if (value == Float.NEGATIVE_INFINITY)
				continue;

			if (value == Float.POSITIVE_INFINITY)
				continue;

			if (ca.isFocused()) {
				float x = leftOffset + (candleWidth / 2
						+ (candleSpace + candleWidth) * (i - (start - visibleCount)));

				if (i >= firstVisible) {
					if (last != null) {
						// Both ends use last.y, so each segment is a flat step at the previous
						// focused level. The new value takes effect only from x onward.
						float y = valueToCoordinate(last.y, maxValue,
								minValue, targetArea);
						// Only the main area (0) of a market index is drawn through clipLine.
						// Every other case draws directly.
						if (isIndex) {
							clipLine(last.x, y, x, y, paint);
						} else {
							canvas.drawLine(last.x, y, x, y, paint);
						}
					}
				}
				last = new PointF(x, value);
			} else if (i == end && last != null) {
				float x = leftOffset + (candleWidth / 2
						+ (candleSpace + candleWidth) * (i - (start - visibleCount)));
				float y = valueToCoordinate(last.y, maxValue, minValue,
						targetArea);
				if (isIndex) {
					clipLine(last.x, y, x, y, paint);
				} else {
					canvas.drawLine(last.x, y, x, y, paint);
				}
			}

		}
	}
	
	public static float getScaleRatio() {
		return baseFactor;
	}
	
	public float clampY(float y){
		if(y < chartTop){
			return chartTop;
		}
		// The result is limited to the range from chartTop to chartTop + chartHeight2 * scale.
		if(y >= chartHeight2 * scale + chartTop){
			return chartHeight2 * scale + chartTop;
		}
		return y;
	}
	
	public void checkOverScroll(float maxValue, float minValue){
		// Float.parseFloat throws NumberFormatException when the current price string is not
		// numeric.
		float y = valueToY(Float.parseFloat(TradeDataManager.getCurrentPrice()), maxValue, minValue);
		float maxScrollY = chartHeight2 * scale + chartTop;
		// The tip is shown only when colorIndexZero is 0 and the price lies above the chart top or
		// more than 1 px below the lowest scrollable y.
		if(colorIndexZero == 0 && (y < chartTop || y - maxScrollY > 1)){
			showDrawLineTip();
		}
	}
 
	private void drawDotIndicator(ArrayList<ChartAttribute> indicatorList,
			float maxValue, float minValue, int area, ChartStyle style,
			Paint paint) {
		if (indicatorList.size() <= 0) {
			return;
		}
		if (!(indicatorList.get(0) instanceof GridAttribute)) {
			return;
		}
		// Nothing is drawn unless dataCount covers totalCount, which means the latest bar is in
		// view.
		if (dataCount < totalCount) {
			return;
		}
		
		if (strokeWidth != 0) {
			paint.setStrokeWidth(strokeWidth2);
		}
		switch (style.getColorIndex()) {
		case 0:
			if (style.getDecimals() > 1) {
				paint.setStrokeWidth(style.getDecimals()
						* displayMetrics.density);
			}
			break;
		case 1:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashEffect4);
			break;
		case 2:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashEffect5);
			break;

		case 3:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashDotEffect2);
			break;
		case 4:
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(dashDotDotEffect);
			break;
		}

		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);

		paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
 
		float top, bottom;
		if (area == 0) {
			top = chartTop;
			bottom = getBottomY();
		} else if (area == 2 && hasSubChart) {
			top = (chartHeight + bottomMarginRatio) * scale + chartTop;
			bottom = scale + chartTop;
		} else {
			float areaOffset = !hasSubChart ? baseHeight : altHeight;
			top = (topMargin + areaOffset) * scale + chartTop;
			bottom = chartHeight * scale + chartTop;
		}
		canvas.save();
		canvas.clipRect(0, top, chartWidth, bottom);
		float[] boundary = chartView.getScale();

		int start = dataCount - 1;
		int end = indicatorList.size() - (totalCount - dataCount);
		// The entry at dataCount - 1 is the anchor. Its value and its line count set the start
		// point of the segment.
		GridAttribute lastAtr = (GridAttribute) indicatorList.get(start);
		float lastValue1 = lastAtr.value;
		float lastValue2 = lastAtr.getSpacing();
		if (lastValue1 == Float.NEGATIVE_INFINITY
				|| lastValue1 == Float.POSITIVE_INFINITY
				|| lastValue2 == Float.NEGATIVE_INFINITY
				|| lastValue2 == Float.POSITIVE_INFINITY) {
			// Every exit after canvas.save() must restore the canvas so the save/restore pairs
			// stay balanced.
			canvas.restore();
			return;
		}
		if (!lastAtr.isVisible()) {
			canvas.restore();
			return;
		}

		// only the first valid dashed entry is drawn
		for (int i = start; i <= end - 1; i++) {
			GridAttribute grid = (GridAttribute) indicatorList.get(i);
			float v1 = grid.value;
			float v2 = grid.getSpacing();
			if (v1 == Float.NEGATIVE_INFINITY || v1 == Float.POSITIVE_INFINITY
					|| v2 == Float.NEGATIVE_INFINITY
					|| v2 == Float.POSITIVE_INFINITY) {
				continue;
			}
			if (!grid.isDashed()) {
				continue;
			}

			float x0 = leftOffset + (candleWidth / 2
					+ (candleSpace + candleWidth) * (visibleCount + start - end));

			int numStart = lastAtr.getLines();
			int numEnd = grid.getColumns();
			float y1, y2, x1 = -1, x2 = -1;
			y1 = valueToCoordinate(lastValue1, maxValue, minValue, area);
			y2 = valueToCoordinate(v2, maxValue, minValue, area);
			switch ((int) style.getOpacity()) {
			case 0:
				x1 = x0 - numStart * (candleWidth + candleSpace);
				x2 = (i - start - numEnd) * (candleWidth + candleSpace) + x0;
				// When both ends coincide, the slope would be 0/0, so clipping is skipped.
				if (x1 != x2 || lastValue1 != v2) {
					// k is the pixel slope used to move an endpoint onto a boundary while keeping
					// the line's direction.
					float k = (y2 - y1) / (x2 - x1);
					if (x1 < boundary[0]) {
						if (x2 > boundary[0]) {
							y1 = AppUtils.scaleAndOffset(boundary[0], x1, k, y1);
							x1 = boundary[0];
						}
					}
					if (x1 < boundary[1]) {
						if (x2 > boundary[1]) {
							y2 = AppUtils.scaleAndOffset(boundary[1], x1, k, y1);
							x2 = boundary[1];
						}
					}
				}
				break;
			case 1:
				x1 = x0 - numStart * (candleWidth + candleSpace);
				x2 = (i - start - numEnd) * (candleWidth + candleSpace) + x0;
				// Equal x positions would make the slope divide by zero, so this case leaves the
				// endpoints unclipped.
				if (x1 == x2) {
					break;
				} 
				float k = (y2 - y1) / (x2 - x1);
				// The segment is extended as a ray. If it points right it runs to boundary[1],
				// otherwise to boundary[0].
				if (x1 < x2) {
					if (x1 < boundary[0]) {
						y1 = AppUtils.scaleAndOffset(boundary[0], x1, k, y1);
						x1 = boundary[0];
					}
					y2 = AppUtils.scaleAndOffset(boundary[1], x1, k, y1);
					x2 = boundary[1];
				} else if (x1 > boundary[0]) {
					y2 = AppUtils.scaleAndOffset(boundary[0], x1, k, y1);
					x2 = boundary[0];
				}
				break;
			}

			if (x1 >= 0 && x2 >= 0) {
				// A zero-length segment with a stroke width above 1 is drawn as a point. The round
				// cap set above makes it show as a dot.
				if (x1 == x2 && lastValue1 == v2 && style.getDecimals() > 1) {
					canvas.drawPoint(x1, y1, paint);
					break;
				}
				canvas.drawLine(x1, y1, x2, y2, paint);
			} 

			// The loop stops after the first entry that passes the checks, so at most one segment
			// is drawn.
			break;
		}

		canvas.restore();
	}

	public float getStartX() {
		return leftOffset;
	}
}
