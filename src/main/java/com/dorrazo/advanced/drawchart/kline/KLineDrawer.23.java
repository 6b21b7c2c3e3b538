package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;

/**
 * Draws the stored price cap and floor lines for the current warning contract on the K-line chart.
 * It also draws the line being placed or edited and reports lines that fall outside the visible
 * range.
 */
public class KLineDrawer extends LineDrawer {
    public static int dashMode;
    public static int dashRs;
    public static int colorWhite = -1;
    public static int barColor;
    public static int fillColor;
    public static int fillColor2;
    public static float strokeWidth;
    public static PathEffect dashEffect3;
    public static int textColor;
    public static int accentColor;
    public static final int[] darkPalette;

    public static final int[] darkThemeLineColors;
    /**
     * The cap and floor lines that passed the slot filters in the last drawPriceLines call.
     */
    public ArrayList<TradeOrder> envSuffix;

    Handler handler;

    private boolean hasSubChart;
    
    public float scale;
    private float leftOffset;
    public float chartWidth;
    private float gridSpacing2;
    private float chartHeight2;
    private float textSize2;
    
    private int decimalPlaces;
    public float chartTop;
    private DisplayMetrics displayMetrics;
    private QuoteBean quote;
    private float gridOffset;
    KLineView chartView;
    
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
                TradeDataManager.currentQuote.setOrderInfo("", "", 0.0F, linePrice, TradeDataManager.currentKLineData
						.getDlType());
				TradeDataManager.currentQuote.setKaiOrPing(2);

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
					} else if ((this.quote != null) && (this.quote.getReferencePrice() != 0.0F)) {
						priceText = AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(this.quote.getReferencePrice(), this.decimalPlaces)).toString();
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
							currentPrice = this.quote.getReferencePrice();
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
}
