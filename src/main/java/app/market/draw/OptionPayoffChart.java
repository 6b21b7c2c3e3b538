/*
 * Renders an option payoff screen onto a caller-supplied Canvas. It has three parts: a header
 * table with last price, change, best ask and bid, and open interest; a payoff diagram for one of
 * four buy/sell call/put views; and a lower grid of option metrics. The constructor derives every
 * layout coordinate from DisplayMetrics and reads the option code and rule beans from shared
 * AppConstants maps, so those maps must already hold the instrument. drawAxes sets stepX and
 * stepY, which drawLabels uses. setData stores the record, quote, delta and prices that drawLabels
 * reads, so the diagram fills, marker and summary values appear only after setData supplies a
 * nonzero current price. drawPayoff and setData share lazily computed lineHeight and rowGap.
 * drawGrid fills the chart and lower-grid backgrounds, so it must run before anything that draws
 * text there.
 */
package app.market.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionMiniQuoteItemBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OptionPayoffChart {
	/**
	 * Static colours are shared by every instance; the ones without an initializer stay 0 (fully
	 * transparent) until some caller assigns them before drawing.
	 */
	public static int colorRed = Color.rgb(153, 0, 0);
	public static int colorLight = Color.rgb(237, 233, 217);
	public static int colorText;
	public static int colorDashed;
	public static int colorMarker;
	public static int colorAccent;
	public static int colorFinal;
	public static int colorProfit;
	public static int colorLoss;
	public static int colorValue;
	public static int colorBackground;
	public static int colorRise = Color.RED;
	public static int colorFall = Color.GREEN;
	/**
	 * Width of one of the eight equal horizontal divisions of the plot, set by drawAxes; it stays
	 * 0 until then, which collapses every x position in drawLabels onto leftX.
	 */
	private float stepX;
	/**
	 * Height of one of six equal vertical divisions between topY and baseY; row 3 (topY + 3 *
	 * stepY) is the zero-profit line used throughout drawLabels.
	 */
	private float stepY;
	private float screenHeight;
	private float screenWidth;
	private float headerHeight;
	/**
	 * Bottom edge of everything this class draws; midY and the lower grid's row spacing are both
	 * derived from it.
	 */
	private float chartBottom;
	private float splitY;        // 表格分割线纵坐标
	private float midY;          // 表格下半部纵坐标
	private float leftX;        // 纵轴横坐标
	private float rightX;
	private float baseY;         // 横轴纵坐标
	private float topY;         // 图表顶部纵坐标
	private OptionCodeBean optionCode;
	private OptionRuleBean optionRule;
	private OptionRecordResBean recordBean;
	private QuoteBean quote;
	private Context context;
	private Canvas canvas;
	private DisplayMetrics metrics;
	/**
	 * Zero means "not yet measured"; whichever of drawPayoff or setData runs first fills
	 * lineHeight and rowGap, and drawLabels reads lineHeight to place the payoff-line label, so it
	 * sits off by half a line if neither has run.
	 */
	private float lineHeight = 0;
	private float rowGap = 0;
	/**
	 * Digits used when formatting option prices, such as the current price, bid, ask and inner
	 * value.
	 */
	private int decimal;
	private int marketId = -1, nameId = 0;
	private float strikePrice;
	private float entryPrice;
	/**
	 * Digits used for underlying-price values such as the strike and breakeven labels; parsed from
	 * contract info and left at 0 when that info has fewer than two entries.
	 */
	private int priceScale = 0;
	private String tabName = "";
	/**
	 * Premium taken from the best ask for views 0 and 1 or the best bid for views 2 and 3; on the
	 * x axis one stepX stands for this much price, and drawLabels also uses it for the breakeven
	 * price.
	 */
	private float priceOffset;                    // 偏移量
	/**
	 * 0 selects the call branches (breakeven to the right of the strike, inner value = price -
	 * strike); any other value selects the put branches.
	 */
	private byte cpFlag;
	/**
	 * Two-stop gradient for the chart background; drawLabels reads index 1, so the array needs at
	 * least two entries.
	 */
	public static int[] gradientColors;
	/**
	 * Dash of 3 px on, 2 px off, used for the breakeven lines.
	 */
	public static PathEffect dashEffect = new DashPathEffect(
			new float[] { 3, 2 }, .1F);
	private int viewType; // 展示图类型 0--认购买 1--认沽买 2--认购卖 3--认沽卖
	/**
	 * Length of axis tick marks, 3 dp measured with DeviceInfo2's display metrics rather than the
	 * metrics passed to the constructor.
	 */
	private final float tickLength = 3F * DeviceInfo2.displayMetrics.density;
	private float delta;
	/**
	 * Latest option price from the record bean; while it is 0 drawLabels skips the payoff fills,
	 * marker and summary values.
	 */
	private float currentPrice;

	private float padding;
	//构造函数
	public OptionPayoffChart(Context context, Canvas canvas,
			DisplayMetrics metrics, int instrumentID, int marketID, int viewType) {
		// All geometry is fixed here from the screen size, so a new instance is needed if the
		// metrics change. Example at 1080 px width and density 3: padding = 15.12, leftX = 75.6,
		// rightX = 720 - 60.48 = 659.52, splitY = 176.7, topY = 176.7 + 90.72 = 267.42.
		this.context = context;
		this.canvas = canvas;
		this.metrics = metrics;
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		headerHeight = 42 * metrics.density;
		// Screen height minus the 42 dp header, the shared bottom bar and two further fixed bands
		// of 38.6 dp and 80 dp.
		chartBottom = screenHeight
				- headerHeight
				- AppConstants.bottomBarHeight
				- 38.6F * metrics.density
				- 80F * metrics.density;
		padding = 0.014F * screenWidth;
		splitY = 58.9F * metrics.density;
		// The chart half ends at 51% of chartBottom; for chartBottom = 1000, midY = 510 and baseY
		// = 510 - 5 * 15.12 = 434.4.
		midY = chartBottom * 51 / 100;
		leftX = 5 * padding;
		rightX = screenWidth * 2 / 3 - 4 * padding;
		topY = splitY + 6 * padding;
		baseY = midY - 5 * padding;
		this.viewType = viewType;
		// Both lookups are keyed by instrumentID and marketID joined with ","; if either finds
		// nothing, the following getOption() or getDecimal() call throws a NullPointerException.
		this.optionCode = (OptionCodeBean) AppUtils.getByKey(instrumentID, ",", marketID,
				AppConstants.optionCodeMap);
		this.optionRule = (OptionRuleBean) AppUtils.getByKey(instrumentID, ",", marketID,
				AppConstants.optionRuleMap);
		this.cpFlag = optionCode.getOption().getCPFlag();
		this.strikePrice = (float) optionCode.getOption().getStrikePrice();
		this.decimal = optionRule.getDecimal();
		this.marketId = optionRule.getMarketID();
		this.nameId = optionRule.getNameID();
		// array[0] supplies a display name and array[1] the price scale; Integer.parseInt throws
		// NumberFormatException if the second entry is not an integer.
		String[] array = TradeUtils.getContractInfo(marketId, nameId);
		if (array != null && array.length > 1) {
			// For markets that TradeUtils says support market price, the rule's own tab name is
			// preferred, falling back to array[0] only when it is the empty string.
			if (TradeUtils.supportsMarketPrice(marketId)) {
				tabName = optionRule.getShowTab1Name();
				if ("".equals(tabName)) {
					tabName = array[0];
				}
			} else {
				tabName = array[0];
			}
			priceScale = Integer.parseInt(array[1]);
		}
	}

	// 绘制坐标轴
	public void drawAxes() {
		// The axes are drawn with colorRise; the y axis starts 2 * padding above topY so its arrow
		// tip sits above the plotting area.
		Paint linePaint = new Paint();
		linePaint.setColor(colorRise);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(1.2F * metrics.density);
		canvas.drawLine(leftX, topY - padding * 2, leftX, baseY, linePaint);
		canvas.drawLine(leftX, baseY, rightX + padding * 2, baseY, linePaint);

		// Two short strokes meet at the y axis tip to form the arrowhead; the next pair does the
		// same at the x axis tip at rightX + 2 * padding.
		canvas.drawLine(leftX - padding / 2, topY - padding, leftX, topY
				- padding * 2, linePaint);
		canvas.drawLine(leftX + padding / 2, topY - padding, leftX, topY
				- padding * 2, linePaint);

		canvas.drawLine(rightX + padding, baseY - padding / 2, rightX + 2
				* padding, baseY, linePaint);
		canvas.drawLine(rightX + padding, baseY + padding / 2, rightX + 2
				* padding, baseY, linePaint);

		Paint linePain = new Paint();
		linePain.setColor(colorText);
		linePain.setTextSize((int) (10 * metrics.density));
		linePain.setTextAlign(Align.RIGHT);
		// The y-axis caption is right-aligned just left of the axis top.
		canvas.drawText("收益", leftX - 6, topY - 10, linePain);
		linePain.setTextAlign(Align.LEFT);
		AppUtils.drawTextProduct(metrics.density, 15F, baseY,
				canvas, "标的价格", rightX - 10, linePain);
		// Theme value 1, which is also the default when the preference is unset, picks the
		// light-theme colour resource; any other value picks the dark one.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			linePain.setColor(context.getResources().getColor(
					com.dorrazo.bamboo.R.color.color_white_bebebe));
		} else {
			linePain.setColor(context.getResources().getColor(
					com.dorrazo.bamboo.R.color.color_dark_646363));
		}
		linePain.setTextSize((int) (12 * metrics.density));
		// The exercise date is stored in seconds, so it is multiplied by 1000 for Date; this call
		// formats it in the device's default time zone.
		String dateString = new SimpleDateFormat("yyyyMMdd")
				.format(new Date(optionCode.getExeDate() * 1000L));
		// Builds the headline sentence from the tab name, the exercise date and the strike: view 0
		// expects a rise above the strike, 1 a fall below it, 2 no rise above it and 3 no fall
		// below it; any other view draws no headline.
		switch (viewType) {
		case 0: {
			StringBuilder builder = AppUtils.newStringBuilder("你认为");
			AppUtils.appendFourStrings(builder, tabName, "在", dateString,
					"之前价格将涨到");
			canvas.drawText(AppUtils.appendFloatAndSuffix(builder,
					strikePrice, "以上"), leftX / 2, topY
					- (int) (18 * metrics.density), linePain);
			break;
		}
		case 1: {
			StringBuilder builder = AppUtils.newStringBuilder("你认为");
			AppUtils.appendFourStrings(builder, tabName, "在", dateString,
					"之前价格将跌到");
			canvas.drawText(AppUtils.appendFloatAndSuffix(builder,
					strikePrice, "以下"), leftX / 2, topY
					- (int) (18 * metrics.density), linePain);
			break;
		}
		case 2: {
			StringBuilder builder = AppUtils.newStringBuilder("你认为");
			AppUtils.appendFourStrings(builder, tabName, "在", dateString,
					"之前价格将涨不过");
			canvas.drawText(AppUtils.appendFloatAndSuffix(builder,
					strikePrice, "以上"), leftX / 2, topY
					- (int) (18 * metrics.density), linePain);
			break;
		}
		case 3: {
			StringBuilder builder = AppUtils.newStringBuilder("你认为");
			AppUtils.appendFourStrings(builder, tabName, "在", dateString,
					"之前价格将跌不过");
			canvas.drawText(AppUtils.appendFloatAndSuffix(builder,
					strikePrice, "以下"), leftX / 2, topY
					- (int) (18 * metrics.density), linePain);
			break;
		}
		default:
			break;
		}

		// 横纵坐标轴等分网格
		stepY = (baseY - topY) / 6;
		// These steps must exist before drawLabels runs. With the example geometry, stepY = (434.4
		// - 267.42) / 6 ≈ 27.83 and stepX = (659.52 - 75.6) / 8 ≈ 72.99, so the strike column at 4
		// * stepX lands mid-plot.
		stepX = (rightX - leftX) / 8;
	}

	// 绘制背景和表格网格
	public void drawGrid() {
		// The gradient runs vertically from the header split line down to midY, with CLAMP holding
		// the end colours beyond that range.
		Paint pt = new Paint();
		pt.setShader(new LinearGradient(0, splitY, 0, midY, gradientColors,
				null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, splitY, screenWidth, midY, pt);
		// A fresh paint fills the lower metric grid from midY to chartBottom with the plain
		// background colour.
		pt = new Paint();
		pt.setColor(colorBackground);
		pt.setStyle(Style.FILL);
		pt.setAntiAlias(true);
		canvas.drawRect(0, midY, screenWidth, chartBottom, pt);
		// The same paint is reused in stroke mode for the outer border, whose bottom edge is
		// lifted by one density unit so the full stroke stays inside chartBottom.
		pt.setColor(colorRed);
		pt.setStyle(Style.STROKE);
		pt.setStrokeWidth(1f * metrics.density);
		canvas.drawRect(0, 0, screenWidth, chartBottom - metrics.density, pt);

		// 表格网格线
		pt.setStrokeWidth(0.5F * metrics.density);
		// Two vertical lines split the header into thirds, and a single line at half width splits
		// the lower grid into two columns.
		canvas.drawLine(screenWidth / 3, 0, screenWidth / 3, splitY, pt);
		canvas.drawLine(screenWidth * 2 / 3, 0, screenWidth * 2 / 3, splitY, pt);
		canvas.drawLine(0, midY, screenWidth, midY, pt);
		canvas.drawLine(screenWidth / 2, midY, screenWidth / 2, chartBottom, pt);
		// The header split line is drawn last and thicker so it lies over the gradient's top edge.
		pt.setStrokeWidth(2 * metrics.density);
		canvas.drawLine(0, splitY, screenWidth, splitY, pt);
	}

	// 绘制表格线、刻度等
	public void drawLabels() {

		// Tick-label paint; its colour depends on the theme preference in the same way as in
		// drawAxes.
		Paint pt = new Paint();
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			pt.setColor(context.getResources().getColor(
					com.dorrazo.bamboo.R.color.color_dark_aaaaaa));
		} else {
			pt.setColor(context.getResources().getColor(
					com.dorrazo.bamboo.R.color.color_dark_7d7d7d));
		}
		pt.setTextSize((int) (10 * metrics.density));
		pt.setAntiAlias(true);
		pt.setTextAlign(Align.RIGHT);
		Paint.FontMetrics fm = pt.getFontMetrics();
		// Full text height (descent minus ascent) is used to centre labels: a third of it lowers
		// "0" onto the zero line, and two thirds of it drops price labels below the x axis.
		float textHeight = fm.descent - fm.ascent;
		// The "0" label is drawn in both branches; only with a record and a nonzero current price
		// are the strike and breakeven prices added under the x axis.
		if (recordBean != null && currentPrice != 0) {
			canvas.drawText("0", leftX - padding, topY + stepY * 3
					+ textHeight / 3, pt);
			pt.setTextAlign(Align.CENTER);
			// Calls (views 0 and 2) label the strike at 4 * stepX and strike + premium at 5 *
			// stepX; puts (views 1 and 3) label strike - premium at 3 * stepX and the strike at 4
			// * stepX. For example, strike 3.0 and ask 0.1 give 3.0 at the centre and 3.1 one step
			// right. get(0) requires a non-empty ask or bid list.
			switch (viewType) {
			case 0:
				priceOffset = (float) ((OptionMiniQuoteItemBean) recordBean.getAskList().get(0)).getValue();
				canvas.drawText(TradeUtils.formatDouble(strikePrice,
						priceScale), leftX + stepX * 4,
						baseY + padding + textHeight * 2 / 3, pt);
				AppUtils.drawTextSum(baseY, padding, textHeight * 2 / 3, canvas,
						TradeUtils.formatDouble(strikePrice + priceOffset,
								priceScale), leftX + stepX * 5, pt);
				break;
			case 1:
				priceOffset = (float) ((OptionMiniQuoteItemBean) recordBean.getAskList().get(0)).getValue();
				canvas.drawText(TradeUtils.formatDouble(strikePrice
						- priceOffset, priceScale), leftX + stepX * 3, baseY
						+ padding + textHeight * 2 / 3, pt);
				AppUtils.drawTextSum(baseY, padding, textHeight * 2/3, canvas,
						TradeUtils.formatDouble(strikePrice, priceScale), leftX
								+ stepX * 4, pt);
				break;
			case 2:
				priceOffset = (float) ((OptionMiniQuoteItemBean) recordBean.getBidList().get(0)).getValue();
				canvas.drawText(
						TradeUtils.formatDouble(strikePrice, priceScale), leftX
								+ stepX * 4, baseY + padding + textHeight * 2
								/ 3, pt);
				AppUtils.drawTextSum(baseY, padding, textHeight * 2/3, canvas,
						TradeUtils
								.formatDouble(strikePrice + priceOffset,
										priceScale), leftX + stepX * 5, pt);
				break;
			case 3:
				priceOffset = (float) ((OptionMiniQuoteItemBean) recordBean.getBidList().get(0)).getValue();
				canvas.drawText(TradeUtils.formatDouble(strikePrice
						- priceOffset, priceScale), leftX + stepX * 3, baseY
						+ padding + textHeight * 2 / 3, pt);
				AppUtils.drawTextSum(
						baseY, padding,
						textHeight * 2/3,
						canvas,
						TradeUtils
								.formatDouble(strikePrice, priceScale), leftX
								+ stepX * 4, pt);
				break;
			default:
				break;
			}
		} else {
			canvas.drawText("0", leftX - padding, topY + stepY * 3
					+ textHeight / 3, pt);
		}
		// Shaded regions are drawn under the payoff line. fillPaint uses colorProfit and
		// fillPaint2 uses colorLoss; each path starts on the zero line (row 3). The intermediate
		// vertices come from AppUtils.lineToScaled, called with stepY, a row multiple and topY.
		if (recordBean != null && currentPrice != 0) {
			Paint fillPaint = new Paint();
			fillPaint.setColor(colorProfit);
			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Style.FILL);
			Paint fillPaint2 = new Paint();
			fillPaint2.setColor(colorLoss);
			fillPaint2.setAntiAlias(true);
			fillPaint2.setStyle(Style.FILL);
			switch (viewType) {
			case 0:
				// View 0 fills, with colorProfit, the band left of 5 * stepX between the zero line
				// and row 4. It fills, with colorLoss, the wedge from 5 * stepX up to the
				// top-right corner (rightX, topY).
				Path p1 = new Path();
				p1.moveTo(leftX, topY + stepY * 3);
				AppUtils.lineToScaled(stepY, 3F, topY, p1, leftX + stepX * 5);
				AppUtils.lineToScaled(stepY, 4F, topY, p1, leftX + stepX * 4);
				p1.lineTo(leftX, topY + stepY * 4);
				p1.close();
				canvas.drawPath(p1, fillPaint);

				Path p2 = new Path();
				p2.moveTo(leftX + stepX * 5, topY + stepY * 3);
				AppUtils.lineToScaled(stepY, 3F, topY, p2, rightX);
				p2.lineTo(rightX, topY);
				p2.close();
				canvas.drawPath(p2, fillPaint2);
				break;

			case 1:
				// View 1 fills, with colorLoss, the triangle from the zero line at leftX up to
				// (leftX, topY) and over to 3 * stepX. It fills, with colorProfit, the region
				// right of 3 * stepX that reaches down to row 4 at 4 * stepX.
				Path p3 = new Path();
				p3.moveTo(leftX, topY + stepY * 3);
				AppUtils.lineToScaled(stepY, 3F, topY, p3, leftX + stepX * 3);
				p3.lineTo(leftX, topY);
				p3.close();
				canvas.drawPath(p3, fillPaint2);

				Path p4 = new Path();
				p4.moveTo(leftX + stepX * 3, topY + stepY * 3);
				AppUtils.lineToScaled(stepY, 3F, topY, p4, rightX);
				AppUtils.lineToScaled(stepY, 4F, topY, p4, rightX);
				p4.lineTo(leftX + stepX * 4, topY + stepY * 4);
				p4.close();
				canvas.drawPath(p4, fillPaint);
				break;

			case 2:
				// View 2 mirrors view 0 about the zero line, using row 2 instead of row 4. It
				// fills with colorLoss above the line left of 5 * stepX and with colorProfit down
				// to (rightX, baseY).
				Path p5 = new Path();
				p5.moveTo(leftX, topY + stepY * 3);
				AppUtils.lineToScaled(stepY, 3F, topY, p5, leftX + stepX * 5);
				AppUtils.lineToScaled(stepY, 2F, topY, p5, leftX + stepX * 4);
				p5.lineTo(leftX, topY + stepY * 2);
				p5.close();
				canvas.drawPath(p5, fillPaint2);

				Path p6 = new Path();
				p6.moveTo(leftX + stepX * 5, topY + stepY * 3);
				AppUtils.lineToScaled(stepY, 3F, topY, p6, rightX);
				p6.lineTo(rightX, baseY);
				p6.close();
				canvas.drawPath(p6, fillPaint);
				break;

			case 3:
				// View 3 mirrors view 1: the colorProfit triangle runs from leftX down to baseY
				// and back to the zero line at 3 * stepX, and the colorLoss region lies right of 3
				// * stepX, rising to row 2.
				Path p7 = new Path();
				p7.moveTo(leftX, topY + stepY * 3);
				p7.lineTo(leftX, baseY);
				p7.lineTo(leftX + stepX * 3, topY + stepY * 3);
				p7.close();
				canvas.drawPath(p7, fillPaint);

				Path p8 = new Path();
				p8.moveTo(leftX + stepX * 3, topY + stepY * 3);
				AppUtils.lineToScaled(stepY, 3F, topY, p8, rightX);
				AppUtils.lineToScaled(stepY, 2F, topY, p8, rightX);
				p8.lineTo(leftX + stepX * 4, topY + stepY * 2);
				p8.close();
				canvas.drawPath(p8, fillPaint2);
				break;

			default:
				break;
			}

			// payPaint draws the payoff polyline and its label, dashPain draws the breakeven lines
			// and later their label, and paint1 draws axis ticks.
			Paint payPaint = new Paint();
			payPaint.setColor(colorAccent);
			payPaint.setAntiAlias(true);
			payPaint.setStyle(Style.FILL);
			payPaint.setTextSize((int) (14 * metrics.density));
			payPaint.setTextAlign(Align.CENTER);
			payPaint.setStrokeWidth(1.5f * metrics.density);
			Paint dashPain = new Paint(Paint.ANTI_ALIAS_FLAG);
			dashPain.setStyle(Style.STROKE);
			dashPain.setColor(colorDashed);
			dashPain.setPathEffect(dashEffect);
			dashPain.setStrokeWidth(1.5f * metrics.density);
			Paint paint1 = new Paint();
			paint1.setColor(colorRise);
			paint1.setAntiAlias(true);
			paint1.setStrokeWidth(1.2f * metrics.density);
			canvas.drawLine(leftX - tickLength, topY + stepY * 3, leftX, topY
					+ stepY * 3, paint1);
			// The horizontal dashed zero line is the same for both branches; cpFlag alone, not
			// viewType, decides whether the vertical breakeven line and its tick sit at 5 * stepX
			// (calls) or 3 * stepX (puts).
			if (cpFlag == 0) {
				canvas.drawLine(leftX, topY + stepY * 3, rightX, topY + stepY
						* 3, dashPain); // 盈利盈亏平衡线
				canvas.drawLine(leftX + stepX * 5, topY + stepY * 3, leftX
						+ stepX * 5, baseY, dashPain);
				canvas.drawLine(leftX + stepX * 5, baseY, leftX + stepX * 5,
						baseY + tickLength, paint1);
			} else {
				canvas.drawLine(leftX, topY + stepY * 3, rightX, topY + stepY
						* 3, dashPain); // 盈利盈亏平衡线
				canvas.drawLine(leftX + stepX * 3, topY + stepY * 3, leftX
						+ stepX * 3, baseY, dashPain);
				canvas.drawLine(leftX + stepX * 3, baseY, leftX + stepX * 3,
						baseY + tickLength, paint1);
			}

			Paint paint2 = new Paint();
			paint2.setColor(colorMarker);
			paint2.setAntiAlias(true);
			paint2.setStyle(Style.STROKE);
			paint2.setStrokeWidth(metrics.density);
			// Maps entryPrice to x with the strike at the centre gridline and one stepX per
			// priceOffset, for prices within four offsets either side. For example, with strike
			// 3.0, offset 0.1 and entry 2.85, px = leftX + 4 * stepX - 1.5 * stepX = leftX + 2.5 *
			// stepX.
			float px = 0;
			if (entryPrice >= strikePrice - priceOffset * 4
					&& entryPrice <= strikePrice + priceOffset * 4) {
				px = leftX + stepX * 4 - (strikePrice - entryPrice) * stepX
						/ priceOffset;
			} else {
				Paint rangePaint = new Paint();
				rangePaint.setColor(gradientColors[1]);
				rangePaint.setAntiAlias(true);
				rangePaint.setStyle(Style.FILL);
				rangePaint.setStrokeWidth(1.5f * metrics.density);
				Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint4.setStyle(Style.STROKE);
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					paint4.setColor(context.getResources().getColor(
							com.dorrazo.bamboo.R.color.color_white));
				} else {
					paint4.setColor(context.getResources().getColor(
							com.dorrazo.bamboo.R.color.color_dark_303030));
				}
				paint4.setPathEffect(new DashPathEffect(new float[] { 4, 3 }, .1F));
				paint4.setStrokeWidth(1.5f * metrics.density);
				if (entryPrice < strikePrice) {
					px = leftX + stepX;
					canvas.drawLine(px, baseY, leftX + stepX * 2, baseY, rangePaint);
					canvas.drawLine(AppUtils.addScaledFraction(stepX, 6F, 5F, leftX),
							baseY, leftX + 9 * stepX / 5, baseY, paint4);
				} else {
					px = rightX - stepX;
					canvas.drawLine(leftX + 6 * stepX, baseY, leftX + 7
							* stepX, baseY, rangePaint);
					canvas.drawLine(AppUtils.addScaledFraction(stepX, 31F, 5F, leftX),
							baseY, leftX + 34 * stepX / 5, baseY, paint4);
				}
			}
			// Vertical marker line from topY down to the x axis at the entry price position.
			canvas.drawLine(px, topY + 0, px, baseY, paint2);

			// Label text is the R.string.mark resource followed by the entry price formatted with
			// priceScale digits.
			StringBuilder sb = new StringBuilder();
			AppUtils.appendResString(R.string.mark, sb);
			String entryString = AppUtils.appendFormattedDouble(entryPrice, priceScale,
					sb);
			paint2.setTextSize(10 * metrics.density);
			FontMetrics fm2 = paint2.getFontMetrics();
			float heightFont = fm2.descent - fm2.ascent;
			float widthFont = paint2.measureText(entryString);
			// The label box opens to the right of the marker when its text fits before rightX,
			// otherwise it is mirrored to the left. paint2 first strokes the box outline, then
			// switches to fill mode for the text; on theme 1 the text turns colorText, while other
			// themes keep colorMarker.
			if (px + widthFont <= rightX) {
				canvas.drawRect(px, topY + 0 - 2 * padding, px + widthFont
						+ padding, topY + 0 + heightFont - padding, paint2);
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					paint2.setColor(colorText);
				}
				paint2.setStrokeWidth(1.1f * metrics.density);
				paint2.setStyle(Style.FILL);
				canvas.drawText(entryString, px + padding / 2, topY + 0
						+ heightFont / 2 - padding, paint2);
			} else {
				canvas.drawRect(px, topY + 0 - 2 * padding, px - widthFont
						- padding, topY + 0 + heightFont - padding, paint2);
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					paint2.setColor(colorText);
				}
				paint2.setStrokeWidth(1.1f * metrics.density);
				paint2.setStyle(Style.FILL);
				canvas.drawText(entryString, px - widthFont - padding / 2, topY
						+ 0 + heightFont / 2 - padding, paint2);
			}

			// Payoff polyline with its kink at the strike (4 * stepX). View 0 is flat on row 4
			// then rises to (rightX, topY); view 1 falls from (leftX, topY) to row 4 then runs
			// flat; view 2 is flat on row 2 then drops to baseY at rightX; view 3 rises from baseY
			// to row 2 then runs flat. A dot marks the kink and the option-price label is placed
			// beside it.
			switch (viewType) {
			case 0:
				canvas.drawLine(leftX, topY + stepY * 4, leftX
						+ stepX * 4, topY + stepY * 4, payPaint);
				canvas.drawLine(leftX + stepX * 4, topY + stepY * 4, rightX,
						topY, payPaint);
				canvas.drawCircle(leftX + stepX * 4, topY + stepY * 4,
						2 * metrics.density, payPaint);
				AppUtils.drawTextProduct(padding, 2F,
						topY + stepY * 4 + lineHeight / 2, canvas,
						MyApplication.getAppContext().getString(
								R.string.option_price), leftX + stepX * 4,
						payPaint);
				break;

			case 1:
				canvas.drawLine(leftX, topY, leftX + stepX * 4, topY + stepY
						* 4, payPaint);
				canvas.drawLine(leftX + stepX * 4, topY + stepY * 4, rightX,
						topY + stepY * 4, payPaint);
				canvas.drawCircle(leftX + stepX * 4, topY + stepY * 4,
						2 * metrics.density, payPaint);
				AppUtils.drawTextProduct(padding, 2F,
						topY + stepY * 4 + lineHeight / 2, canvas,
						MyApplication.getAppContext().getString(
								R.string.option_price), leftX + stepX * 4,
						payPaint);
				break;

			case 2:
				canvas.drawLine(leftX, topY + stepY * 2, leftX + stepX * 4, topY
						+ stepY * 2, payPaint);
				canvas.drawLine(leftX + stepX * 4, topY + stepY * 2, rightX,
						baseY, payPaint);
				canvas.drawCircle(leftX + stepX * 4, topY + stepY * 2,
						2 * metrics.density, payPaint);
				// Views 2 and 3 change payPaint's alignment to put the label beside the kink;
				// payPaint is not used again afterwards.
				payPaint.setTextAlign(Align.LEFT);
				canvas.drawText(MyApplication.getAppContext().getString(
						R.string.option_price), leftX + stepX * 4 + padding,
						topY + stepY * 2 - lineHeight / 2 + padding / 2, payPaint);
				break;

			case 3:
				canvas.drawLine(leftX, baseY, leftX + stepX * 4, topY + stepY
						* 2, payPaint);
				canvas.drawLine(leftX + stepX * 4, topY + stepY * 2, rightX,
						topY + stepY * 2, payPaint);
				canvas.drawCircle(leftX + stepX * 4, topY + stepY * 2,
						2 * metrics.density, payPaint);
				payPaint.setTextAlign(Align.RIGHT);
				canvas.drawText(MyApplication.getAppContext().getString(
						R.string.option_price), leftX + stepX * 4 - padding,
						topY + stepY * 2 - lineHeight / 2 + padding / 2, payPaint);
				break;
			default:
				break;
			}

			// Tick under the strike gridline, drawn for every view.
			canvas.drawLine(leftX + stepX * 4, baseY, leftX + stepX * 4, baseY
					+ tickLength, paint1);
			// The breakeven label follows cpFlag first and view second: calls label it only for
			// views 0 and 2, puts only for views 1 and 3, so any other pairing draws no label.
			// dashPain is switched to fill mode so the text is solid.
			if (cpFlag == 0) {
				dashPain.setTextSize((int) (14 * metrics.density)); // 字体大小
				dashPain.setStyle(Style.FILL);
				switch (viewType) {
				case 0:
					dashPain.setTextAlign(Align.LEFT);
					AppUtils.drawTextSum(
							topY + stepY * 3,
							lineHeight,
							padding,
							canvas,
							MyApplication.getAppContext().getString(
									R.string.lossBenefit_balancePoint),
							leftX + stepX * 5 + padding, dashPain);
					break;
				case 2:
					dashPain.setTextAlign(Align.RIGHT);
					AppUtils.drawTextSum(
							topY + stepY * 3,
							lineHeight,
							padding,
							canvas,
							MyApplication.getAppContext().getString(
									R.string.lossBenefit_balancePoint),
							leftX + stepX * 5 - padding, dashPain);
					break;
				default:
					break;
				}
			} else {
				dashPain.setTextSize((int) (14 * metrics.density)); // 字体大小
				dashPain.setStyle(Style.FILL);
				switch (viewType) {
				case 1:
					dashPain.setTextAlign(Align.LEFT);
					canvas.drawText(
							MyApplication.getAppContext().getString(
									R.string.lossBenefit_balancePoint),
							leftX + stepX * 3, topY + stepY * 3 - lineHeight
									+ padding, dashPain);
					break;
				case 3:
					dashPain.setTextAlign(Align.LEFT);
					AppUtils.drawTextSum(
							topY + stepY * 3,
							lineHeight,
							padding,
							canvas,
							MyApplication.getAppContext().getString(
									R.string.lossBenefit_balancePoint),
							leftX + stepX * 3 + padding, dashPain);
					break;
				default:
					break;
				}
			}
		}
		// Summary column right of the chart, starting at two thirds of the width. starY centres
		// the first row on the zero line, and rowHeight splits the remaining height down to midY
		// into three rows. For example, a zero line at 350.9 with text height 50 gives starY =
		// 325.9 and rowHeight = (510 - 325.9 - 150) / 3 ≈ 11.4.
		Paint paint3 = new Paint();
		paint3.setTextSize((int) (14 * metrics.density));
		paint3.setColor(colorLight);
		paint3.setAntiAlias(true);
		paint3.setTextAlign(Align.LEFT);
		Paint.FontMetrics fontMetrics = paint3.getFontMetrics();
		float textHeight3 = fontMetrics.descent - fontMetrics.ascent;
		float starY = topY + stepY * 3 - textHeight3 / 2;
		float rowHeight = (midY - starY - textHeight3 * 3) / 3;
		// Buyer views 0 and 1 label the rows as cost, earnings and balance; seller views label
		// them as earnings, loss and balance.
		if (viewType == 0 || viewType == 1) {
			AppUtils.drawTextReversed(padding, 2F, starY
					+ textHeight3, canvas, MyApplication.getAppContext()
					.getString(R.string.cost), screenWidth * 2 / 3
					+ padding, paint3);
			AppUtils.drawTextReversed(padding, 2F,
					AppUtils.multiplyAddSum(textHeight3, 2F, starY, rowHeight), canvas,
					MyApplication.getAppContext().getString(
							R.string.option_earnings), screenWidth * 2 / 3
							+ padding, paint3);
			AppUtils.drawTextReversed(
					padding,
					2F,
					rowHeight * 2 + (starY + textHeight3 * 3),
					canvas,
					MyApplication.getAppContext().getString(
							R.string.lossBenefit_balance), screenWidth * 2 / 3
							+ padding, paint3);

		} else {
			AppUtils.drawTextReversed(padding, 2F, starY
					+ textHeight3, canvas, MyApplication.getAppContext()
					.getString(R.string.earnings), screenWidth * 2 / 3 + padding,
					paint3);
			AppUtils.drawTextReversed(padding, 2F,
					AppUtils.multiplyAddSum(textHeight3, 2F, starY, rowHeight), canvas, MyApplication
					.getAppContext().getString(R.string.option_loss),
					screenWidth * 2 / 3 + padding, paint3);
			AppUtils.drawTextReversed(padding, 2F,
					rowHeight * 2 + (starY + textHeight3 * 3), canvas, MyApplication
					.getAppContext().getString(
							R.string.lossBenefit_balance), screenWidth * 2 / 3
							+ padding, paint3);

		}

		// currentPrice is set only by setData, which also sets recordBean, so the record is
		// available here. Seller views show the best bid and then the "infinite" string; buyer
		// views show the best ask and then "infinite", with the rise and fall colours swapped
		// between the two.
		if (entryPrice != 0 && currentPrice != 0) {
			float profit = 0;
			float finalPrice = 0;
			if (viewType != 0 && viewType != 1) {
				paint3.setTextAlign(Align.RIGHT);
				paint3.setColor(colorRise);
				AppUtils.drawTextReversed(
						padding,
						2F,
						starY + textHeight3,
						canvas,
						TradeUtils.formatDouble(recordBean.getAskList() != null
								&& recordBean.getBidList().size() > 0
								? ((OptionMiniQuoteItemBean) recordBean.getBidList().get(0)).getValue()
								: 0, decimal), screenWidth - padding,
						paint3);
				paint3.setColor(colorFall);
				AppUtils.drawTextReversed(
						padding,
						2F,
						AppUtils.multiplyAddSum(textHeight3, 2F, starY, rowHeight),
						canvas,
						MyApplication.getAppContext().getString(
								R.string.infinite), screenWidth - padding,
						paint3);
			} else {
				paint3.setTextAlign(Align.RIGHT);
				paint3.setColor(colorFall);
				AppUtils.drawTextReversed(
						padding,
						2F,
						starY + textHeight3,
						canvas,
						TradeUtils.formatDouble(recordBean.getAskList() != null
								&& recordBean.getAskList().size() > 0
								? ((OptionMiniQuoteItemBean) recordBean.getAskList().get(0)).getValue()
								: 0, decimal), screenWidth - padding,
						paint3);
				paint3.setColor(colorRise);
				AppUtils.drawTextReversed(
						padding,
						2F,
						AppUtils.multiplyAddSum(textHeight3, 2F, starY, rowHeight),
						canvas,
						MyApplication.getAppContext().getString(
								R.string.infinite), screenWidth - padding,
						paint3);
			}
			// finalPrice is the breakeven: strike plus premium for calls, minus for puts. profit
			// is its distance from entryPrice. For example, a call with strike 3.0, premium 0.1
			// and entry 2.95 gives finalPrice 3.1 and profit +0.15.
			if (cpFlag == 0) {
				finalPrice = strikePrice + priceOffset;
			} else {
				finalPrice = strikePrice - priceOffset;
			}
			profit = finalPrice - entryPrice;

			paint3.setColor(colorFinal);
			AppUtils.drawTextReversed(padding, 2F,
					rowHeight * 2 + (starY + textHeight3 * 3), canvas, TradeUtils
					.formatDouble(finalPrice, priceScale), screenWidth
					- padding, paint3);

			String profitString;
			// The sign is added as a prefix and the magnitude formatted separately, so a profit of
			// exactly 0 shows as "+" in the rise colour.
			if (profit >= 0) {
				profitString = AppUtils.appendFormattedDouble(profit, priceScale,
						AppUtils.newStringBuilder("+"));
				paint3.setColor(colorRise);
			} else {
				profitString = AppUtils.appendFormattedDouble(-profit, priceScale,
						AppUtils.newStringBuilder("-"));
				paint3.setColor(colorFall);
			}
			// The profit line is drawn at midY in a smaller 12 dp font, below the breakeven value.
			paint3.setTextSize((int) (12 * metrics.density));
			AppUtils.drawTextReversed(padding, 2F,
					midY, canvas, profitString, screenWidth - padding, paint3);
		}
	}

	// 绘制收益分析指标栏
	public void drawPayoff() {
		// Static labels for the header's middle and right thirds; the second row's baseline is
		// twice (starY + textHeight), which keeps the two rows evenly spaced under the split line.
		Paint paint1 = new Paint();
		paint1.setTextSize((int) (16 * metrics.density)); // 字体大小
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			paint1.setColor(context.getResources().getColor(
					com.dorrazo.bamboo.R.color.color_white_dcdcdc));
		} else {
			paint1.setColor(colorLight);
		}
		paint1.setTextAlign(Align.LEFT);
		paint1.setAntiAlias(true);
		Paint.FontMetrics fontMetrics = paint1.getFontMetrics();
		float textHeight = fontMetrics.descent - fontMetrics.ascent;
		float starY = AppUtils.divideSubtract(textHeight, 2F, splitY, 3F);
		canvas.drawText(MyApplication.getAppContext().getString(
				R.string.sell_price), screenWidth / 3 + padding, starY
				+ textHeight - padding / 2, paint1);
		canvas.drawText(MyApplication.getAppContext().getString(
				R.string.buy_price), screenWidth / 3 + padding, (starY
				+ textHeight) * 2 - padding / 2, paint1);
		canvas.drawText(MyApplication.getAppContext().getString(
				R.string.zengcang), screenWidth * 2 / 3 + padding, starY
				+ textHeight - padding / 2, paint1);
		canvas.drawText(MyApplication.getAppContext().getString(
				R.string.chicang), screenWidth * 2 / 3 + padding, (starY
				+ textHeight) * 2 - padding / 2, paint1);

		Paint paint6 = new Paint();
		paint6.setTextSize((int) (14 * metrics.density)); // 字体大小
		paint6.setColor(colorLight);
		paint6.setTextAlign(Align.LEFT);
		paint6.setAntiAlias(true);
		// Lazily measures the 14 dp row height and derives rowGap from 12/25 of chartBottom less
		// two paddings. The divideSubtract call is passed 9 and 8, matching the nine label rows
		// per column drawn below; setData runs the same computation with the same text size.
		if (lineHeight == 0 || rowGap == 0) {
			Paint.FontMetrics fontMetrics2 = paint6.getFontMetrics();
			lineHeight = fontMetrics2.descent - fontMetrics2.ascent;
			float gapHeight = chartBottom * 12 / 25 - padding * 2;
			rowGap = AppUtils.divideSubtract(lineHeight, 9F, gapHeight, 8F);
		}
		// 下半部指标名称
		String timeNo = MyApplication.getAppContext().getString(
				R.string.time_value);
		// Row n of the lower grid has its baseline at midY + padding / 2 + n * lineHeight plus a
		// rowGap term: row 2 adds rowGap directly, and rows 3 to 9 pass rowGap with multiple n - 1
		// to AppUtils.drawTextProduct.
		canvas.drawText(
				timeNo,
				0 + padding,
				midY + padding / 2 + lineHeight,
				paint6);
		canvas.drawText(
				MyApplication.getAppContext().getString(
						R.string.leverage_rate),
				0 + padding,
				midY + padding / 2 + lineHeight * 2 + rowGap,
				paint6);
		AppUtils.drawTextProduct(
				rowGap, 2F,
				midY + padding / 2 + lineHeight * 3,
				canvas,
				MyApplication.getAppContext().getString(
						R.string.implied_volatility),
				0 + padding,
				paint6);
		AppUtils.drawTextProduct(
				rowGap, 3F,
				midY + padding / 2 + lineHeight * 4,
				canvas,
				MyApplication.getAppContext().getString(
						R.string.theory_price),
				0 + padding,
				paint6);
		AppUtils.drawTextProduct(
				rowGap, 4F,
				midY + padding / 2 + lineHeight * 5,
				canvas,
				"Gamma",
				0 + padding,
				paint6);
		AppUtils.drawTextProduct(
				rowGap, 5F,
				midY + padding / 2 + lineHeight * 6,
				canvas,
				"Vega",
				0 + padding,
				paint6);
		AppUtils.drawTextProduct(
				rowGap, 6F,
				midY + padding / 2 + lineHeight * 7,
				canvas,
				MyApplication.getAppContext().getString(
						R.string.option_exercise_day),
				0 + padding,
				paint6);
		AppUtils.drawTextProduct(rowGap, 7F, midY + padding / 2
				+ lineHeight * 8, canvas, MyApplication.getAppContext().getString(
				R.string.end_transact_day), 0 + padding, paint6);
		AppUtils.drawTextProduct(rowGap, 8F, midY + padding
				/ 2 + lineHeight * 9, canvas, MyApplication.getAppContext()
				.getString(R.string.options_type), 0 + padding, paint6);

		// The right column of labels starts just past half width, mirroring the left column's nine
		// rows.
		String innerValue=MyApplication.getAppContext().getString(
				R.string.inner_value);
		canvas.drawText(innerValue, screenWidth / 2 + padding, midY + padding / 2
				+ lineHeight, paint6);
		canvas.drawText(MyApplication.getAppContext().getString(
				R.string.overflow_price_rate), screenWidth / 2 + padding,
				midY + padding / 2 + lineHeight * 2 + rowGap, paint6);
		AppUtils.drawTextProduct(rowGap, 2F, midY
				+ padding / 2 + lineHeight * 3, canvas, MyApplication.getAppContext().getString(
				R.string.true_leverage_rate), screenWidth / 2 + padding, paint6);
		AppUtils.drawTextProduct(rowGap, 3F, midY + padding / 2
				+ lineHeight * 4, canvas, "Delta", screenWidth / 2 + padding, paint6);
		AppUtils.drawTextProduct(rowGap, 4F, midY + padding / 2
				+ lineHeight * 5, canvas, "Theta", screenWidth / 2 + padding, paint6);
		AppUtils.drawTextProduct(rowGap, 5F, midY + padding / 2
				+ lineHeight * 6, canvas, "Rho", screenWidth / 2 + padding, paint6);
		AppUtils.drawTextProduct(rowGap, 6F, midY
				+ padding / 2 + lineHeight * 7, canvas, MyApplication.getAppContext().getString(
				R.string.option_price), screenWidth / 2 + padding, paint6);
		AppUtils.drawTextProduct(rowGap, 7F, midY
				+ padding / 2 + lineHeight * 8, canvas, MyApplication.getAppContext().getString(
				R.string.option_start_day), screenWidth / 2 + padding, paint6);
		AppUtils.drawTextProduct(rowGap, 8F, midY
				+ padding / 2 + lineHeight * 9, canvas, MyApplication.getAppContext().getString(
				R.string.option_ratio), screenWidth / 2 + padding, paint6);
	}

	/**
	 * Exposes the header's bottom edge so callers can align content with the split line.
	 */
	public float getSplitY() {
		return splitY;
	}

	// 设置期权明细和行情数据并绘制数值
	public void setData(OptionRecordResBean bean, QuoteBean quoteBean) {
		// Besides storing the data, this method draws immediately, so it must follow drawGrid,
		// whose fills would otherwise cover the values. bean.getDelta(), getNewPrice() and the
		// other accessors used here must be non-null.
		this.recordBean = bean;
		this.delta = (float) bean.getDelta().getValue();
		currentPrice = (float) bean.getNewPrice().getValue();
		// entryPrice comes from the quote's newest price and is what drawLabels compares with the
		// strike to place the marker.
		entryPrice = quoteBean.getNewPrice();
		quote = quoteBean;

		Paint paint1 = new Paint();
		paint1.setTextSize((int) (16 * metrics.density)); // 字体大小
		paint1.setAntiAlias(true);
		Paint.FontMetrics fontMetrics = paint1.getFontMetrics();
		float textHeight = fontMetrics.descent - fontMetrics.ascent;
		float starY = AppUtils.divideSubtract(textHeight, 2f, splitY, 3f);
		// 现价、涨跌额等
		paint1.setTextAlign(Align.LEFT);
		paint1.setTextSize((int) (22 * metrics.density)); // 字体大小
		// TradeUtils picks the reference price from yesterday's close, yesterday's settle and the
		// open, per market and name.
		float settlePrice = TradeUtils.getNewCondClsPrice(
				(float) recordBean.getYesterdayClose().getValue(), (float) recordBean.getYesterdaySettle().getValue(),
				(float) recordBean.getOpen().getValue(), recordBean.getMarketId(),
				recordBean.getNameId());
		float difference = 0, rateFloat = 0;
		// With a zero reference, difference stays 0 and the neutral "0/0.00%" text is shown.
		// Otherwise, for example, current 0.12 against 0.10 gives difference 0.02 and rate 20.00%.
		if (settlePrice != 0) {
			difference = currentPrice - settlePrice;
			rateFloat = Math.abs(difference / settlePrice * 100);
		}
		String changeString;
		if (difference > 0) {
			StringBuilder builder = new StringBuilder();
			AppUtils.appendFormattedDoubleWithSuffix(difference, decimal,
					builder, "/");
			changeString = AppUtils.appendFormattedDoubleEx(rateFloat, 2, builder, "%");
			paint1.setColor(colorRise);
		} else if (difference < 0) {
			StringBuilder builder = new StringBuilder();
			AppUtils.appendFormattedDoubleWithSuffix(difference, decimal,
					builder, "/");
			changeString = AppUtils.appendFormattedDoubleEx(rateFloat, 2, builder, "%");
			paint1.setColor(colorFall);
		} else {
			paint1.setColor(colorLight);
			changeString = "0/0.00%";
		}
		paint1.setFakeBoldText(true);
		canvas.drawText(TradeUtils.formatDouble(currentPrice, decimal),
				8 * metrics.density, starY + textHeight - padding / 4, paint1);
		paint1.setTextSize((int) (16 * metrics.density)); // 字体大小
		paint1.setFakeBoldText(false);
		canvas.drawText(changeString, 8 * metrics.density, (starY
				+ textHeight) * 2 - padding / 2, paint1);

		/**
		 * 交易买价卖价
		 */
		// 卖一
		paint1.setTextAlign(Align.RIGHT);
		// The best ask is coloured against the reference price: higher is colorRise, lower is
		// colorFall. An ask of exactly 0 is treated as no quote and stays colorLight. The best bid
		// below follows the same rule.
		if ((float) ((OptionMiniQuoteItemBean) recordBean.getAskList().get(0)).getValue() > settlePrice) {
			paint1.setColor(colorRise);
		} else if ((float) ((OptionMiniQuoteItemBean) recordBean.getAskList().get(0)).getValue() < settlePrice) {
			if (((OptionMiniQuoteItemBean) recordBean.getAskList().get(0)).getValue() == 0) {
				paint1.setColor(colorLight);
			} else {
				paint1.setColor(colorFall);
			}
		} else {
			paint1.setColor(colorLight);
		}
		canvas.drawText(
				TradeUtils.formatDouble((float) ((OptionMiniQuoteItemBean) recordBean.getAskList().get(0)).getValue(), decimal),
				screenWidth * 2 / 3 - padding, starY + textHeight - padding
						/ 2, paint1);
		// 买一
		if ((float) ((OptionMiniQuoteItemBean) recordBean.getBidList().get(0)).getValue() > settlePrice) {
			paint1.setColor(colorRise);
		} else if ((float) ((OptionMiniQuoteItemBean) recordBean.getBidList().get(0)).getValue() < settlePrice) {
			if (((OptionMiniQuoteItemBean) recordBean.getBidList().get(0)).getValue() == 0) {
				paint1.setColor(colorLight);
			} else {
				paint1.setColor(colorFall);
			}
		} else {
			paint1.setColor(colorLight);
		}
		canvas.drawText(
				TradeUtils.formatDouble((float) ((OptionMiniQuoteItemBean) recordBean.getBidList().get(0)).getValue(), decimal),
				screenWidth * 2 / 3 - padding, (starY + textHeight) * 2 - padding
						/ 2, paint1);

		// 增仓
		paint1.setColor(colorText);
		// The open interest change is cast to int, which truncates any fraction toward zero.
		canvas.drawText("" + (int) (recordBean.getOpenInterest().getValue() - recordBean.getYesterdayOpenInterest().getValue()), screenWidth - padding,
				starY + textHeight - padding / 2, paint1);
		canvas.drawText("" + (int) recordBean.getOpenInterest().getValue(), screenWidth - padding,
				(starY + textHeight) * 2 - padding / 2, paint1);

		// -----底部------
		// 下半部指标数值
		Paint paint3 = new Paint();
		paint3.setColor(colorValue);
		paint3.setTextSize((int) (14 * metrics.density)); // 字体大小
		paint3.setAntiAlias(true);
		paint3.setTextAlign(Align.RIGHT);
		// Same lazy measurement as in drawPayoff, with the same 14 dp size, so the value is
		// identical whichever method runs first.
		if (lineHeight == 0 || rowGap == 0) {
			Paint.FontMetrics fontMetrics2 = paint3.getFontMetrics();
			lineHeight = fontMetrics2.descent - fontMetrics2.ascent;
			float gapHeight = chartBottom * 12 / 25 - padding * 2;
			rowGap = AppUtils.divideSubtract(lineHeight, 9F, gapHeight, 8F);
		}

		// A zero quote price falls back to the previous close when TradeUtils reports the option
		// code as invalid for its market and name; otherwise it falls back to the previous settle.
		float quotePrice = entryPrice;
		if (quotePrice == 0) {
			if (optionCode != null
					&& TradeUtils.isOptionCodeInvalid(
							AppUtils.getOptionMarketId(optionCode), optionCode
									.getOption().getContract().getNameID())) {
				quotePrice = quote.getPreClosePrice();
			} else {
				quotePrice = quote.getPreSettlePrice();
			}
		}
		double price = quotePrice;
		// If the record has no current price, yesterday's settle is used, so the ratios below
		// still have a denominator.
		double underlyingPrice = currentPrice;
		if (currentPrice == 0) {
			underlyingPrice = recordBean.getYesterdaySettle().getValue();
		}
		double innerValue = 0;
		// Call inner value is max(0, price - strike) and put inner value is max(0, strike -
		// price). For example, price 3.2 and strike 3.0 give 0.2 for a call and 0 for a put.
		if (cpFlag == 0) {
			innerValue = Math.max(0, (price - strikePrice));
		} else {
			innerValue = Math.max(0, strikePrice - price);
		}
		// price2 is what remains after subtracting the inner value, shown in the first left row.
		// For example, 0.25 - 0.2 = 0.05.
		double price2 = underlyingPrice - innerValue;
		double rate2 = 0;
		// rate2 = price / underlyingPrice, guarded against division by zero. For example, 3.2 /
		// 0.25 = 12.8, shown in the second left row and reused for deltaAmount.
		if (underlyingPrice != 0) {
			rate2 = price / underlyingPrice;
		}
		double expiredProfit = 0;
		// TradeUtils.calcYield is called only with a nonzero price; otherwise the expired-profit
		// cell shows 0.
		if (price != 0) {
			expiredProfit = TradeUtils.calcYield(cpFlag,
					strikePrice, underlyingPrice, price);
		}
		float price3 = (float) recordBean.getStd().getValue();
		// deltaAmount scales delta by rate2. For example, 0.6 * 12.8 = 7.68, shown in the third
		// right row.
		double deltaAmount = delta * rate2;
		// These dates are formatted in the fixed GMT+08:00 zone after converting from seconds to
		// milliseconds.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		String exeDateString = format.format(new Date(optionCode.getExeDate() * 1000L));
		String lastDateString = format.format(new Date(optionRule.getLastTradeDate() * 1000L));
		String startDateString = format.format(new Date(optionRule.getExeStartDate() * 1000L));
		String exercisetypeString;
		// exeMode 0 shows the American-style label and replaces the exercise start date with "--";
		// any other mode shows the European-style label and keeps the date.
		if (optionRule.getExeMode()==0) {
			exercisetypeString = MyApplication.getAppContext().getString(
					R.string.american_style);
			startDateString = "--";
		} else {
			exercisetypeString = MyApplication.getAppContext().getString(
					R.string.europe_style);
		}

		// Left-column values are right-aligned at half width, with baselines using a full padding
		// where the labels use half, so they sit slightly lower than their labels.
		canvas.drawText(TradeUtils.formatDouble(price2, decimal), screenWidth
				/ 2 - padding, midY + padding + lineHeight, paint3);
		canvas.drawText(TradeUtils.formatDouble(rate2, 2), screenWidth / 2
				- padding, midY + padding + lineHeight * 2 + rowGap, paint3);
		// The standard deviation is scaled by 100 and given a "%" suffix. For example, 0.2531
		// shows as 25.31%.
		String rate3 = AppUtils.appendFormattedDoubleEx(price3 * 100, 2,
				new StringBuilder(), "%");
		AppUtils.drawTextProduct(rowGap, 2F, midY + padding + lineHeight * 3, canvas, rate3, screenWidth / 2
				- padding, paint3);
		// thetaStr holds the theory price from the record, drawn in the theory-price row.
		String thetaStr=TradeUtils.formatDouble((float) recordBean.getTheoryPrice().getValue(), decimal);
		AppUtils.drawTextProduct(rowGap, 3F, midY + padding + lineHeight * 4, canvas, thetaStr,
				screenWidth / 2 - padding, paint3);
		String gammaStr=TradeUtils.formatDouble((float) recordBean.getGamma().getValue(),4);
		AppUtils.drawTextProduct(rowGap, 4F, midY + padding + lineHeight * 5, canvas, gammaStr,
				screenWidth / 2 - padding, paint3);
		String vegaStr=TradeUtils.formatDouble((float) recordBean.getVega().getValue(), 4);
		AppUtils.drawTextProduct(rowGap, 5F, midY + padding + lineHeight * 6, canvas, vegaStr,
				screenWidth / 2 - padding,paint3);
		AppUtils.drawTextProduct(rowGap, 6F, midY + padding + lineHeight * 7, canvas, exeDateString,
				screenWidth / 2 - padding, paint3);
		AppUtils.drawTextProduct(rowGap, 7F, midY + padding + lineHeight * 8, canvas, lastDateString,
				screenWidth / 2 - padding, paint3);
		AppUtils.drawTextProduct(rowGap, 8F, midY + padding + lineHeight * 9, canvas, exercisetypeString,
				screenWidth / 2 - padding,paint3);

		// Right-column values in row order: inner value, expired profit, deltaAmount, delta,
		// theta, rho, strike, exercise start date and exercise ratio.
		AppUtils.drawTextSum(midY, lineHeight, padding, canvas,
				TradeUtils.formatDouble(innerValue, decimal), screenWidth - padding, paint3);
		canvas.drawText(TradeUtils.formatDouble(
				expiredProfit, 2),
				screenWidth - padding, midY + padding + lineHeight * 2 + rowGap, paint3);
		AppUtils.drawTextProduct(rowGap, 2F, midY + padding + lineHeight * 3, canvas, TradeUtils.formatDouble(
				deltaAmount, 2), screenWidth - padding,paint3);
		AppUtils.drawTextProduct(rowGap, 3F, midY + padding + lineHeight * 4, canvas, TradeUtils.formatDouble(
				delta, 4), screenWidth - padding, paint3);
		AppUtils.drawTextProduct(rowGap, 4F, midY + padding + lineHeight * 5, canvas, TradeUtils.formatDouble(
				(float) recordBean.getTheta().getValue(), 4), screenWidth - padding, paint3);
		AppUtils.drawTextProduct(rowGap, 5F, midY + padding + lineHeight * 6, canvas, TradeUtils.formatDouble(
				(float) recordBean.getRho().getValue(), 4), screenWidth - padding, paint3);
		// The strike is drawn in the row labelled option_price, built with an empty suffix.
		AppUtils.drawTextProduct(rowGap, 6F, midY + padding + lineHeight * 7, canvas, AppUtils.appendFloatAndSuffix(
				new StringBuilder(), strikePrice, ""),
				screenWidth - padding, paint3);
		AppUtils.drawTextProduct(rowGap, 7F, midY + padding + lineHeight * 8, canvas, startDateString,
				screenWidth - padding, paint3);
		AppUtils.drawTextProduct(rowGap, 8F, midY + padding + lineHeight * 9, canvas, TradeUtils.formatDouble(
				optionRule.getExeRatio(), decimal), screenWidth - padding,
				paint3);
	}
}
