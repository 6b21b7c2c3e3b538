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
import com.dorrazo.advanced.drawchart.kline.model.CheckedAttribute;
import app.common.log.AppLogger;
import app.init.AppInitializer;
import android.graphics.PointF;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.drawchart.kline.model.ClipAttribute;
import com.dorrazo.advanced.drawchart.kline.model.CursorAttribute;
import com.dorrazo.advanced.drawchart.kline.model.FillAttribute;
import com.dorrazo.advanced.drawchart.kline.model.HoverAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LabelAttribute;
import com.dorrazo.advanced.drawchart.kline.model.RuleFlags;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Rect;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.drawchart.kline.model.StrokeAttribute;
import com.dorrazo.advanced.drawchart.kline.model.TextAttribute;
import java.util.Iterator;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import com.dorrazo.advanced.drawchart.kline.model.EmptyAttribute;
import com.dorrazo.advanced.drawchart.kline.model.MarkerAttribute;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import com.dorrazo.advanced.drawchart.kline.model.RectAttribute;
import com.dorrazo.advanced.drawchart.kline.model.DashAttribute;
import com.dorrazo.advanced.drawchart.kline.model.FocusAttribute;
import com.dorrazo.advanced.drawchart.kline.model.GridAttribute;
import com.dorrazo.advanced.trading.TradeDataManager;
import android.graphics.Typeface;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.drawchart.kline.model.ShadowAttribute;
import com.dorrazo.advanced.drawchart.kline.model.TickAttribute;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.model.BoxAttribute;
import com.dorrazo.advanced.drawchart.kline.model.HiddenAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ScaleAttribute;
import android.os.Bundle;
import android.os.Message;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.trading.TradeCache;
import java.util.Collections;
import android.text.TextUtils;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.drawchart.kline.model.PaddingAttribute;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import java.math.BigDecimal;
import android.graphics.Color;
import app.fx.config.FxConfig;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.communication.market.struct.MarketBean;
import com.dorrazo.advanced.drawchart.kline.model.ActiveAttribute;
import java.util.LinkedHashMap;
import com.dorrazo.advanced.drawchart.kline.model.MaskAttribute;
import com.dorrazo.advanced.drawchart.kline.model.PairAttribute;
import com.dorrazo.advanced.drawchart.kline.model.SelectedAttribute;
import com.dorrazo.advanced.drawchart.kline.model.BorderAttribute;
import com.dorrazo.advanced.drawchart.kline.model.PointAttribute;
import com.dorrazo.advanced.drawchart.kline.model.RangeAttribute;
import android.text.TextPaint;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;
import com.dorrazo.advanced.drawchart.kline.model.LineAttribute;
import com.dorrazo.advanced.drawchart.kline.model.OpacityAttribute;
import java.util.ListIterator;
import com.dorrazo.advanced.drawchart.kline.TitleBoardView.MsgItemStruct;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;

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
	/** 涨跌的比较基准：昨结算价，没有时为昨收盘价 */
	public float baseValue;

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
				baseValue = quote.getPreSettlePrice();
			}else {
				baseValue = quote.getPreClosePrice();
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

	/** 文字横向偏移的单位宽度 */
	public float unitWidth;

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

	private float miMin;

	public static int colorExtra3;

	public static int barColor;

	public static int fillColor2;

	public static int bandStyle;

	public static int textColor;

	public static int cyanColor;

	public static int dotDownColor;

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

	public static int accentTextColor;

	public static int labelColor2;

	public static int gridColor2;

	public static int baseLineColor;

	public static float strokeWidth2;

	public static PathEffect dashEffect;

	public static PathEffect dashEffectShort;

	/**
	 * Draws one bar per point, spanning from the previous value to the current one. Which paint a
	 * bar uses depends on lastBarType, the paint the last bar ended in. A bar changes paint only
	 * where it crosses the reference value. When dataCount is 0, only the labels are drawn.
	 */
	public void drawCurve(float yMaxValue, float yMinValue) {
        drawLabels(yMaxValue, yMinValue, 0);
        if (this.dataCount > 0) {
            PooledPaint fallPaint = PooledPaint.obtain();
            fallPaint.setAntiAlias(false);
            fallPaint.setColor(fallColor);
            boolean fall = false;
            // With fillFall set, this paint outlines the bar instead of filling it. fall then
            // selects the inset, stroke-only drawing path.
            if (fillFall) {
                fallPaint.setStyle(Paint.Style.STROKE);
                fall = true;
            } else {
                fallPaint.setStyle(Paint.Style.FILL);
            }
            float offset = 0f;
            // Sets the stroke for hollow bars. If a bar is narrower than three strokes, the
            // outline is clamped to 1 or 2 px; otherwise strokeWidth2 is used. offset is half the
            // stroke, so the outline stays inside the slot; a stroke of 3 gives an inset of 1.5 on
            // each side.
            if (strokeWidth2 != 0f) {
                if (barWidth2 < 3 * strokeWidth2) {
                    if (useThinLines || strokeWidth2 < 2) {
                        fallPaint.setStrokeWidth(1);
                        offset = 0.5f;
                    } else {
                        fallPaint.setStrokeWidth(2);
                        offset = 1f;
                    }
                } else {
                    fallPaint.setStrokeWidth(strokeWidth2);
                    offset = strokeWidth2 / 2;
                }
            }
            PooledPaint risePaint = PooledPaint.obtain();
            risePaint.setAntiAlias(false);
            risePaint.setColor(downColor);
            boolean rise = false;
            if (fillRise) {
                risePaint.setStyle(Paint.Style.STROKE);
                rise = true;
            } else {
                risePaint.setStyle(Paint.Style.FILL);
            }
            // Applies the same width rules to this paint. offset2 insets its hollow bars.
            float offset2 = 0f;
            if (strokeWidth != 0f) {
                if (barWidth2 < 3 * strokeWidth2) {
                    if (useThinLines || strokeWidth2 < 2) {
                        risePaint.setStrokeWidth(1);
                        offset2 = 0.5f;
                    } else {
                        risePaint.setStrokeWidth(2);
                        offset2 = 1f;
                    }
                } else {
                    risePaint.setStrokeWidth(strokeWidth2);
                    offset2 = strokeWidth2 / 2;
                }
            }

            // This paint is used for bars whose value equals the previous one. Its bars are never
            // inset.
            PooledPaint eqauProperty = PooledPaint.obtain();
            eqauProperty.setAntiAlias(false);
            eqauProperty.setColor(accentTextColor);
            if (strokeWidth != 0f) {
                if (barWidth2 < 3 * strokeWidth2) {
                    if (useThinLines || strokeWidth2 < 2) {
                        eqauProperty.setStrokeWidth(1);
                    } else {
                        eqauProperty.setStrokeWidth(2);
                    }
                } else {
                    eqauProperty.setStrokeWidth(strokeWidth);
                }
            }

            // 上一个bar所处的状态：0 为 fallPaint 绘制，1 为 risePaint 或 eqauProperty 绘制
            int lastBarType = -1;
            // The first bar drawn has no earlier bar to supply a reference, so its paint depends
            // only on its own direction.
            boolean currBarIsStart = true;
            // 记录的转折点值，下一根bar以它代替前两根bar的值作参考
            float lastBarEuProperty = -1;
            // When this is set, the next bar uses lastBarEuProperty as its reference instead of
            // the value two bars back. It is cleared as soon as it is read, so it affects only one
            // bar.
            boolean lastBarEuPropertyIsVisible = false;

            // Starts from 0 when all the data fits in the view, otherwise from startIndex.
            for (int i = this.dataCount < this.visibleCount ? 0 : startIndex; i < this.dataCount; i++) {
                // Index 0 has no previous value to span from, so it is never drawn.
                if (i == 0) {
                    continue;
                }
                KLineBean bean1;
                KLineBean bean2;
                // 计算Y值
                bean1 = klineBeans.get(i);
                bean2 = klineBeans.get(i - 1);
                float y1 = valueToY(bean1.getClose(), yMaxValue, yMinValue);
                float y2 = valueToY(bean2.getClose(), yMaxValue, yMinValue);

                if (currBarIsStart) {
                    // If the current value is above the previous one, the bar uses fallPaint and
                    // sets type 0. If it is below, risePaint is used; if equal, a flat bar is
                    // drawn. Both of those set type 1.
                    if (bean1.getClose() > bean2.getClose()) {
                        if (fall) {
                            // The slot's left edge is (barWidth2 + barSpacing) * (i - firstIndex).
                            // The right edge is the next slot's left edge minus barSpacing. For
                            // example, barWidth2 6, barSpacing 2 and i - firstIndex 3 give 24 to
                            // 30 before adjustX. Hollow bars are then inset by offset, giving 24.5
                            // to 29.5 for offset 0.5.
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                        }
                        lastBarType = 0;
                    } else {
                        if (bean2.getClose() > bean1.getClose()) {
                            if (rise) {
                                drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                        toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                            } else {
                                drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                            }
                        } else {
                            drawLine(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                        }
                        lastBarType = 1;
                    }
                    currBarIsStart = false;
                    continue;
                }

                float equalEuProperty;
                if (lastBarEuPropertyIsVisible) {
                    lastBarEuPropertyIsVisible = false;
                    equalEuProperty = lastBarEuProperty;
                } else {
                    // This needs i >= 2. That always holds here, because a start bar is drawn at
                    // index 1 or later before any bar reaches this point.
                    equalEuProperty = klineBeans.get(i - 2).getClose();
                }
                float equalEuPropertyY = valueToY(equalEuProperty, yMaxValue, yMinValue);

                // The last bar ended in fallPaint and the previous value is above the reference.
                if (lastBarType == 0 && bean2.getClose() > equalEuProperty) {
                    if (bean2.getClose() < bean1.getClose()) {
                        if (fall) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                        }
                        lastBarType = 0;
                        continue;
                    }
                    if (equalEuProperty <= bean1.getClose() && bean2.getClose() > bean1.getClose()) {
                        if (fall) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y2,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y1, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, fallPaint, true, !fall);
                        }
                        lastBarType = 0;
                        continue;
                    }
                    // The current value dropped below the reference, so the bar is split.
                    // fallPaint runs from the previous value down to the reference, and risePaint
                    // runs from the reference to the current value. The reference is then kept for
                    // the next bar. For example, with reference 10, previous 14 and current 8,
                    // fallPaint covers 14 to 10 and risePaint covers 10 to 8.
                    if (equalEuProperty > bean1.getClose()) {
                        // 穿过参考值：先画到参考值，再从参考值画到当前值
                        if (fall) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y2,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, equalEuPropertyY, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), equalEuPropertyY, fallPaint, true, !fall);
                        }
                        if (rise) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, equalEuPropertyY,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), equalEuPropertyY,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                        }
                        // 将转折点记录下来
                        lastBarType = 1;
                        lastBarEuProperty = equalEuProperty;
                        lastBarEuPropertyIsVisible = true;
                        continue;
                    }
                    // The current value equals the previous one, so a flat bar is drawn and the
                    // type becomes 1 at the end of the loop.
                    drawLine(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                            AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                } else if (lastBarType == 0 && bean2.getClose() < equalEuProperty) {
                    if (bean2.getClose() < bean1.getClose()) {
                        if (fall) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                        }
                        lastBarType = 0;
                        continue;
                    }
                    // This bar is drawn in two parts: one between the reference and the previous
                    // value, and one from the previous to the current value. It ends as type 1 at
                    // the bottom of the loop.
                    if (bean2.getClose() > bean1.getClose()) {
                        if (fall) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, equalEuPropertyY,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), equalEuPropertyY,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                        }
                        if (rise) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                        }
                    } else {
                        drawLine(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                    }
                } else {
                    // This branch is reached either with type 0 and the previous value exactly
                    // equal to the reference, or with type 1. In the type 0 case the bar is
                    // skipped and the state is left unchanged.
                    if (lastBarType != 1) {
                        continue;
                    }
                    if (!(bean2.getClose() < equalEuProperty)) {
                        if (bean2.getClose() > equalEuProperty) {
                            if (bean2.getClose() > bean1.getClose()) {
                                if (rise) {
                                    drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                            toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                                } else {
                                    drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                            AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                                }
                            } else {
                                // The previous value is above the reference and the current value
                                // is above the previous one. fallPaint covers current to previous,
                                // risePaint covers previous to the reference, and the type becomes
                                // 0.
                                if (bean2.getClose() < bean1.getClose()) {
                                    if (fall) {
                                        drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                                toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                                    } else {
                                        drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                                AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                                    }
                                    if (rise) {
                                        drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                                toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, equalEuPropertyY, risePaint, true, !rise);
                                    } else {
                                        drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                                AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), equalEuPropertyY, risePaint, true, !rise);
                                    }
                                    lastBarType = 0;
                                    continue;
                                }
                                drawLine(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                            }
                        } else if (bean2.getClose() > bean1.getClose()) {
                            if (rise) {
                                drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                        toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                            } else {
                                drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                            }
                        } else {
                            if (bean2.getClose() < bean1.getClose()) {
                                if (fall) {
                                    drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                            toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, y2, fallPaint, true, !fall);
                                } else {
                                    drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                            AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, fallPaint, true, !fall);
                                }
                                lastBarType = 0;
                                continue;
                            }
                            drawLine(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                        }
                    } else if (equalEuProperty >= bean1.getClose() && bean2.getClose() < bean1.getClose()) {
                        if (rise) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y1,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y2, risePaint, true, !rise);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, risePaint, true, !rise);
                        }
                    } else if (bean2.getClose() > bean1.getClose()) {
                        if (rise) {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, y2,
                                    toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y1, risePaint, true, !rise);
                        } else {
                            drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                    AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, risePaint, true, !rise);
                        }
                    } else {
                        // The current value rose above the reference, so the bar is split at the
                        // reference: fallPaint above it, risePaint below it. The reference is kept
                        // for the next bar. For example, with reference 10, previous 8 and current
                        // 13, fallPaint covers 13 to 10 and risePaint covers 10 to 8.
                        if (equalEuProperty < bean1.getClose()) {
                            // 穿过参考值：先画到参考值，再从参考值画到前一根bar
                            if (fall) {
                                drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset, y1,
                                        toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset, equalEuPropertyY, fallPaint, true, !fall);
                            } else {
                                drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y1,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), equalEuPropertyY, fallPaint, true, !fall);
                            }
                            if (rise) {
                                drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)) + offset2, equalEuPropertyY,
                                        toChartX((barWidth2 + barSpacing) * (i - firstIndex + 1) - barSpacing) - offset2, y2, risePaint, true, !rise);
                            } else {
                                drawRangeBar(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), equalEuPropertyY,
                                        AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y2, risePaint, true, !rise);
                            }
                            // 将转折点记录下来
                            lastBarType = 0;
                            lastBarEuProperty = equalEuProperty;
                            lastBarEuPropertyIsVisible = true;
                            continue;
                        }
                        drawLine(toChartX((barWidth2 + barSpacing) * (i - firstIndex)), y2,
                                AppUtils.computeInverseOffset(barWidth2 + barSpacing, i - firstIndex + 1, barSpacing, this), y1, eqauProperty);
                    }
                }
                // Every path that does not continue ends here as type 1, flat bars included.
                lastBarType = 1;
            }
            // The three pooled paints are returned once the loop finishes.
            fallPaint.recycle();
            eqauProperty.recycle();
            risePaint.recycle();
        }
    }

	/**
	 * 绘制CCI图表的刻度线及曲线
	 */
	public void drawGrid(ArrayList<ArrayList<ChartAttribute>> ret) {
		// If the range comes back as these infinities, the scale is skipped, but drawSeries still
		// runs with them.
		cciMax = Float.NEGATIVE_INFINITY;
		cciMin = Float.POSITIVE_INFINITY;
		// values[0] is the maximum and values[1] is the minimum.
		float[] values = ChartMath.multiValueRange(ret, totalCount, visibleCount, dataCount);
		cciMax = values[0];
		cciMin = values[1];
		if (cciMax != Float.NEGATIVE_INFINITY
				&& cciMin != Float.POSITIVE_INFINITY) {
			// 绘制刻度值画笔
			PooledPaint textPaint = PooledPaint.obtain();
			textPaint.setColor(labelColor2);
			textPaint.setTextSize(textSize);
			textPaint.setAntiAlias(true);
			// 绘制网格画笔
			PooledPaint gridPaint = PooledPaint.obtain();
			gridPaint.setColor(gridColor2);
			gridPaint.setAntiAlias(true);
			gridPaint.setStyle(Paint.Style.STROKE);
			gridPaint.setPathEffect(dashEffect);
			float x = 0;
			// Lines stop a tenth of a bar short of the right edge only when there is no sub chart,
			// offset is allowed and the view reports cycle ready. For example, chartWidth 500 and
			// barWidth 10 give 499.
			if (!hasSubChart && allowOffset && chartView.isCycleReadyFlag()) {
				x = chartWidth - barWidth * 0.1f;
			} else {
				x = chartWidth;
			}

			// The ±100 lines are drawn only when the range reaches past them and still contains
			// them. A range lying entirely above 100, for example, gets no 100 line.
			if (cciMax > 100 || cciMin < -100) {
				PooledPaint blackPaint = PooledPaint.obtain();
				blackPaint.setColor(baseLineColor);
				blackPaint.setStrokeWidth(gridStrokeWidth);
				blackPaint.setAntiAlias(true);
				blackPaint.setStyle(Paint.Style.STROKE);
				blackPaint.setPathEffect(dashEffectShort);
				if (cciMax > 100 && cciMin <= 100) {
					float high = valueToY2(100, cciMax, cciMin);
					// Labels are drawn at x 0, not shifted by leftOffset, using the line's y as
					// the baseline.
					canvas.drawText("100", 0, high, textPaint);
					drawLine(leftOffset + 0, valueToY2(100, cciMax, cciMin), leftOffset + x, valueToY2(100, cciMax, cciMin), blackPaint);
				}
				if (cciMin < -100 && cciMax >= -100) {
					float high = valueToY2(-100, cciMax, cciMin);
					canvas.drawText("-100", 0, high, textPaint);
					canvas.drawLine(leftOffset + 0, valueToY2(-100, cciMax, cciMin), leftOffset + x, valueToY2(-100, cciMax, cciMin), blackPaint);
					drawLine(leftOffset + 0, valueToY2(-100, cciMax, cciMin), leftOffset + x, valueToY2(-100, cciMax, cciMin), blackPaint);
				}
				blackPaint.recycle();
			}
			// The zero line uses the dashed grid paint and is drawn only when the range strictly
			// straddles 0.
			if (cciMax > 0 && cciMin < 0) {
				canvas.drawText("0", 0, valueToY2(0, cciMax, cciMin), textPaint);
				drawLine(leftOffset + 0, valueToY2(0, cciMax, cciMin), leftOffset + x, valueToY2(0, cciMax, cciMin), gridPaint);
			}

			gridPaint.recycle();
			textPaint.recycle();
		}
		// The series is drawn even when no scale lines were drawn.
		drawSeries(ret, cciMax, cciMin, 2, "CCI", false, null);
	}

    public static PathEffect dashEffect4;

    public static PathEffect dashEffect5;

    public static PathEffect dashDotEffect2;

    public static PathEffect dashDotDotEffect;

    /**
     * 绘制文本信息列表
     */
    private void drawTextItems(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                               int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }

        // Only the first element's type is checked, and every element is then cast to RuleFlags. A
        // list that mixes types fails with a ClassCastException.
        if (!(dataList.get(0) instanceof RuleFlags)) {
            return;
        }

        RuleFlags localRuleFlags1;
        float valueY;

        float defaultTextSize = this.defaultTextSize;
        // getMinLevel() is read in dp and scaled by density. For example, 12 at density 2.0 gives
        // 24 px. Zero or less keeps the default size.
        float textSize = ds.getMinLevel() > 0 ? ds.getMinLevel() * displayMetrics.density : defaultTextSize;
        paint.setTextSize(textSize);

        switch (ds.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        Paint.FontMetrics m_fm = paint.getFontMetrics();
        float e2 = 0.0F;
        // Fill modes 3 and 4 move the baseline down. ascent is negative, so descent minus ascent
        // is the full text height. For example, ascent -10 and descent 3 give 13 in mode 3 and 6.5
        // in mode 4, which puts the text below or centred on the point.
        switch (ds.getFillMode()) {
            case 0:
            case 1:
            case 2:
            default:
                e2 = 0.0F;
                break;
            case 3:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent);
                break;
            case 4:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent) / 2.0F;
        }
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));
        float rectTop;
        float rectBottom;

        // Axis 0 clips from chartTop to getBottomY(). Axis 2 with a sub chart uses its own band.
        // Every other case clips from the top margin plus altHeight or baseHeight down to
        // chartHeight, all scaled by scale.
        switch (axisType) {
            case 0:
                rectTop = chartTop;
                rectBottom = getBottomY();
                break;
            case 2:
            default:
                if (axisType == 2 && hasSubChart) {
                    rectTop = chartTop + scale * (chartHeight + bottomMarginRatio);
                    rectBottom = chartTop + scale;
                } else {
                    float i = chartTop;
                    float j = 0.0F;
                    if (hasSubChart) {
                        j = chartTop + scale * (topMargin + altHeight);
                    } else {
                        j = chartTop + scale * (topMargin + baseHeight);
                    }
                    rectTop = j;
                    rectBottom = i + chartHeight * scale;
                }
                break;
        }

        canvas.save();
        canvas.clipRect(0.0F, rectTop, chartWidth, rectBottom);

        // b is the number of list entries that line up with the loaded bars, and vi is the first
        // of those that is visible. For example, size 100, totalCount 120 and dataCount 110 give b
        // = 90. With visibleCount 30, vi = 60, and entries 60 to 89 go into slots 0 to 29.
        int b = dataList.size() - (totalCount - dataCount);
        int vi = b >= visibleCount ? b - visibleCount : 0;
        float valueX = 0.0F;

        for (int i = vi; i <= b - 1; i++) {
            localRuleFlags1 = (RuleFlags) dataList.get(i);
            valueY = localRuleFlags1.value;
            // styleCode + i must stay inside the list. An entry whose shift would point before the
            // first or past the last element is skipped.
            if (localRuleFlags1.getAnchor() && valueY != Float.NEGATIVE_INFINITY && valueY != Float.POSITIVE_INFINITY
                    && localRuleFlags1.getStyleCode() + i < dataList.size() && localRuleFlags1.getStyleCode() + i >= 0) {
                float valueX2 = i + visibleCount - b;
                // This is the x centre of the bar in this slot. For example, barWidth2 8,
                // barSpacing 2, leftOffset 5 and slot 3 give 4 + 30 + 5 = 39.
                valueX = barWidth2 / 2.0F + (barSpacing + barWidth2) * valueX2 + leftOffset;

                // Draw order 6 sets the alignment per entry from getAltColor(). Right and left
                // alignment also move the anchor half a bar to that bar's edge, and unknown codes
                // behave like 0.
                if (ds.getDrawOrder() == 6) {
                    switch (localRuleFlags1.getAltColor()) {
                        case 0:
                            paint.setTextAlign(Paint.Align.RIGHT);
                            valueX -= barWidth2 / 2.0F;
                            break;
                        case 1:
                            paint.setTextAlign(Paint.Align.CENTER);
                            break;
                        case 2:
                            paint.setTextAlign(Paint.Align.LEFT);
                            valueX += barWidth2 / 2.0F;
                            break;
                        default:
                            paint.setTextAlign(Paint.Align.RIGHT);
                            valueX -= barWidth2 / 2.0F;
                            break;
                    }
                }

                valueY = valueToCoordinate(localRuleFlags1.value, spacing, clipStart, axisType);
                // The label is shifted by getStyleCode() whole bar pitches. A negative code moves
                // it left.
                canvas.drawText(ds.getLabel(), valueX + localRuleFlags1.getStyleCode() * (barWidth2 + barSpacing), valueY + e2, paint);
            }
        }

        canvas.restore();
    }

    /**
     * 绘制数值文本
     */
    private void drawValueTexts(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                                int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }

        if (!(dataList.get(0) instanceof CursorAttribute)) {
            return;
        }

        // Nothing is drawn while fewer bars are loaded than totalCount.
        if (dataCount < totalCount) {
            return;
        }

        float valueX = 0.0F;
        float valueY = 0.0F;

        // The entry read is index dataCount - 1, so dataList must hold at least dataCount
        // elements.
        int n = dataCount - 1;

        float defaultTextSize = this.defaultTextSize;
        float textSize = ds.getMinLevel() > 0 ? ds.getMinLevel() * displayMetrics.density : defaultTextSize;
        paint.setTextSize(textSize);

        switch (ds.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        Paint.FontMetrics m_fm = paint.getFontMetrics();
        float e2 = 0.0F;
        switch (ds.getFillMode()) {
            case 0:
            case 1:
            case 2:
            default:
                e2 = 0.0F;
                break;
            case 3:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent);
                break;
            case 4:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent) / 2.0F;
        }
        // A non-negative effective precision fixes one colour for the text. Otherwise the entry's
        // own colour code is mapped below.
        boolean bb = false;
        if (ds.getEffectivePrecision() >= 0) {
            paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));
            bb = true;
        }
        int decimals = (int) ds.getOpacity(); // 小数位数

        float rectTop;
        float rectBottom;
        switch (axisType) {
            case 0:
                rectTop = chartTop;
                rectBottom = getBottomY();
                break;
            case 2:
            default:
                if (axisType == 2 && hasSubChart) {
                    rectTop = chartTop + scale * (chartHeight + bottomMarginRatio);
                    rectBottom = chartTop + scale;
                } else {
                    float i = chartTop;
                    float j = 0.0F;
                    if (hasSubChart) {
                        j = chartTop + scale * (topMargin + altHeight);
                    } else {
                        j = chartTop + scale * (topMargin + baseHeight);
                    }
                    rectTop = j;
                    rectBottom = i + chartHeight * scale;
                }
                break;
        }

        canvas.save();
        canvas.clipRect(0.0F, rectTop, chartWidth, rectBottom);
        // Here vi is the full shifted length, not a first visible index. With size equal to
        // dataCount equal to totalCount, the slot n + visibleCount - vi works out to visibleCount
        // - 1, the rightmost bar.
        int vi = dataList.size() - (totalCount - dataCount);

        CursorAttribute localCrossCursorAttribute1 = (CursorAttribute) dataList.get(n);
        if (localCrossCursorAttribute1.value == Float.NEGATIVE_INFINITY || localCrossCursorAttribute1.value == Float.POSITIVE_INFINITY) {
            // This branch returns early after canvas.save(), so it must restore here to keep the
            // canvas save count balanced.
            canvas.restore();
            return;
        }
        if (!bb) {
            paint.setColor(TradeUtils.getColorForValue(swapRedBlue(localCrossCursorAttribute1.getMode())));
        }
        String str_value = TradeUtils.formatDouble(localCrossCursorAttribute1.getPosition(), decimals);
        valueX = barWidth2 / 2.0F + (barSpacing + barWidth2) * (n + visibleCount - vi) + leftOffset;
        valueY = valueToCoordinate(localCrossCursorAttribute1.value, spacing, clipStart, axisType);
        canvas.drawText(str_value, valueX, valueY + e2, paint);

        canvas.restore();
    }

    /**
     * 绘制线段信息列表
     */
    private void drawSegments(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                              int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }
        if (!(dataList.get(0) instanceof HoverAttribute)) {
            return;
        }

        // The paint's width, style and path effect are changed here and are not reset before
        // return.
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        switch (ds.getColorIndex()) {
            // setStrokeWidth宽度(一般应该配合setSytle使用)
            case 0: // 实心线
                // Solid lines are only thickened when getDecimals() is above 1, counted in dp. For
                // example, 3 at density 2.0 gives 6 px.
                if (ds.getDecimals() > 1) {
                    paint.setStrokeWidth(ds.getDecimals() * displayMetrics.density);
                }
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
        }

        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));

        boolean bUseClip = false;
        // Only the main axis of a non-zero market index goes through clipLine. Every other axis
        // draws directly.
        if (axisType == 0 && chartView.getMarketIndex() != 0) {
            bUseClip = true;
        }

        int b = dataList.size() - (totalCount - dataCount);
        int vi = b >= visibleCount ? b - visibleCount : 0;

        // -1 marks a point that is not yet set. The first hovered entry only seeds point 1, and
        // each later one slides the pair forward.
        float valueX1 = -1.0F, valueX2 = -1.0F;
        float valueY1 = -1.0F, valueY2 = -1.0F;

        for (int i = vi; i <= b - 1; i++) {
            HoverAttribute localCrossHoverAttribute = (HoverAttribute) dataList.get(i);
            if (localCrossHoverAttribute.isHovered() && localCrossHoverAttribute.value != Float.NEGATIVE_INFINITY) {
                float valueX = barWidth2 / 2.0F + (i + visibleCount - b) * (barWidth2 + barSpacing) + leftOffset;
                // 保存点
                if (valueX1 == -1.0F && valueY1 == -1.0F) {
                    valueX1 = valueX;
                    valueY1 = valueToCoordinate(localCrossHoverAttribute.value, spacing, clipStart, axisType);
                    continue;
                }
                if (valueX2 == -1.0F && valueY2 == -1.0F) {
                    valueX2 = valueX;
                    valueY2 = valueToCoordinate(localCrossHoverAttribute.value, spacing, clipStart, axisType);
                } else {
                    valueX1 = valueX2;
                    valueY1 = valueY2;

                    valueX2 = valueX;
                    valueY2 = valueToCoordinate(localCrossHoverAttribute.value, spacing, clipStart, axisType);
                }

                // A segment is dropped when any end has a negative coordinate, for example a value
                // mapped above the top edge.
                if (valueX1 >= 0 && valueY1 >= 0 && valueX2 >= 0 && valueY2 >= 0) {
                    if (bUseClip) {
                        clipLine(valueX1, valueY1, valueX2, valueY2, paint);
                    } else {
                        canvas.drawLine(valueX1, valueY1, valueX2, valueY2, paint);
                    }
                }
            }
        }
    }

    /**
     * 绘制通道信息列表
     */
    private void drawBrokenLines(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                                 int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }
        if (!(dataList.get(0) instanceof FillAttribute)) {
            return;
        }

        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        switch (ds.getColorIndex()) {
            // setStrokeWidth宽度(一般应该配合setSytle使用)
            case 0: // 实心线
                if (ds.getDecimals() > 1) {
                    paint.setStrokeWidth(ds.getDecimals() * displayMetrics.density);
                }
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
        }

        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));

        boolean bUseClip = false;
        if (axisType == 0 && chartView.getMarketIndex() != 0) {
            bUseClip = true;
        }

        int b = dataList.size() - (totalCount - dataCount);
        int vi = b >= visibleCount ? b - visibleCount : 0;

        int lastNextIndex = b - 1;
        int seqState = 0;
        PointF segLineFrom = null;
        PointF segLineTo1 = null;
        PointF segLineTo2 = null;

        // The loop starts at 0 rather than vi, so that a group started off screen still supplies
        // its start x to a line that reaches into view.
        for (int i = 0; i <= (b - 1); i++) {
            FillAttribute localBrokenLineAttribute = (FillAttribute) dataList.get(i);
            if (localBrokenLineAttribute.value == Float.NEGATIVE_INFINITY ||
                    localBrokenLineAttribute.value == Float.POSITIVE_INFINITY) {
                continue;
            }

            // This is the same slot formula with slot = i - (b - visibleCount). It is negative for
            // entries left of the window.
            float valueX = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - (b - visibleCount)) + leftOffset;
            float valueY = 0.0F;
            float valueY1 = 0.0F;


            switch (seqState) {
                default:
                case 0: // 第一点
                    if (localBrokenLineAttribute.isVisible()) {
                        // The previous group is only drawn when the entry that closes it is
                        // visible. Its state is still reset either way.
                        if (i >= vi) {
                            // 绘制上一组的线段
                            if (segLineFrom != null && segLineTo1 != null && segLineTo2 != null) {
                                valueY1 = segLineTo2.y;
                                // The line level combines the locked entry's alpha, the start
                                // value, getOpacity() and the filled entry's radius. These are
                                // chart values, not pixels, so they are mapped after combining.
                                float tmpy = AppUtils.scaleAndOffset(segLineTo1.y, segLineFrom.y, ds.getOpacity(), valueY1);
                                valueY = valueToCoordinate(tmpy, spacing, clipStart, axisType);
                                if (bUseClip) {
                                    clipLine(segLineFrom.x, valueY, valueX, valueY, paint);
                                } else {
                                    // Without clipLine, a level outside the range from clipStart
                                    // to spacing is skipped rather than drawn off the plot.
                                    if (tmpy >= clipStart && tmpy <= spacing) {
                                        canvas.drawLine(segLineFrom.x, valueY, valueX, valueY, paint);
                                    }
                                }
                            }
                        }
                        // 到第一点
                        segLineFrom = new PointF(valueX, localBrokenLineAttribute.value);
                        segLineTo1 = null;
                        segLineTo2 = null;
                        seqState = 1;
                    }
                    break;
                case 1: // 第二点
                    if (localBrokenLineAttribute.isLocked()) {
                        // Steps 2 and 3 only move on when their flag is set, and the entries in
                        // between are ignored.
                        segLineTo1 = new PointF(valueX, localBrokenLineAttribute.getAlpha());

                        seqState = 2;
                    }
                    break;
                case 2: // 第三点
                    if (localBrokenLineAttribute.isFilled()) {
                        segLineTo2 = new PointF(valueX, localBrokenLineAttribute.getRadius());

                        seqState = 0;
                    }
                    break;
            }

            // A group still open at the end is drawn to the last entry's x. If the last entry is
            // infinite, the earlier continue skips this check, and the open group is not drawn.
            if (i == lastNextIndex) {
                // 绘制最后一条线段
                if (segLineFrom != null && segLineTo1 != null && segLineTo2 != null) {
                    valueY1 = segLineTo2.y;
                    float tmpy = AppUtils.scaleAndOffset(segLineTo1.y, segLineFrom.y, ds.getOpacity(), valueY1);
                    valueY = valueToCoordinate(tmpy, spacing, clipStart, axisType);
                    if (bUseClip) {
                        clipLine(segLineFrom.x, valueY, valueX, valueY, paint);
                    } else {
                        if (tmpy >= clipStart && tmpy <= spacing) {
                            canvas.drawLine(segLineFrom.x, valueY, valueX, valueY, paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制折线信息列表
     */
    private void drawLineSeries2(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                                 int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }
        if (!(dataList.get(0) instanceof LabelAttribute)) {
            return;
        }

        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        switch (ds.getColorIndex()) {
            // setStrokeWidth宽度(一般应该配合setSytle使用)
            case 0: // 实心线
                if (ds.getDecimals() > 1) {
                    paint.setStrokeWidth(ds.getDecimals() * displayMetrics.density);
                }
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
        }

        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setStrokeCap(Paint.Cap.ROUND); // 绘制出圆滑的线段
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));

        float rectTop;
        float rectBottom;
        switch (axisType) {
            case 0:
                rectTop = chartTop;
                rectBottom = getBottomY();
                break;
            case 2:
            default:
                if (axisType == 2 && hasSubChart) {
                    rectTop = chartTop + scale * (chartHeight + bottomMarginRatio);
                    rectBottom = chartTop + scale;
                } else {
                    float i = chartTop;
                    float j = 0.0F;
                    if (hasSubChart) {
                        j = chartTop + scale * (topMargin + altHeight);
                    } else {
                        j = chartTop + scale * (topMargin + baseHeight);
                    }
                    rectTop = j;
                    rectBottom = i + chartHeight * scale;
                }
                break;
        }

        canvas.save();
        canvas.clipRect(0.0F, rectTop, chartWidth, rectBottom);

        // xRange[0] and xRange[1] are used as the left and right x limits of the visible area.
        float[] xRange = chartView.getScale();

        int b = dataList.size() - (totalCount - dataCount);

        for (int i = 0; i <= (b - 1); i++) {
            LabelAttribute localLineAttribute1 = (LabelAttribute) dataList.get(i);
            if (localLineAttribute1.value == Float.NEGATIVE_INFINITY || localLineAttribute1.value == Float.POSITIVE_INFINITY
                    || localLineAttribute1.getSize() == Float.NEGATIVE_INFINITY || localLineAttribute1.getSize() == Float.POSITIVE_INFINITY) {
                continue;
            }
            if (!localLineAttribute1.isVisible()) {
                continue;
            }

            for (int j = i + 1; j <= (b - 1); j++) {
                LabelAttribute localLineAttribute2 = (LabelAttribute) dataList.get(j);
                if (localLineAttribute2.value == Float.NEGATIVE_INFINITY || localLineAttribute2.value == Float.POSITIVE_INFINITY
                        || localLineAttribute2.getSize() == Float.NEGATIVE_INFINITY || localLineAttribute2.getSize() == Float.POSITIVE_INFINITY) {
                    continue;
                }
                // The first bold finite entry after i ends the search. If none follows, i draws
                // nothing.
                if (localLineAttribute2.isBold()) {
                    float valueX1 = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i + visibleCount - b) + leftOffset;
                    float valueX2;
                    float valueY1 = valueToCoordinate(localLineAttribute1.value, spacing, clipStart, axisType);
                    float valueY2 = valueToCoordinate(localLineAttribute2.getSize(), spacing, clipStart, axisType);
                    float slope;

                    // getOpacity() picks the mode. Mode 0 trims the segment to the limits and mode
                    // 1 extends it to the right limit. Any other value draws nothing, because both
                    // x values are set to -1.
                    switch ((int) ds.getOpacity()) {
                        case 0: // 只画两点之间的线段
                            valueX2 = (barWidth2 + barSpacing) * (j - i) + valueX1;
                            // The x gap is (j - i) bar pitches with j > i, so it is non-zero
                            // whenever the pitch is.
                            slope = (valueY2 - valueY1) / (valueX2 - valueX1);
                            if (valueX1 < xRange[0] && valueX2 > xRange[0]) {
                                valueY1 = AppUtils.scaleAndOffset(xRange[0], valueX1, slope, valueY1);
                                valueX1 = xRange[0];
                            }
                            if (valueX1 < xRange[1] && valueX2 > xRange[1]) {
                                valueY2 = AppUtils.scaleAndOffset(xRange[1], valueX1, slope, valueY1);
                                valueX2 = xRange[1];
                            }
                            break;
                        case 1: // 延长到可见区域右边界
                            slope = (valueY2 - valueY1) / ((barWidth2 + barSpacing) * (j - i) + valueX1 - valueX1);
                            if (valueX1 < xRange[0]) {
                                valueY1 = AppUtils.scaleAndOffset(xRange[0], valueX1, slope, valueY1);
                                valueX1 = xRange[0];
                            }
                            valueY2 = AppUtils.scaleAndOffset(xRange[1], valueX1, slope, valueY1);
                            valueX2 = xRange[1];
                            break;
                        default:
                            valueX1 = -1.0F;
                            valueX2 = -1.0F;
                            break;
                    }
                    if (valueX1 >= 0 && valueX2 >= 0) {
                        canvas.drawLine(valueX1, valueY1, valueX2, valueY2, paint);
                    }

                    // The loop's i++ then moves past j, so the bold end entry never starts the
                    // next line.
                    i = j;
                    break;
                }
            }
        }
        canvas.restore();
    }

    /**
     * 绘制带裁剪的文本列表
     */
    private void drawTextSeries2(ArrayList<ChartAttribute> dataList, float spacing, float clipStart,
                                 int axisType, ChartStyle ds, Paint paint) {
        if (dataList.size() <= 0) {
            return;
        }
        if (!(dataList.get(0) instanceof ClipAttribute)) {
            return;
        }

        float valueY = 0.0F;

        float defaultTextSize = this.defaultTextSize;
        float textSize = ds.getMinLevel() > 0 ? ds.getMinLevel() * displayMetrics.density : defaultTextSize;
        paint.setTextSize(textSize);

        switch (ds.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        Paint.FontMetrics m_fm = paint.getFontMetrics();
        float e2 = 0.0F;
        switch (ds.getFillMode()) {
            case 0:
            case 1:
            case 2:
            default:
                e2 = 0.0F;
                break;
            case 3:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent);
                break;
            case 4:
                e2 = 0.0F - (m_fm.ascent - m_fm.descent) / 2.0F;
        }
        paint.setColor(TradeUtils.getColorForValue(ds.getEffectivePrecision()));

        float rectTop;
        float rectBottom;
        switch (axisType) {
            case 0:
                rectTop = chartTop;
                rectBottom = getBottomY();
                break;
            case 2:
            default:
                if (axisType == 2 && hasSubChart) {
                    rectTop = chartTop + scale * (chartHeight + bottomMarginRatio);
                    rectBottom = chartTop + scale;
                } else {
                    float i = chartTop;
                    float j = 0.0F;
                    if (hasSubChart) {
                        j = chartTop + scale * (topMargin + altHeight);
                    } else {
                        j = chartTop + scale * (topMargin + baseHeight);
                    }
                    rectTop = j;
                    rectBottom = i + chartHeight * scale;
                }
                break;
        }

        canvas.save();
        canvas.clipRect(0.0F, rectTop, chartWidth, rectBottom);

        int b = dataList.size() - (totalCount - dataCount);
        int vi = b >= visibleCount ? b - visibleCount : 0;
        for (int i = vi; i <= b - 1; i++) {
            ClipAttribute localClipAttribute1 = (ClipAttribute) dataList.get(i);
            // This is the slot number inside the visible window, from 0 for the leftmost bar. It
            // is used in the bar centre formula below.
            float valueX2 = i + visibleCount - b;

            if (localClipAttribute1.value == Float.NEGATIVE_INFINITY || localClipAttribute1.value == Float.POSITIVE_INFINITY) {
                continue;
            }
            if (localClipAttribute1.isClipped()) {
                valueY = valueToCoordinate(localClipAttribute1.value, spacing, clipStart, axisType);
                canvas.drawText(ds.getLabel(), barWidth2 / 2.0F + valueX2 * (barWidth2 + barSpacing) + leftOffset, valueY + e2, paint);
            }
        }

        canvas.restore();
    }

    public static int dashMode;

    public static int areaLineColor;     // 收盘价区域线颜色

    public static float areaStrokeWidth; // 区域线宽度

    public static int gradientStartColor; // 渐变起始颜色

    public static int gradientEndColor;   // 渐变结束颜色

    /**
     * 绘制标准属性类型的文本
     */
    private void drawTextSeries(ArrayList<ChartAttribute> attributes, float maxValue,
                                float minValue, int positionType, ChartStyle style, Paint paint) {
        if (attributes.size() <= 0) { // 检查是否有属性数据
            return;
        }
        if (!(attributes.get(0) instanceof StrokeAttribute)) { // 检查属性类型是否为StrokeAttribute
            return;
        }

        float textSize = defaultTextSize;
        // A positive minLevel overrides the default size and is scaled by density, so it is read
        // as dp.
        if (style.getMinLevel() > 0) {
            textSize = style.getMinLevel() * displayMetrics.density;
        }
        paint.setTextSize(textSize);

        switch (style.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
        }

        float textHeight = 0.0F;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Fill modes 3 and 4 push the baseline down by a full or half text height. All other modes
        // draw with the baseline at the value.
        switch (style.getFillMode()) {
            case 0:
                textHeight = 0.0F;
                break;
            case 1:
                textHeight = 0.0F;
                break;
            case 2:
                textHeight = 0.0F;
                break;
            case 3:
                textHeight = fontMetrics.descent - fontMetrics.ascent;
                break;
            case 4:
                textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2.0F;
                break;
        }

        boolean bSetColor = false;
        // A non-negative precision fixes one color for every label; otherwise each item supplies
        // its own color through swapRedBlue.
        if (style.getEffectivePrecision() >= 0) {
            bSetColor = true;
            paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
        }
        int width = (int) style.getOpacity();

        float drawTop;
        float drawBottom;
        // The clip band depends on the position type. Type 0 is the main area. Type 2 with a sub
        // chart is the band from (chartHeight + bottomMarginRatio) to 1.0 of scale. Everything
        // else uses the lower main-chart band.
        if (positionType == 0) {
            drawTop = chartTop;
            drawBottom = getBottomY();
        } else if (positionType == 2 && hasSubChart) {
            drawTop = (chartHeight + bottomMarginRatio) * scale + chartTop;
            drawBottom = scale + chartTop;
        } else {
            float h = (!hasSubChart) ? baseHeight : altHeight;
            drawTop = (h + topMargin) * scale + chartTop;
            drawBottom = (chartHeight * scale) + chartTop;
        }
        // Each save is paired with the restore after the loop, so the clip applies only to this
        // series.
        canvas.save();
        canvas.clipRect(0.0F, drawTop, chartWidth, drawBottom);

        // Drops the trailing items beyond the data count. Example: 120 items, totalCount 100,
        // dataCount 100 gives end 120; with visibleCount 50 drawing starts at 70. The start is
        // clamped at 0 when fewer items exist.
        int end = attributes.size() - (totalCount - dataCount);
        int i = end - visibleCount >= 0 ? end - visibleCount : 0;

        for (; i <= end - 1; i++) {
            StrokeAttribute attr = (StrokeAttribute) attributes.get(i);
            float value = attr.value;
            if (!attr.isVisible() || Float.NEGATIVE_INFINITY == value || Float.POSITIVE_INFINITY == value
                    || i + attr.getStyle() >= attributes.size() || i + attr.getStyle() < 0) {
                continue;
            }

            if (!bSetColor) {
                paint.setColor(TradeUtils.getColorForValue(swapRedBlue(attr.getColor())));
            }

            // The text is getWidth formatted with the opacity value as decimal places, while the y
            // position comes from value.
            String formattedValue = TradeUtils.formatDouble(attr.getWidth(), width);
            // Maps item end-1 to the rightmost slot, visibleCount-1. Example: barWidth2 10,
            // barSpacing 2, visibleCount 50 gives 5 + 12*49 = 593 for the last item.
            float offsetX = barWidth2 / 2.0F + (barSpacing + barWidth2) * (visibleCount + i - end);
            float x = leftOffset + offsetX;
            float y = valueToCoordinate(attr.value, maxValue, minValue, positionType);
            float offsetStyle = attr.getStyle();
            x = (1.0F * (barWidth2 + barSpacing) * offsetStyle + x);
            canvas.drawText(formattedValue, x, y + textHeight, paint);
        }
        canvas.restore();
    }

    public void drawBiasLine(ArrayList<ArrayList<ChartAttribute>> attributeLists) {
        biasMax = Float.NEGATIVE_INFINITY;
        biasMin = Float.POSITIVE_INFINITY;

        // 计算 BIAS 的最大和最小值
        float[] extremes = ChartMath.multiValueRange(attributeLists, totalCount, visibleCount, dataCount);
        biasMax = extremes[0];
        biasMin = extremes[1];

        float high = biasMax;
        float low = biasMin;

        // Infinite extremes mean no finite BIAS value in view. The zero line is skipped, but the
        // series call still runs.
        if (high != Float.NEGATIVE_INFINITY && low != Float.POSITIVE_INFINITY) {
            // 初始化画笔
            PooledPaint linePaint = PooledPaint.obtain();
            linePaint.setColor(baseLineColor);
            linePaint.setStrokeWidth(gridStrokeWidth);
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setPathEffect(dashEffectShort);

            // 右侧边界，必要时留出偏移
            float right = chartWidth;
            // Only on a single chart with offset enabled and the cycle ready is the right end
            // pulled in by a tenth of a bar.
            if (!hasSubChart && allowOffset && chartView.isCycleReadyFlag()) {
                right -= barWidth * 0.1f;
            }
            // 绘制零轴基准线
            if (high > 0.0F && low < 0.0F) {
                drawLine(
                        leftOffset + 0.0F,
                        valueToY2(0.0F, high, low),
                        leftOffset + right,
                        valueToY2(0.0F, high, low),
                        linePaint
                );
            }
            // Pooled paints must be recycled after use so they can be obtained again.
            linePaint.recycle();
        }

        // 调用绘图方法，绘制BIAS线条
        drawSeries(attributeLists, biasMax, biasMin, 2, "BIAS", true, null);
    }

    /**
     * 绘制线段型指标（根据风格决定线型）
     */
    private void drawLineSeries3(ArrayList<ChartAttribute> attributes, float maxValue, float minValue,
                                 int positionType, ChartStyle style, Paint paint) {
        if (attributes.size() <= 0) {
            return;
        }
        if (!(attributes.get(0) instanceof TextAttribute)) {
            return;
        }

        // A non-zero strokeWidth acts only as a switch; the width applied is strokeWidth2.
        if (strokeWidth != 0.0F) {
            paint.setStrokeWidth(strokeWidth2);
        }

        int lineStyle = style.getColorIndex();
        switch (lineStyle) {
            case 0:
                // For the solid style, decimals above 1 are used as a line width in dp. The same
                // threshold decides dot drawing below.
                if (style.getDecimals() > 1) {
                    paint.setStrokeWidth(style.getDecimals() * displayMetrics.density);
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

        float drawTop;
        float drawBottom;
        if (positionType == 0) {
            drawTop = chartTop;
            drawBottom = getBottomY();
        } else if (positionType == 2 && hasSubChart) {
            drawTop = (chartHeight + bottomMarginRatio) * scale + chartTop;
            drawBottom = scale + chartTop;
        } else {
            float h = (!hasSubChart) ? baseHeight : altHeight;
            drawTop = (h + topMargin) * scale + chartTop;
            drawBottom = (chartHeight * scale) + chartTop;
        }
        canvas.save();
        canvas.clipRect(0.0F, drawTop, chartWidth, drawBottom);

        float[] scaleCoords = this.chartView.getScale();

        int baseIndex = attributes.size() - (totalCount - dataCount);
        for (int i = 0; i <= baseIndex - 1; i++) {
            TextAttribute attr1 = (TextAttribute) attributes.get(i);
            float prevValue = attr1.value;
            float prevWidth = attr1.getSize();
            if (prevValue == Float.NEGATIVE_INFINITY || prevValue == Float.POSITIVE_INFINITY
                    || prevWidth == Float.NEGATIVE_INFINITY || prevWidth == Float.POSITIVE_INFINITY
                    || !attr1.isVisible()) {
                continue;
            }

            // Pairs each start item i with the first bold item at or after it (j may equal i). The
            // segment runs from i's value to j's size. When no bold item follows, i only advances
            // by one.
            for (int j = i; j <= baseIndex - 1; j++) {
                TextAttribute attr2 = (TextAttribute) attributes.get(j);
                float currentValue = attr2.value;
                float currentWidth = attr2.getSize();
                if (currentValue == Float.NEGATIVE_INFINITY || currentValue == Float.POSITIVE_INFINITY
                        || currentWidth == Float.NEGATIVE_INFINITY || currentWidth == Float.POSITIVE_INFINITY) {
                    continue;
                }
                if (!attr2.isBold()) {
                    continue;
                }

                // x is derived from the start index i. The end is placed relative to it by (j - i
                // - alignment) bar steps.
                float offset = barWidth2 / 2.0F + (barSpacing + barWidth2) * (visibleCount + i - baseIndex);
                float left = leftOffset + offset;

                int kStyle1 = attr1.getColor();
                int kStyle2 = attr2.getAlignment();

                float startY = valueToCoordinate(prevValue, maxValue, minValue, positionType);
                float endY = valueToCoordinate(currentWidth, maxValue, minValue, positionType);
                float startX = -1.0F;
                float endX = -1.0F;

                // Opacity 0 draws a segment clipped to the visible range. Opacity 1 draws a ray
                // extended to the range edge in its direction. Any other value leaves x at -1, so
                // nothing is drawn.
                switch ((int) style.getOpacity()) {
                    case 0:
                        startX = left - (barWidth2 + barSpacing) * kStyle1;
                        endX = left + (barWidth2 + barSpacing) * (j - i - kStyle2);
                        if (startX != endX || prevValue != currentWidth) {
                            float slope = (endY - startY) / (endX - startX);
                            // When a segment crosses the left visible edge, its start is moved
                            // onto the edge with Y interpolated by slope.
                            if (startX < scaleCoords[0] && endX > scaleCoords[0]) {
                                startY = AppUtils.scaleAndOffset(scaleCoords[0], startX, slope, startY);
                                startX = scaleCoords[0];
                            }
                            if (startX < scaleCoords[1] && endX > scaleCoords[1]) {
                                endY = AppUtils.scaleAndOffset(scaleCoords[1], startX, slope, startY);
                                endX = scaleCoords[1];
                            }
                        }
                        break;

                    case 1:
                        startX = left - kStyle1 * (barWidth2 + barSpacing);
                        endX = left + (barWidth2 + barSpacing) * (j - i - kStyle2);
                        if (startX != endX) {
                            float slope = (endY - startY) / (endX - startX);
                            // A ray pointing right is extended to the right edge scaleCoords[1]. A
                            // ray pointing left is extended to the left edge scaleCoords[0]. Y is
                            // moved along the same slope in both cases.
                            if (startX < endX) {
                                if (startX < scaleCoords[0]) {
                                    startY = AppUtils.scaleAndOffset(scaleCoords[0], startX, slope, startY);
                                    startX = scaleCoords[0];
                                }
                                endY = AppUtils.scaleAndOffset(scaleCoords[1], startX, slope, startY);
                                endX = scaleCoords[1];
                            } else if (startX > scaleCoords[0]) {
                                endY = AppUtils.scaleAndOffset(scaleCoords[0], startX, slope, startY);
                                endX = scaleCoords[0];
                            }
                        }
                        break;
                }

                // The -1 initial coordinates, or any negative x, suppress drawing.
                if (startX >= 0.0F && endX >= 0.0F) {
                    // A zero-length segment with a width above 1 is drawn as a round-capped dot.
                    if (startX == endX && prevValue == currentWidth && style.getDecimals() > 1) {
                        canvas.drawPoint(startX, startY, paint);
                    } else {
                        canvas.drawLine(startX, startY, endX, endY, paint);
                    }
                }
                // 从本段终点之后继续查找下一段
                i = j;
                break;
            }
        }
        canvas.restore();
    }

    /**
     * 绘制最高价/最低价标签
     */
    public void drawExtremeLabels(float maxValue, float minValue) {
        int windowHalf;
        // Half-window is a percentage of the visible bar count with a floor of 5. Example: 200
        // visible at 10% gives 20; 40 visible gives 4, which is raised to 5.
        if (visibleCount * AppConstants.extremeLabelRangePercent / 100.0F > 5.0F) {
            windowHalf = (int) (visibleCount * AppConstants.extremeLabelRangePercent / 100.0F);
        } else {
            windowHalf = 5;
        }

        // 查找最高点
        int peakIndex = -1;
        ArrayList<Integer> maxIndices = new ArrayList<Integer>();
        float highestValue;
        int first;
        int last;
        int i;

        i = startIndex;
        while (i < dataCount) {
            highestValue = Float.MIN_VALUE;
            first = Math.max(i - windowHalf, startIndex);
            last = i + windowHalf;
            int lastIndex = Math.min(last, dataCount - 1);
            for (int m = first; m <= lastIndex; m++) {
                float currentHigh = klineBeans.get(m).getHigh();
                if (highestValue < currentHigh) {
                    highestValue = currentHigh;
                    peakIndex = m;
                }
            }
            // Index i is a local peak only if it wins its own window. Strict comparison means the
            // first of equal values wins. After a hit, scanning jumps to i + windowHalf so
            // labelled peaks are spaced at least a half-window apart.
            if (peakIndex == i) {
                maxIndices.add(peakIndex);
                i = last;
            } else {
                i++;
            }
        }

        // 查找最低点
        int troughIndex = -1;
        ArrayList<Integer> minIndices = new ArrayList<Integer>();
        float lowestValue;

        i = startIndex;
        while (i < dataCount) {
            lowestValue = Float.MAX_VALUE;
            first = Math.max(i - windowHalf, startIndex);
            last = i + windowHalf;
            int lastIndex = Math.min(last, dataCount - 1);
            for (int m = first; m <= lastIndex; m++) {
                float currentLow = klineBeans.get(m).getLow();
                if (lowestValue > currentLow) {
                    lowestValue = currentLow;
                    troughIndex = m;
                }
            }
            if (troughIndex == i) {
                minIndices.add(troughIndex);
                i = last;
            } else {
                i++;
            }
        }

        PooledPaint priceLabelPaint = PooledPaint.obtain();
        priceLabelPaint.setColor(accentTextColor);
        priceLabelPaint.setTextAlign(Paint.Align.CENTER);
        priceLabelPaint.setAntiAlias(false);
        priceLabelPaint.setTextSize(defaultTextSize);

        // 绘制最高点标签
        Iterator<Integer> iterator = maxIndices.iterator();
        while (iterator.hasNext()) {
            int idx = iterator.next();
            float highValue = klineBeans.get(idx).getHigh();
            String text = TradeUtils.formatDouble(highValue, decimalPlaces);
            float x;
            float y;

            // When flipped, highs sit near the bottom. A label that would fall within 1.5 text
            // sizes of the bottom edge, or that belongs to the last bar, is drawn right-aligned
            // with an arrow beside the point instead of centred.
            if (chartView.isFlipped()) {
                if (!(chartHeight2 * scale + chartTop - valueToY(highValue, maxValue, minValue)
                        < 3.0F / 2.0F * priceLabelPaint.getTextSize())
                        && idx != dataCount - 1) {
                    priceLabelPaint.setTextAlign(Paint.Align.CENTER);
                    y = valueToY(highValue, maxValue, minValue) + priceLabelPaint.getTextSize();
                    x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                    x += leftOffset;
                } else {
                    priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
                    text = text + "<---";
                    y = valueToY(highValue, maxValue, minValue);
                    x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                    x += leftOffset;
                }
            } else if (!(valueToY(highValue, maxValue, minValue) - chartTop
                    < 3.0F / 2.0F * priceLabelPaint.getTextSize())
                    && idx != dataCount - 1) {
                priceLabelPaint.setTextAlign(Paint.Align.CENTER);
                y = valueToY(highValue, maxValue, minValue);
                x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                x += leftOffset;
            } else {
                priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
                text = text + "<---";
                y = valueToY(highValue, maxValue, minValue) + priceLabelPaint.getTextSize();
                x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                x += leftOffset;
            }

            // Market index 0 draws every label. Otherwise a label is drawn only when its baseline
            // clears the top by the text height plus descent and stays above the chart bottom.
            if (chartView.getMarketIndex() == 0) {
                canvas.drawText(text, x, y, priceLabelPaint);
            } else {
                Rect bounds = new Rect();
                priceLabelPaint.getTextBounds(text, 0, text.length(), bounds);
                // bounds.bottom is the descent below the baseline, so totalHeight is text height
                // plus descent.
                int textHeight = bounds.bottom;
                float totalHeight = bounds.height() + textHeight;

                if (!(y <= chartTop + totalHeight)
                        && y < chartTop + chartHeight2 * scale) {
                    canvas.drawText(text, x, y, priceLabelPaint);
                }
            }
        }

        // The same pooled paint is reused for lows, so color and alignment must be reset here.
        priceLabelPaint.setColor(downColor);
        priceLabelPaint.setTextAlign(Paint.Align.CENTER);

        // 绘制最低点标签
        iterator = minIndices.iterator();
        while (iterator.hasNext()) {
            int idx = iterator.next();
            float lowValue = klineBeans.get(idx).getLow();
            String text = TradeUtils.formatDouble(lowValue, decimalPlaces);
            float x;
            float y;

            if (chartView.isFlipped()) {
                // When flipped, lows sit near the top, so the top-edge test used for highs applies
                // here.
                if (!(valueToY(lowValue, maxValue, minValue) - chartTop
                        < 3.0F / 2.0F * priceLabelPaint.getTextSize())
                        && idx != dataCount - 1) {
                    priceLabelPaint.setTextAlign(Paint.Align.CENTER);
                    y = valueToY(lowValue, maxValue, minValue);
                    x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                    x += leftOffset;
                } else {
                    priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
                    text = text + "<---";
                    y = valueToY(lowValue, maxValue, minValue) + priceLabelPaint.getTextSize();
                    x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                    x += leftOffset;
                }
            } else if (!(chartHeight2 * scale + chartTop - valueToY(lowValue, maxValue, minValue)
                    < 3.0F / 2.0F * priceLabelPaint.getTextSize())
                    && idx != dataCount - 1) {
                priceLabelPaint.setTextAlign(Paint.Align.CENTER);
                y = valueToY(lowValue, maxValue, minValue) + priceLabelPaint.getTextSize();
                x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                x += leftOffset;
            } else {
                priceLabelPaint.setTextAlign(Paint.Align.RIGHT);
                text = text + "<---";
                y = valueToY(lowValue, maxValue, minValue);
                x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (idx - firstIndex);
                x += leftOffset;
            }
            if (chartView.getMarketIndex() == 0) {
                canvas.drawText(text, x, y, priceLabelPaint);
            } else {
                Rect bounds2 = new Rect();
                priceLabelPaint.getTextBounds(text, 0, text.length(), bounds2);
                int bottom = bounds2.bottom;
                float textHeight2 = bounds2.height() + bottom;

                if (!(y <= chartTop + textHeight2)
                        && y < chartTop + chartHeight2 * scale) {
                    canvas.drawText(text, x, y, priceLabelPaint);
                }
            }
        }

        priceLabelPaint.recycle();
    }

    /**
     * 绘制收盘价走势线下方的渐变填充区域
     */
    public void drawAreaFill(float high, float low) {
        // 绘制标签
        drawLabels(high, low, 0);

        // With no data, only the labels are drawn.
        if (this.dataCount > 0) {
            PooledPaint bgPaint = PooledPaint.obtain();
            bgPaint.setAntiAlias(false);
            bgPaint.setColor(areaLineColor);

            // A zero area stroke width keeps the paint's default width without anti-aliasing.
            if (areaStrokeWidth != 0.0F) {
                bgPaint.setStrokeWidth(areaStrokeWidth);
                bgPaint.setAntiAlias(true);
            }

            alternateColorEnabled = true;
            float barCenterOffset = barWidth2 / 2.0F;

            int lastVisibleIndex;
            // With at least a screen of data, the fill starts at startIndex; otherwise it starts
            // at the first bar.
            if (dataCount >= visibleCount) {
                lastVisibleIndex = startIndex;
            } else {
                lastVisibleIndex = 0;
            }

            Path fillPath = new Path();
            PooledPaint fillPaint = PooledPaint.obtain();
            fillPaint.setAntiAlias(false);
            fillPaint.setStyle(Paint.Style.FILL);
            // An alpha of 76 out of 255 is about 30%. It still scales the shader colors set below.
            fillPaint.setAlpha(76);

            float x0 = leftOffset + 0;
            float y0 = valueToY(klineBeans.get(lastVisibleIndex).getClose(), high, low);

            if (dataCount - visibleCount >= 0) {
                // 首个点的线段经 clipLine 修正起点
                ArrayList<Float> clipped = clipLine(
                        (barWidth2 + barSpacing) * (lastVisibleIndex - firstIndex) + leftOffset,
                        y0,
                        (barWidth2 + barSpacing) * (lastVisibleIndex - firstIndex) + leftOffset + barCenterOffset,
                        y0,
                        bgPaint
                );

                float startX = clipped.get(0);

                // The path begins on the bottom edge under the first point, so closing it later
                // returns along the bottom.
                fillPath.moveTo(startX, chartTop + chartHeight2 * scale);

                // 将 Y 限制在图表区域内
                float targetY = y0;
                // The first close is clamped into the chart band so the fill never leaves the plot
                // area.
                if (targetY > chartTop + chartHeight2 * scale) targetY = chartTop + chartHeight2 * scale;
                else if (targetY < chartTop) targetY = chartTop;

                fillPath.lineTo(clipped.get(0), targetY);
                fillPath.lineTo(clipped.get(2), targetY);
            } else {
                // 数据不足一屏：从首根 K 线中心开始
                fillPath.moveTo(
                        (barWidth2 + barSpacing) * (lastVisibleIndex - firstIndex) + leftOffset + barCenterOffset,
                        chartTop + chartHeight2 * scale
                );
                float startY = y0;
                if (startY > chartTop + chartHeight2 * scale) startY = chartTop + chartHeight2 * scale;
                else if (startY < chartTop + 0) startY = chartTop + 0;
                fillPath.lineTo(
                        (barWidth2 + barSpacing) * (lastVisibleIndex - firstIndex) + leftOffset + barCenterOffset,
                        startY
                );
            }

            // 底部Y
            float bottomY = chartTop + chartHeight2 * scale;

            // 最小Y坐标，用于渐变起点
            float minYForGradient = 0.0F;

            for (int i = lastVisibleIndex; i < this.dataCount - 1; i++) {
                float currentClose = klineBeans.get(i).getClose();
                float nextClose = klineBeans.get(i + 1).getClose();
                float currentLineY = valueToY(currentClose, high, low);
                float nextLineY = valueToY(nextClose, high, low);

                // Zero marks "not yet set". The smallest Y, the highest point on screen, becomes
                // the gradient's start so the gradient spans the line's actual height.
                if (minYForGradient == 0.0F) {
                    minYForGradient = currentLineY < nextLineY ? currentLineY : nextLineY;
                } else {
                    if (currentLineY < minYForGradient) {
                        minYForGradient = currentLineY;
                    }
                    if (nextLineY < minYForGradient) {
                        minYForGradient = nextLineY;
                    }
                }

                // These are the centres of bars i and i+1. Example: barWidth2 10, spacing 2,
                // firstIndex 100, i 105, leftOffset 0 gives 65 and 77.
                float startX_SegmentContext = (barWidth2 + barSpacing) * (i - firstIndex) + leftOffset + barCenterOffset;

                float closeLineX = (barWidth2 + barSpacing) * (i - firstIndex + 1) + leftOffset + barCenterOffset;

                // clipLine 会修正坐标
                ArrayList<Float> lineClip = clipLine(startX_SegmentContext, currentLineY, closeLineX, nextLineY, bgPaint);
                float clippedStartX = lineClip.get(0);
                float clippedStartY = lineClip.get(1);
                float clippedEndX = lineClip.get(2);
                float clippedEndY = lineClip.get(3);

                // 起点被修正时，先连到修正后的起点
                if (clippedStartX > startX_SegmentContext) {
                    fillPath.lineTo(clippedStartX, clippedStartY);
                }
                // 终点被修正时，先连到修正后的终点
                else if (clippedEndX < closeLineX) {
                    fillPath.lineTo(clippedEndX, clippedEndY);
                }

                // 正常的连接线
                fillPath.lineTo(closeLineX, clippedEndY);

                // 最后一段连接到底部
                if (i == this.dataCount - 2) {
                    fillPath.lineTo(closeLineX, bottomY);
                }
            }

            // 垂直渐变：从最高的走势点到底部
            this.gradientShader = new LinearGradient(
                    x0, minYForGradient,
                    x0, bottomY,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP
            );
            fillPaint.setShader(this.gradientShader);

            fillPath.close(); // 闭合路径
            this.canvas.drawPath(fillPath, fillPaint);

            fillPaint.recycle();
            bgPaint.recycle();
        }
    }

    /**
     * 将数值转换为 Y 坐标（存在副表时按副表区域计算）
     */
    private float valueToY2(float currentHigh, float maxValue, float minValue) {
        if (hasSubChart) {
            // A flat non-zero range would divide by zero below, so it is pinned at 0.88 of scale.
            if (maxValue == minValue && maxValue != 0.0F) {
                return 0.88F * scale;
            }
            if (chartView.isFlipped()) {
                // The sub chart occupies from (chartHeight + bottomMarginRatio) to 1.0 of scale.
                // Example: chartHeight 0.6 and bottomMarginRatio 0.05 give the band 0.65 to 1.0.
                // When flipped, minValue maps to the top of the band.
                currentHigh = (chartHeight + bottomMarginRatio + (1.0F - chartHeight - bottomMarginRatio)
                        * (currentHigh - minValue) / (maxValue - minValue)) * scale;
                return chartTop + currentHigh;
            } else {
                currentHigh = (chartHeight + bottomMarginRatio + (1.0F - chartHeight - bottomMarginRatio)
                        * (maxValue - currentHigh) / (maxValue - minValue)) * scale;
                return chartTop + currentHigh;
            }
        } else {
            // Without a sub chart the main price mapping applies.
            return priceToY(currentHigh, maxValue, minValue);
        }
    }

    /**
     * Draws the style's label once, at the entry with index dataCount - 1. Only lists of
     * EmptyAttribute are handled, and nothing is drawn while dataCount is below totalCount.
     */
    private void drawLabels(ArrayList<ChartAttribute> list, float maxValue, float minValue, int position,
                            ChartStyle style, Paint paint) {
        int size = list.size();
        if (size <= 0) return;
        if (!(list.get(0) instanceof EmptyAttribute)) return;
        int wholeNumber = dataCount;
        if (wholeNumber < totalCount) return;

        int right = wholeNumber - 1;
        float textSize = defaultTextSize;
        textSize = style.getMinLevel() > 0 ? style.getMinLevel() * displayMetrics.density : textSize;
        paint.setTextSize(textSize);
        // Any drawOrder outside 0 to 2 leaves the paint's current alignment in place.
        switch (style.getDrawOrder()) {
            case 0:
                paint.setTextAlign(Align.LEFT);
                break;
            case 1:
                paint.setTextAlign(Align.CENTER);
                break;
            case 2:
                paint.setTextAlign(Align.RIGHT);
                break;
        }

        float offset = 0;
        FontMetrics fontMetrics = paint.getFontMetrics();
        // Fill mode 3 moves the baseline down one full text height and mode 4 moves it down half.
        // Other modes draw with the baseline on the value.
        switch (style.getFillMode()) {
            case 3:
                offset = fontMetrics.descent - fontMetrics.ascent;
                break;
            case 4:
                offset = (fontMetrics.descent - fontMetrics.ascent) / 2;
                break;
        }
        int colorIndex = TradeUtils.getColorForValue(style.getEffectivePrecision());
        paint.setColor(colorIndex);

        // The clip band depends on position and on whether a sub chart is shown, so the label
        // cannot spill into a neighbouring pane.
        float top, bottom;
        if (position == 0) {
            top = chartTop;
            bottom = getBottomY();
        } else if (position == 2 && hasSubChart) {
            top = chartTop + (chartHeight + bottomMarginRatio) * scale;
            bottom = chartTop + scale;
        } else {
            top = chartTop + (hasSubChart ? altHeight + topMargin : baseHeight + topMargin) * scale;
            bottom = chartTop + chartHeight * scale;
        }
        canvas.save();
        canvas.clipRect(0, top, chartWidth, bottom);
        int offset2 = size - (totalCount - dataCount);
        ChartAttribute ca = (EmptyAttribute) list.get(right);
        // The canvas has already been saved, so this early return must restore it to keep save and
        // restore balanced.
        if (ca.value == Float.NEGATIVE_INFINITY || ca.value == Float.POSITIVE_INFINITY) {
            canvas.restore();
            return;
        }
        // The slot is right + visibleCount - offset2. The half bar width centres the text on the
        // bar.
        float x = barWidth2 / 2 + (barSpacing + barWidth2) * (right + visibleCount - offset2) + leftOffset;
        float y = valueToCoordinate(ca.value, maxValue, minValue, position) + offset;
        canvas.drawText(style.getLabel(), x, y, paint);
        canvas.restore();
    }

    /**
     * Draws horizontal segments. Each segment joins a marked entry to the next marked entry, at a
     * level blended from that first entry's value and a later dashed entry's size.
     */
    private void drawLineSeries(ArrayList<ChartAttribute> list, float maxValue, float minValue, int position,
                                ChartStyle style, Paint paint) {
        if (list.size() <= 0) return;
        if (!(list.get(0) instanceof MarkerAttribute)) return;
        // A nonzero strokeWidth switches the paint to strokeWidth2. Type 0 may then widen it again
        // by getDecimals() times the density.
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        int type = style.getColorIndex();
        switch (type) {
            case 0:
                if (style.getDecimals() > 1) {
                    paint.setStrokeWidth(style.getDecimals() * displayMetrics.density);
                }
                break;
            case 1:
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
            case 2:
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 3:
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 4:
                paint.setStyle(Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
        }
        paint.setAntiAlias(true);
        int colorIndex = TradeUtils.getColorForValue(style.getEffectivePrecision());
        paint.setColor(colorIndex);

        // On the main chart with a nonzero market index, segments go through clipLine instead of
        // being dropped when the level is outside minValue to maxValue.
        boolean erasable = position == 0 && chartView.getMarketIndex() != 0;
        int offset2 = list.size() - (totalCount - dataCount);
        // Index of the first visible entry. Earlier segments are tracked but not drawn.
        int offset = offset2 >= visibleCount ? offset2 - visibleCount : 0;
        PointF point1 = null, point2 = null;
        int flag = 0;
        int left = offset2 - 1;
        for (int i = 0; i <= left; i++) {
            MarkerAttribute ma = (MarkerAttribute) list.get(i);
            if (ma.value == Float.NEGATIVE_INFINITY || ma.value == Float.POSITIVE_INFINITY) {
                continue;
            }

            // The entry at offset2 - 1 lands in slot visibleCount - 1. For example, with offset2 =
            // 120 and visibleCount = 50, i = 119 is slot 49 and i = 70 is slot 0.
            float x = barWidth2 / 2 + (barSpacing + barWidth2) * (i - (offset2 - visibleCount)) + leftOffset;
            // Flag 0 waits for a marked entry, and flag 1 waits for the dashed entry that supplies
            // point2.
            switch (flag) {
                case 0:
                    if (ma.isMarked() ) {
                        if (i >= offset && point1 != null && point2 != null) {
                            // With opacity 0.5, a value of 10 and a size of 20 give 15.
                            float midPrice = point1.y * style.getOpacity() + point2.y * (1 - style.getOpacity());
                            float y = valueToCoordinate(midPrice, maxValue, minValue, position);
                            if (erasable) {
                                clipLine(point1.x, y, x, y, paint);
                            } else if (midPrice >= minValue && midPrice <= maxValue) {
                                canvas.drawLine(point1.x, y, x, y, paint);
                            }
                        }
                        point1 = new PointF(x, ma.value);
                        point2 = null;
                        flag = 1;
                    }
                    break;
                case 1:
                    if (ma.isDashed()) {
                        point2 = new PointF(x, ma.getSize());
                        flag = 0;
                    }
                    break;
            }

            // The last entry closes any open segment, so the final level reaches the right-most
            // drawn x.
            if (i == left && point1 != null && point2 != null) {
                float midPrice = point1.y * style.getOpacity() + point2.y * (1 - style.getOpacity());
                float y = valueToCoordinate(midPrice, maxValue, minValue, position);

                if (erasable) {
                    clipLine(point1.x, y, x, y, paint);
                } else if (midPrice >= minValue && midPrice <= maxValue) {

                    canvas.drawLine(point1.x, y, x, y, paint);
                }
            }
        }
    }

    // 各种表示线形的ID
    public static PathEffect dashDotEffect;

    // 按指标样式类型绘制一条指标数据
    private void drawSeries2(ArrayList<ChartAttribute> results, float max, float min, int valueIndex, ChartStyle style,
            Paint pen) {
        // results holds one entry per bar. valueIndex picks the axis mapping: 0 uses valueToY, 1
        // uses priceToY and 2 uses valueToY2. Width, style, path effect and colour set here stay
        // on the caller's pen after return. Unknown type codes draw nothing.
        switch (style.getTypeCode()) {
            case 0:
            case 8:
            case 9:
            case 10: {
                // The first four slots of points are kept for the lead-in segment. pointIndex
                // drops to 0 whenever that segment is not written into points.
                int pointIndex = 4;
                int i = 0;
                if (results.size() > 0) {
                    // A non-zero strokeWidth switches the line to strokeWidth2.
                    if (strokeWidth != 0.0F) {
                        pen.setStrokeWidth(strokeWidth2);
                    }
                    boolean drawDots;// 是否按点（椭圆）绘制
                    // colorIndex picks the pattern: 1 to 4 are dash styles, 5 is outlined dots, 6
                    // is filled dots, and anything else is a plain line.
                    switch (style.getColorIndex()) {
                        case 0:
                            // For solid lines, decimals above 1 is read as a width in dp and
                            // overrides the width set above. For example, 3 at density 2 gives 6
                            // px.
                            if (style.getDecimals() > 1) {
                                pen.setStrokeWidth(style.getDecimals() * displayMetrics.density);
                            }
                            drawDots = false;
                            break;
                        case 1:
                            pen.setStyle(Paint.Style.STROKE);
                            pen.setPathEffect(dashEffect);
                            drawDots = false;
                            break;
                        case 2:
                            pen.setStyle(Paint.Style.STROKE);
                            pen.setPathEffect(dashEffect5);
                            drawDots = false;
                            break;
                        case 3:
                            pen.setStyle(Paint.Style.STROKE);
                            pen.setPathEffect(dashDotEffect2);
                            drawDots = false;
                            break;
                        case 4:
                            pen.setStyle(Paint.Style.STROKE);
                            pen.setPathEffect(dashDotDotEffect);
                            drawDots = false;
                            break;
                        case 5:
                            pen.setStyle(Paint.Style.STROKE);
                            drawDots = true;
                            break;
                        case 6:
                            pen.setStyle(Paint.Style.FILL);
                            drawDots = true;
                            break;
                        default:
                            drawDots = false;
                            break;
                    }
                    pen.setAntiAlias(true);
                    // results can hold more entries than bars shown, and the last totalCount -
                    // dataCount entries are left out. For example, size 120, totalCount 120 and
                    // dataCount 100 give endIndex 100.
                    int endIndex = results.size() - (totalCount - dataCount);
                    // With endIndex 100 and visibleCount 60, drawing starts at entry 40. With
                    // fewer bars than visibleCount it starts at 0.
                    int beginIndex = endIndex >= visibleCount ? endIndex - visibleCount : 0;// 最左边的位置
                    Paint fillPaint = null;
                    if (!drawDots) {
                        boolean clipped;
                        float[] points;
                        // On the main chart with a non-zero market index, each segment goes
                        // through clipLine one at a time, so no batch array is built.
                        if (chartView.getMarketIndex() != 0 && valueIndex == 0) {
                            points = null;
                            clipped = true;
                        } else {
                            // Each segment takes four floats. Over a full window this holds the
                            // lead-in segment plus endIndex - beginIndex - 1 bar-to-bar segments,
                            // so 60 visible bars give 240 floats.
                            int count = (endIndex - beginIndex) * 4;
                            points = count > 0 ? new float[count] : null;
                            clipped = false;
                        }
                        // The lead-in half-bar segment is drawn only when the first visible value
                        // is finite and the window is full.
                        if (results.get(beginIndex).getValue() != Float.NEGATIVE_INFINITY
                                && results.get(beginIndex).getValue() != Float.POSITIVE_INFINITY) {
                            float firstY = valueToCoordinate(results.get(beginIndex).getValue(), max, min, valueIndex);
                            if (endIndex >= visibleCount) {
                                if (clipped) {
                                    clipLine(leftOffset + 0.0F, firstY, barWidth2 / 2.0F + leftOffset, firstY, pen);
                                    pointIndex = 0;
                                } else if (points != null) {
                                    // 首个点之前补半根K线宽的水平线段
                                    points[0] = 0.0F + leftOffset;
                                    points[1] = firstY;
                                    points[2] = barWidth2 / 2.0F + leftOffset;
                                    points[3] = firstY;
                                } else {
                                    pointIndex = 0;
                                }
                            } else {
                                pointIndex = 0;
                            }
                        } else {
                            pointIndex = 0;
                        }
                        if (endIndex >= visibleCount) {
                            i = endIndex - visibleCount;
                        }
                        int next;
                        for (; i < endIndex - 1; i = next) {
                            float value = results.get(i).getValue();
                            next = i + 1;
                            float nextValue = results.get(next).getValue();
                            // Infinite values mark missing points. Any segment that touches one is
                            // skipped, which leaves a gap in the line.
                            if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY
                                    && nextValue != Float.NEGATIVE_INFINITY && nextValue != Float.POSITIVE_INFINITY) {
                                float posY = valueToCoordinate(value, max, min, valueIndex);
                                float nextY = valueToCoordinate(nextValue, max, min, valueIndex);
                                if (endIndex >= visibleCount) {
                                    if (clipped) {
                                        float step = barSpacing + barWidth2;
                                        // This is the screen slot counted from the left edge of
                                        // the window. With endIndex 100 and visibleCount 60, i =
                                        // 40 lands in slot 0.
                                        int position = i - (endIndex - visibleCount);
                                        float half = barWidth2 / 2.0F;
                                        clipLine(position * step + half + leftOffset, posY,
                                                AppUtils.gridPosition(step, position + 1, half, leftOffset), nextY, pen);
                                    } else if (points != null) {
                                        float step = barSpacing + barWidth2;
                                        int position = i - (endIndex - visibleCount);
                                        float half = barWidth2 / 2.0F;
                                        points[pointIndex++] = position * step + half + leftOffset;
                                        points[pointIndex++] = posY;
                                        points[pointIndex++] = AppUtils.gridPosition(step, position + 1, half, leftOffset);
                                        points[pointIndex++] = nextY;
                                    }
                                } else if (clipped) {
                                    float step = barSpacing + barWidth2;
                                    // This is the same slot formula as above. With fewer bars than
                                    // slots the series is right-aligned: visibleCount 60 and
                                    // endIndex 40 put i = 0 in slot 20.
                                    int position = i + visibleCount - endIndex;
                                    float half = barWidth2 / 2.0F;
                                    clipLine(position * step + half + leftOffset, posY,
                                            AppUtils.gridPosition(step, position + 1, half, leftOffset), nextY, pen);
                                } else if (points != null) {
                                    float step = barSpacing + barWidth2;
                                    int position = i + visibleCount - endIndex;
                                    float half = barWidth2 / 2.0F;
                                    points[pointIndex++] = position * step + half + leftOffset;
                                    points[pointIndex++] = posY;
                                    points[pointIndex++] = AppUtils.gridPosition(step, position + 1, half, leftOffset);
                                    points[pointIndex++] = nextY;
                                }
                            }
                        }
                        // In clipped mode every segment was already drawn inside the loop.
                        if (!clipped && points != null) {
                            canvas.drawLines(points, pen);
                        }
                    } else {
                        float clipTop;
                        float clipBottom;
                        if (valueIndex == 0) {
                            clipTop = chartTop;
                            clipBottom = getBottomY();
                        } else if (valueIndex == 2 && hasSubChart) {
                            // Layout fields are fractions multiplied by scale, and chartTop +
                            // scale is the bottom of this area. For example, scale 1000, chartTop
                            // 50, chartHeight 0.7 and bottomMarginRatio 0.05 clip from 800 to
                            // 1050.
                            clipTop = (chartHeight + bottomMarginRatio) * scale + chartTop;
                            clipBottom = scale + chartTop;
                        } else {
                            // The band above this area depends on whether a sub chart is shown.
                            // Icons on valueIndex 1 use the same bounds.
                            float margin = !hasSubChart ? baseHeight : altHeight;
                            clipBottom = chartHeight * scale + chartTop;
                            clipTop = (topMargin + margin) * scale + chartTop;
                        }
                        // Style 5 draws a filled oval under each stroked outline. Style 6 fills
                        // with the pen alone.
                        if (style.getColorIndex() == 5) {
                            fillPaint = new Paint();
                            fillPaint.setColor(chartView.getLevelCount());
                            fillPaint.setStyle(Paint.Style.FILL);
                        }
                        // The clip applies only to the dots and must be undone by the restore
                        // below before the canvas is used again.
                        canvas.save();
                        canvas.clipRect(0.0F, clipTop, chartWidth, clipBottom);// 区域裁剪
                        int dotIndex = endIndex >= visibleCount ? endIndex - visibleCount : 0;
                        for (; dotIndex <= endIndex - 1; dotIndex++) {
                            float value = results.get(dotIndex).getValue();
                            if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY) {
                                float posY = valueToCoordinate(value, max, min, valueIndex);
                                if (style.getColorIndex() == 5) {
                                    // Dots use the same right-aligned slot as the line. Each oval
                                    // is barWidth2 wide and spans 4 px above and below the value.
                                    float left = (barSpacing + barWidth2) * (dotIndex - (endIndex - visibleCount));
                                    canvas.drawOval(leftOffset + left, posY + 4.0F, left + barWidth2 + leftOffset,
                                            posY - 4.0F, fillPaint);
                                }
                                float left = (barSpacing + barWidth2) * (dotIndex - (endIndex - visibleCount));
                                canvas.drawOval(left + leftOffset, posY + 4.0F, left + barWidth2 + leftOffset,
                                        posY - 4.0F, pen);
                            }
                        }
                        canvas.restore();
                    }
                }
                break;
            }
            case 1:
            case 11: {
                if (strokeWidth != 0.0F) {
                    pen.setStrokeWidth(strokeWidth);
                    pen.setAntiAlias(true);
                }
                int endIndex = results.size() - (totalCount - dataCount);
                // A product of zero or below means the range touches or crosses zero; for example,
                // max 5 and min -3 give -15. Only type 11 gets the line.
                if (style.getTypeCode() == 11 && max * min <= 0.0F) {// 表示最大最小值在0的两边，画零轴虚线
                    // The pooled paint must be recycled once the line is drawn.
                    PooledPaint zeroPaint = PooledPaint.obtain();
                    zeroPaint.setColor(downColor);
                    zeroPaint.setStyle(Paint.Style.STROKE);
                    zeroPaint.setPathEffect(dashDotEffect2);
                    // Without a sub chart, with allowOffset set and the cycle ready, the line
                    // stops 10% of a bar width short of the right edge.
                    float length = !hasSubChart && allowOffset && chartView.isCycleReadyFlag()
                            ? chartWidth - barWidth * 0.1F : chartWidth;
                    float baseline = valueToCoordinate(0.0F, max, min, valueIndex);// 0点坐标
                    drawLine(leftOffset + 0.0F, baseline, leftOffset + length, baseline, zeroPaint);
                    zeroPaint.recycle();
                }
                // Main-chart sticks with a non-zero market index are drawn through clipLine.
                boolean clipped = chartView.getMarketIndex() != 0 && valueIndex == 0;
                switch (valueIndex) {
                    case 0: {
                        float baseY;
                        // For a non-negative range, sticks rise from the bottom of the main area,
                        // or hang from its top when the chart is flipped. Otherwise they start at
                        // the zero line.
                        if (min >= 0.0F) {
                            if (!chartView.isFlipped()) {
                                baseY = chartTop + chartHeight2 * scale;
                            } else {
                                baseY = chartTop + 0.0F;
                            }
                        } else {
                            baseY = valueToY(0.0F, max, min);
                        }
                        for (int i = endIndex >= visibleCount ? endIndex - visibleCount : 0; i < endIndex; i++) {
                            float value = results.get(i).getValue();
                            // Values below min, including negative infinity, are not drawn.
                            if (value < min) {
                                continue;
                            }
                            float posY = valueToY(value, max, min);
                            // Only type 1 colours by sign: above zero uses fallColor, and zero or
                            // below uses downColor. Type 11 keeps the pen colour.
                            if (style.getTypeCode() == 1) {
                                if (value > 0.0F) {
                                    pen.setColor(fallColor);
                                } else {
                                    pen.setColor(downColor);
                                }
                            }
                            // A flat range has no height, so nothing is drawn when max equals min.
                            if (max != min) {
                                // x is the centre of the bar slot counted from firstIndex. For
                                // example, barWidth2 8, barSpacing 2 and i - firstIndex 2 give 24
                                // + leftOffset.
                                float x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                if (clipped) {
                                    clipLine(x, posY, x, baseY, pen);
                                } else {
                                    canvas.drawLine(x, posY, x, baseY, pen);
                                }
                            }
                        }
                        break;
                    }
                    case 1: {
                        float baseY;
                        // The base is the end of the range nearest zero: min when all values are
                        // positive, max when all are negative, otherwise zero itself.
                        if (min >= 0.0F) {
                            baseY = priceToY(min, max, min);
                        } else if (max <= 0.0F) {
                            baseY = priceToY(max, max, min);
                        } else {
                            baseY = priceToY(0.0F, max, min);
                        }
                        for (int i = endIndex >= visibleCount ? endIndex - visibleCount : 0; i < endIndex; i++) {
                            float value = results.get(i).getValue();
                            if (value < min) {
                                continue;
                            }
                            float posY = priceToY(value, max, min);
                            if (style.getTypeCode() == 1) {
                                if (value > 0.0F) {
                                    pen.setColor(fallColor);
                                } else {
                                    pen.setColor(downColor);
                                }
                            }
                            if (max != min) {
                                float x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                if (clipped) {
                                    clipLine(x, posY, x, baseY, pen);
                                } else {
                                    canvas.drawLine(x, posY, x, baseY, pen);
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        float baseY;
                        // This uses the same base rule as the price axis, mapped with valueToY2.
                        if (min >= 0.0F) {
                            baseY = valueToY2(min, max, min);
                        } else if (max <= 0.0F) {
                            baseY = valueToY2(max, max, min);
                        } else {
                            baseY = valueToY2(0.0F, max, min);
                        }
                        for (int i = endIndex >= visibleCount ? endIndex - visibleCount : 0; i < endIndex; i++) {
                            float value = results.get(i).getValue();
                            if (value < min) {
                                continue;
                            }
                            float posY = valueToY2(value, max, min);
                            if (style.getTypeCode() == 1) {
                                if (value > 0.0F) {
                                    pen.setColor(fallColor);
                                } else {
                                    pen.setColor(downColor);
                                }
                            }
                            if (max != min) {
                                float x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                if (clipped) {
                                    clipLine(x, posY, x, baseY, pen);
                                } else {
                                    canvas.drawLine(x, posY, x, baseY, pen);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 2: {
                float inset;// 柱体左右两侧的内缩量
                if (strokeWidth2 != 0.0F) {
                    // Bars narrower than three line widths get a 1 px outline, or 2 px when
                    // useThinLines is off and strokeWidth2 is at least 2. For example, barWidth2 5
                    // and strokeWidth2 2 give 1 px by default.
                    if (barWidth2 < 3.0F * strokeWidth2) {
                        if (!useThinLines && !(strokeWidth2 < 2.0F)) {
                            pen.setStrokeWidth(2.0F);
                            inset = 1.0F;
                        } else {
                            pen.setStrokeWidth(1.0F);
                            inset = 0.5F;
                        }
                    } else {
                        pen.setStrokeWidth(strokeWidth2);
                        // The inset is half the line width, so the stroke stays inside the bar
                        // slot.
                        inset = strokeWidth2 / 2.0F;
                    }
                    pen.setAntiAlias(true);
                } else {
                    inset = 0.0F;
                }
                // Bars run from startIndex up to dataCount, not up to endIndex, so results and
                // klineBeans must both hold at least dataCount entries.
                int i = dataCount >= visibleCount ? this.startIndex : 0;
                float baseY = 0.0F;
                for (; i < dataCount; i++) {
                    float value = results.get(i).getValue();
                    if (value < min) {
                        continue;
                    }
                    // Colour follows the K line rather than the indicator value. Open above close
                    // takes downColor, and anything else takes fallColor.
                    boolean falling = klineBeans.get(i).getOpen() > klineBeans.get(i).getClose();
                    if (!falling) {
                        pen.setColor(fallColor);
                    } else {
                        pen.setColor(downColor);
                    }
                    // fillMode 1 always fills and 2 always outlines. Any other value fills only
                    // bars whose open is above close.
                    int fillMode = style.getFillMode();
                    boolean filled;
                    if (fillMode == 1) {
                        pen.setStyle(Paint.Style.FILL);
                        filled = true;
                    } else if (fillMode == 2) {
                        pen.setStyle(Paint.Style.STROKE);
                        filled = false;
                    } else if (falling) {
                        pen.setStyle(Paint.Style.FILL);
                        filled = true;
                    } else {
                        pen.setStyle(Paint.Style.STROKE);
                        filled = false;
                    }
                    // Zero values draw no bar.
                    if (value != 0.0F) {
                        float topY;
                        switch (valueIndex) {
                            case 0:
                                topY = valueToY(value, max, min);
                                if (!chartView.isFlipped()) {
                                    baseY = chartTop + chartHeight2 * scale;
                                } else {
                                    baseY = chartTop + 0.0F;
                                }
                                break;
                            case 1:
                                topY = priceToY(value, max, 0.0F);
                                baseY = priceToY(0.0F, max, min);
                                break;
                            case 2:
                                topY = valueToY2(value, max, 0.0F);
                                baseY = valueToY2(0.0F, max, min);
                                break;
                            default:
                                topY = 0.0F;
                                break;
                        }
                        float step = barWidth2 + barSpacing;
                        int position = i - firstIndex;
                        // The bar spans barWidth2 minus an inset on each side. Step 10, barWidth2
                        // 8, slot 3, inset 0.5 and leftOffset 0 give 30.5 to 37.5.
                        drawRangeBar(position * step + leftOffset + inset, topY,
                                step * (position + 1) - barSpacing + leftOffset - inset, baseY, pen, valueIndex == 0, filled);
                    }
                }
                break;
            }
            case 3: {
                if (strokeWidth != 0.0F) {
                    pen.setStrokeWidth(strokeWidth);
                    pen.setAntiAlias(true);
                }
                // Main-chart lines with a non-zero market index are drawn through clipLine.
                boolean drawFlag = chartView.getMarketIndex() != 0 && valueIndex == 0;// 判断分时图与K线图
                int i = dataCount >= visibleCount ? this.startIndex : 0;
                float baseY = 0.0F;
                for (; i < dataCount; i++) {
                    float value = results.get(i).getValue();
                    if (value < min) {
                        continue;
                    }
                    // For valueIndex outside 0 to 2, this main-chart position is kept and baseY
                    // stays at its last value.
                    float posY = valueToY(value, max, min);
                    // Every line uses accentTextColor, replacing the colour of the pen passed in.
                    pen.setColor(accentTextColor);
                    if (value != 0.0F) {
                        switch (valueIndex) {
                            case 0:
                                posY = valueToY(value, max, min);
                                if (!chartView.isFlipped()) {
                                    baseY = chartTop + chartHeight2 * scale;
                                } else {
                                    baseY = chartTop + 0.0F;
                                }
                                break;
                            case 1:
                                posY = priceToY(value, max, 0.0F);
                                baseY = priceToY(0.0F, max, min);
                                break;
                            case 2:
                                posY = valueToY2(value, max, 0.0F);
                                baseY = valueToY2(0.0F, max, min);
                                break;
                            default:
                                break;
                        }
                        float x = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                        if (drawFlag) {
                            clipLine(x, posY, x, baseY, pen);
                        } else {
                            canvas.drawLine(x, posY, x, baseY, pen);
                        }
                    }
                }
                break;
            }
            case 4: {
                // Every entry in range is cast to RectAttribute, so all of them must be one. This
                // return comes before the pooled paint is taken, so nothing needs recycling.
                if (results.size() <= 0 || !(results.get(0) instanceof RectAttribute)) {
                    return;
                }
                // This paint must be recycled once all icons are drawn, after the valueIndex
                // switch.
                PooledPaint iconPaint = PooledPaint.obtain();// 复用闲置的画笔实例
                iconPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                iconPaint.setFilterBitmap(true);
                iconPaint.setDither(true);
                iconPaint.setAntiAlias(true);
                switch (valueIndex) {
                    case 0: {
                        int i = dataCount >= visibleCount ? this.startIndex : 0;
                        for (; i < dataCount; i++) {
                            RectAttribute rectAttribute = (RectAttribute) results.get(i);
                            if (!rectAttribute.isVisible()) {
                                continue;
                            }
                            float iconBottom = valueToY(rectAttribute.value, max, min);
                            // getLeft() picks the icon, and the decoded bitmap is cached under
                            // this key.
                            String key = AppUtils.newStringBuilder("icon").append(rectAttribute.getLeft()).toString();
                            Bitmap bitmap;
                            if (bitmapCache.containsKey(key)) {//是否已缓存图标
                                bitmap = bitmapCache.get(key);
                            } else {
                                // When the resource yields no bitmap, icon1 is cached under the
                                // same key, so the failed lookup is not repeated.
                                bitmap = BitmapFactory.decodeResource(context.getResources(), getDrawableId(key));
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                                }
                                bitmapCache.put(key, bitmap);
                            }
                            int bw = bitmap.getWidth();
                            int bh = bitmap.getHeight();
                            // Icons are 16 dp square, which is 48 px at density 3.
                            float iconSize = displayMetrics.density * 16.0F;// 图标边长
                            float left;
                            float right;
                            // getTop() sets horizontal placement against the bar centre: 0 starts
                            // the icon there, 2 ends it there, and any other value centres it.
                            if (rectAttribute.getTop() == 0) {//左
                                left = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                right = left + iconSize;
                            } else if (rectAttribute.getTop() == 2) {//右
                                right = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                left = right - iconSize;
                            } else {//中
                                float center = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                float half = iconSize / 2.0F;
                                right = half + center;
                                left = center - half;
                            }
                            float top;
                            // getRight() sets vertical placement against the value's y: 3 puts the
                            // icon's top edge there, 5 puts its bottom edge there, and any other
                            // value centres it.
                            if (rectAttribute.getRight() == 3) {//上
                                top = iconBottom;
                                iconBottom += iconSize;
                            } else if (rectAttribute.getRight() == 5) {//下
                                top = iconBottom - iconSize;
                            } else {//中
                                float half = iconSize / 2.0F;
                                top = iconBottom - half;
                                iconBottom += half;
                            }
                            // Parts that fall outside the chart are cut from both the target
                            // rectangle and the bitmap, scaled from screen pixels to bitmap
                            // pixels. For example, bw 96 and iconSize 48 with the icon 6 px past
                            // the left edge drop 12 bitmap columns.
                            float drawLeft = leftOffset;
                            int left2;
                            if (left < drawLeft) {
                                left2 = (int) ((drawLeft - left) * bw / iconSize);
                            } else {
                                drawLeft = left;
                                left2 = 0;
                            }
                            float maxRight = leftOffset + chartWidth;
                            int right2;
                            if (right > maxRight) {
                                right2 = (int) ((right - maxRight) * bw / iconSize);
                                right = maxRight;
                            } else {
                                right2 = 0;
                            }
                            // Vertical bounds here are the main area, from chartTop to chartTop +
                            // chartHeight2 * scale.
                            float drawTop = chartTop;
                            int top2;
                            if (top < drawTop) {
                                top2 = (int) ((drawTop - top) * bh / iconSize);
                            } else {
                                drawTop = top;
                                top2 = 0;
                            }
                            float drawBottom = chartTop + chartHeight2 * scale;
                            int bottom2;
                            if (iconBottom > drawBottom) {
                                bottom2 = (int) ((iconBottom - drawBottom) * bh / iconSize);
                            } else {
                                drawBottom = iconBottom;
                                bottom2 = 0;
                            }
                            canvas.drawBitmap(bitmap,
                                    new Rect(left2, top2, bw - right2, bh - bottom2),
                                    new RectF(drawLeft, drawTop, right, drawBottom),
                                    iconPaint);
                        }
                        break;
                    }
                    case 1: {
                        int i = dataCount >= visibleCount ? this.startIndex : 0;
                        for (; i < dataCount; i++) {
                            RectAttribute rectAttribute = (RectAttribute) results.get(i);
                            if (!rectAttribute.isVisible()) {//是否可视
                                continue;
                            }
                            float iconBottom = priceToY(rectAttribute.value, max, min);//转为屏幕的y坐标
                            String key = AppUtils.newStringBuilder("icon").append(rectAttribute.getLeft()).toString();
                            Bitmap bitmap;
                            if (bitmapCache.containsKey(key)) {//是否已缓存图标
                                bitmap = bitmapCache.get(key);
                            } else {
                                bitmap = BitmapFactory.decodeResource(context.getResources(), getDrawableId(key));
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                                }
                                bitmapCache.put(key, bitmap);
                            }

                            int bw = bitmap.getWidth();
                            int bh = bitmap.getHeight();
                            float iconSize = displayMetrics.density * 16.0F;// 图标边长

                            float left, right;
                            if (rectAttribute.getTop() == 0) {//左
                                left = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                right = left + iconSize;
                            } else if (rectAttribute.getTop() == 2) {//右
                                right = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                left = right - iconSize;
                            } else {//中
                                float center = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                float half = iconSize / 2.0F;
                                right = half + center;
                                left = center - half;
                            }
                            float top;

                            if (rectAttribute.getRight() == 3) {//上
                                top = iconBottom;
                                iconBottom += iconSize;
                            } else if (rectAttribute.getRight() == 5) {//下
                                top = iconBottom - iconSize;
                            } else {//中
                                float half = iconSize / 2.0F;
                                top = iconBottom - half;
                                iconBottom += half;
                            }

                            float drawLeft = leftOffset;
                            int left2;
                            if (left < drawLeft) {
                                left2 = (int) ((drawLeft - left) * bw / iconSize);
                            } else {
                                drawLeft = left;
                                left2 = 0;
                            }
                            float maxRight = leftOffset + chartWidth;
                            int right2;
                            if (right > maxRight) {
                                right2 = (int) ((right - maxRight) * bw / iconSize);
                                right = maxRight;
                            } else {
                                right2 = 0;
                            }
                            float drawBottom;
                            int top2;
                            int bottom2;
                            // Vertical bounds match the dot clip for this axis and depend on
                            // whether a sub chart is shown.
                            if (hasSubChart) {
                                float topOffset = (topMargin + altHeight) * scale;
                                float topLimit = topOffset + chartTop;
                                if (top < topLimit) {
                                    top2 = (int) ((topOffset - top + chartTop) * bh / iconSize);
                                    top = topLimit;
                                } else {
                                    top2 = 0;
                                }
                                drawBottom = chartHeight * scale + chartTop;
                                if (iconBottom > drawBottom) {
                                    bottom2 = (int) ((iconBottom - drawBottom) * bh / iconSize);
                                } else {
                                    drawBottom = iconBottom;
                                    bottom2 = 0;
                                }
                            } else {
                                float topLimit = (topMargin + baseHeight) * scale + chartTop;
                                if (top < topLimit) {
                                    top2 = (int) ((topLimit - top) * bh / iconSize);
                                    top = topLimit;
                                } else {
                                    top2 = 0;
                                }
                                drawBottom = scale + chartTop;
                                if (iconBottom > drawBottom) {
                                    bottom2 = (int) ((iconBottom - drawBottom) * bh / iconSize);
                                } else {
                                    drawBottom = iconBottom;
                                    bottom2 = 0;
                                }
                            }
                            canvas.drawBitmap(bitmap,
                                    new Rect(left2, top2, bw - right2, bh - bottom2),
                                    new RectF(drawLeft, top, right, drawBottom),
                                    iconPaint);
                        }
                        break;
                    }
                    case 2: {
                        int i = dataCount >= visibleCount ? this.startIndex : 0;
                        for (; i < dataCount; i++) {
                            RectAttribute rectAttribute = (RectAttribute) results.get(i);
                            if (!rectAttribute.isVisible()) {
                                continue;
                            }
                            float iconBottom = valueToY2(rectAttribute.value, max, min);
                            String key = AppUtils.newStringBuilder("icon").append(rectAttribute.getLeft()).toString();
                            Bitmap bitmap;
                            if (bitmapCache.containsKey(key)) {
                                bitmap = bitmapCache.get(key);
                            } else {
                                bitmap = BitmapFactory.decodeResource(context.getResources(), getDrawableId(key));
                                if (bitmap == null) {
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                                }
                                bitmapCache.put(key, bitmap);
                            }
                            int bw = bitmap.getWidth();
                            int bh = bitmap.getHeight();
                            float iconSize = displayMetrics.density * 16.0F;// 图标边长
                            float left;
                            float right;
                            if (rectAttribute.getTop() == 0) {//左
                                left = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                right = left + iconSize;
                            } else if (rectAttribute.getTop() == 2) {//右
                                right = barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex) + leftOffset;
                                left = right - iconSize;
                            } else {//中
                                float center = leftOffset + (barWidth2 / 2.0F + (barSpacing + barWidth2) * (i - firstIndex));
                                float half = iconSize / 2.0F;
                                right = half + center;
                                left = center - half;
                            }
                            float top;
                            if (rectAttribute.getRight() == 3) {//上
                                top = iconBottom;
                                iconBottom += iconSize;
                            } else if (rectAttribute.getRight() == 5) {//下
                                top = iconBottom - iconSize;
                            } else {//中
                                float half = iconSize / 2.0F;
                                top = iconBottom - half;
                                iconBottom += half;
                            }
                            float drawLeft = leftOffset;
                            int left2;
                            if (left < drawLeft) {
                                left2 = (int) ((drawLeft - left) * bw / iconSize);
                            } else {
                                drawLeft = left;
                                left2 = 0;
                            }
                            float maxRight = leftOffset + chartWidth;
                            int right2;
                            if (right > maxRight) {
                                right2 = (int) ((right - maxRight) * bw / iconSize);
                                right = maxRight;
                            } else {
                                right2 = 0;
                            }
                            int top2;
                            int bottom2;
                            // With a sub chart, this area starts below the band above it and ends
                            // at chartTop + scale.
                            if (hasSubChart) {
                                float topLimit = chartTop + (chartHeight + bottomMarginRatio) * scale;
                                if (top < topLimit) {
                                    top2 = (int) ((topLimit - top) * bh / iconSize);
                                    top = topLimit;
                                } else {
                                    top2 = 0;
                                }
                                float bottomLimit = chartTop + scale;
                                if (iconBottom > bottomLimit) {
                                    bottom2 = (int) ((iconBottom - bottomLimit) * bh / iconSize);
                                    iconBottom = bottomLimit;
                                } else {
                                    bottom2 = 0;
                                }
                            } else {
                                float topLimit = (topMargin + baseHeight) * scale + chartTop;
                                if (top < topLimit) {
                                    top2 = (int) ((topLimit - top) * bh / iconSize);
                                    top = topLimit;
                                } else {
                                    top2 = 0;
                                }
                                float bottomLimit = chartTop + scale;
                                if (iconBottom > bottomLimit) {
                                    bottom2 = (int) ((iconBottom - bottomLimit) * bh / iconSize);
                                    iconBottom = bottomLimit;
                                } else {
                                    bottom2 = 0;
                                }
                            }
                            canvas.drawBitmap(bitmap,
                                    new Rect(left2, top2, bw - right2, bh - bottom2),
                                    new RectF(drawLeft, top, right, iconBottom),
                                    iconPaint);
                        }
                        break;
                    }
                    default:
                        break;
                }
                iconPaint.recycle();
                break;
            }
            // Type 5 draws nothing.
            case 5:
                break;
            case 100:
                // Custom styles are chosen by alignment (the draw type). 9/10, 11/22 and 15/16 share
                // drawers, and 12 and 13 differ only by the flag. Other values draw nothing. Each
                // drawer returns unless the list holds its own attribute class.
                switch (style.getAlignment()) {
                    case 1:
                        drawTextItems(results, max, min, valueIndex, style, pen);
                        break;
                    case 2:
                        drawValueTexts(results, max, min, valueIndex, style, pen);
                        break;
                    case 3:
                        drawCrossMarks(results, max, min, valueIndex);
                        break;
                    case 4:
                        drawOhlcBars(results, max, min, valueIndex, pen);
                        break;
                    case 5:
                        drawBars(results, max, min, valueIndex, pen);
                        break;
                    case 6:
                        drawSegments(results, max, min, valueIndex, style, pen);
                        break;
                    case 7:
                        drawBrokenLines(results, max, min, valueIndex, style, pen);
                        break;
                    case 8:
                        drawLineSeries2(results, max, min, valueIndex, style, pen);
                        break;
                    case 9:
                    case 10:
                        drawTextSeries2(results, max, min, valueIndex, style, pen);
                        break;
                    case 11:
                    case 22:
                        drawBand(results, max, min, valueIndex, style, pen);
                        break;
                    case 12:
                        drawStepLine(results, max, min, valueIndex, style, pen, true);
                        break;
                    case 13:
                        drawStepLine(results, max, min, valueIndex, style, pen, false);
                        break;
                    case 14:
                        drawTextSeries(results, max, min, valueIndex, style, pen);
                        break;
                    case 15:
                    case 16:
                        drawLineSeries(results, max, min, valueIndex, style, pen, style.getAlignment());
                        break;
                    case 17:
                        drawBarSeries(results, valueIndex, style, pen);
                        break;
                    case 18:
                        drawLineSeries3(results, max, min, valueIndex, style, pen);
                        break;
                    case 19:
                        drawLabels(results, max, min, valueIndex, style, pen);
                        break;
                    case 20:
                        drawLineSeries(results, max, min, valueIndex, style, pen);
                        break;
                    case 21:
                        drawLineIndicator(results, max, min, valueIndex, style, pen);
                        break;
                    case 23:
                        drawCurveIndicator(results, max, min, valueIndex, style, pen);
                        break;
                    case 24:
                        drawDotIndicator(results, max, min, valueIndex, style, pen);
                        break;
                    case 25:
                        drawCandleStyled(results, max, min, valueIndex, style, pen);
                        break;
                    case 26:
                        drawIconMarkers(results, max, min, valueIndex);
                        break;
                    case 27:
                        drawCandles(results, max, min, valueIndex, style, pen);
                        break;
                    case 28:
                        drawInterpolatedLine(results, max, min, valueIndex, style, pen);
                        break;
                    case 29:
                        drawShadows(results, max, min, valueIndex, style, pen);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

	/** 绘图时的缩放比例 */
	private static float baseFactor = 0.91f;

	public static int lineColor;

	public static int fillColor;

	public static int colorIndexZero;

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
				if (chartStyle.getTypeCode() == 9) {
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

	public float mapValue(float p) {
		return toCanvasY(p);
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
		float y = valueToY(Float.parseFloat(TradeDataManager.currentQuote.getToYPrice()), maxValue, minValue);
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

    // ====== Color constants ======
    /** Color of the period span label */
    public static int labelColor;

    /** Text color of the crosshair time label */
    public static int blankColorB;

    /** Background color of the crosshair time label */
    public static int blankColorC;

    /**
     * Draws the crosshair and its time label.
     *
     * <p>The vertical line leaves a gap around the bar under the crosshair, the
     * horizontal line leaves a gap around the bar's column. For week-based periods
     * a date and weekday label is drawn, for intraday periods a time range label.</p>
     *
     * @param screenX       X coordinate of the crosshair
     * @param screenY       Y coordinate of the crosshair
     * @param showCrosshair Whether the gap around the bar is left out
     * @param bean          Bar under the crosshair
     * @param topValue      Value range passed to the Y conversion
     * @param bottomValue   Value range passed to the Y conversion
     * @param marketId      Passed to the trading session lookup
     * @param contractId    Passed to the trading session lookup
     * @see #drawSeries
     * @see #drawPeriodLabel
     */
    public void drawBar(float screenX, float screenY, boolean showCrosshair, KLineBean bean,
                        float topValue, float bottomValue, int marketId, int contractId) {
        // Pooled paints must be recycled once drawing is done. linePaint is still used for the
        // label borders, so it is only recycled at the end of the method.
        PooledPaint linePaint = PooledPaint.obtain();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(false);
        if (strokeWidth != 0.0f) {
            linePaint.setStrokeWidth(strokeWidth);
        }

        ArrayList<KLineBean> arrayList = getBeansAtX(screenX);
        if (showCrosshair && arrayList != null && !arrayList.isEmpty()) {
            KLineBean kLineBean = arrayList.get(0);
            // In flipped mode the low lies above the high on screen, so the roles of highY and
            // lowY swap. In both modes the vertical line leaves a gap of lineWidthScale around the
            // bar's high-low span.
            if (this.chartView.isFlipped()) {
                this.highY = valueToY(kLineBean.getHigh(), topValue, bottomValue) + this.lineWidthScale;
                this.lowY = valueToY(kLineBean.getLow(), topValue, bottomValue) - this.lineWidthScale;
                // The upper segment is skipped when the bar reaches the chart top, since its
                // length would be zero or negative.
                if (this.lowY - this.chartTop > 0.0f) {
                    this.canvas.drawLine(this.leftOffset + screenX, this.chartTop + 0.0f, this.leftOffset + screenX, this.lowY, linePaint);
                }
                // The lower segment starts 5 px past the bar's edge and runs to the chart bottom.
                this.canvas.drawLine(this.leftOffset + screenX, this.highY + 5.0f, this.leftOffset + screenX, this.chartTop + this.scale, linePaint);
            } else {
                this.highY = valueToY(kLineBean.getHigh(), topValue, bottomValue) - this.lineWidthScale;
                this.lowY = valueToY(kLineBean.getLow(), topValue, bottomValue) + this.lineWidthScale;
                if (this.highY - this.chartTop > 0.0f) {
                    this.canvas.drawLine(this.leftOffset + screenX, this.chartTop + 0.0f, this.leftOffset + screenX, this.highY, linePaint);
                }
                this.canvas.drawLine(this.leftOffset + screenX, this.lowY + 5.0f, this.leftOffset + screenX, this.chartTop + this.scale, linePaint);
            }
        } else {
            this.canvas.drawLine(this.leftOffset + screenX, this.chartTop + 0.0f, this.leftOffset + screenX, this.scale + this.chartTop, linePaint);
        }
        // With no bar under the crosshair, the horizontal line spans the full width. Otherwise it
        // is split around the bar's column.
        if (!showCrosshair || arrayList == null || arrayList.isEmpty()) {
            this.canvas.drawLine(this.leftOffset + 0.0f, this.chartTop + screenY, this.chartWidth + this.leftOffset, this.chartTop + screenY, linePaint);
        } else {
            // The gap reaches half a bar width plus 5 px on each side of the crosshair. For
            // example, a bar width of 10 leaves screenX - 10 to screenX + 10 open.
            float f10 = this.barWidth2 / 2.0f;
            this.canvas.drawLine(this.leftOffset + 0.0f, this.chartTop + screenY, ((this.leftOffset + screenX) - f10) - 5.0f, this.chartTop + screenY, linePaint);
            this.canvas.drawLine((this.leftOffset + screenX) + f10 + 5.0f, this.chartTop + screenY, this.chartWidth + this.leftOffset, this.chartTop + screenY, linePaint);
            // The gap is only kept while the horizontal line crosses the bar between its high and
            // low. Outside that span, a full-width line is drawn over the gap.
            if (this.chartView.isFlipped()) {
                if (this.chartTop + screenY < this.lowY || this.chartTop + screenY > this.highY) {
                    this.canvas.drawLine(this.leftOffset + 0.0f, this.chartTop + screenY, this.chartWidth + this.leftOffset, this.chartTop + screenY, linePaint);
                }
            } else if (this.chartTop + screenY < this.highY || this.chartTop + screenY > this.lowY) {
                this.canvas.drawLine(this.leftOffset + 0.0f, this.chartTop + screenY, this.chartWidth + this.leftOffset, this.chartTop + screenY, linePaint);
            }
        }
        // Period types above 230 are composites: a base type plus a multiplier held in the digits
        // after the first two (see drawPeriodLabel). Base 25 is labelled like the day-and-longer
        // types.
        boolean dayLikeComposite = (this.periodType > 230 ? AppUtils.parseSubstringInt(this.periodType, 0, 2) : 0) == 25;
        if ((this.periodType >= 6 && this.periodType <= 10) || dayLikeComposite) {
            if (arrayList != null && arrayList.size() > 0) {
                String formatSlashDateTime = DateUtil.formatSlashDateTime(arrayList.get(0).getTime());
                String[] split = formatSlashDateTime.split(" ");
                // Bar times are seconds, so they are scaled to milliseconds for the weekday
                // lookup. formatSlashDateTime must return the date and the time separated by a
                // space.
                String dateLabel = split[0] + " 周" + DateUtil.getWeekdayName(arrayList.get(0).getTime() * 1000L);
                PooledPaint paint3 = PooledPaint.obtain();
                paint3.setColor(blankColorB);
                paint3.setAntiAlias(true);
                paint3.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
                if (this.hasSubChart) {
                    paint3.setTextSize(this.textSize);
                } else {
                    paint3.setTextSize(this.defaultTextSize);
                }
                if (strokeWidth != 0.0f) {
                    paint3.setStrokeWidth(strokeWidth);
                }
                Paint.FontMetrics fontMetrics = paint3.getFontMetrics();
                // The label box starts 1 px below the chart bottom. labelBottom is the bottom border, 1 px
                // below the text's full height.
                float labelTop = this.scale + 1.0f;
                float labelBottom = (labelTop - fontMetrics.top) + 1.0f;
                float measureText = paint3.measureText(dateLabel);
                PooledPaint paint4 = PooledPaint.obtain();
                paint4.setColor(blankColorC);
                paint4.setStyle(Paint.Style.FILL);
                paint4.setAlpha(255);
                float rightLimit = this.chartWidth;
                boolean flag4 = false;
                // While the view shows its tag, the tag position replaces the chart width as the
                // label's right limit.
                if (this.chartView.hasTag && this.dmaCycleB != 0.0f) {
                    rightLimit = this.dmaCycleB;
                    flag4 = true;
                }
                // A label that would run past the limit is right-aligned at the crosshair instead.
                // With the tag limit in force, the right edge is also held at or left of
                // dmaCycleB.
                if (screenX + measureText > rightLimit) {
                    float rightEdge = flag4 ? screenX > this.dmaCycleB ? this.dmaCycleB : screenX : screenX;
                    this.canvas.drawRect(this.leftOffset + ((rightEdge - measureText) - 2.0f), this.chartTop + labelTop, this.leftOffset + rightEdge, labelTop - fontMetrics.top + this.chartTop, paint4);
                    // The label's rectangle is stored in boundA, boundB, bbiPeriodA and
                    // bbiPeriodB.
                    this.boundA = this.leftOffset + ((rightEdge - measureText) - 2.0f);
                    this.boundB = this.leftOffset + rightEdge;
                    this.bbiPeriodA = this.chartTop + labelTop;
                    this.bbiPeriodB = toCanvasY(labelTop - fontMetrics.top);
                    paint3.setTextAlign(Paint.Align.RIGHT);
                    this.canvas.drawText(dateLabel, toChartX(rightEdge - 1.0f), toCanvasY((this.scale - fontMetrics.top) - 2.0f), paint3);
                    // These four lines draw the border: bottom, left, right and top edge.
                    this.canvas.drawLine(toChartX(rightEdge), toCanvasY(labelBottom), toChartX((rightEdge - measureText) - 2.0f), toCanvasY(labelBottom), linePaint);
                    this.canvas.drawLine(toChartX((rightEdge - measureText) - 2.0f), toCanvasY(labelBottom), toChartX((rightEdge - measureText) - 2.0f), toCanvasY(labelTop), linePaint);
                    this.canvas.drawLine(toChartX(rightEdge), toCanvasY(this.scale), toChartX(rightEdge), toCanvasY(labelBottom), linePaint);
                    this.canvas.drawLine(toChartX(rightEdge), toCanvasY(this.scale), toChartX((rightEdge - measureText) - 2.0f), toCanvasY(this.scale), linePaint);
                } else {
                    this.canvas.drawRect(this.leftOffset + screenX, this.chartTop + labelTop, this.leftOffset + ((screenX + measureText) + 2.0f), labelTop - fontMetrics.top + this.chartTop, paint4);
                    this.boundA = this.leftOffset + screenX;
                    this.boundB = this.leftOffset + (screenX + measureText + 2.0f);
                    this.bbiPeriodA = this.chartTop + labelTop;
                    this.bbiPeriodB = (labelTop - fontMetrics.top) + this.chartTop;
                    paint3.setTextAlign(Paint.Align.LEFT);
                    this.canvas.drawText(dateLabel, this.leftOffset + (screenX + 1.0f), ((this.scale - fontMetrics.top) - 2.0f) + this.chartTop, paint3);
                    this.canvas.drawLine(this.leftOffset + screenX, this.chartTop + labelBottom, this.leftOffset + (screenX + measureText + 2.0f), this.chartTop + labelBottom, linePaint);
                    this.canvas.drawLine(this.leftOffset + (screenX + measureText + 2.0f), this.chartTop + labelBottom, this.leftOffset + (screenX + measureText + 2.0f), labelTop + this.chartTop, linePaint);
                    this.canvas.drawLine(this.leftOffset + screenX, this.scale + this.chartTop, this.leftOffset + screenX, this.chartTop + labelBottom, linePaint);
                    this.canvas.drawLine(this.leftOffset + screenX, this.scale + this.chartTop, this.leftOffset + (screenX + measureText + 2.0f), this.chartTop + this.scale, linePaint);
                }
                paint3.recycle();
                paint4.recycle();
            }
        }
        boolean timeRangeComposite = false;
        if (this.periodType > 230) {
            int subType = AppUtils.parseSubstringInt(this.periodType, 0, 2);
            timeRangeComposite = subType == 23 || subType == 24;
        }
        // The intraday types, plus composite bases 23 and 24, get a time-range label.
        if (this.periodType == 5 || this.periodType == 17 || this.periodType == 13 || this.periodType == 18 || this.periodType == 1 || this.periodType == 14 || this.periodType == 2 || this.periodType == 15 || this.periodType == 3 || this.periodType == 4 || timeRangeComposite) {
            ArrayList<KLineBean> arrayList8 = null;
            try {
                ArrayList<KLineBean> arrayList9 = new ArrayList<>();
                // Maps the X coordinate to a bar slot. The cast truncates toward zero, so an
                // offset just left of the first slot still maps to slot 0. For example, bar width
                // 8, spacing 2 and offset 95 give slot 9, plus firstIndex.
                int index = (int) ((screenX - this.leftOffset) / (this.barWidth2 + this.barSpacing)) + this.firstIndex;
                // Past the end, the last bar is paired with the one before it. Because this pair
                // is in descending time order, the label shows only a start time. A negative index
                // leaves the list empty, so no label is drawn.
                if (index >= this.dataCount || index < 0) {
                    if (index >= this.dataCount) {
                        if (this.dataCount > 1) {
                            arrayList9.add(this.klineBeans.get(this.dataCount - 1));
                            arrayList9.add(this.klineBeans.get(this.dataCount - 2));
                            // The static index shared through KLineView is updated to the bar the
                            // label describes.
                            KLineView.currentIndex2 = this.dataCount - 1;
                        } else if (this.dataCount > 0) {
                            arrayList9.add(this.klineBeans.get(this.dataCount - 1));
                            KLineView.currentIndex2 = this.dataCount - 1;
                        }
                    }
                    arrayList8 = arrayList9;
                } else {
                    // Each bar is paired with the bar after it so the label can show where its
                    // interval ends. The last bar has no successor and is paired with its
                    // predecessor instead.
                    if (index > 0) {
                        arrayList9.add(this.klineBeans.get(index));
                        if (this.klineBeans.size() == index + 1) {
                            arrayList9.add(this.klineBeans.get(index - 1));
                        } else {
                            arrayList9.add(this.klineBeans.get(index + 1));
                        }
                        KLineView.currentIndex2 = index;
                    } else {
                        arrayList9.add(this.klineBeans.get(index));
                        if (this.klineBeans.size() > 1) {
                            arrayList9.add(this.klineBeans.get(index + 1));
                        }
                        KLineView.currentIndex2 = index;
                    }
                    arrayList8 = arrayList9;
                }
            } catch (Exception e2) {
                AppLogger.logException("K线查价根据X值取得数据报错", e2, false);
            }
            if (arrayList8 != null && arrayList8.size() > 0) {
                // These are the session bounds of the labelled bar; sessionBounds[1] caps the end
                // time below.
                int[] sessionBounds = KLineCalculator.alignedSessionBounds(arrayList8.get(0).getTime(), marketId, contractId, this.periodType);
                // Four spaces hold the place of the end time when no later bar is known.
                String endTime = "    ";
                String datePart;
                String timePart;
                if (arrayList8.size() > 1) {
                    // A descending pair means the bar is the last one. The label then starts at
                    // the bar's start time and keeps the blank end time.
                    if (arrayList8.get(0).getTime() > arrayList8.get(1).getTime()) {
                        datePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getCustomCycleBeginTime()).split(" ")[0];
                        timePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getCustomCycleBeginTime()).split(" ")[1];
                    } else {
                        datePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getTime()).split(" ")[0];
                        timePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getTime()).split(" ")[1];
                        // The end time is the next bar's time, capped at the session end from
                        // sessionBounds[1]. This keeps a range from running across a session
                        // break.
                        if (arrayList8.get(1).getTime() > sessionBounds[1]) {
                            endTime = DateUtil.formatSlashDateTime(sessionBounds[1]).split(" ")[1];
                        } else {
                            endTime = DateUtil.formatSlashDateTime(arrayList8.get(1).getTime()).split(" ")[1];
                        }
                    }
                } else {
                    datePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getCustomCycleBeginTime()).split(" ")[0];
                    timePart = DateUtil.formatSlashDateTime(arrayList8.get(0).getCustomCycleBeginTime()).split(" ")[1];
                }
                // The label reads "date time ~ end".
                String concatFiveWords = AppUtils.concatFiveWords(datePart, " ", timePart, " ~ ", endTime);
                PooledPaint paint5 = PooledPaint.obtain();
                paint5.setColor(blankColorB);
                paint5.setAntiAlias(true);
                paint5.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
                if (this.hasSubChart) {
                    paint5.setTextSize(this.textSize);
                } else {
                    paint5.setTextSize(this.defaultTextSize);
                }
                if (strokeWidth != 0.0f) {
                    paint5.setStrokeWidth(strokeWidth);
                }
                Paint.FontMetrics fontMetrics2 = paint5.getFontMetrics();
                float labelTop = this.scale + 1.0f;
                float labelBottom = (labelTop - fontMetrics2.top) + 1.0f;
                float measureText2 = paint5.measureText(concatFiveWords);
                PooledPaint paint6 = PooledPaint.obtain();
                paint6.setColor(blankColorC);
                paint6.setStyle(Paint.Style.FILL);
                paint6.setAlpha(255);
                boolean flag5 = false;
                float rightLimit = this.chartWidth;
                if (this.chartView.hasTag && this.dmaCycleB != 0.0f) {
                    rightLimit = this.dmaCycleB;
                    flag5 = true;
                }
                if (screenX + measureText2 > rightLimit) {
                    float rightEdge = flag5 ? screenX > this.dmaCycleB ? this.dmaCycleB : screenX : screenX;
                    this.canvas.drawRect(toChartX((rightEdge - measureText2) - 2.0f), toCanvasY(labelTop), toChartX(rightEdge), toCanvasY(labelTop - fontMetrics2.top), paint6);
                    this.boundA = toChartX((rightEdge - measureText2) - 2.0f);
                    this.boundB = toChartX(rightEdge);
                    this.bbiPeriodA = toCanvasY(labelTop);
                    this.bbiPeriodB = toCanvasY(labelTop - fontMetrics2.top);
                    paint5.setTextAlign(Paint.Align.RIGHT);
                    this.canvas.drawText(concatFiveWords, toChartX(rightEdge - 1.0f), toCanvasY((this.scale - fontMetrics2.top) - 2.0f), paint5);
                    this.canvas.drawLine(toChartX(rightEdge), toCanvasY(labelBottom), toChartX((rightEdge - measureText2) - 2.0f), toCanvasY(labelBottom), linePaint);
                    this.canvas.drawLine(toChartX((rightEdge - measureText2) - 2.0f), toCanvasY(labelBottom), toChartX((rightEdge - measureText2) - 2.0f), toCanvasY(labelTop), linePaint);
                    this.canvas.drawLine(toChartX(rightEdge), toCanvasY(this.scale), toChartX(rightEdge), toCanvasY(labelBottom), linePaint);
                    this.canvas.drawLine(toChartX(rightEdge), toCanvasY(this.scale), toChartX((rightEdge - measureText2) - 2.0f), toCanvasY(this.scale), linePaint);
                } else {
                    this.canvas.drawRect(toChartX(screenX), toCanvasY(labelTop), toChartX((screenX + measureText2) + 2.0f), toCanvasY(labelTop - fontMetrics2.top), paint6);
                    this.boundA = toChartX(screenX);
                    this.boundB = toChartX(screenX + measureText2 + 2.0f);
                    this.bbiPeriodA = toCanvasY(labelTop);
                    this.bbiPeriodB = toCanvasY(labelTop - fontMetrics2.top);
                    paint5.setTextAlign(Paint.Align.LEFT);
                    this.canvas.drawText(concatFiveWords, toChartX(screenX + 1.0f), toCanvasY((this.scale - fontMetrics2.top) - 2.0f), paint5);
                    this.canvas.drawLine(toChartX(screenX), toCanvasY(labelBottom), toChartX(screenX + measureText2 + 2.0f), toCanvasY(labelBottom), linePaint);
                    this.canvas.drawLine(toChartX(screenX + measureText2 + 2.0f), toCanvasY(labelBottom), toChartX(screenX + measureText2 + 2.0f), toCanvasY(labelTop), linePaint);
                    this.canvas.drawLine(toChartX(screenX), toCanvasY(this.scale), toChartX(screenX), toCanvasY(labelBottom), linePaint);
                    this.canvas.drawLine(toChartX(screenX), toCanvasY(this.scale), toChartX(screenX + measureText2 + 2.0f), toCanvasY(this.scale), linePaint);
                }
                paint5.recycle();
                paint6.recycle();
            }
        }
        linePaint.recycle();
    }

    /**
     * Converts a Y coordinate to an offset within the chart, clamped to the chart height.
     *
     * @param y The Y coordinate
     * @return The offset from the chart top, between 0 and the chart height
     */
    public float clampToChart(float y) {
        // The result is clamped to the range 0 to scale. For example, with chartTop 100 and scale
        // 400: y 50 gives 0, y 520 gives 400, y 250 gives 150.
        if (y < this.chartTop) {
            return 0.0f;
        }
        if (y >= this.chartTop + this.scale) {
            return this.scale;
        }
        return y - this.chartTop;
    }

    /**
     * Returns the width beyond the chart width.
     *
     * <p>If the chart has a sub-chart, returns 0.</p>
     *
     * @return The extra width in pixels
     */
    public float getExtraWidth() {
        if (this.hasSubChart) {
            return 0.0f;
        }
        // With no sub-chart, the extra width is whatever dmiSuffix exceeds the chart width by.
        return this.dmiSuffix - this.chartWidth;
    }

    /**
     * Checks if a Y coordinate lies below the chart bottom or above a lower limit.
     *
     * @param touchY      Y coordinate of the touch point
     * @param scaleFactor Divisor of the upper limit
     * @return true if the point is outside the chart area, false otherwise
     */
    public boolean isOutsideChart(float touchY, float scaleFactor) {
        // The upper limit shrinks as scaleFactor grows. For example, paddingTop 200 and
        // scaleFactor 2 give (30 + 50) / 2 / 2 = 20. A scaleFactor of 0 makes the limit infinite
        // in float division, so every touch counts as outside.
        float upperLimit = (this.paddingTop * 0.15f + 50.0f) / 2.0f / scaleFactor;
        // The bottom boundary is chartHeight2 times the chart height, measured from the chart top.
        return touchY > (this.chartHeight2 * this.scale) + this.chartTop || touchY < upperLimit;
    }

    /**
     * Sets the index of the currently selected data point.
     *
     * <p>If the selection state changes (from nothing selected to selected or vice versa),
     * triggers a redraw of the chart view.</p>
     *
     * @param index The index of the data point to select
     */
    public void setSelectedIndex(int index) {
        // A redraw is only triggered when the selection switches between -1 and a real index.
        // Moving from one selected index to another does not redraw.
        boolean stateChanged = this.selectedIndex == -1 && index != -1;
        if (!stateChanged && index == -1 && this.selectedIndex != -1) {
            stateChanged = true;
        }
        this.selectedIndex = index;
        if (stateChanged) {
            this.chartView.invalidate();
        }
    }

    public boolean isTouchActive() {
        return this.alternateColorEnabled;
    }

    /**
     * Draws the period/time span label on the left side of the chart.
     *
     * <p>This method calculates and displays the time span covered by the
     * visible bars, in days, weeks, months, quarters or years depending on
     * the current K-line period type. Multi-day periods count trading days
     * by skipping weekends; other periods count trading sessions.</p>
     *
     * @see #drawBar(float, float, boolean, KLineBean, float, float, int, int)
     */
    public void drawPeriodLabel() {
        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(labelColor);
        textPaint.setTextSize(this.defaultTextSize);

        if (this.klineBeans != null && this.klineBeans.size() != 0) {
            // The label is only recomputed when none of these states are active. Otherwise the
            // label stored in dmaCycleA from the last computation is redrawn.
            if (this.chartView.getCcCount() <= 0 && !this.chartView.hasDrawingOverlay() &&
                !this.chartView.isSyncing() && !this.compactMode) {
                // Calculate the start index and visible count for the current view
                int visibleBars = this.visibleCount;
                // The span covers the last visibleCount bars, or every bar when there are fewer.
                if (this.dataCount - visibleBars > 0) {
                    this.startIndex = this.dataCount - visibleBars;
                } else {
                    this.startIndex = 0;
                    visibleBars = this.dataCount;
                }

                boolean isDateBased;
                String periodLabel;
                String timeUnit = "年";
                int periodValue;

                // Determine the period type and calculate the appropriate time unit
                if (this.periodType > 230) {
                    int baseType = AppUtils.parseSubstringInt(this.periodType, 0, 2);
                    // The digits after the first two give the multiplier, e.g. 2503 gives 3.
                    periodValue = Integer.parseInt(String.valueOf(this.periodType).substring(2));
                    switch (baseType) {
                        case 25:
                            // Multi-day period
                            if (this.dataCount == this.klineBeans.size()) {
                                // Every visible bar except the last counts as a full periodValue
                                // days; the last bar adds its own business days. For example, 10
                                // visible bars of 3 days give 27 plus the last bar's days.
                                int totalSpan = (visibleBars - 1) * periodValue;
                                KLineBean lastBean = this.klineBeans.get(this.dataCount - 1);
                                // A range start of 0 leaves the label empty with isDateBased
                                // false, so the session count below supplies the label instead.
                                int startTime = lastBean.getCustomCycleBeginTime();
                                if (startTime != 0) {
                                    // Inclusive day count from the range start to the last bar's
                                    // time; both are seconds. A range within one day gives 1.
                                    int totalDays = (lastBean.getTime() - startTime) / 86400 + 1;
                                    // Each full week adds 5 business days. The remaining totalDays
                                    // % 7 days are then checked one by one, starting the day after
                                    // the range start. For example, 10 days give 5 plus up to 3
                                    // more.
                                    int businessDays = totalDays / 7 * 5;
                                    // Skip weekend days and count only business days
                                    for (int i = 1; i <= totalDays % 7; i++) {
                                        startTime += 86400;
                                        if (!DateUtil.isWeekendMillis(startTime * 1000L)) {
                                            businessDays++;
                                        }
                                    }
                                    periodLabel = totalSpan + businessDays + "天";
                                } else {
                                    periodLabel = "";
                                }
                                timeUnit = "天";
                                isDateBased = false;
                                break;
                            }
                            timeUnit = "天";
                            periodLabel = "";
                            isDateBased = true;
                            break;
                        case 27:
                            // Multi-month period
                            if (this.dataCount == this.klineBeans.size()) {
                                // When only one bar is visible, the span starts at that bar's
                                // range start; otherwise it starts at the second-to-last bar's
                                // time. formatYearMonth must return "year/month". For example,
                                // month 11 of one year to month 2 of the next gives (2 - 11) + 12
                                // = 3, plus totalSpan.
                                int totalSpan = (visibleBars - 1) * periodValue;
                                String startMonthStr;
                                if (visibleBars == 1) {
                                    startMonthStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 1).getCustomCycleBeginTime());
                                } else {
                                    startMonthStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 2).getTime());
                                }
                                String[] startSplit = startMonthStr.split("/");
                                int startYear = Integer.valueOf(startSplit[0]);
                                int startMonth = Integer.valueOf(startSplit[1]);

                                String endMonthStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 1).getTime());
                                String[] endSplit = endMonthStr.split("/");
                                int endYear = Integer.valueOf(endSplit[0]);
                                int endMonth = Integer.valueOf(endSplit[1]);

                                periodLabel = AppUtils.concatIntString(
                                        (endMonth - startMonth) + ((endYear - startYear) * 12) + totalSpan, "月");
                                timeUnit = "月";
                                isDateBased = false;
                                break;
                            }
                            timeUnit = "月";
                            periodLabel = "";
                            isDateBased = true;
                            break;
                        case 28:
                            // Multi-year period
                            if (this.dataCount == this.klineBeans.size()) {
                                int totalSpan = (visibleBars - 1) * periodValue;
                                String startDateStr;
                                if (visibleBars == 1) {
                                    startDateStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 1).getCustomCycleBeginTime());
                                } else {
                                    startDateStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 2).getTime());
                                }
                                String[] startSplit = startDateStr.split("/");
                                int startYear = Integer.valueOf(startSplit[0]);

                                String endDateStr = DateUtil.formatYearMonth(this.klineBeans.get(this.dataCount - 1).getTime());
                                String[] endSplit = endDateStr.split("/");
                                int endYear = Integer.valueOf(endSplit[0]);

                                // Only years are compared; timeUnit keeps its default "年".
                                periodLabel = AppUtils.concatIntString((endYear - startYear) + totalSpan, "年");
                                isDateBased = false;
                                break;
                            }
                            // Without a full data set, the label falls back to periodValue *
                            // visibleBars years.
                            periodLabel = "";
                            isDateBased = true;
                            break;
                        // Other composite types count trading sessions.
                        default:
                            timeUnit = "天";
                            periodLabel = "";
                            isDateBased = false;
                            break;
                    }
                } else {
                    switch (this.periodType) {
                        case 6:
                            timeUnit = "天";
                            isDateBased = true;
                            break;
                        case 7:
                            timeUnit = "周";
                            isDateBased = true;
                            break;
                        case 8:
                            timeUnit = "月";
                            isDateBased = true;
                            break;
                        case 9:
                            timeUnit = "季";
                            isDateBased = true;
                            break;
                        // Type 10 keeps the default unit "年".
                        case 10:
                            isDateBased = true;
                            break;
                        // All other types count trading sessions instead of multiplying bars.
                        default:
                            timeUnit = "天";
                            isDateBased = false;
                            break;
                    }
                    periodValue = 1;
                    periodLabel = "";
                }

                if ("".equals(periodLabel)) {
                    if (isDateBased) {
                        periodLabel = periodValue * visibleBars + timeUnit;
                    } else {
                        // Count distinct trading sessions among the visible bars
                        int[] sessionBounds = null;
                        // The count starts at 1 because the first visible bar opens a session
                        // without incrementing. Each later bar whose time falls before or after
                        // the current session's bounds starts a new one. The count never drops
                        // below 1, so the check below always sets the label.
                        int sessionCount = 1;
                        for (int i = this.startIndex; i < this.dataCount; i++) {
                            if (sessionBounds != null) {
                                if (this.klineBeans.get(i).getTime() < sessionBounds[0]) {
                                    sessionBounds = KLineCalculator.alignedSessionBounds(this.klineBeans.get(i).getTime(), this.chartView.getMarketId(), this.chartView.getContractId(), this.chartView.getPeriodType());
                                    sessionCount++;
                                } else if (this.klineBeans.get(i).getTime() > sessionBounds[1]) {
                                    sessionBounds = KLineCalculator.alignedSessionBounds(this.klineBeans.get(i).getTime(), this.chartView.getMarketId(), this.chartView.getContractId(), this.chartView.getPeriodType());
                                    sessionCount++;
                                }
                            } else {
                                sessionBounds = KLineCalculator.alignedSessionBounds(this.klineBeans.get(i).getTime(), this.chartView.getMarketId(), this.chartView.getContractId(), this.chartView.getPeriodType());
                            }
                        }
                        if (sessionCount > 0) {
                            periodLabel = AppUtils.concatIntString(sessionCount, "天");
                        }
                    }
                }
                this.dmaCycleA = periodLabel;

                float labelX = this.leftOffset + 0.0f;
                // The label's Y position is topMargin times the chart height, raised by twice the
                // font descent. For example, 0.1 * 400 - 2 * 3 = 34 px below the chart top.
                float labelY = this.topMargin * this.scale - textPaint.getFontMetrics().bottom * 2.0f;
                this.canvas.drawText(periodLabel, labelX, this.chartTop + labelY, textPaint);
                textPaint.recycle();
            } else {
                // Redraw the stored label
                String label = this.dmaCycleA;
                float labelX = this.leftOffset + 0.0f;
                float labelY = this.topMargin * this.scale - textPaint.getFontMetrics().bottom * 2.0f;
                this.canvas.drawText(label, labelX, this.chartTop + labelY, textPaint);
                textPaint.recycle();
            }
        }
    }

    /**
     * Gets the distance from the chart top to its bottom boundary.
     *
     * @return The bottom height in pixels
     */
    public float getBottomHeight() {
        return this.chartHeight2 * this.scale;
    }

    /**
     * Updates the value range of the ATR indicator and draws its series.
     *
     * @param indicatorBeans The indicator values
     */
    public void updateValueRange(ArrayList<ArrayList<ChartAttribute>> indicatorBeans) {
        // The range result overwrites both bounds. The infinities remain only if the range
        // calculation throws.
        this.atrMax = Float.NEGATIVE_INFINITY;
        this.atrMin = Float.POSITIVE_INFINITY;
        int totalCount = this.totalCount;
        int drawLines = this.visibleCount;
        int drawPer = this.dataCount;
        float[] rangeValues = ChartMath.multiValueRange(indicatorBeans, totalCount, drawLines, drawPer);
        this.atrMax = rangeValues[0];
        this.atrMin = rangeValues[1];
        drawSeries(indicatorBeans, this.atrMax, this.atrMin, 2, "ATR", true, null);
    }

    // 坐标转换方法
    private float priceToY(float value, float max, float min) {
        // A flat range would divide by zero. Every value is placed on the bottom edge of the chart
        // area instead.
        if (max == min) {  // 避免除零错误
            return chartTop + chartHeight * scale;
        }

        float altitude = hasSubChart ? altHeight : baseHeight;
        String currentIndexName = hasSubChart ? chartView.getSelectedIndexName() :chartView.getCurrentIndexName();
        // Volume, open interest and volume-average indices are never flipped. Every other index
        // maps min to the top when the view is flipped.
        if (chartView.isFlipped()
                && !"CJL".equals(currentIndexName) // 成交量
                && !"OPI".equals(currentIndexName)
                && !"MV".equals(currentIndexName) ) { // 均量线
            // 翻转后的计算逻辑
            float y = ((value - min) * (chartHeight - topMargin - altitude) /
                    (max - min) + topMargin + altitude) * scale;
            return chartTop + y;
        } else {
            // 正常模式的计算逻辑
            float y = ((max - value) * (chartHeight - topMargin - altitude) /
                    (max - min) + topMargin + altitude) * scale;
            return chartTop + y;
        }
    }

    /**
     * Fills the area between each TickAttribute's value and its length for the visible window.
     * Empty data, or data not made of TickAttribute, draws nothing.
     */
    /**
     * Draws a vertical stroke from each visible ShadowAttribute's value to its radius (the second
     * price), at the bar centre, in the style's color and width.
     */
    private void drawShadows(ArrayList<ChartAttribute> data, float max, float min, int type,
                             ChartStyle style, Paint paint) {
        if (data.size() <= 0 || !(data.get(0) instanceof ShadowAttribute)) {
            return;
        }
        paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(style.getDecimals() > 1 ? style.getDecimals() * displayMetrics.density : strokeWidth2);
        int end = data.size() - (totalCount - dataCount);
        int start = end >= visibleCount ? end - visibleCount : 0;
        float top;
        float bottom;
        if (type == 0) {
            top = chartTop;
            bottom = chartTop + chartHeight * scale;
        } else if (type == 2 && hasSubChart) {
            top = chartTop + (chartHeight + bottomMarginRatio) * scale;
            bottom = chartTop + scale;
        } else {
            top = chartTop + ((hasSubChart ? altHeight : baseHeight) + topMargin) * scale;
            bottom = chartTop + chartHeight * scale;
        }
        canvas.save();
        canvas.clipRect(0, top, chartWidth, bottom);
        for (int i = start; i < end; i++) {
            ShadowAttribute shadow = (ShadowAttribute) data.get(i);
            float from = shadow.value;
            float to = shadow.getRadius();
            if (!shadow.isVisible() || Float.isInfinite(from) || Float.isInfinite(to)) {
                continue;
            }
            float x = barWidth2 / 2F + (barSpacing + barWidth2) * (i - (end - visibleCount)) + leftOffset;
            canvas.drawLine(x, valueToCoordinate(from, max, min, type), x, valueToCoordinate(to, max, min, type), paint);
        }
        canvas.restore();
    }

    private void drawBand(ArrayList<ChartAttribute> data, float max, float min,
                          int type, ChartStyle chartStyle, Paint mlinePaint) {
        if (data.size() <= 0) {
            return;
        }
        if (!(data.get(0) instanceof TickAttribute)) {
            return;
        }

        mlinePaint.setColor(TradeUtils.getColorForValue(chartStyle.getEffectivePrecision()));
        mlinePaint.setStyle(Paint.Style.FILL);
        List<PointF> topPoints = new ArrayList<>();
        List<PointF> bottomPoints = new ArrayList<>();

        // The series may run longer than the loaded bars by totalCount - dataCount entries, so
        // drawing stops that many short of its end. Only the last visibleCount indexes before end
        // are walked, or all of them when fewer exist.
        int end = data.size() - (totalCount - dataCount);
        int start = 0;

        if (end >= visibleCount) {
            start = end - visibleCount;
        }


        float top = 0;
        float bottom = 0;
        // 根据图表类型设置裁剪区域
        if (type == 0) {
            top = chartTop;
            bottom = chartTop + chartHeight * scale;
        } else if (type == 2 && hasSubChart) {
            top = chartTop + (chartHeight + bottomMarginRatio) * scale;
            bottom = chartTop + scale;
        } else {
            float altitude = hasSubChart ? altHeight : baseHeight;
            top = chartTop + (altitude + topMargin) * scale;
            bottom = chartTop + (chartHeight) * scale;
        }

        // The clip is saved and restored around the loop so it does not leak into later drawing.
        canvas.save();
        canvas.clipRect(0, top, chartWidth, bottom);
        boolean bandVisible = false;

        for (int i = start; i <= end - 1; i++) {
            TickAttribute pointListData = (TickAttribute) data.get(i);
            float value = pointListData.value;
            float length = pointListData.getLength();

            // Infinite entries are skipped without closing the band, so the polygon joins straight
            // across them.
            if(value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY
                    || length == Float.NEGATIVE_INFINITY || length == Float.POSITIVE_INFINITY){
                continue;
            }
            if (pointListData.isVisible()) {
                // Slots count from end - visibleCount, so index end - 1 always lands in slot
                // visibleCount - 1. With bar width 4, spacing 2 and 50 visible, that is 2 + 6 * 49
                // = 296 before leftOffset.
                float position = barWidth2 / 2F +
                        (barSpacing + barWidth2) *
                                (i - (end - visibleCount));
                position += this.leftOffset;
                // A new band segment gets a leading point from bar i - 1. With alignment 22 this
                // also applies at the first index, reaching one bar left of the window. The clip
                // rectangle hides that overhang.
                if (!bandVisible && (i > start || (chartStyle.getAlignment() == 22 && i - 1 >= 0))) {
                    // 处理带状图左侧与可见区域交汇处理
                    double position2 = position;
                    double prevPosition = position2 - (barWidth2 + barSpacing);
                    // 添加过渡点
                    double value2 = ((TickAttribute) data.get(i - 1)).value;
                    double value3 = ((TickAttribute) data.get(i - 1)).getLength();
                    double value4 = value2 - value3;
                    double value5 = (double) length - value;

                    // The previous bar's top-minus-bottom and this bar's bottom-minus-top having
                    // the same sign means the two edges crossed or touched between the bars. The
                    // second test keeps the divisor below non-zero. Worked example: previous top
                    // 10, bottom 8, current top 9, bottom 12 gives t = 2 / (2 + 3) = 0.4 of the
                    // span, where both edges read 9.6.
                    if (value5 * value4 >= 0 && value2 + length - value3 - value != 0) {
                        double span = position2 - prevPosition;
                        double lengthDiff = length - value3;
                        double point = value4 * span / (lengthDiff - value + value2) + prevPosition;
                        double crossValue = (point - prevPosition) * (lengthDiff / span) + value3;
                        float chartY = valueToCoordinate((float) crossValue, max, min, type);
                        topPoints.add(new PointF((float) point, chartY));
                    } else if(chartStyle.getAlignment() == 22){
                        float chartY = valueToCoordinate((float) value2, max, min, type);
                        topPoints.add(new PointF((float) prevPosition, chartY));
                        chartY = valueToCoordinate((float) value3, max, min, type);
                        bottomPoints.add(new PointF((float) prevPosition, chartY));


                    }
                }

                // 计算当前带状点的坐标
                float chartY = valueToCoordinate(value, max, min, type);
                topPoints.add(new PointF(position, chartY));

                // 处理带状下方点（如有）
                if (length != value) {
                    chartY = valueToCoordinate(length, max, min, type);
                    bottomPoints.add(new PointF(position, chartY));
                }

                // 最后一根线需要进行封闭
                if ((i == end - 1)) {
                    // A filled area needs at least three vertices. Top points run forward and
                    // bottom points run backward so the outline closes without crossing itself.
                    if (topPoints.size() + bottomPoints.size() > 2) {
                        Path path = new Path();
                        for (int j = 0; j < topPoints.size(); j++) {
                            PointF pf = topPoints.get(j);
                            if (j == 0) {
                                path.moveTo(pf.x, pf.y);
                            } else {
                                path.lineTo(pf.x, pf.y);
                            }
                        }
                        for (int j = bottomPoints.size() - 1; j >= 0; j--) {
                            PointF pf = bottomPoints.get(j);
                            path.lineTo(pf.x, pf.y);
                        }
                        path.close();
                        canvas.drawPath(path, mlinePaint);
                    }
                }
                bandVisible = true;
            } else {

                // The first hidden bar after a visible run closes and fills that run. The point
                // lists are then emptied so the next run starts a separate polygon.
                if (bandVisible) {
                    // 处理带状图右侧与可见区域交汇处理
                    float position = barWidth2 / 2F +
                            (barSpacing + barWidth2) *
                                    (i - (end - visibleCount) - 1);
                    position += this.leftOffset;
                    double position2 = position;

                    double value2 = ((TickAttribute) data.get(i - 1)).value;
                    double value3 = ((TickAttribute) data.get(i - 1)).getLength();

                    position = barWidth2 / 2F +
                            (barSpacing + barWidth2) *
                                    (i - (end - visibleCount));
                    position += this.leftOffset;
                    double position3 = position;

                    double value4 = value2 - value3;
                    double value5 = (double) length - value;

                    // Same crossing test as on the left side, using the last visible bar and this
                    // hidden one. The crossing point goes on the bottom edge so the polygon closes
                    // where the lines meet.
                    if (value5 * value4 >= 0 && value2 + length - value3 - value != 0) {
                        double span = position3 - position2;
                        double lengthDiff = length - value3;
                        double point = value4 * span / (lengthDiff - value + value2) + position2;
                        double crossValue = (point - position2) * (lengthDiff / span) + value3;
                        float chartY = valueToCoordinate((float) crossValue, max, min, type);
                        bottomPoints.add(new PointF((float) point, chartY));
                    }

                    int ly1 = topPoints.size();
                    int ly2 = bottomPoints.size();
                    if (ly1 + ly2 > 2) {
                        Path path = new Path();
                        for (int j = 0; j < topPoints.size(); j++) {
                            PointF pf = topPoints.get(j);
                            if (j == 0) {
                                path.moveTo(pf.x, pf.y);
                            } else {
                                path.lineTo(pf.x, pf.y);
                            }
                        }
                        for (int j = bottomPoints.size() - 1; j >= 0; j--) {
                            PointF pf = bottomPoints.get(j);
                            path.lineTo(pf.x, pf.y);
                        }
                        path.close();
                        canvas.drawPath(path, mlinePaint);
                    }
                    topPoints.clear();
                    bottomPoints.clear();
                }

                bandVisible = false;
            }
        }
        canvas.restore();

    }

    public float toChartX(float x) {
        return this.leftOffset + x;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * 画云图
     */
    public void drawCloud(ArrayList<ArrayList<ChartAttribute>> all, IndicatorInfo indicatorInfo) {
        this.cloudAltMax = Float.NEGATIVE_INFINITY;
        this.cloudAltMin = Float.POSITIVE_INFINITY;
        // Index 0 of the result is the maximum and index 1 the minimum over the visible window.
        float[] minMax = ChartMath.multiValueRange(all, totalCount, visibleCount, dataCount);
        this.cloudAltMax = minMax[0];
        this.cloudAltMin = minMax[1];
        chartView.setDrawingEnabled(true);
        drawSeries(all, this.cloudAltMax, this.cloudAltMin,
                2, "cloudIndex", true, indicatorInfo);
    }

    /**
     * 画ASI
     */
    public void drawASI(ArrayList<ArrayList<ChartAttribute>> all) {
        PooledPaint p = PooledPaint.obtain();
        p.setAntiAlias(false);
        // A zero strokeWidth keeps the paint's default width without anti-aliasing.
        if (strokeWidth != 0) {
            p.setStrokeWidth(strokeWidth);
            p.setAntiAlias(true);
        }

        this.asiMax = Float.NEGATIVE_INFINITY;
        this.asiMax2 = Float.POSITIVE_INFINITY;
        float[] minMax = ChartMath.multiValueRange(all, totalCount, visibleCount, dataCount);
        this.asiMax = minMax[0];
        this.asiMax2 = minMax[1];
        // An infinite bound means no finite value was in view. Only the indicator text is drawn
        // then.
        if (this.asiMax != Float.NEGATIVE_INFINITY
                && this.asiMax2 != Float.POSITIVE_INFINITY) {
            this.drawLabels(this.asiMax, this.asiMax2, 2);
            p.setColor(colorWhite);
            this.drawLinePath(all.get(0), this.asiMax, this.asiMax2, 2, p);

            drawIndicator("ASI", all, null);
            p.recycle();
        } else {
            drawIndicator("ASI", all, null);
        }
    }

    /**
     * 画ARBR
     */
    public void drawARBR(ArrayList<ArrayList<ChartAttribute>> all) {
        this.arbrMax = Float.NEGATIVE_INFINITY;
        this.arbrMax2 = Float.POSITIVE_INFINITY;
        float[] minMax = ChartMath.multiValueRange(all, totalCount, visibleCount, dataCount);
        this.arbrMax = minMax[0];
        this.arbrMax2 = minMax[1];

        if (this.arbrMax != Float.NEGATIVE_INFINITY
                && this.arbrMax2 != Float.POSITIVE_INFINITY) {
            this.drawSeries(all, this.arbrMax, this.arbrMax2,
                    2, "ARBR", true, null);
        }
    }

    public void drawTimeLabels(boolean hideLast) {
        int time1 = 0;
        int time2 = 0;
        int time3 = 0;
        int time4 = 0;


        String st1 = "";
        String st2 = "";
        String st3 = "";
        String st4 = "";


        PooledPaint p = PooledPaint.obtain();
        p.setColor(labelColor2);
        p.setTextSize(textSize);
        p.setAntiAlias(true);
        // The four label slots sit at fixed fractions of the width, turned into bar indexes. For
        // example, width 600 and 6 per bar give 45.6 / 6 = 7 for the first slot and 555 / 6 = 92
        // for the last.
        int xIndex1 = (int) (this.chartWidth * 0.076F / (this.barWidth2 + this.barSpacing));
        int xIndex2 = (int) (this.chartWidth * 0.359F / (this.barWidth2 + this.barSpacing));
        int xIndex3 = (int) (this.chartWidth * 0.642F / (this.barWidth2 + this.barSpacing));
        int xIndex4 = (int) (this.chartWidth * 0.925F / (this.barWidth2 + this.barSpacing));
        if (this.dataCount > this.visibleCount) {
            if (this.dataCount - this.visibleCount + xIndex1 < this.klineBeans.size()) {
                time1 = klineBeans.get(this.dataCount - this.visibleCount + xIndex1).getTime();
            }
            if (this.dataCount - this.visibleCount + xIndex2 < this.klineBeans.size()) {
                time2 = klineBeans.get(this.dataCount - this.visibleCount + xIndex2).getTime();
            }
            if (this.dataCount - this.visibleCount + xIndex3 < this.klineBeans.size()) {
                time3 = klineBeans.get(this.dataCount - this.visibleCount + xIndex3).getTime();
            }

            // The last slot is used only when it falls inside the visible bar count.
            if ((this.visibleCount > xIndex4) && (this.dataCount - this.visibleCount + xIndex4 < this.klineBeans.size())) {
                time4 = klineBeans.get(this.dataCount - this.visibleCount + xIndex4).getTime();
            }

        } else {

            // When every bar fits on screen, dataCount - visibleCount is zero or negative. This
            // guard keeps the looked-up index above zero; a slot left of the data keeps time 0 and
            // draws no label.
            if ((this.dataCount > this.visibleCount - xIndex1) && (this.dataCount - this.visibleCount + xIndex1 < this.klineBeans.size())) {
                time1 = klineBeans.get(this.dataCount - this.visibleCount + xIndex1).getTime();
            }
            if ((this.dataCount > this.visibleCount - xIndex2) && (this.dataCount - this.visibleCount + xIndex2 < this.klineBeans.size())) {
                time2 = klineBeans.get(this.dataCount - this.visibleCount + xIndex2).getTime();
            }
            if ((this.dataCount > this.visibleCount - xIndex3) && (this.dataCount - this.visibleCount + xIndex3 < this.klineBeans.size())) {
                time3 = klineBeans.get(this.dataCount - this.visibleCount + xIndex3).getTime();
            }
            if ((this.dataCount > this.visibleCount - xIndex4) && (this.visibleCount > xIndex4) && (this.dataCount - this.visibleCount + xIndex4 < this.klineBeans.size())) {
                time4 = klineBeans.get(this.dataCount - this.visibleCount + xIndex4).getTime();
            }

        }
        // 获取数据时间
        int time00 = 0;
        // klineBeans must hold at least dataCount entries. The first visible bar is at dataCount -
        // visibleCount once the data overflows the view, otherwise at 0.
        if (this.dataCount > this.visibleCount) {
            time00 = klineBeans.get(dataCount - visibleCount).getTime();
        } else {
            time00 = klineBeans.get(0).getTime();
        }
        int time01 = klineBeans.get(dataCount - 1).getTime();

        // A window spanning at most one day in seconds and starting and ending on the same
        // month-day shows hours and minutes whatever the period.
        if (time01 - time00 <= 24 * 60 * 60
                && DateUtil.formatMonthDay(time00).equals(DateUtil.formatMonthDay(time01))) {

            st1 = DateUtil.formatHourMinute(time1);
            st2 = DateUtil.formatHourMinute(time2);
            st3 = DateUtil.formatHourMinute(time3);
            st4 = DateUtil.formatHourMinute(time4);

        } else {
            // Period codes above 230 are grouped by their first two digits.
            if (this.periodType > 230) {
                switch (AppUtils.parseSubstringInt(periodType, 0, 2)) {
                    case 23:
                    case 24:
                        st1 = DateUtil.formatMonthDay(time1);
                        st2 = DateUtil.formatMonthDay(time2);
                        st3 = DateUtil.formatMonthDay(time3);
                        st4 = DateUtil.formatMonthDay(time4);
                        break;
                    case 25:
                    case 27:
                    case 28:
                        st1 = DateUtil.formatYearMonth(time1);
                        st2 = DateUtil.formatYearMonth(time2);
                        st3 = DateUtil.formatYearMonth(time3);
                        st4 = DateUtil.formatYearMonth(time4);
                        break;
                }
            } else if (this.periodType != 1 && this.periodType != 41 && this.periodType != 42
                    && this.periodType != 50 && this.periodType != 51) {
                switch (this.periodType) {

                    default:
                        st1 = DateUtil.formatMonthDay(time1);
                        st2 = DateUtil.formatMonthDay(time2);
                        st3 = DateUtil.formatMonthDay(time3);
                        st4 = DateUtil.formatMonthDay(time4);
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        st1 = DateUtil.formatYearMonth(time1);
                        st2 = DateUtil.formatYearMonth(time2);
                        st3 = DateUtil.formatYearMonth(time3);
                        st4 = DateUtil.formatYearMonth(time4);
                        break;

                }
            } else {
                st1 = DateUtil.formatHourMinute(time1);
                st2 = DateUtil.formatHourMinute(time2);
                st3 = DateUtil.formatHourMinute(time3);
                st4 = DateUtil.formatHourMinute(time4);
            }
        }

        if (time1 != 0) {
            // Text starts 5% of the width left of the sampled slot so the label sits around its
            // bar. Labels with time 0 are not drawn.
            canvas.drawText(st1,
                    (float) (chartWidth * 0.025999997F + leftOffset),
                    this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
        }

        if (time2 != 0) {
            canvas.drawText(st2,
                    (float) (chartWidth * 0.309F + leftOffset),
                    this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
        }

        if (time3 != 0) {
            canvas.drawText(st3,
                    (float) (chartWidth * 0.592F + leftOffset),
                    this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
        }
        // Year-month labels in the last slot are drawn 1% of the width further left than other
        // formats. hideLast suppresses this slot entirely.
        if ((time4 != 0) && !hideLast) {
            if (this.periodType > 230) {
                switch (AppUtils.parseSubstringInt(periodType, 0, 2)) {
                    case 25:
                    case 27:
                    case 28:
                        canvas.drawText(st4,
                                (float) (chartWidth * 0.865F + leftOffset),
                                this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
                        break;
                    default:
                        canvas.drawText(st4,
                                (float) (chartWidth * 0.875F + leftOffset),
                                this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
                        break;
                }
            } else {
                switch (this.periodType) {

                    default:
                        canvas.drawText(st4,
                                (float) (chartWidth * 0.875F + leftOffset),
                                this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        canvas.drawText(st4,
                                (float) (chartWidth * 0.865F + leftOffset),
                                this.scale + this.biasSuffix * 0.9F + this.chartTop, p);
                        break;

                }

            }
        }

        p.recycle();
    }

	/**
	 * 绘制虚线
	 * @param np
	 * @param paint
	 */
	private void drawCandleStyled(ArrayList<ChartAttribute> np,
			float vlow,float vhigh,int type,ChartStyle style,Paint paint) {
		if(np.size() <= 0)return;
		
		if(!(np.get(0) instanceof HiddenAttribute))return;
		
		if (strokeWidth != 0){
			paint.setStrokeWidth(strokeWidth2);
		}
		//实线、虚线等 线型
		boolean shaded = false;
		switch (style.getColorIndex()) {
			case 0:
			{
				if (style.getDecimals() > 1){
					// Width is given in density-independent units, e.g. decimals 3 at density 2
					// gives a 6 px stroke; values of 1 or less keep the current width.
					paint.setStrokeWidth((style.getDecimals()*displayMetrics.density));
				}
			}
			break;
			case 1:
				paint.setStyle(Style.STROKE);
				paint.setPathEffect(dashEffect4);
				break;
			case 2:
				paint.setStyle(Style.STROKE);
				paint.setPathEffect(dashEffect5);
				break;
			case 3:
				paint.setStyle(Style.STROKE);
				paint.setPathEffect(dashDotEffect2);
				break;
			case 4:
				paint.setStyle(Style.STROKE);
				paint.setPathEffect(dashDotDotEffect);
				break;
			case 5:
				shaded = true;
				paint.setStyle(Style.STROKE);
				break;
			case 6:
				shaded = true;
				paint.setStyle(Style.FILL);
				break;
			default:
				break;
		}
		
		paint.setAntiAlias(true);
			
		float fy0;
		boolean isIndex = false;
		
		//是否在曲线上画裁剪线  
		if(chartView.getMarketIndex() != 0 && type == 0){
			isIndex = true;
		}else{
			isIndex = false;
		}
		// len is the number of points up to the right edge of the visible data, and begin is the
		// first point on screen. E.g. size 500, totalCount 500, dataCount 480, visibleCount 100
		// gives len 480 and begin 380; with len under visibleCount, drawing starts at 0.
		int len = np.size()-(totalCount-dataCount); 
		int begin = (len >= visibleCount) ? len - visibleCount : 0;
			
		if (!shaded)  //线绘制	
		{
			// Infinite values mark points with no data; nothing is drawn for them, and every
			// segment touching one is skipped.
			if(np.get(begin).getValue() != Float.NEGATIVE_INFINITY
					&& np.get(begin).getValue()!=Float.POSITIVE_INFINITY )
			{
				fy0 = valueToCoordinate(np.get(begin).getValue(),vlow,vhigh,type);
				//绘制Y坐标为fy0 的起始短线
				if (len >= visibleCount){
					if (((HiddenAttribute) np.get(begin)).isHidden()){
						paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
					}else{
						paint.setColor(TradeUtils.getColorForValue(style.getOffsetY()));
					}
					if(isIndex){
						clipLine(leftOffset+0, fy0, leftOffset+barWidth2/2, fy0, paint);
					}else{
						canvas.drawLine(leftOffset+0,fy0,leftOffset+barWidth2/2,fy0,paint);
					}	
				}
			}
			//
			begin = (len >= visibleCount)?len - visibleCount : 0 ;
			for (int i = begin; i < len-1; i++)		//当前点值，下一点点值
			{	
				float vThis = np.get(i).getValue();
				float vNext = np.get(i+1).getValue();
				if (vThis == Float.NEGATIVE_INFINITY || vThis == Float.POSITIVE_INFINITY
						|| vNext ==Float.NEGATIVE_INFINITY || vNext==Float.POSITIVE_INFINITY)
					continue;
				
				//绘制循环将要设置颜色
				if (((HiddenAttribute) np.get(i + 1)).isHidden()){
					paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
				}else{
					paint.setColor(TradeUtils.getColorForValue(style.getOffsetY()));
				}
				
				float fy1 = valueToCoordinate(vThis,vlow,vhigh,type);
				float fy2 = valueToCoordinate(vNext,vlow,vhigh,type);
				// Both branches place point i in the same slot, since i-(len-visibleCount) equals
				// i+visibleCount-len. E.g. barWidth2 8, barSpacing 2, leftOffset 0, begin 380:
				// point 380 sits at x 4 and point 381 at x 14.
				if(len >= visibleCount)
				{
					//leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount))	当前点在view画面中的X偏移
					//leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)+1) 下一点在view画面中的X偏移
					if(isIndex){
						clipLine(leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)),fy1,
								leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)+1),fy2,paint);
					}else{
						canvas.drawLine(leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)),fy1,
								leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i-(len-visibleCount)+1),fy2,paint);
					}
				}
				else
				{
					//i+visibleCount-len	数据不满一屏时当前点在画面中的位置序号
					//i+visibleCount-len+1要考虑到下一点
					if(isIndex){
						clipLine(leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i+visibleCount-len),fy1,
								leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i+visibleCount-len+1),fy2,paint);
					}else{
						canvas.drawLine(leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i+visibleCount-len),fy1,
								leftOffset+barWidth2/2+(barSpacing+barWidth2)*(i+visibleCount-len+1),fy2,paint);
					}
				}
			}
			//
		}
		else
		{
			// The clip band depends on the chart: the main area, the sub chart when type 2 and one
			// is shown, otherwise the band from the base height down.
			float topPos,bottomPos;
			if (type == 0){
				topPos = chartTop;
				bottomPos = getBottomY();
			}else if (type == 2 && hasSubChart){
				topPos = chartTop + (bottomMarginRatio + chartHeight)*scale;
				bottomPos = chartTop + scale;
			}else{
				float baseY = (hasSubChart ? altHeight : baseHeight) + topMargin;
				topPos = chartTop + baseY * scale;
				bottomPos = chartTop + chartHeight * scale;
			}
			Paint paint1 = null;
			if(style.getColorIndex() == 5){
				paint1 = new Paint();
				//阴影线 填充色
				paint1.setColor(chartView.getLevelCount());
				paint1.setStyle(Style.FILL);
			}
			// Every save must be matched by the restore after the loop, or the clip stays on the
			// shared canvas.
			canvas.save();
			canvas.clipRect(0, topPos, chartWidth, bottomPos);
		
			begin = (len >= visibleCount)?len - visibleCount : 0 ;
			for (int i = begin; i <= len - 1; i++)		//当前点值
			{   
				float vThis = np.get(i).getValue();
				if (vThis == Float.NEGATIVE_INFINITY || vThis==Float.POSITIVE_INFINITY)
					continue;
			
				//绘制循环将要设置颜色
				if (((HiddenAttribute) np.get(i)).isHidden()){
					paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
				}else{
					paint.setColor(TradeUtils.getColorForValue(style.getOffsetY()));
				}
				
				float fy1 = valueToCoordinate(vThis,vlow,vhigh,type);
				
				// With index 5, the oval is filled with the level color first, and the outline in
				// the series color is drawn over it. Ovals reach 4 px above and below the value.
				if(style.getColorIndex() == 5){
					//画圆 阴影线
					canvas.drawOval(leftOffset+(barSpacing+barWidth2)*(i-(len-visibleCount)),
							fy1+4,
							AppUtils.multiplyAddSum(barSpacing+barWidth2,i-(len-visibleCount),barWidth2,leftOffset),
							fy1-4, paint1);
				}
				
				//画圆
				canvas.drawOval(leftOffset+(barSpacing+barWidth2)*(i-(len-visibleCount)),
						fy1+4,
						AppUtils.multiplyAddSum(barSpacing+barWidth2,i-(len-visibleCount),barWidth2,leftOffset),
						fy1-4, paint);
			}
			canvas.restore();
		}
		
	}

	/**
	 * Bottom pixel of this area; the same bound is used by updateHighlight.
	 */
	public float getBottomY(){
		return chartTop + chartHeight2*scale;
	}

    private void drawLinePath(ArrayList<ChartAttribute> np, float low, float high, int type,Paint paint) {
		if(np.size() <= 0)return;
		if (strokeWidth != 0){
    		paint.setStrokeWidth(strokeWidth2);
    		paint.setAntiAlias(true);
    	}
		float fy0 = 0.0f;
		float[] paths = null;
		// 	点数组
		int nc;	//点数组长度
		boolean isIndex = false;
		
		//是否在曲线上画裁剪线
		if(chartView.getMarketIndex() != 0 && type == 0){
			isIndex = true;
		}else{
			isIndex = false;
		}
		
		// Same window as in drawCandleStyled: len points up to the visible right edge, drawing
		// from begin.
		int len = np.size()-(totalCount-dataCount); 
		int begin = (len >= visibleCount)?len - visibleCount : 0 ;
		if(!isIndex){
			// Four floats per line: one lead-in plus len-begin-1 segments. E.g. len-begin 100
			// needs 4 + 99*4 = 400 floats. With the clipped path, no array is built and each
			// segment is drawn on its own.
			nc = (len - begin) * 4;
			paths = nc>0 ? new float[nc] : null;
		}
		int c = 0;
		if(np.get(begin).getValue() != Float.NEGATIVE_INFINITY && np.get(begin).getValue() != Float.POSITIVE_INFINITY){
			// Type 0 maps with valueToY, type 1 with priceToY, and any other type with valueToY2.
			switch(type){
			case 0:
				fy0 = valueToY(np.get(begin).getValue(), low, high);
				break;
			case 1:
				fy0 = priceToY(np.get(begin).getValue(), low, high);
				break;
			default:
				fy0 = valueToY2(np.get(begin).getValue(), low, high);
			}
			if(len >= visibleCount){
				if(isIndex){
					float x1 = leftOffset;
					float x2 = leftOffset + barWidth2/2;
					clipLine(x1, fy0, x2, fy0, paint);
				}else{
					if(paths!=null){
						paths[c++] = leftOffset+0;
						paths[c++] = fy0;
						paths[c++] = leftOffset+barWidth2/2;
						paths[c++] = fy0;
					}
				}
			}
		}

		begin = (len >= visibleCount)?len - visibleCount : 0 ;
		for(int i=begin;i<len-1;i++){
			float vThis = np.get(i).getValue();
			float vNext = np.get(i+1).getValue();
			if (vThis==Float.NEGATIVE_INFINITY || vThis==Float.POSITIVE_INFINITY
					|| vNext==Float.NEGATIVE_INFINITY || vNext==Float.POSITIVE_INFINITY)
				continue;
			
			float y1, y2;
			switch(type){
			case 0:
				y1 = valueToY(vThis, low, high);
				y2 = valueToY(vNext, low, high);
				break;
			case 1:
				y1 = priceToY(vThis, low, high);
				y2 = priceToY(vNext, low, high);
				break;
			default:
				y1 = valueToY2(vThis, low, high);
				y2 = valueToY2(vNext, low, high);
				break;
			}
			if(len >= visibleCount){
				if(isIndex){
					float x1 = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i-(len-visibleCount));
					float x2 = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i-(len-visibleCount)+1);
					clipLine(x1, y1, x2, y2, paint);
				}else{
					if(paths!=null){
						paths[c++] = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i-(len-visibleCount));
						paths[c++] = y1;
						paths[c++] = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i-(len-visibleCount)+1);
						paths[c++] = y2;
					}
				}
			}else{
				if(isIndex){
					float x1 = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i+visibleCount-len);
					float x2 = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i+visibleCount-len+1);
					clipLine(x1, y1, x2, y2, paint);
				}else{
					if(paths!=null){
						paths[c++] = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i+visibleCount-len);
						paths[c++] = y1;
						paths[c++] = leftOffset + barWidth2/2 + (barSpacing+barWidth2) * (i+visibleCount-len+1);
						paths[c++] = y2;
					}
				}
			}
		}
		// The lines are drawn in one batch once all segments have been collected.
		if(!isIndex && paths!=null)
			canvas.drawLines(paths,paint);
    }

	/**
	 * 绘制K线
	 * @param np
	 * @param low
	 * @param high
	 * @param type
	 * @param paint
	 */
	private void drawOhlcBars(ArrayList np, float low, float high, int type,Paint paint) {
		if(np.size() <= 0)return;
		if(!(np.get(0) instanceof BoxAttribute))return;
		
	    paint.setAntiAlias(false);
	    
	    float offset = 0;
	    //根据K线宽度设置线宽
		if(strokeWidth2 !=0 ){
			// The stroke is sized to the bar width, and the offset is half the stroke, so a hollow
			// body's outline stays inside the bar. E.g. strokeWidth2 2 with barWidth2 8 gives
			// stroke 2 and offset 1, so the outline is stroked at fx±3 and its edges reach fx±4.
			if (barWidth2>=3*strokeWidth2){
				paint.setStrokeWidth(strokeWidth2);
				offset = strokeWidth2/2.0f;
			}else if(!useThinLines && strokeWidth2 >= 2){
				paint.setStrokeWidth(2);
				offset = 1;
			}else{
				paint.setStrokeWidth(1);
				offset = 0.5f;
			}
		}
		// 是否需要绘出指数线上的裁剪线
		boolean isIndex = false;
		if(type == 0 && chartView.getMarketIndex() != 0)
			isIndex = true;
		
		boolean isMain = (type == 0?true:false);
	    int len = np.size()-(totalCount-dataCount);
		int begin = (len >= visibleCount)?len - visibleCount : 0;
        for (int i = begin; i <= len-1; i++){
        	BoxAttribute bean = (BoxAttribute)np.get(i);
            float vs = bean.value;
            float vo = bean.getTop();
            float vh = bean.getBottom();
            float vl = bean.getLeft();
            float vc = bean.getRight();
            // A bar is skipped unless getLeft is the largest of the four values and getRight the
            // smallest.
            if (vs == Float.NEGATIVE_INFINITY || vs == Float.POSITIVE_INFINITY ||
            		vo > vl || vh > vl || vc > vl || vo < vc || vh < vc || vl < vc){
            	continue;
            }
            //Y坐标高或者低，其值越大Y坐标越低。画面上画出的图像上下与实际值相反
            float fy0 = valueToCoordinate(vo, low, high, type);
            float fy1 = valueToCoordinate(vh, low, high, type);
            float fy2 = valueToCoordinate(vl, low, high, type);
            float fy3 = valueToCoordinate(vc, low, high, type);
            
            // Same slot formula as the polyline: the centre of bar i in the visible window.
            float fx = barWidth2/2+0.0f+(barSpacing+barWidth2)*(i-(len - visibleCount))+leftOffset;
            
            // value above getBottom uses downColor, below uses fallColor, and equal draws the
            // cross in accentTextColor.
            if(vs>bean.getBottom()){	//阳线或阴线
            	paint.setColor(downColor);
            	if (isIndex){
            		clipLine(fx, fy2, fx, fy0, paint);
		            clipLine(fx, fy3, fx, fy1, paint);
            	}else{
            		//K线影线
            		 canvas.drawLine(fx, fy2, fx, fy0, paint);
         		     canvas.drawLine(fx, fy3, fx, fy1, paint);
            	}
     		
                //<1 一条线Y值相同 画
                if(Math.abs(fy0-fy1)<=1){
                	if(isIndex){
                		clipLine(fx - barWidth2/2, fy1, fx + barWidth2/2, fy1, paint);
                	}else{
                		canvas.drawLine(fx - barWidth2/2, fy1, fx + barWidth2/2, fy1, paint);
                	}
                }
                else if(fillRise){   //非纯色
                	//空心
                	paint.setStyle(Style.STROKE);
                	
                	//自定义矩形
                	drawRangeBar(fx-barWidth2/2+offset,fy0, fx+barWidth2/2-offset,fy1, paint, isMain, false);
                }
                else{   //纯色
              	    paint.setStyle(Style.FILL);
              	    
              	    //实体太窄时画竖线
                	if(Math.abs((fx-barWidth2/2)-(fx+barWidth2/2)) <= 1 && Math.abs((fx-barWidth2/2)-(fx+barWidth2/2)) <= paint.getStrokeWidth()){
                		if(isIndex){
                			clipLine(fx, fy0, fx, fy1, paint);
        	          	}else{
        	          		canvas.drawLine(fx, fy0, fx, fy1, paint);
        	          	}
                	}else{
                		drawRangeBar(fx-barWidth2/2,fy0, fx+barWidth2/2,fy1, paint, isMain, true);
                	}
                }
            }
            else if(vs<bean.getBottom()){
            	paint.setColor(fallColor);
            	if (isIndex){
            		clipLine(fx, fy2, fx, fy1, paint);
		            clipLine(fx, fy0, fx, fy3, paint);
            	}else{
            		canvas.drawLine(fx, fy2, fx, fy1, paint);
            		canvas.drawLine(fx, fy0, fx, fy3, paint);
            	}
                
                if(Math.abs(fy0-fy1)<=1){
                	if(isIndex){
                		clipLine(fx-barWidth2/2, fy1, fx+barWidth2/2, fy1, paint);
                	}else{
                		 canvas.drawLine(fx-barWidth2/2, fy1, fx+barWidth2/2, fy1, paint);
                	}
                }
                else if(fillFall)
                {
                    paint.setStyle(Style.STROKE);
                    drawRangeBar(fx-barWidth2/2+offset,fy1, fx+barWidth2/2-offset,fy0, paint, isMain, false);
                }
                else
                {
              	    paint.setStyle(Style.FILL);
              		
              	    if(Math.abs((fx-barWidth2/2)-(fx+barWidth2/2)) <= 1 && Math.abs((fx-barWidth2/2)-(fx+barWidth2/2)) <= paint.getStrokeWidth()){
                		if (isIndex){
   		              		clipLine(fx, fy0, fx, fy1, paint);  //裁剪
                		}else{
                			canvas.drawLine(fx, fy0, fx, fy1, paint);
                		}
                	}else{
                		drawRangeBar(fx-barWidth2/2,fy1, fx+barWidth2/2,fy0, paint, isMain, true);
                	}
                }
            }
            else                 //十字线
            {
            	paint.setColor(accentTextColor);  //十字线
            	if(isIndex){
            		clipLine(fx, fy2, fx, fy3, paint);
                	clipLine(fx-barWidth2/2, fy0, fx+barWidth2/2, fy1, paint);
            	}else{
            		canvas.drawLine(fx, fy2, fx, fy3, paint);
            		canvas.drawLine(fx-barWidth2/2, fy0, fx+barWidth2/2, fy1, paint);
            	}
            }
        } 
	}

    /**
     * X坐标是否落在有效数据上
     */
    public boolean hitTestX(float x){
    	// n is the slot under x, truncated toward zero, so x a little left of leftOffset still
    	// gives n 0; the x-leftOffset>0 check rejects that case. E.g. x 25 with barWidth2 8 and
    	// barSpacing 2 gives n 2.
    	int n = (int)((x - leftOffset)/(barWidth2+barSpacing));
		int i = n + firstIndex;
		
		int currentDataIdx = -1;
		if(i <= dataCount){
			if(firstIndex >=0 ){
				currentDataIdx = (x-leftOffset>0)?i:-1;
			}else{
				// With a negative firstIndex, the first |firstIndex| slots hold no data.
				currentDataIdx = (n < Math.abs(firstIndex))?-1:i;
			}
		}
		return currentDataIdx >= 0;
    }

    /**
	 * 取当前坐标零刻度位置所显示的颜色 颜色判断
	 * 当前最新价——zeroPos判断
	 * @param yLow
	 * @param yHigh
	 * @param zeroPos 判断阈值对应的数值跨度
	 */
	public void updateHighlight(float yLow, float yHigh,float zeroPos){
		// diff is the pixel height of a zeroPos span on the current scale. Parsing the last price
		// throws if it is not a number.
		float diff = valueToY(yHigh,yLow,yHigh) - valueToY(yHigh+zeroPos,yLow, yHigh);
		
		//chartTop即此区画面中的最上侧
		float fixY = valueToY(Float.parseFloat(TradeDataManager.currentQuote.getToYPrice()),yLow,yHigh);         //最新价画面中的Y轴位置
		// If the price is near both edges, the top check wins. The bottom edge is the same as
		// getBottomY.
		if(Math.abs(fixY - chartTop) < diff)
		{
			colorIndexZero = 1;
			return;
		}
		if(Math.abs(fixY - (chartTop + chartHeight2*scale)) < diff)
		{
			colorIndexZero = -1;
			return;
		}
		colorIndexZero = 0;
	}

	/**
	 * 绘制竖线加左右短横线的柱形
	 * @param mainData
	 * @param low
	 * @param high
	 * @param type
	 */
    private void drawCrossMarks(ArrayList<ChartAttribute> mainData, float low, float high, int type) {
	    if(mainData.size() <= 0)return;
		// Only ScaleAttribute lists are drawn; each element is cast to it.
		if(!(mainData.get(0) instanceof ScaleAttribute))return;

        int len = mainData.size()-(totalCount-dataCount);
		int begin = (len >= visibleCount)?len - visibleCount : 0 ;
        for (int i = begin; i <= len-1; i++)
        {
        	ScaleAttribute bean = (ScaleAttribute)mainData.get(i);
            float vo = bean.value;
            if (vo == Float.NEGATIVE_INFINITY || vo == Float.POSITIVE_INFINITY)
                continue;
            // One pooled paint per point, recycled only after all three lines are drawn.
            PooledPaint paint = PooledPaint.obtain();
            paint.setAntiAlias(false);
            paint.setColor(accentTextColor);
            if(strokeWidth2 !=0 ){
				paint.setStrokeWidth(strokeWidth2);
			}
            float fy0 = valueToCoordinate(vo, low, high,type);
            float fy1 = valueToCoordinate(bean.getScale(), low, high,type);
            float fy2 = valueToCoordinate(bean.getMinScale(), low, high,type);
            float fy3 = valueToCoordinate(bean.getMaxScale(), low, high,type);
            
            
            //此节点距左边的偏移
            float fx = barWidth2/2+0.0f+(barSpacing+barWidth2)*(i-(len - visibleCount))+leftOffset;
            
            if(type == 0 && chartView.getMarketIndex() != 0){
        		clipLine(fx, fy2, fx, fy3, paint);
        		// Left tick at the value and right tick at getScale; the vertical line runs from
        		// getMinScale to getMaxScale.
        		clipLine(fx, fy0, fx-barWidth2/2, fy0, paint);
	            clipLine(fx, fy1, fx+barWidth2/2, fy1, paint);
            }else{
        		canvas.drawLine(fx, fy2, fx, fy3, paint);
        		canvas.drawLine(fx, fy0, fx-barWidth2/2, fy0, paint);
	            canvas.drawLine(fx, fy1, fx+barWidth2/2, fy1, paint);
            }
            paint.recycle();
        } 
	}

    /**
	 * 绘制持仓线
	 * 
	 * @param canvas
	 * @param drawLineManager
	 * @param mRangeMin
	 * @param mRangeMax
	 * @param mLineWidthScale
	 */
	public void drawPositionLine(Canvas canvas,DrawLineManager drawLineManager,
	        float mRangeMin, float mRangeMax, float mLineWidthScale) {
	    // A zero scale would divide by zero below, so it is treated as 1.
	    if(mLineWidthScale == 0){
	        mLineWidthScale = 1f;
	    }
		if (drawLineManager.getSelectedGroup() == null|| drawLineManager.getSelectedGroup().getActivePoint() == null) {
			return;
		}
		AnchorPoint anch = drawLineManager.getSelectedGroup().getActivePoint();
		ArrayList<KLineBean> list = getNearestBeansAtX(anch.pixelX);
		if(list != null){
			
			KLineBean k = list.get(0);
			float high = k.getHigh();
			float low = k.getLow();
			// Despite their names, both hold Y pixels: just above the high and just below the low
			// of the bar under the anchor. This leaves that bar's range uncovered by the line.
			float xAnch = valueToY(high, mRangeMin, mRangeMax)-lineWidthScale/mLineWidthScale;
	        float yAnch = valueToY(low, mRangeMin, mRangeMax)+lineWidthScale/mLineWidthScale;
	        PooledPaint paint = PooledPaint.obtain();
	    	paint.setColor(lineColor);
	    	paint.setStrokeWidth(1/mLineWidthScale);
			if(xAnch - chartTop > 0)  //高点上方留有空间时才画上段
			    canvas.drawLine(anch.pixelX, 0 + chartTop, anch.pixelX, xAnch, paint);
			// The lower part runs down to chartTop + scale.
			canvas.drawLine(anch.pixelX, yAnch, anch.pixelX, chartTop + scale, paint);
			
			paint.recycle();
		}
	}

    public static int accentColor;

    public static PathEffect dashEffect2;

    private float rightSpace;

    private float leftSpace;

    /**
     * 绘制K线条件单线
     * <p>
     * 绘制流程：
     * 1. 初始化 Paint 样式（触发价线、触发价点、虚线、文字样式等）
     * 2. 遍历条件单列表，区分买入/卖出选择颜色，绘制每条条件单线和标签
     * 3. 绘制待触发的条件单线（触摸中绘制加粗线+圆点，暂停时绘制暂停样式）
     * 4. 无待触发条件单时绘制当前触发价线，并根据 dlType 绘制止损/止盈/普通标签
     * 5. 回收 Paint，并把当前下单方向、开平和手数通知 handler
     *
     * @param dlType       标签类型: 0=止损, 1=止盈, 2=普通
     * @param displayMode  未使用
     * @param valueStr     触发价字符串，为空时按图表位置计算
     * @param regionStart  价格转坐标参数
     * @param regionHeight 价格转坐标参数
     * @param showFlag     是否绘制触发价点
     * @param lowerIndexName   计算价格标签用参数
     * @param upperIndexName     计算价格标签用参数
     * @param indexName      计算价格标签用参数
     */
    public void drawConditions(final int dlType, float displayMode, String valueStr, final float regionStart,
            final float regionHeight, boolean showFlag, String lowerIndexName, String upperIndexName, String indexName) {

        // Sizes scale with density / 1.5. At density 3.0, the label is 60 high, 290 wide, with a
        // short width of 170. Compact mode divides these by the view's scale factor.
        float labelHeight = (displayMetrics.density / 1.5f) * 30;
        float labelWidth = (displayMetrics.density / 1.5f) * 145;
        float shortLabelWidth = (displayMetrics.density / 1.5f) * 85;
        if (compactMode) {
            labelHeight /= chartView.scaleFactor;
            labelWidth /= chartView.scaleFactor;
            shortLabelWidth /= chartView.scaleFactor;
        }
        // 触发价线-start
        PooledPaint dashPaint = PooledPaint.obtain();
        dashPaint.setColor(dashMode);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);

        // A zero strokeWidth falls back to 2.5 px. Otherwise the trigger line is twice the shared
        // width, so 1.5 gives 3.
        if (strokeWidth != 0) {
            dashPaint.setStrokeWidth(strokeWidth * 2);
        } else {
            dashPaint.setStrokeWidth(2.5F);
        }
        // 触发价线-end
        // 触发价点-start
        PooledPaint fillPaint = PooledPaint.obtain();
        fillPaint.setColor(bandStyle);
        fillPaint.setAntiAlias(true);
        if (strokeWidth != 0) {
            fillPaint.setStrokeWidth(strokeWidth);
        }
        // 触发价点-end
        // 普通虚线-start
        PooledPaint downPaint = PooledPaint.obtain();// 普通虚线
        downPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        downPaint.setStyle(Paint.Style.STROKE);
        downPaint.setColor(bandStyle);
        downPaint.setPathEffect(dashEffect);
        if (strokeWidth != 0) {
            downPaint.setStrokeWidth(strokeWidth);
        }
        // 普通虚线-end

        // 线条颜色透明度前缀
        String lineAlpha = TradeConditionSync.lastResultCode >= 0 ? "#99" : "#FF";

        PooledPaint fillPaint2 = PooledPaint.obtain();
        fillPaint2.setColor(fillColor2);
        fillPaint2.setStyle(Paint.Style.FILL);
        fillPaint2.setAlpha(77);

        // 文字样式
        PooledPaint fontPaint = PooledPaint.obtain();
        fontPaint.setColor(textColor);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        fontPaint.setTextSize(textSize2);

        // 暂停状态虚线-start
        PooledPaint accentPaint = PooledPaint.obtain();
        accentPaint.setColor(accentColor);
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            accentPaint.setStrokeWidth(strokeWidth);
        }
        accentPaint.setPathEffect(dashEffect2);
        // 暂停状态虚线-end

        // 空心圆圈-start
        PooledPaint accentCirclePaint = PooledPaint.obtain();
        accentCirclePaint.setColor(accentColor);
        accentCirclePaint.setAntiAlias(true);
        accentCirclePaint.setStyle(Paint.Style.STROKE);
        if (strokeWidth != 0) {
            accentCirclePaint.setStrokeWidth(strokeWidth);
        }
        // 空心圆圈-end

        // 矩形背景-start
        PooledPaint rectPaint = PooledPaint.obtain();
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAlpha(25);
        // 矩形背景-end

        // 背景颜色透明度前缀
        String strColor;
        if (TradeConditionSync.lastResultCode >= 0) {
            strColor = "#33";
        } else {
            strColor = "#66";
        }

        // 图片-start
        PooledPaint bitmapPaint = PooledPaint.obtain();
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);//对位图进行滤波处理
        bitmapPaint.setDither(true);
        // 图片-end

        // 实心圆形-start
        PooledPaint solidPaint = PooledPaint.obtain();
        solidPaint.setColor(accentColor);
        solidPaint.setAntiAlias(true);// 抗锯齿
        // 实心圆形-end
        Paint.FontMetrics metrics = fontPaint.getFontMetrics();
        float fontHeight = metrics.bottom - metrics.top;
        // Baseline that centres the text in a label box. With labelHeight 60, top -28 and bottom
        // 7, fontHeight is 35 and the baseline is 60 - 12.5 - 7 = 40.5.
        float textBaseline = labelHeight - (labelHeight - fontHeight) / 2 - metrics.bottom;
        fontPaint.setAntiAlias(true);
        int reallyHolding;
        // If the first element of the result is "1", reallyHolding is set. That flag swaps the
        // buy-flat and sell-flat texts for flat-empty and flat-many in the labels below.
        if (TradeCache.findPositionInfo(chartView.getStockCode(), chartView.getAccountId(),
                AppUtils.newStringBuilder("").append(chartView.getMarketId()).toString())[0].equals("1")) {
            reallyHolding = 1;
        } else {
            reallyHolding = 0;
        }
        int showDirection;
        // 0 only while touching with nothing selected. Labels then drop side and open/close and
        // show just price and volume.
        if (chartView.isTouching() && this.selectedIndex == -1) {
            showDirection = 0;
        } else {
            showDirection = 1;
        }
        // Account 601 uses the chart's own unit name. Other accounts use stocks when the contract
        // ratio check passes, and hands otherwise, including when quote is null.
        String lots;//单位
        if (TradeUtils.isAccount601()) {
            lots = chartView.getUnitName();
        } else {
            if (this.quote != null && TradeUtils.supportsMarketPrice(this.quote.getMarketId())) {
                lots = AppInitializer.getContext().getString(R.string.stocks);//股
            } else {
                lots = AppInitializer.getContext().getString(R.string.hand);//手
            }
        }
        // Holds the serial of the first pending condition while the finger is down and no line is
        // shown. The loop below then skips that condition, because the pending block draws it
        // separately instead of twice.
        ArrayList<Object> includeList = new ArrayList<>();
        if (chartView.isTouching() && !chartView.isShowingLine()) {
            ArrayList<ConditionListResTBean> touchedConditions = TradeDataManager.conditionListP;
            if (touchedConditions != null && touchedConditions.size() > 0) {
                includeList.add(TradeDataManager.conditionListP.get(0).getCondiSeral());
            }
        }
        //移动价线之后重新取值
        this.conditionList.clear();
        // region 条件单 买入 红色 卖出 绿色
        boolean isOutOfBounds = false;
        for (ConditionListResTBean mConditionListResTBean : TradeDataManager.conditionListN) {
            // Conditions whose SHFlag is "3" are neither drawn nor added to conditionList.
            if (!includeList.contains(mConditionListResTBean.getCondiSeral()) && !"3".equals(mConditionListResTBean.getSHFlag())) {
                // compPrice must parse as a float. A null or non-numeric value throws and ends the
                // draw before the paints are recycled.
                float cst = Float.valueOf(mConditionListResTBean.getCompPrice());
                // In a special market with a price scale other than 1, snaps the price to the tick
                // grid before it is placed and labelled.
                if (TradeUtils.isSpecialMarket() && 1.0F != KLineView.priceScale) {
                    cst = Float.parseFloat(TradeUtils.adjustPriceByTick(false, cst, KLineView.priceScale));//对价格进行的tick处理 到对应小数点
                }
                this.conditionList.add(mConditionListResTBean);
                String priceText = TradeUtils.formatDouble(cst, decimalPlaces);
                String orderLabel;
                boolean darkTheme;
                int colorIndex;
                int eoIndex;
                //卖出
                if ("3".equals(mConditionListResTBean.getBidAsk())) {
                    String eoFlag = mConditionListResTBean.getEOFlag();
                    // Maps EOFlag "0" to 0, "1" to 1 and "4" to 2, and everything else to -1. The
                    // cases are the hash codes of those one-character strings (48, 49, 52), and
                    // equals() confirms the match. A null EOFlag throws here.
                    switch (eoFlag.hashCode()) {
                        case 48:
                            if (eoFlag.equals("0")) {
                                eoIndex = 0;
                                break;
                            }
                            eoIndex = -1;
                            break;
                        case 49:
                            if (eoFlag.equals("1")) {
                                eoIndex = 1;
                                break;
                            }
                            eoIndex = -1;
                            break;
                        case 52:
                            if (eoFlag.equals("4")) {
                                eoIndex = 2;
                            } else eoIndex = -1;
                            break;
                        default:
                            eoIndex = -1;
                            break;
                    }
                    // Buy-flat and sell-flat share the Line3 colour key, and the two close-against
                    // labels share Line4. Only the open labels use separate keys (Line1 for buy,
                    // Line2 for sell). An unknown flag gets an empty label and the first
                    // dark-theme colour.
                    switch (eoIndex) {
                        case 0:
                            orderLabel = (TradeUtils.isSpecialMarket()) ? context.getResources().getString(R.string.only_sell) : context.getResources().getString(R.string.sell_open);//只卖(卖开)
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine2Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine2KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        case 1:
                            orderLabel = context.getResources().getString(R.string.sell_flat);// 卖平
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        case 2:
                            orderLabel = context.getResources().getString(R.string.against_empty);// 平空
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        default:
                            orderLabel = "";
                            darkTheme = true;
                            colorIndex = 1;
                            break;

                    }
                    //买入
                } else {
                    String eoFlag = mConditionListResTBean.getEOFlag();
                    switch (eoFlag.hashCode()) {
                        case 48:
                            if (eoFlag.equals("0")) {
                                eoIndex = 0;
                                break;
                            }
                            eoIndex = -1;
                            break;
                        case 49:
                            if (eoFlag.equals("1")) {
                                eoIndex = 1;
                                break;
                            }
                            eoIndex = -1;
                            break;
                        case 52:
                            if (eoFlag.equals("4")) {
                                eoIndex = 2;
                            } else eoIndex = -1;
                            break;
                        default:
                            eoIndex = -1;
                            break;
                    }

                    switch (eoIndex) {
                        case 0:
                            orderLabel = (TradeUtils.isSpecialMarket()) ? context.getResources().getString(R.string.only_buy) : context.getResources().getString(R.string.buy_open);// 只买(买开)
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine1Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine1KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        case 1:
                            orderLabel = context.getResources().getString(R.string.buy_flat);// 买平
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine3KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        case 2:
                            orderLabel = context.getResources().getString(R.string.against_many);// 平多
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4Key", 1);
                                darkTheme = true;
                            } else {
                                colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine4KeyLight", 1);
                                darkTheme = false;
                            }
                            break;
                        default:
                            orderLabel = "";
                            darkTheme = true;
                            colorIndex = 1;
                            break;
                    }
                }

                String labelText = AppUtils.concatThreeStrings(priceText, " ", orderLabel)
                        .append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                // 按主题取线条和背景颜色
                if (darkTheme) {
                    StringBuilder builder = AppUtils.newStringBuilder(lineAlpha);
                    // The stored colour setting counts from 1, while the arrays count from 0. A
                    // stored 3 reads element 2, and the default 1 reads element 0. A stored value
                    // outside 1..array length throws.
                    colorIndex--;
                    StringBuilder fillBuilder = AppUtils.applyColorThen(darkThemeLineColors[colorIndex], builder, downPaint, strColor);
                    AppUtils.applyColor(darkThemeLineColors[colorIndex], fillBuilder, rectPaint);
                } else {
                    StringBuilder builder = AppUtils.newStringBuilder(lineAlpha);
                    colorIndex--;
                    StringBuilder fillBuilder = AppUtils.applyColorThen(lightThemeLineColors[colorIndex], builder, downPaint, strColor);
                    AppUtils.applyColor(lightThemeLineColors[colorIndex], fillBuilder, rectPaint);
                }
                float measureText = fontPaint.measureText(labelText);//价线的字符长度
                boolean rejected = mConditionListResTBean.isRejected();
                // 带图片时多留出图片宽度
                labelWidth = rejected ? 1.2F * labelHeight + measureText : 0.2F * labelHeight + measureText;
                float lo1 = priceToY(cst, regionStart, regionHeight);

                // Visible band is chartTop to chartTop + chartHeight * scale. A condition outside
                // it only sets isOutOfBounds.
                if (lo1 >= chartTop && lo1 <= chartTop + this.chartHeight * scale) {

                    AppUtils.drawHorizontalLine(lo1, chartTop, this, toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), downPaint);
                    canvas.drawRect(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(labelWidth), AppUtils.offsetCanvasY(lo1, chartTop, labelHeight, this), rectPaint);
                    // Any non-zero strategy type adds a 50 x 25 box at the right edge, labelled 损.
                    // It uses barWidth when the view width is still 0.
                    if (mConditionListResTBean.getStrategyType() != 0) {
                        float f5 = this.chartView.getWidth() == 0 ? barWidth : this.chartView.getWidth();

                        canvas.drawRect(toChartX(f5 - 50), toCanvasY(lo1 - chartTop - 25), toChartX(f5), AppUtils.offsetCanvasY(lo1, chartTop, 25.0F, this), rectPaint);// 右边的矩形
                        fontPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText("损", toChartX(f5 - 25), toCanvasY(fontHeight / 2 + (lo1 - chartTop) - metrics.bottom), fontPaint);
                    }
                    // Fades the text to 153, matching the #99 line alpha. It must be reset to 255
                    // after the text, because fontPaint is shared by every later label.
                    if (TradeConditionSync.lastResultCode >= 0)
                        fontPaint.setAlpha(153);
                    if (rejected) {
                        if (rejected) {
                            if (bitmapA == null) {
                                bitmapA = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condi_pc);
                            }
                            Rect rect1 = new Rect(0, 0, bitmapA.getWidth(), bitmapA.getHeight());
                            RectF rectF5 = new RectF(labelHeight / 5, labelHeight / 4 + lo1, labelHeight * 4 / 5,
                                    AppUtils.scaleAndAdd(labelHeight, 3.0F, 4.0F, lo1));
                            canvas.drawBitmap(bitmapA, rect1, rectF5, bitmapPaint);
                        }
                        fontPaint.setTextAlign(Paint.Align.LEFT);
                        AppUtils.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, labelText, toChartX(labelHeight), fontPaint);
                    } else {
                        fontPaint.setTextAlign(Paint.Align.CENTER);
                        AppUtils.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, labelText, toChartX(labelWidth) / 2, fontPaint);
                    }

                    if (TradeConditionSync.lastResultCode >= 0)
                        fontPaint.setAlpha(255);

                } else {
                    // 条件单价格不在可见区域内
                    isOutOfBounds = true;
                }
            }

        }

        // Comparator mode 2 fixes the order other code reads from conditionList.
        if (conditionList.size() > 0) {
            Collections.sort(conditionList, new SortComparator(new ConditionListResTBean(), 2));
        }

        // The tip (message 34) is sent only when some condition is off screen and auto load is on.
        // It is suppressed while the preference for this contract key equals today's date in
        // GMT+8, yyyyMMdd.
        if (isOutOfBounds && chartView.isAutoLoad()) {

            if (ServerIpSelector.connectPrefs != null && quote != null && !ServerIpSelector.connectPrefs.getString(quote.getKey(), "").equals(DateUtil.formatNowGmt8("yyyyMMdd"))) {

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineConition));
                message.setData(bundle);
                message.what = 34;
                if (handler != null) handler.sendMessage(message);
            }
        }
        // endregion

        // 待触发的条件单
        ArrayList<ConditionListResTBean> pendingConditions = TradeDataManager.conditionListP;
        // Runs only while a pending condition exists and lastResultCode is neither 2 nor 3.
        // Otherwise the else branch draws the current trigger line, so setting the code to 2 below
        // moves the next draw to that branch.
        if (pendingConditions != null && pendingConditions.size() > 0 && TradeConditionSync.lastResultCode != 2 && TradeConditionSync.lastResultCode != 3) {
            ConditionListResTBean mConditionListResTBean = pendingConditions.get(0);
            String s = mConditionListResTBean.getCompPrice();

            if (TradeUtils.isSpecialMarket() && 1.0f != KLineView.priceScale && s != null && !"".equals(s)) {
                s = TradeUtils.adjustPriceByTick(false, Float.parseFloat(s), KLineView.priceScale);//对价格进行的tick处理 到对应小数点
            }

            // parseFloat throws on a null or empty compPrice. The empty check above only guards
            // the tick adjustment.
            float lm11 = priceToY(Float.parseFloat(s), regionStart, regionHeight);

            // region 绘制触发线
            if (chartView.isTouching()) {// 手指点按点击触发
                fillPaint2.setColor(KLineDrawer.dashMode);
                if (useThinLines) {
                    fillPaint2.setAlpha(178);
                } else {
                    fillPaint2.setAlpha(217);
                }

                // Copies the touched pending condition into currentQuote (side, open/close,
                // volume, price, dlType), and that copy is what message 35 reports at the end. The
                // formatted volume must parse as a float.
                TradeDataManager.currentQuote.update(mConditionListResTBean.getBidAsk(), mConditionListResTBean.getEOFlag(), Float.valueOf(mConditionListResTBean.getFormattedOrderVol()), s, dlType);
                TradeDataManager.currentQuote.setFlag(2);
                // 触发价显示在数轴上
                if (s != null && !"".equals(s)) {
                    this.chartView.noopStringB(AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(Float.parseFloat(s), decimalPlaces)).toString());
                }

                // Records which condition is being edited, for use outside this draw.
                TradeDataManager.currentCondition = mConditionListResTBean;
                // 此处将触发状态标示为2----标示编辑状态
                TradeConditionSync.lastResultCode = 2;
                if (mConditionListResTBean.getPauseSignal() == 0) {// 暂停信号

                    // Selected style: an alpha-100 halo of radius 8 * density, a solid core of 4 *
                    // density, and a line broken around the core. At density 3, the radii are 24
                    // and 12 px.
                    if (lm11 >= chartTop && lm11 <= chartTop + this.chartHeight * scale) {// 在线内
                        fillPaint.setAlpha(100);//实心圆形
                        float density = displayMetrics.density;
                        float density3 = 4 * density;
                        canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lm11 - chartTop), density * 8, fillPaint);

                        fillPaint.setAlpha(255);//实心圆形
                        canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lm11 - chartTop), density3, fillPaint);

                        // 点中触发价后的线--start
                        canvas.drawLine(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(chartWidth / 2 - (density3)), toCanvasY(lm11 - chartTop), dashPaint);
                        canvas.drawLine(toChartX(chartWidth / 2 + (density3)), toCanvasY(lm11 - chartTop), toChartX(chartView.getChartWidth()), toCanvasY(lm11 - chartTop), dashPaint);
                        // 点中触发价后的线--end
                    } else {
                        showDrawLineTip();
                    }
                } else {
                    // 暂停状态
                    showMessage(AppInitializer.getContext().getString(R.string.pause_status), 2000);
                    if (lm11 >= chartTop && lm11 <= chartTop + this.chartHeight * scale) {// 在线内
                        // Paused style radii are (density / 1.5) * 6 and * 3, so 12 and 6 px at
                        // density 3. The line gap matches the outer ring.
                        canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lm11 - chartTop), (displayMetrics.density / 1.5f) * 6, accentCirclePaint);
                        canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lm11 - chartTop), (displayMetrics.density / 1.5f) * 3, solidPaint);
                        AppUtils.drawHorizontalLine(lm11, chartTop, this, toChartX(0), toCanvasY(lm11 - chartTop), toChartX(chartWidth / 2 - ((displayMetrics.density / 1.5f) * 6)), accentPaint);
                        AppUtils.drawHorizontalLine(lm11, chartTop, this, toChartX((displayMetrics.density / 1.5f) * 6 + chartWidth / 2), toCanvasY(lm11 - chartTop), toChartX(chartView.getChartWidth()), accentPaint);

                    } else {
                        showDrawLineTip();
                    }
                }

            } else {
                // Clears the axis price label once the finger is lifted.
                this.chartView.noopStringB(null);

                if (lm11 >= chartTop && lm11 <= chartTop + this.chartHeight * scale) {// 在线内

                    // A paused pending condition draws no line when not touched.
                    if (mConditionListResTBean.getPauseSignal() == 0) {
                        AppUtils.drawHorizontalLine(lm11, chartTop, this, toChartX(0), toCanvasY(lm11 - chartTop), toChartX(this.chartView.getChartWidth()), downPaint);
                    }
                } else {
                    // Same daily suppression as the list tip: no message once the contract key's
                    // preference holds today's date in GMT+8.
                    if (ServerIpSelector.connectPrefs != null && quote != null && !ServerIpSelector.connectPrefs.getString(quote.getKey(), "").equals(DateUtil.formatNowGmt8("yyyyMMdd"))) {

                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineConition));
                        message.setData(bundle);
                        message.what = 34;
                        if (handler != null)
                            handler.sendMessage(message);
                    }
                }

            }

            if (!compactMode) {

                if (lm11 >= chartTop && lm11 <= chartTop + this.chartHeight * scale) {// 在线内
                    if (chartView.isTouching()) {// 手指点按点击触发
                        fillPaint2.setColor(KLineDrawer.dashMode);
                        if (useThinLines) {
                            fillPaint2.setAlpha(178);
                        } else {
                            fillPaint2.setAlpha(217);
                        }

                        String roundedPrice = AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(Float.parseFloat(s), decimalPlaces)).toString();
                        // For condiType "2", strategy types 5 and 8 label stop loss, and 6 and 9
                        // label stop profit. Any other type gets only the background box, with no
                        // text.
                        if (mConditionListResTBean.getCondiType().equals("2")) {
                            canvas.drawRect(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(labelWidth), AppUtils.offsetCanvasY(lm11, chartTop, labelHeight, this), fillPaint2);

                            if (mConditionListResTBean.getStrategyType() != 5 && mConditionListResTBean.getStrategyType() != 8) {
                                if (mConditionListResTBean.getStrategyType() == 6 || mConditionListResTBean.getStrategyType() == 9) {
                                    // 止盈
                                    String labelText = AppUtils.conditionLabel(R.string.only_gain, AppUtils.concatThreeStrings("", roundedPrice, ","), mConditionListResTBean, lots);
                                    float measureText1 = labelHeight * 0.2F + fontPaint.measureText(labelText);
                                    AppUtils.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, labelText, toChartX(measureText1) / 2, fontPaint);
                                }
                            } else {
                                // 止损
                                String labelText = AppUtils.conditionLabel(R.string.only_loss, AppUtils.concatThreeStrings("", roundedPrice, ","), mConditionListResTBean, lots);
                                float measureText1 = labelHeight * 0.2F + fontPaint.measureText(labelText);
                                AppUtils.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, labelText, toChartX(measureText1) / 2, fontPaint);
                            }
                        } else {
                            String labelText;
                            // For close flag "4", buy side "1" reads close-against-many and any
                            // other side reads close-against-empty. Without a direction, only
                            // price and volume are shown.
                            if (mConditionListResTBean.getEOFlag().equals("4")) {
                                if (showDirection != 0) {
                                    if (mConditionListResTBean.getBidAsk().equals("1")) {
                                        labelText = AppUtils.conditionLabel(R.string.against_many, AppUtils.pairBuilder(roundedPrice, ","), mConditionListResTBean, lots);
                                    } else {
                                        labelText = AppUtils.conditionLabel(R.string.against_empty, AppUtils.pairBuilder(roundedPrice, ","), mConditionListResTBean, lots);
                                    }
                                } else {
                                    labelText = AppUtils.pairBuilder(roundedPrice, ",").append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                                }
                            } else {
                                // The label is built from side and open/close lookups. A special
                                // market drops the open/close part. When reallyHolding is set, the
                                // flat labels are swapped for the flat-empty and flat-many texts.
                                labelText = AppUtils.pairBuilder(roundedPrice, ",").append(TradeUtils.lookupPair(AppConstants.buySellOptions, mConditionListResTBean.getBidAsk())).append(TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, mConditionListResTBean.getEOFlag())).append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                                if (TradeUtils.isSpecialMarket()) {
                                    labelText = AppUtils.pairBuilder(roundedPrice, ",").append(TradeUtils.lookupPair(AppConstants.buySellOptions, mConditionListResTBean.getBidAsk())).append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                                } else if (reallyHolding != 0) {
                                    labelText = labelText.replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty)).replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                                }

                                // With no direction to show, this overrides every label built
                                // above, leaving price and volume only.
                                if (showDirection == 0) {
                                    labelText = AppUtils.pairBuilder(roundedPrice, ",").append(mConditionListResTBean.getFormattedOrderVol()).append(lots).toString();
                                }
                            }
                            // The box is the text width plus 20, and the text starts at x 10,
                            // giving 10 px of padding on each side.
                            canvas.drawRect(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(fontPaint.measureText("" + labelText) + 20), AppUtils.offsetCanvasY(lm11, chartTop, labelHeight, this), fillPaint2);
                            fontPaint.setTextAlign(Paint.Align.LEFT);
                            AppUtils.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, AppUtils.concat("", labelText), toChartX(10), fontPaint);

                            if (mConditionListResTBean.getStrategyType() != 0) {
                                float f5 = this.chartView.getWidth() == 0 ? barWidth : this.chartView.getWidth();

                                canvas.drawRect(toChartX(f5 - 50), toCanvasY(lm11 - chartTop - 25), toChartX(f5), AppUtils.offsetCanvasY(lm11, chartTop, 25.0F, this), fillPaint2);// 右边的矩形
                                fontPaint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText("损", toChartX(f5 - 25), toCanvasY(fontHeight / 2 + (lm11 - chartTop) - metrics.bottom), fontPaint);
                            }
                        }


                    } else {
                        if (mConditionListResTBean.getPauseSignal() == 0) {
                            if (mConditionListResTBean.getCondiType().equals("2")) {
                                // When not touching, the stop-loss/profit box has the fixed short
                                // width and its label omits the price.
                                canvas.drawRect(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(shortLabelWidth), AppUtils.offsetCanvasY(lm11, chartTop, labelHeight, this), fillPaint2);

                                if (mConditionListResTBean.getStrategyType() != 5 && mConditionListResTBean.getStrategyType() != 8) {
                                    if (mConditionListResTBean.getStrategyType() == 6 || mConditionListResTBean.getStrategyType() == 9) {
                                        // 止盈
                                        String jk = AppUtils.conditionLabel(R.string.only_gain, new StringBuilder(), mConditionListResTBean, lots);
                                        AppUtils.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, jk, toChartX(shortLabelWidth) / 2, fontPaint);
                                    }
                                } else {
                                    // 止损
                                    String jkl = AppUtils.conditionLabel(R.string.only_loss, new StringBuilder(), mConditionListResTBean, lots);
                                    AppUtils.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, jkl, toChartX(shortLabelWidth) / 2, fontPaint);
                                }
                            } else {
                                String labelText;
                                if (mConditionListResTBean.getEOFlag().equals("4")) {
                                    labelText = mConditionListResTBean.getFormattedOrderVol() + lots;
                                    if (showDirection != 0) {
                                        if (mConditionListResTBean.getBidAsk().equals("1")) {
                                            labelText = AppInitializer.getContext().getString(R.string.against_many) + labelText;
                                        } else {
                                            labelText = AppInitializer.getContext().getString(R.string.against_empty) + labelText;
                                        }
                                    }
                                } else {
                                    labelText = TradeUtils.lookupPair(AppConstants.buySellOptions, mConditionListResTBean.getBidAsk()) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, mConditionListResTBean.getEOFlag()) + mConditionListResTBean.getFormattedOrderVol() + lots;
                                    if (TradeUtils.isSpecialMarket()) {
                                        labelText = TradeUtils.lookupPair(AppConstants.buySellOptions, mConditionListResTBean.getBidAsk()) + mConditionListResTBean.getFormattedOrderVol() + lots;
                                    } else if (reallyHolding != 0) {
                                        labelText = labelText.replace(context.getResources().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty)).replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                                    }
                                    if (showDirection == 0) {
                                        labelText = mConditionListResTBean.getFormattedOrderVol() + lots;
                                    }
                                }


                                canvas.drawRect(toChartX(0), toCanvasY(lm11 - chartTop), toChartX(fontPaint.measureText(labelText) + (20)), AppUtils.offsetCanvasY(lm11, chartTop, labelHeight, this), fillPaint2);
                                fontPaint.setTextAlign(Paint.Align.LEFT);
                                AppUtils.drawTextAtOffset(lm11, chartTop, textBaseline, this, canvas, labelText, toChartX(10), fontPaint);


                                if (mConditionListResTBean.getStrategyType() != 0) {
                                    float f5 = this.chartView.getWidth() == 0 ? barWidth : this.chartView.getWidth();

                                    canvas.drawRect(toChartX(f5 - 50), toCanvasY(lm11 - chartTop - 25), toChartX(f5), AppUtils.offsetCanvasY(lm11, chartTop, 25.0F, this), fillPaint2);// 右边的矩形
                                    fontPaint.setTextAlign(Paint.Align.CENTER);
                                    canvas.drawText("损", toChartX(f5 - 25), toCanvasY(fontHeight / 2 + (lm11 - chartTop) - metrics.bottom), fontPaint);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no pending condition, a new bean with pause signal 0 is used. The unpaused
            // style then applies, and its strategy type decides whether the right-edge box
            // appears.
            ConditionListResTBean mTradeConditionListTrig;
            if (TradeDataManager.conditionListP.size() > 0) {
                mTradeConditionListTrig = TradeDataManager.conditionListP.get(0);
            } else {
                mTradeConditionListTrig = new ConditionListResTBean();
                mTradeConditionListTrig.setPauseSignal(0);
            }
            // The current trigger line is drawn only while lastResultCode is non-negative and the
            // chart is enabled. Otherwise nothing is drawn in this branch, but message 35 is still
            // sent.
            if (TradeConditionSync.lastResultCode >= 0 && !chartView.disabled) {
                fillPaint2.setColor(KLineDrawer.dashMode);
                if (useThinLines) {
                    fillPaint2.setAlpha(178);
                } else {
                    fillPaint2.setAlpha(217);
                }
                String triggerPriceText = valueStr;
                // An empty valueStr means the price comes from the chart position at one third of
                // scale. The price is then moved one tick relative to the current price when it is
                // not on the tick grid. If that adjustment throws, the raw value is kept. Only in
                // this case is the price pushed to the axis label.
                if (valueStr == null || valueStr.equals("")) {
                    triggerPriceText = getValueLabel(hasSubChart, scale * 0.33333334F, regionStart, regionHeight, lowerIndexName, upperIndexName, indexName);
                    try {
                        if (!TradeUtils.isDivisibleBy(triggerPriceText, "" + chartView.getCurrentPrice(), KLineView.priceScale)) {
                            triggerPriceText = TradeConditionSync.movePriceByPerPrice(1, triggerPriceText, chartView.getCurrentPrice(), decimalPlaces, KLineView.priceScale, false);
                        }
                    } catch (Exception e) {
                        // 调整失败时保留未调整的价格
                    }
                    // 触发价显示在数轴上
                    chartView.noopStringB(triggerPriceText);
                }
                // Trailing zeros are stripped before the price is stored in currentQuote, placed
                // and labelled, so all three use the same text.
                String price = TradeUtils.stripTrailingZeros2(triggerPriceText);
                TradeDataManager.currentQuote.setToYPrice(price);
                TradeDataManager.currentQuote.setDlType(dlType);
                float lo1 = priceToY(Float.parseFloat(price), regionStart, regionHeight);

                String bottomValueLabel = getValueLabel(hasSubChart, this.chartHeight * scale, regionStart, regionHeight, lowerIndexName, upperIndexName, indexName);

                // A line below the visible band is still drawn when its price equals the value at
                // the bottom edge (chartHeight * scale). This keeps a price at the bottom edge of the
                // chart visible. The comparison is exact float equality of the two parsed strings.
                if (lo1 >= chartTop && ((lo1 <= chartTop + this.chartHeight * scale) || (Float.parseFloat(bottomValueLabel) == Float.parseFloat(price)))) {// 在线内
                    if (mTradeConditionListTrig.getPauseSignal() == 0) {
                        // With lastResultCode 1 or 3, the dot and split line appear only when
                        // showFlag is set and not in compact mode. Otherwise a plain full-width
                        // line is drawn.
                        if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                            fillPaint.setAlpha(100);//实心圆形
                            float density = displayMetrics.density;
                            float density3 = 4 * density;
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), density * 8, fillPaint);

                            fillPaint.setAlpha(255);//实心圆形
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), density3, fillPaint);

                            canvas.drawLine(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartWidth / 2 - (density3)), toCanvasY(lo1 - chartTop), dashPaint);
                            canvas.drawLine(toChartX(chartWidth / 2 + (density3)), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), toCanvasY(lo1 - chartTop), dashPaint);
                        } else if (showFlag && !compactMode) {
                            fillPaint.setAlpha(100);//实心圆形
                            float density = displayMetrics.density;
                            float density3 = 4 * density;
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), density * 8, fillPaint);

                            fillPaint.setAlpha(255);//实心圆形
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), density3, fillPaint);

                            canvas.drawLine(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartWidth / 2 - (density3)), toCanvasY(lo1 - chartTop), dashPaint);
                            canvas.drawLine(toChartX(chartWidth / 2 + (density3)), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), toCanvasY(lo1 - chartTop), dashPaint);
                        } else {
                            canvas.drawLine(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), toCanvasY(lo1 - chartTop), dashPaint);
                        }
                    } else {
                        // 暂停状态
                        if (TradeConditionSync.lastResultCode != 1 && TradeConditionSync.lastResultCode != 3) {
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), (displayMetrics.density / 1.5f) * 6, accentCirclePaint);
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), (displayMetrics.density / 1.5f) * 3, solidPaint);
                            AppUtils.drawHorizontalLine(lo1, chartTop, this, toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartWidth / 2 - ((displayMetrics.density / 1.5f) * 6)), accentPaint);
                            AppUtils.drawHorizontalLine(lo1, chartTop, this, toChartX((displayMetrics.density / 1.5f) * 6 + chartWidth / 2), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), accentPaint);
                        } else if (showFlag && !compactMode) {
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), (displayMetrics.density / 1.5f) * 6, accentCirclePaint);
                            canvas.drawCircle(toChartX(chartWidth / 2), toCanvasY(lo1 - chartTop), (displayMetrics.density / 1.5f) * 3, solidPaint);
                            AppUtils.drawHorizontalLine(lo1, chartTop, this, toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartWidth / 2 - ((displayMetrics.density / 1.5f) * 6)), accentPaint);
                            AppUtils.drawHorizontalLine(lo1, chartTop, this, toChartX((displayMetrics.density / 1.5f) * 6 + chartWidth / 2), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), accentPaint);
                        } else {
                            AppUtils.drawHorizontalLine(lo1, chartTop, this, toChartX(0), toCanvasY(lo1 - chartTop), toChartX(chartView.getChartWidth()), accentPaint);
                        }
                    }


                    if (!compactMode) {
                        // dlType 0 labels stop loss and 1 labels stop profit. Both boxes are 0.2 *
                        // labelHeight wider than the text, with the text centred: labelHeight 60
                        // and text 200 give a 212 box. dlType 2 gives the order label, and any
                        // other value draws no label.
                        if (dlType == 0) {// 止损
                            StringBuilder builder = AppUtils.concatThreeStrings("", price, ",")
                                    .append(AppInitializer.getContext().getString(R.string.only_loss));
                            StringBuilder prefix = new StringBuilder().append("");
                            String labelText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefix, builder, lots);
                            float measureText1 = labelHeight * 0.2F + fontPaint.measureText(labelText);
                            canvas.drawRect(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(measureText1), AppUtils.offsetCanvasY(lo1, chartTop, labelHeight, this), fillPaint2);
                            AppUtils.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, labelText, toChartX(measureText1) / 2, fontPaint);
                        } else if (dlType == 1) {// 止盈
                            StringBuilder builder = AppUtils.concatThreeStrings("", price, ",")
                                    .append(AppInitializer.getContext().getString(R.string.only_gain));
                            StringBuilder prefix = new StringBuilder().append("");
                            String labelText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefix, builder, lots);
                            float measureText1 = labelHeight * 0.2F + fontPaint.measureText(labelText);
                            canvas.drawRect(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(measureText1), AppUtils.offsetCanvasY(lo1, chartTop, labelHeight, this), fillPaint2);
                            AppUtils.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, labelText, toChartX(measureText1) / 2, fontPaint);
                        } else if (dlType == 2) {
                            String labelText;
                            if (TradeDataManager.currentQuote.getKaiOrPing().equals("4")) {
                                if (showDirection != 0) {
                                    if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                                        StringBuilder builder = AppUtils.pairBuilder(price, ",")
                                                .append(AppInitializer.getContext().getString(R.string.against_many));
                                        StringBuilder prefix = new StringBuilder().append("");
                                        labelText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefix, builder, lots);
                                    } else {
                                        StringBuilder builder = AppUtils.pairBuilder(price, ",")
                                                .append(AppInitializer.getContext().getString(R.string.against_empty));
                                        StringBuilder prefix = new StringBuilder().append("");
                                        labelText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefix, builder, lots);
                                    }
                                } else {
                                    StringBuilder builder = AppUtils.pairBuilder(price, ",");
                                    StringBuilder prefix = AppUtils.newStringBuilder("");
                                    labelText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefix, builder, lots);
                                }
                            } else {
                                StringBuilder builder = AppUtils.pairBuilder(price, ",")
                                        .append(TradeUtils.lookupPair(AppConstants.buySellOptions, TradeDataManager.currentQuote.getBuyOrSell()))
                                        .append(TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, TradeDataManager.currentQuote.getKaiOrPing()));
                                StringBuilder prefix = new StringBuilder().append("");
                                labelText = AppUtils.orderLabel(TradeDataManager.currentQuote, prefix, builder, lots);

                                if (TradeUtils.isSpecialMarket()) {
                                    StringBuilder specialBuilder = AppUtils.pairBuilder(price, ",")
                                            .append(TradeUtils.lookupPair(AppConstants.buySellOptions, TradeDataManager.currentQuote.getBuyOrSell()));
                                    StringBuilder specialPrefix = new StringBuilder().append("");
                                    labelText = AppUtils.orderLabel(TradeDataManager.currentQuote, specialPrefix, specialBuilder, lots);
                                } else if (reallyHolding != 0) {
                                    labelText = labelText.replace(AppInitializer.getContext().getString(R.string.buy_flat), AppInitializer.getContext().getString(R.string.flat_empty)).replace(AppInitializer.getContext().getString(R.string.sell_flat), AppInitializer.getContext().getString(R.string.flat_many));
                                }
                                if (showDirection == 0) {
                                    StringBuilder plainBuilder = AppUtils.pairBuilder(price, ",");
                                    StringBuilder plainPrefix = AppUtils.newStringBuilder("");
                                    labelText = AppUtils.orderLabel(TradeDataManager.currentQuote, plainPrefix, plainBuilder, lots);
                                }
                            }
                            canvas.drawRect(toChartX(0), toCanvasY(lo1 - chartTop), toChartX(fontPaint.measureText("" + labelText) + (20)), AppUtils.offsetCanvasY(lo1, chartTop, labelHeight, this), fillPaint2);
                            fontPaint.setTextAlign(Paint.Align.LEFT);
                            AppUtils.drawTextAtOffset(lo1, chartTop, textBaseline, this, canvas, AppUtils.concat("", labelText), toChartX(10), fontPaint);

                            if (mTradeConditionListTrig.getStrategyType() != 0) {
                                float f5 = this.chartView.getWidth() == 0 ? barWidth : this.chartView.getWidth();

                                canvas.drawRect(toChartX(f5 - 50), toCanvasY(lo1 - chartTop - 25), toChartX(f5), AppUtils.offsetCanvasY(lo1, chartTop, 25.0F, this), fillPaint2);// 右边的矩形
                                fontPaint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText("损", toChartX(f5 - 25), toCanvasY(fontHeight / 2 + (lo1 - chartTop) - metrics.bottom), fontPaint);
                            }

                        }
                    }

                }

            }
        }
        // endregion
        // 回收
        dashPaint.recycle();
        fillPaint.recycle();//圆点
        downPaint.recycle();
        fillPaint2.recycle();
        fontPaint.recycle();
        accentPaint.recycle();
        accentCirclePaint.recycle();
        solidPaint.recycle();
        rectPaint.recycle();
        bitmapPaint.recycle();

        Bundle data = new Bundle();
        // With no currentQuote, message 35 is not sent.
        if (TradeDataManager.currentQuote == null) return;
        data.putString("inputOpenClose", TradeDataManager.currentQuote.getKaiOrPing());
        data.putString("inputBidAsk", TradeDataManager.currentQuote.getBuyOrSell());
        data.putFloat("inputHandNum", TradeDataManager.currentQuote.getHandNum());
        Message msg = new Message();
        // Message 35 reports the current open/close flag, side and hand count to the handler.
        msg.what = 35;
        msg.setData(data);
        if (handler != null)
            handler.sendMessage(msg);


    }

    /** 持仓线颜色 */
    public static int dashColor;

    public static PathEffect dashEffect3;

    public static PathEffect dashEffectMedium;

    private float gridOffset;

    private float gridSpacing2;

    private void drawCandles(ArrayList<ChartAttribute> attributes, float displayMin, float displayMax,
                             int chartIndex, ChartStyle style, Paint paint) {
        if (attributes.size() <= 0)
            return;

        // Only the first element is checked. The cast in the loop needs every drawn element to be
        // a PaddingAttribute.
        if (!(attributes.get(0) instanceof PaddingAttribute)) {
            return;
        }

        paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));
        // With anti-aliasing off, one-pixel wicks and bar edges keep hard pixel edges.
        paint.setAntiAlias(false);

        float ks = strokeWidth2;
        float lineHalfWidth;

        if (ks != 0) {
            // If the bar is narrower than three stroke widths, the stroke drops to 1 or 2 px so
            // the wicks don't swallow the body. Example: ks 3 and bar width 8 (below 9) gives a
            // stroke of 1, or 2 when thin lines are off.
            if (barWidth2 < 3 * ks) {
                if (useThinLines || ks < 2) {
                    lineHalfWidth = 0.5f;
                    paint.setStrokeWidth(1);
                } else {
                    lineHalfWidth = 1f;
                    paint.setStrokeWidth(2);
                }
            } else {
                lineHalfWidth = ks / 2;
                paint.setStrokeWidth(ks);
            }
        } else {
            // A zero width leaves the paint's stroke width as it was and the bodies are not inset.
            lineHalfWidth = 0;
        }

        // 实心/空心蜡烛
        if (style.getPadding() == 0) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        boolean isMainChart = chartIndex == 0;

        // 主图且开启裁剪时，线段先裁剪到纵轴范围内再绘制
        int i;
        // Clipping applies only to chart 0 and only while the view's clip mode is non-zero. i is
        // used as that flag below.
        if (isMainChart && chartView.getClipMode() != 0) {
            i = 1;
        } else {
            i = 0;
        }

        // Entries past dataCount at the tail are left out. Example: size 500, totalCount 500,
        // dataCount 480 gives lastVisibleIndex 480, so with visibleCount 60 the loop draws indexes
        // 420 to 479.
        int lastVisibleIndex = attributes.size() - (totalCount - dataCount);

        int startIndex = 0;
        if (lastVisibleIndex >= visibleCount) {
            startIndex = lastVisibleIndex - visibleCount;
        }
        int endIndex = lastVisibleIndex - 1;

        for (int j = startIndex; j <= endIndex; ++j) {
            PaddingAttribute drawnAttribute = (PaddingAttribute) attributes.get(j);
            float v = drawnAttribute.value;

            // Disabled entries and infinite values take no slot drawing but still keep their slot
            // position.
            if (!drawnAttribute.isEnabled() || v == Float.NEGATIVE_INFINITY || v == Float.POSITIVE_INFINITY) {
                continue;
            }

            float y = valueToCoordinate(v, displayMin, displayMax, chartIndex);
            float yTop = valueToCoordinate(drawnAttribute.getTop(), displayMin, displayMax, chartIndex);
            float y1 = valueToCoordinate(drawnAttribute.getLeft(), displayMin, displayMax, chartIndex);
            float y2 = valueToCoordinate(drawnAttribute.getRight(), displayMin, displayMax, chartIndex);

            // The slot is counted from lastVisibleIndex - visibleCount, so when fewer than
            // visibleCount entries exist the first one lands in a later slot and the bars end at
            // the right edge. Example: lastVisibleIndex 30, visibleCount 60 puts index 0 in slot
            // 30.
            int barOffset = j - (lastVisibleIndex - visibleCount);
            // Slot centre. Example: barWidth2 8, barSpacing 2, slot 3 gives leftOffset + 4 + 30 =
            // leftOffset + 34, so x1 and x2 are 4 either side.
            float x = leftOffset + (barWidth2 / 2 + (barSpacing + barWidth2) * barOffset);

            float x1 = x - barWidth2 / 2;
            float x2 = barWidth2 / 2 + x;

            if (v > drawnAttribute.getTop()) {
                if (i != 0) {
                    clipLine(x, y1, x, y, paint);
                    clipLine(x, y2, x, yTop, paint);
                } else {
                    canvas.drawLine(x, y1, x, y, paint);
                    canvas.drawLine(x, y2, x, yTop, paint);
                }
                // A body of one pixel or less cannot show as a rectangle, so it is drawn as a flat
                // line at yTop.
                if (Math.abs(y - yTop) <= 1) {
                    // 两价几乎相等，画一条横线
                    if (i != 0) {
                        clipLine(x1, yTop, x2, yTop, paint);
                    } else {
                        canvas.drawLine(x1, yTop, x2, yTop, paint);
                    }
                } else {
                    if (style.getPadding() != 0) {
                        // 空心蜡烛
                        drawRangeBar(x1 + lineHalfWidth, y, x2 - lineHalfWidth, yTop, paint, isMainChart, false);
                    } else if (Math.abs(x1 - x2) <= 1 && Math.abs(x1 - x2) <= paint.getStrokeWidth()) {
                        // 蜡烛过窄，画成竖线
                        if (i != 0) {
                            clipLine(x, y, x, yTop, paint);
                        } else {
                            canvas.drawLine(x, y, x, yTop, paint);
                        }
                    } else {
                        // 实心蜡烛：按线宽收缩上下边，纵轴翻转时方向相反
                        float drawTop, drawBottom;

                        if (!chartView.isReversed()) {
                            // Each end moves by lineHalfWidth. Example: y 40, yTop 80, half width
                            // 1 gives 39 to 81. A reversed axis needs the opposite signs.
                            drawTop = y - lineHalfWidth;
                            drawBottom = yTop + lineHalfWidth;
                        } else {
                            drawTop = y + lineHalfWidth;
                            drawBottom = yTop - lineHalfWidth;
                        }

                        drawRangeBar(x1, drawTop, x2, drawBottom, paint, isMainChart, true);
                    }
                }
            } else if (v < drawnAttribute.getTop()) {
                if (i != 0) {
                    clipLine(x, y1, x, yTop, paint);
                    clipLine(x, y, x, y2, paint);
                } else {
                    canvas.drawLine(x, y1, x, yTop, paint);
                    canvas.drawLine(x, y, x, y2, paint);
                }
                if (Math.abs(y - yTop) <= 1) {
                    // 两价几乎相等，画一条横线
                    if (i != 0) {
                        clipLine(x1, yTop, x2, yTop, paint);
                    } else {
                        canvas.drawLine(x1, yTop, x2, yTop, paint);
                    }
                } else {
                    if (style.getPadding() != 0) {
                        // 空心蜡烛
                        drawRangeBar(x1 + lineHalfWidth, yTop, x2 - lineHalfWidth, y, paint, isMainChart, false);
                    } else if (Math.abs(x1 - x2) <= 1 && Math.abs(x1 - x2) <= paint.getStrokeWidth()) {
                        // 蜡烛过窄，画成竖线
                        if (i != 0) {
                            clipLine(x, y, x, yTop, paint);
                        } else {
                            canvas.drawLine(x, y, x, yTop, paint);
                        }
                    } else {
                        // 实心蜡烛：按线宽收缩上下边，纵轴翻转时方向相反
                        float drawTop, drawBottom;

                        if (!chartView.isReversed()) {
                            drawTop = yTop - lineHalfWidth;
                            drawBottom = y + lineHalfWidth;
                        } else {
                            drawTop = yTop + lineHalfWidth;
                            drawBottom = y - lineHalfWidth;
                        }

                        drawRangeBar(x1, drawTop, x2, drawBottom, paint, isMainChart, true);
                    }
                }
            } else {
                // When the two values are equal, the candle is a full wick plus a horizontal
                // stroke across the bar width, because y equals yTop.
                if (i != 0) {
                    clipLine(x, y1, x, y2, paint);
                    clipLine(x1, y, x2, yTop, paint);
                } else {
                    canvas.drawLine(x, y1, x, y2, paint);
                    canvas.drawLine(x1, y, x2, yTop, paint);
                }
            }
        }
    }

    public boolean isInVisibleX(float x) {
        // The right bound leaves out one defaultBarWidth, so a point inside the last bar's width
        // reports as not visible.
        if ((x < leftOffset) || (x >= leftOffset + (chartWidth - KLineView.defaultBarWidth))) {
            return false;
        }
        return true;
    }

    /**
     * These fields are static, so each call restyles every KLineDrawer instance.
     */
    public void initStyles(float penWidth2, float penWidth1, float areaWidth) {
        strokeWidth2 = penWidth2;
        strokeWidth = penWidth1;
        areaStrokeWidth = areaWidth;

        // 随屏幕密度缩放的虚线样式
        if(useThinLines){
            // Intervals scale with density. At density 2, {1.5, 1} becomes {3, 2} px. Only
            // dashEffect and dashEffect3 differ between the two branches.
            dashEffect = new DashPathEffect(new float[] {1.5f * displayMetrics.density,
                    1f * displayMetrics.density}, 0.05f * displayMetrics.density);

            dashEffect3 = new DashPathEffect(new float[] {2.5f * displayMetrics.density,
                    2.5f * displayMetrics.density, 2.5f * displayMetrics.density,
                    2.5f * displayMetrics.density}, 0.5f * displayMetrics.density);

            dashDotEffect = new DashPathEffect(new float[] {6 * displayMetrics.density,
                    2.5f * displayMetrics.density, 1 * displayMetrics.density,
                    2.5f * displayMetrics.density}, 0.5f * displayMetrics.density);

            dashEffect2 = new DashPathEffect(new float[] { 9 * displayMetrics.density,
                    2 *displayMetrics.density }, 0.0f);

            dashEffectShort = new DashPathEffect(new float[] { 7 *displayMetrics.density,
                    2 * displayMetrics.density }, 0.0f);

            dashEffectMedium = new DashPathEffect(new float[] { 6 * displayMetrics.density,
                    2 *displayMetrics.density }, 0.0f);
        }else{
            dashEffect = new DashPathEffect(new float[] {2 * displayMetrics.density,
                    1.5f* displayMetrics.density}, 0.05f * displayMetrics.density);

            dashEffect3 = new DashPathEffect(new float[] {2 * displayMetrics.density,
                    2 * displayMetrics.density, 2 * displayMetrics.density,
                    2 * displayMetrics.density}, 0.5f * displayMetrics.density);

            dashDotEffect = new DashPathEffect(new float[] {6 * displayMetrics.density,
                    2.5f * displayMetrics.density, 1 * displayMetrics.density,
                    2.5f * displayMetrics.density}, 0.5f * displayMetrics.density);

            dashEffect2 = new DashPathEffect(new float[] { 9 * displayMetrics.density,
                    2 *displayMetrics.density }, 0.0f);

            dashEffectShort = new DashPathEffect(new float[] { 7 *displayMetrics.density,
                    2 * displayMetrics.density }, 0.0f);

            dashEffectMedium = new DashPathEffect(new float[] { 6 * displayMetrics.density,
                    2 *displayMetrics.density }, 0.0f);
        }

        // These patterns are in raw pixels and do not follow density.
        dashEffect4 = new DashPathEffect(new float[] { 18 , 6}, 0.0f);
        dashEffect5 = new DashPathEffect(new float[] { 6, 6 }, 0.0f);

        dashDotEffect2 = new DashPathEffect(new float[] {
                18f, 6f, 6f, 6f
        }, 0);
        dashDotDotEffect = new DashPathEffect(new float[]{18f, 6f, 6f, 6f, 6f, 6f}, 0);
    }

    /** 将线段裁剪到纵轴范围内绘制，返回实际绘制的端点 */
    private ArrayList<Float> clipLine(float x1, float y1, float x2, float y2, Paint paint) {
        ArrayList<Float> pointList = new ArrayList<Float>();

        float max = gridSpacing2;
        float min = gridOffset;

        // The drawable band is the y span of the values gridOffset and gridSpacing2. Min and max
        // are taken so the band holds whichever way valueToY runs.
        float top = valueToY(max, max, min);
        float bottom = valueToY(min, max, min);

        float maxY = Math.max(top, bottom);
        float minY = Math.min(top, bottom);

        // When both ends lie beyond the same edge nothing is drawn, and the returned points sit on
        // that edge at the original x values.
        if ((y1 > maxY && y2 > maxY) || (y1 < minY && y2 < minY)) {
            // 整段在范围外：只返回贴边的端点，不绘制
            pointList.add(Float.valueOf(x1));

            if (y1 > maxY && y2 > maxY) {
                pointList.add(Float.valueOf(maxY));
                pointList.add(Float.valueOf(x2));
                pointList.add(Float.valueOf(maxY));
            } else {
                pointList.add(Float.valueOf(minY));
                pointList.add(Float.valueOf(x2));
                pointList.add(Float.valueOf(minY));
            }

            return pointList;
        } else if (y1 > maxY || y2 > maxY) {
            if (y1 > maxY) {
                // Only one end can lie beyond maxY here, so y2 - y1 is never zero. Example:
                // (0,120) to (10,20) with maxY 100 moves the first end to (2,100).
                x1 += (maxY - y1) * (x2 - x1) / (y2 - y1);
                y1 = maxY;
            }
            if (y2 > maxY) {
                // This uses x1 and y1 after the step above, which is unchanged here because only
                // one end was out of range.
                x2 = (maxY - y1) * (x2 - x1) / (y2 - y1) + x1;
                y2 = maxY;
            }
        } else if (y1 < minY || y2 < minY) {
            if (y1 < minY) {
                x1 += (minY - y1) * (x2 - x1) / (y2 - y1);
                y1 = minY;
            }
            if (y2 < minY) {
                x2 = (minY - y1) * (x2 - x1) / (y2 - y1) + x1;
                y2 = minY;
            }
        }

        canvas.drawLine(x1, y1, x2, y2, paint);

        pointList.add(Float.valueOf(x1));
        pointList.add(Float.valueOf(y1));
        pointList.add(Float.valueOf(x2));
        pointList.add(Float.valueOf(y2));

        return pointList;
    }

    /** 按名称查找图片资源，找不到时返回默认图标 */
    private int getDrawableId(String name) {
        int idx = R.drawable.icon1;
        try {
            // getIdentifier returns 0 for an unknown name, and then icon1 is kept. Any exception
            // also falls back to icon1.
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if(id!=0)idx = id;
        }catch (Exception ignored){
        }
        return idx;
    }

    /**
     * 绘制持仓价位线及其说明标签
     */
    public void drawFixPositions(FixPositionResBean[] values, float displayMin, float displayMax) {
        // Label height. Density 3 gives 3 / 1.5 * 30 = 60 px. Compact mode divides this by the
        // view's scaleFactor.
        float dimension = displayMetrics.density / 1.5f * 30;
        float yOffset = compactMode ? dimension / chartView.scaleFactor : dimension;

        PooledPaint gridPaint = PooledPaint.obtain();
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(dashColor);
        gridPaint.setPathEffect(dashDotEffect);
        float fixed_position_width = strokeWidth;

        if (fixed_position_width != 0) {
            gridPaint.setStrokeWidth(fixed_position_width);
        }

        PooledPaint textPaint = PooledPaint.obtain();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize2);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Baseline offset from the label top. Example: yOffset 60, text height 30, bottom 6 gives
        // 60 - 15 - 6 = 39.
        float textOffset = yOffset - (yOffset - textHeight) / 2 - fm.bottom ;// 文字在标签内垂直居中的基线位置
        textPaint.setAntiAlias(true);

        PooledPaint bitPaint = PooledPaint.obtain();
        bitPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bitPaint.setFilterBitmap(true);
        bitPaint.setDither(true);

        for (int i = 0; i < values.length; i++) {
            FixPositionResBean o = values[i];

            // Null entries and hedge flag "3" are skipped before any paint is obtained, so a skip
            // here recycles nothing.
            if (o == null||"3".equals(o.getHedgeFlag())) {
                continue;
            }
            boolean isPinbiFixedPos = "3".equals(o.getHedgeFlag());

            float value ;
            if(TradeUtils.isSpecialMarket()){
                // The open price must parse as a float, otherwise NumberFormatException ends the
                // whole draw.
                float oldValue = Float.parseFloat(o.getOpenPrice()) ;
                String exchangeNo_htCode = o.getContractCode();
                value = Float.parseFloat(TradeUtils.adjustPriceByTick(false, oldValue,
                        TradeUtils.getContractRatio(exchangeNo_htCode)));
            }else{
                value = Float.parseFloat(o.getOpenPrice());
            }

            // 价位与当前条件单价格一致时，只画高亮标签，不画持仓线
            boolean drawHighlight;
            if (chartView.isConditionOrderShown()) {
                int resultCode = TradeConditionSync.lastResultCode;
                boolean inquiring = (resultCode == 0 || resultCode == 2);
                drawHighlight = (inquiring
                        && TradeDataManager.currentQuote!=null
                        && TradeDataManager.currentQuote.getFlag() == 0
                        && !TextUtils.isEmpty(TradeDataManager.currentQuote.getToYPrice())
                        && value == Float.valueOf(TradeDataManager.currentQuote.getToYPrice()).floatValue()
                        && (KLineView.cacheKey2 != null));
            } else {
                drawHighlight = false;
            }

            float y = valueToY(value, displayMin, displayMax);
            // Lines outside chartTop to chartTop + chartHeight2 * scale are skipped along with
            // their label.
            if (!(y >= chartTop && y <= chartHeight2 * scale + chartTop)) {
                continue;
            }
            if (!drawHighlight){
                drawLine(leftOffset+0, y - chartTop + chartTop, leftOffset+chartView.getChartWidth(), y - chartTop + chartTop, gridPaint);
            }

            String priceunit ;

            if (TradeUtils.isAccount601()) {
                priceunit = chartView.getUnitText();
            } else {
                priceunit = (quote == null)
                        ? AppInitializer.getContext().getString(R.string.hand)
                        : (TradeUtils.supportsMarketPrice(quote.getMarketId())
                            ? AppInitializer.getContext().getString(R.string.stocks)
                            : AppInitializer.getContext().getString(R.string.hand));
            }

            String exchangeRate;
            if(TradeUtils.isSpecialMarket()){
                // The contract map key is "exchangeNo,contractCode". If the contract or its
                // currency rate is missing, the amount gets no suffix.
                String exchangeNo_htCode = o.getExchangeNo() + "," + o.getContractCode();
                String buyRateStr = "";
                if(TradeCache.getContractInfoMap().containsKey(exchangeNo_htCode)){
                    String key = ((QueryContractResTBean) TradeCache.getContractInfoMap().get(exchangeNo_htCode))
                            .getCurrencyCode();
                    if(TradeDataManager.exchangeRateMap.containsKey(key)){
                        buyRateStr = ((ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(key)).getSellRate();
                    }
                }
                exchangeRate = buyRateStr;
            }else{
                exchangeRate = AppInitializer.getContext().getString(R.string.currency_rmb_yuan);
            }

            // getInstrumentId must be numeric. It is shown with at most two decimals.
            String pinbiOffsetPL = TradeUtils.formatFloatTrim(Float.parseFloat(o.getInstrumentId()),2) + exchangeRate ;
            String offsetPL = pinbiOffsetPL;

            String buysell ;
            // Direction comes from the array position: entries 0 and 2 are labelled long or buy,
            // and all others short or sell.
            if (i == 0 || i==2) {
                 buysell = (quote == null)
                        ? AppInitializer.getContext().getString(R.string.only_many)
                        : (!TradeUtils.supportsMarketPrice(quote.getMarketId())
                            ? AppInitializer.getContext().getString(R.string.only_many_dan)
                            : AppInitializer.getContext().getString(R.string.only_buy_dan)
                           );
            } else  {
                buysell = (quote == null)
                        ? AppInitializer.getContext().getString(R.string.only_empty)
                        : (!TradeUtils.supportsMarketPrice(quote.getMarketId())
                            ? AppInitializer.getContext().getString(R.string.only_empty_dan)
                            : AppInitializer.getContext().getString(R.string.only_sell_dan));
            }

            String text = AppUtils.newStringBuilder(buysell)
                    .append(o.getOpenQty())
                    .append(priceunit)
                    .append("  ")
                    .append(offsetPL)
                    .toString();
            // 标签宽度：文字宽度加留白，带图标时多留出图标位置
            float x_pinming = (isPinbiFixedPos ? 1.2f : 0.2f) * yOffset + textPaint.measureText(text);
            if (compactMode) x_pinming = x_pinming / chartView.scaleFactor;

            // One fill paint is taken per drawn entry and recycled at the end of the same
            // iteration.
            PooledPaint fillPaint = PooledPaint.obtain();

            if(drawHighlight){
                fillPaint.setColor(dashMode);
                fillPaint.setStyle(Paint.Style.FILL);

                if(useThinLines){
                    // Alpha out of 255: 178 is about 70%, 217 about 85%, and 77 about 30%.
                    fillPaint.setAlpha(178);
                }else{
                    fillPaint.setAlpha(217);
                }

            }else{
                fillPaint.setColor(fillColor2);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setAlpha(77);
            }

            canvas.drawRect(leftOffset + 0, y - chartTop + chartTop,
                    leftOffset + x_pinming, y - chartTop + (yOffset) + chartTop, fillPaint);

            // 保值持仓：先画图标，文字左对齐在图标之后
            if(isPinbiFixedPos){
                if(bitmapB == null){
                    // Decoded on first use and kept in bitmapB for later calls.
                    bitmapB = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keep_value_img);
                }

                Rect src = new Rect(0, 0, bitmapB.getWidth(), bitmapB.getHeight());
                RectF dst = new RectF(yOffset / 8f, y + yOffset / 8f, 7 * yOffset / 8f, y + 7 * yOffset / 8f);
                canvas.drawBitmap(bitmapB, src, dst, bitPaint);

                textPaint.setTextAlign(Paint.Align.LEFT);

                canvas.drawText(text, leftOffset + (yOffset), y - chartTop + textOffset + chartTop, textPaint);
            }else{
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, (leftOffset + (x_pinming)) / 2, y - chartTop + textOffset + chartTop, textPaint);
            }

            fillPaint.recycle();
        }

        // Each pooled paint obtained above is returned here once, after the loop.
        gridPaint.recycle();
        textPaint.recycle();
        bitPaint.recycle();
    }

    public Bitmap keepValueBitmap;

    private float vrMax;

    private float vrMin;

    private float opiMax;

    private float opiMin;

    private float cloudMin;

    private float macdMin;

    private float crMin;

    private float cclMin;

    private float arbrMin;

    private float shortMax;

    private float shortMin;

    private float dpoMin;

    private float asiMin;

    private float dmaMin;

    private float adtmMin;

    private float mvBaseHeight;

    /**
     * Draws one dashed line and one label box for each order whose price falls inside the price
     * pane. max and min are passed straight to valueToY as the pane's value range.
     */
    public void drawOrderMarkers(ArrayList<FixOrderResBean> list, float max, float min) {
        // Row height scales with density relative to 1.5. For example, density 3.0 gives 30 * 2 =
        // 60 px.
        float rowHeight = 30.0f * (this.displayMetrics.density / 1.5f);
        if (this.compactMode) {
            // In compact mode the canvas is scaled by scaleFactor, so sizes are divided by it to
            // keep the same on-screen size.
            rowHeight /= this.chartView.scaleFactor;
        }
        PooledPaint dashLinePaint = PooledPaint.obtain();
        dashLinePaint.setFlags(1);
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setColor(dashColor);
        if (strokeWidth != 0.0f) {
            dashLinePaint.setStrokeWidth(strokeWidth);
        }
        PooledPaint boxFillPaint = PooledPaint.obtain();
        boxFillPaint.setColor(fillColor2);
        boxFillPaint.setStyle(Paint.Style.FILL);
        boxFillPaint.setAlpha(77);
        PooledPaint labelPaint = PooledPaint.obtain();
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(this.textSize2);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float fontBottom = fontMetrics.bottom;
        float fontTop = fontMetrics.top;
        // baseline offset that centres the text vertically in a row of height rowHeight
        float baseline = rowHeight - (rowHeight - (fontBottom - fontTop)) / 2.0f - fontBottom;
        labelPaint.setAntiAlias(true);
        PooledPaint iconPaint = PooledPaint.obtain();
        iconPaint.setFlags(1);
        iconPaint.setFilterBitmap(true);
        iconPaint.setDither(true);
        float orderPrice = 0.0f;
        // Null entries are skipped. A non-numeric order price makes Float.parseFloat throw
        // NumberFormatException out of this method.
        for (int i = 0; i < list.size(); i++) {
            FixOrderResBean fixOrderResBean = list.get(i);
            if (fixOrderResBean != null) {
                // Contract type "3" gets an icon in front of the text, so its box is widened by
                // one row height.
                boolean keepValue = "3".equals(fixOrderResBean.getContractType());
                if (TradeUtils.isSpecialMarket()) {
                    float rawPrice = Float.parseFloat(fixOrderResBean.getOrderPrice());
                    String contract = fixOrderResBean.getContract();
                    orderPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, rawPrice, TradeUtils.getContractRatio(contract)));
                } else {
                    orderPrice = Float.parseFloat(fixOrderResBean.getOrderPrice());
                }
                float valueToY = valueToY(orderPrice, max, min);
                // Only orders whose y lies between chartTop and chartTop + chartHeight2 * scale
                // are drawn; the others are silently skipped.
                if (valueToY >= this.chartTop && valueToY <= (this.chartHeight2 * this.scale) + this.chartTop) {
                    float f9 = this.leftOffset + 0.0f;
                    float chartWidth = this.chartView.getChartWidth() + this.leftOffset;
                    float f10 = this.chartTop;
                    this.canvas.drawLine(f9, valueToY - f10 + f10, chartWidth, valueToY - f10 + f10, dashLinePaint);
                    String unitName = TradeUtils.isAccount601() ? this.chartView.getUnitName() : (this.quote == null || !TradeUtils.supportsMarketPrice(this.quote.getMarketId())) ? AppInitializer.getContext().getString(R.string.hand) : AppInitializer.getContext().getString(R.string.stocks);
                    String label = AppUtils.newStringBuilder(TradeUtils.getLocalizedString(fixOrderResBean.getBidAsk()) + TradeUtils.getCoveredLabel(fixOrderResBean.getOffsetFlag())).append(fixOrderResBean.getOrderVol()).append(unitName).toString();
                    float measureText = labelPaint.measureText(label);
                    if (keepValue) {
                        measureText += rowHeight;
                    }
                    // The text width is measured in unscaled pixels, so it is divided by
                    // scaleFactor like rowHeight to match the compact canvas.
                    float boxWidth = this.compactMode ? measureText / this.chartView.scaleFactor : measureText;
                    float f12 = this.leftOffset;
                    float f14 = this.chartTop;
                    this.canvas.drawRect(0.0f + f12, valueToY - f14 + f14, f12 + boxWidth, f14 + (valueToY - f14 + rowHeight), boxFillPaint);
                    if (keepValue) {
                        // The icon bitmap is decoded on first use and kept in keepValueBitmap for
                        // later calls.
                        if (this.keepValueBitmap == null) {
                            this.keepValueBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_keep_value_img);
                        }
                        Rect rect = new Rect(0, 0, this.keepValueBitmap.getWidth(), this.keepValueBitmap.getHeight());
                        // The icon is inset by one eighth of the row on each side. For example,
                        // with rowHeight = 60 it spans 7.5 to 52.5.
                        float f13 = rowHeight / 8.0f;
                        float f15 = 7.0f * rowHeight / 8.0f;
                        RectF rectF = new RectF(f13, valueToY + f13, f15, valueToY + f15);
                        this.canvas.drawBitmap(this.keepValueBitmap, rect, rectF, iconPaint);
                        // labelPaint is shared by all rows, so the alignment must be set again for
                        // every order. The icon row uses LEFT, the other rows use CENTER.
                        labelPaint.setTextAlign(Paint.Align.LEFT);
                        float f16 = this.chartTop;
                        this.canvas.drawText(label, this.leftOffset + rowHeight, valueToY - f16 + baseline + f16, labelPaint);
                    } else {
                        labelPaint.setTextAlign(Paint.Align.CENTER);
                        float f16 = this.chartTop;
                        this.canvas.drawText(label, (boxWidth + this.leftOffset) / 2.0f, valueToY - f16 + baseline + f16, labelPaint);
                    }
                }
            }
        }
        // The pooled paints go back to the pool here and must not be used afterwards.
        dashLinePaint.recycle();
        boxFillPaint.recycle();
        labelPaint.recycle();
        iconPaint.recycle();
    }

    /**
     * Draws a small triangle pointing at the last price. Nothing is drawn for a null quote or when
     * the price lies outside the max..min range. z selects textColorH, otherwise downColor2 is used.
     */
    public void drawPriceArrow(QuoteBean quoteBean, float max, float min, boolean z) {
        if (quoteBean == null) {
            return;
        }
        PooledPaint arrowPaint = PooledPaint.obtain();
        arrowPaint.setFlags(1);
        arrowPaint.setStyle(Paint.Style.FILL);
        if (strokeWidth != 0.0f) {
            arrowPaint.setStrokeWidth(strokeWidth);
        }
        float w = quoteBean.getLastPrice();
        float valueToY = valueToY(w, max, min);
        float valueToY2 = valueToY(max, max, min);
        float valueToY3 = valueToY(min, max, min);
        // The arrow length is 3 * density but never less than 12. For example, density 3.0 gives
        // 12 and density 4.5 gives 13.5.
        float arrowLength = this.displayMetrics.density * 3.0f < 12.0f ? 12.0f : this.displayMetrics.density * 3.0f;
        // The tip sits at chartWidth - 50 + arrowLength. The base is a vertical edge at chartWidth, 2 *
        // density above and below the price y.
        float tipX = (this.chartWidth - 50.0f) + arrowLength;
        float halfBase = (this.displayMetrics.density * 4.0f) / 2.0f;
        float baseTop = valueToY - halfBase;
        float baseBottom = valueToY + halfBase;
        // max maps to the top when the chart is not flipped, so the in-range test is valueToY2 <= y
        // <= valueToY3. When flipped, the two bounds swap.
        if (!this.chartView.isFlipped() && valueToY >= valueToY2 && valueToY <= valueToY3) {
            if (z) {
                arrowPaint.setColor(textColorH);
            } else {
                arrowPaint.setColor(downColor2);
            }
            // path is an inherited shared field, so it is reset before each use.
            path.reset();
            path.moveTo(tipX, valueToY);
            float f8 = this.chartWidth;
            path.lineTo(f8, baseTop);
            path.lineTo(f8, baseBottom);
            path.close();
            this.canvas.drawPath(path, arrowPaint);
        } else if (this.chartView.isFlipped() && valueToY >= valueToY3 && valueToY <= valueToY2) {
            if (z) {
                arrowPaint.setColor(textColorH);
            } else {
                arrowPaint.setColor(downColor2);
            }
            path.reset();
            path.moveTo(tipX, valueToY);
            float f9 = this.chartWidth;
            path.lineTo(f9, baseTop);
            path.lineTo(f9, baseBottom);
            path.close();
            this.canvas.drawPath(path, arrowPaint);
        }
        arrowPaint.recycle();
    }

    /**
     * For 601 accounts, draws the bank buy or sell price as a dashed line with a labelled box. For
     * other accounts, draws only a dashed line at the last price.
     */
    public void drawBankPrices(QuoteBean quoteBean, float max, float min) {
        float rowHeight = 30.0f * (this.displayMetrics.density / 1.5f);
        // Label box width uses the same density scaling as the row height. For example, density
        // 3.0 gives 290 px.
        float boxWidth = 145.0f * (this.displayMetrics.density / 1.5f);
        if (this.compactMode) {
            rowHeight /= this.chartView.scaleFactor;
            boxWidth /= this.chartView.scaleFactor;
        }
        PooledPaint dashLinePaint = PooledPaint.obtain();
        dashLinePaint.setFlags(1);
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setColor(cyanColor);
        dashLinePaint.setPathEffect(dashEffect);
        if (strokeWidth != 0.0f) {
            dashLinePaint.setStrokeWidth(strokeWidth);
        }
        PooledPaint boxFillPaint = PooledPaint.obtain();
        boxFillPaint.setColor(fillColor2);
        boxFillPaint.setStyle(Paint.Style.FILL);
        boxFillPaint.setAlpha(77);
        PooledPaint labelPaint = PooledPaint.obtain();
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(this.textSize2);
        labelPaint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float fontBottom = fontMetrics.bottom;
        float fontTop = fontMetrics.top;
        // baseline offset that centres the text vertically in a row of height rowHeight
        float baseline = rowHeight - (rowHeight - (fontBottom - fontTop)) / 2.0f - fontBottom;
        float w = quoteBean.getLastPrice();
        if (TradeUtils.isAccount601()) {
            // A lastResultCode of -1 makes the method return before anything is drawn.
            if (TradeConditionSync.lastResultCode == -1) {
                return;
            }
            TradeOrder currentQuote = TradeDataManager.currentQuote;
            if (currentQuote != null) {
                String string;
                // When BuyOrSell is "1" the line follows the sell price; any other value,
                // including null, uses the buy price.
                if ("1".equals(currentQuote.getBuyOrSell())) {
                    w = quoteBean.getSellPrice();
                    string = this.context.getResources().getString(R.string.bank_sell);
                } else {
                    w = quoteBean.getBuyPrice();
                    string = this.context.getResources().getString(R.string.bank_buy);
                }
                float valueToY = valueToY(w, max, min);
                float f10 = this.chartTop;
                if (valueToY >= f10 && valueToY <= (this.chartHeight2 * this.scale) + f10) {
                    float f11 = this.leftOffset + 0.0f;
                    float chartWidth = this.chartView.getChartWidth() + this.leftOffset;
                    float f12 = this.chartTop;
                    drawLine(f11, valueToY - f10 + f10, chartWidth, valueToY - f12 + f12, dashLinePaint);
                    float f13 = this.leftOffset;
                    float f14 = this.chartTop;
                    this.canvas.drawRect(0.0f + f13, valueToY - f14 + f14, f13 + boxWidth, f14 + (valueToY - f14 + rowHeight), boxFillPaint);
                    float f15 = this.chartTop;
                    this.canvas.drawText(string, (this.leftOffset + boxWidth) / 2.0f, f15 + (valueToY - f15 + baseline), labelPaint);
                }
            }
        } else {
            float valueToY2 = valueToY(w, max, min);
            float f14 = this.chartTop;
            // Here the visible band is chartTop to chartTop + scale * 0.6666667. The 601 branch
            // uses chartHeight2 * scale instead.
            if (valueToY2 >= f14 && valueToY2 <= (this.scale * 0.6666667f) + f14) {
                float f15 = this.leftOffset + 0.0f;
                float chartWidth2 = this.chartView.getChartWidth() + this.leftOffset;
                float f16 = this.chartTop;
                drawLine(f15, valueToY2 - f14 + f14, chartWidth2, f16 + (valueToY2 - f16), dashLinePaint);
            }
        }
        dashLinePaint.recycle();
        boxFillPaint.recycle();
        labelPaint.recycle();
    }

    /**
     * Shows the message only while the chart view is in auto-load mode.
     */
    public void showMessage(String message, int duration) {
        if (this.chartView.isAutoLoad()) {
            TradeUtils.showMinMessage(0, this.context, message, duration, 0);
        }
    }

    /**
     * Converts a y position to a value. max is the value at chartTop when not flipped, and min is the
     * value at the other end. With raw true the raw value is returned; otherwise the result is
     * snapped to a multiple of tickSize.
     */
    public float yToPrice(float y, float max, float min, float tickSize, boolean raw) {
        // y从顶部开始，但价格从底部开始
        float range = max - min;
        float value;
        if (chartView.isFlipped()) {
            // 翻转后，Y越大价格越大
            value = ((y - chartTop) / (chartHeight2 * scale)) * range + min;
        } else {
            // 未翻转时，Y越大价格越小
            value = max - (((y - chartTop) / (chartHeight2 * scale)) * range);
        }
        if (raw) {
            return value;
        } else {
            // The value is rounded to decimalPlaces first, so both candidates are computed from
            // the same text.
            String priceText = AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(value, decimalPlaces)).toString();
            // 递增一个最小变动价位
            String movePriceByPerPrice = TradeConditionSync.movePriceByPerPrice(1, priceText, tickSize, decimalPlaces,
                    KLineView.priceScale, chartView.isLongPressing());
            // tickSize must be non-zero. x % 0 is NaN, and new BigDecimal(NaN) throws
            // NumberFormatException.
            float floatValue = new BigDecimal(Float.valueOf(priceText).floatValue() % tickSize).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).floatValue();
            // A float remainder of an exact multiple can fall just below the tick and then round
            // up to it. That case is treated as a zero remainder.
            float remainder = tickSize == floatValue ? 0.0f : floatValue;
            // 递减一个最小变动价位
            String movePriceByPerPrice2 = remainder == 0.0f ? priceText : TradeConditionSync.movePriceByPerPrice(-1, priceText, tickSize,
                    decimalPlaces, KLineView.priceScale, chartView.isLongPressing());
            float floatValue2 = Float.parseFloat(movePriceByPerPrice);
            float floatValue3 = Float.parseFloat(movePriceByPerPrice2);
            float floatValue4 = Float.parseFloat(priceText);
            // 判断最接近哪个价格
            return (floatValue2 - floatValue4) <= (floatValue4 - floatValue3) ? floatValue2 : floatValue3;
        }
    }

    /**
     * Turns a pixel offset, measured from the top of the chart area, into the label text for the
     * pane it falls in. hasSubChart selects the two-sub-pane layout. Any exception is logged and "" is
     * returned.
     */
    public String getValueLabel(boolean hasSubChart, float offset, float max, float min, String lowerIndexName, String upperIndexName, String indexName) {
        String paneIndexName = lowerIndexName;
        String label = "";
        try {
            // Within topMargin * scale the offset is read as a price on the min..max scale.
            if (offset <= this.topMargin * this.scale) {
                float priceSpan = max - min;
                float price;
                if (chartView.isFlipped()) {
                    price = offset / (this.chartHeight2 * this.scale) * priceSpan + min;
                } else {
                    price = max - offset / (this.chartHeight2 * this.scale) * priceSpan;
                }
                // Exact endpoint values are formatted with roundFloat2 or roundFloat3 instead of
                // roundFloat.
                if (price == max) {
                    label = "" + TradeUtils.roundFloat2(price, decimalPlaces);
                } else if (price == min) {
                    label = "" + TradeUtils.roundFloat3(price, decimalPlaces);
                } else {
                    label = "" + TradeUtils.roundFloat(price, decimalPlaces);
                }
            } else {
                // paneBottom: bottom ratio of the pane, paneTop: top ratio, paneGap: gap ratio, rangeMax/rangeMin: max/min of the value range
                float paneBottom = 0.0f;
                float paneGap = 0.0f;
                float paneTop = 0.0f;
                float value;
                float rangeMin = 0.0f;
                float rangeMax = 0.0f;
                boolean useDecimals = false;
                if (hasSubChart) {
                    // Upper sub-pane: from topMargin + altHeight down to chartHeight. It is keyed
                    // by upperIndexName.
                    if (offset <= this.chartHeight * this.scale) {
                        paneBottom = this.chartHeight;
                        paneTop = this.topMargin;
                        paneGap = this.altHeight;
                        if (upperIndexName.equals("CJL")) {
                            rangeMax = this.cjlMax;
                            rangeMin = this.cjlMin;
                        } else if (upperIndexName.equals("MV")) {
                            // MV is labelled on the volume (cjl) range.
                            rangeMax = this.cjlMax;
                            rangeMin = this.cjlMin;
                        } else if (upperIndexName.equals("CCL")) {
                            rangeMax = this.cclMax;
                            rangeMin = this.cclMin;
                        } else if (upperIndexName.equals("OBV")) {
                            rangeMax = this.obvMax;
                            rangeMin = this.obvMin;
                        } else if (upperIndexName.equals("VR")) {
                            rangeMax = this.vrMax;
                            rangeMin = this.vrMin;
                        } else if (upperIndexName.equals("OPI")) {
                            rangeMax = this.opiMax;
                            rangeMin = this.opiMin;
                        } else if (chartView.getSelectedIndexName().equals("cloudIndex")) {
                            rangeMax = this.cloudMax;
                            rangeMin = this.cloudMin;
                        } else {
                            // An unknown name leaves both bounds at 0, so the label reads "0".
                            rangeMin = 0.0f;
                        }
                        // From here paneIndexName holds the upper pane's name, so the flip exemption below
                        // checks upperIndexName.
                        paneIndexName = upperIndexName;
                    } else if (offset > this.chartHeight * this.scale) {
                        // Lower sub-pane: from chartHeight + bottomMarginRatio down to the full
                        // height, ratio 1.0. It is keyed by lowerIndexName.
                        paneBottom = 1.0f;
                        paneTop = this.chartHeight;
                        paneGap = this.bottomMarginRatio;
                        if (lowerIndexName.equals("RSI")) {
                            rangeMax = this.rsiMax;
                            rangeMin = this.rsiMin;
                        } else if (lowerIndexName.equals("BIAS")) {
                            rangeMax = this.biasMax;
                            rangeMin = this.biasMin;
                        } else if (lowerIndexName.equals("MACD")) {
                            rangeMax = this.macdMax;
                            rangeMin = this.macdMin;
                        } else if (lowerIndexName.equals("WR")) {
                            rangeMax = this.wrMax;
                            rangeMin = this.wrMin;
                        } else if (lowerIndexName.equals("KDJ")) {
                            rangeMax = this.kdjMax;
                            rangeMin = this.kdjMin;
                        } else if (lowerIndexName.equals("ATR")) {
                            rangeMax = this.atrMax;
                            rangeMin = this.atrMin;
                        } else if (lowerIndexName.equals("DMI")) {
                            rangeMax = this.dmiMax;
                            rangeMin = this.dmiMin;
                        } else if (lowerIndexName.equals("CCI")) {
                            rangeMax = this.cciMax;
                            rangeMin = this.cciMin;
                        } else if (lowerIndexName.equals("PSY")) {
                            rangeMax = this.psyMax;
                            rangeMin = this.psyMin;
                        } else if (lowerIndexName.equals("ROC")) {
                            rangeMax = this.rocMax;
                            rangeMin = this.rocMin;
                        } else if (lowerIndexName.equals("MTM")) {
                            rangeMax = this.mtmMax;
                            rangeMin = this.mtmMin;
                        } else if (lowerIndexName.equals("KD")) {
                            rangeMax = this.kdMax;
                            rangeMin = this.kdMin;
                        } else if (lowerIndexName.equals("SLOWKD")) {
                            rangeMax = this.slowKdMax;
                            rangeMin = this.slowKdMin;
                        } else if (lowerIndexName.equals("CR")) {
                            rangeMax = this.crMax;
                            rangeMin = this.crMin;
                        } else if (lowerIndexName.equals("DDI")) {
                            rangeMax = this.ddiMax;
                            rangeMin = this.ddiMin;
                        } else if (lowerIndexName.equals("DMA")) {
                            rangeMax = this.dmaMax;
                            rangeMin = this.dmaMin;
                        } else if (lowerIndexName.equals("ADTM")) {
                            rangeMax = this.adtmMax;
                            rangeMin = this.adtmMin;
                        } else if (lowerIndexName.equals("ARBR")) {
                            rangeMax = this.arbrMax;
                            rangeMin = this.arbrMin;
                        } else if (lowerIndexName.equals("SRDM")) {
                            rangeMax = this.srdmMax;
                            rangeMin = this.srdmMin;
                        } else if (lowerIndexName.equals("LON")) {
                            rangeMax = this.lonMax;
                            rangeMin = this.lonMin;
                        } else if (lowerIndexName.equals("MI")) {
                            rangeMax = this.miMax;
                            rangeMin = this.miMin;
                        } else if (lowerIndexName.equals("DPO")) {
                            rangeMax = this.dpoMax;
                            rangeMin = this.dpoMin;
                        } else if (lowerIndexName.equals("SHORT")) {
                            rangeMax = this.shortMax;
                            rangeMin = this.shortMin;
                        } else if (lowerIndexName.equals("ASI")) {
                            rangeMax = this.asiMax;
                            rangeMin = this.asiMin;
                        } else if (chartView.getDefaultIndexName().equals("cloudIndex")) {
                            rangeMax = this.cloudAltMax;
                            rangeMin = this.cloudAltMin;
                        } else {
                            rangeMin = 0.0f;
                        }
                        useDecimals = true;
                    } else {
                        // offset <= and offset > together cover every value except NaN, so this branch runs
                        // only when offset is NaN.
                        paneIndexName = "";
                        paneBottom = 0.0f;
                        paneTop = 0.0f;
                        paneGap = 0.0f;
                        rangeMin = 0.0f;
                    }
                    float rangeSpan = rangeMax - rangeMin;
                    // Flipping inverts the scale, but CJL, OPI and MV always keep the larger value
                    // at the top.
                    if (chartView.isFlipped() && !"CJL".equals(paneIndexName) && !"OPI".equals(paneIndexName) && !"MV".equals(paneIndexName)) {
                        value = rangeMax - (paneBottom - offset / this.scale) * rangeSpan / (paneBottom - paneTop - paneGap);
                    } else {
                        // Linear map from pane bottom (min) to pane top (max). For example, with
                        // chartHeight 0.7, topMargin 0.5, gap 0.05, scale 1000 and range 0..1000,
                        // offset = 625 gives 0.075 / 0.15 * 1000 = 500.
                        value = (paneBottom - offset / this.scale) * rangeSpan / (paneBottom - paneTop - paneGap) + rangeMin;
                    }
                    if (useDecimals) {
                        // Indicator values keep at least 2 decimals. Volume-type values are
                        // rounded to whole numbers.
                        label = "" + TradeUtils.roundFloat(value, this.decimalPlaces > 1 ? this.decimalPlaces : 2);
                    } else {
                        label = "" + Math.round((double) value);
                    }
                } else if (offset <= this.chartHeight * this.scale) {
                    paneBottom = this.chartHeight;
                    paneTop = this.topMargin;
                    if (indexName.equals("CJL")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.cjlMax;
                        rangeMin = this.cjlMin;
                    } else if (indexName.equals("MV")) {
                        // MV uses its own gap, mvBaseHeight. Every other known name uses
                        // baseHeight.
                        paneGap = this.mvBaseHeight;
                        rangeMax = this.cjlMax;
                        rangeMin = this.cjlMin;
                    } else if (indexName.equals("CCL")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.cclMax;
                        rangeMin = this.cclMin;
                    } else if (indexName.equals("OBV")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.obvMax;
                        rangeMin = this.obvMin;
                    } else if (indexName.equals("VR")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.vrMax;
                        rangeMin = this.vrMin;
                    } else if (indexName.equals("OPI")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.opiMax;
                        rangeMin = this.opiMin;
                    } else if (indexName.equals("RSI")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.rsiMax;
                        rangeMin = this.rsiMin;
                        useDecimals = true;
                    } else if (indexName.equals("BIAS")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.biasMax;
                        rangeMin = this.biasMin;
                        useDecimals = true;
                    } else if (indexName.equals("MACD")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.macdMax;
                        rangeMin = this.macdMin;
                        useDecimals = true;
                    } else if (indexName.equals("WR")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.wrMax;
                        rangeMin = this.wrMin;
                        useDecimals = true;
                    } else if (indexName.equals("KDJ")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.kdjMax;
                        rangeMin = this.kdjMin;
                        useDecimals = true;
                    } else if (indexName.equals("ATR")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.atrMax;
                        rangeMin = this.atrMin;
                        useDecimals = true;
                    } else if (indexName.equals("DMI")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.dmiMax;
                        rangeMin = this.dmiMin;
                        useDecimals = true;
                    } else if (indexName.equals("CCI")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.cciMax;
                        rangeMin = this.cciMin;
                        useDecimals = true;
                    } else if (indexName.equals("PSY")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.psyMax;
                        rangeMin = this.psyMin;
                        useDecimals = true;
                    } else if (indexName.equals("ROC")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.rocMax;
                        rangeMin = this.rocMin;
                        useDecimals = true;
                    } else if (indexName.equals("MTM")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.mtmMax;
                        rangeMin = this.mtmMin;
                        useDecimals = true;
                    } else if (indexName.equals("KD")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.kdMax;
                        rangeMin = this.kdMin;
                        useDecimals = true;
                    } else if (indexName.equals("SLOWKD")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.slowKdMax;
                        rangeMin = this.slowKdMin;
                        useDecimals = true;
                    } else if (indexName.equals("CR")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.crMax;
                        rangeMin = this.crMin;
                        useDecimals = true;
                    } else if (indexName.equals("DDI")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.ddiMax;
                        rangeMin = this.ddiMin;
                        useDecimals = true;
                    } else if (indexName.equals("DMA")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.dmaMax;
                        rangeMin = this.dmaMin;
                        useDecimals = true;
                    } else if (indexName.equals("ADTM")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.adtmMax;
                        rangeMin = this.adtmMin;
                        useDecimals = true;
                    } else if (indexName.equals("ARBR")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.arbrMax;
                        rangeMin = this.arbrMin;
                        useDecimals = true;
                    } else if (indexName.equals("SRDM")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.srdmMax;
                        rangeMin = this.srdmMin;
                        useDecimals = true;
                    } else if (indexName.equals("LON")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.lonMax;
                        rangeMin = this.lonMin;
                        useDecimals = true;
                    } else if (indexName.equals("MI")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.miMax;
                        rangeMin = this.miMin;
                        useDecimals = true;
                    } else if (indexName.equals("SHORT")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.shortMax;
                        rangeMin = this.shortMin;
                        useDecimals = true;
                    } else if (indexName.equals("DPO")) {
                        paneGap = this.baseHeight;
                        rangeMax = this.dpoMax;
                        rangeMin = this.dpoMin;
                        useDecimals = true;
                    } else if (chartView.getCurrentIndexName().equals("cloudIndex")) {
                        paneGap = this.baseHeight;
                        // When indexName equals upperIndexName the primary cloud range is used; otherwise the
                        // alternate cloud range is used.
                        if (indexName.equals(upperIndexName)) {
                            rangeMax = this.cloudMax;
                            rangeMin = this.cloudMin;
                        } else {
                            rangeMax = this.cloudAltMax;
                            rangeMin = this.cloudAltMin;
                        }
                    } else {
                        // An unknown name zeroes the bounds and the gap, so the label reads "0".
                        paneGap = 0.0f;
                        rangeMax = 0.0f;
                        rangeMin = 0.0f;
                    }
                    float rangeSpan = rangeMax - rangeMin;
                    if (chartView.isFlipped() && !"CJL".equals(indexName) && !"OPI".equals(indexName) && !"MV".equals(indexName)) {
                        value = rangeMax - (paneBottom - offset / this.scale) * rangeSpan / (paneBottom - paneTop - paneGap);
                    } else {
                        value = (paneBottom - offset / this.scale) * rangeSpan / (paneBottom - paneTop - paneGap) + rangeMin;
                    }
                    if (useDecimals) {
                        label = "" + TradeUtils.roundFloat(value, this.decimalPlaces > 1 ? this.decimalPlaces : 2);
                    } else {
                        label = "" + Math.round((double) value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

	public static int secondaryColor;

	public static int[] colorPalette;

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

	/**
	 * 视图宽度
	 */
	private float viewWidth;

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
					if (marketAttr.isSimulation()) {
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
					if (marketAttr.isSimulation()) {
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
					if (marketAttr.isSimulation()) {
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
					if (bean.getZLName() != null && !bean.getZLName().equals("")) {
						bean.setZLIndex(i);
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
							* (marketAttrs.get(i).getZLIndex() - 1 - firstIndex));
					drawSegment(x, top, x, bottom, dashLinePaint);
					if (rightMostX - x - 10 > paintLine.measureText(marketAttrs.get(i).getZLName())
							|| i == marketAttrs.size() - 1) {
						if (klineBeans != null) {
							float rightBound = viewWidth;
							if (!hasSubChart && !allowOffset) {
								// With no sub chart and no offset, labels must end before 91% of
								// the view width, truncated to an int. For example, a view width
								// of 1000 gives a bound of 910.
								rightBound = (int) (barWidthScaleFactor * rightBound);
							}
							if (x + paintLine.measureText(marketAttrs.get(i).getZLName()) >= rightBound) {// 文字超出右边界时画在竖线左侧
								x = x - paintLine.measureText(marketAttrs.get(i).getZLName());
							}
						}
						canvas.drawText(marketAttrs.get(i).getZLName(), x, textTop, paintLine);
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
			int timeLen = marketBean.getStatusCount();

			// 只取第一个类型为2的时间
			for (int i = 0; i < timeLen; i++) {
				if (marketBean.getStatuses()[i].getState() == 2) {
					preCloseTime = marketBean.getStatuses()[i].getCode();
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
					OpacityAttribute chartAttr = (OpacityAttribute) candleAttr;
					result = chartAttr.isVisible();
				} else if ("MV_VOL".equals(name)) {
					LineAttribute chartAttr = (LineAttribute) candleAttr;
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

	public static int quaternaryColor; // 标记为灰的K线颜色

	public static int colorCyan;

	public static int accentColorB; // 分割竖线颜色

	private static float barWidthScaleFactor = 0.91F;// 无副图且不允许偏移时的右边界比例

	public static int accentColorA; // 横屏时间刻度虚线颜色

	public static int blankColorA; // 开盘等于收盘时的颜色

    public static int colorFullGreen;

    public static int defaultColor;

    public static int labelFillColor;

    public static int labelTextColor;

    public static int colorFullRed;

    /**
     * 上下小窗口字号
     */
    private float smallTextSize;

    private DisplayMetrics dm;

    private float topOffset;

    private float aimHeight;

    /**
     * 每个数据点的宽度
     */
    private float segment;

    private float subAxisHeight;

    private float bottomOffset;

    private float bottomHeight;

    /**
     * 两点间的间隔
     */
    private float radix;

    /**
     * Label colors are written to static fields, so every instance shares the colors of the last
     * call.
     */
    public void drawLabel(String label, boolean isCurrent, boolean isDarkTheme) {
        if (isCurrent) {//最新价格显示为黄色框
            if (isDarkTheme) {
                labelFillColor = AppUtils.getContextColor(R.color.color_yellow_746B2F);
                labelTextColor = AppUtils.getContextColor(R.color.color_white_d9d3b9);
            } else {
                labelFillColor = AppUtils.getContextColor(R.color.color_yellow_f4da92);
                labelTextColor = AppUtils.getContextColor(R.color.color_dark_6e540d);
            }
        } else {
            if (isDarkTheme) {
                labelFillColor = AppUtils.getContextColor(R.color.color_dark_545454);
                labelTextColor = AppUtils.getContextColor(R.color.color_dark_a7a7a7);
            } else {
                labelFillColor = AppUtils.getContextColor(R.color.color_dark_bfbfbf);
                labelTextColor = AppUtils.getContextColor(R.color.color_dark_484848);
            }
        }
        PooledPaint labelPaint = PooledPaint.obtain();
        labelPaint.setColor(labelFillColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        int padding;
        if (hasSubChart) {//有上下小窗口时左右间距
            padding = 5;
        } else {
            padding = 7;
        }

        //文字字号
        if (hasSubChart) {
            labelPaint.setTextSize(smallTextSize);
        } else {
            labelPaint.setTextSize(defaultTextSize);
        }
        float labelWidth = labelPaint.measureText(label);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // ascent is negative, so this is the ascent height less the descent, used to center the
        // baseline in the box.
        float labelHeight = -(fontMetrics.descent + fontMetrics.ascent);
        // Right-aligned to the chart's right edge, with padding on both sides of the text.
        float left = chartWidth + leftOffset - (padding + padding + labelWidth);
        dmaCycleB = left;
        // The box starts 2 px below the chart bottom (chartTop + scale) and ends biasSuffix below
        // it.
        float top = chartTop + (scale + 2);

        float bottom = scale + biasSuffix + chartTop;

        canvas.drawRect(left, top, leftOffset + chartWidth, bottom, labelPaint);

        labelPaint.setColor(labelTextColor);
        // Example: top 10, bottom 40 and labelHeight 12 give a baseline of 40 - (30 - 12) / 2 =
        // 31.
        float baseline = bottom - ((bottom - top) - labelHeight) / 2.0f;
        canvas.drawText(label, left + padding, baseline, labelPaint);
        // The pooled paint goes back to the pool here and must not be used afterwards.
        labelPaint.recycle();
    }

    public float valueToCoordinate(float value, float max, float min, int type) {
        float coordinate = 0;
        // Types other than 0, 1 and 2 return 0.
        switch (type) {
            case 0: {
                coordinate = valueToY(value, max, min);
                break;
            }
            case 1: {
                coordinate = priceToY(value, max, min);
                break;
            }
            case 2: {
                coordinate = valueToY2(value, max, min);
                break;
            }
        }
        return coordinate;
    }

    public float valueToY(float value, float max, float min) {
        // A flat, nonzero range puts every value 27.5% down the chart instead of dividing by zero.
        if (max == min && max != 0) {
            return chartTop + scale * 0.275F;
        }
        if (chartView.isFlipped()) {//反转
            // Example: max 100, min 0, chartHeight2 1, scale 200, chartTop 10 and value 25 map to 160
            // unflipped and to 60 flipped.
            return (value - min) * chartHeight2 / (max - min) * scale + chartTop;
        } else {
            return (max - value) * chartHeight2 / (max - min) * scale + chartTop;
        }
    }

    private void drawBars(ArrayList list, float max, float min, int coordinate, Paint paint) {
        if (list.size() <= 0) {
            return;
        }
        // Only the first element's type is checked, yet every entry in the range is cast to
        // PairAttribute.
        if (!(list.get(0) instanceof PairAttribute)) {
            return;
        }
        // Bars narrower than three stroke widths use a 1 px stroke. They use 2 px only when thick
        // lines are on and strokeWidth2 is at least 2.
        if (strokeWidth2 != 0) {
            if (segment < strokeWidth2 * 3) {
                if (useThinLines || strokeWidth2 < 2)
                    paint.setStrokeWidth(1);
                else
                    paint.setStrokeWidth(2);
            } else
                paint.setStrokeWidth(strokeWidth2);
            paint.setAntiAlias(true);
        }

        // end is one past the last drawn entry, leaving out entries beyond dataCount on the time
        // axis. start keeps at most visibleCount entries before end and never drops below 0.
        int end = list.size() - (totalCount - dataCount);
        //可见范围的起点
        int start;
        if (end >= visibleCount)
            start = end - visibleCount;
        else
            start = 0;

        float weight = 1;

        //最大值
        float maxValue = 0;

        // Finds the smallest shrink factor that keeps every finite bar within half the value
        // range, and also the largest bar value.
        for (int i = start; i <= end - 1; i++) {
            float v = ((PairAttribute) list.get(i)).value;
            if (v != Float.NEGATIVE_INFINITY && v != Float.POSITIVE_INFINITY) {
                float maxHeight = (max - min) / 2;
                float w;
                if (v > maxHeight)
                    w = maxHeight / v;
                else
                    w = 1f;
                if (w < weight)
                    weight = w;

                if (v > maxValue) {
                    maxValue = v;
                }
            }
        }

        if (weight == 1) {//未被缩小时按最大值计算比例
            // Example: max 10 and min 0 give a half range of 5. Values 2 and 8 give weight 5/8
            // from the loop, while values 1 and 4 leave weight at 1 and it becomes 5/4, so the
            // tallest bar reaches half the range.
            weight = ((max - min) / 2) / maxValue;
        }

        for (int i = start; i <= end - 1; i++) {
            PairAttribute attribute = (PairAttribute) list.get(i);
            float value = attribute.value;
            if (value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY) {
                continue;
            }
            // The last entry lands in column visibleCount - 1, so with fewer than visibleCount
            // entries the bars stay right-aligned. Example: segment 8, radix 2 and interval 3 give
            // a center of leftOffset + 4 + 30.
            float interval = i - (end - visibleCount);
            float center = leftOffset + (segment / 2 + (radix + segment) * interval);
            float left = center - segment / 2;
            float right = center + segment / 2;

            float atY, bottomY;
            // First-flagged bars rise from the midline of max and min. All others hang below it by
            // the same scaled amount.
            if (attribute.isFirst()) {
                float middle = (max + min) / 2;
                atY = valueToCoordinate(middle, max, min, coordinate);
                float upY = valueToCoordinate(middle + weight * value, max, min, coordinate);
                bottomY = atY;
                atY = upY;
            } else {
                float middle = (max + min) / 2;
                atY = valueToCoordinate(middle, max, min, coordinate);
                float downY = valueToCoordinate(middle + (-weight) * value, max, min, coordinate);
                bottomY = downY;
            }
            if (attribute.isSecond()) {
                paint.setColor(colorFullRed);
            } else {
                paint.setColor(colorFullGreen);
            }
            drawRangeBar(left, atY, right, bottomY, paint, coordinate == 0, true);

        }
    }

    /**
     * 绘制蒙版线
     */
    private void drawInterpolatedLine(ArrayList<ChartAttribute> list, float max, float min, int coordinate, ChartStyle style, Paint paint) {
        if (list.size() <= 0) {
            return;
        }
        ChartAttribute chartAttribute = list.get(0);
        if (!(chartAttribute instanceof MaskAttribute)) {
            return;
        }
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }
        // Indexes 1 to 4 select dashed strokes. Index 0 keeps the line solid and widens it to
        // decimals times density when decimals exceed 1. Any other index leaves the paint's style
        // unchanged.
        switch (style.getColorIndex()) {
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
            case 0:
                if (style.getDecimals() > 1) {
                    paint.setStrokeWidth(style.getDecimals() * dm.density);
                }
                break;
        }
        paint.setAntiAlias(true);
        paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));

        // Only main-chart lines go through clipLine, and only when the market index is nonzero.
        boolean clip = (coordinate == 0 && chartView.getMarketIndex() != 0);

        int end = list.size() - (totalCount - dataCount);
        //可见范围的起点
        int start;
        if (end >= visibleCount)
            start = end - visibleCount;
        else
            start = 0;

        //透明度
        float alpha = style.getOpacity();
        // Clamping keeps the interpolated point between the two nodes.
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }

        int state = 0;
        PointF upNodePoint = null, downNodePoint = null;

        float realTop = 0, realBottom = 0;
        // Picks the vertical band the line may draw into: the main chart for 0, the lower window
        // for 2 when sub-windows exist, and otherwise the upper band.
        if (coordinate == 0) {
            realTop = chartTop;
            realBottom = getBottomY();
        } else if (coordinate == 2 && hasSubChart) {
            realTop = (aimHeight + bottomOffset) * scale + chartTop;
            realBottom = scale + chartTop;
        } else {
            if (hasSubChart) {
                realTop = (topOffset + subAxisHeight) * scale + chartTop;
                realBottom = aimHeight * scale + chartTop;
            } else {
                realTop = (topOffset + bottomHeight) * scale + chartTop;
                realBottom = aimHeight * scale + chartTop;
            }
        }

        // save and restore must stay paired so the clip does not reach later drawing.
        canvas.save();
        canvas.clipRect(0, realTop, chartWidth, realBottom);

        // Walks from index 0 rather than from start so that nodes left of the visible range still
        // set downNodePoint and upNodePoint. Lines are only drawn once i reaches start.
        for (int i = 0; i <= end - 1; i++) {
            MaskAttribute attribute = (MaskAttribute) list.get(i);
            float value = attribute.value;
            if (value == Float.NEGATIVE_INFINITY || value == Float.POSITIVE_INFINITY) {
                continue;
            }
            float interval = i - (end - visibleCount);
            float left = leftOffset + (segment / 2 + (radix + segment) * interval);

            // State 0 waits for a visible node and state 1 waits for a locked node. A line needs a
            // visible node, then a locked node, then another visible node, because upNodePoint is
            // cleared each time a new visible node is stored.
            if (state == 0) {//未设置前一个节点
                if (attribute.isVisible()) {
                    //可见范围内的线段才显示
                    if (i >= start) {
                        //两个节点都有效，直接画线
                        if (downNodePoint != null && upNodePoint != null) {
                            float atY, lastAtY;
                            //按透明度在两个节点间插值
                            float midValue = downNodePoint.y + (upNodePoint.y - downNodePoint.y) * alpha;

                            float upX = downNodePoint.x;
                            float upY = midValue;
                            atY = valueToCoordinate(downNodePoint.y, max, min, coordinate);
                            float downX = left;
                            // Extends the line through the down node and the interpolated point
                            // out to x = left, still in value units. Example: down node (10, 100),
                            // up node (30, 200) and alpha 0.5 give midValue 150, so at left = 50
                            // the value is 50 * 40 / 20 + 100 = 200.
                            float downY = (upY - downNodePoint.y) * (downX - upX) / (upNodePoint.x - upX) + downNodePoint.y;
                            lastAtY = valueToCoordinate(downY, max, min, coordinate);

                            if (clip) {
                                clipLine(upX, atY, downX, lastAtY, paint);
                            } else {
                                canvas.drawLine(upX, atY, downX, lastAtY, paint);
                            }
                        }
                    }
                    downNodePoint = new PointF(left, value);
                    upNodePoint = null;
                    state = 1;
                }
            } else if (state == 1) {//已设置前一个节点
                if (attribute.isLocked()) {//是否锁死的点
                    upNodePoint = new PointF(left, attribute.getWeight());
                    state = 0;
                }
            }


            // If the last entry is infinite, the continue above skips this block, so the pending
            // line is not extended to the end.
            if (i == end - 1) {//最后一个点，与前一个节点计算纵坐标
                //两个节点都有效，直接画线
                if (downNodePoint != null && upNodePoint != null) {
                    float atY, lastAtY;
                    //按透明度在两个节点间插值
                    float midValue = downNodePoint.y + (upNodePoint.y - downNodePoint.y) * alpha;

                    float upX = downNodePoint.x;
                    float upY = midValue;
                    float downX = left;
                    float downY = (upY - downNodePoint.y) * (downX - upX) / (upNodePoint.x - upX) + downNodePoint.y;

                    lastAtY = valueToCoordinate(downY, max, min, coordinate);
                    atY = valueToCoordinate(downNodePoint.y, max, min, coordinate);

                    if (clip) {
                        clipLine(upX, atY, downX, lastAtY, paint);
                    } else {
                        canvas.drawLine(upX, atY, downX, lastAtY, paint);
                    }
                }
            }

        }

        canvas.restore();
    }

    /**
     * 绘制阶梯线
     */
    private void drawStepLine(ArrayList<ChartAttribute> list, float max, float min, int coordinate, ChartStyle style, Paint paint, boolean isAC) {
        if (list.size() <= 0) {
            return;
        }
        ChartAttribute chartAttribute = list.get(0);
        if (!(chartAttribute instanceof SelectedAttribute)) {
            return;
        }
        if (strokeWidth != 0) {
            paint.setStrokeWidth(strokeWidth2);
        }

        switch (style.getColorIndex()) {
            case 1:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect5);
                break;
            case 2:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotEffect2);
                break;
            case 3:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashDotDotEffect);
                break;
            case 4:
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(dashEffect4);
                break;
            case 0:
                if (style.getDecimals() > 1) {
                    paint.setStrokeWidth(style.getDecimals() * dm.density);
                }
                break;
        }
        paint.setAntiAlias(true);
        paint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));

        boolean clip = (coordinate == 0 && chartView.getMarketIndex() != 0);

        int end = list.size() - (totalCount - dataCount);
        //可见范围的起点
        int start;
        if (end >= visibleCount)
            start = end - visibleCount;
        else
            start = 0;

        // -1 marks an unset point. The >= 0 checks below therefore also skip any segment with an
        // endpoint at a negative coordinate.
        float lastValueX = -1, lastValueY = -1, currentValueX = -1, currentValueY = -1;
        boolean lastNone = false;
        for (int i = start; i <= end - 1; i++) {
            SelectedAttribute attribute = (SelectedAttribute) list.get(i);
            if (attribute.isSelected()) {
                float value = attribute.value;//当前值
                if (value == Float.NEGATIVE_INFINITY) {
                    continue;
                }
                int index = visibleCount - end + i;
                float left = leftOffset + (segment / 2 + (radix + segment) * index);
                if (lastValueX == -1 && lastValueY == -1) {//第一次加入，用当前点延长线
                    lastValueX = left;
                    lastValueY = valueToCoordinate(value, max, min, coordinate);
                    if (isAC) {//向后查找是否只剩空值
                        // lastNone stays true only if every later selected entry, up to the next
                        // unselected one or the end, is negative infinity. The lone point is then
                        // drawn as a horizontal tick one segment wide.
                        lastNone = true;
                        for (int j = i + 1; j <= end - 1; j++) {
                            SelectedAttribute nextAttribute = (SelectedAttribute) list.get(j);
                            if (!nextAttribute.isSelected()) {
                                break;
                            }
                            if (nextAttribute.value != Float.NEGATIVE_INFINITY) {
                                lastNone = false;
                                break;
                            }
                        }
                    }
                } else {
                    // On the second point current is still unset, so the first point stays as the
                    // start. After that, each new point shifts current into last, which joins
                    // consecutive selected points.
                    if (currentValueX != -1 || currentValueY != -1) { //有数据
                        //当前点赋值给上一个点
                        lastValueX = currentValueX;
                        lastValueY = currentValueY;
                    }
                    currentValueY = valueToCoordinate(value, max, min, coordinate);
                    currentValueX = left;
                }

                if (clip) {//剪切绘制
                    if (lastNone) {
                        clipLine(lastValueX - segment / 2, lastValueY, lastValueX + segment / 2, lastValueY, paint);
                    } else if (lastValueX >= 0 && lastValueY >= 0 && currentValueX >= 0 && currentValueY >= 0) {
                        clipLine(lastValueX, lastValueY, currentValueX, currentValueY, paint);
                    }
                } else {
                    if (lastNone) {
                        canvas.drawLine(lastValueX - segment / 2, lastValueY, lastValueX + segment / 2, lastValueY, paint);
                    } else if (lastValueX >= 0 && lastValueY >= 0 && currentValueX >= 0 && currentValueY >= 0) {
                        canvas.drawLine(lastValueX, lastValueY, currentValueX, currentValueY, paint);
                    }
                }

            } else {
                // An unselected entry ends the run, so the next selected entry starts a new line
                // instead of joining across the gap.
                lastValueX = -1;
                lastValueY = -1;
                currentValueX = -1;
                currentValueY = -1;
                lastNone = false;
            }
        }

    }

    /**
     * 绘制图标标记
     *
     * @param chartData 图表数据列表
     * @param maxValue  最大值
     * @param minValue  最小值
     * @param position  窗口位置（0=K线窗口）
     */
    private void drawIconMarkers(ArrayList<ChartAttribute> chartData, float maxValue, float minValue, int position) {
        if (chartData.size() <= 0) return;
        if (chartData.get(0) instanceof PointAttribute == false) return;
        // Only the newest row gets an icon, and only when dataCount has reached totalCount. The
        // early returns come before the pooled paint is obtained, so no return path skips
        // recycle().
        if (dataCount < totalCount) return;

        PooledPaint tmp = PooledPaint.obtain();
        tmp.setFlags(Paint.ANTI_ALIAS_FLAG);
        tmp.setFilterBitmap(true);
        tmp.setDither(true);
        tmp.setAntiAlias(true);
        // The last loaded row. It indexes chartData directly, so chartData must hold at least
        // dataCount entries.
        int row = dataCount - 1;

        switch (position) {
            case 0: {
                PointAttribute attr = (PointAttribute) chartData.get(row);
                float y1 = valueToY(attr.value, maxValue, minValue);
                float x1 = 0;
                float x2 = 0;
                float y2 = 0;

                String iconMarkerCode = AppUtils.newStringBuilder("icon").append(attr.getFirst()).toString();
                Bitmap icon;
                if (bitmapCache.containsKey(iconMarkerCode)) {
                    icon = bitmapCache.get(iconMarkerCode);
                } else {
                    icon = BitmapFactory.decodeResource(context.getResources(), getDrawableId(iconMarkerCode));
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                    }
                    bitmapCache.put(iconMarkerCode, icon);
                }
                int w = icon.getWidth();
                int h = icon.getHeight();
                // The icon is drawn as a square 16dp wide. At density 3 that is 48px, whatever
                // size the bitmap has.
                float imgW = 16 * displayMetrics.density;
                float imgH = 16 * displayMetrics.density;
                // getLast() 0 puts the icon's left edge at the bar centre, 2 puts its right edge
                // there, and any other value centres it.
                if (attr.getLast() == 0) {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x2 = x1 + imgW;
                } else if (attr.getLast() == 2) {
                    x2 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x1 = x2 - imgW;
                } else {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset - imgW / 2;
                    x2 = x1 + imgW;
                }
                // getCount() 3 hangs the icon below the value (y2 is the top), 5 sits it above,
                // and any other value centres it vertically.
                if (attr.getCount() == 3) {
                    y2 = y1;
                    y1 = y1 + imgH;
                } else if (attr.getCount() == 5) {
                    y2 = y1 - imgH;
                } else {
                    y2 = y1 - imgH / 2;
                    y1 = y1 + imgH / 2;
                }
                int startX = 0;
                int endX = 0;
                int startY = 0;
                int endY = 0;
                // Clipping trims the source rect in bitmap pixels by the same share that is cut
                // from the destination, so the icon keeps its scale. With a 64px bitmap drawn at
                // 48px and 12px past the left edge, 12*64/48 = 16 source columns are dropped.
                if (x1 < leftOffset) {
                    startX = (int) (((leftOffset) - x1) * w / imgW);
                    x1 = leftOffset;
                }
                if (x2 > (leftOffset + chartWidth)) {
                    endX = (int) ((x2 - (leftOffset + chartWidth)) * w / imgW);
                    x2 = leftOffset + chartWidth;
                }
                if (y2 < chartTop) {
                    startY = (int) ((chartTop - y2) * h / imgH);
                    y2 = chartTop;
                }
                // The K-line window's bottom is chartTop + chartHeight2 * scale.
                if (y1 > chartHeight2 * scale + chartTop) {
                    endY = (int) ((y1 - (chartHeight2 * scale + chartTop)) * h / imgH);
                    y1 = chartTop + chartHeight2 * scale;
                }
                Rect rect = new Rect(startX, startY, w - endX, h - endY);
                RectF refF = new RectF(x1, y2, x2, y1);
                canvas.drawBitmap(icon, rect, refF, tmp);
                break;
            }
            case 1: {
                PointAttribute attr = (PointAttribute) chartData.get(row);
                float y1 = priceToY(attr.value, maxValue, minValue);
                float x1 = 0;
                float x2 = 0;
                float y2 = 0;

                String iconMarkerCode = AppUtils.newStringBuilder("icon").append(attr.getFirst()).toString();
                Bitmap icon;
                if (bitmapCache.containsKey(iconMarkerCode)) {
                    icon = bitmapCache.get(iconMarkerCode);
                } else {
                    icon = BitmapFactory.decodeResource(context.getResources(), getDrawableId(iconMarkerCode));
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                    }
                    bitmapCache.put(iconMarkerCode, icon);
                }
                int w = icon.getWidth();
                int h = icon.getHeight();
                float imgW = 16 * displayMetrics.density;
                float imgH = 16 * displayMetrics.density;
                if (attr.getLast() == 0) {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x2 = x1 + imgW;
                } else if (attr.getLast() == 2) {
                    x2 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x1 = x2 - imgW;
                } else {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset - imgW / 2;
                    x2 = x1 + imgW;
                }
                if (attr.getCount() == 3) {
                    y2 = y1;
                    y1 = y1 + imgH;
                } else if (attr.getCount() == 5) {
                    y2 = y1 - imgH;
                } else {
                    y2 = y1 - imgH / 2;
                    y1 = y1 + imgH / 2;
                }
                int startX = 0;
                int endX = 0;
                int startY = 0;
                int endY = 0;
                if (x1 < leftOffset) {
                    startX = (int) (((leftOffset) - x1) * w / imgW);
                    x1 = leftOffset;
                }
                if (x2 > (leftOffset + chartWidth)) {
                    endX = (int) ((x2 - (leftOffset + chartWidth)) * w / imgW);
                    x2 = leftOffset + chartWidth;
                }
                // With a sub chart, window 1 runs from (topMargin + altHeight) * scale to
                // chartHeight * scale below chartTop. Without one, it starts at topMargin +
                // baseHeight and runs down to chartTop + scale.
                if (hasSubChart) {
                    if (y2 < (topMargin + altHeight) * scale + chartTop) {
                        startY = (int) (((topMargin + altHeight) * scale - y2 + chartTop) * h / imgH);
                        y2 = chartTop + (topMargin + altHeight) * scale;
                    }
                    if (y1 > (chartHeight) * scale + chartTop) {
                        endY = (int) ((y1 - ((chartHeight) * scale + chartTop)) * h / imgH);
                        y1 = (chartHeight) * scale + chartTop;
                    }
                } else {
                    if (y2 < (topMargin + baseHeight) * scale + chartTop) {
                        startY = (int) (((topMargin + baseHeight) * scale + chartTop - y2) * h / imgH);
                        y2 = (topMargin + baseHeight) * scale + chartTop;
                    }
                    if (y1 > chartTop + scale) {
                        endY = (int) ((y1 - (chartTop + scale)) * h / imgH);
                        y1 = chartTop + scale;
                    }
                }
                Rect rect = new Rect(startX, startY, w - endX, h - endY);
                RectF refF = new RectF(x1, y2, x2, y1);
                canvas.drawBitmap(icon, rect, refF, tmp);
                break;
            }
            case 2: {
                PointAttribute attr = (PointAttribute) chartData.get(row);
                float y1 = valueToY2(attr.value, maxValue, minValue);
                float x1 = 0;
                float x2 = 0;
                float y2 = 0;

                String iconMarkerCode = AppUtils.newStringBuilder("icon").append(attr.getFirst()).toString();
                Bitmap icon;
                if (bitmapCache.containsKey(iconMarkerCode)) {
                    icon = bitmapCache.get(iconMarkerCode);
                } else {
                    icon = BitmapFactory.decodeResource(context.getResources(), getDrawableId(iconMarkerCode));
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon1);
                    }
                    bitmapCache.put(iconMarkerCode, icon);
                }
                int w = icon.getWidth();
                int h = icon.getHeight();
                float imgW = 16 * displayMetrics.density;
                float imgH = 16 * displayMetrics.density;
                if (attr.getLast() == 0) {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x2 = x1 + imgW;
                } else if (attr.getLast() == 2) {
                    x2 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset;
                    x1 = x2 - imgW;
                } else {
                    x1 = (row - firstIndex) * (barWidth2 + barSpacing) + barWidth2 / 2 + leftOffset - imgW / 2;
                    x2 = x1 + imgW;
                }
                if (attr.getCount() == 3) {
                    y2 = y1;
                    y1 = y1 + imgH;
                } else if (attr.getCount() == 5) {
                    y2 = y1 - imgH;
                } else {
                    y2 = y1 - imgH / 2;
                    y1 = y1 + imgH / 2;
                }
                int startX = 0;
                int endX = 0;
                int startY = 0;
                int endY = 0;
                if (x1 < leftOffset) {
                    startX = (int) (((leftOffset) - x1) * w / imgW);
                    x1 = leftOffset;
                }
                if (x2 > (leftOffset + chartWidth)) {
                    endX = (int) ((x2 - (leftOffset + chartWidth)) * w / imgW);
                    x2 = leftOffset + chartWidth;
                }
                if (hasSubChart) {
                    // With a sub chart, window 2 starts (chartHeight + bottomMarginRatio) * scale
                    // below chartTop and ends at chartTop + scale.
                    if (y2 < (chartHeight + bottomMarginRatio) * scale + chartTop) {
                        startY = (int) (((chartHeight + bottomMarginRatio) * scale + chartTop - y2) * h / imgH);
                        y2 = chartTop + (chartHeight + bottomMarginRatio) * scale;
                    }
                    if (y1 > chartTop + scale) {
                        endY = (int) ((y1 - (chartTop + scale)) * h / imgH);
                        y1 = scale + chartTop;
                    }
                } else {
                    if (y2 < (topMargin + baseHeight) * scale + chartTop) {
                        startY = (int) (((topMargin + baseHeight) * scale + chartTop - y2) * h / imgH);
                        y2 = (topMargin + baseHeight) * scale + chartTop;
                    }
                    if (y1 > chartTop + scale) {
                        endY = (int) ((y1 - (chartTop + scale)) * h / imgH);
                        y1 = scale + chartTop;
                    }
                }
                Rect rect = new Rect(startX, startY, w - endX, h - endY);
                RectF refF = new RectF(x1, y2, x2, y1);
                canvas.drawBitmap(icon, rect, refF, tmp);
                break;
            }
        }

        // Reached for every position, including ones that draw nothing.
        tmp.recycle();
    }

    private void drawLineSeries(ArrayList<ChartAttribute> chartData, float visibleMax, float visibleMin, int position, ChartStyle style, Paint linePaint, int dataMode) {
        if (chartData.size() <= 0) return;
        if (chartData.get(0) instanceof RangeAttribute == false) return;
        if (strokeWidth != 0) {
            linePaint.setStrokeWidth(strokeWidth);
            linePaint.setAntiAlias(true);
        }
        // Clears any dash effect left on the passed paint, so range bars are always solid.
        linePaint.setPathEffect(null);

        linePaint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));

        // 当前加载数据数与实际绘制范围的差值
        int diff = chartData.size() - (totalCount - dataCount);
        // 绘制数据的起始行
        int start = diff < visibleCount ? 0 : diff - visibleCount;
        float borderStrokeWidth = 0;
        if (strokeWidth2 != 0) {
            // Strokes are centred on the bar outline. The bar is inset by half the stroke so the
            // border keeps to the bar's width. Bars narrower than three strokes fall back to 1px
            // or 2px strokes.
            if (barWidth2 < 3 * strokeWidth2) {
                if (strokeWidth2 < 2 || useThinLines) {
                    borderStrokeWidth = 0.5f;
                    linePaint.setStrokeWidth(1f);
                } else {
                    borderStrokeWidth = 1f;
                    linePaint.setStrokeWidth(2f);
                }
            } else {
                linePaint.setStrokeWidth(strokeWidth2);
                borderStrokeWidth = strokeWidth2 / 2;
            }
        }
        float yp1 = valueToY(visibleMax, visibleMax, visibleMin);
        float yp2 = valueToY(visibleMin, visibleMax, visibleMin);
        // Vertical clipping applies only to window 0 and only when the market index is non-zero.
        boolean isVerticalClip = (chartView.getMarketIndex() != 0 && position == 0);
        // 执行绘制
        for (int i = start; i < diff; i++) {
            RangeAttribute attr = (RangeAttribute) chartData.get(i);
            float minV = attr.getMinValue();   // 跳过正负无穷大的值
            float maxV = attr.getMaxValue();
            // The style's width ratio sets the bar width below, in quarters of a slot.
            float colorIndex = style.getOpacity();
            // Rows with an infinite bound or marked invisible are skipped.
            if (minV == Float.NEGATIVE_INFINITY || minV == Float.POSITIVE_INFINITY ||
                    maxV == Float.NEGATIVE_INFINITY || maxV == Float.POSITIVE_INFINITY || !attr.isVisible())
                continue;
            // 画实、空心柱，设置对应画笔属性
            boolean isFill;
            // Fill type 0 draws filled bars. isFill is true for the stroked, hollow style, and
            // that decides which inset is used further down.
            if (style.getPadding() == 0) {
                linePaint.setStyle(Paint.Style.FILL);
                isFill = false;
            } else {
                linePaint.setStyle(Paint.Style.STROKE);
                isFill = true;
            }
            float barWidth3 = barWidth2;
            // Example: barWidth2 8, barSpacing 2 and ratio 2 give (8+2)*2/4 = 5px. A negative
            // ratio is clamped to 0, which turns the bar into a line. Data mode 15 always keeps
            // barWidth2.
            if (dataMode != 15 && colorIndex != Float.NEGATIVE_INFINITY && colorIndex != Float.POSITIVE_INFINITY) {
                if (colorIndex < 0) colorIndex = 0;
                barWidth3 = (barWidth2 + barSpacing) * colorIndex / 4;
            }
            // 计算当前根柱线的x轴坐标
            float startX = (barWidth2 / 2 - barWidth3 / 2) + ((barWidth2 + barSpacing) * (i - (diff - visibleCount))) + leftOffset;
            float endX = (barWidth2 / 2 + barWidth3 / 2) + ((barWidth2 + barSpacing) * (i - (diff - visibleCount))) + leftOffset;
            // 计算当前根柱线的y轴坐标
            float startY = valueToCoordinate(minV, visibleMax, visibleMin, position);
            float endY = valueToCoordinate(maxV, visibleMax, visibleMin, position);
            // Only clamped at x = 0, not at leftOffset.
            if (startX < 0) startX = 0;
            if (endX < 0) endX = 0;
            // The ordering startY <= endY is what the rect and degenerate checks below rely on.
            if (startY > endY) {
                float temp = endY;
                endY = startY;
                startY = temp;
            }
            // A bar with zero width or zero height is drawn as a single point or a line instead of
            // a rect.
            if ((barWidth3 == 0) || (startX == endX) || (startY == endY)) {
                if (startX == endX && startY == endY) {
                    if (isVerticalClip) {
                        ArrayList<Float> xy = clipLine(startX, startY, endX, endY, linePaint);
                        if (xy.size() == 4) {
                            float ymax = Math.max(yp1, yp2);
                            float ymin = Math.min(yp1, yp2);
                            // A point whose y lies wholly above or below the band between
                            // visibleMax and visibleMin is dropped.
                            if ((startY > ymax && endY > ymax) || (startY < ymin && endY < ymin)) {
                                continue;
                            }
                            canvas.drawPoint(xy.get(0), xy.get(1), linePaint);
                        }
                    } else {
                        canvas.drawPoint(startX, startY, linePaint);
                        continue;
                    }
                } else {
                    if (isVerticalClip) {
                        clipLine(startX, startY, endX, endY, linePaint);
                    } else {
                        canvas.drawLine(startX, startY, endX, endY, linePaint);
                    }
                    continue;
                }
            } else if (isFill)
                drawRangeBar(startX + borderStrokeWidth, startY, endX - borderStrokeWidth, endY, linePaint, position == 0, !isFill);
            else
                drawRangeBar(startX, startY - borderStrokeWidth, endX, endY + borderStrokeWidth, linePaint, position == 0, !isFill);
        }
    }

    // 画竖线或点线标记
    private void drawBarSeries(ArrayList chartData, int position, ChartStyle style, Paint barPaint) {
        if (chartData.size() <= 0) return;
        // Draws one vertical mark per row whose getBottom() is true. Line styles 1-4 use the
        // static dash effects. Styles 5 and 6 draw a column of dots instead of a line.
        if (chartData.get(0) instanceof BorderAttribute == false) return;
        if (strokeWidth != 0) {
            barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
        }
        if (style.getDecimals() > 1) {
            barPaint.setStrokeWidth(style.getDecimals() * displayMetrics.density);    // 设置画笔粗细
        } else {
            barPaint.setStrokeWidth(strokeWidth2);    // 默认画笔粗细
        }
        barPaint.setPathEffect(null);    // 清空画笔特效
        boolean fillLine = false;
        switch (style.getColorIndex()) {
            case 0:
                if (style.getDecimals() > 1) {
                    barPaint.setStrokeWidth(style.getDecimals() * displayMetrics.density);    // 设置画笔粗细
                } else {
                    barPaint.setStrokeWidth(strokeWidth2);    // 默认画笔粗细
                }
                break;
            case 1:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                barPaint.setPathEffect(dashEffect4);
                break;
            case 2:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                barPaint.setPathEffect(dashEffect5);
                break;
            case 3:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                barPaint.setPathEffect(dashDotEffect2);
                break;
            case 4:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                barPaint.setPathEffect(dashDotDotEffect);
                break;
            case 5:
                barPaint.setStyle(Paint.Style.STROKE); // 画笔风格设置为空心
                fillLine = true;
                break;
            case 6:
                barPaint.setStyle(Paint.Style.FILL);
                fillLine = true;
                break;
        }
        barPaint.setAntiAlias(true);
        barPaint.setColor(TradeUtils.getColorForValue(style.getEffectivePrecision()));

        // 数据量大于可见量，则以可见量数为准，否则以当前数组长度为准，左侧留出空白
        int diff = chartData.size() - (totalCount - dataCount);
        // Same row window and slot mapping as drawLineSeries.
        int start = diff < visibleCount ? 0 : diff - visibleCount;

        float startY;
        float endY;
        // Window 0 spans chartTop to getBottomY(). The other windows use the same sub-chart bounds
        // as the icon clipping.
        if (position == 0) {
            startY = chartTop;
            endY = getBottomY();
        } else if ((position == 2) && hasSubChart) {
            startY = chartTop + (chartHeight + bottomMarginRatio) * scale;
            endY = chartTop + scale;
        } else {
            float subHeight = !hasSubChart ? baseHeight : altHeight;
            startY = chartTop + (topMargin + subHeight) * scale;
            endY = chartTop + (chartHeight) * scale;
        }

        if (!fillLine) {
            for (int i = start; i < diff; i++) {
                BorderAttribute bar = (BorderAttribute) chartData.get(i);
                if (!bar.isVisible()) continue;
                // Lines sit at the bar centre. Dots below start at the slot's left edge and span
                // the full barWidth2.
                float startX = leftOffset + (barWidth2 / 2) + ((barWidth2 + barSpacing) * (i - (diff - visibleCount)));
                canvas.drawLine(startX, startY, startX, endY, barPaint);
            }
        } else {
            //点线
            Paint dotPaint = null;
            // Style 5 first fills each dot using chartView.getLevelCount() as its colour, then
            // outlines it, so the dot's interior covers what lies behind it.
            if (style.getColorIndex() == 5) {
                dotPaint = new Paint();
                dotPaint.setColor(chartView.getLevelCount()); // 背景颜色
                dotPaint.setStyle(Paint.Style.FILL);
            }
            for (int i = start; i < diff; i++) {
                BorderAttribute bar = (BorderAttribute) chartData.get(i);
                if (!bar.isVisible()) continue;
                float startX = leftOffset + ((barWidth2 + barSpacing) * (i - (diff - visibleCount)));
                float endX = startX + barWidth2;
                // Each dot is an oval 2dp tall, with a 4dp gap between dots. At density 2 that is
                // a 4px oval every 12px. An oval is drawn only if it ends at or before endY.
                float dotRadius = 2 * displayMetrics.density;
                float dotDistance = 4 * displayMetrics.density;
                float barDotLastY = startY;
                float barDotNextY = startY + dotRadius;
                while (barDotNextY <= endY) {
                    if (style.getColorIndex() == 5)
                        canvas.drawOval(startX, barDotLastY, endX, barDotNextY, dotPaint);
                    canvas.drawOval(startX, barDotLastY, endX, barDotNextY, barPaint);

                    barDotLastY = barDotNextY + dotDistance;
                    barDotNextY = barDotLastY + dotRadius;
                }

            }
        }
    }

    // 绘制刻度线的刻度文字，position 0== K线窗口
    private void drawLabels(float visibleMax, float visibleMin, int position) {
        float x = 0;
        float y = 0;
        PooledPaint labelPaint = PooledPaint.obtain();
        labelPaint.setColor(labelColor2);
        labelPaint.setTextSize(textSize);
        labelPaint.setAntiAlias(true);
        if (position == 0) {
            for (int i = 0; i < labelValues.length; i++) {
                // Bounds are exclusive, so a label equal to visibleMax or visibleMin is not drawn.
                if (labelValues[i] >= visibleMax || labelValues[i] <= visibleMin) {
                    continue; // 如果刻度在可见范围之外，则跳过
                }
                y = valueToY(labelValues[i], visibleMax, visibleMin);
                // drawText places text by its baseline. A label within textSize of the top is
                // pushed down one text height so it stays inside the window.
                if(y - chartTop < textSize) {
                    y += textSize;
                }
                canvas.drawText(TradeUtils.formatDouble(labelValues[i], decimalPlaces), x, y, labelPaint);
            }
        } else if (position == 1) {
            drawAxisTicks(visibleMax, visibleMin, 1f, 2, position);
        } else if (position == 2) {
            drawAxisTicks(visibleMax, visibleMin, 0.0001f, 4, position);
        }
        // Recycled for every position, though windows 1 and 2 draw through drawAxisTicks and never
        // use this paint.
        labelPaint.recycle();
    }

    public static int textColorPrimary;

    /**
     * This starts at the same value as colorGreen, so the two differ only after one of them is
     * reassigned.
     */
    public static int colorLightGreen = -16711936;

    public static int colorDivider;

    public static int textColorSecondary;

    public Bitmap chartBitmap;

    private float mikeMax;

    private float mikeMin;

    private KLineCalculator calculator;

    private float marginRatio;

    private float lineSpacing;

    float midY;

    public float boundLeft;

    public float boundRight;

    public float boundTop;

    public float boundBottom;

    private int lastIndex;

    private String currentTitle;

    private float labelOffset;

    public ArrayList<TradeOrder> tradeOrders;

    /**
     * Draws the title and current values of one indicator at the top of its chart area. Each entry
     * of lines is one indicator line, and its last point lines up with the last of the totalCount
     * bars. indicator is read only when non-null and enabled. Its name then goes through
     * Integer.valueOf or Integer.parseInt, so it must be a decimal int string or a
     * NumberFormatException is thrown. A value that cannot be read is kept as
     * Float.NEGATIVE_INFINITY. Depending on the branch, such a value is then printed as "--" or
     * left out.
     */
    private void drawIndicator(String title, ArrayList<ArrayList<ChartAttribute>> lines, IndicatorInfo indicator) {
        // The pooled paint is recycled as the last step. No branch returns early, so every normal
        // path reaches that recycle.
        PooledPaint labelPaint = PooledPaint.obtain();
        labelPaint.setTextSize(defaultTextSize);
        Boolean selfIndexFlag = true;
        labelPaint.setAntiAlias(true);
        // value1 to value8 below always read slots 0 to 7. The array therefore never has fewer
        // than eight entries, even when a self-edited index has fewer styles.
        ChartAttribute[] lineValues = new ChartAttribute[8];
        if (indicator != null && indicator.isEnabled()) {
            int indexId = Integer.valueOf(indicator.getName());
            List<ChartStyle> styles = SelfEditedIndexManager.getInstance().getAttrList(indexId);
            // With more than eight styles, each style gets its own slot, because the style loops
            // below index lineValues by style position.
            if (styles != null && styles.size() > 8) {
                lineValues = new ChartAttribute[styles.size()];
            }
        }
        for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
            ArrayList<ChartAttribute> line = lines.get(lineIndex);
            ChartAttribute value = null;
            // A null or empty line, or a dataCount of 0, leaves the slot null. That null later
            // becomes NEGATIVE_INFINITY.
            if (line != null && line.size() > 0 && dataCount > 0) {
                // While syncing, the value comes from the shared cursor KLineView.currentIndex2,
                // which counts bars over the whole series. Subtracting totalCount - line.size()
                // turns it into an index into this line, because the last point of every line
                // lines up with the last bar of the series. Example: totalCount 200, line size 150
                // and cursor 120 give index 70, while cursor 30 gives -20 and leaves the slot
                // null. A cursor at or past the end of the line assigns nothing, so that slot also
                // stays null.
                if (this.chartView.isSyncing()) {
                    int cursor = KLineView.currentIndex2;
                    if (cursor >= 0 && cursor - (totalCount - line.size()) >= 0
                            && KLineView.currentIndex2 - (totalCount - line.size()) < line.size()) {
                        value = line.get(KLineView.currentIndex2 - (totalCount - line.size()));
                    } else if (KLineView.currentIndex2 - (totalCount - line.size()) < 0) {
                        value = null;
                    }
                } else if (line.size() - (totalCount - dataCount) - 1 >= 0) {//当前 源指标计算尺寸 能匹配到 同步渲染的视图区域 k线
                    // When not syncing, the point under the last visible bar is used. totalCount -
                    // dataCount bars lie past the visible window, so the index steps back that
                    // many from the last point, plus one. Example: line size 100, totalCount 120
                    // and dataCount 110 give 100 - 10 - 1 = 89.
                    value = line.get(line.size() - (totalCount - dataCount) - 1);
                    if (indicator != null && indicator.isEnabled()) {
                        ArrayList<KLineBean> beans = this.klineBeans;
                        // If the newest K-line bean does not carry this index id, the point one
                        // bar earlier is shown instead. The size check keeps that earlier index at
                        // zero or above. When the check fails, the point chosen above stays.
                        if (beans != null && beans.size() > 0
                                && !((KLineBean) AppUtils.getFromEnd(this.klineBeans, 1)).hasIndex(Integer.parseInt(indicator.getName()))
                                && line.size() - (totalCount - dataCount) - 2 >= 0) {
                            value = line.get(line.size() - (totalCount - dataCount) - 2);
                        }
                    }
                } else {
                    value = null;
                }
                // Lines beyond the array length are still read but never stored, so they are not
                // shown.
                if (lineIndex < lineValues.length) {
                    lineValues[lineIndex] = value;
                }
            }
        }
        // NEGATIVE_INFINITY marks a missing value. Most branches test for both infinities before
        // drawing a value.
        float value1 = lineValues[0] == null ? Float.NEGATIVE_INFINITY : lineValues[0].getValue();
        float value2 = lineValues[1] == null ? Float.NEGATIVE_INFINITY : lineValues[1].getValue();
        float value3 = lineValues[2] == null ? Float.NEGATIVE_INFINITY : lineValues[2].getValue();
        float value4 = lineValues[3] == null ? Float.NEGATIVE_INFINITY : lineValues[3].getValue();
        float value5 = lineValues[4] == null ? Float.NEGATIVE_INFINITY : lineValues[4].getValue();
        float value6 = lineValues[5] == null ? Float.NEGATIVE_INFINITY : lineValues[5].getValue();
        float value7 = lineValues[6] == null ? Float.NEGATIVE_INFINITY : lineValues[6].getValue();
        float value8 = lineValues[7] == null ? Float.NEGATIVE_INFINITY : lineValues[7].getValue();
        int isMainIndex;
        // && binds tighter than ||, so an enabled type-2 indicator or any listed title counts as a
        // main-chart index. The trailing check then overrides the list for ADTM. ADTM is therefore
        // never treated as main and is drawn with the sub-chart titles further down.
        if ((indicator != null && indicator.isEnabled() && indicator.getType() == 2 || "MA".equals(title)
                || "EXPMA".equals(title) || "SAR".equals(title) || "BOLL".equals(title) || "HCL".equals(title)
                || "PUBU".equals(title) || "MIKE".equals(title) || "SP".equals(title) || "EMA2".equals(title)
                || "ADTM".equals(title) || "SMA".equals(title) || "CDP".equals(title) || "BBI".equals(title)
                || "BBIBOLL".equals(title) || "DKX".equals(title)) && !"ADTM".equals(title)) {
            isMainIndex = 1;
        } else {
            isMainIndex = 0;
        }
        // titleOnly is 1 only for a main indicator when there is no sub chart and
        // chartView.isInitialized() is true.
        int titleOnly = !hasSubChart && this.chartView.isInitialized() && isMainIndex != 0 ? 1 : 0;
        // Without a sub chart, a sub indicator always goes through drawIndicatorText. A main
        // indicator goes there only once chartView.isInitialized() is true. Every other case draws
        // the inline legends below, including a main indicator before initialization and anything
        // drawn while a sub chart is present.
        if (!hasSubChart && (isMainIndex == 0 || titleOnly != 0)) {
            drawIndicatorText(title, lineValues, labelPaint, indicator);
        } else {
            // A decimalPlaces of 0 or 1 is raised to 2, and 2 or more is kept. Styles with their
            // own precision override this below.
            int decimals = this.decimalPlaces;
            if (decimals <= 1) {
                decimals = 2;
            }
            // This takes half of the space chartTop leaves next to one line of text, adds 2 and
            // negates it. Example: chartTop 40 and text size 20 give -(40 - 20) / 2 - 2 = -12.
            float titleY = -(chartTop - labelPaint.getTextSize()) / 2.0F - 2.0F;
            if (indicator != null && indicator.isEnabled()) {
                int indexId = Integer.valueOf(indicator.getName());
                List<ChartStyle> styleList = SelfEditedIndexManager.getInstance().getAttrList(indexId);
                // Lines without their own color take these nine colors in order. The type
                // 3/4 legend stops before index 8. The type 2 legend can add an offset of 1 and so
                // reach index 8, which is why the ninth entry must stay.
                int[] colors = {colorWhite, colorYellow, colorMagenta, colorGreen, colorGray, colorRed, colorCyan,
                        gridColor, colorExtra3};
                // getIndex must return an index for every enabled indicator name, since its label
                // is read with no null check.
                String indexLabel = CloudIndexManager.getInstance().getIndex(indicator.getName()).getDisplayName(true);
                int type = indicator.getType();
                // Type 2 is drawn as a legend row like MA. Types 3 and 4 write into one of the two
                // indicator areas. Any other type draws nothing in this branch.
                if (type != 2) {
                    if (type == 3 || type == 4) {
                        labelPaint.setColor(labelColor);
                        float baseY;
                        int chartArea;
                        // Type 3 writes at the lower area offset chartHeight + bottomMarginRatio
                        // and reports area 1 to the popup. Type 4 uses topMargin + altHeight, the
                        // offset VR, MV and VOL also use, and reports area 0.
                        if (type == 3) {
                            baseY = toCanvasY((chartHeight + bottomMarginRatio) * scale);
                            chartArea = 1;
                        } else {
                            baseY = toCanvasY((topMargin + altHeight) * scale);
                            chartArea = 0;
                        }
                        if (styleList != null && styleList.size() != 0) {
                            // This is the width of one space, truncated to whole pixels. It goes
                            // to the fit test, and half of it is the gap before each entry's text.
                            int spaceWidth = (int) labelPaint.measureText(" ");
                            TextPaint measurePaint = new TextPaint();
                            measurePaint.setTextSize(defaultTextSize);
                            measurePaint.setAntiAlias(true);
                            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
                            // This is the side of the color square in compact mode. ascent is
                            // negative and descent positive, so ascent -18 and descent 5 give 13.
                            float markSize = Math.abs(metrics.ascent + metrics.descent);
                            // The list starts with the index label so the fit test measures the
                            // whole line. The label is removed again before the list goes to the
                            // popup.
                            ArrayList labels = AppUtils.newSingletonList((Object) indexLabel);
                            for (int index = 0; index < styleList.size(); index++) {
                                ChartStyle style = styleList.get(index);
                                // This first pass only builds text for the fit test. It skips type
                                // code 4 and hidden-text flag 1, and it bounds the index by the slots
                                // read.
                                if (style.getTypeCode() != 4 && lineValues.length > index && style.getLineWidth() != 1) {
                                    float lineValue;
                                    if (lineValues[index] == null) {
                                        lineValue = Float.NEGATIVE_INFINITY;
                                    } else {
                                        lineValue = lineValues[index].getValue();
                                    }
                                    // Infinite values print as "--". Otherwise a style precision
                                    // of zero or more is used, falling back to decimals.
                                    String valueText = lineValue != Float.NEGATIVE_INFINITY && lineValue != Float.POSITIVE_INFINITY
                                            ? TradeUtils.formatDouble(lineValue,
                                            style.getAxisIndex() >= 0 ? style.getAxisIndex() : decimals) : "--";
                                    labels.add(style.getUnit() + ":" + valueText + " ");
                                }
                            }
                            // 放不下一行时改为色块加数值的紧凑形式
                            boolean compactLegend = !fitTextSize(labels, measurePaint, spaceWidth);
                            labels.remove(0);
                            // The title is drawn first at the left edge. textX holds the pixel
                            // width used so far, and each entry starts after it.
                            canvas.drawText(AppUtils.concatPair(indexLabel, " "), toChartX(0.0F), baseY, labelPaint);
                            float textX = labelPaint.measureText(indexLabel + " ");
                            ArrayList<Integer> usedColors = new ArrayList<>();
                            int paletteIndex = 0;
                            int shownCount = 0;
                            for (int index = 0; index < styleList.size(); index++) {
                                ChartStyle style = styleList.get(index);
                                // The drawing pass also skips type code 100, so such lines are
                                // measured above but never drawn or given a color.
                                if (style.getTypeCode() != 4 && style.getTypeCode() != 100 && lineValues.length > index) {
                                    if (style.getLineWidth() != 1) {
                                        // position counts legend slots from 1. It also advances
                                        // for a line skipped for lack of a palette color, so the
                                        // entries after it keep their offset in compact mode.
                                        int position = shownCount + 1;
                                        if (style.getPrecision() >= 0) {
                                            labelPaint.setColor(TradeUtils.getColorForValue(style.getPrecision()));
                                            usedColors.add(Integer.valueOf(TradeUtils.getColorForValue(style.getPrecision())));
                                        } else {
                                            // Only eight palette colors go to lines without their
                                            // own color. Any further such line is neither
                                            // drawn nor added to usedColors, but it still takes a
                                            // slot.
                                            if (paletteIndex >= 8) {
                                                shownCount = position;
                                                continue;
                                            }
                                            labelPaint.setColor(colors[paletteIndex]);
                                            usedColors.add(Integer.valueOf(colors[paletteIndex]));
                                            paletteIndex++;
                                        }
                                        float lineValue;
                                        if (lineValues[index] == null) {
                                            lineValue = Float.NEGATIVE_INFINITY;
                                        } else {
                                            lineValue = lineValues[index].getValue();
                                        }
                                        String namePrefix = style.getUnit() != null && !style.getUnit().isEmpty()
                                                ? AppUtils.newStringBuilder("").append(style.getUnit()).append(":").toString() : "";
                                        String valueText;
                                        if (lineValue != Float.NEGATIVE_INFINITY && lineValue != Float.POSITIVE_INFINITY) {
                                            valueText = TradeUtils.formatDouble(lineValue,
                                                    style.getAxisIndex() >= 0 ? style.getAxisIndex() : decimals);
                                        } else {
                                            valueText = "--";
                                        }
                                        // These are the square position and the text start for one
                                        // entry. Example: position 2, markSize 12, textX 60 and
                                        // spaceWidth 6 give markX = 24 + 60 = 84. In compact mode
                                        // textStartX = 3 + 36 + 60 = 99. In full mode the square
                                        // term is 0, so textStartX = 3 + 0 + 60 = 63.
                                        float markX = position * markSize + textX;
                                        float textStartX = spaceWidth * 0.5F + ((position + 1) * (compactLegend ? markSize : 0.0F) + textX);
                                        // Full mode writes "name:value " and moves textX by its
                                        // width. Compact mode draws a square and the value only,
                                        // and only while both start left of chartWidth.
                                        // Entries past that point are not drawn but stay in the
                                        // popup list.
                                        if (!compactLegend) {
                                            String text = AppUtils.concatThreeStr(namePrefix, valueText, " ");
                                            textX += labelPaint.measureText(text);
                                            canvas.drawText(text, toChartX(textStartX), baseY, labelPaint);
                                        } else if (markX < chartWidth && textStartX < chartWidth) {
                                            float nextX = labelPaint.measureText(valueText) + markSize + textX;
                                            // ascent + descent is negative, so the square spans
                                            // markSize pixels up from the baseline.
                                            float markTop = metrics.descent + (metrics.ascent + baseY);
                                            canvas.drawRect(markX, markTop, markX + markSize, baseY, labelPaint);
                                            canvas.drawText(valueText, toChartX(textStartX), baseY, labelPaint);
                                            textX = nextX;
                                        }
                                        shownCount = position;
                                    } else if (style.getPrecision() < 0) {
                                        paletteIndex++;
                                    }
                                }
                            }
                            // In compact mode the popup is tied to a band from 30 above to 20
                            // below the legend baseline. In full mode both bounds are 0.
                            if (compactLegend) {
                                int popupY = (int) baseY;
                                this.chartView.setPopupData(chartArea, popupY - 30, popupY + 20, labels, usedColors);
                            } else {
                                this.chartView.setPopupData(chartArea, 0, 0, labels, usedColors);
                            }
                        } else {
                            canvas.drawText(indexLabel, toChartX(0.0F), baseY, labelPaint);
                        }
                    }
                } else {
                    // Type 2 legends use the second text size, like the built-in main-chart
                    // legends.
                    labelPaint.setTextSize(textSize2);
                    // Without styles, only the index label is drawn, shrunk to a quarter of
                    // chartWidth.
                    if (styleList == null) {
                        Paint titlePaint = new Paint(labelPaint);
                        titlePaint.setColor(labelColor);
                        float offsetY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F * 2.0F - labelPaint.getTextSize();
                        float rowY = (chartTop - labelPaint.getTextSize()) / 2.0F + offsetY;
                        drawShrunkText(indexLabel, toChartX(0.0F), toCanvasY(rowY + 5.0F), titlePaint, (int) (chartWidth * 0.25));
                    } else {
                        List legendItems = new ArrayList<>();
                        // In compact mode, lines without their own color start one entry later, at
                        // colorYellow. That matches the first color the built-in MA-style legends
                        // use in that mode. paletteIndex stays below 8, so with the offset the
                        // highest index read is 8, the last palette entry.
                        int colorOffset = this.compactMode ? 1 : 0;
                        float maxCycle = 0.0F;
                        float maxValue = 0.0F;
                        int paletteIndex = 0;
                        for (int index = 0; index < styleList.size(); index++) {
                            ChartStyle style = styleList.get(index);
                            if (style.getTypeCode() != 4 && style.getTypeCode() != 100 && lineValues.length > index) {
                                // The copy keeps this item's color apart from labelPaint, which is
                                // changed again for later items.
                                Paint itemPaint = new Paint(labelPaint);
                                if (style.getLineWidth() != 1) {
                                    if (style.getPrecision() >= 0) {
                                        itemPaint.setColor(TradeUtils.getColorForValue(style.getPrecision()));
                                    } else {
                                        if (paletteIndex >= 8) {
                                            continue;
                                        }
                                        itemPaint.setColor(colors[paletteIndex + colorOffset]);
                                        paletteIndex++;
                                    }
                                    float lineValue;
                                    if (lineValues[index] == null) {
                                        lineValue = Float.NEGATIVE_INFINITY;
                                    } else {
                                        lineValue = lineValues[index].getValue();
                                    }
                                    // maxValue starts at 0, so negative and missing values never
                                    // raise it.
                                    maxValue = Math.max(maxValue, lineValue);
                                    // The style scale is used as the cycle and is truncated to int
                                    // when stored in the item.
                                    maxCycle = Math.max(maxCycle, style.getScale());
                                    HashMap item = new HashMap<>();
                                    item.put("isSelfIndex", selfIndexFlag);
                                    AppUtils.putMixedEntries((int) style.getScale(), item, "cycle", lineValue, "value", "paint", itemPaint);
                                    item.put("decimal", style.getAxisIndex() >= 0 ? style.getAxisIndex() : decimals);
                                    item.put("name", style.getUnit());
                                    legendItems.add(item);
                                } else if (style.getPrecision() < 0) {
                                    paletteIndex++;
                                }
                            }
                        }
                        // With at most two lines, a title entry holding the index label goes
                        // first. With three or more, the row shows only the lines.
                        if (legendItems.size() <= 2) {
                            HashMap titleItem = new HashMap<>();
                            titleItem.put("isSelfIndex", selfIndexFlag);
                            titleItem.put("selfIndexName", indexLabel);
                            Paint titlePaint = new Paint(labelPaint);
                            titlePaint.setColor(labelColor);
                            titleItem.put("paint", titlePaint);
                            legendItems.add(0, titleItem);
                        }
                        // The first row sits one text size above twice rowY. Example: rowY -10 and
                        // text size 12 give -32.
                        float rowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                        drawLegendRow(decimals, rowY, 2.0F * rowY - labelPaint.getTextSize(), legendItems, maxValue, (int) maxCycle, indexLabel);
                    }
                }
            } else if ("MA".equals(title)) {
                labelPaint.setTextSize(textSize2);
                float rowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                float firstRowY = 2.0F * rowY - labelPaint.getTextSize();
                List legendItems = new ArrayList<>();
                float maxValue;
                int maxCycle;
                // Each of the eight MA cycles is shown only when nonzero. In compact mode every
                // cycle takes the next color along the list, so cycle 1 is yellow there and white
                // otherwise. A negative or missing value1 seeds maxValue as 0, and later values
                // only replace it when larger.
                if (AppConstants.maCycle1 != 0) {
                    // new Paint(labelPaint) copies the paint. Each item keeps its own color while
                    // labelPaint keeps changing, and the copy is separate from the pooled paint
                    // recycled at the end.
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorYellow : colorWhite);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.maCycle1, item, "cycle", value1, "value", "paint", linePaint);
                    legendItems.add(item);
                    maxCycle = AppConstants.maCycle1 > 0 ? AppConstants.expmaCycle1 : 0;
                    maxValue = value1 > 0.0F ? value1 : 0.0F;
                } else {
                    maxCycle = 0;
                    maxValue = 0.0F;
                }
                if (AppConstants.maCycle2 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorMagenta : colorYellow);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.maCycle2, item, "cycle", value2, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.maCycle2 > maxCycle) {
                        maxCycle = AppConstants.maCycle2;
                    }
                    if (value2 > maxValue) {
                        maxValue = value2;
                    }
                }
                if (AppConstants.maCycle3 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorLightGreen : colorMagenta);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.maCycle3, item, "cycle", value3, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.maCycle3 > maxCycle) {
                        maxCycle = AppConstants.maCycle3;
                    }
                    if (value3 > maxValue) {
                        maxValue = value3;
                    }
                }
                if (AppConstants.maCycle4 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorGray : colorLightGreen);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.maCycle4, item, "cycle", value4, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.maCycle4 > maxCycle) {
                        maxCycle = AppConstants.maCycle4;
                    }
                    if (value4 > maxValue) {
                        maxValue = value4;
                    }
                }
                if (AppConstants.maCycle5 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorRed : colorGray);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.maCycle5, item, "cycle", value5, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.maCycle5 > maxCycle) {
                        maxCycle = AppConstants.maCycle5;
                    }
                    if (value5 > maxValue) {
                        maxValue = value5;
                    }
                }
                if (AppConstants.maCycle6 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorCyan : colorRed);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.maCycle6, item, "cycle", value6, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.maCycle6 > maxCycle) {
                        maxCycle = AppConstants.maCycle6;
                    }
                    if (value6 > maxValue) {
                        maxValue = value6;
                    }
                }
                if (AppConstants.maCycle7 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? gridColor : colorCyan);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.maCycle7, item, "cycle", value7, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.maCycle7 > maxCycle) {
                        maxCycle = AppConstants.maCycle7;
                    }
                    if (value7 > maxValue) {
                        maxValue = value7;
                    }
                }
                if (AppConstants.maCycle8 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorExtra3 : gridColor);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.maCycle8, item, "cycle", value8, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.maCycle8 > maxCycle) {
                        maxCycle = AppConstants.maCycle8;
                    }
                    if (value8 > maxValue) {
                        maxValue = value8;
                    }
                }
                // An empty list still goes through drawLegendRow before the notice below.
                drawLegendRow(decimals, rowY, firstRowY, legendItems, maxValue, maxCycle, "MA");
                // When every MA cycle is 0, a not-set notice is drawn in white on the title row.
                if (legendItems.size() == 0) {
                    labelPaint.setColor(colorWhite);
                    canvas.drawText(AppInitializer.getContext().getString(R.string.notSet_MA), toChartX(0.0F), toCanvasY(titleY), labelPaint);
                }
            } else if ("EXPMA".equals(title)) {
                labelPaint.setTextSize(textSize2);
                float rowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                float firstRowY = 2.0F * rowY - labelPaint.getTextSize();
                List legendItems = new ArrayList<>();
                float maxValue;
                int maxCycle;
                // EXPMA follows the MA layout with its own eight cycles, and the row prefix is
                // "EMA".
                if (AppConstants.expmaCycle1 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorYellow : colorWhite);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.expmaCycle1, item, "cycle", value1, "value", "paint", linePaint);
                    legendItems.add(item);
                    maxCycle = AppConstants.expmaCycle1 > 0 ? AppConstants.expmaCycle1 : 0;
                    maxValue = value1 > 0.0F ? value1 : 0.0F;
                } else {
                    maxCycle = 0;
                    maxValue = 0.0F;
                }
                if (AppConstants.expmaCycle2 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorMagenta : colorYellow);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.expmaCycle2, item, "cycle", value2, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.expmaCycle2 > maxCycle) {
                        maxCycle = AppConstants.expmaCycle2;
                    }
                    if (value2 > maxValue) {
                        maxValue = value2;
                    }
                }
                if (AppConstants.expmaCycle3 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorLightGreen : colorMagenta);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.expmaCycle3, item, "cycle", value3, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.expmaCycle3 > maxCycle) {
                        maxCycle = AppConstants.expmaCycle3;
                    }
                    if (value3 > maxValue) {
                        maxValue = value3;
                    }
                }
                if (AppConstants.expmaCycle4 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorGray : colorLightGreen);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.expmaCycle4, item, "cycle", value4, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.expmaCycle4 > maxCycle) {
                        maxCycle = AppConstants.expmaCycle4;
                    }
                    if (value4 > maxValue) {
                        maxValue = value4;
                    }
                }
                if (AppConstants.expmaCycle5 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorRed : colorGray);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.expmaCycle5, item, "cycle", value5, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.expmaCycle5 > maxCycle) {
                        maxCycle = AppConstants.expmaCycle5;
                    }
                    if (value5 > maxValue) {
                        maxValue = value5;
                    }
                }
                if (AppConstants.expmaCycle6 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorCyan : colorRed);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.expmaCycle6, item, "cycle", value6, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.expmaCycle6 > maxCycle) {
                        maxCycle = AppConstants.expmaCycle6;
                    }
                    if (value6 > maxValue) {
                        maxValue = value6;
                    }
                }
                if (AppConstants.expmaCycle7 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? gridColor : colorCyan);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.expmaCycle7, item, "cycle", value7, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.expmaCycle7 > maxCycle) {
                        maxCycle = AppConstants.expmaCycle7;
                    }
                    if (value7 > maxValue) {
                        maxValue = value7;
                    }
                }
                if (AppConstants.expmaCycle8 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorExtra3 : gridColor);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.expmaCycle8, item, "cycle", value8, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.expmaCycle8 > maxCycle) {
                        maxCycle = AppConstants.expmaCycle8;
                    }
                    if (value8 > maxValue) {
                        maxValue = value8;
                    }
                }
                // The prefix here is "EMA" and not the title "EXPMA".
                drawLegendRow(decimals, rowY, firstRowY, legendItems, maxValue, maxCycle, "EMA");
                if (legendItems.size() == 0) {
                    labelPaint.setColor(colorWhite);
                    canvas.drawText(AppInitializer.getContext().getString(R.string.notSet_EMA), toChartX(0.0F), toCanvasY(titleY), labelPaint);
                }
            } else if ("SAR".equals(title)) {
                labelPaint.setTextSize(textSize2);
                String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "SAR(")
                        .append(AppConstants.sarParam1).append(",")
                        .append(AppConstants.sarParam2).append(","), AppConstants.sarParam3, ")");
                // The label takes the first quarter of chartWidth, and the value starts at
                // that quarter.
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                // SAR points are ActiveAttribute instances. An inactive point is shown with its
                // sign flipped, so the sign of the printed number carries the state. A null first
                // point keeps the NEGATIVE_INFINITY value unchanged. Any other attribute type in
                // slot 0 makes this cast throw ClassCastException.
                float sarValue = lineValues[0] != null && !((ActiveAttribute) lineValues[0]).isActive() ? -value1 : value1;
                labelPaint.setColor(accentTextColor);
                canvas.drawText(AppUtils.appendFloatValue(sarValue, decimals, AppUtils.newStringBuilder("SARLINE:")),
                        toChartX((int) (chartWidth * 0.25F)), toCanvasY(titleY), labelPaint);
            } else if ("SP".equals(title)) {
                labelPaint.setColor(accentTextColor);
                // SP shows one value only, with no width limit.
                canvas.drawText(AppUtils.appendFloatValue(value1, decimals, AppUtils.concatTwoStrings(title, ": ")),
                        toChartX(0.0F), toCanvasY(titleY), labelPaint);
            } else if ("EMA2".equals(title)) {
                labelPaint.setTextSize(textSize2);
                float rowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                float firstRowY = 2.0F * rowY - labelPaint.getTextSize();
                List legendItems = new ArrayList<>();
                float maxValue;
                int maxCycle;
                // EMA2 follows the MA layout with its own cycles. Its prefix "EMA2:" carries its
                // own colon.
                if (AppConstants.ema2Cycle1 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorYellow : colorWhite);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.ema2Cycle1, item, "cycle", value1, "value", "paint", linePaint);
                    legendItems.add(item);
                    maxCycle = AppConstants.ema2Cycle1 > 0 ? AppConstants.ema2Cycle1 : 0;
                    maxValue = value1 > 0.0F ? value1 : 0.0F;
                } else {
                    maxCycle = 0;
                    maxValue = 0.0F;
                }
                if (AppConstants.ema2Cycle2 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorMagenta : colorYellow);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.ema2Cycle2, item, "cycle", value2, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.ema2Cycle2 > maxCycle) {
                        maxCycle = AppConstants.ema2Cycle2;
                    }
                    if (value2 > maxValue) {
                        maxValue = value2;
                    }
                }
                if (AppConstants.ema2Cycle3 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorLightGreen : colorMagenta);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.ema2Cycle3, item, "cycle", value3, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.ema2Cycle3 > maxCycle) {
                        maxCycle = AppConstants.ema2Cycle3;
                    }
                    if (value3 > maxValue) {
                        maxValue = value3;
                    }
                }
                if (AppConstants.ema2Cycle4 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorGray : colorLightGreen);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.ema2Cycle4, item, "cycle", value4, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.ema2Cycle4 > maxCycle) {
                        maxCycle = AppConstants.ema2Cycle4;
                    }
                    if (value4 > maxValue) {
                        maxValue = value4;
                    }
                }
                if (AppConstants.ema2Cycle5 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorRed : colorGray);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.ema2Cycle5, item, "cycle", value5, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.ema2Cycle5 > maxCycle) {
                        maxCycle = AppConstants.ema2Cycle5;
                    }
                    if (value5 > maxValue) {
                        maxValue = value5;
                    }
                }
                if (AppConstants.ema2Cycle6 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorCyan : colorRed);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.ema2Cycle6, item, "cycle", value6, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.ema2Cycle6 > maxCycle) {
                        maxCycle = AppConstants.ema2Cycle6;
                    }
                    if (value6 > maxValue) {
                        maxValue = value6;
                    }
                }
                if (AppConstants.ema2Cycle7 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? gridColor : colorCyan);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.ema2Cycle7, item, "cycle", value7, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.ema2Cycle7 > maxCycle) {
                        maxCycle = AppConstants.ema2Cycle7;
                    }
                    if (value7 > maxValue) {
                        maxValue = value7;
                    }
                }
                if (AppConstants.ema2Cycle8 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorExtra3 : gridColor);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.ema2Cycle8, item, "cycle", value8, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.ema2Cycle8 > maxCycle) {
                        maxCycle = AppConstants.ema2Cycle8;
                    }
                    if (value8 > maxValue) {
                        maxValue = value8;
                    }
                }
                drawLegendRow(decimals, rowY, firstRowY, legendItems, maxValue, maxCycle, "EMA2:");
                if (legendItems.size() == 0) {
                    labelPaint.setColor(colorWhite);
                    canvas.drawText(AppInitializer.getContext().getString(R.string.notSet_EMA2), toChartX(0.0F), toCanvasY(titleY), labelPaint);
                }
            } else if ("SMA".equals(title)) {
                labelPaint.setTextSize(textSize2);
                float rowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                float firstRowY = 2.0F * rowY - labelPaint.getTextSize();
                List legendItems = new ArrayList<>();
                float maxValue;
                int maxCycle;
                // SMA follows the MA layout with its own eight cycles.
                if (AppConstants.smaCycle1 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorYellow : colorWhite);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.smaCycle1, item, "cycle", value1, "value", "paint", linePaint);
                    legendItems.add(item);
                    maxCycle = AppConstants.smaCycle1 > 0 ? AppConstants.smaCycle1 : 0;
                    maxValue = value1 > 0.0F ? value1 : 0.0F;
                } else {
                    maxCycle = 0;
                    maxValue = 0.0F;
                }
                if (AppConstants.smaCycle2 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorMagenta : colorYellow);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.smaCycle2, item, "cycle", value2, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.smaCycle2 > maxCycle) {
                        maxCycle = AppConstants.smaCycle2;
                    }
                    if (value2 > maxValue) {
                        maxValue = value2;
                    }
                }
                if (AppConstants.smaCycle3 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorLightGreen : colorMagenta);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.smaCycle3, item, "cycle", value3, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.smaCycle3 > maxCycle) {
                        maxCycle = AppConstants.smaCycle3;
                    }
                    if (value3 > maxValue) {
                        maxValue = value3;
                    }
                }
                if (AppConstants.smaCycle4 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorGray : colorLightGreen);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.smaCycle4, item, "cycle", value4, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.smaCycle4 > maxCycle) {
                        maxCycle = AppConstants.smaCycle4;
                    }
                    if (value4 > maxValue) {
                        maxValue = value4;
                    }
                }
                if (AppConstants.smaCycle5 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorRed : colorGray);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.smaCycle5, item, "cycle", value5, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.smaCycle5 > maxCycle) {
                        maxCycle = AppConstants.smaCycle5;
                    }
                    if (value5 > maxValue) {
                        maxValue = value5;
                    }
                }
                if (AppConstants.smaCycle6 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorCyan : colorRed);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.smaCycle6, item, "cycle", value6, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.smaCycle6 > maxCycle) {
                        maxCycle = AppConstants.smaCycle6;
                    }
                    if (value6 > maxValue) {
                        maxValue = value6;
                    }
                }
                if (AppConstants.smaCycle7 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? gridColor : colorCyan);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.smaCycle7, item, "cycle", value7, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.smaCycle7 > maxCycle) {
                        maxCycle = AppConstants.smaCycle7;
                    }
                    if (value7 > maxValue) {
                        maxValue = value7;
                    }
                }
                if (AppConstants.smaCycle8 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorExtra3 : gridColor);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.smaCycle8, item, "cycle", value8, "value", "paint", linePaint);
                    legendItems.add(item);
                    if (AppConstants.smaCycle8 > maxCycle) {
                        maxCycle = AppConstants.smaCycle8;
                    }
                    if (value8 > maxValue) {
                        maxValue = value8;
                    }
                }
                drawLegendRow(decimals, rowY, firstRowY, legendItems, maxValue, maxCycle, "SMA");
                if (legendItems.size() == 0) {
                    labelPaint.setColor(colorWhite);
                    canvas.drawText(AppInitializer.getContext().getString(R.string.notSet_SMA), toChartX(0.0F), toCanvasY(titleY), labelPaint);
                }
            } else if ("BOLL".equals(title)) {
                labelPaint.setTextSize(textSize2);
                String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "BOLL(")
                        .append(AppConstants.bollParam1).append(",")
                        .append(AppConstants.bollParam2).append(","), AppConstants.bollParam3, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                // MID, TOP and BOTTOM sit at 0.25, 0.47 and 0.69 of chartWidth, with widths
                // 0.22, 0.22 and 0.31. 0.69 + 0.31 ends exactly at full width. Compact mode only
                // moves each color one step along the list.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MID:")), toChartX(chartWidth * 0.25F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.22));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "TOP:")), toChartX(chartWidth * 0.47F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.22));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "BOTTOM:")), toChartX(chartWidth * 0.69F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.31));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "MID:")), toChartX(chartWidth * 0.25F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.22));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "TOP:")), toChartX(chartWidth * 0.47F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.22));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "BOTTOM:")), toChartX(chartWidth * 0.69F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.31));
                }
            } else if ("HCL".equals(title)) {
                String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "HCL("),
                        AppConstants.hclParam, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.2F));
                // HCL values sit at 0.2, 0.46 and 0.72 with widths 0.26, 0.26 and 0.28. After the
                // 0.2 label column they end at 1.0.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MAH:")), toChartX(chartWidth * 0.2F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.26));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "MAL:")), toChartX(chartWidth * 0.46F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.26));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "MAC:")), toChartX(chartWidth * 0.72F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.28));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "MAH:")), toChartX(chartWidth * 0.2F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.26));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MAL:")), toChartX(chartWidth * 0.46F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.26));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "MAC:")), toChartX(chartWidth * 0.72F),
                            toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.28));
                }
            } else if ("CDP".equals(title)) {
                // CDP uses two rows: secondRowY and a first row one text size above twice it. The
                // label and the CDP value sit on the first row.
                float secondRowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                float firstRowY = 2.0F * secondRowY - labelPaint.getTextSize();
                labelPaint.setColor(labelColor);
                drawShrunkText("CDP", toChartX(0.0F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.15F));
                // This is the default NL position: a quarter of the width, on the row chosen
                // further down.
                float nlX = chartWidth * 0.25F;
                // AH、AL 为 0 时不绘制，NH、NL 依次前移
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "CDP:")), toChartX(chartWidth * 0.25F),
                            toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                    float nhY;
                    float nhX;
                    // If AH is shown, NH moves to the start of the second row. Otherwise NH takes
                    // the AH slot at half width on the first row.
                    if (value2 != 0.0F) {
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "AH:")), toChartX(chartWidth * 0.5F),
                                toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                        nhY = secondRowY;
                        nhX = 0.0F;
                    } else {
                        nhX = 0.5F * chartWidth;
                        nhY = firstRowY;
                    }
                    // If AL is shown, firstRowY is reused as the NL row and moved to the second
                    // row, with NL at the default quarter. Otherwise NL takes the AL slot at three
                    // quarters on the first row. Example: with AH and AL both 0, CDP, NH and NL
                    // share one row at 0.25, 0.5 and 0.75.
                    if (value3 != 0.0F) {
                        drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "AL:")),
                                toChartX(chartWidth * 0.75F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                        firstRowY = secondRowY;
                    } else {
                        nlX = chartWidth * 0.75F;
                    }
                    drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorGray, "NH:")), toChartX(nhX), toCanvasY(nhY),
                            labelPaint, (int) (chartWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.setPaintColor(labelPaint, colorRed, "NL:")), toChartX(nlX), toCanvasY(firstRowY),
                            labelPaint, (int) (chartWidth * 0.25));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "CDP:")), toChartX(chartWidth * 0.25F),
                            toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                    float nhY;
                    float nhX;
                    if (value2 != 0.0F) {
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "AH:")),
                                toChartX(chartWidth * 0.5F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                        nhY = secondRowY;
                        nhX = 0.0F;
                    } else {
                        nhX = 0.5F * chartWidth;
                        nhY = firstRowY;
                    }
                    if (value3 != 0.0F) {
                        drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "AL:")),
                                toChartX(chartWidth * 0.75F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                        firstRowY = secondRowY;
                    } else {
                        nlX = chartWidth * 0.75F;
                    }
                    drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "NH:")), toChartX(nhX), toCanvasY(nhY),
                            labelPaint, (int) (chartWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.setPaintColor(labelPaint, colorGray, "NL:")), toChartX(nlX), toCanvasY(firstRowY),
                            labelPaint, (int) (chartWidth * 0.25));
                }
            } else if ("BBIBOLL".equals(title)) {
                String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "BBIBOLL(")
                        .append(AppConstants.bbiBollParam1).append(","), AppConstants.bbiBollParam2, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                // BBIBOLL puts the label and three values in four equal quarters.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "BBI: ")),
                            toChartX(chartWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "UPR: ")),
                            toChartX(chartWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "DWN: ")),
                            toChartX(chartWidth * 0.75F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "BBI: ")),
                            toChartX(chartWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "UPR: ")),
                            toChartX(chartWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "DWN: ")),
                            toChartX(chartWidth * 0.75F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                }
            } else if ("DONCHIAN".equals(title)) {
                String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "\u5510\u5947\u5b89\u901a\u9053(")
                        .append(AppConstants.donchianParam1).append(","), AppConstants.donchianParam2, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                // The two values sit at 0.25 and 0.5, each a quarter wide.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "HH: ")),
                            toChartX(chartWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "LL: ")),
                            toChartX(chartWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "HH: ")),
                            toChartX(chartWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "LL: ")),
                            toChartX(chartWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                }
            } else if ("EMA".equals(title)) {
                // EMA shows one value with its parameter in the label and no width limit.
                labelPaint.setColor(accentTextColor);
                canvas.drawText(AppUtils.appendFloatValue(value1, decimals,
                        AppUtils.newStringBuilder("EMA(").append(AppConstants.emaPeriod).append("):")),
                        toChartX(0.0F), toCanvasY(titleY), labelPaint);
            } else if ("PUBU".equals(title)) {
                float rowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                float firstRowY = 2.0F * rowY - labelPaint.getTextSize();
                labelPaint.setTextSize(textSize2);
                List legendItems = new ArrayList<>();
                // PUBU allows up to six cycles and, unlike MA, keeps no maximum value or cycle.
                if (AppConstants.pubuCycle1 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorYellow : colorWhite);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.pubuCycle1, item, "cycle", value1, "value", "paint", linePaint);
                    legendItems.add(item);
                }
                if (AppConstants.pubuCycle2 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorMagenta : colorYellow);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.pubuCycle2, item, "cycle", value2, "value", "paint", linePaint);
                    legendItems.add(item);
                }
                if (AppConstants.pubuCycle3 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorLightGreen : colorMagenta);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.pubuCycle3, item, "cycle", value3, "value", "paint", linePaint);
                    legendItems.add(item);
                }
                if (AppConstants.pubuCycle4 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorGray : colorLightGreen);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.pubuCycle4, item, "cycle", value4, "value", "paint", linePaint);
                    legendItems.add(item);
                }
                if (AppConstants.pubuCycle5 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorRed : colorGray);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.pubuCycle5, item, "cycle", value5, "value", "paint", linePaint);
                    legendItems.add(item);
                }
                if (AppConstants.pubuCycle6 != 0) {
                    Paint linePaint = new Paint(labelPaint);
                    linePaint.setColor(this.compactMode ? colorCyan : colorRed);
                    HashMap item = new HashMap<>();
                    AppUtils.putMixedEntries(AppConstants.pubuCycle6, item, "cycle", value6, "value", "paint", linePaint);
                    legendItems.add(item);
                }
                // Up to four items share the title row. With more, the row starts one row higher,
                // at firstRowY.
                float legendY = legendItems.size() <= 4 ? titleY : firstRowY;
                if (legendItems.size() > 0) {
                    // PUBU passes the first item's value and cycle to drawLegendRow, instead of
                    // the largest value and cycle that the other legends pass. The casts need a
                    // Float under "value" and an Integer under "cycle" in the item map. Any other
                    // type throws ClassCastException.
                    HashMap firstItem = (HashMap) legendItems.get(0);
                    float firstValue = (Float) firstItem.get("value");
                    int firstCycle = (Integer) firstItem.get("cycle");
                    drawLegendRow(decimals, rowY, legendY, legendItems, firstValue, firstCycle, "PB");
                }
                // When every PUBU cycle is 0, a not-set notice is drawn in white.
                if (legendItems.size() == 0) {
                    labelPaint.setColor(colorWhite);
                    canvas.drawText(AppInitializer.getContext().getString(R.string.notSet_PUBU), toChartX(0.0F), toCanvasY(titleY), labelPaint);
                }
            } else if ("MIKE".equals(title)) {
                float secondRowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                float firstRowY = 2.0F * secondRowY - labelPaint.getTextSize();
                String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "MIKE("),
                        AppConstants.mikeParam, ")");
                // MIKE uses two rows. The label and WR, MR and SR take the four quarters of the
                // first row. WS, MS and SS start the second row at 0, 0.25 and 0.5.
                drawShrunkText(label, toChartX(0.0F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25F));
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "WR:")),
                            toChartX(chartWidth * 0.25F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "MR:")),
                            toChartX(chartWidth * 0.5F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "SR:")),
                            toChartX(chartWidth * 0.75F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorGray, "WS:")), toChartX(0.0F),
                            toCanvasY(secondRowY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.setPaintColor(labelPaint, colorRed, "MS:")),
                            toChartX(chartWidth * 0.25F), toCanvasY(secondRowY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value6, decimals, AppUtils.setPaintColor(labelPaint, colorCyan, "SS:")),
                            toChartX(chartWidth * 0.5F), toCanvasY(secondRowY), labelPaint, (int) (chartWidth * 0.25F));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "WR:")),
                            toChartX(chartWidth * 0.25F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MR:")),
                            toChartX(chartWidth * 0.5F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "SR:")),
                            toChartX(chartWidth * 0.75F), toCanvasY(firstRowY), labelPaint, (int) (chartWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "WS:")),
                            toChartX(0.0F), toCanvasY(secondRowY), labelPaint, (int) (chartWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.setPaintColor(labelPaint, colorGray, "MS:")),
                            toChartX(chartWidth * 0.25F), toCanvasY(secondRowY), labelPaint, (int) (chartWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value6, decimals, AppUtils.setPaintColor(labelPaint, colorRed, "SS:")),
                            toChartX(chartWidth * 0.5F), toCanvasY(secondRowY), labelPaint, (int) (chartWidth * 0.25));
                }
            } else if ("BBI".equals(title)) {
                // The BBI label takes the first quarter, and its single value gets the remaining
                // three quarters.
                drawShrunkText(AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "BBI(")
                        .append(AppConstants.bbiParam1).append(",")
                        .append(AppConstants.bbiParam2).append(",")
                        .append(AppConstants.bbiParam3).append(","), AppConstants.bbiParam4, ")"),
                        toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                if (this.compactMode) {
                    labelPaint.setColor(colorYellow);
                } else {
                    labelPaint.setColor(colorWhite);
                }
                drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.newStringBuilder("BBI1:")), toChartX(chartWidth * 0.25F),
                        toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.75F));
            } else if ("DKX".equals(title)) {
                String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "DKX("),
                        AppConstants.dkxParam, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                // B takes the second quarter and D the remaining half.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "B:")),
                            toChartX(chartWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "D:")),
                            toChartX(chartWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.5F));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "B:")),
                            toChartX(chartWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "D:")),
                            toChartX(chartWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.5F));
                }
            } else if (!"CJL".equals(title) && !"MV_VOL".equals(title)) {
                if ("VR".equals(title)) {
                    labelPaint.setColor(labelColor);
                    // VR writes at topMargin + altHeight, the area also used by MV and VOL.
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("VR("), AppConstants.vrParam, ")"), toChartX(0.0F), labelPaint);
                    labelPaint.setColor(colorWhite);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendFloatValue(value1, decimals, AppUtils.concatTwoStrings(title, ":")), toChartX(chartWidth * 0.2F), labelPaint);
                } else if ("OPID".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, "CJL", toChartX(0.0F), labelPaint);
                    labelPaint.setColor(colorWhite);
                    // The OPID value is truncated to long, so 1234.9 shows as 1234.
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.concatTwoStrings(title, ": ").append((long) value1).toString(), toChartX(chartWidth * 0.54F), labelPaint);
                } else if ("MV".equals(title)) {
                    // MV2 starts at 0.4 of the width. It moves to 0.65 when MV1 has taken the 0.4
                    // slot.
                    float secondX = 0.4F;
                    String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "MV(")
                            .append(AppConstants.mvParam1).append(","), AppConstants.mvParam2, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((topMargin + altHeight) * scale), labelPaint, (int) (chartWidth * 0.15F));
                    if (AppConstants.mvParam1 != 0) {
                        labelPaint.setTextSize(defaultTextSize);
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "MV1: ")),
                                toChartX(chartWidth * 0.4F), toCanvasY((topMargin + altHeight) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                        secondX = 0.65F;
                    }
                    if (AppConstants.mvParam2 != 0) {
                        labelPaint.setTextSize(defaultTextSize);
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MV2: ")),
                                toChartX(chartWidth * secondX), toCanvasY((topMargin + altHeight) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                    // A flipped chart gets a notice at 0.9 of the width, limited to the last
                    // tenth.
                    if (this.chartView.isFlipped()) {
                        labelPaint.setTextSize(defaultTextSize);
                        drawShrunkText(context.getResources().getString(R.string.no_need_flip),
                                toChartX(chartWidth * 0.9F), toCanvasY((topMargin + altHeight) * scale), labelPaint,
                                (int) (chartWidth * 0.1F));
                    }
                } else if ("CCL".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, AppUtils.concatPair(title, ""), toChartX(0.0F), labelPaint);
                    labelPaint.setColor(colorWhite);
                    // CCL, OPI_CCL and OPI values are truncated to long before they are printed.
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendLongAndSuffix(new StringBuilder(), (long) value1, ""), toChartX(chartWidth * 0.2F), labelPaint);
                } else if ("OPI_CCL".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, "CCL", toChartX(0.0F), labelPaint);
                    labelPaint.setColor(accentTextColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendLongAndSuffix(new StringBuilder(), (long) value1, ""), toChartX(chartWidth * 0.2F), labelPaint);
                } else if ("OPI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, "OPI", toChartX(0.0F), labelPaint);
                    labelPaint.setColor(accentTextColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendLongAndSuffix(new StringBuilder(), (long) value1, ""), toChartX(chartWidth * 0.2F), labelPaint);
                    // OPI also shows the flip notice, at 0.8 of the width.
                    if (this.chartView.isFlipped()) {
                        AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                                context.getResources().getString(R.string.no_need_flip), toChartX(chartWidth * 0.8F), labelPaint);
                    }
                } else if ("OBV".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, AppUtils.concatPair(title, ""), toChartX(0.0F), labelPaint);
                    labelPaint.setColor(colorWhite);
                    // OBV prints its value truncated to long, with no decimals.
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.newStringBuilder("").append((long) value1).toString(), toChartX(chartWidth * 0.2F), labelPaint);
                } else if ("MACD".equals(title)) {
                    String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "MACD(")
                            .append(AppConstants.macdParam1).append(",")
                            .append(AppConstants.macdParam2).append(","), AppConstants.macdParam3, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (chartWidth * 0.25F));
                    // count is the number of values drawn so far, and each value goes at count
                    // quarters of chartWidth. A missing value therefore leaves no gap.
                    // Example: with DIFF missing and DEA present, DEA goes at 0.25 instead of 0.5.
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "DIFF: ")),
                                toChartX(chartWidth * 0.25F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "DEA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                    if (value3 != Float.POSITIVE_INFINITY && value3 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "STICK: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                } else if ("RSI".equals(title)) {
                    // RSI values step by 0.3 after a 0.3 label column. RSI2 gets 0.4, so with both
                    // present 0.3 + 0.3 + 0.4 ends at 1.0.
                    String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "RSI(")
                            .append(AppConstants.rsiParam1).append(","), AppConstants.rsiParam2, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (chartWidth * 0.3F));
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "RSI1: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "RSI2: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("KDJ".equals(title)) {
                    String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "KDJ(")
                            .append(AppConstants.kdjParam1).append(",")
                            .append(AppConstants.kdjParam2).append(","), AppConstants.kdjParam3, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (chartWidth * 0.25F));
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "K: ")),
                                toChartX(chartWidth * 0.25F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "D: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                    if (value3 != Float.POSITIVE_INFINITY && value3 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "J: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                } else if ("BIAS".equals(title)) {
                    String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "BIAS(")
                            .append(AppConstants.biasParam1).append(",")
                            .append(AppConstants.biasParam2).append(","), AppConstants.biasParam3, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (chartWidth * 0.25F));
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "BIAS1: ")),
                                toChartX(chartWidth * 0.25F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "BIAS2: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                    if (value3 != Float.POSITIVE_INFINITY && value3 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "BIAS3: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                } else if ("WR".equals(title)) {
                    labelPaint.setColor(labelColor);
                    // WR always draws its label. The value is drawn only when finite.
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("WR("), AppConstants.wrParam, ")"), toChartX(0.0F), labelPaint);
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorWhite);
                        AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                                AppUtils.appendFloatValue(value1, decimals, AppUtils.newStringBuilder("WR: ")), toChartX(chartWidth * 0.25F), labelPaint);
                    }
                } else if ("ATR".equals(title)) {
                    String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "ATR("),
                            AppConstants.atrParam, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (chartWidth * 0.25F));
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "TR: ")),
                                toChartX(chartWidth * 0.25F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ATR: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                } else if ("DMI".equals(title)) {
                    String label = AppUtils.appendToString(AppUtils.setPaintColor(labelPaint, labelColor, "DMI(")
                            .append(AppConstants.dmiParam1).append(","), AppConstants.dmiParam2, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (chartWidth * 0.17F));
                    // Values start after a 0.17 label column and step by 0.2. Here count rises
                    // after each draw, not before. With all four present they sit at 0.17, 0.37,
                    // 0.57 and 0.77, and the 0.23 width of ADXR ends at exactly 1.0.
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "PDI: ")),
                                toChartX(chartWidth * 0.17F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.2F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MDI: ")),
                                toChartX((count * 0.2F + 0.17F) * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.2F));
                        count++;
                    }
                    if (value3 != Float.NEGATIVE_INFINITY && value3 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "ADX: ")),
                                toChartX((count * 0.2F + 0.17F) * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.2F));
                        count++;
                    }
                    if (value4 != Float.NEGATIVE_INFINITY && value4 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "ADXR: ")),
                                toChartX((count * 0.2F + 0.17F) * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.23F));
                    }
                } else if ("CCI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    // CCI always draws its label. The value is drawn only when finite.
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("CCI("), AppConstants.cciParam, ")"), toChartX(0.0F), labelPaint);
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorWhite);
                        AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                                AppUtils.appendFloatValue(value1, decimals, AppUtils.newStringBuilder("CCI: ")), toChartX(chartWidth * 0.25F), labelPaint);
                    }
                } else if ("PSY".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("PSY(").append(AppConstants.psyParam1).append(","),
                                    AppConstants.psyParam2, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    // A missing first value moves the second one back to the 0.3 slot.
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "PSY: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "PSYMA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                    }
                } else if ("ROC".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("ROC(").append(AppConstants.rocParam1).append(","),
                                    AppConstants.rocParam2, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "ROC: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ROCMA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("MTM".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("MTM(").append(AppConstants.mtmParam1).append(","),
                                    AppConstants.mtmParam2, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "MTM: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MTMMA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("KD".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("KD(").append(AppConstants.kdParam1).append(",")
                                    .append(AppConstants.kdParam2).append(","), AppConstants.kdParam3, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "K: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "D: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("SLOWKD".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("SLOWKD(").append(AppConstants.slowKdParam1).append(",")
                                    .append(AppConstants.slowKdParam2).append(",")
                                    .append(AppConstants.slowKdParam3).append(","), AppConstants.slowKdParam4, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "K: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "D: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("CR".equals(title)) {
                    labelPaint.setColor(labelColor);
                    // The copy carries the second text size and the line colors, so labelPaint
                    // itself keeps its text size.
                    Paint crPaint = new Paint(labelPaint);
                    crPaint.setTextSize(textSize2);
                    String label = AppUtils.appendToString(new StringBuilder().append("CR(")
                            .append(AppConstants.crParam1).append(",")
                            .append(AppConstants.crParam2).append(",")
                            .append(AppConstants.crParam3).append(",")
                            .append(AppConstants.crParam4).append(","), AppConstants.crParam5, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint, (int) (chartWidth * 0.2F));
                    // hasCr is 1 when the CR value itself was drawn. With it, MA1 starts at 0.32
                    // and later lines step by 0.16, giving 0.32, 0.48, 0.64, 0.80. Without it, MA1
                    // starts at 0.22 and the step is 0.1, giving 0.22, 0.32, 0.42, 0.52.
                    int hasCr;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        crPaint.setColor(colorWhite);
                        drawShrunkText(TradeUtils.formatDouble(value1, decimals), toChartX(chartWidth * 0.22F),
                                toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint, (int) (chartWidth * 0.15F));
                        hasCr = 1;
                    } else {
                        hasCr = 0;
                    }
                    // count starts at 1 only when MA1 was drawn. If MA1 is missing, MA2 takes the
                    // MA1 position.
                    int count;
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        crPaint.setColor(colorYellow);
                        float ratio;
                        if (hasCr != 0) {
                            ratio = 0.32F;
                        } else {
                            ratio = 0.22F;
                        }
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.newStringBuilder("MA1:")),
                                toChartX(ratio * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint,
                                (int) (chartWidth * 0.2F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value3 != Float.NEGATIVE_INFINITY && value3 != Float.POSITIVE_INFINITY) {
                        crPaint.setColor(colorMagenta);
                        float ratio;
                        if (hasCr != 0) {
                            ratio = count * 0.16F + 0.32F;
                        } else {
                            ratio = count * 0.1F + 0.22F;
                        }
                        drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.newStringBuilder("MA2:")),
                                toChartX(ratio * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint,
                                (int) (chartWidth * 0.2F));
                        count++;
                    }
                    if (value4 != Float.NEGATIVE_INFINITY && value4 != Float.POSITIVE_INFINITY) {
                        crPaint.setColor(colorLightGreen);
                        float ratio;
                        if (hasCr != 0) {
                            ratio = count * 0.16F + 0.32F;
                        } else {
                            ratio = count * 0.1F + 0.22F;
                        }
                        drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.newStringBuilder("MA3:")),
                                toChartX(ratio * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint,
                                (int) (chartWidth * 0.2F));
                        count++;
                    }
                    if (value5 != Float.NEGATIVE_INFINITY && value5 != Float.POSITIVE_INFINITY) {
                        crPaint.setColor(colorGray);
                        float ratio;
                        if (hasCr != 0) {
                            ratio = count * 0.16F + 0.32F;
                        } else {
                            ratio = count * 0.1F + 0.22F;
                        }
                        drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.newStringBuilder("MA4:")),
                                toChartX(ratio * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint,
                                (int) (chartWidth * 0.2F));
                    }
                } else if ("DDI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("DDI(").append(AppConstants.ddiParam1).append(",")
                                    .append(AppConstants.ddiParam2).append(",")
                                    .append(AppConstants.ddiParam3).append(","), AppConstants.ddiParam4, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    // The first DDI value is printed with no name, at a quarter of the width.
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorWhite);
                        drawShrunkText(TradeUtils.formatDouble(value1, decimals), toChartX(chartWidth * 0.25F),
                                toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (chartWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ADDI: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                    if (value3 != Float.NEGATIVE_INFINITY && value3 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "AD: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.25F));
                    }
                } else if ("ARBR".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("ARBR("), AppConstants.arbrParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "AR: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "BR: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("SRDM".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("SRDM("), AppConstants.srdmParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "SRDM: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ASRDM: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("MI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("MI("), AppConstants.miParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "A: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MI: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("LON".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("LON\u957f\u7ebf("), AppConstants.lonParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "LON: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "LONGMA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("SHORT".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("SHORT\u77ed\u7ebf("), AppConstants.shortParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "SHORT: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MA1: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("DPO".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas, "DPO", toChartX(0.0F), labelPaint);
                    int count;
                    // DPO values are printed with no name, and only their colors tell them apart.
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorWhite);
                        drawShrunkText(TradeUtils.formatDouble(value1, decimals), toChartX(chartWidth * 0.3F),
                                toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorYellow);
                        String text = TradeUtils.formatDouble(value2, decimals);
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("ASI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas, "ASI", toChartX(0.0F), labelPaint);
                    // ASI shows one value, drawn only when finite.
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "ASI: ")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                    }
                } else if ("DMA".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("DMA(").append(AppConstants.dmaParam1).append(",")
                                    .append(AppConstants.dmaParam2).append(","), AppConstants.dmaParam3, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "DDD:")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "AMA:"));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("ADTM".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendToString(AppUtils.newStringBuilder("ADTM(").append(AppConstants.adtmParam1).append(","),
                                    AppConstants.adtmParam2, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "ADTM:")),
                                toChartX(chartWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ADTMMA:"));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * chartWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (chartWidth * 0.4F));
                    }
                } else if ("ENV".equals(title)) {
                    // ENV switches labelPaint to the second text size and draws both values on the
                    // title row.
                    labelPaint.setColor(labelColor);
                    labelPaint.setTextSize(textSize2);
                    String label = AppUtils.appendToString(new StringBuilder().append("ENV(")
                            .append(AppConstants.envParam1).append(","), AppConstants.envParam2, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    if (this.compactMode) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "UPPER:")),
                                toChartX(chartWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "LOWER:")),
                                toChartX(chartWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    } else {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "UPPER:")),
                                toChartX(chartWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "LOWER:")),
                                toChartX(chartWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (chartWidth * 0.25F));
                    }
                } else if ("TRMA".equals(title)) {
                    labelPaint.setTextSize(textSize2);
                    float rowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                    float firstRowY = 2.0F * rowY - labelPaint.getTextSize();
                    List legendItems = new ArrayList<>();
                    float maxValue;
                    int maxCycle;
                    // TRMA follows the MA layout with its own eight cycles.
                    if (AppConstants.trmaCycle1 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorYellow : colorWhite);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.trmaCycle1, item, "cycle", value1, "value", "paint", linePaint);
                        legendItems.add(item);
                        maxCycle = AppConstants.trmaCycle1 > 0 ? AppConstants.trmaCycle1 : 0;
                        maxValue = value1 > 0.0F ? value1 : 0.0F;
                    } else {
                        maxCycle = 0;
                        maxValue = 0.0F;
                    }
                    if (AppConstants.trmaCycle2 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorMagenta : colorYellow);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.trmaCycle2, item, "cycle", value2, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.trmaCycle2 > maxCycle) {
                            maxCycle = AppConstants.trmaCycle2;
                        }
                        if (value2 > maxValue) {
                            maxValue = value2;
                        }
                    }
                    if (AppConstants.trmaCycle3 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorLightGreen : colorMagenta);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.trmaCycle3, item, "cycle", value3, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.trmaCycle3 > maxCycle) {
                            maxCycle = AppConstants.trmaCycle3;
                        }
                        if (value3 > maxValue) {
                            maxValue = value3;
                        }
                    }
                    if (AppConstants.trmaCycle4 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorGray : colorLightGreen);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.trmaCycle4, item, "cycle", value4, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.trmaCycle4 > maxCycle) {
                            maxCycle = AppConstants.trmaCycle4;
                        }
                        if (value4 > maxValue) {
                            maxValue = value4;
                        }
                    }
                    if (AppConstants.trmaCycle5 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorRed : colorGray);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.trmaCycle5, item, "cycle", value5, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.trmaCycle5 > maxCycle) {
                            maxCycle = AppConstants.trmaCycle5;
                        }
                        if (value5 > maxValue) {
                            maxValue = value5;
                        }
                    }
                    if (AppConstants.trmaCycle6 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorCyan : colorRed);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.trmaCycle6, item, "cycle", value6, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.trmaCycle6 > maxCycle) {
                            maxCycle = AppConstants.trmaCycle6;
                        }
                        if (value6 > maxValue) {
                            maxValue = value6;
                        }
                    }
                    if (AppConstants.trmaCycle7 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? gridColor : colorCyan);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.trmaCycle7, item, "cycle", value7, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.trmaCycle7 > maxCycle) {
                            maxCycle = AppConstants.trmaCycle7;
                        }
                        if (value7 > maxValue) {
                            maxValue = value7;
                        }
                    }
                    if (AppConstants.trmaCycle8 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorExtra3 : gridColor);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.trmaCycle8, item, "cycle", value8, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.trmaCycle8 > maxCycle) {
                            maxCycle = AppConstants.trmaCycle8;
                        }
                        if (value8 > maxValue) {
                            maxValue = value8;
                        }
                    }
                    drawLegendRow(decimals, rowY, firstRowY, legendItems, maxValue, maxCycle, "TRMA");
                    if (legendItems.size() == 0) {
                        labelPaint.setColor(colorWhite);
                        canvas.drawText(AppInitializer.getContext().getString(R.string.notSet_TRMA), toChartX(0.0F), toCanvasY(titleY), labelPaint);
                    }
                } else if ("TSMA".equals(title)) {
                    labelPaint.setTextSize(textSize2);
                    float rowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                    float firstRowY = 2.0F * rowY - labelPaint.getTextSize();
                    List legendItems = new ArrayList<>();
                    float maxValue;
                    int maxCycle;
                    // TSMA follows the MA layout with its own eight cycles.
                    if (AppConstants.tsmaCycle1 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorYellow : colorWhite);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.tsmaCycle1, item, "cycle", value1, "value", "paint", linePaint);
                        legendItems.add(item);
                        maxCycle = AppConstants.tsmaCycle1 > 0 ? AppConstants.tsmaCycle1 : 0;
                        maxValue = value1 > 0.0F ? value1 : 0.0F;
                    } else {
                        maxCycle = 0;
                        maxValue = 0.0F;
                    }
                    if (AppConstants.tsmaCycle2 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorMagenta : colorYellow);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.tsmaCycle2, item, "cycle", value2, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.tsmaCycle2 > maxCycle) {
                            maxCycle = AppConstants.tsmaCycle2;
                        }
                        if (value2 > maxValue) {
                            maxValue = value2;
                        }
                    }
                    if (AppConstants.tsmaCycle3 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorLightGreen : colorMagenta);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.tsmaCycle3, item, "cycle", value3, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.tsmaCycle3 > maxCycle) {
                            maxCycle = AppConstants.tsmaCycle3;
                        }
                        if (value3 > maxValue) {
                            maxValue = value3;
                        }
                    }
                    if (AppConstants.tsmaCycle4 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorGray : colorLightGreen);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.tsmaCycle4, item, "cycle", value4, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.tsmaCycle4 > maxCycle) {
                            maxCycle = AppConstants.tsmaCycle4;
                        }
                        if (value4 > maxValue) {
                            maxValue = value4;
                        }
                    }
                    if (AppConstants.tsmaCycle5 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorRed : colorGray);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.tsmaCycle5, item, "cycle", value5, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.tsmaCycle5 > maxCycle) {
                            maxCycle = AppConstants.tsmaCycle5;
                        }
                        if (value5 > maxValue) {
                            maxValue = value5;
                        }
                    }
                    if (AppConstants.tsmaCycle6 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorCyan : colorRed);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.tsmaCycle6, item, "cycle", value6, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.tsmaCycle6 > maxCycle) {
                            maxCycle = AppConstants.tsmaCycle6;
                        }
                        if (value6 > maxValue) {
                            maxValue = value6;
                        }
                    }
                    if (AppConstants.tsmaCycle7 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? gridColor : colorCyan);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.tsmaCycle7, item, "cycle", value7, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.tsmaCycle7 > maxCycle) {
                            maxCycle = AppConstants.tsmaCycle7;
                        }
                        if (value7 > maxValue) {
                            maxValue = value7;
                        }
                    }
                    if (AppConstants.tsmaCycle8 != 0) {
                        Paint linePaint = new Paint(labelPaint);
                        linePaint.setColor(this.compactMode ? colorExtra3 : gridColor);
                        HashMap item = new HashMap<>();
                        AppUtils.putMixedEntries(AppConstants.tsmaCycle8, item, "cycle", value8, "value", "paint", linePaint);
                        legendItems.add(item);
                        if (AppConstants.tsmaCycle8 > maxCycle) {
                            maxCycle = AppConstants.tsmaCycle8;
                        }
                        if (value8 > maxValue) {
                            maxValue = value8;
                        }
                    }
                    drawLegendRow(decimals, rowY, firstRowY, legendItems, maxValue, maxCycle, "TSMA");
                    if (legendItems.size() == 0) {
                        labelPaint.setColor(colorWhite);
                        canvas.drawText(AppInitializer.getContext().getString(R.string.notSet_TSMA), toChartX(0.0F), toCanvasY(titleY), labelPaint);
                    }
                }
            } else {
                labelPaint.setColor(colorWhite);
                // VOL is drawn only when the first point is present, so no text appears for a null
                // first point.
                if (lineValues[0] != null) {
                    float xRatio = 0.17F;
                    float widthRatio = 0.33F;
                    int ratio;
                    // The ratio comes from the first point: its alpha for CJL, its width for
                    // MV_VOL. It is rounded and shown against 100. Example: alpha 62.4 gives
                    // "(62:38)". A point of another attribute type makes the cast throw
                    // ClassCastException.
                    if ("CJL".equals(title)) {
                        ratio = Math.round(((OpacityAttribute) lineValues[0]).getAlpha());
                        if (this.chartView.isFlipped()) {
                            AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                                    context.getResources().getString(R.string.no_need_flip), toChartX(chartWidth * 0.8F), labelPaint);
                        }
                    } else if ("MV_VOL".equals(title)) {
                        // MV_VOL starts at 0.15 of the width with a quarter as its limit, instead
                        // of 0.17 and 0.33.
                        xRatio = 0.15F;
                        ratio = Math.round(((LineAttribute) lineValues[0]).getWidth());
                        widthRatio = 0.25F;
                    } else {
                        ratio = 0;
                    }
                    // The volume is truncated to long. Example: 15320.7 with alpha 62.4 prints
                    // "VOL: 15320(62:38)".
                    drawShrunkText(AppUtils.newStringBuilder("VOL: ").append((long) value1).append("(")
                            .append(ratio).append(":").append(100 - ratio)
                            .append(")").toString(), toChartX(chartWidth * xRatio),
                            toCanvasY((topMargin + altHeight) * scale), labelPaint, (int) (widthRatio * chartWidth));
                }
            }
        }
        // The pooled paint must not be used after this call. The item paints are copies, so they
        // are not tied to it.
        labelPaint.recycle();
    }

    /**
     * Left unset these are 0, which is fully transparent, so the seventh to ninth legend items are
     * invisible until assigned.
     */
    public static int colorExtra1;

    public static int colorExtra2;

    public ArrayList<String> handleArrayList(LinkedHashMap<String, LinkedHashMap<String, String>> legendMap) {
        String value;
        LinkedHashMap<String, String> tmpLinkedHashMap;
        boolean hasData;
        ArrayList<String> legendArray = new ArrayList<>();
        ArrayList<String> resultMap = new ArrayList<>();
        ArrayList<String> placeholders = new ArrayList<>();
        KLineBean klineBean;
        // 出现现货类型后，其后的各项也按现货计算
        boolean isSpot = false;
        for (String o : legendMap.keySet()) {
            hasData = false;
            tmpLinkedHashMap = legendMap.get(o);
            // Keys need at least six "!#!" fields, and the fifth must parse as a number; fewer
            // fields or a bad number throw.
            String[] split = o.split("!#!");
            String[] data = split;
            String colorStr = data[0];
            String tradeType = data[3];
            double contractSize = Double.parseDouble(data[4]);
            String contractMode = data[5];
            if (tradeType != null && tradeType.equals("现货")) {
                isSpot = true;
            }
            // 从最后一条数据开始查找
            if (tmpLinkedHashMap != null) {
                List<Map.Entry<String, String>> list = new ArrayList<>(tmpLinkedHashMap.entrySet());
                ListIterator<Map.Entry<String, String>> itor = list.listIterator(tmpLinkedHashMap.size());
                while (itor.hasPrevious()) {
                    Map.Entry<String, String> entry = itor.previous();
                    // Entry keys must be integer strings; anything else throws
                    // NumberFormatException.
                    int dataTime = Integer.parseInt(entry.getKey());
                    String dataValue = entry.getValue();
                    klineBean = null;
                    // The bar picked does not depend on the entry: it is the synced cursor bar
                    // when currentIndex2 is in range, otherwise the last of dataCount bars.
                    // Scanning newest-first stops at the latest entry whose time matches that bar.
                    if (chartView.isSyncing() && KLineView.currentIndex2 >= 0 && klineBeans.size() >= (KLineView.currentIndex2 + 1)) {
                        klineBean = klineBeans.get(KLineView.currentIndex2);
                    } else if (dataCount > 0 && klineBeans.size() >= dataCount) {
                        klineBean = klineBeans.get((dataCount - 1));
                    }
                    if (klineBean != null && klineBean.getTime() == dataTime) {// 当前光标所停留的时间和数据时间一致才进行显示
                        value = dataValue;
                        if (isSpot) {
                            // 现货时进行增减值计算
                            String valueAdd = formatScaledValue(dataValue, contractSize, contractMode);
                            String closePrice = TradeUtils.formatDouble(klineBean.getClose(), decimalPlaces);
                            double add = Double.parseDouble(valueAdd) - Double.parseDouble(closePrice);
                            String addValue = TradeUtils.formatDouble(add, decimalPlaces);
                            value = AppUtils.concatThreeStr(value, " /" , addValue);
                        }
                        StringBuilder sb = new StringBuilder(value);
                        // Adds two spaces per character below 8, measured on the unpadded value,
                        // so "12.5" (4 chars) gets 8 spaces.
                        if (value.length() < 8) {
                            for (int i = 0;i < 8 - value.length();i++){
                                sb.append("  ");
                            }
                        }
                        legendArray.add(AppUtils.newStringBuilderPair(colorStr, ":").append(sb.toString()).toString());
                        placeholders.add(sb.toString());
                        resultMap.add(colorStr + ":" + value);
                        hasData = true;
                        break;
                    }
                }
            }
            // With no matching time, dashes fill all three lists so every key keeps its slot and
            // its color.
            if (!hasData) {
                legendArray.add(colorStr + ": - -             ");
                placeholders.add(" - -             ");
                resultMap.add(colorStr + ": - - ");
            }
        }

        boolean drawTextResult = true;
        if (hasSubChart) {
            // 先不带色块绘制完整图例，放不下时改为绘制数值
            drawTextResult = this.drawTextBlock(legendArray, 30, true);
        } else {
            drawTextResult = false;
        }
        // The retry draws values only, with color blocks standing in for the names.
        if (hasSubChart && !drawTextResult) {
            this.drawTextBlock(placeholders, 30, false);
        } else if (!hasSubChart) {
            // Without a sub chart nothing is drawn here. The three lists go to the handler as
            // message 53, and the method returns null. With no handler the legend is dropped.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("values", placeholders);
            bundle.putStringArrayList("lines", legendArray);
            bundle.putStringArrayList("result", resultMap);
            bundle.putFloat("textSize", defaultTextSize);
            bundle.putBoolean("drawClose", alternateColorEnabled);
            Message msg = new Message();
            msg.setData(bundle);
            msg.what = 53;
            if (handler != null) {
                handler.sendMessage(msg);
            }
            return null;
        }
        return resultMap;
    }

    // Legend text line in multiple lines
    private boolean drawTextBlock(ArrayList<String> line1s, int textPadding, boolean textOnly) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(defaultTextSize);
        textPaint.setAntiAlias(true);
        // Single-row baseline, centered above chartTop. With chartTop 90 and text size 30 it lands
        // at 60.
        float currentY = (-(chartTop - textPaint.getTextSize())) / 2;
        // Two rows split the band into thirds. With chartTop 90 and size 30, row one sits at 40
        // and row two at 80.
        float mPosy = -(chartTop - 2 * textPaint.getTextSize()) / 3;
        float currentY2 = 2 * mPosy - textPaint.getTextSize();
        int[] textColors = {colorWhite, colorYellow, colorMagenta, colorGreen, colorGray, colorRed,
                colorExtra1, colorExtra2, colorExtra3};
        ArrayList<String> line2s = new ArrayList<>();
        boolean shouldUseDetails = true;
        boolean isFirstPass = true;
        boolean showTextDetails = false;
        boolean showTextDetails2 = false;
        // 第一行放不下而第二行放得下时，把第一行末尾的一条移到第二行
        while (shouldUseDetails) {
            // Each later pass moves the last first-row item to the front of the second row. The
            // loop ends once the first row fits, the second stops fitting or one item is left.
            if (!isFirstPass && line1s.size() > 1) {
                String getLastStr = (String) AppUtils.getFromEnd(line1s, 1);
                line1s.remove(getLastStr);// 移除最后一条数据放到第二行显示
                line2s.add(0, getLastStr); // 记录每一行的字符串
            }
            // Set text size
            textPaint.setTextSize(defaultTextSize);
            showTextDetails = fitTextSize(line1s, textPaint, textPadding);
            // This is fitted after line1s on the same paint, so it starts from the size line1s
            // shrank to. The size left on the paint is the one both rows are drawn with. An empty
            // second row measures 0 and counts as fitting.
            showTextDetails2 = fitTextSize(line2s, textPaint, textPadding);
            if (!showTextDetails2 || showTextDetails || line1s.size() <= 1) {
                shouldUseDetails = false;
            }
            isFirstPass = false;
        }

        // 任意一行无法显示全时不绘图
        if (!showTextDetails || !showTextDetails2) {
            // Returns false without drawing, but the lists and the paint size have already been
            // changed.
            return showTextDetails && showTextDetails2;
        }
        if (line2s.size() > 0) {
            currentY = currentY2;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int colorIndex = 0;
        boolean isFirstItem = true;
        float currentX = 0;
        float currentX1 = 0;
        String sentence;
        float runWidth;
        float wordWidth;
        float wordWidth1;
        for (int i = 0; i < line1s.size(); i++) {
            sentence = line1s.get(i);
            // With alternateColorEnabled the first item skips colorWhite, so colors start at
            // colorYellow.
            if (alternateColorEnabled && isFirstItem) {
                colorIndex++;
                isFirstItem = false;
            }
            // Colors cycle through nine entries. The index carries into the second row, so all
            // items follow one sequence.
            if (colorIndex >= textColors.length) {
                colorIndex = 0;
            }
            textPaint.setColor(textColors[colorIndex]);
            colorIndex++;
            // 绘制字体矩形
            runWidth = 2 * Math.abs(fontMetrics.ascent + fontMetrics.descent);
            if (textOnly) runWidth = 0;

            wordWidth = runWidth + (textPadding  + 5);
            wordWidth1 = (wordWidth * i + currentX) + textPadding;
            if (!textOnly) {
                canvas.drawRect(wordWidth1, currentY + fontMetrics.ascent + fontMetrics.descent + chartTop,
                        wordWidth1 + runWidth, chartTop + currentY, textPaint);
            }
            // 绘制 K 线名称
            canvas.drawText(sentence, wordWidth * (i + 1) + currentX + leftOffset, chartTop + currentY, textPaint);
            currentX = currentX + textPaint.measureText(sentence);
        }

        for (int i = 0; i < line2s.size(); i++) {
            sentence = line2s.get(i);

            if (colorIndex >= textColors.length) {
                colorIndex = 0;
            }
            textPaint.setColor(textColors[colorIndex]);
            colorIndex++;
            // 绘制字体矩形
            runWidth = 2 * Math.abs(fontMetrics.ascent + fontMetrics.descent);
            if (textOnly) runWidth = 0;

            wordWidth = runWidth + (textPadding  + 5);
            wordWidth1 = wordWidth * i + currentX1 + textPadding;
            if (!textOnly) {
                canvas.drawRect(wordWidth1, fontMetrics.ascent + mPosy + fontMetrics.descent + chartTop,
                        wordWidth1 + runWidth, chartTop + mPosy, textPaint);
            }
            // 绘制 K 线名称
            canvas.drawText(sentence, wordWidth * (i + 1) + currentX1 + leftOffset, chartTop + mPosy, textPaint);
            currentX1 = currentX1 + textPaint.measureText(sentence);

        }
        return true;
    }

    /**
     * 自适应显示的文字大小 本函数将会对传入参数进行修改
     */
    private boolean fitTextSize(ArrayList<String> line, TextPaint textPaint, int numberPadding) {
        StringBuilder joined = new StringBuilder();
        for (String aLine : line) {
            joined.append(aLine);
        }
        float letterNumber;
        float textSize;
        float textWidth;
        float textWidthExpression;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        letterNumber = Math.abs(fontMetrics.descent + fontMetrics.ascent);
        textSize = textPaint.getTextSize();
        textWidth = textPaint.measureText(joined.toString());
        float itemPadding = numberPadding + 5;
        // This matches the drawn layout: per item, a block of twice the glyph height plus
        // padding+5, plus the joined text width.
        textWidthExpression = (letterNumber * 2 + itemPadding) * line.size() + textWidth;

        if (textWidthExpression > chartWidth) {
            int iteration = 0;
            // 自适应字体
            while ((textWidthExpression > chartWidth) && iteration < 5) {
                iteration++;
                textSize = textSize - 1;
                textPaint.setTextSize(textSize);
                fontMetrics = textPaint.getFontMetrics();
                letterNumber = Math.abs(fontMetrics.descent + fontMetrics.ascent);
                textWidth = textPaint.measureText(joined.toString());
                textWidthExpression = (letterNumber * 2 + itemPadding) * line.size() + textWidth;
            }
            return textWidthExpression <= chartWidth;
        }
        return true;
    }

    private void drawShrunkText(String text, float x, float y, Paint paint,int maxWidth) {
        if (maxWidth > 0) {
            float textSize = paint.getTextSize();
            final float ADJUST_SIZE = 1;
            final float MIN_SIZE = 10.0f;
            // Stops at size 10 or at the first size that fits. The paint keeps the smaller size
            // afterwards, which affects later drawing with the same paint. A maxWidth of 0 or less
            // draws at the current size.
            while (textSize > MIN_SIZE && paint.measureText(text) > maxWidth) {
                textSize -= ADJUST_SIZE;
                paint.setTextSize(textSize);
            }
        }
        canvas.drawText(text, x, y, paint);
    }

    private float drawLegendRow(int id, float number, float numberPadding, List items, float subID, int textPadding,String text) {
        if (items.size() > 0) {
            HashMap<String, Object> item = (HashMap<String, Object>) items.get(0);
            int index = 1;
            if (item.containsKey("isSelfIndex") && (Boolean) item.get("isSelfIndex")
                    && item.containsKey("selfIndexName") && items.size() < 4) {
                // 自定义指标名称单独绘制在最前面
                String legendMsg = (String) item.get("selfIndexName");
                Paint tmpPaint = (Paint) item.get("paint");
                // Moves the value row down by (chartTop minus text size)/2 + 5. With chartTop 90
                // and size 30 this adds 35.
                numberPadding = (chartTop - tmpPaint.getTextSize()) / 2 + 5 + numberPadding;
                drawShrunkText(legendMsg, leftOffset + 0.0F, chartTop + numberPadding, tmpPaint, (int) (chartWidth * 0.25));
                // Only the custom name exists, so the shifted padding is returned for the caller.
                if (items.size() == 1) return numberPadding;
                item = (HashMap<String, Object>) items.get(1);
            } else {
                index = 0;
            }

            String fallbackName; // 数据类型
            if (item.containsKey("name") && item.get("name") != null) {
                fallbackName = (String) item.get("name");
            } else {
                fallbackName = text;
            }

            // 名称加数值过宽时不显示名称
            String label;
            // Width is checked against 23% of chartWidth, just under the 25% slot each item is
            // drawn into. id is the default decimal count.
            if (((Paint) item.get("paint"))
                    .measureText(AppUtils.concatStringIntString(fallbackName, textPadding, ":")
                    .append(TradeUtils.formatDouble(subID, id)).toString()) < chartWidth * 0.23) {
                label = fallbackName;
            } else {
                label = "";
            }

            while (index < items.size()) {
                HashMap<String, Object> row = (HashMap<String, Object>) items.get(index);
                // 合并线条名称和周期后缀
                int cycleID = (Integer) row.get("cycle");
                String cycleSuffix;
                if (cycleID == 0) {
                    cycleSuffix = "";
                } else {
                    cycleSuffix = AppUtils.concatStringInt("", cycleID);
                }
                String shownName;
                // A row's own name wins. Without one, it reuses the name shown for the previous
                // row, or the checked label for the first row.
                if (row.containsKey("name") && (label = (String) row.get("name")) != null) {
                    shownName = label;
                } else {
                    shownName = label;
                    label = fallbackName;
                }

                float value = (Float) row.get("value");
                String valueStr;
                // Only positive or negative infinity marks a missing value. A "decimal" entry
                // overrides id as the decimal count.
                if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY) {
                    // 指定了小数位时优先使用
                    valueStr = TradeUtils.formatDouble(value,
                            row.containsKey("decimal") ? (Integer) row.get("decimal") : id);
                } else { // 无效值显示为 --
                    valueStr = "--";
                }
                // Items 1 to 3 take quarter slots on the first row. From index 4 they wrap to the
                // row at chartTop+number, starting again at the left. For example, chartWidth 800
                // puts index 5 at leftOffset+200.
                if (index > 3) {
                    // 第五项起换行绘制
                    String legendText = AppUtils.appendAndToString(new StringBuilder(),
                            appendColon(AppUtils.concatPair(shownName, cycleSuffix)), valueStr);
                    drawShrunkText(legendText, leftOffset + (float) ((index - 4) * 0.25 * chartWidth), chartTop + number,
                            (Paint) row.get("paint"), (int) (chartWidth * 0.25));
                    fallbackName = label;
                } else if (index != 0) {
                    String legendText = AppUtils.appendAndToString(new StringBuilder(),
                            appendColon(AppUtils.concatPair(shownName, cycleSuffix)), valueStr);
                    fallbackName = label;
                    drawShrunkText(legendText, leftOffset + (float) (index * 0.25 * chartWidth), chartTop + numberPadding,
                            (Paint) row.get("paint"), (int) (chartWidth * 0.25));
                } else {
                    drawShrunkText(AppUtils.appendAndToString(new StringBuilder(),
                            appendColon(AppUtils.concatPair(label, cycleSuffix)), valueStr),
                            0.0F + leftOffset, chartTop + numberPadding,
                            (Paint) row.get("paint"), (int) (chartWidth * 0.25));
                    fallbackName = label;
                }
                index++;
                label = shownName;
            }
        }
        return numberPadding;
    }

    /**
     * Null or empty input yields an empty string, so no lone colon precedes the value.
     */
    private String appendColon(String t) {
        if (t != null && !t.isEmpty()) {
            return AppUtils.concatPair(t, ":");
        }
        return "";
    }

	private float leftMarginRatio;

	private float columnWidth;

	private float titleTextSize;

	private float plotHeight;

	public Bitmap cachedBitmap;

	private float titleTopRatio;

	private float cursorRectWidth;

	private float mainChartHeight;

	private float subChartHeight;

	private float volumeChartHeight;

	public float titleHeight;

	private float volTitleRatio;

	private float subTitleRatio;

	public float boundary;

	public float mainTitleWidth;

	private float cursorX;

	private float cursorY;

	float[] linePoints;

	float lastX;

	float lastY;

	private float rightPadding;

	private float leftPadding;

	float touchX;

	float touchY;

	float touchDistance;

	public float clipLeft;

	public float clipTop;

	public float clipRight;

	public float clipBottom;

	private String contractName;

	public ArrayList<TradeOrder> orderLines; // 委托单虚线数据

	/**
	 * 绘制指标文字
	 * 
	 * @param type 指标名称
	 * @param attrsArray 指标参数属性
	 * @param paint 画笔
	 * @param info 自编指标信息
	 */
	public void drawIndicatorText(String type, ChartAttribute[] attrsArray, Paint paint, IndicatorInfo info) {
		// Slots 0 to 7 of attrsArray are read before anything else, so the array must hold at
		// least eight entries even for indicators with one line, or this throws
		// ArrayIndexOutOfBoundsException. A null slot becomes Float.NEGATIVE_INFINITY, which marks
		// the value as missing everywhere below.
		float firstNum = Float.NEGATIVE_INFINITY,secondNum = Float.NEGATIVE_INFINITY,
				thirdNum = Float.NEGATIVE_INFINITY,fourNum = Float.NEGATIVE_INFINITY,
				fiveNum = Float.NEGATIVE_INFINITY,sixNum = Float.NEGATIVE_INFINITY,
				sevenNum = Float.NEGATIVE_INFINITY,eightNum = Float.NEGATIVE_INFINITY;

		if (attrsArray[0] == null) {
			firstNum = Float.NEGATIVE_INFINITY;
		}else {
			firstNum = attrsArray[0].getValue();
		}
		if (attrsArray[1] == null) {
			secondNum = Float.NEGATIVE_INFINITY;
		}else {
			secondNum = attrsArray[1].getValue();
		}
		if (attrsArray[2] == null) {
			thirdNum = Float.NEGATIVE_INFINITY;
		}else {
			thirdNum = attrsArray[2].getValue();
		}

		if (attrsArray[3] == null) {
			fourNum = Float.NEGATIVE_INFINITY;
		}else {
			fourNum = attrsArray[3].getValue();
		}
		if (attrsArray[4] == null) {
			fiveNum = Float.NEGATIVE_INFINITY;
		}else {
			fiveNum = attrsArray[4].getValue();
		}
		if (attrsArray[5] == null) {
			sixNum = Float.NEGATIVE_INFINITY;
		}else {
			sixNum = attrsArray[5].getValue();
		}
		if (attrsArray[6] == null) {
			sevenNum = Float.NEGATIVE_INFINITY;
		}else {
			sevenNum = attrsArray[6].getValue();
		}
		if (attrsArray[7] == null) {
			eightNum = Float.NEGATIVE_INFINITY;
		}else {
			eightNum = attrsArray[7].getValue();
		}

		// With no K-line data, only an empty what=20 message is sent, with no bundle, and nothing
		// is drawn. This check runs after attrsArray is read, so a short array still throws when
		// there is no data.
		if(klineBeans == null || klineBeans.size() == 0) {
			if(handler != null) {
				handler.sendEmptyMessage(20);//更新屏幕信心
			}
			return;
		}
		
		// Precision is at least 2. decimalPlaces of 0 or 1 formats with 2 places, and 3 formats
		// with 3.
		int precision = decimalPlaces>1?decimalPlaces:2;
		String firstNumStr = "--";
		String secondNumStr = "--";
		String thirdNumStr = "--";
		String fourNumStr = "--";
		String fiveNumStr = "--";
		String sixNumStr = "--";
		String sevenNumStr = "--";
		String eightNumStr = "--";
		// Both infinities count as missing and show "--". NaN is not caught here and is passed on
		// to formatDouble.
		if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
			firstNumStr = TradeUtils.formatDouble(Float.valueOf(firstNum), precision);
		}
		if (secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
			secondNumStr = TradeUtils.formatDouble(Float.valueOf(secondNum), precision);
		}
		if (thirdNum != Float.NEGATIVE_INFINITY && thirdNum != Float.POSITIVE_INFINITY) {
			thirdNumStr = TradeUtils.formatDouble(Float.valueOf(thirdNum), precision);
		}
		if (fourNum != Float.NEGATIVE_INFINITY && fourNum != Float.POSITIVE_INFINITY) {
			fourNumStr = TradeUtils.formatDouble(Float.valueOf(fourNum), precision);
		}
		if (fiveNum != Float.NEGATIVE_INFINITY && fiveNum != Float.POSITIVE_INFINITY) {
			fiveNumStr = TradeUtils.formatDouble(Float.valueOf(fiveNum), precision);
		}
		if (sixNum != Float.NEGATIVE_INFINITY && sixNum != Float.POSITIVE_INFINITY) {
			sixNumStr = TradeUtils.formatDouble(Float.valueOf(sixNum), precision);
		}
		if (sevenNum != Float.NEGATIVE_INFINITY && sevenNum != Float.POSITIVE_INFINITY) {
			sevenNumStr = TradeUtils.formatDouble(Float.valueOf(sevenNum), precision);
		}
		if (eightNum != Float.NEGATIVE_INFINITY && eightNum != Float.POSITIVE_INFINITY) {
			eightNumStr = TradeUtils.formatDouble(Float.valueOf(eightNum), precision);
		}

		// startY is taken from the caller's text size before line 270 replaces it with textSize,
		// so moving the setTextSize call above this line changes where the EMA text sits. Example:
		// titleHeight 40 and a paint size of 20 give -(40 - 20) / 2 - 2 = -12.
		float startY = -(titleHeight - paint.getTextSize()) / 2.0f - 2.0f;
		
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		// An enabled self-edited index takes precedence over type. type is only consulted when
		// info is null or disabled.
		if (info != null && info.isEnabled()) {
			// The same id is used to get the line styles here and the cloud index title on line
			// 276. The result of getIndex is dereferenced without a null check.
			int indexId = Integer.valueOf(info.getName());
			List lines = SelfEditedIndexManager.getInstance().getAttrList(indexId);
			// There are nine colours because the title-board path adds colorOffset 1 to a palette
			// index that stops at 7, so the largest index read is 8 (colorExtra3). Indexes 0 to 7
			// are used when there is no offset.
			int[] colors = {colorWhite, colorYellow, colorMagenta, colorGreen, colorGray, colorRed, colorCyan, gridColor, colorExtra3};
			String title = CloudIndexManager.getInstance().getIndex(info.getName()).getDisplayName(true);
			int displayMode = info.getType();
			// Display mode 2 hands the text to the handler, and modes 3 and 4 draw onto the canvas
			// here. Any other mode only changes the paint's size and alignment and draws nothing.
			if (displayMode != 2) {
				if (displayMode == 3 || displayMode == 4) {
					paint.setColor(labelColor);
					float rowY = toCanvasY((titleTopRatio + subTitleRatio) * chartHeight);
					// With no lines, only the title is drawn, and the method returns before
					// setLegendData, so the legend areas keep whatever they held before.
					if (lines == null || lines.size() == 0) {
						canvas.drawText(title, toChartX(0.0f), rowY, paint);
						return;
					}
					// The space width is cut to whole pixels before it is used for spacing.
					int spaceWidth = (int) paint.measureText(" ");
					// The fit test measures with its own paint at defaultTextSize, while the
					// values are drawn with paint at textSize, so the two widths can differ.
					TextPaint textPaint = new TextPaint();
					textPaint.setTextSize(defaultTextSize);
					textPaint.setAntiAlias(true);
					Paint.FontMetrics metrics = paint.getFontMetrics();
					// ascent is negative and descent positive, so this gives the height between
					// them. Example: ascent -22 and descent 6 give a 16 px square.
					float squareSize = Math.abs(metrics.ascent + metrics.descent);
					// texts holds the title and then one "name:value " entry per listed line,
					// which is the form the legend receives.
					ArrayList texts = AppUtils.newListWith((Object) title);
					for (int n = 0; n < lines.size(); n++) {
						ChartStyle line = (ChartStyle) lines.get(n);
						// Unlike the drawing loop below, type 100 lines are not skipped here. They
						// count toward the one-line width test and stay in the legend texts.
						if (line.getTypeCode() == 4 || line.getLineWidth() == 1 || attrsArray.length <= n) {
							continue;
						}
						float value;
						if (attrsArray[n] == null) {
							value = Float.NEGATIVE_INFINITY;
						} else {
							value = attrsArray[n].getValue();
						}
						String valueStr;
						if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY) {
							// A line's own decimals, when 0 or more, take the place of the price
							// precision. A negative value falls back to precision.
							valueStr = TradeUtils.formatDouble(value, line.getAxisIndex() >= 0 ? line.getAxisIndex() : precision);
						} else {
							valueStr = "--";
						}
						texts.add(line.getUnit() + ":" + valueStr + " ");
					}
					// 一行放不下时，用色块代替线名
					boolean useSquares = !fitTextSize(texts, textPaint, spaceWidth);
					int clearArea;
					int legendArea;
					// Mode 3 puts the legend in area 1 and clears area 0. Mode 4 does the reverse.
					if (displayMode == 3) {
						clearArea = 0;
						legendArea = 1;
					} else {
						clearArea = 1;
						legendArea = 0;
					}
					texts.remove(0);
					ArrayList legendColors = new ArrayList<>();
					// The title is drawn in labelColor. offsetX starts at the width of the title
					// plus a space, so values begin after it.
					canvas.drawText(AppUtils.concatPair(title, " "), toChartX(0.0f), rowY, paint);
					float offsetX = paint.measureText(title + " ");
					int colorIndex = 0;
					int shownCount = 0;
					for (int n = 0; n < lines.size(); n++) {
						ChartStyle line = (ChartStyle) lines.get(n);
						// Type 4 and type 100 lines are skipped completely and use no palette
						// slot, unlike hidden lines.
						if (line.getTypeCode() != 4 && line.getTypeCode() != 100 && attrsArray.length > n) {
							if (line.getLineWidth() != 1) {
								shownCount++;
								// A colour of 0 or more is the line's own colour and uses no
								// palette slot. A negative value means the next palette colour.
								if (line.getPrecision() >= 0) {
									paint.setColor(TradeUtils.getColorForValue(line.getPrecision()));
									legendColors.add(Integer.valueOf(TradeUtils.getColorForValue(line.getPrecision())));
								} else {
									// Once eight palette colours are used, any further line
									// without its own colour is skipped. Its shownCount was
									// already counted, so later squares are placed one step
									// further right.
									if (colorIndex >= 8) {
										continue;
									}
									paint.setColor(colors[colorIndex]);
									legendColors.add(Integer.valueOf(colors[colorIndex]));
									colorIndex++;
								}
								float value;
								if (attrsArray[n] == null) {
									value = Float.NEGATIVE_INFINITY;
								} else {
									value = attrsArray[n].getValue();
								}
								String label = line.getUnit() != null && !line.getUnit().isEmpty()
										? AppUtils.newStringBuilder("").append(line.getUnit()).append(":").toString() : "";
								String valueStr;
								if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY) {
									valueStr = TradeUtils.formatDouble(value, line.getAxisIndex() >= 0 ? line.getAxisIndex() : precision);
								} else {
									valueStr = "--";
								}
								// Squares step by shownCount * squareSize plus the running
								// offsetX, and the text starts one square after its own square
								// plus half a space. Example: squareSize 16, offsetX 100,
								// shownCount 1 gives squareLeft 116 and textX 132 + spaceWidth /
								// 2. In text mode the square term is 0, so textX is offsetX plus
								// half a space.
								float squareLeft = shownCount * squareSize + offsetX;
								float textX = (shownCount + 1) * (useSquares ? squareSize : 0.0f) + offsetX + spaceWidth * 0.5f;
								if (useSquares) {
									// An item is drawn only if its square and its text both start
									// inside chartWidth. Items past the edge are dropped, and
									// offsetX stops growing for them.
									if (squareLeft < chartWidth && textX < chartWidth) {
										String text = AppUtils.concatPair(valueStr, " ");
										// The next item starts after this value's width plus one
										// square, on top of the shownCount step already in
										// squareLeft and textX.
										float nextOffsetX = paint.measureText(text) + squareSize + offsetX;
										// The top is rowY + ascent + descent, so the square rises
										// squareSize above the baseline. Example: rowY 200, ascent
										// -22, descent 6 give a rect from 184 to 200.
										canvas.drawRect(squareLeft, metrics.ascent + rowY + metrics.descent, squareLeft + squareSize, rowY, paint);
										canvas.drawText(text, toChartX(textX), rowY, paint);
										offsetX = nextOffsetX;
									}
								} else {
									// Text mode writes the line name before the value. Square mode
									// shows only the value, and the coloured square stands in for
									// the name.
									String text = AppUtils.concatThreeStr(label, valueStr, " ");
									offsetX += paint.measureText(text);
									canvas.drawText(text, toChartX(textX), rowY, paint);
								}
							} else if (line.getPrecision() < 0) {
								colorIndex++;
							}
						}
					}
					// In square mode the legend gets a band from 30 px above to 20 px below the
					// text baseline. In text mode it gets 0, 0, because every name is already
					// written on the row.
					if (useSquares) {
						int legendY = (int) rowY;
						chartView.setLegendData(legendArea, legendY - 30, legendY + 20, texts, legendColors);
					} else {
						chartView.setLegendData(legendArea, 0, 0, texts, legendColors);
					}
					// Each call writes legend data to both areas. The area not in use gets an
					// empty colour list, so switching between modes 3 and 4 clears the old one.
					chartView.setLegendData(clearArea, 0, 0, texts, new ArrayList<Integer>());
				}
			} else {
				// In mode 2 nothing is drawn here. The items go to the handler as a what=20
				// message with "mainChart" set to "cloudIndex".
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				Bundle bundle = AppUtils.newStringBundle("mainChart", "cloudIndex");
				bundle.putInt("paintTextSize", (int)titleTextSize);
				// Only a null list takes this path. An empty list goes through the loop with no
				// items and then gets the title from line 448.
				if (lines == null) {
					MsgItemStruct msgItem = new MsgItemStruct();
					msgItem.name = title;
					msgItem.value = "";
					msgItem.color = labelColor;
					msgItem.weight = (int) textSize;
					data.add(msgItem);
					bundle.putParcelableArrayList("drawData", data);
					bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_SELF));
					Message msg = new Message();
					msg.setData(bundle);
					msg.what = 20;
					if (handler != null) {
						handler.sendMessage(msg);
					}
					return;
				}
				// Alternate colouring moves every palette pick one step right, so the first
				// palette line uses colors[1] instead of colors[0].
				int colorOffset = alternateColorEnabled ? 1 : 0;
				int colorIndex = 0;
				for (int n = 0; n < lines.size(); n++) {
					ChartStyle line = (ChartStyle) lines.get(n);
					if (line.getTypeCode() != 4 && line.getTypeCode() != 100 && attrsArray.length > n) {
						if (line.getLineWidth() != 1) {
							int color;
							if (line.getPrecision() >= 0) {
								color = TradeUtils.getColorForValue(line.getPrecision());
							} else {
								if (colorIndex >= 8) {
									continue;
								}
								// With alternate colouring off, colorIndex 0 to 7 read colors[0]
								// to colors[7]. With it on, they read colors[1] to colors[8].
								color = colors[colorIndex + colorOffset];
								colorIndex++;
							}
							float value;
							if (attrsArray[n] == null) {
								value = Float.NEGATIVE_INFINITY;
							} else {
								value = attrsArray[n].getValue();
							}
							String valueStr;
							if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY) {
								valueStr = TradeUtils.formatDouble(value, line.getAxisIndex() >= 0 ? line.getAxisIndex() : precision);
							} else {
								valueStr = "--";
							}
							MsgItemStruct msgItem = new MsgItemStruct();
							// A param of 0 adds no suffix. Other values are cut to int, so 5.7
							// shows as "5".
							String paramStr = line.getScale() == 0.0f ? "" : AppUtils.newStringBuilder("").append((int) line.getScale()).toString();
							msgItem.name = appendColon(line.getUnit() + paramStr);
							msgItem.value = valueStr;
							msgItem.color = color;
							msgItem.weight = (int) textSize;
							data.add(msgItem);
						} else if (line.getPrecision() < 0) {
							colorIndex++;
						}
					}
				}
				// The index title is put first only when at most two line items were built. With
				// three or more lines the title is left out. Example: two lines give three items,
				// title first.
				if (data.size() <= 2) {
					MsgItemStruct msgItem = new MsgItemStruct();
					msgItem.name = title;
					msgItem.value = "";
					msgItem.color = labelColor;
					msgItem.weight = (int) textSize;
					data.add(0, msgItem);
				}
				bundle.putParcelableArrayList("drawData", data);
				bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_SELF));
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		} else {
			// Built-in main-chart types are sent to the handler as what=20 messages keyed by type.
			// Sub-chart types further down draw straight onto canvas at the subtitle row. An
			// unknown type draws nothing and sends no message.
			if ("MA".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)titleTextSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItem;
				// A period of 0 leaves that MA out of the list, but values stay bound to their
				// slots: period k always shows slot k, so omitted periods never shift the values.
				if (AppConstants.maParam1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maParam1, ":");
					msgItem.value = firstNumStr;
					// Alternate colouring moves each MA one step along the same colour sequence.
					// Example: MA1 becomes yellow instead of white, and MA2 magenta instead of
					// yellow.
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maParam2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maParam2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maParam3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maParam3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maParam4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maParam4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maParam5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maParam5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maParam6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maParam6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maParam7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maParam7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maParam8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maParam8, ":");
					msgItem.value = eightNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorExtra3;
					} else {
						msgItem.color = gridColor;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				bundle.putParcelableArrayList("drawData", data);
				// textMsg is sent whether or not data is empty, with every period set to 0.
				bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_MA));
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("EXPMA".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)titleTextSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				Message msg = new Message();
				MsgItemStruct msgItem;
				// EXPMA follows the same rules as MA, with "EMA" names. The message is created up
				// front and filled at the end.
				if (AppConstants.expmaParam1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaParam1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaParam2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaParam2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaParam3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaParam3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaParam4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaParam4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaParam5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaParam5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaParam6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaParam6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaParam7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaParam7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaParam8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaParam8, ":");
					msgItem.value = eightNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorExtra3;
					} else {
						msgItem.color = gridColor;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				bundle.putParcelableArrayList("drawData", data);
				bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_EMA));
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("SAR".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				if (attrsArray[0] != null) {
					((ActiveAttribute) attrsArray[0]).isActive();
				}

				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				msgItemStruct.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SAR(")
						.append(AppConstants.sarParam1).append(",")
						.append(AppConstants.sarParam2).append(","), AppConstants.sarParam3, ")");
				msgItemStruct.value = "";
				msgItemStruct.color = labelColor;
				msgItemStruct.weight = (int)textSize;
				// The title item is given labelColor and an empty value, so only its name shows.
				// The value lines that follow carry the colours.
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "SARLINE:";
				msgItemStruct.value = firstNumStr;
				msgItemStruct.color = colorWhite;
				data.add(msgItemStruct);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("SP".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				msgItemStruct.name = AppUtils.concatPair(type, ":");
				msgItemStruct.value = firstNumStr;
				msgItemStruct.color = colorWhite;
				// SP puts one Parcelable under "drawData" rather than a list, so the receiver must
				// handle both shapes for this key. The item also has no weight.
				bundle.putParcelable("drawData", msgItemStruct);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("SMA".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)titleTextSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItem;
				// SMA follows the same rules as MA: zero periods are left out and values stay
				// bound to their slots.
				if (AppConstants.smaParam1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaParam1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaParam2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaParam2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaParam3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaParam3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaParam4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaParam4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaParam5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaParam5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaParam6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaParam6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaParam7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaParam7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaParam8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaParam8, ":");
					msgItem.value = eightNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorExtra3;
					} else {
						msgItem.color = gridColor;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				bundle.putParcelableArrayList("drawData", data);
				bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_EMA2));
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("EMA2".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)titleTextSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItem;
				// EMA2 follows the same rules as MA, with each name starting "EMA2:".
				if (AppConstants.ema2Param1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Param1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Param2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Param2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Param3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Param3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Param4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Param4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Param5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Param5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Param6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Param6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Param7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Param7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Param8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Param8, ":");
					msgItem.value = eightNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorExtra3;
					} else {
						msgItem.color = gridColor;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}

				bundle.putParcelableArrayList("drawData", data);
				bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_EMA2));
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("BOLL".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				msgItemStruct.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("BOLL(")
						.append(AppConstants.bollParam1).append(",")
						.append(AppConstants.bollParam2).append(","), AppConstants.bollParam3, ")");
				msgItemStruct.value = "";
				msgItemStruct.color = labelColor;
				msgItemStruct.weight = (int)textSize;
				// BOLL always lists MID, TOP and BOTTOM after its title, each showing "--" when
				// missing.
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "MID:";
				msgItemStruct.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorYellow;
				} else {
					msgItemStruct.color = colorWhite;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "TOP:";
				msgItemStruct.value = secondNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorMagenta;
				} else {
					msgItemStruct.color = colorYellow;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "BOTTOM:";
				msgItemStruct.value = thirdNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorLightGreen;
				} else {
					msgItemStruct.color = colorMagenta;
				}
				msgItemStruct.weight = (int)textSize;
				data.add(msgItemStruct);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("HCL".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				// HCL lists MAH, MAL and MAC from slots 0, 1 and 2 after its period title.
				msgItemStruct.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("HCL("), AppConstants.hclPeriod, ")");
				msgItemStruct.value = "";
				msgItemStruct.color = labelColor;
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "MAH:";
				msgItemStruct.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorYellow;
				} else {
					msgItemStruct.color = colorWhite;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "MAL:";
				msgItemStruct.value = secondNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorMagenta;
				} else {
					msgItemStruct.color = colorYellow;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "MAC:";
				msgItemStruct.value = thirdNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorLightGreen;
				} else {
					msgItemStruct.color = colorMagenta;
				}
				msgItemStruct.weight = (int)textSize;
				data.add(msgItemStruct);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("CDP".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				msgItemStruct.name = type;
				msgItemStruct.value = "";
				msgItemStruct.color = labelColor;
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "CDP:";
				msgItemStruct.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorYellow;
				} else {
					msgItemStruct.color = colorWhite;
				}
				msgItemStruct.weight = (int)textSize;
				data.add(msgItemStruct);

				// AH and AL are left out only when the slot held null or -Infinity. A +Infinity
				// value is still listed, showing "--". NH and NL are always listed.
				if (secondNum != Float.NEGATIVE_INFINITY) {
					msgItemStruct = new MsgItemStruct();
					msgItemStruct.name = "AH:";
					msgItemStruct.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItemStruct.color = colorMagenta;
					} else {
						msgItemStruct.color = colorYellow;
					}
					msgItemStruct.weight = (int)textSize;
					data.add(msgItemStruct);
				}
				if (thirdNum != Float.NEGATIVE_INFINITY) {
					msgItemStruct = new MsgItemStruct();
					msgItemStruct.name = "AL:";
					msgItemStruct.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItemStruct.color = colorLightGreen;
					} else {
						msgItemStruct.color = colorMagenta;
					}
					msgItemStruct.weight = (int)textSize;
					data.add(msgItemStruct);
				}

				msgItemStruct = new MsgItemStruct();
				msgItemStruct.name = "NH:";
				msgItemStruct.value = fourNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorGray;
				} else {
					msgItemStruct.color = colorLightGreen;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "NL:";
				msgItemStruct.value = fiveNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorRed;
				} else {
					msgItemStruct.color = colorGray;
				}
				msgItemStruct.weight = (int)textSize;
				data.add(msgItemStruct);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("BBIBOLL".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				msgItemStruct.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("BBIBOLL(")
						.append(AppConstants.bbibollParam1).append(","), AppConstants.bbibollParam2, ")");
				msgItemStruct.value = "";
				msgItemStruct.color = labelColor;
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "BBI: ";
				msgItemStruct.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorYellow;
				} else {
					msgItemStruct.color = colorWhite;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "UPR: ";
				msgItemStruct.value = secondNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorMagenta;
				} else {
					msgItemStruct.color = colorYellow;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "DWN: ";
				msgItemStruct.value = thirdNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorLightGreen;
				} else {
					msgItemStruct.color = colorMagenta;
				}
				msgItemStruct.weight = (int)textSize;
				data.add(msgItemStruct);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("DONCHIAN".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				// The Donchian title lists both parameters, and HH and LL follow from slots 0 and
				// 1.
				msgItemStruct.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("唐奇安通道(").append(AppConstants.donchianParam1).append(",")
						, AppConstants.donchianParam2, ")");
				msgItemStruct.value = "";
				msgItemStruct.color = labelColor;
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "HH: ";
				msgItemStruct.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorYellow;
				} else {
					msgItemStruct.color = colorWhite;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "LL: ";
				msgItemStruct.value = secondNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorMagenta;
				} else {
					msgItemStruct.color = colorYellow;
				}
				msgItemStruct.weight = (int)textSize;
				data.add(msgItemStruct);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("EMA".equals(type)) {
				// EMA is the only main-chart type drawn straight onto the canvas. It uses startY,
				// which was worked out from the caller's text size, and a quarter of
				// mainTitleWidth as its x.
				paint.setColor(accentTextColor);
				canvas.drawText(AppUtils.newStringBuilder("EMA(").append(AppConstants.emaPeriod).append("):").append(firstNumStr).toString(), toChartX(mainTitleWidth * 0.25f), toCanvasY(startY), paint);
			}else if("PUBU".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItem;
				// PUBU lists only six periods and reads slots 0 to 5. Slots 6 and 7 are still read
				// above but not shown.
				if (AppConstants.pubuParam1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuParam1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuParam2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuParam2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuParam3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuParam3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuParam4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuParam4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuParam5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuParam5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuParam6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuParam6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				bundle.putParcelableArrayList("drawData", data);
				bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_PUBU));
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("MIKE".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItem = new MsgItemStruct();
				// MIKE always lists six values after its title, taking slots 0 to 5 in order.
				msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MIKE("), AppConstants.mikePeriod, ")");
				msgItem.value = "";
				msgItem.color = labelColor;
				msgItem.weight = (int) textSize;
				msgItem = AppUtils.addAndCreateMsgItem(data, msgItem);
				msgItem.name = "WR:";
				msgItem.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItem.color = colorYellow;
				} else {
					msgItem.color = colorWhite;
				}
				msgItem.weight = (int) textSize;
				msgItem = AppUtils.addAndCreateMsgItem(data, msgItem);
				msgItem.name = "MR:";
				msgItem.value = secondNumStr;
				if (alternateColorEnabled) {
					msgItem.color = colorMagenta;
				} else {
					msgItem.color = colorYellow;
				}
				msgItem.weight = (int) textSize;
				msgItem = AppUtils.addAndCreateMsgItem(data, msgItem);
				msgItem.name = "SR:";
				msgItem.value = thirdNumStr;
				if (alternateColorEnabled) {
					msgItem.color = colorLightGreen;
				} else {
					msgItem.color = colorMagenta;
				}
				msgItem.weight = (int) textSize;
				msgItem = AppUtils.addAndCreateMsgItem(data, msgItem);
				msgItem.name = "WS:";
				msgItem.value = fourNumStr;
				if (alternateColorEnabled) {
					msgItem.color = colorGray;
				} else {
					msgItem.color = colorLightGreen;
				}
				msgItem.weight = (int) textSize;
				msgItem = AppUtils.addAndCreateMsgItem(data, msgItem);
				msgItem.name = "MS:";
				msgItem.value = fiveNumStr;
				if (alternateColorEnabled) {
					msgItem.color = colorRed;
				} else {
					msgItem.color = colorGray;
				}
				msgItem.weight = (int) textSize;
				msgItem = AppUtils.addAndCreateMsgItem(data, msgItem);
				msgItem.name = "SS:";
				msgItem.value = sixNumStr;
				if (alternateColorEnabled) {
					msgItem.color = colorCyan;
				} else {
					msgItem.color = colorRed;
				}
				msgItem.weight = (int) textSize;
				data.add(msgItem);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("BBI".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				// BBI shows its four periods in the title but only one value, from slot 0.
				msgItemStruct.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("BBI(")
						.append(AppConstants.bbiParam1).append(",")
						.append(AppConstants.bbiParam2).append(",")
						.append(AppConstants.bbiParam3).append(","), AppConstants.bbiParam4, ")");
				msgItemStruct.value = "";
				msgItemStruct.color = labelColor;
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "BBI1:";
				msgItemStruct.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorYellow;
				} else {
					msgItemStruct.color = colorWhite;
				}
				msgItemStruct.weight = (int)textSize;
				data.add(msgItemStruct);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("DKX".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItemStruct = new MsgItemStruct();
				// DKX lists B and D from slots 0 and 1.
				msgItemStruct.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("DKX("), AppConstants.dkxPeriod, ")");
				msgItemStruct.value = "";
				msgItemStruct.color = labelColor;
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "B:";
				msgItemStruct.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorYellow;
				} else {
					msgItemStruct.color = colorWhite;
				}
				msgItemStruct.weight = (int)textSize;
				msgItemStruct = AppUtils.addAndCreateMsgItem(data, msgItemStruct);
				msgItemStruct.name = "D:";
				msgItemStruct.value = secondNumStr;
				if (alternateColorEnabled) {
					msgItemStruct.color = colorMagenta;
				} else {
					msgItemStruct.color = colorYellow;
				}
				msgItemStruct.weight = (int)textSize;
				data.add(msgItemStruct);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("CJL".equals(type) || "MV_VOL".equals(type)) {
				paint.setColor(colorWhite);
				// CJL uses the defaults 0.18 and 0.32 of chartWidth for the x start and the text
				// width. MV_VOL uses 0.15 and 0.25, and takes its ratio from slot 0's line width
				// instead of an opacity.
				float startXvol = 0.18f,volScale = 0.32f;
				int alpha = 0; 
				if (attrsArray[0] != null) {
					if("CJL".equals(type)){
						// Slot 0 must be an OpacityAttribute for CJL and a LineAttribute for
						// MV_VOL, or the cast throws ClassCastException.
						OpacityAttribute volumeAttribute = (OpacityAttribute)attrsArray[0];
						alpha = Math.round(volumeAttribute.getAlpha());
					}else if("MV_VOL".equals(type)){
						LineAttribute volumeAttribute = (LineAttribute) attrsArray[0];
						alpha = Math.round(volumeAttribute.getWidth());
						startXvol = 0.15f;
						volScale = 0.25f;
					}
				}
				// The ratio is shown as alpha and its complement. Example: alpha 30 shows
				// "(30:70)". A missing firstNum (-Infinity) casts to Long.MIN_VALUE, because this
				// branch has no infinity check.
				drawShrunkText(AppUtils.newStringBuilder("VOL: ").append((long)firstNum).append("(").append(alpha).append(":").append(100 - alpha).append(")").toString(),  toChartX(startXvol * chartWidth), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int)(volScale * chartWidth));
				// Only CJL gets the flip note. MV_VOL shares this branch but skips it.
				if("CJL".equals(type) && chartView.isFlipped()) {
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, context.getResources().getString(R.string.no_need_flip),  toChartX(chartWidth * 0.8f), paint);
				}
			}else if("VR".equals(type)) {
				// VR draws on the row at titleTopRatio + volTitleRatio, not the subTitleRatio row
				// the other sub-chart types use.
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + volTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("VR("), AppConstants.vrPeriod, ")"),  toChartX(0), paint);
				paint.setColor(colorWhite);
				AppUtils.drawTextAtRow(titleTopRatio + volTitleRatio, chartHeight, this, canvas, AppUtils.concatThreeStr(type, ":", firstNumStr),  toChartX(chartWidth * 0.25f), paint);
			}else if("OPID".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, "CJL",  toChartX(0), paint);
				paint.setColor(colorWhite);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.newStringBuilderPair(type, ": ").append((long)firstNum).toString(),  toChartX(chartWidth * 0.54f), paint);
			}else if ("MV".equals(type)) {
				// setPaintColor sets the label colour on paint and returns the builder the title
				// text is appended to.
				String mv = AppUtils.appendIntAndSuffix(AppUtils.setPaintColor(paint, labelColor, "MV(").append(AppConstants.mvParam1).append(","), AppConstants.mvParam2, ")");
				drawShrunkText(mv,  toChartX(0), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int)(chartWidth * 0.15f));
				// MV2 starts at 0.4 of the width when MV1 is off and at 0.65 when MV1 is shown, so
				// it takes MV1's place.
				float startXDY = 0.4f;
				if(AppConstants.mvParam1 != 0) {
					// The MV values switch to defaultTextSize, while the title keeps textSize.
					paint.setTextSize(defaultTextSize);
					paint.setColor(colorWhite);
					drawShrunkText("MV1: " + firstNumStr,  toChartX(chartWidth * 0.4f), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int)(chartWidth * 0.25f));
					startXDY = 0.65f;
				}
				if(AppConstants.mvParam2 != 0) {
					paint.setTextSize(defaultTextSize);
					paint.setColor(colorYellow);
					drawShrunkText("MV2: " + secondNumStr,  toChartX(startXDY * chartWidth), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int)(chartWidth * 0.25f));
				}
				// The flip note is drawn in the last paint colour set above, so it is yellow when
				// MV2 was drawn.
				if(chartView.isFlipped()) {
					paint.setTextSize(defaultTextSize);
					drawShrunkText(context.getResources().getString(R.string.no_need_flip),  toChartX(chartWidth * 0.9f), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int)(chartWidth * 0.1f));
				}
			}else if ("CCL".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.concatPair(type, ""),  toChartX(0), paint);
				paint.setColor(colorWhite);
				// The value is cut to a whole number. A missing value (-Infinity) casts to
				// Long.MIN_VALUE.
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendLongAndSuffix(new StringBuilder(), (long)firstNum, ""),  toChartX(chartWidth * 0.2f), paint);
			}else if ("OPI_CCL".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, "CCL",  toChartX(0), paint);
				paint.setColor(colorWhite);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendLongAndSuffix(new StringBuilder(), (long)firstNum, ""),  toChartX(chartWidth * 0.2f), paint);
			}else if ("OPI".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, "OPI",  toChartX(0), paint);
				paint.setColor(colorWhite);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendLongAndSuffix(new StringBuilder(), (long)firstNum, ""),  toChartX(chartWidth * 0.2f), paint);
				if(chartView.isFlipped()) {
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, context.getResources().getString(R.string.no_need_flip),  toChartX(chartWidth * 0.8f), paint);
				}
			}else if("OBV".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.concatPair(type, ""),  toChartX(0), paint);
				paint.setColor(colorWhite);
				// The value is cut to a whole number. A missing value casts to Long.MIN_VALUE.
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.newStringBuilder("").append((long)firstNum).toString(),  toChartX(chartWidth * 0.25f), paint);
			}else if("MACD".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MACD(")
						.append(AppConstants.macdParam1).append(",")
						.append(AppConstants.macdParam2).append(","), AppConstants.macdParam3, ")"),  toChartX(0), paint);
				// count moves each later value one quarter of chartWidth further right, so values
				// close up when an earlier one is missing. Example: all three are at 0.25, 0.5 and
				// 0.75. Without DIFF, DEA sits at 0.25.
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("DIFF: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("DEA: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
				if (thirdNum != Float.POSITIVE_INFINITY && thirdNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorMagenta);
					String text = AppUtils.appendFormattedDouble(thirdNum, precision, AppUtils.newStringBuilder("STICK: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("RSI".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("RSI(")
						.append(AppConstants.rsiParam1).append(","), AppConstants.rsiParam2, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("RSI1: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("RSI2: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("KDJ".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("KDJ(")
						.append(AppConstants.kdjParam1).append(",")
						.append(AppConstants.kdjParam2).append(","), AppConstants.kdjParam3, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("K: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("D: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
				if (thirdNum != Float.POSITIVE_INFINITY && thirdNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorMagenta);
					String text = AppUtils.appendFormattedDouble(thirdNum, precision, AppUtils.newStringBuilder("J: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("BIAS".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("BIAS(")
						.append(AppConstants.biasParam1).append(",")
						.append(AppConstants.biasParam2).append(","), AppConstants.biasParam3, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("BIAS1: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("BIAS2: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
				if (thirdNum != Float.POSITIVE_INFINITY && thirdNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorMagenta);
					String text = AppUtils.appendFormattedDouble(thirdNum, precision, AppUtils.newStringBuilder("BIAS3: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("WR".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("WR("), AppConstants.wrPeriod, ")"),  toChartX(0), paint);
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("WR: ")),  toChartX(chartWidth * 0.25f), paint);
				}
			}else if("ATR".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("ATR("), AppConstants.atrPeriod, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("TR: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("ATR: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("DMI".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("DMI(").append(AppConstants.dmiParam1).append(","), AppConstants.dmiParam2, ")"),  toChartX(0), paint);
				// DMI steps by 0.2 from a 0.17 start, so the four values are at 0.17, 0.37, 0.57
				// and 0.77 of chartWidth when all are present.
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("PDI: ")),  toChartX(chartWidth * 0.17f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					// MDI and ADX are drawn with canvas.drawText at the same row that
					// drawTextAtRow uses for PDI and ADXR.
					canvas.drawText(AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("MDI: ")),  toChartX((count * 0.2f + 0.17f) * chartWidth), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint);
					count++;
				}
				if(thirdNum != Float.NEGATIVE_INFINITY && thirdNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorMagenta);
					canvas.drawText(AppUtils.appendFormattedDouble(thirdNum, precision, AppUtils.newStringBuilder("ADX: ")),  toChartX((count * 0.2f + 0.17f) * chartWidth), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint);
					count++;
				}
				if(fourNum != Float.NEGATIVE_INFINITY && fourNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorLightGreen);
					// ADXR is last, so count is not advanced after it.
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(fourNum, precision, AppUtils.newStringBuilder("ADXR: ")),  toChartX((count * 0.2f + 0.17f) * chartWidth), paint);
				}
			}else if("CCI".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("CCI("), AppConstants.cciPeriod, ")"),  toChartX(0), paint);
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("CCI: ")),  toChartX(chartWidth * 0.25f), paint);
				}
			}else if("PSY".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PSY("), AppConstants.cciPeriod, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("PSY: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("PSYMA: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("ROC".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("ROC(").append(AppConstants.rocParam1).append(","), AppConstants.rocParam2, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("ROC: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("ROCMA: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("MTM".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MTM(").append(AppConstants.mtmParam1).append(","), AppConstants.mtmParam2, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("MTM: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("MTMMA: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("KD".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("KD(")
						.append(AppConstants.kdParam1).append(",")
						.append(AppConstants.kdParam2).append(","), AppConstants.kdParam3, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("K: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("D: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("SLOWKD".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SLOWKD(")
						.append(AppConstants.slowKdParam1).append(",")
						.append(AppConstants.slowKdParam2).append(",")
						.append(AppConstants.slowKdParam3).append(",") , AppConstants.slowKdParam4, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.POSITIVE_INFINITY && firstNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorWhite);
					// SLOWKD puts K at 0.3 of the width, while D still steps by quarters, so D
					// lands at 0.5.
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("K: ")),  toChartX(chartWidth * 0.3f), paint);
					count++;
				}
				if(secondNum != Float.POSITIVE_INFINITY && secondNum != Float.NEGATIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("D: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("CR".equals(type)){
				String mv = AppUtils.appendIntAndSuffix(AppUtils.setPaintColor(paint, labelColor, "CR(")
						.append(AppConstants.crParam1).append(",")
						.append(AppConstants.crParam2).append(",")
						.append(AppConstants.crParam3).append(",")
						.append(AppConstants.crParam4).append(",") , AppConstants.crParam5, ")");

				drawShrunkText(mv,   toChartX(0), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int) (chartWidth * 0.2f));
				// CR values step by 0.16 from 0.2, giving 0.2, 0.36, 0.52, 0.68 and 0.84, and each
				// is shrunk to fit 0.2 of chartWidth. setPaintColor changes the paint colour
				// before the text is built.
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					drawShrunkText(TradeUtils.formatDouble(firstNum, precision),  toChartX(chartWidth * 0.2f), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int) (chartWidth * 0.2f));
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					drawShrunkText(AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.setPaintColor(paint, colorYellow, "MA1:")),  toChartX((count * 0.16f + 0.2f) * chartWidth), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int) (chartWidth * 0.2f));
					count++;
				}
				if(thirdNum != Float.NEGATIVE_INFINITY && thirdNum != Float.POSITIVE_INFINITY) {
					drawShrunkText(AppUtils.appendFormattedDouble(thirdNum, precision, AppUtils.setPaintColor(paint, colorMagenta, "MA2:")),  toChartX((count * 0.16f + 0.2f) * chartWidth), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int) (chartWidth * 0.2f));
					count++;
				}
				if(fourNum != Float.NEGATIVE_INFINITY && fourNum != Float.POSITIVE_INFINITY) {
					drawShrunkText(AppUtils.appendFormattedDouble(fourNum, precision, AppUtils.setPaintColor(paint, colorLightGreen, "MA3:")),  toChartX((count * 0.16f + 0.2f) * chartWidth), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int) (chartWidth * 0.2f));
					count++;
				}
				if(fiveNum != Float.NEGATIVE_INFINITY && fiveNum != Float.POSITIVE_INFINITY) {
					// MA4 is the last CR value, so count is not advanced after it.
					drawShrunkText(AppUtils.appendFormattedDouble(fiveNum, precision, AppUtils.setPaintColor(paint, colorGray, "MA4:")),  toChartX((count * 0.16f + 0.2f) * chartWidth), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int) (chartWidth * 0.2f));
				}
			}else if("DDI".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("DDI(").append(AppConstants.ddiParam1).append(",")
						.append(AppConstants.ddiParam2).append(",").append(AppConstants.ddiParam3).append(","), AppConstants.ddiParam4 , ")"),  toChartX(0), paint);
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, TradeUtils.formatDouble(firstNum, precision),  toChartX(chartWidth * 0.25f), paint);
				}
				// ADDI and AD are always drawn at fixed quarters and show "--" when missing. Only
				// the first value is skipped when it is absent.
				paint.setColor(colorYellow);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.concatPair("ADDI: ", secondNumStr),  toChartX(chartWidth * 0.5f), paint);
				paint.setColor(colorMagenta);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.concatPair("AD: ", thirdNumStr),  toChartX(chartWidth * 0.75f), paint);
			}else if("DMA".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("DMA(").append(AppConstants.dmaParam1).append(",")
						.append(AppConstants.dmaParam2).append(","), AppConstants.dmaParam3 , ")"),  toChartX(0), paint);
				int count  = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("DDD:")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("AMA:"));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("ADTM".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("ADTM(")
						.append(AppConstants.adtmParam1).append(","), AppConstants.adtmParam2, ")"),  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("ADTM:")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("ADTMMA:"));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("ARBR".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("ARBR("), AppConstants.arbrPeriod, ")"), toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("AR: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("BR: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("SRDM".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SRDM("), AppConstants.srdmPeriod, ")"), toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("SRDM: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("ASRDM: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("MI".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MI("), AppConstants.miPeriod, ")"), toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("A: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("MI: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("LON".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("LON长线("), AppConstants.lonPeriod, ")"), toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("LON: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("LONGMA: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("SHORT".equals(type)){
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SHORT短线("), AppConstants.shortPeriod, ")"), toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("SHORT: ")),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = AppUtils.appendFormattedDouble(secondNum, precision, AppUtils.newStringBuilder("MA1: "));
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("DPO".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, "DPO",  toChartX(0), paint);
				int count = 0;
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					// DPO shows its values with no name prefix. Only the "DPO" title labels the
					// row.
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, TradeUtils.formatDouble(firstNum, precision),  toChartX(chartWidth * 0.25f), paint);
					count++;
				}
				if(secondNum != Float.NEGATIVE_INFINITY && secondNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorYellow);
					String text = TradeUtils.formatDouble(secondNum, precision);
					count++;
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, text,  toChartX(count * 0.25f * chartWidth), paint);
				}
			}else if("ASI".equals(type)) {
				paint.setColor(labelColor);
				AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, "ASI",  toChartX(0), paint);
				if (firstNum != Float.NEGATIVE_INFINITY && firstNum != Float.POSITIVE_INFINITY) {
					paint.setColor(colorWhite);
					AppUtils.drawTextAtRow(titleTopRatio + subTitleRatio, chartHeight, this, canvas, AppUtils.appendFormattedDouble(firstNum, precision, AppUtils.newStringBuilder("ASI: ")),  toChartX(chartWidth * 0.25f), paint);
				}
			}else if("ENV".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)textSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItem = new MsgItemStruct();
				// ENV lists UPPER and LOWER from slots 0 and 1 after its two-parameter title.
				msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("ENV(").append(AppConstants.envParam1).append(","), AppConstants.envParam2, ")");
				msgItem.value = "";
				msgItem.color = labelColor;
				msgItem.weight = (int) textSize;
				msgItem = AppUtils.addAndCreateMsgItem(data, msgItem);
				msgItem.name = "UPPER:";
				msgItem.value = firstNumStr;
				if (alternateColorEnabled) {
					msgItem.color = colorYellow;
				} else {
					msgItem.color = colorWhite;
				}
				msgItem.weight = (int) textSize;
				msgItem = AppUtils.addAndCreateMsgItem(data, msgItem);
				msgItem.name = "LOWER:";
				msgItem.value = secondNumStr;
				if (alternateColorEnabled) {
					msgItem.color = colorMagenta;
				} else {
					msgItem.color = colorYellow;
				}
				msgItem.weight = (int) textSize;
				data.add(msgItem);
				bundle.putParcelableArrayList("drawData", data);
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("TRMA".equals(type)) {
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)titleTextSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItem;
				// TRMA follows the same rules as MA: a period of 0 leaves its line out, and slot k
				// always belongs to period k.
				if (AppConstants.trmaParam1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaParam1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaParam2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaParam2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaParam3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaParam3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color =colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaParam4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaParam4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaParam5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaParam5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaParam6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaParam6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaParam7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaParam7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaParam8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaParam8, ":");
					msgItem.value = eightNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorExtra3;
					} else {
						msgItem.color = gridColor;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				bundle.putParcelableArrayList("drawData", data);
				bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_TRMA));
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}else if("TSMA".equals(type)){
				Bundle bundle = AppUtils.newStringBundle("mainChart", type);
				bundle.putInt("paintTextSize", (int)titleTextSize);
				bundle.putInt("paintColor", colorWhite);
				ArrayList<MsgItemStruct> data = new ArrayList<MsgItemStruct>();
				MsgItemStruct msgItem;
				// TSMA follows the same rules as MA, with all eight periods and slots.
				if (AppConstants.tsmaParam1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaParam1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaParam2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaParam2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaParam3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaParam3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaParam4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaParam4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaParam5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name =AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaParam5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaParam6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaParam6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaParam7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaParam7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaParam8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name =AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaParam8, ":");
					msgItem.value = eightNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorExtra3;
					} else {
						msgItem.color = gridColor;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				bundle.putParcelableArrayList("drawData", data);
				bundle.putString("textMsg", AppInitializer.getContext().getString(R.string.notSet_TSMA));
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 20;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		}
	}

    public static int colorExtra4;

    /**
     * Derives the value range from the data when max and min arrive as the infinity sentinels,
     * draws every series with a per-series color, then draws indicator extras; the pooled paint is
     * recycled at the end, so no early return may be added before it.
     */
    public void drawSeries(ArrayList<ArrayList<ChartAttribute>> series, float max, float min, int seriesType, String indicatorName, boolean dateType, IndicatorInfo indicatorInfo)
    {
        /**
         * 获取画笔
         */
        PooledPaint paint = PooledPaint.obtain();
        int colorCount = 0;

        // Both sentinels together mean the caller supplied no range; only then is it computed from
        // the series.
        if ((max == Float.NEGATIVE_INFINITY) && (min == Float.POSITIVE_INFINITY))
        {
            ArrayList<ChartAttribute> chartSerie = null;
            ChartAttribute chartValue = null;
            for (int r = 0; r < series.size(); r++)
            {
                chartSerie = series.get(r);
                if (chartSerie != null && chartSerie.size() > 0)
                {
                    chartValue = chartSerie.get(0);
                    if (chartValue != null)
                    {
                        // The first series whose first element is a BorderAttribute fixes the
                        // range at 0..0 and stops the scan.
                        if (chartValue instanceof BorderAttribute)
                        {
                            // The cached cloud ranges are written only while still at their
                            // sentinels, so the first computed range for types 1 and 2 is kept on
                            // later calls.
                            if ((seriesType == 2) && (cloudAltMax == Float.NEGATIVE_INFINITY && cloudAltMin == Float.POSITIVE_INFINITY))
                            {
                                cloudAltMax = 0;
                                cloudAltMin = 0;
                            }
                            if ((seriesType == 1) && (cloudMax == Float.NEGATIVE_INFINITY && cloudMax2 == Float.POSITIVE_INFINITY))
                            {
                                cloudMax = 0;
                                cloudMax2 = 0;
                            }
                            max = 0;
                            min = 0;
                            break;
                        }
                        else if (chartValue instanceof PairAttribute)
                        {
                            // The window ends totalCount - dataCount points before the series end
                            // and spans at most visibleCount points; e.g. size 100, totalCount
                            // 120, dataCount 110, visibleCount 30 gives end 90 and start 60.
                            int end = chartSerie.size() - (totalCount - dataCount);
                            int start;
                            if (end >= visibleCount)
                            {
                                start = end - visibleCount;
                            }
                            else
                            {
                                start = 0;
                            }
                            for (int i = start; i < end; i++)
                            {
                                if (chartSerie.get(i).getValue() > max)
                                {
                                    max = chartSerie.get(i).getValue();
                                }
                            }
                            // The range is symmetric around zero; if the window was empty, max
                            // stays negative infinity and min becomes positive infinity, so
                            // nothing is drawn below.
                            min = (-1) * max;
                            if ((seriesType == 2) && (cloudAltMax == Float.NEGATIVE_INFINITY && cloudAltMin == Float.POSITIVE_INFINITY))
                            {
                                cloudAltMax = max;
                                cloudAltMin = min;
                            }
                            if ((seriesType == 1) && (cloudMax == Float.NEGATIVE_INFINITY && cloudMax2 == Float.POSITIVE_INFINITY))
                            {
                                cloudMax = max;
                                cloudMax2 = min;
                            }
                        }
                    }
                }
            }
        }

        // Drawing needs a resolved range; with either bound still at its sentinel only
        // drawIndicator runs.
        if (max != Float.NEGATIVE_INFINITY && min != Float.POSITIVE_INFINITY)
        {
            /**
             * 绘制坐标轴标签
             */
            if (dateType)
            {
                drawLabels(max, min, seriesType);
            }

            /**
             * 绘制指标
             */
            int len = 0;

            List<ChartStyle> list = null;

            if (indicatorInfo != null && indicatorInfo.isEnabled())
            {
                // The index id must be a decimal integer string, otherwise Integer.valueOf throws
                // NumberFormatException.
                int id = Integer.valueOf(indicatorInfo.getName());
                list = SelfEditedIndexManager.getInstance().getAttrList(id);
                if (list == null)
                {
                    len = 0;
                }
                else
                {
                    len = list.size();
                }
            }

            // Nine palette entries; index 8 is reached only when the one-slot shift is active.
            int[] colorStr = new int[]
                    {colorWhite, colorYellow, colorMagenta, colorGreen, colorGray, colorRed, colorCyan, gridColor, colorExtra3};
            // Shifts the palette start by one for type-0 series when the alternate color option is
            // on.
            int temp = 0;
            if (alternateColorEnabled && seriesType == 0)
            {
                temp = 1;
            }
            for (int r = 0; r < series.size(); r++)
            {
                ArrayList<ChartAttribute> chartSerie = series.get(r);
                // Empty series are skipped, and so is the first series of DDI and OPI.
                if (!(chartSerie == null || chartSerie.size() <= 0) && !((r == 0) && ("DDI".equals(indicatorName) || "OPI".equals(indicatorName))))
                {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setPathEffect(null);

                    if (list != null && len > 0 && len > r)
                    {
                        // Styles are matched to series by position; series beyond the style list
                        // fall back to the default palette.
                        ChartStyle textColor = list.get(r);
                        // 类型为4或100的样式不设置颜色，直接绘制
                        if (textColor.getTypeCode() == 4 || textColor.getTypeCode() == 100)
                        {
                            drawSeries2(chartSerie, max, min, seriesType, textColor, paint);
                            continue;
                        }

                        // A non-negative value from getPrecision picks the color through
                        // TradeUtils and does not use up a palette slot.
                        if (textColor.getPrecision() >= 0)
                        {
                            int color_double = TradeUtils.getColorForValue(textColor.getPrecision());
                            paint.setColor(color_double);
                        }
                        else if (colorCount >= 8)
                        {
                            // Once eight palette colors are used, further palette-colored series
                            // are not drawn; this keeps colorCount + temp at most 8, inside the
                            // array.
                            continue;
                        }
                        else
                        {
                            paint.setColor(colorStr[colorCount + temp]);
                            colorCount++;
                        }

                        drawSeries2(chartSerie, max, min, seriesType, textColor, paint);
                    }
                    else
                    {
                        int colorIndex;

                        if (alternateColorEnabled && seriesType == 0)
                        {
                            colorIndex = r + 1;
                        }
                        else
                        {
                            colorIndex = r;
                        }
                        // An index past the palette end falls back to the first color instead of
                        // wrapping by modulo.
                        colorIndex = colorIndex >= colorStr.length ? 0 : colorIndex;
                        paint.setColor(colorStr[colorIndex]);
                        drawLinePath(chartSerie, max, min, seriesType, paint);
                    }
                }
            }
        }
        drawIndicator(indicatorName, series, indicatorInfo);

        paint.recycle();
    }

    /**
     * 将坐标限制在 [chartTop, chartTop + chartHeight2 * scale] 内，并返回相对 chartTop 的偏移
     */
    public float clampX(float inputX)
    {
        // Returns an offset from chartTop limited to 0..chartHeight2 * scale; e.g. chartTop 100,
        // chartHeight2 200, scale 1.5 gives 50 → 0, 250 → 150, 450 → 300.
        return (inputX < chartTop) ? 0 : (inputX >= chartTop + chartHeight2 * scale) ? (chartHeight2 * scale) : (inputX - chartTop);
    }

    /**
     * 设置缩放比例
     */
    public void setScale2(boolean isOpen_Scale, float scale)
    {
        // Passing false only records the flag; sizes already divided are not restored.
        compactMode = isOpen_Scale;
        if (isOpen_Scale == true)
        {
            // Sizes are divided in place, so each call with true divides them again. The stroke
            // widths are static and therefore shared by every drawer instance.
            strokeWidth2 = strokeWidth2 / scale;
            strokeWidth = strokeWidth / scale;
            areaStrokeWidth = areaStrokeWidth / scale;
            // Keeps the bar spacing at no less than 0.3 in compact mode.
            if (barSpacing < 0.3f)
            {
                barSpacing = 0.3f;
            }
            defaultTextSize = defaultTextSize / scale;
            textSize2 = textSize2 / scale;
            textSize = textSize / scale;
            axisPadding = axisPadding / scale;
            candleWidth = candleWidth / scale;
            highlightWidth = highlightWidth / scale;
            cursorWidth = cursorWidth / scale;

            // Requires displayMetrics to be set. Dash and gap lengths scale with density and
            // shrink by scale, while the phase scales with density only.
            if (useThinLines)
            {
                dashEffect = new DashPathEffect(new float[]{1.5f * displayMetrics.density / scale, 1 * displayMetrics.density / scale}, 0.05f * displayMetrics.density);
                dashEffect3 = new DashPathEffect(new float[]{2.5f * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale}, 0.5f * displayMetrics.density);
                dashDotEffect = new DashPathEffect(new float[]{6f * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale, 1 * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale}, 0.5f * displayMetrics.density);
                dashEffect2 = new DashPathEffect(new float[]{9 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
                dashEffectShort = new DashPathEffect(new float[]{7 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
                dashEffectMedium = new DashPathEffect(new float[]{6 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
            }
            else
            {
                dashEffect = new DashPathEffect(new float[]{2f * displayMetrics.density / scale, 1.5f * displayMetrics.density / scale}, 0.05f * displayMetrics.density);
                dashEffect3 = new DashPathEffect(new float[]{2f * displayMetrics.density / scale, 2f * displayMetrics.density / scale, 2f * displayMetrics.density / scale, 2f * displayMetrics.density / scale}, 0.5f * displayMetrics.density);
                dashDotEffect = new DashPathEffect(new float[]{6 * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale, 1 * displayMetrics.density / scale, 2.5f * displayMetrics.density / scale}, 0.5f * displayMetrics.density);
                dashEffect2 = new DashPathEffect(new float[]{9 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
                dashEffectShort = new DashPathEffect(new float[]{7 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
                dashEffectMedium = new DashPathEffect(new float[]{6 * displayMetrics.density / scale, 2 * displayMetrics.density / scale}, 0f);
            }
            // These patterns are in raw pixels, divided only by scale and not by density.
            dashEffect4 = new DashPathEffect(new float[]{18 / scale, 6 / scale}, 0f);
            dashEffect5 = new DashPathEffect(new float[]{6 / scale, 6 / scale}, 0f);
            dashDotEffect2 = new DashPathEffect(new float[]{18 / scale, 6 / scale, 6 / scale, 6 / scale}, 0f);
            dashDotDotEffect = new DashPathEffect(new float[]{18 / scale, 6 / scale, 6 / scale, 6 / scale, 6 / scale, 6 / scale}, 0f);
        }
    }

    public static int dashRs;

    /** The light-theme line colours (the "...KeyLight" settings index it), the same array as lightThemeLineColors. */
    public static final int[] darkPalette = lightThemeLineColors;

    public void drawPriceLines(String priceText, float rangeFrom, float rangeTo, boolean showHandle) {
    	// Returns before any paint is obtained, so there is nothing to recycle.
    	if (TradeDataManager.currentWarningContract == null) {
			return;
		}
    	// The label height is 30 scaled by density / 1.5. Example: density 3.0 gives 60 px.
    	float labelHeight = displayMetrics.density / 1.5f * 30.0F;
		PooledPaint linePaint = PooledPaint.obtain();
		int setType;
		linePaint.setFlags(1);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(dashRs);
		linePaint.setPathEffect(dashEffect3);
		if (strokeWidth != 0.0F)
			linePaint.setStrokeWidth(strokeWidth);
		
		PooledPaint bgPaint = PooledPaint.obtain();
		bgPaint.setColor(fillColor2);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setAlpha(77);

		PooledPaint blockPaint = PooledPaint.obtain();
		blockPaint.setStyle(Paint.Style.FILL);
		blockPaint.setAlpha(77);
		
		PooledPaint textPaint = PooledPaint.obtain();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize2);
		textPaint.setAntiAlias(true);

		PooledPaint barPaint = PooledPaint.obtain();
		barPaint.setAntiAlias(true);
		barPaint.setColor(barColor);
		
		PooledPaint strokePaint = PooledPaint.obtain();
		strokePaint.setColor(dashMode);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		if (strokeWidth != 0.0F)
			strokePaint.setStrokeWidth(strokeWidth * 2.0F);
		else
			strokePaint.setStrokeWidth(2.5F);
		
		PooledPaint circlePaint = PooledPaint.obtain();
		circlePaint.setAntiAlias(true);
		if (strokeWidth != 0.0F) {
			circlePaint.setStrokeWidth(strokeWidth);
		}
		
		textPaint.recycle();
		PooledPaint labelPaint = PooledPaint.obtain();
		labelPaint.setColor(textColor);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(textSize2);

		PooledPaint accentStrokePaint = PooledPaint.obtain();
		accentStrokePaint.setColor(accentColor);
		accentStrokePaint.setAntiAlias(true);
		accentStrokePaint.setStyle(Paint.Style.STROKE);
		
		if (strokeWidth != 0.0F) {
			accentStrokePaint.setStrokeWidth(strokeWidth);
		}
		
		PooledPaint accentPaint = PooledPaint.obtain();
		accentPaint.setColor(accentColor);
		accentPaint.setAntiAlias(true);

		Paint.FontMetrics localFontMetrics = labelPaint.getFontMetrics();
		// Baseline that centres one line of text in the label block. Example: labelHeight 60, text
		// height (bottom - top) 30, bottom 6 gives 60 - 15 - 6 = 39.
		float textBaseline = labelHeight - (labelHeight - (localFontMetrics.bottom - localFontMetrics.top)) / 2.0F - localFontMetrics.bottom;
		labelPaint.setAntiAlias(true);
		int dlType;

		// dlType is the type of the line being edited. It is -1 outside zooming2 or with no K-line
		// data, and -1 matches no slot, so all four stored lines are drawn.
		if ((this.chartView.isZooming2()) && (TradeDataManager.currentKLineData != null))
			dlType = TradeDataManager.currentKLineData.getDlType();
		else
			dlType = -1;

		// 是否有价格线超出显示区间
		int outOfRange = 0;
		// Rebuilt on every call. A slot is added before its range check, so this also holds lines
		// whose price is off screen.
		this.envSuffix.clear();
        setType = TradeDataManager.currentWarningContract.getSetType();
		// Four fixed slots: 0 is cap 1 (type 3, setType bit 0), 1 is cap 2 (type 4, bit 4), 2 is
		// floor 1 (type 5, bit 1), 3 is floor 2 (type 6, bit 5). A slot is skipped when it is the
		// line being edited, which is drawn later in its own style, or when its has-flag is the
		// string "false". Outside zooming2 it is also skipped when its setType bit is clear.
		for (int index = 0; index < 4; index++) {

            float price;
			TradeOrder localTradeOrder = new TradeOrder(-1, "", "", 0.0F, "", -1);
			String title = "";
			switch (index) {
                default:
                    break;
                case 0:
                    // Slot 0 condition. In zooming2 the setType bit is ignored and only the edit
                    // and flag checks apply.
                    if ((dlType == 3) || (TradeDataManager.currentWarningContract.getHasPriceCap().equals("false")) || ((!this.chartView.isZooming2()) && (((setType & 1) == 0))))
                        break;
                    localTradeOrder.setToYPrice(TradeDataManager.currentWarningContract.getPriceCap());
                    localTradeOrder.setDlType(3);
                    this.envSuffix.add(localTradeOrder);
                    title = title + "上限1：";
                    price = Float.valueOf(localTradeOrder.getToYPrice()).floatValue();
                    StringBuilder stringBuilder = AppUtils.newStringBuilder(title);
                    title = AppUtils.appendFormattedDouble(price,this.decimalPlaces,stringBuilder);
                    // Theme 1 takes colour 0 of darkThemeLineColors, other themes colour 0 of
                    // darkPalette. Every slot uses index 0, so all four lines share one colour.
                    if(ThemePrefs.getIntValue( "theme", 1) == 1) {
                        StringBuilder borderColorBuilder = AppUtils.newStringBuilder("#FF");
                        StringBuilder borderColor1 = AppUtils.setPaintHexColor(darkThemeLineColors[0], borderColorBuilder, linePaint, "#66");
                        AppUtils.setHexColorPaint(darkThemeLineColors[0], borderColor1, blockPaint);
                    }else{
                        StringBuilder borderColorBuilder = AppUtils.newStringBuilder("#FF");
                        StringBuilder borderColor1 = AppUtils.setPaintHexColor(darkPalette[0], borderColorBuilder, linePaint, "#66");
                        AppUtils.setHexColorPaint(darkPalette[0], borderColor1, blockPaint);
                    }

                    // The block is the text width plus 0.2 × labelHeight of padding. Example: 60
                    // px height adds 12 px.
                    float labelWidth = 0.2F * labelHeight + labelPaint.measureText(title);
                    float yPos = this.valueToY(price, rangeFrom, rangeTo);
                    // The visible band is chartTop to chartTop + chartHeight2 × scale. A line
                    // outside it is not drawn but marks outOfRange for the warning below.
                    if (!((yPos >= this.chartTop) && (yPos <= this.chartTop + this.chartHeight2 * this.scale))) {
                        outOfRange = 1;
                        break;
                    }
                    // chartTop + (yPos - chartTop) is just yPos; the line spans the chart width
                    // starting at leftOffset.
                    drawLine(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + this.chartView.getChartWidth(), this.chartTop + (yPos - this.chartTop), linePaint);
                    canvas.drawRect(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop),this.leftOffset + labelWidth, this.chartTop + (yPos - this.chartTop + labelHeight),blockPaint);
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(title, (this.leftOffset + labelWidth) / 2.0F, this.chartTop + (yPos - this.chartTop + textBaseline), labelPaint);
                    break;
                case 1:
                    if((dlType == 4) || (TradeDataManager.currentWarningContract.getHasPriceCap2().equals("false")) || ((!this.chartView.isZooming2()) && (((setType >> 4 & 0x1) == 0)))){
                        break;
                    }
                    localTradeOrder.setToYPrice(TradeDataManager.currentWarningContract.getPriceCap2());
                    localTradeOrder.setDlType(4);
                    this.envSuffix.add(localTradeOrder);
                    title = title + "上限2：";
                    price = Float.valueOf(localTradeOrder.getToYPrice()).floatValue();
                    stringBuilder = AppUtils.newStringBuilder(title);
                    title = AppUtils.appendFormattedDouble(price,this.decimalPlaces,stringBuilder);
                    if(ThemePrefs.getIntValue( "theme", 1) == 1) {
                        StringBuilder borderColorBuilder = AppUtils.newStringBuilder("#FF");
                        StringBuilder borderColor1 = AppUtils.setPaintHexColor(darkThemeLineColors[0], borderColorBuilder, linePaint, "#66");
                        AppUtils.setHexColorPaint(darkThemeLineColors[0], borderColor1, blockPaint);
                    }else{
                        StringBuilder borderColorBuilder = AppUtils.newStringBuilder("#FF");
                        StringBuilder borderColor1 = AppUtils.setPaintHexColor(darkPalette[0], borderColorBuilder, linePaint, "#66");
                        AppUtils.setHexColorPaint(darkPalette[0], borderColor1, blockPaint);
                    }
                    labelWidth = 0.2F * labelHeight + labelPaint.measureText(title);
                    yPos = this.valueToY(price, rangeFrom, rangeTo);
                    if (!((yPos >= this.chartTop) && (yPos <= this.chartTop + this.chartHeight2 * this.scale))) {
                        outOfRange = 1;
                        break;
                    }
                    drawLine(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + this.chartView.getChartWidth(), this.chartTop + (yPos - this.chartTop), linePaint);
                    canvas.drawRect(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + labelWidth, this.chartTop + (yPos - this.chartTop + labelHeight), blockPaint);
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(title, (this.leftOffset + labelWidth) / 2.0F, this.chartTop + (yPos - this.chartTop + textBaseline), labelPaint);
                    break;
                case 2:
                    if ((dlType == 5) || (TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false")) || ((!this.chartView.isZooming2()) && (((setType >> 1 & 0x1) == 0)))){
                        break;
                    }
                    localTradeOrder.setToYPrice(TradeDataManager.currentWarningContract.getPriceFloor());
                    localTradeOrder.setDlType(5);
                    this.envSuffix.add(localTradeOrder);
                    title = title + "下限1：";
                    price = Float.valueOf(localTradeOrder.getToYPrice()).floatValue();
                    stringBuilder = AppUtils.newStringBuilder(title);
                    title = AppUtils.appendFormattedDouble(price,this.decimalPlaces,stringBuilder);
                    if(ThemePrefs.getIntValue( "theme", 1) == 1) {
                        StringBuilder borderColorBuilder = AppUtils.newStringBuilder("#FF");
                        StringBuilder borderColor1 = AppUtils.setPaintHexColor(darkThemeLineColors[0], borderColorBuilder, linePaint, "#66");
                        AppUtils.setHexColorPaint(darkThemeLineColors[0], borderColor1, blockPaint);
                    }else{
                        StringBuilder borderColorBuilder = AppUtils.newStringBuilder("#FF");
                        StringBuilder borderColor1 = AppUtils.setPaintHexColor(darkPalette[0], borderColorBuilder, linePaint, "#66");
                        AppUtils.setHexColorPaint(darkPalette[0], borderColor1, blockPaint);
                    }
                    labelWidth = 0.2F * labelHeight + labelPaint.measureText(title);
                    yPos = this.valueToY(price, rangeFrom, rangeTo);
                    if (!((yPos >= this.chartTop) && (yPos <= this.chartTop + this.chartHeight2 * this.scale))) {
                        outOfRange = 1;
                        break;
                    }
                    drawLine(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + this.chartView.getChartWidth(), this.chartTop + (yPos - this.chartTop), linePaint);
                    canvas.drawRect(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + labelWidth, this.chartTop + (yPos - this.chartTop + labelHeight), blockPaint);
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(title, (this.leftOffset + labelWidth) / 2.0F, this.chartTop + (yPos - this.chartTop + textBaseline), labelPaint);
                    break;
                case 3:
                    if ((dlType == 6) || (TradeDataManager.currentWarningContract.getHasPriceFloor2().equals("false")) || ((!this.chartView.isZooming2()) && (((setType >> 5 & 0x1) == 0)))){
                        break;
                    }
                    localTradeOrder.setToYPrice(TradeDataManager.currentWarningContract.getPriceFloor2());
                    localTradeOrder.setDlType(6);
                    this.envSuffix.add(localTradeOrder);
                    title = title + "下限2：";
                    price = Float.valueOf(localTradeOrder.getToYPrice()).floatValue();
                    stringBuilder = AppUtils.newStringBuilder(title);
                    title = AppUtils.appendFormattedDouble(price,this.decimalPlaces,stringBuilder);
                    if(ThemePrefs.getIntValue( "theme", 1) == 1) {
                        StringBuilder borderColorBuilder = AppUtils.newStringBuilder("#FF");
                        StringBuilder borderColor1 = AppUtils.setPaintHexColor(darkThemeLineColors[0], borderColorBuilder, linePaint, "#66");
                        AppUtils.setHexColorPaint(darkThemeLineColors[0], borderColor1, blockPaint);
                    }else{
                        StringBuilder borderColorBuilder = AppUtils.newStringBuilder("#FF");
                        StringBuilder borderColor1 = AppUtils.setPaintHexColor(darkPalette[0], borderColorBuilder, linePaint, "#66");
                        AppUtils.setHexColorPaint(darkPalette[0], borderColor1, blockPaint);
                    }
                    labelWidth = 0.2F * labelHeight + labelPaint.measureText(title);
                    yPos = this.valueToY(price, rangeFrom, rangeTo);
                    if (!((yPos >= this.chartTop) && (yPos <= this.chartTop + this.chartHeight2 * this.scale))) {
                        outOfRange = 1;
                        break;
                    }
                    drawLine(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + this.chartView.getChartWidth(), this.chartTop + (yPos - this.chartTop), linePaint);
                    canvas.drawRect(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + labelWidth, this.chartTop + (yPos - this.chartTop + labelHeight), blockPaint);
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(title, (this.leftOffset + labelWidth) / 2.0F, this.chartTop + (yPos - this.chartTop + textBaseline), labelPaint);
            }
		}
		// Only in zooming2 is the line under edit drawn. setColor resets alpha, so the alpha must
		// be set after it: 178 (about 70%) on theme 1, 217 (about 85%) otherwise.
		if (this.chartView.isZooming2()) {
			blockPaint.setColor(dashMode);
			if (ThemePrefs.getIntValue( "theme", 1) == 1) {
				blockPaint.setAlpha(178);
			} else {
				blockPaint.setAlpha(217);
			}


			// An existing line is being edited. Setting lastResultCode to 2 below makes this
			// branch run once: later calls see 2 and take the drag branch instead, until the code
			// is set elsewhere.
			if (TradeDataManager.currentKLineData != null && TradeConditionSync.lastResultCode != 2 && TradeConditionSync.lastResultCode != 3) {

				String linePrice = TradeDataManager.currentKLineData.getToYPrice();
				float yPos = this.valueToY(Float.parseFloat(linePrice), rangeFrom, rangeTo);
                // The edit state is copied into currentQuote before the range check, so it is set
                // even when the line cannot be shown.
                TradeDataManager.currentQuote.update("", "", 0.0F, linePrice, TradeDataManager.currentKLineData
						.getDlType());
				TradeDataManager.currentQuote.setFlag(2);

				if (linePrice != null && !"".equals(linePrice)) {
					chartView.setLinePrice(AppUtils.newStringBuilder("").append(
							TradeUtils.roundFloat(Float.parseFloat(linePrice), this.decimalPlaces)).toString());
				}

				TradeConditionSync.lastResultCode = 2;
				if ((yPos >= this.chartTop) && (yPos <= this.chartTop + this.chartHeight2 * this.scale)) {
					circlePaint.setColor(dashRs);
					circlePaint.setAlpha(100);
					float outerRadius = 8.0F * displayMetrics.density;
					canvas.drawCircle(this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), outerRadius, circlePaint);
					circlePaint.setAlpha(255);
					canvas.drawCircle(this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), 4.0F * displayMetrics.density, circlePaint);
					drawLine(0.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), this.chartWidth / 2.0F - outerRadius + this.leftOffset, this.chartTop + (yPos - this.chartTop), strokePaint);
					drawLine(outerRadius + this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), this.chartView.getChartWidth() + this.leftOffset, this.chartTop + (yPos - this.chartTop), strokePaint);
					String prefix = "";
					switch (dlType) {
					case 3:
						prefix = AppUtils.appendResAndSuffix("", "上限1：");
						break;
					case 4:
						prefix = AppUtils.appendResAndSuffix("", "上限2：");
						break;
					case 5:
						prefix = AppUtils.appendResAndSuffix("", "下限1：");
						break;
					case 6:
						prefix = AppUtils.appendResAndSuffix("", "下限2：");
						break;
					}
					StringBuilder prefixBuilder = AppUtils.newStringBuilder(prefix);
					String title = AppUtils.appendFormattedDouble(Float.parseFloat(linePrice),this.decimalPlaces,prefixBuilder);

					float labelWidth = 0.2F * labelHeight + labelPaint.measureText(title);

					canvas.drawRect(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + labelWidth, this.chartTop + (yPos - this.chartTop + labelHeight), blockPaint);
					canvas.drawText(title, (this.leftOffset + labelWidth) / 2.0F, this.chartTop + (yPos - this.chartTop + textBaseline), labelPaint);
				} else {
					// Off-screen line: a 2000 ms message is shown and no line is drawn.
					showMessage(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
				}
			} else if (TradeConditionSync.lastResultCode >= 0 && !this.chartView.disabled) {
				// Default price when none is passed: latest price, then reference price, then the
				// label value at one third of the scale. The chosen value is also pushed back to
				// the view.
				if ((priceText == null) || (priceText.equals(""))) {
                    // A 0..0 range means there is no price scale, so nothing is drawn.
                    if ((rangeFrom == 0.0F) && (rangeTo == 0.0F)) {
                        return;
                    }
                    QuoteBean localQuote = this.quote;
                    if ((localQuote != null) && (localQuote.getLatestPrice() != 0.0F)) {
						priceText = AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(this.quote.getLatestPrice(), this.decimalPlaces))
								.toString();
					} else if ((this.quote != null) && (this.quote.getPreSettle() != 0.0F)) {
						priceText = AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(this.quote.getPreSettle(), this.decimalPlaces)).toString();
					} else {
						// 0.33333334F is one third in float, so the label is read at scale / 3.
						priceText = getValueLabel(this.hasSubChart, this.scale * 0.33333334F, this.gridSpacing2, this.gridOffset, "", "", "");
					}
					chartView.setLinePrice(priceText);
				}
                if ((priceText != null) && (!priceText.equals(""))) {
                    float price = Float.parseFloat(priceText);
                    float currentPrice;
		            if (this.quote != null) {
						if (this.quote.getLatestPrice() != 0.0F) {
							currentPrice = this.quote.getLatestPrice();
						} else {
							currentPrice = this.quote.getPreSettle();
						}
					} else {
						currentPrice = 0.0F;
					}
					int lineType;
					// Picks the type of the line being placed. When an existing line is edited
					// (lastResultCode >= 2), a cap (3 or 4) dragged below the current price
					// becomes a floor, and a floor (5 or 6) dragged to or above it becomes a cap;
					// otherwise it keeps its type. Any other stored type gives 0, which gets no
					// label prefix.
					if ((TradeDataManager.currentKLineData != null) && (TradeConditionSync.lastResultCode >= 2)) {
						int kLineType = TradeDataManager.currentKLineData.getDlType();
						if ((kLineType == 3) || (kLineType == 4)) {
							if (price < currentPrice) {
								if (TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false")) {
									lineType = 5;
								} else {
									lineType = 6;
								}
							} else {
								lineType = TradeDataManager.currentKLineData.getDlType();
							}
						} else if ((kLineType == 5) || (kLineType == 6)) {
							if (price >= currentPrice) {
								if (TradeDataManager.currentWarningContract.getHasPriceCap().equals("false")) {
									lineType = 3;
								} else {
									lineType = 4;
								}
							} else {
								lineType = TradeDataManager.currentKLineData.getDlType();
							}
						} else {
							lineType = 0;
						}
					} else if (price >= currentPrice) {
						if (TradeDataManager.currentWarningContract.getHasPriceCap().equals("false")) {
							lineType = 3;
						} else {
							lineType = 4;
						}
					} else if (TradeDataManager.currentWarningContract.getHasPriceFloor().equals("false")) {
						lineType = 5;
					} else {
						lineType = 6;
					}

					// The price is rounded to decimalPlaces once. The same string is stored and
					// used for y, so the drawn line matches the stored value.
					String str = TradeUtils.formatDouble(price, this.decimalPlaces);
					TradeDataManager.currentQuote.setToYPrice(str);
					TradeDataManager.currentQuote.setDlType(lineType);
					float yPos = this.valueToY(Float.parseFloat(str), rangeFrom, rangeTo);
					if ((yPos >= this.chartTop) && (yPos <= this.chartTop + this.chartHeight2 * this.scale)) {
						// Codes 1 and 3 draw the handle only when showHandle is set, otherwise a
						// plain full-width line. Any other code always draws the handle.
						if ((TradeConditionSync.lastResultCode == 1) || (TradeConditionSync.lastResultCode == 3)) {
							if (showHandle) {
								circlePaint.setColor(dashRs);
								circlePaint.setAlpha(100);
								float outerRadius = 8.0F * displayMetrics.density;
								canvas.drawCircle(this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), outerRadius, circlePaint);
								circlePaint.setAlpha(255);
								canvas.drawCircle(this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), 4.0F * displayMetrics.density, circlePaint);
								// The line is split around the handle: the left part stops
								// outerRadius before the centre and the right part starts
								// outerRadius after it. Example: density 2 gives a 16 px ring, an
								// 8 px dot and a 32 px gap.
								drawLine(0.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), this.chartWidth / 2.0F - outerRadius + this.leftOffset, this.chartTop + (yPos - this.chartTop), strokePaint);
								drawLine(outerRadius + this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), this.chartView.getChartWidth() + this.leftOffset, this.chartTop + (yPos - this.chartTop), strokePaint);
							} else {
								drawLine(0.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), this.chartView.getChartWidth() + this.leftOffset, this.chartTop + (yPos - this.chartTop), strokePaint);
							}
						} else {
							circlePaint.setColor(dashRs);
							circlePaint.setAlpha(100);
							float outerRadius = 8.0F * displayMetrics.density;
							canvas.drawCircle(this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), outerRadius, circlePaint);
							circlePaint.setAlpha(255);
							canvas.drawCircle(this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), 4.0F * displayMetrics.density, circlePaint);
							drawLine(0.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), this.chartWidth / 2.0F - outerRadius + this.leftOffset, this.chartTop + (yPos - this.chartTop), strokePaint);
							drawLine(outerRadius + this.chartWidth / 2.0F + this.leftOffset, this.chartTop + (yPos - this.chartTop), this.chartView.getChartWidth() + this.leftOffset, this.chartTop + (yPos - this.chartTop), strokePaint);
						}
						float labelPrice = Float.parseFloat(str);
						String prefix = "";
						switch (lineType) {
						case 3:
							prefix = AppUtils.appendResAndSuffix("", "上限1：");
							break;
						case 4:
							prefix = AppUtils.appendResAndSuffix("", "上限2：");
							break;
						case 5:
							prefix = AppUtils.appendResAndSuffix("", "下限1：");
							break;
						case 6:
							prefix = AppUtils.appendResAndSuffix("", "下限2：");
							break;
						}
						StringBuilder stringBuilder = AppUtils.newStringBuilder(prefix);
						str = AppUtils.appendFormattedDouble(labelPrice,this.decimalPlaces,stringBuilder);
						float labelWidth = labelHeight * 0.2F + labelPaint.measureText(str);
						canvas.drawRect(this.leftOffset + 0.0F, this.chartTop + (yPos - this.chartTop), this.leftOffset + labelWidth, this.chartTop + (yPos - this.chartTop + labelHeight), blockPaint);
						canvas.drawText(str, (this.leftOffset + labelWidth) / 2.0F, this.chartTop + (yPos - this.chartTop + textBaseline), labelPaint);
					}
				}
			}
		}

		// Every pooled paint obtained above is returned here exactly once. textPaint was already
		// returned after its setup.
		linePaint.recycle();
		bgPaint.recycle();
		blockPaint.recycle();
		barPaint.recycle();
		strokePaint.recycle();
		circlePaint.recycle();
		labelPaint.recycle();
		accentStrokePaint.recycle();
		accentPaint.recycle();
		// The off-screen warning goes out at most once per contract per day, as long as the stored
		// date equals today. The key is "<contractId>_warning" and the value is today's date as
		// yyyyMMdd in GMT+8. This method only reads the key; it does not write it, so it sends
		// again on each call until the date is stored.
		if ((outOfRange != 0) && (this.chartView.isAutoLoad()) && (ServerIpSelector.connectPrefs != null) && (this.quote != null)) {
			String warningKey = this.quote.getContractId() + "_warning";
			String today = DateUtil.formatNowGmt8("yyyyMMdd");
			// The default "" never equals a date, so a contract with no stored value always
			// qualifies.
			if (!ServerIpSelector.connectPrefs.getString(warningKey, "").equals(today)) {
				Message msg = new Message();
				Bundle localBundle = new Bundle();
				localBundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineWarning));
				localBundle.putString("key", warningKey);
				msg.setData(localBundle);
				// what 34 carries the warning text under "msg" and the preference key under "key".
				// Nothing is sent when there is no handler.
				msg.what = 34;
				if (this.handler != null) {
					this.handler.sendMessage(msg);
				}
			}
		}
	}

	public static int pendingLineColor;

	public static PathEffect dotEffect;

	/**
	 * 绘制水平条件线
	 */
	public void drawConditionLines(int gazeStatus2, String nowPrice1, String market, float maxCjm, float minCjm,
								   boolean needDraw, String lowerIndexName, String upperIndexName, String indexName) {
		// Draws nothing unless TraderManager.isReconnecting is set, positionCopyList is non-null
		// and market is non-null. In that case every pooled paint obtained below is recycled
		// before the method ends.
		if (TraderManager.isReconnecting && TradeDataManager.positionCopyList != null && market != null) {
			// Label box height scales with screen density: 30 px at density 1.5 and 60 px at
			// density 3. In compact mode it is divided by the view's scaleFactor.
			float baseHeight = displayMetrics.density / 1.5F * 30.0F;
			float ellipseHeight = compactMode ? baseHeight / chartView.scaleFactor : baseHeight;

			PooledPaint paint1 = PooledPaint.obtain();
			paint1.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint1.setStyle(Paint.Style.STROKE);
			paint1.setColor(dashColor);
			paint1.setPathEffect(dashDotEffect);
			if (0.0F != strokeWidth)
				paint1.setStrokeWidth(strokeWidth);

			PooledPaint paint2 = PooledPaint.obtain();
			paint2.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint2.setFilterBitmap(true);
			paint2.setDither(true);
			PooledPaint paint6 = PooledPaint.obtain();
			paint6.setColor(fillColor2);
			paint6.setStyle(Paint.Style.FILL);
			paint6.setAlpha(77);
			PooledPaint paint3 = PooledPaint.obtain();
			paint3.setStyle(Paint.Style.FILL);
			paint3.setAlpha(77);
			PooledPaint textPaint = PooledPaint.obtain();
			textPaint.setColor(textColor);
			textPaint.setTextSize(textSize2);
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			float bottom = fontMetrics.bottom;
			// 文字在标签框内垂直居中的基线偏移
			float textBaseline = ellipseHeight - (ellipseHeight - (bottom - fontMetrics.top)) / 2.0F - bottom;
			textPaint.setAntiAlias(true);
			PooledPaint barPaint = PooledPaint.obtain();
			barPaint.setAntiAlias(true);
			barPaint.setColor(barColor);

			String tip1;
			// Unit suffix for volumes: the view's unit label in stock trading, "stocks" for quotes
			// on a stock exchange, and "hand" otherwise.
			if (TradeUtils.isSpecialMarket()) {
				tip1 = this.chartView.getUnitLabel();
			} else {
				QuoteBean quote = this.quote;
				if (quote != null && TradeUtils.supportsMarketPrice(quote.getMarketId())) {
					tip1 = AppInitializer.getContext().getString(R.string.stocks);
				} else {
					tip1 = AppInitializer.getContext().getString(R.string.hand);
				}
			}

			int marketId = this.chartView.getMarketId();
			int nameId = this.chartView.getNameId();
			Integer[] ids;
			String market1;
			// For contract types -2 and -3, positions are looked up under the key built from the
			// underlying ids, but only when the first id is at least 0 and the second is positive.
			// Short-circuiting means findMarketAndNameId is called only for those two types.
			if ((TradeUtils.getContractTypeCode(marketId, nameId) == -2
					|| TradeUtils.getContractTypeCode(marketId, nameId) == -3)
					&& (ids = TradeUtils.findMarketAndNameId(marketId, nameId))[0].intValue() >= 0
					&& ids[1].intValue() > 0) {
				market1 = TradeUtils.getOptionDisplayCode(ids[0].intValue(), ids[1].intValue());
			} else {
				market1 = market;
			}

			ArrayList<OrderInfoBean> positions = TradeDataManager.stopLossByContractMap.get(market1);
			// Position lines are skipped in compact mode, in review mode, or when there are no
			// positions under the resolved key. Orders with status flag 1 or order status "3" are
			// skipped.
			if (!this.compactMode && !this.chartView.isReviewMode() && positions != null) {
				for (OrderInfoBean order : positions) {
					if (order.getSeq() != 1 && !"3".equals(order.getName())) {
						float price1 = order.getFee();
						int priceNum1 = order.getLevel();
						// Prices are passed through the scale conversion only when scaling is on
						// and the factor is not 1. Lines and labels then sit at the scaled value.
						if (TradeUtils.isSpecialMarket()) {
							float priceScale = KLineView.priceScale;
							if (1.0F != priceScale) {
								price1 = Float.parseFloat(TradeUtils.adjustPriceByTick(false, price1, priceScale));
							}
						}
						String stopLossTips = TradeUtils.formatNumber(price1, decimalPlaces);
						float measureText = textPaint.measureText(AppUtils.newStringBuilderPair(stopLossTips, " ")
								.append(AppInitializer.getContext().getString(R.string.stop_loss)).append(priceNum1)
								.append(tip1).toString());
						boolean keepValue = "3".equals(order.getName());
						boolean fromPc = order.isEnabled();
						// While a condition is being edited the PC icon is never shown, which also
						// changes the padding and text position below.
						if (this.chartView.isConditionEditing()) {
							fromPc = false;
						}
						// The padding leaves room for the icons in front of the text. It is 0.2
						// box heights with no icon, 1.2 with one icon and 2.2 with both. With a
						// box height of 30 that is 6, 36 or 66 px.
						float padding;
						if (keepValue && fromPc) {
							padding = 2.2F * ellipseHeight;
						} else if (!keepValue && !fromPc) {
							padding = ellipseHeight * 0.2F;
						} else {
							padding = 1.2F * ellipseHeight;
						}
						float labelWidth = padding + measureText;
						// Theme 1, the default, takes colours from darkThemeLineColors and any
						// other theme from darkPalette. The stored colour key is 1-based, so it
						// must lie between 1 and the array length. Key 1 maps to index 0.
						if (ThemePrefs.getInt("theme", 1) == 1) {
							int colorKey = ThemePrefs.getInt("drawLineSettingColorLine6Key", 1);
							StringBuilder lineColor = AppUtils.newStringBuilder("#FF");
							int colorIndex = colorKey - 1;
							StringBuilder fillColor = AppUtils.applyLineColor(darkThemeLineColors[colorIndex], lineColor,
									paint1, "#66");
							AppUtils.applyFillColor(darkThemeLineColors[colorIndex], fillColor, paint3);
						} else {
							int colorKey = ThemePrefs.getInt("drawLineSettingColorLine6KeyLight", 1);
							StringBuilder lineColor = AppUtils.newStringBuilder("#FF");
							int colorIndex = colorKey - 1;
							StringBuilder fillColor = AppUtils.applyLineColor(darkPalette[colorIndex], lineColor, paint1,
									"#66");
							AppUtils.applyFillColor(darkPalette[colorIndex], fillColor, paint3);
						}
						float lineY = this.priceToY(price1, maxCjm, minCjm);
						// A line is drawn only when its y lies in the visible band from chartTop
						// to chartTop + chartHeight2 * scale.
						if (lineY >= this.chartTop && lineY <= this.chartHeight2 * this.scale + this.chartTop) {
							float startX = this.toChartX(0.0F);
							float canvasY = this.toCanvasY(lineY - this.chartTop);
							float endX = this.toChartX(this.chartView.getDrawWidth());
							AppUtils.drawHorizontalLine(lineY, this.chartTop, this, startX, canvasY, endX, paint1);
							if (!this.compactMode) {
								this.canvas.drawRect(this.toChartX(0.0F), this.toCanvasY(lineY - this.chartTop),
										this.toChartX(labelWidth),
										AppUtils.offsetCanvasY(lineY, this.chartTop, ellipseHeight, this), paint3);
								if (!keepValue && !fromPc) {
									textPaint.setTextAlign(Paint.Align.CENTER);
									Canvas target = this.canvas;
									String label = AppUtils.newStringBuilderPair(stopLossTips, " ")
											.append(AppInitializer.getContext().getString(R.string.stop_loss))
											.append(priceNum1).append(tip1).toString();
									float textX = this.toChartX(labelWidth) / 2.0F;
									AppUtils.drawRowText(lineY, this.chartTop, textBaseline, this, target, label, textX,
											textPaint);
								} else {
									if (keepValue) {
										if (bitmapB == null) {
											bitmapB = BitmapFactory.decodeResource(context.getResources(),
													R.drawable.ic_keep_value_img);
										}
										// The keep-value icon fills the first box-height square,
										// inset by one eighth on each side.
										Rect rect = new Rect(0, 0, bitmapB.getWidth(), bitmapB.getHeight());
										float iconStart = ellipseHeight / 8.0F;
										float iconEnd = 7.0F * ellipseHeight / 8.0F;
										RectF dst = new RectF(iconStart, lineY + iconStart, iconEnd, lineY + iconEnd);
										this.canvas.drawBitmap(bitmapB, rect, dst, paint2);
									}
									if (fromPc) {
										if (bitmapA == null) {
											bitmapA = BitmapFactory.decodeResource(context.getResources(),
													R.drawable.ic_condi_pc);
										}
										// Next to the keep-value icon, the PC icon moves into the
										// second square, from 6/5 to 9/5 box heights. Alone, it
										// sits from 1/5 to 4/5. The text then starts at 2 or 1 box
										// heights.
										if (keepValue) {
											Rect rect = new Rect(0, 0, bitmapA.getWidth(), bitmapA.getHeight());
											RectF dst = new RectF(6.0F * ellipseHeight / 5.0F, ellipseHeight / 4.0F + lineY,
													9.0F * ellipseHeight / 5.0F,
													AppUtils.scaledOffset(ellipseHeight, 3.0F, 4.0F, lineY));
											this.canvas.drawBitmap(bitmapA, rect, dst, paint2);
										} else {
											Rect rect = new Rect(0, 0, bitmapA.getWidth(), bitmapA.getHeight());
											RectF dst = new RectF(ellipseHeight / 5.0F, ellipseHeight / 4.0F + lineY,
													ellipseHeight * 4.0F / 5.0F,
													AppUtils.scaledOffset(ellipseHeight, 3.0F, 4.0F, lineY));
											this.canvas.drawBitmap(bitmapA, rect, dst, paint2);
										}
									}
									textPaint.setTextAlign(Paint.Align.LEFT);
									if (keepValue && fromPc) {
										Canvas target = this.canvas;
										String label = AppUtils.newStringBuilderPair(stopLossTips, " ")
												.append(AppInitializer.getContext().getString(R.string.stop_loss))
												.append(priceNum1).append(tip1).toString();
										float textX = this.toChartX(ellipseHeight * 2.0F);
										AppUtils.drawRowText(lineY, this.chartTop, textBaseline, this, target, label,
												textX, textPaint);
									} else {
										Canvas target = this.canvas;
										String label = AppUtils.newStringBuilderPair(stopLossTips, " ")
												.append(AppInitializer.getContext().getString(R.string.stop_loss))
												.append(priceNum1).append(tip1).toString();
										float textX = this.toChartX(ellipseHeight);
										AppUtils.drawRowText(lineY, this.chartTop, textBaseline, this, target, label,
												textX, textPaint);
									}
								}
							}
						}
					}
				}
			}

			// Fixed label width for the non-editing stored-condition label: 85 px at density 1.5,
			// 170 px at density 3.
			float ellipseWidth = displayMetrics.density / 1.5F * 85.0F;
			PooledPaint paint7 = PooledPaint.obtain();
			paint7.setColor(gridColor);
			paint7.setPathEffect(dashDotEffect);
			paint7.setAntiAlias(true);
			paint7.setStyle(Paint.Style.STROKE);
			if (0.0F != strokeWidth) {
				paint7.setStrokeWidth(strokeWidth * 3.0F);
			} else {
				paint7.setStrokeWidth(3.5F);
			}

			PooledPaint paint8 = PooledPaint.obtain();
			paint8.setColor(bandStyle);
			paint8.setAntiAlias(true);
			if (0.0F != strokeWidth) {
				paint8.setStrokeWidth(strokeWidth);
			}

			paint1.setColor(bandStyle);
			// textPaint is used only for the position labels above and must not be touched after
			// this recycle. The condition labels use labelPaint.
			textPaint.recycle();
			PooledPaint labelPaint = PooledPaint.obtain();
			labelPaint.setColor(textColor);
			labelPaint.setTextAlign(Paint.Align.CENTER);
			labelPaint.setTextSize(textSize2);
			PooledPaint paint9 = PooledPaint.obtain();
			paint9.setColor(pendingLineColor);
			paint9.setAntiAlias(true);
			paint9.setStyle(Paint.Style.STROKE);
			if (0.0F != strokeWidth) {
				paint9.setStrokeWidth(strokeWidth);
			}
			paint9.setPathEffect(dotEffect);
			PooledPaint paint10 = PooledPaint.obtain();
			paint10.setColor(pendingLineColor);
			paint10.setAntiAlias(true);
			paint10.setStyle(Paint.Style.STROKE);
			if (0.0F != strokeWidth) {
				paint10.setStrokeWidth(strokeWidth);
			}
			PooledPaint paint5 = PooledPaint.obtain();
			paint5.setColor(pendingLineColor);
			paint5.setAntiAlias(true);
			Paint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
			float labelBottom = labelMetrics.bottom;
			float labelBaseline = ellipseHeight - (ellipseHeight - (labelBottom - labelMetrics.top)) / 2.0F - labelBottom;
			labelPaint.setAntiAlias(true);

			// 正在修改的条件单不在列表中重复绘制
			ArrayList editingIds = new ArrayList<>();
			if (this.chartView.isConditionEditing()) {
				ArrayList<ConditionListResTBean> editing = TradeDataManager.conditionListP;
				if (editing != null && editing.size() > 0) {
					editingIds.add(TradeDataManager.conditionListP.get(0).getConditionId());
				}
			}
			// Cleared and refilled on every draw. A condition is added before its visibility
			// check, so out-of-range conditions are listed too. In compact mode the list stays
			// empty.
			this.conditionList2.clear();
			int outOfRange;
			if (!this.compactMode) {
				outOfRange = 0;
				for (ConditionListResTBean bean : TradeDataManager.conditionList) {
					// Only conditions whose order status is not "3" and whose condition state is
					// "2" are drawn. The trigger price must parse as a float.
					if (!editingIds.contains(bean.getConditionId())
							&& (!"3".equals(bean.getCondiOrderSte()) && "2".equals(bean.getConditionState()))) {
						float triggerPrice = Float.valueOf(bean.getTriggerPrice());
						if (TradeUtils.isSpecialMarket()) {
							float priceScale = KLineView.priceScale;
							if (1.0F != priceScale) {
								triggerPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(false, triggerPrice, priceScale));
							}
						}
						this.conditionList2.add(bean);
						String priceText = TradeUtils.formatNumber(triggerPrice, decimalPlaces);
						String label;
						// Strategy types 5 and 8 get the stop-loss label and the line-6 colour key.
						// Every other type gets the stop-gain label and the line-5 key.
						if (5 != bean.getStrategyType() && 8 != bean.getStrategyType()) {
							label = AppUtils.buildConditionLabel(R.string.stop_gain,
									AppUtils.newStringBuilderPair(priceText, " "), bean, tip1);
							if (ThemePrefs.getInt("theme", 1) == 1) {
								int colorKey = ThemePrefs.getInt("drawLineSettingColorLine5Key", 1);
								StringBuilder lineColor = AppUtils.newStringBuilder("#FF");
								int colorIndex = colorKey - 1;
								StringBuilder fillColor = AppUtils.applyLineColor(darkThemeLineColors[colorIndex],
										lineColor, paint1, "#66");
								AppUtils.applyFillColor(darkThemeLineColors[colorIndex], fillColor, paint3);
							} else {
								int colorKey = ThemePrefs.getInt("drawLineSettingColorLine5KeyLight", 1);
								StringBuilder lineColor = AppUtils.newStringBuilder("#FF");
								int colorIndex = colorKey - 1;
								StringBuilder fillColor = AppUtils.applyLineColor(darkPalette[colorIndex], lineColor,
										paint1, "#66");
								AppUtils.applyFillColor(darkPalette[colorIndex], fillColor, paint3);
							}
						} else {
							label = AppUtils.buildConditionLabel(R.string.stop_loss,
									AppUtils.newStringBuilderPair(priceText, " "), bean, tip1);
							if (ThemePrefs.getInt("theme", 1) == 1) {
								int colorKey = ThemePrefs.getInt("drawLineSettingColorLine6Key", 1);
								StringBuilder lineColor = AppUtils.newStringBuilder("#FF");
								int colorIndex = colorKey - 1;
								StringBuilder fillColor = AppUtils.applyLineColor(darkThemeLineColors[colorIndex],
										lineColor, paint1, "#66");
								AppUtils.applyFillColor(darkThemeLineColors[colorIndex], fillColor, paint3);
							} else {
								int colorKey = ThemePrefs.getInt("drawLineSettingColorLine6KeyLight", 1);
								StringBuilder lineColor = AppUtils.newStringBuilder("#FF");
								int colorIndex = colorKey - 1;
								StringBuilder fillColor = AppUtils.applyLineColor(darkPalette[colorIndex], lineColor,
										paint1, "#66");
								AppUtils.applyFillColor(darkPalette[colorIndex], fillColor, paint3);
							}
						}
						float measureText = labelPaint.measureText(label);
						boolean keepValue = "3".equals(bean.getCondiOrderSte());
						boolean fromPc = bean.isRejected();
						if (this.chartView.isConditionEditing()) {
							fromPc = false;
						}
						float padding;
						if (keepValue && fromPc) {
							padding = 2.2F * ellipseHeight;
						} else if (!keepValue && !fromPc) {
							padding = ellipseHeight * 0.2F;
						} else {
							padding = 1.2F * ellipseHeight;
						}
						float labelWidth = padding + measureText;
						float lineY = this.priceToY(triggerPrice, maxCjm, minCjm);
						if (lineY >= this.chartTop && lineY <= this.chartHeight2 * this.scale + this.chartTop) {
							float startX = this.toChartX(0.0F);
							float canvasY = this.toCanvasY(lineY - this.chartTop);
							float endX = this.toChartX(this.chartView.getDrawWidth());
							AppUtils.drawHorizontalLine(lineY, this.chartTop, this, startX, canvasY, endX, paint1);
							if (!this.compactMode) {
								this.canvas.drawRect(this.toChartX(0.0F), this.toCanvasY(lineY - this.chartTop),
										this.toChartX(labelWidth),
										AppUtils.offsetCanvasY(lineY, this.chartTop, ellipseHeight, this), paint3);
								if (!keepValue && !fromPc) {
									labelPaint.setTextAlign(Paint.Align.CENTER);
									Canvas target = this.canvas;
									float textX = this.toChartX(labelWidth) / 2.0F;
									AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target, label, textX,
											labelPaint);
									continue;
								}
								if (keepValue) {
									if (bitmapB == null) {
										bitmapB = BitmapFactory.decodeResource(context.getResources(),
												R.drawable.ic_keep_value_img);
									}
									Rect rect = new Rect(0, 0, bitmapB.getWidth(), bitmapB.getHeight());
									float iconStart = ellipseHeight / 8.0F;
									float iconEnd = 7.0F * ellipseHeight / 8.0F;
									RectF dst = new RectF(iconStart, lineY + iconStart, iconEnd, lineY + iconEnd);
									this.canvas.drawBitmap(bitmapB, rect, dst, paint2);
								}
								if (fromPc) {
									if (bitmapA == null) {
										bitmapA = BitmapFactory.decodeResource(context.getResources(),
												R.drawable.ic_condi_pc);
									}
									if (keepValue) {
										Rect rect = new Rect(0, 0, bitmapA.getWidth(), bitmapA.getHeight());
										RectF dst = new RectF(6.0F * ellipseHeight / 5.0F, ellipseHeight / 4.0F + lineY,
												9.0F * ellipseHeight / 5.0F,
												AppUtils.scaledOffset(ellipseHeight, 3.0F, 4.0F, lineY));
										this.canvas.drawBitmap(bitmapA, rect, dst, paint2);
									} else {
										Rect rect = new Rect(0, 0, bitmapA.getWidth(), bitmapA.getHeight());
										RectF dst = new RectF(ellipseHeight / 5.0F, ellipseHeight / 4.0F + lineY,
												ellipseHeight * 4.0F / 5.0F,
												AppUtils.scaledOffset(ellipseHeight, 3.0F, 4.0F, lineY));
										this.canvas.drawBitmap(bitmapA, rect, dst, paint2);
									}
								}
								labelPaint.setTextAlign(Paint.Align.LEFT);
								if (keepValue && fromPc) {
									Canvas target = this.canvas;
									float textX = this.toChartX(ellipseHeight * 2.0F);
									AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target, label, textX,
											labelPaint);
									continue;
								}
								Canvas target = this.canvas;
								float textX = this.toChartX(ellipseHeight);
								AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target, label, textX,
										labelPaint);
							}
							continue;
						}
						// Reached only when a listed condition's line falls outside the visible
						// band, because drawn lines continue before this point. A single such line
						// is enough to raise the tip below.
						outOfRange = 1;
					}
				}
				// Sorted with SortComparator mode 2 after all visible-state conditions are
				// collected.
				if (this.conditionList2.size() > 0) {
					Collections.sort(this.conditionList2, new SortComparator(new ConditionListResTBean(), 2));
				}
			} else {
				outOfRange = 0;
			}

			// 有条件线超出可视范围时，每天提示一次
			if (outOfRange != 0 && this.chartView.isDrawLineMode() && ServerIpSelector.connectPrefs != null) {
				QuoteBean quote = this.quote;
				if (quote != null) {
					String contractCode = quote.getKey();
					String today = DateUtil.formatNowGmt8("yyyyMMdd");
					if (!ServerIpSelector.connectPrefs.getString(contractCode, "").equals(today)) {
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("msg",
								AppInitializer.getContext().getString(R.string.screenOut_drawLineConition2));
						message.setData(bundle);
						message.what = 34;
						Handler handler = this.handler;
						if (handler != null) {
							handler.sendMessage(message);
						}
					}
				}
			}

			// setColor also resets alpha, so the alpha for the editing fill must be set after the
			// colour. useThinLines selects 178 rather than 204.
			if (this.chartView.isConditionEditing()) {
				paint3.setColor(gridColor);
				if (this.useThinLines) {
					paint3.setAlpha(178);
				} else {
					paint3.setAlpha(204);
				}
				ArrayList<ConditionListResTBean> editing = TradeDataManager.conditionListP;
				int resultCode;
				// The stored condition is drawn only while the modifying list is non-empty and the
				// last result code is neither 2 nor 3. Otherwise the line follows the price passed
				// in as nowPrice1.
				if (editing != null && editing.size() > 0 && (resultCode = TradeConditionSync.lastResultCode) != 2
						&& resultCode != 3) {
					ConditionListResTBean bean = TradeDataManager.conditionListP.get(0);
					String triggerPrice = bean.getTriggerPrice();
					if (TradeUtils.isSpecialMarket() && 1.0F != KLineView.priceScale && triggerPrice != null
							&& !"".equals(triggerPrice)) {
						triggerPrice = TradeUtils.adjustPriceByTick(false, Float.parseFloat(triggerPrice), KLineView.priceScale);
					}
					float lineY = this.priceToY(Float.parseFloat(triggerPrice), maxCjm, minCjm);
					if (this.chartView.isConditionEditing()) {
						TradeDataManager.currentQuote.update(bean.getBidAsk(), bean.getOpenClose(),
								Float.valueOf(bean.getVolume()).floatValue(), triggerPrice, gazeStatus2);
						TradeDataManager.currentQuote.setFlag(2);
						if (TradeUtils.isSpecialMarket()) {
							TradeDataManager.currentQuote.setRemark(bean.getReqIdentify());
						}
						if (triggerPrice != null && !"".equals(triggerPrice)) {
							this.chartView.setEditPrice(AppUtils.newStringBuilder("")
									.append(TradeUtils.formatNumber(Float.parseFloat(triggerPrice), decimalPlaces))
									.toString());
						}
						TradeDataManager.selectedCondition = bean;
						// Setting the result code to 2 here makes the guard above fail on the next
						// draw, so the edited condition is loaded into currentQuote and the edit
						// price only once. Later draws take the live-price branch below and follow
						// nowPrice1 instead of the stored trigger price.
						TradeConditionSync.lastResultCode = 2;
						// A pause flag of 0 draws the drag handle. Any other value first shows the
						// pause tip for 2000 ms and then draws the same handle. In either case the
						// out-of-range tip replaces the handle when the line is off the band.
						if (bean.getPauseSignal() == 0) {
							if (lineY >= this.chartTop && lineY <= this.chartHeight2 * this.scale + this.chartTop) {
								paint8.setAlpha(100);
								float density = this.displayMetrics.density;
								// Handle geometry: a translucent circle of 8 dp radius and an
								// opaque circle of 4 dp at the horizontal centre. The line is
								// split so it stops one outer radius on each side. At density 3
								// the radii are 24 and 12 px.
								float radius = density * 8.0F;
								this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
										this.toCanvasY(lineY - this.chartTop), radius, paint8);
								// paint8 keeps alpha 100 from the outer circle until it is reset
								// here, so the inner circle must be drawn after this call.
								paint8.setAlpha(255);
								this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
										this.toCanvasY(lineY - this.chartTop), 4.0F * density, paint8);
								float leftStartX = this.toChartX(0.0F);
								float leftY = this.toCanvasY(lineY - this.chartTop);
								float leftEndX = this.toChartX(this.chartWidth / 2.0F - radius);
								AppUtils.drawHorizontalLine(lineY, this.chartTop, this, leftStartX, leftY, leftEndX,
										paint7);
								float rightStartX = this.toChartX(this.chartWidth / 2.0F + radius);
								float rightY = this.toCanvasY(lineY - this.chartTop);
								float rightEndX = this.toChartX(this.chartView.getDrawWidth());
								AppUtils.drawHorizontalLine(lineY, this.chartTop, this, rightStartX, rightY, rightEndX,
										paint7);
							} else {
								this.showDrawLineTip();
							}
						} else {
							AppUtils.showToast(AppInitializer.getContext().getString(R.string.pause_status), 2000);
							if (lineY >= this.chartTop && lineY <= this.chartHeight2 * this.scale + this.chartTop) {
								paint8.setAlpha(100);
								float density = this.displayMetrics.density;
								float radius = density * 8.0F;
								this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
										this.toCanvasY(lineY - this.chartTop), radius, paint8);
								paint8.setAlpha(255);
								this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
										this.toCanvasY(lineY - this.chartTop), 4.0F * density, paint8);
								float leftStartX = this.toChartX(0.0F);
								float leftY = this.toCanvasY(lineY - this.chartTop);
								float leftEndX = this.toChartX(this.chartWidth / 2.0F - radius);
								AppUtils.drawHorizontalLine(lineY, this.chartTop, this, leftStartX, leftY, leftEndX,
										paint7);
								float rightStartX = this.toChartX(this.chartWidth / 2.0F + radius);
								float rightY = this.toCanvasY(lineY - this.chartTop);
								float rightEndX = this.toChartX(this.chartView.getDrawWidth());
								AppUtils.drawHorizontalLine(lineY, this.chartTop, this, rightStartX, rightY, rightEndX,
										paint7);
							} else {
								this.showDrawLineTip();
							}
						}
					} else {
						this.chartView.setEditPrice((String) null);
						if (lineY >= this.chartTop && lineY <= this.chartHeight2 * this.scale + this.chartTop
								&& bean.getPauseSignal() == 0) {
							float startX = this.toChartX(0.0F);
							float canvasY = this.toCanvasY(lineY - this.chartTop);
							float endX = this.toChartX(this.chartView.getDrawWidth());
							AppUtils.drawHorizontalLine(lineY, this.chartTop, this, startX, canvasY, endX, paint1);
						}
					}

					if (!this.compactMode) {
						if (lineY >= this.chartTop && lineY <= this.chartHeight2 * this.scale + this.chartTop) {
							if (this.chartView.isConditionEditing()) {
								String priceText = AppUtils.newStringBuilder("")
										.append(TradeUtils.formatNumber(Float.parseFloat(triggerPrice), decimalPlaces))
										.toString();
								// While editing, types 5 and 8 get the stop-loss label and types 6
								// and 9 the stop-gain label. Other order types get a line but no
								// label.
								if (bean.getStrategyType() != 5 && bean.getStrategyType() != 8) {
									if (bean.getStrategyType() == 6 || bean.getStrategyType() == 9) { //停盈
										String label = AppUtils.buildConditionLabel(R.string.stop_gain,
												AppUtils.newStringBuilderTriple("", priceText, " "), bean, tip1);
										float labelWidth = 0.2F * ellipseHeight + labelPaint.measureText(label);
										this.canvas.drawRect(this.toChartX(0.0F), this.toCanvasY(lineY - this.chartTop),
												this.toChartX(labelWidth),
												AppUtils.offsetCanvasY(lineY, this.chartTop, ellipseHeight, this), paint3);
										Canvas target = this.canvas;
										float textX = this.toChartX(labelWidth) / 2.0F;
										AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target, label,
												textX, labelPaint);
									}
								} else { //停損
									String label = AppUtils.buildConditionLabel(R.string.stop_loss,
											AppUtils.newStringBuilderTriple("", priceText, " "), bean, tip1);
									float labelWidth = 0.2F * ellipseHeight + labelPaint.measureText(label);
									this.canvas.drawRect(this.toChartX(0.0F), this.toCanvasY(lineY - this.chartTop),
											this.toChartX(labelWidth),
											AppUtils.offsetCanvasY(lineY, this.chartTop, ellipseHeight, this), paint3);
									Canvas target = this.canvas;
									float textX = this.toChartX(labelWidth) / 2.0F;
									AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target, label, textX,
											labelPaint);
								}
							} else if (bean.getPauseSignal() == 0) {
								if (bean.getStrategyType() != 5 && bean.getStrategyType() != 8) {
									if (bean.getStrategyType() == 6 || bean.getStrategyType() == 9) { //停盈
										this.canvas.drawRect(this.toChartX(0.0F), this.toCanvasY(lineY - this.chartTop),
												this.toChartX(ellipseWidth),
												AppUtils.offsetCanvasY(lineY, this.chartTop, ellipseHeight, this), paint3);
										Canvas target = this.canvas;
										String label = AppUtils.buildConditionLabel(R.string.stop_gain,
												new StringBuilder(), bean, tip1);
										float textX = this.toChartX(ellipseWidth) / 2.0F;
										AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target, label,
												textX, labelPaint);
									}
								} else { //停損
									this.canvas.drawRect(this.toChartX(0.0F), this.toCanvasY(lineY - this.chartTop),
											this.toChartX(ellipseWidth),
											AppUtils.offsetCanvasY(lineY, this.chartTop, ellipseHeight, this), paint3);
									Canvas target = this.canvas;
									String label = AppUtils.buildConditionLabel(R.string.stop_loss, new StringBuilder(),
											bean, tip1);
									float textX = this.toChartX(ellipseWidth) / 2.0F;
									AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target, label, textX,
											labelPaint);
								}
							}
						}
					}
				} else {
					ConditionListResTBean bean;
					// With no condition under modification, a blank bean with pause flag 0 stands
					// in, so the pause checks below take the unpaused path.
					if (TradeDataManager.conditionListP.size() > 0) {
						bean = TradeDataManager.conditionListP.get(0);
					} else {
						bean = new ConditionListResTBean();
						bean.setPauseFlag(0);
					}

					if (TradeConditionSync.lastResultCode >= 0 && nowPrice1 != null && !nowPrice1.equals("")) {
						// The live price is formatted to decimalPlaces and parsed back, so the
						// line sits at the rounded value shown in the label.
						String priceText = TradeUtils.formatNumber(Float.parseFloat(nowPrice1), decimalPlaces);
						TradeDataManager.currentQuote.setToYPrice(priceText);
						TradeDataManager.currentQuote.setDlType(gazeStatus2);
						float lineY = this.priceToY(Float.parseFloat(priceText), maxCjm, minCjm);
						String valueLabel = this.getValueLabel(this.hasSubChart, this.getBottomHeight(), maxCjm, minCjm,
								lowerIndexName, upperIndexName, indexName);
						// A price below the visible band is still drawn when it equals the value
						// label, which must also parse as a float.
						if (lineY >= this.chartTop && (lineY <= this.chartHeight2 * this.scale + this.chartTop
								|| Float.parseFloat(valueLabel) == Float.parseFloat(priceText))) {
							if (bean.getPauseSignal() == 0) {
								int code = TradeConditionSync.lastResultCode;
								// Result codes 1 and 3 draw the handle only when needDraw is set
								// outside compact mode. Otherwise they draw a plain full-width
								// line: dashed for unpaused conditions, dotted in the pending
								// colour for paused ones.
								if (code != 1 && code != 3) {
									paint8.setAlpha(100);
									float density = this.displayMetrics.density;
									float radius = density * 8.0F;
									this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
											this.toCanvasY(lineY - this.chartTop), radius, paint8);
									paint8.setAlpha(255);
									this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
											this.toCanvasY(lineY - this.chartTop), density * 4.0F, paint8);
									float leftStartX = this.toChartX(0.0F);
									float leftY = this.toCanvasY(lineY - this.chartTop);
									float leftEndX = this.toChartX(this.chartWidth / 2.0F - radius);
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, leftStartX, leftY, leftEndX,
											paint7);
									float rightStartX = this.toChartX(this.chartWidth / 2.0F + radius);
									float rightY = this.toCanvasY(lineY - this.chartTop);
									float rightEndX = this.toChartX(this.chartView.getDrawWidth());
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, rightStartX, rightY,
											rightEndX, paint7);
								} else if (needDraw && !this.compactMode) {
									paint8.setAlpha(100);
									float density = this.displayMetrics.density;
									float radius = density * 8.0F;
									this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
											this.toCanvasY(lineY - this.chartTop), radius, paint8);
									paint8.setAlpha(255);
									this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
											this.toCanvasY(lineY - this.chartTop), density * 4.0F, paint8);
									float leftStartX = this.toChartX(0.0F);
									float leftY = this.toCanvasY(lineY - this.chartTop);
									float leftEndX = this.toChartX(this.chartWidth / 2.0F - radius);
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, leftStartX, leftY, leftEndX,
											paint7);
									float rightStartX = this.toChartX(this.chartWidth / 2.0F + radius);
									float rightY = this.toCanvasY(lineY - this.chartTop);
									float rightEndX = this.toChartX(this.chartView.getDrawWidth());
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, rightStartX, rightY,
											rightEndX, paint7);
								} else {
									float startX = this.toChartX(0.0F);
									float canvasY = this.toCanvasY(lineY - this.chartTop);
									float endX = this.toChartX(this.chartView.getDrawWidth());
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, startX, canvasY, endX,
											paint7);
								}
							} else {
								int code = TradeConditionSync.lastResultCode;
								if (code != 1 && code != 3) {
									paint8.setAlpha(100);
									float density = this.displayMetrics.density;
									float radius = density * 8.0F;
									this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
											this.toCanvasY(lineY - this.chartTop), radius, paint8);
									paint8.setAlpha(255);
									this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
											this.toCanvasY(lineY - this.chartTop), density * 4.0F, paint8);
									float leftStartX = this.toChartX(0.0F);
									float leftY = this.toCanvasY(lineY - this.chartTop);
									float leftEndX = this.toChartX(this.chartWidth / 2.0F - radius);
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, leftStartX, leftY, leftEndX,
											paint7);
									float rightStartX = this.toChartX(this.chartWidth / 2.0F + radius);
									float rightY = this.toCanvasY(lineY - this.chartTop);
									float rightEndX = this.toChartX(this.chartView.getDrawWidth());
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, rightStartX, rightY,
											rightEndX, paint7);
								} else if (needDraw && !this.compactMode) {
									paint8.setAlpha(100);
									float density = this.displayMetrics.density;
									float radius = density * 8.0F;
									this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
											this.toCanvasY(lineY - this.chartTop), radius, paint8);
									paint8.setAlpha(255);
									this.canvas.drawCircle(this.toChartX(this.chartWidth / 2.0F),
											this.toCanvasY(lineY - this.chartTop), density * 4.0F, paint8);
									float leftStartX = this.toChartX(0.0F);
									float leftY = this.toCanvasY(lineY - this.chartTop);
									float leftEndX = this.toChartX(this.chartWidth / 2.0F - radius);
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, leftStartX, leftY, leftEndX,
											paint7);
									float rightStartX = this.toChartX(this.chartWidth / 2.0F + radius);
									float rightY = this.toCanvasY(lineY - this.chartTop);
									float rightEndX = this.toChartX(this.chartView.getDrawWidth());
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, rightStartX, rightY,
											rightEndX, paint7);
								} else {
									float startX = this.toChartX(0.0F);
									float canvasY = this.toCanvasY(lineY - this.chartTop);
									float endX = this.toChartX(this.chartView.getDrawWidth());
									AppUtils.drawHorizontalLine(lineY, this.chartTop, this, startX, canvasY, endX,
											paint9);
								}
							}

							if (!this.compactMode) {
								float conditionPrice = Float.parseFloat(priceText);
								float lastPrice;
								float lastY;
								if (this.chartView.getLatestQuote() != null) {
									lastPrice = this.chartView.getLatestQuote().getLastPrice();
									lastY = this.priceToY(lastPrice, maxCjm, minCjm);
								} else {
									lastY = 0.0F;
									lastPrice = 0.0F;
								}
								float distance;
								// gazeStatus2 0 labels the line as stop loss and 1 as stop gain.
								// No label is drawn when the line is within 2 px of the last-price
								// line.
								if (gazeStatus2 == 0 && Math.abs(distance = lastY - lineY) >= 2.0F) {
									StringBuilder builder = AppUtils.newStringBuilderTriple("", priceText, " ")
											.append(AppInitializer.getContext().getString(R.string.stop_loss));
									StringBuilder builder1 = new StringBuilder().append("");
									String label = AppUtils.buildInputLabel(TradeDataManager.currentQuote, builder1,
											builder, tip1);
									float measureText = labelPaint.measureText(label);
									float padding = 0.2F * ellipseHeight;
									float labelWidth = measureText + padding;
									// When the last-price line is below this one and needDraw is
									// off, the label box is flipped to sit above the line instead
									// of below it.
									if (!needDraw && lastY > lineY) {
										this.canvas.drawRect(this.toChartX(0.0F), this.toCanvasY(lineY - this.chartTop),
												this.toChartX(labelWidth),
												this.toCanvasY(lineY - this.chartTop - ellipseHeight), paint3);
										this.canvas.drawText(label, this.toChartX(labelWidth) / 2.0F,
												this.toCanvasY(lineY - this.chartTop + labelBaseline - ellipseHeight),
												labelPaint);
									} else {
										this.canvas.drawRect(this.toChartX(0.0F), this.toCanvasY(lineY - this.chartTop),
												this.toChartX(labelWidth),
												AppUtils.offsetCanvasY(lineY, this.chartTop, ellipseHeight, this), paint3);
										Canvas target = this.canvas;
										float textX = this.toChartX(labelWidth) / 2.0F;
										AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target, label,
												textX, labelPaint);
									}
									// 价差标签：条件价与最新价之间
									if (!needDraw && lastPrice != 0.0F && Math.abs(distance) >= 30.0F) {
										float midY = (lineY + lastY) / 2.0F;
										float top = this.chartTop;
										float halfHeight = ellipseHeight / 2.0F;
										// The label is centred between the two lines and drawn
										// only if its half-height box fits inside the chart top
										// and bottom.
										if (midY > top + halfHeight && midY < this.getBottomHeight() - halfHeight) {
											String diffText = TradeUtils.formatNumber(Math.abs(conditionPrice - lastPrice),
													decimalPlaces);
											String diffLabel = AppUtils.concat("", diffText);
											// The sign is negative when the last price is above
											// the condition price. For example, a condition at
											// 3500 with a last price of 3520 shows "-20".
											if (lastPrice > Float.parseFloat(priceText)) {
												diffLabel = AppUtils.concat("-", diffText);
											}
											float diffWidth = labelPaint.measureText(diffLabel) + padding;
											// The vertical bar at x = textSize2 runs from each
											// line to the near edge of the difference box, leaving
											// a gap where the box is drawn.
											if (lastY > lineY) {
												this.canvas.drawLine(this.toChartX(textSize2), lastY,
														this.toChartX(textSize2),
														AppUtils.offsetCanvasY(midY, this.chartTop, halfHeight, this),
														barPaint);
												this.canvas.drawLine(this.toChartX(textSize2),
														this.toCanvasY(midY - this.chartTop - halfHeight),
														this.toChartX(textSize2), lineY, barPaint);
											} else {
												this.canvas.drawLine(this.toChartX(textSize2), lineY,
														this.toChartX(textSize2),
														AppUtils.offsetCanvasY(midY, this.chartTop, halfHeight, this),
														barPaint);
												this.canvas.drawLine(this.toChartX(textSize2),
														this.toCanvasY(midY - this.chartTop - halfHeight),
														this.toChartX(textSize2), lastY, barPaint);
											}
											this.canvas.drawRect(this.toChartX(0.0F),
													this.toCanvasY(midY - this.chartTop - halfHeight),
													this.toChartX(diffWidth),
													AppUtils.offsetCanvasY(midY, this.chartTop, halfHeight, this), paint6);
											this.canvas.drawText(diffLabel, this.toChartX(diffWidth) / 2.0F,
													this.toCanvasY(midY - this.chartTop - halfHeight + labelBaseline),
													labelPaint);
										}
									}
								} else if (gazeStatus2 == 1) {
									float gainDistance = lastY - lineY;
									if (Math.abs(gainDistance) >= 2.0F) {
										StringBuilder builder = AppUtils.newStringBuilderTriple("", priceText, " ")
												.append(AppInitializer.getContext().getString(R.string.stop_gain));
										StringBuilder builder1 = new StringBuilder().append("");
										String label = AppUtils.buildInputLabel(TradeDataManager.currentQuote, builder1,
												builder, tip1);
										float measureText = labelPaint.measureText(label);
										float padding = ellipseHeight * 0.2F;
										float labelWidth = measureText + padding;
										if (!needDraw && lastY > lineY) {
											this.canvas.drawRect(this.toChartX(0.0F),
													this.toCanvasY(lineY - this.chartTop), this.toChartX(labelWidth),
													this.toCanvasY(lineY - this.chartTop - ellipseHeight), paint3);
											this.canvas.drawText(label, this.toChartX(labelWidth) / 2.0F,
													this.toCanvasY(lineY - this.chartTop + labelBaseline - ellipseHeight),
													labelPaint);
										} else {
											this.canvas.drawRect(this.toChartX(0.0F),
													this.toCanvasY(lineY - this.chartTop), this.toChartX(labelWidth),
													AppUtils.offsetCanvasY(lineY, this.chartTop, ellipseHeight, this),
													paint3);
											Canvas target = this.canvas;
											float textX = this.toChartX(labelWidth) / 2.0F;
											AppUtils.drawRowText(lineY, this.chartTop, labelBaseline, this, target,
													label, textX, labelPaint);
										}
										if (!needDraw && lastPrice != 0.0F && Math.abs(gainDistance) >= 30.0F) {
											float midY = (lineY + lastY) / 2.0F;
											float top = this.chartTop;
											float halfHeight = ellipseHeight / 2.0F;
											if (midY > top + halfHeight && midY < this.getBottomHeight() - halfHeight) {
												String diffText = TradeUtils.formatNumber(
														Math.abs(conditionPrice - lastPrice), decimalPlaces);
												String diffLabel = AppUtils.concat("", diffText);
												if (lastPrice > Float.parseFloat(priceText)) {
													diffLabel = AppUtils.concat("-", diffText);
												}
												float diffWidth = labelPaint.measureText(diffLabel) + padding;
												if (lastY > lineY) {
													this.canvas.drawLine(this.toChartX(textSize2), lastY,
															this.toChartX(textSize2),
															AppUtils.offsetCanvasY(midY, this.chartTop, halfHeight, this),
															barPaint);
													this.canvas.drawLine(this.toChartX(textSize2),
															this.toCanvasY(midY - this.chartTop - halfHeight),
															this.toChartX(textSize2), lineY, barPaint);
												} else {
													this.canvas.drawLine(this.toChartX(textSize2), lineY,
															this.toChartX(textSize2),
															AppUtils.offsetCanvasY(midY, this.chartTop, halfHeight, this),
															barPaint);
													this.canvas.drawLine(this.toChartX(textSize2),
															this.toCanvasY(midY - this.chartTop - halfHeight),
															this.toChartX(textSize2), lastY, barPaint);
												}
												this.canvas.drawRect(this.toChartX(0.0F),
														this.toCanvasY(midY - this.chartTop - halfHeight),
														this.toChartX(diffWidth),
														AppUtils.offsetCanvasY(midY, this.chartTop, halfHeight, this),
														paint6);
												this.canvas.drawText(diffLabel, this.toChartX(diffWidth) / 2.0F,
														this.toCanvasY(midY - this.chartTop - halfHeight + labelBaseline),
														labelPaint);
											}
										}
									}
								}
							}
						}
					}
				}
			}

			paint1.recycle();
			paint2.recycle();
			paint6.recycle();
			paint3.recycle();
			barPaint.recycle();
			paint7.recycle();
			paint8.recycle();
			labelPaint.recycle();
			paint9.recycle();
			paint10.recycle();
			paint5.recycle();
			// The paints are recycled above before this block, so the early return on a null
			// currentQuote cannot leave pooled paints unreleased. While editing, every draw sends
			// message 35 with the current open/close, bid/ask and hand count.
			if (this.chartView.isConditionEditing()) {
				Bundle bundle = new Bundle();
				TradeOrder fields = TradeDataManager.currentQuote;
				if (fields == null) {
					return;
				}
				bundle.putString("inputOpenClose", fields.getKaiOrPing());
				bundle.putString("inputBidAsk", TradeDataManager.currentQuote.getBuyOrSell());
				bundle.putFloat("inputHandNum", TradeDataManager.currentQuote.getHandNum());
				Message message = new Message();
				message.what = 35;
				message.setData(bundle);
				Handler handler = this.handler;
				if (handler != null) {
					handler.sendMessage(message);
				}
			}
		}
	}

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
		String price = TradeDataManager.currentQuote.getToYPrice();
		//价格标志点的Y轴坐标
		float valueToY;

		// The price falls back in this order: latest, then previous, then the axis label. The
		// quote is consulted only while zooming, and the result must parse as a float.
		if (price == null || "".equals(price)) {
			if (chartView.isZooming2()) {
				if (quote != null && quote.getLatestPrice() != 0) {
					price = "" + TradeUtils.formatNumber(quote.getLatestPrice(), decimalPlaces);
				} else {
					if (quote != null && quote.getPreSettle() != 0) {
						price = "" + TradeUtils.formatNumber(quote.getPreSettle(), decimalPlaces);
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
