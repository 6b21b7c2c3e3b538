package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Paint;
import android.graphics.PathEffect;

import app.fx.config.FxConfig;
import app.trade.util.DateUtil;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.drawchart.kline.model.ActiveAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.attr.HistogramAttr;
import com.dorrazo.advanced.drawchart.kline.model.attr.LineAttr;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Draws the K-line main chart (candles, OHLC bars, time markers) and its indicator panes onto the
 * inherited canvas. Bar slot i sits at leftOffset + (barWidth2 + barSpacing) * (i - firstIndex).
 */
public class KLineDrawer extends LineDrawer {

	private int firstIndex;
	private int dataCount;
	private ArrayList<KLineBean> klineBeans;

	KLineView chartView;

	/**
	 * 图表高度
	 */
	private float chartHeight;

	/**
	 * 图表顶部距离
	 */
	public float chartTop;

	/**
	 * 图表宽度
	 */
	public float chartWidth;

	/**
	 * 视图宽度
	 */
	private float viewWidth;

	/**
	 * 开盘高于收盘的柱是否空心
	 */
	private boolean fillRise;
	/**
	 * 开盘低于收盘的柱是否空心
	 */
	private boolean fillFall;

	/**
	 * 交替色使能
	 */
	private boolean alternateColorEnabled;

	/**
	 * 成交量最大值
	 */
	private float cjlMax;

	/**
	 * 成交量最小值
	 */
	private float cjlMin;

	private float cloudMax;
	private float cloudMax2;

	private float adtmMax;
	private float adtmMax2;

	/**
	 * bar宽度
	 */
	private float barWidth2;
	/**
	 * 左边偏移
	 */
	private float leftOffset;

	/**
	 * bar间距
	 */
	private float barSpacing;

	/**
	 * 小数位数
	 */
	private int decimalPlaces;

	/**
	 * 总共项数
	 */
	private int totalCount;
	/**
	 * 显示项数
	 */
	private int visibleCount;

	/**
	 * 起始项
	 */
	private int startIndex;

	/**
	 * 缩放比例
	 */
	public float scale;

	/**
	 * 是否有副图
	 */
	private boolean hasSubChart;

	private float textSize;

	private float defaultTextSize;

	/**
	 * On by default, so narrow bars always get a 1 px stroke.
	 */
	private boolean useThinLines = true;
	private boolean allowOffset = false;

	public static PathEffect dashEffectMedium;
	public static PathEffect dashEffectShort;

	private float topMargin;

	/** 网格宽度 */
	private float gridStrokeWidth;

	private boolean isLandscape;

	public void drawCandles(float maxValue, float minValue,
			ArrayList<ArrayList<ChartAttribute>> candleAttrsList) {
		// 网格
		drawLabels(maxValue, minValue, 0);

		// barHalfWidth insets a hollow body by half the stroke, so the outline stays inside
		// x_h..x_k. Narrow bars, less than 3 strokes wide, use a 1 px stroke; they use 2 px only
		// when useThinLines is off and strokeWidth2 is at least 2.
		float halfBarWidth = barWidth2 / 2;

		PooledPaint paint = PooledPaint.obtain();
		paint.setAntiAlias(false);

		/* 空心实体的内缩量 */
		float barHalfWidth;

		/* 如果有设置线宽 */
		if (strokeWidth2 != 0) {
			/* 	bar宽度 < 3倍笔宽 极细 */
			if (barWidth2 < 3 * strokeWidth2) {
				if (useThinLines || (strokeWidth2 < 2)) {
					paint.setStrokeWidth(1);
					barHalfWidth = 0.5f;
				} else {
					paint.setStrokeWidth(2);
					barHalfWidth = 1;
				}
			} else {
				/* 正常K线 */
				paint.setStrokeWidth(strokeWidth2);
				barHalfWidth = strokeWidth2 / 2;
			}
		} else {
			barHalfWidth = 0;
		}

		/* 如果有K线数据 */
		if (dataCount > 0) {
			/* 默认从0开始 */
			int index = 0;
			ArrayList<KLineBean> marketAttrs = new ArrayList<KLineBean>();
			// With fewer bars than fit on screen, drawing starts at bar 0. Otherwise it starts at
			// startIndex.
			if (dataCount >= visibleCount) {
				index = startIndex;
			}

			for (int i = index; i < dataCount; i++) {
				// -------------- get market data --------------
				KLineBean marketAttr = klineBeans.get(i);
				float M_h = valueToY(marketAttr.getOpen(), maxValue, minValue);// 开盘
				float M_p = valueToY(marketAttr.getClose(), maxValue, minValue);// 收盘
				float M_k = valueToY(marketAttr.getHigh(), maxValue, minValue);// 最高
				float M_m = valueToY(marketAttr.getLow(), maxValue, minValue);// 最低
				float x = 0;

				// -------------- 获取x坐标 --------------
				float x_h = leftOffset + (barWidth2 + barSpacing)
						* (i - firstIndex);
				x = leftOffset + ((barWidth2 + barSpacing) * (i - firstIndex)
						+ halfBarWidth);
				float x_k = leftOffset + ((barWidth2 + barSpacing)
						* (i - firstIndex + 1) - barSpacing);

				if (marketAttr.getOpen() > marketAttr.getClose()) {
					// 阴线
					/* 标记为灰的用灰色 */
					if (marketAttr.isGray()) {
						paint.setColor(quaternaryColor);// 灰色
					} else {
						paint.setColor(downColor);
					}
					/* 空心则描边，反之填充 */
					if (fillRise) {
						paint.setStyle(Paint.Style.STROKE);
					} else {
						paint.setStyle(Paint.Style.FILL);
					}

					/* 画K线的 上影线 */
					clipLine(x, M_k, x, M_h, paint);
					/* 画K线的 下影线 */
					clipLine(x, M_m, x, M_p, paint);

					/* 开盘和收盘差值不大于1时画一条横线，否则画实体 */
					if (Math.abs(M_h - M_p) <= 1) {
						clipLine(x_h, M_p, x_k, M_p, paint);
					} else {
						/* 空心K线 */
						if (fillRise) {
							drawRangeBar(x_h + barHalfWidth, M_h, x_k
									- barHalfWidth, M_p, paint, true,
									!fillRise);
						} else {
							/* 极细K线 */
							if (Math.abs(x_h - x_k) <= 1
									&& Math.abs(x_h - x_k) <= paint
											.getStrokeWidth()) {
								clipLine(x, M_h, x, M_p, paint);
							} else {
								drawRangeBar(x_h, M_h, x_k, M_p, paint, true,
										!fillRise);
							}
						}
					}
				} else if (marketAttr.getOpen() < marketAttr.getClose()) {
					// 阳线
					if (marketAttr.isGray()) {
						paint.setColor(quaternaryColor);
					} else {
						paint.setColor(fallColor);
					}
					if (fillFall) {
						paint.setStyle(Paint.Style.STROKE);
					} else {
						paint.setStyle(Paint.Style.FILL);
					}

					// 上影线
					clipLine(x, M_k, x, M_p, paint);
					// 下影线
					clipLine(x, M_h, x, M_m, paint);

					if (Math.abs(M_h - M_p) <= 1) {
						clipLine(x_h, M_p, x_k, M_p, paint);
					} else {
						if (fillFall) {
							// drawRangeBar takes the upper y first. Here the close is above the
							// open, so M_p comes before M_h.
							drawRangeBar(x_h + barHalfWidth, M_p, x_k
									- barHalfWidth, M_h, paint, true,
									!fillFall);
						} else {
							if (Math.abs(x_h - x_k) <= 1
									&& Math.abs(x_h - x_k) <= paint
											.getStrokeWidth()) {
								clipLine(x, M_h, x, M_p, paint);
							} else {
								drawRangeBar(x_h, M_p, x_k, M_h, paint, true,
										!fillFall);
							}
						}
					}
				} else if (marketAttr.getOpen() == marketAttr.getClose()) { // 开盘=收盘
					if (marketAttr.isGray()) {
						paint.setColor(quaternaryColor);
					} else {
						paint.setColor(blankColorA);
					}

					clipLine(x, M_k, x, M_m, paint);
					// Open equals close, so M_h equals M_p and this draws a horizontal cross line.
					clipLine(x_h, M_h, x_k, M_p, paint);
				}

				/* 横屏数据的添加 */
				if (isLandscape) {
					KLineBean bean = marketAttr;
					if (bean.getTimeLabel() != null && !bean.getTimeLabel().equals("")) {
						bean.setPosition(i);
						marketAttrs.add(bean);
					}
				}
			}

			if (isLandscape && marketAttrs.size() > 0) {
				// 画时间刻度的竖线（横屏的时候）
				PooledPaint paintLine = PooledPaint.obtain();
				paintLine.setColor(labelColor);
				paintLine.setTextAlign(Paint.Align.LEFT);
				paintLine.setAntiAlias(false);
				paintLine.setTextSize(defaultTextSize);
				paintLine.setStrokeWidth(strokeWidth);
				// 虚线画笔
				PooledPaint dashLinePaint = PooledPaint.obtain();
				dashLinePaint.setColor(accentColorA);
				dashLinePaint.setAntiAlias(true);                    // 抗锯齿
				dashLinePaint.setStyle(Paint.Style.STROKE);
				dashLinePaint.setStrokeWidth(strokeWidth);
				dashLinePaint.setPathEffect(dashEffectMedium);
				float top = chartTop + (topMargin - 0.08f) * scale;
				float bottom = chartTop + (topMargin) * scale;
				float textTop = chartTop + (topMargin - 0.005f) * scale;
				float rightMostX = 0;
				// Labels are walked right to left. A label is drawn only for the rightmost marker,
				// or when it fits with 10 px to spare before the previous marker's x. rightMostX
				// takes every marker's x, even when that marker's label was skipped or moved left.
				for (int i = marketAttrs.size() - 1; i >= 0; i--) {

					// The marker sits in the gap just before the labelled bar. For example, with
					// leftOffset 10, barWidth2 8, barSpacing 2 and position - firstIndex 4, x = 10
					// + 1 + 8 + 10 * 3 = 49. That is between bar 3, which ends at 48, and bar 4,
					// which starts at 50.
					float x = leftOffset + (barSpacing / 2 + barWidth2 + (barWidth2 + barSpacing)
							* (marketAttrs.get(i).getPosition() - 1 - firstIndex));
					drawSegment(x, top, x, bottom, dashLinePaint);
					if (rightMostX - x - 10 > paintLine.measureText(marketAttrs.get(i).getTimeLabel())
							|| i == marketAttrs.size() - 1) {
						if (klineBeans != null) {
							float rightBound = viewWidth;
							if (!hasSubChart && !allowOffset) {
								// With no sub chart and no offset, labels must end before 91% of
								// the view width, truncated to an int. For example, a view width
								// of 1000 gives a bound of 910.
								rightBound = (int) (barWidthScaleFactor * rightBound);
							}
							if (x + paintLine.measureText(marketAttrs.get(i).getTimeLabel()) >= rightBound) {// 文字超出右边界时画在竖线左侧
								x = x - paintLine.measureText(marketAttrs.get(i).getTimeLabel());
							}
						}
						canvas.drawText(marketAttrs.get(i).getTimeLabel(), x, textTop, paintLine);
					}
					rightMostX = x;

				}
				paintLine.recycle();
				dashLinePaint.recycle();
			}
		}

		paint.recycle();
	}

	/**
	 * One bar per item: a high-low line at the centre, an open tick to the left and a close tick
	 * to the right. A paint is obtained and recycled for every bar.
	 */
	public void drawOhlcBars(float maxValue, float minValue) {
		// 网格
		drawLabels(maxValue, minValue, 0);

		if (dataCount > 0) {
			int index = 0;
			if (dataCount >= visibleCount) {
				index = startIndex;
			}

			for (int i = index; i < dataCount; i++) {
				KLineBean attr = klineBeans.get(i);

				float M_h = valueToY(attr.getOpen(), maxValue, minValue);// 开盘
				float M_p = valueToY(attr.getClose(), maxValue, minValue);// 收盘
				float M_k = valueToY(attr.getHigh(), maxValue, minValue);// 最高
				float M_m = valueToY(attr.getLow(), maxValue, minValue);// 最低

				float halfBarWidth = barWidth2 / 2;
				PooledPaint paint = PooledPaint.obtain();
				paint.setAntiAlias(false);
				paint.setColor(accentTextColor);
				if (strokeWidth2 != 0) {
					paint.setStrokeWidth(strokeWidth2);
				}

				// 竖线
				clipLine(leftOffset + (barWidth2 + barSpacing)
						* (i - firstIndex) + halfBarWidth, M_k, leftOffset
						+ (barWidth2 + barSpacing) * (i - firstIndex)
						+ halfBarWidth, M_m, paint);
				// 左边
				clipLine(leftOffset + (barWidth2 + barSpacing)
						* (i - firstIndex), M_h, leftOffset
						+ ((barWidth2 + barSpacing) * (i - firstIndex)
						+ halfBarWidth), M_h, paint);
				// 右边
				clipLine((barWidth2 + barSpacing)
						* (i - firstIndex) + halfBarWidth + leftOffset, M_p, leftOffset
						+ ((barWidth2 + barSpacing) * (i - firstIndex + 1)
						- barSpacing), M_p, paint);

				paint.recycle();
			}
		}
	}

	/**
	 * 格式化带单位的字符串数据：按汇率换算后截位 v 原始数据 rate 汇率 key 货币单位
	 */
	private String formatScaledValue(String v, double rate, String key) {
		double value = FxConfig.getInstance().getValue(key);
		if (value > 0) {
			double s = Double.parseDouble(v) * rate * value;
			return TradeUtils.formatDouble((float) s, decimalPlaces);
		}
		return v;
	}

	/**
	 * 绘制指标点线
	 */
	public void drawIndicatorLines(
			LinkedHashMap<String, LinkedHashMap<String, String>> indicatorInfos,
			float maxValue, float minValue) {
		if (dataCount > 0 && indicatorInfos != null && indicatorInfos.size() > 0) {
			int defaultColors[] = {
					colorWhite,//白
					colorYellow,//黄色
					colorMagenta,//品红
					colorGreen,//亮绿
					colorGray,//灰色
					colorRed,//红色
					colorCyan,
					gridColor,
					colorExtra3
					};
			boolean isfirstcycIndx = true;
			int i = 0;
			//画点线
			Paint paint = PooledPaint.obtain();
			if (strokeWidth != 0) {
				paint.setStrokeWidth(strokeWidth2);
				paint.setAntiAlias(true);
			}
			for (String key : indicatorInfos.keySet()) {
				String split[] = key.split("!#!");
				boolean ishavexchange = false;
				String exchangeUnit = "";
				double ratevalue = -1;

				float yMax = maxValue;
				float yMin = minValue;
				/* key以"!#!"分隔：类型为"1"时[3]为来源、[4]为汇率、[5]为单位，否则[6]、[7]为纵轴上下限 */
				if ("1".equals(split[2]) && split.length > 5) {
					String source = split[3];
					ratevalue = Double.parseDouble(split[4]);
					exchangeUnit = split[5];
					if ((ratevalue > 0) && (exchangeUnit != null)
							&& !exchangeUnit.equals("") && (source != null)
							&& source.equals("现货")) {
						ishavexchange = true;

					}
				} else if (!"1".equals(split[2]) && split.length > 7) {
					yMax = Float.parseFloat(split[6]);
					yMin = Float.parseFloat(split[7]);
				}

				int colors[] = defaultColors;
				LinkedHashMap<String, String> result = indicatorInfos.get(key);

				// With alternate colours on, the first series starts at the second colour. After
				// that, colours cycle through all nine entries.
				if (alternateColorEnabled && isfirstcycIndx) {
					isfirstcycIndx = false;
					i++;
				}
				if (i >= defaultColors.length) {
					i = 0;
				}
				paint.setColor(colors[i]);
				i++;
				int startIdx;
				if (dataCount >= visibleCount) { // 数据量>=最大显示
					startIdx = dataCount - visibleCount;
				} else {
					startIdx = 0;
				}

				float startX = -1;
				float startY = -1;

				// r is where the search in result resumes. Bars are walked newest to oldest, so
				// result's keys must appear in that same order. On a miss, r is restored so the
				// bar does not consume entries. Points are joined across missed bars.
				int r = 0;
				/* 从最新的数据画到起始位置；匹配到后下次从该键继续查找 */
				nextItem:
				for (int j = dataCount - 1; j >= startIdx; j--) {
					int utime = klineBeans.get(j).getTime();
					int lastR = r;

					if (result != null) {
						Object[] times = result.keySet().toArray();
						if (times != null) {
							for (; r < times.length; r++) {
								String rtime = String.valueOf(times[r]);
								String rval = result.get(rtime);
								// Keys of result must be integer strings equal to a bar's
								// getTime(), or parseInt throws.
								if (utime == Integer.parseInt(rtime)) {
									float x = itemToX(j);

									// 需要汇率换算时
									if (ishavexchange) {
										rval = formatScaledValue(
												result.get(rtime), ratevalue,
												exchangeUnit);
									}

									float y = valueToY(Float.parseFloat(rval),
											yMax, yMin);

									// -1 marks that no earlier point exists, so the first matched
									// point starts the line without drawing a segment.
									if (startX != -1) {
										clipLine(startX, startY, x, y, paint);
									}

									startX = x;
									startY = y;

									continue nextItem;
								}
							}// end for r
						}// if
					}// if(result
					// 未匹配时恢复查找位置
					r = lastR;
				}// for
			}
		}
	}

	/* 添加分割竖线 */
	public void drawTimeMarker(int market, int itemCount) {
		if (dataCount > 0) {
			int preCloseTime = 0;

			MarketBean marketBean = MarketConfigManager.getMarketBean(market,
					itemCount, 0);

			// getMarketBean's result is used without a null check.
			int timeLen = marketBean.getSessionCount();

			// 只取第一个类型为2的时间
			for (int i = 0; i < timeLen; i++) {
				if (marketBean.getSessions()[i].getType() == 2) {
					preCloseTime = marketBean.getSessions()[i].getTime();
					break;
				}
			}

			int dataCount = klineBeans.size();

			if (preCloseTime != 0) {
				/*
				 * 如果时间在最后的数据之后，向前调整一天
				 */
				if (preCloseTime > klineBeans.get(dataCount - 1).getTime()) {
					// Steps back one day, which is 86400 seconds.
					preCloseTime -= (24 * 60 * 60);
				}
				/* 落在周末时继续向前调整 */
				while (DateUtil.isWeekendMillis(preCloseTime * 1000l)) {
					preCloseTime -= (24 * 60 * 60);
				}

				// 所取的时间大于最后一条KLine数据，则没必要画分割线
				if (preCloseTime > klineBeans.get(this.dataCount - 1).getTime()) {
					return;
				}
				/*
				 * 如果时间在中间，大于当前数据，不大于+1的数据，拿到index
				 */
				if (this.dataCount > 1) {
					int index=-1;

					// Searches newest to oldest for the first pair where bar i < preCloseTime <=
					// bar i + 1. The marker then goes in the gap right of bar i.
					for (int i = this.dataCount - 2; i >= 0; i--) {
						int dateNext = klineBeans.get(i + 1).getTime();
						int dateNow = klineBeans.get(i).getTime();
						
						
						if (preCloseTime <= dateNext && preCloseTime > dateNow ) {
							index = i;
							break;
						}
						
					}
					/*
					 * 找到位置则画分割线
					 */
					if (index != -1) {
						PooledPaint paint = PooledPaint.obtain();
						paint.setColor(accentColorB);
						paint.setAntiAlias(true);                    // 抗锯齿

						paint.setStrokeWidth(strokeWidth);
						float top = chartTop + (topMargin - 0.03f) * scale;
						float bottom = chartTop + (topMargin) * scale;
						float x = leftOffset + ((barWidth2 + barSpacing)
								* (index - firstIndex) + (barSpacing / 2
								+ barWidth2));
						canvas.drawLine(x, top, x, bottom, paint);
						paint.recycle();
					}
				}
			}
		}
	}

	public void drawDots(IndicatorInfo indicator,
			ArrayList<ArrayList<ChartAttribute>> attrsList, int curIdx,
			float maxValue, float minValue) {
		int chartSize = attrsList.size();
		if (chartSize <= 0) {
			return;
		}

		float lineWidth, radius = 0;

		PooledPaint paint = PooledPaint.obtain();
		paint.setAntiAlias(false);

		if (strokeWidth != 0) {
			paint.setStrokeWidth(strokeWidth);
		}

		ArrayList<ChartAttribute> chartAttrList = attrsList.get(0);

		/* 有效数据数 */
		int cleanCount = chartAttrList.size() - (totalCount - dataCount);

		if (cleanCount > 0) {
			/* 计算点的宽度 */
			lineWidth = barWidth2 / 3;
			if (lineWidth < 1) {
				radius = 1;
			} else if (lineWidth > 8) {
				radius = 8;
			} else {
				radius = lineWidth;
			}

			int i = 0;

			if (cleanCount >= visibleCount) {
				i = cleanCount - visibleCount;
			}

			for (; i < cleanCount; i++) {
				// The first list must hold ActiveAttribute entries.
				ActiveAttribute chartAttr = (ActiveAttribute) chartAttrList
						.get(i);
				float value = chartAttr.value;

				// Values outside maxValue..minValue are skipped rather than clipped.
				if (value > maxValue || value < minValue) {
					continue;
				}

				float y = valueToY(value, maxValue, minValue);

				if (chartAttr.isActive()) {
					paint.setColor(fallColor);
				} else {
					paint.setColor(dotDownColor);
				}

				if (cleanCount >= visibleCount) {
					canvas.drawCircle(leftOffset + (barWidth2
							/ 2
							+ (barWidth2 + barSpacing)
							* (i - (cleanCount - visibleCount))), y, radius,
							paint);
				} else {
					// With fewer dots than visible slots, if curIdx + cleanCount slots would pass
					// chartWidth - rightMargin, the dots are aligned to that right limit.
					// Otherwise they sit right-aligned in the visible slots.
					if ((barWidth2 + barSpacing) * (curIdx + cleanCount) > (chartWidth - KLineView.rightMargin)) {
						canvas.drawCircle(leftOffset + (barWidth2 / 2
								+ ((chartWidth - KLineView.rightMargin)
										/ (barWidth2 + barSpacing) + i - cleanCount)
								* (barWidth2 + barSpacing)), y, radius,
								paint);
					} else {
						canvas.drawCircle(leftOffset + (barWidth2 / 2
								+ (barWidth2 + barSpacing)
								* (i + visibleCount - cleanCount)), y, radius,
								paint);
					}
				}
			}
		}

		// Dots are drawn first, and then the SAR series lines.
		drawIndicator("SAR", attrsList, null);

		paint.recycle();

	}

	/**
	 * 画柱状图
	 * 
	 * @param name 指标名
	 * @param chartAttrList 指标数据
	 * @param maxValue 最大值
	 */
	public void drawHistogram(String name,
			ArrayList<ChartAttribute> chartAttrList, float maxValue) {

		PooledPaint paint = PooledPaint.obtain();
		paint.setAntiAlias(false);

		float barHalfWidth;

		/* 如果默认笔宽不为0 */
		if (strokeWidth2 != 0) {
			/* bar宽度 < 3倍的笔宽 */
			if (barWidth2 < 3 * strokeWidth2) {
				if (useThinLines || (strokeWidth2 < 2)) {
					paint.setStrokeWidth(1);
					barHalfWidth = 0.5f;
				} else {
					paint.setStrokeWidth(2);
					barHalfWidth = 1;
				}
			} else {
				paint.setStrokeWidth(strokeWidth2);
				barHalfWidth = strokeWidth2 / 2;
			}
		} else {
			barHalfWidth = 0;
		}

		/* 指标数据 */
		if (chartAttrList.size() > 0) {
			// Bars grow from the value up to maxValue at the top, starting at 0 at the chart
			// bottom, chartTop + chartHeight * scale. cjlMin only affects the labels.
			cjlMax = maxValue;
			drawLabels(cjlMax, cjlMin, 1);

			int index = 0;
			if (dataCount >= visibleCount) {
				index = startIndex;
			}
			for (int i = index; i < dataCount; i++) {// dataCount

				// chartAttrList needs at least dataCount entries.
				ChartAttribute candleAttr = chartAttrList.get(i);
				float value = candleAttr.getValue();
				boolean result = false;

				/* 不同指标的取值 */
				if ("CJL".equals(name)) {
					HistogramAttr chartAttr = (HistogramAttr) candleAttr;
					result = chartAttr.isVisible();
				} else if ("MV_VOL".equals(name)) {
					LineAttr chartAttr = (LineAttr) candleAttr;
					result = chartAttr.isVisible();
				}

				float valueToY = priceToY(value, cjlMax, 0);
				if (!result) {
					paint.setColor(downColor);
					if (fillRise) {
						paint.setStyle(Paint.Style.STROKE);
					} else {
						paint.setStyle(Paint.Style.FILL);
					}
				} else {
					paint.setColor(fallColor);
					if (fillFall) {
						paint.setStyle(Paint.Style.STROKE);
					} else {
						paint.setStyle(Paint.Style.FILL);
					}
				}

				// Zero values draw no bar.
				if (value != 0) {
					drawRangeBar(leftOffset + (barWidth2 + barSpacing)
							* (i - firstIndex) + barHalfWidth, valueToY,
							(barWidth2 + barSpacing)
									* (i - firstIndex + 1) - barSpacing
									+ leftOffset - barHalfWidth, chartTop + chartHeight
									* scale, paint, false, false);
				}
			}

			ArrayList<ArrayList<ChartAttribute>> chartAttrsList = AppUtils
					.<ChartAttribute> newSingletonList(chartAttrList);
			drawIndicator(name, chartAttrsList, null);

		}

		paint.recycle();
	}

	private void drawRsiGrid(float maxValue, float minValue, String title) {

		// Infinite bounds mean there was no data in range, so no grid is drawn.
		if (maxValue != Float.NEGATIVE_INFINITY
				&& minValue != Float.POSITIVE_INFINITY) {

			PooledPaint paint = PooledPaint.obtain();
			paint.setColor(labelColor2);
			paint.setTextSize(textSize);
			paint.setAntiAlias(true);                    // 抗锯齿

			PooledPaint dashLinePaint = PooledPaint.obtain();
			dashLinePaint.setColor(gridColor2);
			dashLinePaint.setAntiAlias(true);                    // 抗锯齿
			dashLinePaint.setStyle(Paint.Style.STROKE);
			dashLinePaint.setPathEffect(dashEffect);

			PooledPaint dashLinePaintY = PooledPaint.obtain();
			dashLinePaintY.setStrokeWidth(gridStrokeWidth);
			dashLinePaintY.setColor(baseLineColor);
			dashLinePaintY.setAntiAlias(true);                // 抗锯齿
			dashLinePaintY.setStyle(Paint.Style.STROKE);
			dashLinePaintY.setPathEffect(dashEffectShort);

			// 画网格
			float lineRight = hasSubChart || !allowOffset
					|| chartView.isCycleReadyFlag() == false ? chartWidth
					: chartWidth - viewWidth * 0.1f;
			if (maxValue > 100) {
				drawSegment(0 + leftOffset, valueToY2(100, maxValue, minValue),
						lineRight + leftOffset,
						valueToY2(100, maxValue, minValue), dashLinePaint);
			}
			// RSI gets no 0 line. The 100 line appears only when the range exceeds 100.
			if (!title.equals("RSI")) {
				canvas.drawText("0", 0, valueToY2(0, maxValue, minValue), paint);
				drawSegment(0 + leftOffset, valueToY2(0, maxValue, minValue),
						lineRight + leftOffset, valueToY2(0, maxValue, minValue), dashLinePaint);
			}
			canvas.drawText("50", 0, valueToY2(50, maxValue, minValue), paint);
			drawSegment(0 + leftOffset, valueToY2(50, maxValue, minValue),
					lineRight + leftOffset,
					valueToY2(50, maxValue, minValue), dashLinePaintY);
			canvas.drawText("20", 0, valueToY2(20, maxValue, minValue), paint);
			drawSegment(0 + leftOffset, valueToY2(20, maxValue, minValue),
					lineRight + leftOffset,
					valueToY2(20, maxValue, minValue), dashLinePaintY);
			canvas.drawText("80", 0, valueToY2(80, maxValue, minValue), paint);
			drawSegment(0 + leftOffset, valueToY2(80, maxValue, minValue),
					lineRight + leftOffset,
					valueToY2(80, maxValue, minValue), dashLinePaintY);

			dashLinePaintY.recycle();
			dashLinePaint.recycle();
			paint.recycle();
		}
	}

	/**
	 * 云图
	 */
	public void drawCloudIndicator(
			ArrayList<ArrayList<ChartAttribute>> newCloudList,
			IndicatorInfo info) {
		cloudMax = Float.NEGATIVE_INFINITY;
		cloudMax2 = Float.POSITIVE_INFINITY;

		float[] cloudarrs = ChartMath.multiValueRange(newCloudList,
				totalCount, visibleCount, dataCount);
		cloudMax = cloudarrs[0];
		cloudMax2 = cloudarrs[1];
		chartView.setDrawingEnabled(true);
		ArrayList<ArrayList<ChartAttribute>> chartAttrsList = newCloudList;
		drawSeries(chartAttrsList, cloudMax, cloudMax2, 1,
				"cloudIndex", true, info);
	}

	/**
	 * ADTM
	 */
	public void drawAdtmIndicator(
			ArrayList<ArrayList<ChartAttribute>> newCloudList) {

		float[] cloudarrs = ChartMath.multiValueRange(newCloudList,
				totalCount, visibleCount, dataCount);
		adtmMax = cloudarrs[0];
		adtmMax2 = cloudarrs[1];

		// Skips drawing when multiValueRange found no values.
		if (adtmMax != Float.NEGATIVE_INFINITY
				&& adtmMax2 != Float.POSITIVE_INFINITY) {

			ArrayList<ArrayList<ChartAttribute>> chartAttrsList = newCloudList;
			drawSeries(chartAttrsList, adtmMax, adtmMax2, 2,
					"ADTM", true, null);
		}
	}

	public static int accentTextColor; // 美国线颜色

	public static int quaternaryColor; // 标记为灰的K线颜色

	public static int colorWhite = 0xFFFFFFFF;

	public static int colorYellow = 0xFFFFFF00;

	public static int colorMagenta = 0xFFFF00FF;

	public static int colorGreen = 0xFF00FF00;

	public static int colorGray = 0xFF888888;

	public static int colorRed = 0xFFFF0000;

	public static int colorCyan;

	public static int gridColor;

	public static int colorExtra3;

	public static int labelColor2; // RSI刻度文字颜色

	public static int accentColorB; // 分割竖线颜色

	public static int gridColor2; // RSI虚线颜色

	public static int downColor; // 开盘高于收盘时的颜色

	public static int fallColor; // 开盘低于收盘时的颜色

	public static int labelColor; // 横屏时间刻度文字颜色

	private static float barWidthScaleFactor = 0.91F;// 无副图且不允许偏移时的右边界比例

	public static PathEffect dashEffect;

	public static int accentColorA; // 横屏时间刻度虚线颜色

	/**
	 * 基线
	 */
	public static int baseLineColor;

	public static int blankColorA; // 开盘等于收盘时的颜色

	/**
	 * SAR点非活动时的颜色
	 */
	public static int dotDownColor;

	/**
	 * 线宽
	 */
	public static float strokeWidth;

	/**
	 * K线笔宽
	 */
	public static float strokeWidth2;

}
