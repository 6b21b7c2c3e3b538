package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.DisplayMetrics;

import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws the K-line chart and its indicator panes onto the canvas inherited from LineDrawer, using
 * the layout that configure sets. Colours and dash styles are static, so every instance shares
 * them.
 */
public class KLineDrawer extends LineDrawer{

	public static int gridColor;
	public static int downColor;
	public static int borderColor;
	public static int[] maLineColors;
	/** 主图不占满宽度时的宽度比例 */
	private static float narrowWidthRatio = 0.91f;
	public static int backgroundColor;
	public static int colorWhite = -1;
	public static int axisTextColor;
	public static int colorYellow = -256;
	public static int crossLineColor;
	public static int colorMagenta = -65281;
	public static int colorGreen = -16711936;
	public static int colorGreenAlt = -16711936;
	public static int crossLabelColor;
	public static int colorGray = -7829368;
	public static int colorRed = -65536;
	public static int titleColor;
	public static int priceTextColor;
	public static int timeTextColor;
	public static int volumeUpColor = 0;
	public static int volumeDownColor = 0;
	public static int riseTextColor = 0;
	public static int fallTextColor = 0;
	public static int flatTextColor = 0;
	public static int selectBoxColor = 0;
	public static int selectTextColor = 0;
	public static int textColorH = 0;
	public static int downColor2 = 0;
	public static int tagBackgroundColor = 0;
	public static int tagBorderColor = 0;
	public static int tagTextColor = 0;
	public static int darkRedColor = android.graphics.Color.rgb(108, 0, 0);
	public static int highlightColor = android.graphics.Color.rgb(255, 255, 255);
	public static int positionLongColor = 0;
	public static int positionShortColor = 0;
	public static int orderBuyColor = 0;
	public static int orderSellColor = 0;
	public static int conditionColor = 0;
	public static int fallColor = -65536;
	public static int riseColor = -16711936;
	public static float strokeWidth = 0;
	public static int dottedLineColor = 0;
	public static int dashLineColor = 0;
	public static float fontScale = 0;
	public static float lineScale = 0;
	/**
	 * Each interval array alternates on and off lengths in pixels, and DashPathEffect needs an
	 * even count of at least two entries. The last argument is the phase into the pattern.
	 */
	public static PathEffect dashFine = new DashPathEffect(new float[]{3.0f, 2.0f}, 0.1f);
	public static PathEffect dashEven = new DashPathEffect(new float[]{5.0f, 5.0f, 5.0f, 5.0f}, 1.0f);
	public static PathEffect dashDot = new DashPathEffect(new float[]{12.0f, 5.0f, 2.0f, 5.0f}, 1.0f);
	public static PathEffect dashLong = new DashPathEffect(new float[]{9.0f, 2.0f}, 0.0f);
	public static PathEffect dashMedium = new DashPathEffect(new float[]{7.0f, 2.0f}, 0.0f);
	public static PathEffect dashShort = new DashPathEffect(new float[]{6.0f, 2.0f}, 0.0f);
	public static PathEffect dashLongDot = new DashPathEffect(new float[]{80.0f, 10.0f, 20.0f, 10.0f}, 0.0f);
	public static PathEffect dashWide = new DashPathEffect(new float[]{18.0f, 6.0f}, 0.0f);
	public static PathEffect dashDotted = new DashPathEffect(new float[]{6.0f, 6.0f}, 0.0f);
	public static PathEffect dashDotLine = new DashPathEffect(new float[]{18.0f, 6.0f, 6.0f, 6.0f}, 0.0f);
	public static PathEffect dashDotDotLine = new DashPathEffect(new float[]{18.0f, 6.0f, 6.0f, 6.0f, 6.0f, 6.0f}, 0.0f);
	public static int drawLineColor = -256;
	public static int drawLineTextColor = -256;
	public static final int[] darkThemeLineColors = new int[]{16777215, 16776960, 7468093, 3918070, 3301624, 9983227, 15612450, 16711935};
	public static final int[] lightThemeLineColors = new int[]{3158064, 13146683, 5549091, 5223652, 3301624, 9059835, 15612450, 16711935};
	public static int colorMode = 0;

	private Context context;
	private float dashOffset;
	private float paddingTop;
	private float barWidth;
	private float paddingBottom;
	private float gridSpacing;
	Shader gradientShader;
	private float lastTouchX;
	private float lastTouchY;
	private float textSize;
	private float defaultTextSize;
	private float textSize2;
	private float candleWidth;
	private float axisPadding;
	private float highlightWidth;
	private float cursorWidth;
	private ArrayList<KLineBean> klineBeans;
	private int dataCount;
	Handler handler;
	private int visibleCount;
	KLineView chartView;
	private int totalCount;
	private int periodType;
	private boolean fillFall;
	private boolean fillRise;
	private int decimalPlaces;
	private QuoteBean quote;
	private DisplayMetrics displayMetrics;
	public Bitmap bitmapA;
	public Bitmap bitmapB;
	private boolean useThinLines = true;
	private boolean allowOffset = false;
	private float cjlMax = 0;
	private float cjlMin = 0;
	private float minValueC = 0;
	private float minValueD = 0;
	private float minValueE = 0;
	private float minValueF = 0;
	private float maxValue = 0;
	private float minValue = 0;
	private float rsiMax = 100f;
	private float rsiMin = 0f;
	/**
	 * Each indicator's max starts at negative infinity and its min at positive infinity. A draw
	 * method that finds no visible value leaves this pair untouched, which lets it detect that
	 * case and stop.
	 */
	private float biasMax = Float.NEGATIVE_INFINITY;
	private float biasMin = Float.POSITIVE_INFINITY;
	private float cloudAltMax = Float.NEGATIVE_INFINITY;
	private float cloudAltMin = Float.POSITIVE_INFINITY;
	private float cloudMax = Float.NEGATIVE_INFINITY;
	private float cloudMax2 = Float.POSITIVE_INFINITY;
	private float macdMax = Float.NEGATIVE_INFINITY;
	private float macdMax2 = Float.POSITIVE_INFINITY;
	private float wrMax = Float.NEGATIVE_INFINITY;
	private float wrMin = Float.POSITIVE_INFINITY;
	private float kdjMax = Float.NEGATIVE_INFINITY;
	private float kdjMin = Float.POSITIVE_INFINITY;
	private float atrMax = Float.NEGATIVE_INFINITY;
	private float atrMin = Float.POSITIVE_INFINITY;
	private float dmiMax = Float.NEGATIVE_INFINITY;
	private float dmiMin = Float.POSITIVE_INFINITY;
	private float cciMax = Float.NEGATIVE_INFINITY;
	private float cciMin = Float.POSITIVE_INFINITY;
	private float psyMax = Float.NEGATIVE_INFINITY;
	private float psyMin = Float.POSITIVE_INFINITY;
	private float rocMax = Float.NEGATIVE_INFINITY;
	private float rocMin = Float.POSITIVE_INFINITY;
	private float seriesMax = Float.NEGATIVE_INFINITY;
	private float seriesMin = Float.POSITIVE_INFINITY;
	private float seriesMax2 = Float.NEGATIVE_INFINITY;
	private float seriesMin2 = Float.POSITIVE_INFINITY;
	private float slowKdMax = Float.NEGATIVE_INFINITY;
	private float slowKdMin = Float.POSITIVE_INFINITY;
	private float crMax = Float.NEGATIVE_INFINITY;
	private float crMax2 = Float.POSITIVE_INFINITY;
	private float cclMax = 0;
	private float cclMax2 = 0;
	private float seriesMax3 = Float.NEGATIVE_INFINITY;
	private float seriesMin3 = Float.POSITIVE_INFINITY;
	private float arbrMax = Float.NEGATIVE_INFINITY;
	private float arbrMax2 = Float.POSITIVE_INFINITY;
	private float srdmMax = Float.NEGATIVE_INFINITY;
	private float srdmMin = Float.POSITIVE_INFINITY;
	private float seriesMax4 = Float.NEGATIVE_INFINITY;
	private float seriesMin4 = Float.POSITIVE_INFINITY;
	private float minShort = Float.NEGATIVE_INFINITY;
	private float maxShort = Float.POSITIVE_INFINITY;
	private float dpoMax = Float.NEGATIVE_INFINITY;
	private float dpoMax2 = Float.POSITIVE_INFINITY;
	private float maxValueU = Float.NEGATIVE_INFINITY;
	private float miMax = Float.POSITIVE_INFINITY;
	private float asiMax = Float.NEGATIVE_INFINITY;
	private float asiMax2 = Float.POSITIVE_INFINITY;
	private float dmaMax = Float.NEGATIVE_INFINITY;
	private float bollCycle = Float.POSITIVE_INFINITY;
	private float adtmMax = Float.NEGATIVE_INFINITY;
	private float adtmMax2 = Float.POSITIVE_INFINITY;
	private float topMargin =0.55f;
	private float chartHeight = 0.73f;
	private float macdSignal = 0.03f;
	private float macdSuffix = 0.04f;
	private float chartHeight2 = 0.52f;
	private float firstLineRatio = 0.655f;
	private float bbiCycle = 0.856f;
	private float bbiSuffix = 0.904f;
	private float barWidth2 = 0;
	public float chartTop = 0;
	private boolean hasSubChart = true;
	private float kdjCycleK = 0.025f; //上方留白比例
	private float altHeight = 0.03f;
	private float bottomMarginRatio = 0.03f;
	private float baseHeight =0.04f;
	public float biasSuffix = 0;
	private float marginRatioE = 0.03f;
	public float scale = 0;
	public float chartWidth = 0;
	public float dmiSuffix = 0;
	private float leftOffset = 0;
	private int startIndex = 0;
	/** K线绘制的辅助类*/
	private KLineCalculator indexHelper = new KLineCalculator();
	private float barSpacing = 0;
	private float gridStrokeWidth = 3.5f;
	private int firstIndex = 0;
	float[] labelValues = null;
	float firstTick = 0;
	float lastTick = 0;
	int pointCount = 0;
	private boolean alternateColorEnabled = false;
	private boolean isLandscape = false;
	private float ddiSuffix = 0;
	private float labelOffsetB = 0;
	float highY = 0;
	float lowY = 0;
	float lineWidthScale = 5.0f;
	public float boundA = -1;
	public float boundB = -1;
	public float bbiPeriodA = -1;
	public float bbiPeriodB = -1;
	private int selectedIndex = -1;
	private String dmaCycleA = "";
	private float dmaCycleB = 0;
	private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	private boolean compactMode = false;
	public ArrayList<ConditionListResTBean> conditionList = new ArrayList<ConditionListResTBean>();
	public ArrayList<ConditionListResTBean> conditionList2 = new ArrayList<ConditionListResTBean>();
	public ArrayList<TradeOrder> envSuffix = new ArrayList<TradeOrder>();
	
	/**
	 * Shows a different tip while a touch or zoom gesture is under way. Both use duration 2000.
	 */
	private void showDrawLineTip() {
		if (chartView.isTouching()||chartView.isZooming2()) {
			showMessage(context.getResources().getString(R.string.drawLinePriceTip2), 2000);
		} else {
			showMessage(context.getResources().getString(R.string.drawLinePriceTip), 2000);
		}
	}
	/**
	 * Plots the first series as bars from a baseline, then draws both series as lines.
	 * chartAttributes needs at least two entries, because get(1) is read before the null check.
	 */
	public void drawShortIndicator(ArrayList<ArrayList<ChartAttribute>> chartAttributes){
		PooledPaint paint = PooledPaint.obtain();
		paint.setAntiAlias(false);
		if (strokeWidth != 0) {
			paint.setStrokeWidth(strokeWidth);
			paint.setAntiAlias(true);
		}
		ArrayList<ChartAttribute> attributes = chartAttributes.get(0);
		ArrayList<ChartAttribute> attributes1 = chartAttributes.get(1);
		// Reset the range so a missing series cannot reuse the range from the last frame.
		minShort = Float.NEGATIVE_INFINITY;
		maxShort = Float.POSITIVE_INFINITY;
		if (attributes!=null&&attributes1!=null) {
			float[] floats = ChartMath.multiValueRange(chartAttributes, 
					totalCount, visibleCount, dataCount);
			minShort = floats[0];
			maxShort = floats[1];
		}
		// No visible value was found, so there is no range to scale to and nothing is drawn.
		if (minShort==Float.NEGATIVE_INFINITY||maxShort==Float.POSITIVE_INFINITY) {
			return;
		}
		float[] floats2 = ChartMath.valueRange(attributes, totalCount, visibleCount, dataCount);
		float seriesHigh = floats2[0];
		float seriesLow = floats2[1];
		if (minShort!=Float.NEGATIVE_INFINITY&&maxShort!=Float.POSITIVE_INFINITY) {
			drawLabels(minShort, maxShort, 2);
			// 柱线的基准线：全为正时在底部，跨零时在零轴，全为负时在顶部
			float baseY;
			if (seriesLow>=0) {
				baseY = chartTop+scale;
			} else if (!(seriesHigh<=0)){
				baseY = valueToY2(0, minShort, maxShort);
			} else {
				baseY = chartTop+(hasSubChart?chartHeight+altHeight:topMargin+baseHeight)*scale;
			}
			// Bars past dataCount are left out. For example, with size 500, totalCount 500,
			// dataCount 480 and visibleCount 60, endIndex is 480 and drawing starts at 420.
			int endIndex = attributes.size()-(totalCount-dataCount);
			int index = endIndex >= visibleCount? endIndex - visibleCount:0;
			while(index < endIndex) {
				ChartAttribute attribute = attributes.get(index);
				float value = attribute.getValue();
				float y = valueToY2(value, minShort, maxShort);
				// Positive values take fallColor. Zero and negative values take downColor.
				if (value>0) {
					paint.setColor(fallColor);
				}else {
					paint.setColor(downColor);
				}
				// A flat series has no bar height, so only its lines are drawn.
				if (seriesHigh!=seriesLow) {
					// firstIndex can be negative when there are fewer bars than slots, and that
					// shifts the bars to the right. With dataCount 30 and visibleCount 75,
					// firstIndex is -45, so index 0 lands in slot 45.
					float x = leftOffset + (barWidth2 / 2.0f + (barWidth2 + barSpacing) * (index-firstIndex));
					canvas.drawLine(x,y,x,baseY,paint);
				}
				index+=1;
			}
			paint.setColor(KLineDrawer.colorWhite);
			drawLinePath(attributes, minShort, maxShort, 2, paint);
			paint.setColor(KLineDrawer.colorYellow);
			drawLinePath(attributes1, minShort, maxShort, 2, paint);
			drawIndicator("SHORT",chartAttributes,null);
			paint.recycle();
			return;
		}
		drawIndicator("SHORT",chartAttributes,null);
	}
	
	/**
	 * The two values from multiValueRange are passed to drawSeries in the order they are returned.
	 */
	public void drawSlowKd(ArrayList<ArrayList<ChartAttribute>> chartAttributes){
		slowKdMax = Float.NEGATIVE_INFINITY;
		slowKdMin = Float.POSITIVE_INFINITY;
		float[] floats = ChartMath.multiValueRange(chartAttributes, 
				totalCount, visibleCount, dataCount);
		slowKdMax = floats[0];
		slowKdMin = floats[1];
		drawSeries(chartAttributes, slowKdMax, slowKdMin, 2, "SLOWKD", true, null);
	}
	public void drawSrdm(ArrayList<ArrayList<ChartAttribute>> chartAttributes){
		srdmMax = Float.NEGATIVE_INFINITY;
		srdmMin = Float.POSITIVE_INFINITY;
		float[] floats = ChartMath.multiValueRange(chartAttributes, 
				totalCount, visibleCount, dataCount);
		srdmMax = floats[0];
		srdmMin = floats[1];
		// Stop when no visible SRDM value set the range.
		if (srdmMax==Float.NEGATIVE_INFINITY||srdmMin==Float.POSITIVE_INFINITY) {
			return;
		}
		drawSeries(chartAttributes, srdmMax, srdmMin, 2, "SRDM", true, null);
	}
	
	public void drawVolumeRatio(ArrayList<ArrayList<ChartAttribute>> chartAttributes){
		float[] floats = ChartMath.multiValueRange(chartAttributes, 
				totalCount, visibleCount, dataCount);
		minValueE = floats[0];
		minValueF = floats[1];
		drawSeries(chartAttributes, minValueE, minValueF, 1, "VR", true, null);
	}
	
	public void drawWilliamsR(ArrayList<ArrayList<ChartAttribute>> chartAttributes) {
		wrMax = Float.NEGATIVE_INFINITY;
		wrMin = Float.POSITIVE_INFINITY;
		float[] floats = ChartMath.multiValueRange(chartAttributes, 
				totalCount, visibleCount, dataCount);
		wrMax = floats[0];
		wrMin = floats[1];
		drawSeries(chartAttributes, wrMax, wrMin, 2, "WR", true, null);
	}
	
    /**
     * Sets up all layout for one frame and must run before any draw method. Many derived values
     * depend on the order of the steps, such as firstIndex, which needs visibleCount first.
     */
    public void configure(Context context,Canvas canvas,
            DisplayMetrics displayMetrics,float canUseHeight,
            float barWidth,float height,float top,float chartHeightRatio,int dataCount,
            float barWidth2,float spacing,ArrayList<KLineBean> klineBeans,QuoteBean quote,
            int periodType,int decimalPlaces,boolean hasSubChart,Handler handler,KLineView chartView,
            boolean isLandscape,boolean useThinLines,boolean allowOffset,boolean fillFall, boolean fillRise,boolean displayMode) {	
    	this.chartView = chartView;
    	this.handler = handler;
    	this.displayMetrics = displayMetrics;
    	this.context = context;
        this.canvas = canvas;
        this.paddingTop = canUseHeight;
        this.barWidth = barWidth;
        this.paddingBottom = displayMetrics.heightPixels;
        this.gridSpacing = displayMetrics.widthPixels;
        this.topMargin = top;
        this.chartHeight = chartHeightRatio;
        // In landscape, the top ratio is reduced by macdSignal when there is a sub chart and by
        // macdSuffix when there is not.
        if (hasSubChart) {
        	if (isLandscape) {
				chartHeight2 = top-macdSignal;
        	} else {
				chartHeight2 = top;
        	}
		} else {
			if (isLandscape) {
				chartHeight2 = top-macdSuffix;
			} else {
				chartHeight2 = top;
			}
		}
        this.useThinLines = useThinLines;
        this.allowOffset = allowOffset;
        this.fillFall = fillFall;
        this.fillRise = fillRise;
        this.hasSubChart = hasSubChart;
        if (hasSubChart) {
			if (displayMode) {
				kdjCycleK = 0.05f;
			} else {
				kdjCycleK = 0.025f;
			}
			marginRatioE = 0.03f;
		} else {
			if (chartView.isInitialized()) {
				kdjCycleK = 0.01f;
			} else {
				kdjCycleK = 0.08f;
			}
			marginRatioE = 0.04f;
		}
        if (hasSubChart) {
        	// This is the midpoint between the top line and the bottom of the main chart. With a
        	// chart ratio of 0.73, a top of 0.55 and altHeight 0.03, it gives (0.73 - 0.58) * 0.5
        	// + 0.58 = 0.655.
        	firstLineRatio =  (chartHeightRatio - top - altHeight) * 0.5f + (top + altHeight);
        	bbiCycle = AppUtils.scaleAndOffset(1 - chartHeightRatio, bottomMarginRatio, 0.4f, chartHeightRatio + bottomMarginRatio);
        	bbiSuffix = AppUtils.scaleAndOffset(1 - chartHeightRatio, bottomMarginRatio, 0.6f, chartHeightRatio + bottomMarginRatio);
		} else {
			firstLineRatio =  (chartHeightRatio - top - baseHeight) * 0.5f + (top + baseHeight);
			bbiCycle = AppUtils.scaleAndOffset(1 - top, baseHeight, 0.4f, top + baseHeight);
			bbiSuffix = AppUtils.scaleAndOffset(1 - top, baseHeight, 0.6f, top + baseHeight);
		}
        this.barWidth2 = barWidth2;
        this.barSpacing = spacing;
        // chartTop and biasSuffix are the top and bottom margins, and scale is the drawable height
        // between them. With canUseHeight 1000, height 1, kdjCycleK 0.025 and marginRatioE 0.03,
        // that gives 25, 30 and 945.
        this.chartTop = kdjCycleK * canUseHeight;
        biasSuffix = marginRatioE * canUseHeight;
        scale = canUseHeight*height-chartTop-biasSuffix;
        leftOffset = 0;
        dmiSuffix = barWidth - leftOffset;
        // Only a single chart without offset is narrowed to 91% of the width.
        if (hasSubChart||allowOffset) {
        	chartWidth = dmiSuffix;
		} else {
			chartWidth = dmiSuffix*narrowWidthRatio;
		}
        
        this.klineBeans = klineBeans;
		// These sizes scale from the larger screen side over 480, and the three text sizes are
		// floored at 7. On a 1080x1920 screen the factor is 4, which gives text sizes 40, 36 and
		// 32, axisPadding 56, candleWidth 64, highlightWidth 72 and cursorWidth 168.
		textSize = Math.max((int)((!(paddingBottom>gridSpacing)?gridSpacing:paddingBottom)/480.0f*10.0f),7);
		textSize2 = Math.max((int)((!(paddingBottom>gridSpacing)?gridSpacing:paddingBottom)/480.0f*9.0f),7);
		defaultTextSize = Math.max((int)((!(paddingBottom>gridSpacing)?gridSpacing:paddingBottom)/480.0f*8.0f),7);
		axisPadding = (int)((!(paddingBottom>gridSpacing)?gridSpacing:paddingBottom)/480.0f*14.0f);
		candleWidth = (int)((!(paddingBottom>gridSpacing)?gridSpacing:paddingBottom)/480.0f*16.0f);
		highlightWidth = (int)((!(paddingBottom>gridSpacing)?gridSpacing:paddingBottom)/480.0f*18.0f);
		cursorWidth = (int)((!(paddingBottom>gridSpacing)?gridSpacing:paddingBottom)/480.0f*42.0f);
        indexHelper.setKlines((List) klineBeans);
        this.periodType = periodType;
        // This is the number of bar slots that fit. For example, 900 px left after
        // defaultBarWidth, divided by a barWidth2 plus spacing of 12, gives 75.
        this.visibleCount = Math.round((chartWidth-KLineView.defaultBarWidth)/(barWidth2+spacing));
        this.dataCount = dataCount;
        // A null list keeps the previous totalCount.
        if (klineBeans!=null) {
        	this.totalCount = klineBeans.size();
        }
        // startIndex is clamped at zero, but firstIndex is not, because the x formulas rely on its
        // negative value.
        startIndex = dataCount-visibleCount>0?dataCount-visibleCount:0;
        firstIndex = (dataCount - visibleCount);
        this.decimalPlaces = decimalPlaces;
        this.quote = quote;
		if (quote!=null) {
			if (quote.getPreSettlePrice()!=0) {
				quote.getPreSettlePrice();
			}else {
				quote.getPreClosePrice();
			}
		}
        alternateColorEnabled = false;
        this.isLandscape = isLandscape;
    	// The grid stroke scales with screen density and never drops below 1. At 480 dpi it is
    	// 2.625, and at 160 dpi it would be 0.875, which is raised to 1.
    	gridStrokeWidth = (DeviceInfo2.displayMetrics.densityDpi/640.0f) *3.5f;
    	if (gridStrokeWidth < 1) {
			gridStrokeWidth = 1;
		}
    	
    	lineWidthScale = displayMetrics.density*5;
    	
    	ddiSuffix = 0.15f*canUseHeight;
    	dashOffset = canUseHeight*0.002f;
    	labelOffsetB = 1;
    }

	/**
	 * Draws short horizontal marks at the upper and lower price limits, but only for limits that
	 * fall inside the visible price range.
	 */
	public void drawQuoteLines(QuoteBean quoteBean,float maxValue,float minValue,boolean flag) {
		if (quoteBean == null) {
			return;
		}
		PooledPaint paint = PooledPaint.obtain();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		if(strokeWidth!= 0) {
			paint.setStrokeWidth(strokeWidth);
		}
		// This value is at least 12 px. At density 3 it is 9, which becomes 12.
		float lineInset = 3*displayMetrics.density < 12?12:3*displayMetrics.density;
		float upperPrice = quoteBean.getHighLimit();
		float lowerPrice = quoteBean.getLowLimit();
		// When both limits are zero there are no limit prices to mark.
		if (upperPrice==0&&lowerPrice==0) return;
		float upperY = valueToY(upperPrice, maxValue, minValue);
		float lowerY = valueToY(lowerPrice, maxValue, minValue);
		float topY = valueToY(maxValue, maxValue, minValue);
		float bottomY = valueToY(minValue, maxValue, minValue);
		// The mark ends at the right edge of the chart and is 50 - lineInset px long.
		float startX = chartWidth-50.0f+lineInset;
		if (flag) {
			paint.setColor(textColorH);
		}else {
			paint.setColor(downColor2);
		}
		// When the chart is flipped, topY is below bottomY, so the range test is reversed.
		if (!chartView.isFlipped()&&upperY>=topY&&upperY<=bottomY||chartView.isFlipped()&&upperY>=bottomY&&upperY<=topY) {
			canvas.drawLine(startX, upperY, chartWidth, upperY, paint);
		}
		if (!chartView.isFlipped()&&lowerY>=topY&&lowerY<=bottomY||chartView.isFlipped()&&lowerY>=bottomY&&lowerY<=topY) {
			canvas.drawLine(startX, lowerY, chartWidth, lowerY, paint);
		}
		paint.recycle();
	}


	/**
	 * The order is boundA, bbiPeriodA, boundB, bbiPeriodB, and callers read the values by index.
	 */
	public float[] getBounds() {
		return new float[] {boundA,bbiPeriodA,boundB,bbiPeriodB};
	}

}
