package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Color;
import android.graphics.Paint;

import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.CheckedAttribute;
import com.dorrazo.bamboo.R;
import app.chart.view.LineDrawer;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于绘制K线和指标图
 */
public class KLineDrawer extends LineDrawer {

	KLineView chartView;

	private ArrayList<KLineBean> klineBeans;//K线数据列表
	
	private float maxValue, minValue;
	
	/** 数据源总数据个数 */
	private int totalCount;

	/** 数据源中个数 */
	private int dataCount;

	/** 本屏幕能显示K线的个数 */
	private int visibleCount;
	
	/** 屏幕上第一个K线数据存在的位置 */
	private int firstIndex;

	/** 数据源开始位置 */
	private int startIndex;

	/** 图形横向的起始偏移 */
	private float leftOffset;
	
	/** K线的宽度 */
	private float barWidth2;

	/** K线的间隔 */
	private float barSpacing;

	/** 图形的高度 */
	private float chartHeight;

	/** 每个单位点对应的像素尺寸 */
	public float scale;

	/** 文字横向偏移的单位宽度 */
	public float unitWidth;

	/** 主图的基本高度 */
	private float baseHeight;

	/** 有副图的基本高度 */
	private float altHeight;

	/** 上边距 */
	private float topMargin;
	
	/** 是否有副图 */
	private boolean hasSubChart;
	
	/** 图形顶部位置 */
	public float chartTop;	
	
	private float ddiMax;
	private float ddiMin;
	
	private float lonMax;
	private float lonMin;
	
	private float mtmMax;
	private float mtmMin;
	
	private float kdMax;
	private float kdMin;

	private float obvMax;
	private float obvMin;
	
	private float dmaMax;
	private float bollCycle;
	
	private float miMax;
	private float miMin;
	
	private float dpoMax;
	private float dpoMax2;

	private float macdMax;
	private float macdMax2;
	
	private float cclMax;
	private float cclMax2;
	
	private float crMax;
	private float crMax2;

	/** 区域的左、右边界（x坐标） */
	public float boundA;
	
	public float boundB;
	
	/** 区域的上、下边界（y坐标） */
	public float bbiPeriodA;

	public float bbiPeriodB;
	
	/**
	 * These colours are static, so a change applies to every drawer at once.
	 */
	public static int colorWhite = Color.WHITE;
	public static int colorYellow = Color.YELLOW;
	public static int colorMagenta = Color.MAGENTA;
	public static int colorGreen = Color.GREEN;
	public static int colorGray = Color.GRAY;
	
	public static int gridColor;
	public static int colorExtra3;
	
	public static int barColor;
	public static int fillColor2;
	public static int bandStyle;
	public static int textColor;
	
	public static int cyanColor;
	public static int fallColor;
	public static int downColor;
	public static int dotDownColor;
	
	public static float strokeWidth;//线条宽度

	private float textSize;
	
	/**
	 * 获取某个X坐标位置对应的K线数据，可能有两个点（当前和前一根）或一个点
	 * @param x x坐标
	 */
	public ArrayList<KLineBean> getBeansAtX(float x) {
		try {
			ArrayList<KLineBean> kLineBeans = new ArrayList<KLineBean>();
			// Each column is barWidth2 + barSpacing wide. With leftOffset 10, barWidth2 8,
			// barSpacing 2 and x = 55: (55 - 10) / 10 = 4.5, which truncates to 4, plus
			// firstIndex. The int cast truncates toward zero, so an x up to one column left of
			// leftOffset still maps to firstIndex.
			int i = (int) ((x - leftOffset) / (barWidth2 + barSpacing)) + firstIndex;
			// The previous bar is returned second so callers can compare it with the current one.
			// The first bar has no predecessor and is returned alone.
			if (i < dataCount && i >= 0) {
				if (i > 0) {
					kLineBeans.add(klineBeans.get(i));
					kLineBeans.add(klineBeans.get(i - 1));
					// currentIndex2 is static, so it is shared by every view and read back by
					// drawBarLabels.
					KLineView.currentIndex2 = i;
				} else {
					kLineBeans.add(klineBeans.get(i));
					KLineView.currentIndex2 = i;
				}
				return kLineBeans;
			}
			// Past the right edge, the last two bars stand in. A negative index matches neither
			// branch and yields null.
			if (i >= dataCount) {
				// 超出数据范围时取最后的K线
				if (dataCount > 1) {
					kLineBeans.add(klineBeans.get(dataCount - 1));
					kLineBeans.add(klineBeans.get(dataCount - 2));
					KLineView.currentIndex2 = dataCount - 1;
				} else if (dataCount > 0) {
					kLineBeans.add(klineBeans.get(dataCount - 1));
					KLineView.currentIndex2 = dataCount - 1;
				}
				return kLineBeans;
			}
		} catch (Exception e) {
			AppLogger.logException("K\u7ebf\u67e5\u4ef7\u6839\u636eX\u503c\u53d6\u5f97\u6570\u636e\u62a5\u9519", e, false);
		}
		return null;
	}

	/**
	 * 由锚点X坐标获取对应的K线
	 * @param x 锚点的x坐标
	 * @return 对应的K线数据
	 */
	public ArrayList<KLineBean> getNearestBeansAtX(float x) {

		try{
			ArrayList<KLineBean> kLineBeans = new ArrayList<KLineBean>();

			int i = (int) ((x - leftOffset) / (barWidth2 + barSpacing)) + firstIndex;
			float offsetX = barWidth2/2;
			if(x<0){
				// For negative x the index is rounded from the first bar's absolute position
				// instead of truncated. With firstIndex 20, a column of 10 (barWidth2 8,
				// barSpacing 2) and x = -25: (200 - 25 - 4) / 10 = 17.1, which rounds to bar 17.
				i = Math.round((firstIndex*(barWidth2 + barSpacing)+(x-offsetX))/(barWidth2 + barSpacing));
			}
			// Bounds here come from klineBeans.size(), not dataCount.
			if (i < klineBeans.size() && i >= 0) {
				if (i > 0) {
					kLineBeans.add(klineBeans.get(i));
					kLineBeans.add(klineBeans.get(i - 1));
				} else {
					kLineBeans.add(klineBeans.get(i));
				}
				return kLineBeans;
			}else if (i >= klineBeans.size()) {
				//大于最大值的话，则指向最后一个坐标点
				kLineBeans.add(klineBeans.get(klineBeans.size() - 1));
				return kLineBeans;
			}else if (i < 0) {
				//小于0的话，则指向第一个坐标点
				kLineBeans.add(klineBeans.get(0));
				return kLineBeans;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logException("\u753b\u7ebf\u5206\u6790\u7531\u951a\u70b9X\u8f74\u5750\u6807\u8ba1\u7b97\u662f\u7b2c\u51e0\u6839K\u7ebf\u9519\u8bef", e, false);
		}
		return null;
	}

	// 判断坐标是否落在边界区域内
	public boolean isPointInBounds(float x, float y) {
		// A value of -1 in any of the four bounds marks the area as unset. The edges count as
		// inside.
		if (boundA != -1 && boundB != -1 && bbiPeriodA != -1 && bbiPeriodB != -1) {
			if ((x >= boundA && x <= boundB && y >= bbiPeriodA && y <= bbiPeriodB))
				return true;
		}
		return false;
	}
	
	public void drawCcl(ArrayList<ChartAttribute> chart4s) {
		if (chart4s.size() > 0) {
			float[] v = ChartMath.valueRange(chart4s, totalCount, visibleCount, dataCount);
			cclMax = v[0];
			cclMax2 = v[1];
			drawSeries(AppUtils.newSingletonList(chart4s), cclMax, cclMax2, 1, "OPI_CCL", true, null);
		}
	}

	public void drawBarLabels(ArrayList<ChartAttribute> chartAttributeList) {
		PooledPaint chartPaint = PooledPaint.obtain();
		chartPaint.setAntiAlias(false);
		chartPaint.setStyle(Paint.Style.FILL);

		PooledPaint textPaint = PooledPaint.obtain();
		textPaint.setTextSize(this.textSize);
		textPaint.setAntiAlias(true);
		List<String> texts = new ArrayList<>();
		List<Integer> textColors = new ArrayList<>();
		
		if	(chartAttributeList.size() > 0) {
			float[] v = ChartMath.valueRange(chartAttributeList, totalCount, visibleCount, dataCount);
			float high = v[0];
			float low = v[1];
			
			// Text entries are stored from index j on. That is why currentIndex2 - j below maps a
			// bar index back to its text.
			int j = 1;
			if (dataCount >= visibleCount && startIndex >= 1) {
				j = startIndex;
			}
			float cprice;
			float chartHeightEx = 0;
			if(!hasSubChart){
				chartHeightEx = (chartHeight - topMargin - baseHeight)/2;
			} else {
				chartHeightEx = (chartHeight - topMargin - altHeight)/2;
			}
			
			float reservedHeight = hasSubChart ? altHeight : baseHeight;

			String txt = "";
			int textColor = 0;
			for (int i = j; i < dataCount; i++) {
				// Every element must be a CheckedAttribute, or the cast throws.
				CheckedAttribute cc4 = (CheckedAttribute) chartAttributeList.get(i);
				float value = cc4.value;
				// Baseline in chart units. With chartHeight 200, topMargin 20 and baseHeight 100,
				// chartHeightEx is 40 and the baseline is 160. A value equal to b2a then reaches
				// 160 - 40 = 120.
				float valueScaled = chartHeight - chartHeightEx;
				// The larger magnitude of high and low scales both signs, so equal positive and
				// negative values give bars of equal length.
				float b2a = Math.max(Math.abs(high), Math.abs(low));
				if (b2a != 0) {
					if (value == 0) {
						cprice = chartTop + (valueScaled * scale);
					} else {
						if (chartView.isFlipped()) {
							cprice = chartTop + AppUtils.scaledDivide(chartHeightEx, value, b2a, valueScaled) * scale;
						} else {
							cprice = chartTop + (valueScaled - chartHeightEx * value / b2a) * scale;
						}
					}
				} else {
					cprice = chartTop + (valueScaled * scale);
				}

				// The checked flag picks both the colour pair and the wording. A zero value shows
				// no text.
				if (!cc4.isChecked()) {
					chartPaint.setColor(downColor);
					textColor = colorExtra3;
					if (value > 0) {
						txt = AppInitializer.getContext().getString(R.string.empty_head_increase);
					} else if (value < 0) {
						txt = AppInitializer.getContext().getString(R.string.many_head_decrease);
					} else {
						txt = "";
					}
				} else {
					chartPaint.setColor(fallColor);
					textColor = fallColor;
					if (value > 0) {
						txt = AppInitializer.getContext().getString(R.string.many_head_increase);
					} else if (value < 0) {
						txt = AppInitializer.getContext().getString(R.string.empty_head_decrease);
					} else {
						txt = "";
					}
				}
				texts.add(txt);
				textColors.add(textColor);

				drawRangeBar(
						(barWidth2 + barSpacing) * (i - firstIndex) + leftOffset,
						cprice,
						(barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing + leftOffset,
						chartTop + (chartHeight - (chartHeight - topMargin - reservedHeight) / 2f) * scale,
						chartPaint,false,false);
			}
			int size = texts.size();
			boolean hasText = false;
			// While syncing, the text follows the bar picked by getBeansAtX through
			// KLineView.currentIndex2. Otherwise it shows the last bar. An index outside the drawn
			// range shows no text.
			if(chartView.isSyncing()){
				if(KLineView.currentIndex2 >= 0
						&& KLineView.currentIndex2 >= j
						&& KLineView.currentIndex2-j < size){
					hasText = true;
					txt = texts.get(KLineView.currentIndex2-j);
					textColor = textColors.get(KLineView.currentIndex2-j);
				} 
			} else {
				if(size > 0){
					hasText = true;
					txt = texts.get(size-1);
					textColor = textColors.get(size-1);
				}
			}
			if(hasText){
				textPaint.setColor(textColor);
				canvas.drawText(txt, leftOffset + unitWidth * 0.4f, chartTop + (topMargin + reservedHeight)*scale, textPaint);
			}
		}
		// Pooled paints go back to the pool on every path, including an empty list.
		chartPaint.recycle();
		textPaint.recycle();
	}

	public void drawCr(ArrayList<ArrayList<ChartAttribute>> params) {
		crMax = Float.NEGATIVE_INFINITY;
		crMax2 = Float.POSITIVE_INFINITY;

		float[] v = ChartMath.multiValueRange(params, totalCount, visibleCount, dataCount);
		crMax = v[0];
		crMax2 = v[1];
		
		drawSeries(params, crMax, crMax2, 2, "CR", true, null);
	}

	public void drawDdi(ArrayList<ArrayList<ChartAttribute>> params) {
		ArrayList<ChartAttribute> chart0 = params.get(0);

		ddiMax = Float.NEGATIVE_INFINITY;
		ddiMin = Float.POSITIVE_INFINITY;

		float[] v = ChartMath.multiValueRange(params, totalCount, visibleCount, dataCount);
		ddiMax = v[0];
		ddiMin = v[1];
		// With no finite value in any series, only the series pass is run and no bars are drawn.
		if (ddiMax == Float.NEGATIVE_INFINITY || ddiMin == Float.POSITIVE_INFINITY) {
			drawSeries(params, ddiMax, ddiMin, 2, "DDI", true, null);
			return;
		}

		float s;
		float zvalue;
		PooledPaint p = PooledPaint.obtain();
		p.setAntiAlias(false);
		if (strokeWidth != 0) {
			p.setStrokeWidth(strokeWidth);// 线宽
			p.setAntiAlias(true);// 抗锯齿
		}
		
		float absolutePrice = 0;
		
		// Going by drawCcl and drawDdi, valueRange returns the high first and the low second. So
		// min holds the high of chart0 and max holds its low.
		float spread[] = ChartMath.valueRange(chart0, totalCount, visibleCount, dataCount);
		float min = spread[0];
		float max = spread[1];
		// If the low is non-negative, bars hang from one unit below chartTop. If the high is
		// non-positive, they hang from the bottom of the pane. Otherwise they hang from the y of
		// zero.
		if(max >= 0){
			absolutePrice = chartTop + scale*1;
		} else if(min <= 0){
			if(!hasSubChart){
				absolutePrice = chartTop + scale*(baseHeight+topMargin);
			} else {
				absolutePrice = chartTop + scale*(altHeight+chartHeight);
			}
		} else {
			absolutePrice = valueToY2(0f, ddiMax, ddiMin);
		}
		
		int index = 0;
		// The loop stops totalCount - dataCount entries before the end of the series and covers at
		// most visibleCount of them. With size 500, totalCount 500, dataCount 480 and visibleCount
		// 100, it draws entries 380 to 479.
		int size = chart0.size()- (totalCount-dataCount);
		if (size >= visibleCount) {
			index = size - visibleCount;
		}
		for (int i = index; i < size; i++) {
			zvalue = chart0.get(i).getValue();
			// Infinite entries mark missing values and get no bar.
			if (zvalue == Float.NEGATIVE_INFINITY
					|| zvalue == Float.POSITIVE_INFINITY) {
				continue;
			}
			s = valueToY2(zvalue, ddiMax, ddiMin);
			// 数据点的最大值一样时忽略
			if (zvalue > 0) {
				p.setColor(fallColor);
			} else {
				p.setColor(downColor);
			}
			// When the column's high equals its low, the bars are skipped and only the lines are
			// drawn.
			if(min!=max) {
				canvas.drawLine(
					leftOffset
						+ (barWidth2 / 2 + (barWidth2 + barSpacing)
								* (i - firstIndex)),
					s,
					leftOffset
						+ (barWidth2 / 2 + (barWidth2 + barSpacing)
								* (i - firstIndex)),
					absolutePrice, p);
			}
		}
		drawSeries(params, ddiMax, ddiMin, 2, "DDI", true, null);
		p.recycle();
	}

	public void drawDma(ArrayList<ArrayList<ChartAttribute>> params) {
		float[] v = ChartMath.multiValueRange(params, totalCount, visibleCount, dataCount);
		dmaMax = v[0];
		bollCycle = v[1];
		drawSeries(params, dmaMax, bollCycle, 2, "DMA", true, null);
	}

	public boolean hasValidBounds() {
		return boundA != -1 && boundB != -1 && bbiPeriodA != -1 && bbiPeriodB != -1;
	}

	public void drawDpo(ArrayList<ArrayList<ChartAttribute>> params) {
		PooledPaint p = PooledPaint.obtain();
		p.setAntiAlias(false);
		if (strokeWidth != 0) {
			p.setStrokeWidth(strokeWidth);// 线宽
			p.setAntiAlias(true);// 抗锯齿
		}

		dpoMax = Float.NEGATIVE_INFINITY;
		dpoMax2 = Float.POSITIVE_INFINITY;

		float[] v = ChartMath.multiValueRange(params, totalCount, visibleCount, dataCount);
		dpoMax = v[0];
		dpoMax2 = v[1];
		if (dpoMax != Float.NEGATIVE_INFINITY && dpoMax2 != Float.POSITIVE_INFINITY) {
			drawLabels(dpoMax, dpoMax2, 2);// 绘制坐标值
			p.setColor(colorWhite);// 设置画笔颜色
			drawLinePath(params.get(0), dpoMax, dpoMax2, 2, p);// DPO
			drawIndicator("DPO", params, null);
			p.recycle();// 回收绘图对象
			return;
		}
		drawIndicator("DPO", params, null);
	}

	public void drawKd(ArrayList<ArrayList<ChartAttribute>> params) {
		kdMax = Float.NEGATIVE_INFINITY;
		kdMin = Float.POSITIVE_INFINITY;
		kdMax = 100;
		kdMin = 0;
		drawRsiGrid(kdMax, kdMin, "KD");	//绘制坐标值
		drawSeries(params, kdMax, kdMin, 2, "KD", false, null);	//KD Y轴使用参数为固定值0和100
	}

	public void drawLon(ArrayList<ArrayList<ChartAttribute>> params) {
		PooledPaint p = PooledPaint.obtain();
		p.setAntiAlias(false);
		if (strokeWidth != 0) {
			p.setStrokeWidth(strokeWidth);// 线宽
			p.setAntiAlias(true);// 抗锯齿
		}

		ArrayList<ChartAttribute> chart0 = params.get(0);
		ArrayList<ChartAttribute> chart1 = params.get(1);
		lonMax = Float.NEGATIVE_INFINITY;
		lonMin = Float.POSITIVE_INFINITY;

		float[] v = ChartMath.multiValueRange(params, totalCount, visibleCount, dataCount);
		lonMax = v[0];
		lonMin = v[1];
		// With no finite value, nothing is drawn, not even the indicator name.
		if (lonMax == Float.NEGATIVE_INFINITY || lonMin == Float.POSITIVE_INFINITY) {
			return;
		}
		float spread[] = ChartMath.valueRange(chart0, totalCount, visibleCount, dataCount);
		float min = spread[0];
		float max = spread[1];
		if (lonMax != Float.NEGATIVE_INFINITY && lonMin != Float.POSITIVE_INFINITY) {
			drawLabels(lonMax, lonMin, 2);// 绘制坐标值
			
			float absolutePrice = 0;
			if(max >= 0){
				// In flipped mode the top and bottom baselines swap, so bars keep growing away
				// from the zero side.
				if(chartView.isFlipped()){
					if(!hasSubChart){
						absolutePrice = chartTop + scale*(baseHeight+topMargin);
					} else {
						absolutePrice = chartTop + scale*(altHeight+chartHeight);
					}
				} else {
					absolutePrice = chartTop + scale*1;
				}
			} else if(min <= 0){
				if(chartView.isFlipped()){
					absolutePrice = chartTop + scale*1;
				} else {
					if(!hasSubChart){
						absolutePrice = chartTop + scale*(baseHeight+topMargin);
					} else {
						absolutePrice = chartTop + scale*(altHeight+chartHeight);
					}
				}
			} else {
				absolutePrice = valueToY2(0f, lonMax, lonMin);
			}
			
			float s;
			int index = 0;
			int size = chart0.size()- (totalCount-dataCount);
			if (size >= visibleCount) {
				index = size - visibleCount;
			}
			float zvalue;
			for (int i = index; i < size; i++) {
				zvalue = chart0.get(i).getValue();
				s = valueToY2(zvalue, lonMax, lonMin);
				if (zvalue > 0) {
					p.setColor(fallColor);
				} else {
					p.setColor(downColor);
				}
				if(min!=max){
					canvas.drawLine(
						leftOffset
							+ (barWidth2 / 2 + (barWidth2 + barSpacing)
									* (i - firstIndex)),
						s,
						leftOffset
							+ (barWidth2 / 2 + (barWidth2 + barSpacing)
									* (i - firstIndex)),
						absolutePrice, p);
				}
			}
			p.setColor(colorWhite);// 设置画笔颜色
			drawLinePath(chart0, lonMax, lonMin, 2, p);
			p.setColor(colorYellow);
			drawLinePath(chart1, lonMax, lonMin, 2, p);
		}
		drawIndicator("LON", params, null);
		p.recycle();// 回收绘图对象
	}

	public void drawMacd(ArrayList<ArrayList<ChartAttribute>> params) {
    	PooledPaint p = PooledPaint.obtain();
		p.setAntiAlias(false);
		if (strokeWidth != 0) {
			p.setStrokeWidth(strokeWidth);// 线宽
			p.setAntiAlias(true);// 抗锯齿
		}

		// chart0 and chart1 are drawn as lines. chart2 supplies the histogram bars and their
		// baseline range.
		ArrayList<ChartAttribute> chart0 = params.get(0);
		ArrayList<ChartAttribute> chart1 = params.get(1);
		ArrayList<ChartAttribute> chart2 = params.get(2);
		macdMax = Float.NEGATIVE_INFINITY;
		macdMax2 = Float.POSITIVE_INFINITY;
		if (chart0 != null && chart0.size() > 0) {
			float[] v = ChartMath.multiValueRange(params, totalCount, visibleCount, dataCount);
			macdMax = v[0];
			macdMax2 = v[1];
			
			float spread[] = ChartMath.valueRange(chart2, totalCount, visibleCount, dataCount);
			float min = spread[0];
			float max = spread[1];
			
			// An infinite high means no visible finite value, so only the name is drawn.
			if (macdMax == Float.NEGATIVE_INFINITY) {
				drawIndicator("MACD", params, null);
				return;
			}
			//范围无效或上下限相等时只绘制指标名
			if (macdMax2 == Float.POSITIVE_INFINITY || macdMax == macdMax2) {
				drawIndicator("MACD", params, null);
				return;
			}
			drawLabels(macdMax, macdMax2, 2);// 绘制坐标值
			
			float absolutePrice = 0;
			if(max >= 0){
				absolutePrice = chartTop + scale*1;
			} else if(min <= 0){
				if(!hasSubChart){
					absolutePrice = chartTop + scale*(baseHeight+topMargin);
				} else {
					absolutePrice = chartTop + scale*(altHeight+chartHeight);
				}
			} else {
				absolutePrice = valueToY2(0f, macdMax, macdMax2);
			}
			
			float s;
			int index = 0;
			int size = chart2.size()- (totalCount-dataCount);
			if (size >= visibleCount) {
				index = size - visibleCount;
			}
			for (int i = index; i < size; i++) {
				float zvalue = chart2.get(i).getValue();
				s = valueToY2(zvalue, macdMax, macdMax2);
				if (zvalue > 0) {
					p.setColor(fallColor);
				} else {
					p.setColor(downColor);
				}
				if(min != max){
					canvas.drawLine(
							leftOffset
								+ (barWidth2 / 2 + (barWidth2 + barSpacing)
										* (i - firstIndex)),
							s,
							leftOffset
								+ (barWidth2 / 2 + (barWidth2 + barSpacing)
										* (i - firstIndex)),
								absolutePrice, p);
				}
			}
			p.setColor(colorWhite);// 设置画笔颜色
			drawLinePath(chart0, macdMax, macdMax2, 2, p);// 第一条曲线
			p.setColor(colorYellow);
			drawLinePath(chart1, macdMax, macdMax2, 2, p);// 第二条曲线
		}
		drawIndicator("MACD", params, null);
		p.recycle();// 回收绘图对象
	}

	public void drawMi(ArrayList<ArrayList<ChartAttribute>> params) {
		miMax = Float.NEGATIVE_INFINITY;
		miMin = Float.POSITIVE_INFINITY;

		float[] v = ChartMath.multiValueRange(params, totalCount, visibleCount, dataCount);
		miMax = v[0];
		miMin = v[1];
		if (miMax != Float.NEGATIVE_INFINITY
				&& miMin != Float.POSITIVE_INFINITY) {
			drawSeries(params, miMax, miMin, 2, "MI", true, null);
		}
	}

	public void drawMtm(ArrayList<ArrayList<ChartAttribute>> params) {
		mtmMax = Float.NEGATIVE_INFINITY;
		mtmMin = Float.POSITIVE_INFINITY;

		float[] v = ChartMath.multiValueRange(params, totalCount, visibleCount, dataCount);
		mtmMax = v[0];
		mtmMin = v[1];
		drawSeries(params, mtmMax, mtmMin, 2, "MTM", true, null);
	}

	public void drawObv(ArrayList<ArrayList<ChartAttribute>> params) {
		if (params.size() > 0) {
			float[] v = ChartMath.multiValueRange(params, totalCount,
					visibleCount, dataCount);
			obvMax = v[0];
			obvMin = v[1];
			
			drawLabels(obvMax, obvMin, 1);// 绘制坐标值
			drawSeries(params, obvMax, obvMin, 1, "OBV", false, null);
		}
	}

	public void drawOpi(ArrayList<ArrayList<ChartAttribute>> params) {
		// maxValue and minValue are not computed in this class, so the range must be set before
		// this is called.
		drawSeries(params, maxValue, minValue, 1, "OPI", true, null);
	}

}
