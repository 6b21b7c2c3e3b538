package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.trading.TradeDataManager;

public class KLineDrawer extends LineDrawer {

	//背景颜色
	public static int gridColor;
	//虚线颜色
	public static int dashMode;
	//区域颜色
	public static int bandStyle;
	private static float baseFactor = 0.91f;
	public static int colorWhite = 0xFFFFFFFF;
	// 价格标志线宽度，为0时使用默认宽度
	public static float strokeWidth = 0;

	private DisplayMetrics displayMetrics;

	public float scale;

	//K线图view
	KLineView chartView;
	//上边界
	public float chartTop;
	//chart宽
	public float chartWidth;
	private float paddingTop;
	private float chartHeight2;
	private float gridOffset;
	private float gridSpacing2;
	private float leftOffset;
	private int decimalPlaces;
	private QuoteBean quote;
	private boolean hasSubChart;

	/**
	 * 画区域 断线吧（x1,y1）开始画（x2,y2）结束，中间指定画在开盘、收盘、最高、最低的（x1+5,y1），（x2-5,y2）点
	 */
	private void drawRangeBar(float x1, float y1, float x2, float y2, Paint paint, boolean drawRange,
			boolean shotLine) {
		if (canvas == null)
			return;
		// Clipping to the chart band only happens when the market index is nonzero and drawRange
		// is set; otherwise the rectangle is drawn unclipped, with the y values ordered.
		if (chartView.getMarketIndex() != 0 && drawRange) {
			// From here on, y1 is the top edge and y2 is the bottom edge.
			float top = y1 > y2 ? y2 : y1;
			y2 = y1 > y2 ? y1 : y2;
			y1 = top;
			// The visible band runs from chartTop to chartTop + chartHeight2 * scale.
			if (y1 >= chartTop + 0 && y2 <= chartTop + chartHeight2 * scale) {// 所画的区域在同一区域内，则画所在区域
				canvas.drawRect(x1, y1, x2, y2, paint);
			} else if (y1 >= chartTop + 0 + chartHeight2 * scale || y2 <= chartTop + 0) {// 所画区域不在一屏内，
				// 则不画
			} else {
				// With shotLine set, the rectangle is clamped to 1px inside the band. Without it,
				// a three-sided outline is drawn, and the side beyond the band is left open.
				if (shotLine) { // 起始或结束位置有区域，
					if (y1 < chartTop + 0) {
						canvas.drawRect(x1, chartTop + 1, x2, y2, paint);
					} else if (y2 > chartTop + 0 + chartHeight2 * scale) {
						canvas.drawRect(x1, y1, x2, chartTop + (chartHeight2 * scale - 1), paint);
					}
				} else {
					if (y1 < chartTop + 0) {
						canvas.drawLine(x1, chartTop + 0, x1, y2, paint);
						canvas.drawLine(x1, y2, x2, y2, paint);
						canvas.drawLine(x2, chartTop + 0, x2, y2, paint);
					} else if (y2 > chartTop + 0 + chartHeight2 * scale) {
						canvas.drawLine(x1, y1, x1, chartTop + chartHeight2 * scale, paint);
						canvas.drawLine(x1, y1, x2, y1, paint);
						canvas.drawLine(x2, y1, x2, chartTop + chartHeight2 * scale, paint);
					}
				}
			}
		} else {
			canvas.drawRect(x1, y1 < y2 ? y1 : y2, x2, y2 > y1 ? y2 : y1, paint);
		}

	}

	/**
	 * 价格标志线
	 * */
	public void drawPriceMarker() {
		if (TradeDataManager.currentQuote == null) {
			return;
		}
		PooledPaint bgPaint = PooledPaint.obtain();
		bgPaint.setColor(bandStyle);
		bgPaint.setAntiAlias(true);
		if (strokeWidth != 0) {
			bgPaint.setStrokeWidth(strokeWidth);
		}
		PooledPaint vPaint = PooledPaint.obtain();
		vPaint.setColor(dashMode);
		vPaint.setAntiAlias(true);
		vPaint.setStyle(Paint.Style.STROKE);
		if (strokeWidth != 0) {
			vPaint.setStrokeWidth(strokeWidth * 2);
		} else {
			vPaint.setStrokeWidth(2.5f);
		}

		//以k线显示的末尾最后值为标准
		String price = TradeDataManager.currentQuote.getPrice();
		//价格标志点的Y轴坐标
		float valueToY;

		// The price falls back in this order: latest, then previous, then the axis label. The
		// quote is consulted only while zooming, and the result must parse as a float.
		if (price == null || "".equals(price)) {
			if (chartView.isZooming2()) {
				if (quote != null && quote.getLatestPrice() != 0) {
					price = "" + TradeUtils.formatPrice(quote.getLatestPrice(), decimalPlaces);
				} else {
					if (quote != null && quote.getPreviousPrice() != 0) {
						price = "" + TradeUtils.formatPrice(quote.getPreviousPrice(), decimalPlaces);
					} else {
						price = getValueLabel(hasSubChart, scale * 0.33333334f,
								gridSpacing2, gridOffset, "", "", "");
					}
				}
			} else {
				price = getValueLabel(hasSubChart, scale * 0.33333334f,
						gridSpacing2, gridOffset, "", "", "");
			}
		}
		valueToY = valueToY(Float.parseFloat(price), gridSpacing2, gridOffset);
		//y坐标
		if (hasSubChart) {
			// The zoom scales the distance from the anchor baseFactor * paddingTop. With
			// paddingTop 100 the anchor is 91, so y 50 at zoom 2 gives 91 - 41 * 2 = 9.
			valueToY = baseFactor * paddingTop - (baseFactor * paddingTop - valueToY) * chartView.zoomFactor;
		} else {
			valueToY = valueToY * chartView.zoomFactor;
		}
		//标志点中心填充
		bgPaint.setAlpha(100);
		// At density 2 the halo radius is 16px. The line segments stop r short of the centre on
		// each side.
		float r = 8 * displayMetrics.density;
		canvas.drawCircle((chartWidth / 2) + leftOffset, valueToY - chartTop + chartTop, r, bgPaint);//中心实心点
		//标志点中心填充
		bgPaint.setAlpha(255);
		canvas.drawCircle((chartWidth / 2) + leftOffset, valueToY - chartTop + chartTop, 4 * displayMetrics.density, bgPaint);//中心实心点
		//先左边一段虚线
		canvas.drawLine(0 + leftOffset, valueToY - chartTop + chartTop, (chartWidth / 2) - r + leftOffset,
				valueToY - chartTop + chartTop, vPaint);
		//再右边一段虚线
		canvas.drawLine((chartWidth / 2) + r + leftOffset, valueToY - chartTop + chartTop, chartView.getChartWidth()
				+ leftOffset, valueToY - chartTop + chartTop, vPaint);
		bgPaint.recycle();
		vPaint.recycle();

	}

	/**
	 * 通过R，B互换，得到新的十六位色值
	 */
	private int swapRedBlue(int color) {
		// For example, 0x112233 becomes 0x332211. The top byte is not kept.
		int temp = (color & 0xFF0000) >> 16;
		int red = (color & 0xFF) << 16;
		return ((color & 0xFF00) >> 8 << 8) + red + temp;
	}

}
