package app.chart.tline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Chart layer that draws stop-loss and stop-gain order lines, condition-order lines and the
 * editable condition line over the time-line chart. The colors, stroke and dash styles below are
 * static, so every instance shares them.
 */
public class ChartConfig extends LineDrawer {
	private float leftMargin = 0;
	private float offsetY = 0; // 图表距离顶部距离
	
	private float bottomMarginRatio = 0.03f;

	private float chartHeight = 0; // 图表有效高度区域

	public  static float chartWidth = 0; // 图表有效宽度区域

	public float amplitude = 0;

	private float minValue = 0;
	private float priceRange;

	public int dataSize = 0;
	private static float fillRatio = 0.91f;

	public Bitmap bitmapUp;
	public Bitmap altIconBitmap;
	private float labelWidth;

	private boolean enabled = true;

	private ArrayList<TLineBean> lineBeans;
	private DisplayMetrics displayMetrics;
	private int precision;

	private Context context;

	private QuoteBean quote;

	/**
	 * These static colors and anchors hold one value for all instances; a change made for one
	 * chart shows in every other.
	 */
	public static int anchorX = 0;
	public static int anchorY = 0;
	public static int anchorZ = 0;
	public static int backgroundColor = Color.rgb(0xED, 0xE9, 0xD9);
	public static int accentColor = 0;
	public static int axisColor = 0;
	public static int fillColor = 0;
	public static int dashColor2 = 0;
	public static int indexM = 0;
	public static int countN = 0;
	public static int textColor = 0;
	public static int alertColor = Color.rgb(0x6c, 0x00, 0x00);
	public static int whiteColor = Color.rgb(0xFF, 0xFF, 0xFF);
	public static int dashColor3 = 0;
	/** 画线宽*/
	public static float strokeWidth = 0;
	/** 止损 止盈 线的虚线样式*/
	public static PathEffect dashDotEffect = new DashPathEffect(new float[]{12,5,2,5 },1);

	/**
	 * 18 px dash, 4 px gap; paint4 uses it for the paused editable line.
	 */
	public static PathEffect dotDashLine = new DashPathEffect(new float[]{ 18,4 }, 0);

	public static PathEffect longDashEffect2 = new DashPathEffect(new float[] { 80, 10, 20, 10 }, 0);
	private float priceOffset;
	private float hitTolerance;
	private int visibleCount;
	public ArrayList<ConditionListResTBean> conditions;
	private float textSize2;

	Handler handler;
	TLineView chart;

	/**
	 * Draws, in order: stop-loss orders for the selected contract, then live stop-loss/stop-gain
	 * condition orders, then the editable condition line with its price label and its distance to
	 * the hold price. It then posts UI messages through handler. It draws nothing unless
	 * TraderManager.isReconnecting is true and positionCopyList is non-null.
	 */
	public void drawOrderLines(int dlType, String perOrderPrice, String upContractCode, float lowPrice, float upPrice, float priceScale, boolean isSelect){
		if(!TraderManager.isReconnecting || TradeDataManager.positionCopyList==null){
			return;
		}
		if(upContractCode==null){
			return;
		}
		// Height of one label band, scaled from density. At density 3.0 it is 3.0 / 1.5 * 30 = 60
		// px. Icon sizes, label padding and text baselines are all fractions of it.
		float haigth = displayMetrics.density/1.5f* 30;
		PooledPaint paint = PooledPaint.obtain();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(indexM);
		paint.setPathEffect(dashDotEffect);
		if(strokeWidth!=0){
			paint.setStrokeWidth(strokeWidth);
		}
		PooledPaint paintBmp = PooledPaint.obtain();
		paintBmp.setFlags(Paint.ANTI_ALIAS_FLAG);
		paintBmp.setFilterBitmap(true);
		paintBmp.setDither(true);

		PooledPaint bgPaint = PooledPaint.obtain();
		bgPaint.setColor(fillColor);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setAlpha(77);
		PooledPaint rectFillPaint =  PooledPaint.obtain();
		rectFillPaint.setStyle(Paint.Style.FILL);
		rectFillPaint.setAlpha(77);
		PooledPaint textPaint =  PooledPaint.obtain();
		textPaint.setColor(textColor);

		textPaint.setTextSize(textSize2);
			Paint.FontMetrics fmt2 = textPaint.getFontMetrics();
			float textHeight2 = fmt2.bottom - fmt2.top;
			// Baseline that centers text in a band of height haigth. With haigth 60, textHeight 40
			// and bottom 8: 60 - (60 - 40) / 2 - 8 = 42.
			float baseLine2 = haigth
					- (haigth - textHeight2) / 2 - fmt2.bottom;
			textPaint.setAntiAlias(true);

		PooledPaint paintLine =  PooledPaint.obtain();
		paintLine.setAntiAlias(true);
		paintLine.setColor(axisColor);
		int marketId3 = chart.getMarketId2();
		int nameId3 = chart.getNameId();
		String selectedContractCode2 = upContractCode;
		// Type codes -2 and -3 use the display code from findMarketAndNameId instead of
		// upContractCode. Only ids[0] >= 0 with ids[1] > 0 replace it; otherwise the passed code
		// stays.
		if(TradeUtils.getContractTypeCode(marketId3,nameId3)==-2 || TradeUtils.getContractTypeCode(marketId3,nameId3)==-3){
			Integer[] ids = TradeUtils.findMarketAndNameId(marketId3, nameId3);
			if(ids[0]>=0 && ids[1]>0){
				selectedContractCode2 = TradeUtils.getOptionDisplayCode(ids[0], ids[1]);
			}
		}
		// Unit suffix for the quantity in each label: date text in the special market, "stocks"
		// when the quote's market uses a contract ratio, "hand" otherwise.
		String contract;
		if (TradeUtils.isSpecialMarket()) {
			contract = chart.getDateText();
		} else if (quote != null&&TradeUtils.getContractRatio(quote.getMarketType())) {
			contract = AppInitializer.getContext().getString(R.string.stocks);
		} else {
			contract = AppInitializer.getContext().getString(R.string.hand);
		}

		// Stop-loss orders keyed by the selected contract code; none are drawn in history view or
		// when the map has no entry.
		ArrayList<OrderInfoBean> lineBeans5 = TradeDataManager.stopLossByContractMap.get(selectedContractCode2);
		if(!chart.isHistoryView() && lineBeans5 != null) {
			for (OrderInfoBean tLineBean : lineBeans5) {
				// Entries with seq 1 and entries named "3" are not drawn.
				if (tLineBean.getSeq() != 1) {
					if(!("3".equals(tLineBean.getName()))) {
						float price = tLineBean.getFee();
						int nums = tLineBean.getLevel();
						// Prices are converted by tick only when conversion is enabled and the
						// scale is not exactly 1.
						if (TradeUtils.isPriceConversionEnabled() && !(1 == priceScale)) {
							price = Float.parseFloat(TradeUtils.adjustPriceByTick(false, price, priceScale));
						}
						String lineDescription = AppUtils.newStringBuilderPair(TradeUtils.formatDouble(price, precision), " ").append(AppInitializer.getContext().getString(R.string.stop_loss))
								.append(nums).append(contract).toString();
						float textWidth = textPaint.measureText(lineDescription);
						boolean isConditional = "3".equals(tLineBean.getName());
						boolean isActive = tLineBean.isEnabled();
						// In trade mode the active icon is never shown, so its slot is not
						// reserved.
						if (chart.isTradeMode()) {
							isActive = false;
						}

						// Each icon takes one band height in front of the text, plus 0.2 of
						// padding. At haigth 60 with both icons the text starts 132 px in; with
						// neither, 12 px.
						float extraSpace;
						if(isConditional && isActive){
							extraSpace = 2.2f * haigth;
						} else if(isConditional || isActive){
							extraSpace = 1.2f * haigth;
						} else {
							extraSpace = 0.2f * haigth;
						}
						float totalWidth = extraSpace + textWidth;
						// ===============画止损线==============================
						if (ThemePrefs.getIntValue("theme", 1) == 1) {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine6Key", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							// The "#FF" prefix makes the line fully opaque; the "#66" prefix gives
							// the label fill a translucent alpha.
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkThemeLineColors[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkThemeLineColors[index], fillHex, rectFillPaint);
						} else {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine6KeyLight", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkPalette[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkPalette[index], fillHex, rectFillPaint);
						}
						float y = toScreenY(price, lowPrice, upPrice, priceRange);
						// 超出边界，只在范围内绘制
						if (!(y >= offsetY && y <= getFillRatio() * chartHeight + offsetY)) {
							continue;
						}
						// 画线
						AppUtils.drawSegmentMapped(y, offsetY, this, mapX(0), mapY(y - offsetY), mapX(chartWidth), paint);
						// 画字
						canvas.drawRect(mapX(0f), mapY(y - offsetY), mapX(totalWidth), AppUtils.mapValueWithOffset(y, offsetY, haigth, this), rectFillPaint);
						if ( isConditional|| isActive) {
							// 画图
							if (isConditional) {
								if (this.altIconBitmap == null) {
									this.altIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keep_value_img);
								}
								Rect mSrcRect = new Rect(0, 0, this.altIconBitmap.getWidth(), this.altIconBitmap.getHeight());// 选中该图片的区域
								// Icon square inset by haigth / 8 on each side, so its sides are
								// 3/4 of the band: 45 px at haigth 60.
								RectF mDestRect = new RectF(haigth / 8, y + haigth / 8, haigth * 7 / 8, y + haigth * 7 / 8);
								canvas.drawBitmap(this.altIconBitmap, mSrcRect, mDestRect, paintBmp);
							}
							if(isActive) {
								if (this.bitmapUp == null)
									this.bitmapUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condi_pc);
								if (isConditional) {
									Rect src = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
									// With both icons the active icon takes the second slot,
									// 1.2..1.8 bands from the left. Alone it sits at 0.2..0.8.
									RectF dest = new RectF(haigth * 6 / 5, haigth / 4 + y, haigth * 9 / 5, AppUtils.scaledDivideAdd(haigth, 3f, 4f, y));
									canvas.drawBitmap(bitmapUp, src, dest, paintBmp);
								} else {
									Rect src = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
									RectF dest = new RectF(haigth / 5, haigth / 4 + y, haigth * 4 / 5, AppUtils.scaledDivideAdd(haigth, 3f, 4f, y));
									canvas.drawBitmap(bitmapUp, src, dest, paintBmp);
								}
							}
							textPaint.setTextAlign(Paint.Align.LEFT);
							if (isConditional&& isActive) {
								AppUtils.drawTextMapped(y, offsetY, baseLine2, this, canvas, lineDescription, mapX(haigth * 2), textPaint);
							} else {
								AppUtils.drawTextMapped(y, offsetY, baseLine2, this, canvas, lineDescription, mapX(haigth), textPaint);
							}
						} else {
							textPaint.setTextAlign(Paint.Align.CENTER);
							// Without icons the text is centered in the label box.
							AppUtils.drawTextMapped(y, offsetY, baseLine2, this, canvas, lineDescription, mapX(totalWidth)/2, textPaint);
						}

					}
				}
			}
		}
		// ===========止盈止损条件单线===============================
			float height = displayMetrics.density/1.5f*85;
			PooledPaint paint2 =  PooledPaint.obtain();
			paint2.setColor(accentColor);
			paint2.setPathEffect(dashDotEffect);
			paint2.setAntiAlias(true);
			paint2.setStyle(Paint.Style.STROKE);
			if(strokeWidth!=0){
				// Condition lines are drawn three times the shared stroke width, or 3.5 px when
				// that width is 0.
				paint2.setStrokeWidth(strokeWidth*3);
			}else {
				paint2.setStrokeWidth(3.5f);
			}
			PooledPaint paint3 =  PooledPaint.obtain();
			paint3.setAntiAlias(true);
			if(strokeWidth!=0){
				paint3.setStrokeWidth(strokeWidth);
			}

			// paint keeps this color only until the condition loop below sets a palette color on
			// it; the editable plain line uses whichever color was set last.
			paint.setColor(dashColor2);
			// A fresh pooled paint replaces the first text paint, so no alignment left by the
			// stop-loss pass carries over. The old one goes back to the pool here and must not be
			// used again.
			textPaint.recycle();
			textPaint =  PooledPaint.obtain();
			textPaint.setColor(textColor);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(textSize2);
			PooledPaint paint4 =  PooledPaint.obtain();
			paint4.setColor(dashColor3);
			paint4.setAntiAlias(true);
			paint4.setStyle(Paint.Style.STROKE);
			if(strokeWidth!=0){
				paint4.setStrokeWidth(strokeWidth);
			}
			paint4.setPathEffect(dotDashLine);

			PooledPaint paint5 =  PooledPaint.obtain();
			paint5.setColor(dashColor3);
			paint5.setAntiAlias(true);
			paint5.setStyle(Paint.Style.STROKE);
			if(strokeWidth!=0){
			paint5.setStrokeWidth(strokeWidth);
			}
			PooledPaint paintLine2 =  PooledPaint.obtain();
			paintLine2.setColor(dashColor3);
			paintLine2.setAntiAlias(true);

			Paint.FontMetrics fmt3 = textPaint.getFontMetrics();
			float textHeight3 = fmt3.bottom - fmt3.top;
			float baseline3 = haigth
					- (haigth - textHeight3) / 2 - fmt3.bottom;
			textPaint.setAntiAlias(true);
		// Pixel height of priceOffset at the top of the price range. The editable line is still
		// drawn when it lies up to this far outside the visible band.
		hitTolerance = (toScreenY(upPrice, lowPrice, upPrice, priceRange) - toScreenY(priceOffset + upPrice, lowPrice, upPrice, priceRange));
		// In trade mode the condition being edited, the first one queued, is left out of the
		// static list so it is drawn only once, as the editable line.
		ArrayList<String> comlist = new ArrayList<String>();
		if(chart.isTradeMode()) {
			if (TradeDataManager.conditionListQ != null && TradeDataManager.conditionListQ.size() > 0) {
				comlist.add(TradeDataManager.conditionListQ.get(0).getCondiSeral());
			}
		}
		// Rebuilt every draw. It collects every matching condition, including those later skipped
		// as out of range, then sorts them.
		conditions.clear();
			// 有止盈止损线超出可见范围时提示
			boolean isNeedConfirm = false;
			// positionCopyList is cast unchecked; each element must be a ConditionListResTBean or
			// the loop throws ClassCastException. Only unpaused, untouched type-"2" conditions on
			// the selected contract with strategy 5, 6, 8 or 9 are kept.
			for(ConditionListResTBean condition:(ArrayList<ConditionListResTBean>) (ArrayList) TradeDataManager.positionCopyList){
				if(!comlist.contains(condition.getCondiSeral())
						&&!("3".equals(condition.getSHFlag()))
						&& condition.getContract().equals(selectedContractCode2)
							&&condition.getPauseSignal() != 1
								&& !"1".equals(condition.getCondiTouch())
								&& "2".equals(condition.getCondiType())
							&&(5==condition.getStrategyType()||6==condition.getStrategyType()||8==condition.getStrategyType()||9==condition.getStrategyType())
				){
					// The compare price must be numeric; an empty or malformed value throws
					// NumberFormatException.
					float price = Float.valueOf(condition.getCompPrice());
					if (TradeUtils.isPriceConversionEnabled() && !(1 == priceScale)) {
						price=Float.parseFloat(TradeUtils.adjustPriceByTick(false, price, priceScale));
					}
					conditions.add(condition);
					String lineDescription2 = TradeUtils.formatDouble(price, precision);
					String lineDescription3;
					// Strategies 5 and 8 are labelled stop-loss and use the Line6 color keys; 6
					// and 9 are stop-gain with the Line5 keys.
					if (condition.getStrategyType()==5||condition.getStrategyType()==8) {
						lineDescription3 = AppUtils.appendConditionText(R.string.stop_loss, AppUtils.newStringBuilderPair(lineDescription2, " "), condition, contract);
						if (ThemePrefs.getIntValue("theme", 1) == 1) {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine6Key", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkThemeLineColors[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkThemeLineColors[index], fillHex, rectFillPaint);
						} else {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine6KeyLight", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkPalette[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkPalette[index], fillHex, rectFillPaint);
						}
					} else{
						lineDescription3 = AppUtils.appendConditionText(R.string.stop_gain, AppUtils.newStringBuilderPair(lineDescription2, " "), condition, contract);
						if(ThemePrefs.getIntValue("theme", 1)==1) {
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine5Key", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkThemeLineColors[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkThemeLineColors[index], fillHex, rectFillPaint);
						}else{
							int colorIndex = ThemePrefs.getIntValue("drawLineSettingColorLine5KeyLight", 1);
							StringBuilder lineHex = AppUtils.newStringBuilder("#FF");
							int index = colorIndex - 1;
							StringBuilder fillHex = AppUtils.setPaintHexColor(KLineDrawer.darkPalette[index], lineHex, paint, "#66");
							AppUtils.applyHexColor(KLineDrawer.darkPalette[index], fillHex, rectFillPaint);
						}
					}
					float textWidth = textPaint.measureText(lineDescription3);
					boolean isConditional = "3".equals(condition.getSHFlag());
					boolean isActive = condition.isRejected();
					if (chart.isTradeMode()) {
						isActive = false;
					}
					float extraSpace;
					if(isConditional && isActive){
						extraSpace = 2.2f * haigth;
					} else if(isConditional || isActive){
						extraSpace = 1.2f * haigth;
					} else {
						extraSpace = 0.2f * haigth;
					}
					float totalWidth = extraSpace + textWidth;
					float guideLineY = toScreenY(price, lowPrice, upPrice, priceRange);

					// An off-screen condition sets the notice flag only when lineBeans holds data.
					// It is then skipped without a line or label.
					if (!(guideLineY >= offsetY && guideLineY <= getFillRatio() * chartHeight + offsetY)) {
						if (lineBeans != null && lineBeans.size() > 0) {
							isNeedConfirm = true;
						}
						continue;
					}
					// 画线
					AppUtils.drawSegmentMapped(guideLineY, offsetY, this, mapX(0), mapY(guideLineY - offsetY), mapX(chartWidth), paint);
					// 画字
					canvas.drawRect(mapX(0f), mapY(guideLineY - offsetY), mapX(totalWidth), AppUtils.mapValueWithOffset(guideLineY, offsetY, haigth, this), rectFillPaint);
					if ( isConditional|| isActive) {
						// 画图
						if (isConditional) {
							if (this.altIconBitmap == null) {
								this.altIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keep_value_img);
							}
							Rect mSrcRect = new Rect(0, 0, this.altIconBitmap.getWidth(), this.altIconBitmap.getHeight());// 选中该图片的区域
							RectF mDestRect = new RectF(haigth / 8, guideLineY + haigth / 8, haigth * 7 / 8, guideLineY + haigth * 7 / 8);
							canvas.drawBitmap(this.altIconBitmap, mSrcRect, mDestRect, paintBmp);
						}
						if(isActive) {

							if (null == bitmapUp) {
								bitmapUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_condi_pc);
							}
							if (isConditional) {
								Rect src = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
								RectF dest = new RectF(haigth * 6 / 5, haigth / 4 + guideLineY, haigth * 9 / 5, AppUtils.scaledDivideAdd(haigth, 3f, 4f, guideLineY));
								canvas.drawBitmap(bitmapUp, src, dest, paintBmp);
							} else {
								Rect src = new Rect(0, 0, bitmapUp.getWidth(), bitmapUp.getHeight());
								RectF dest = new RectF(haigth / 5, haigth / 4 + guideLineY, haigth * 4 / 5, AppUtils.scaledDivideAdd(haigth, 3f, 4f, guideLineY));
								canvas.drawBitmap(bitmapUp, src, dest, paintBmp);
							}
						}
						textPaint.setTextAlign(Paint.Align.LEFT);
						if (isConditional&& isActive) {
							AppUtils.drawTextMapped(guideLineY, offsetY, baseline3, this, canvas, lineDescription3, mapX(haigth * 2), textPaint);
						} else {

							AppUtils.drawTextMapped(guideLineY, offsetY, baseline3, this, canvas, lineDescription3, mapX(haigth), textPaint);
						}
					} else {
						textPaint.setTextAlign(Paint.Align.CENTER);
						AppUtils.drawTextMapped(guideLineY, offsetY, baseline3, this, canvas, lineDescription3, mapX(totalWidth) / 2, textPaint);
					}
				}
			}
			if (conditions.size() > 0) {
				Collections.sort(conditions, new SortComparator(new ConditionListResTBean(),2));
			}
				if(chart.isTradeMode()) {
					rectFillPaint.setColor(accentColor);
					if(ThemePrefs.getIntValue("theme", 1)==1){
						// Label fill alpha: 178 (about 70%) in theme 1, 217 (about 85%) otherwise.
						rectFillPaint.setAlpha(178);
					}else{
						rectFillPaint.setAlpha(217);
					}
					String contractCode1;
					// The first queued condition is loaded into currentQuote only while
					// lastResultCode is neither 2 nor 3. Setting it to 2 below makes later draws
					// take the perOrderPrice branch instead of reloading.
					if (TradeDataManager.conditionListQ != null && TradeDataManager.conditionListQ.size() > 0 && !(2 == TradeConditionSync.lastResultCode) && !(3 == TradeConditionSync.lastResultCode)) {
						ConditionListResTBean entity = TradeDataManager.conditionListQ.get(0);
						contractCode1 = entity.getCompPrice();
						// This conversion uses the static KLineView.priceScale, not the priceScale
						// argument. The compare price must parse as a float for the line position
						// below.
						if (TradeUtils.isPriceConversionEnabled() && 1.0f != KLineView.priceScale && contractCode1 != null && !"".equals(contractCode1)) {
							contractCode1 = TradeUtils.adjustPriceByTick(false, Float.parseFloat(contractCode1), KLineView.priceScale);
						}
						float entityY = toScreenY(Float.parseFloat(contractCode1), lowPrice, upPrice, priceRange);
						if (chart.isTradeMode()) {
							TradeDataManager.currentQuote.update(entity.getBidAsk(), entity.getEOFlag(),
									Float.valueOf(entity.getFormattedOrderVol()), contractCode1, dlType);
							TradeDataManager.currentQuote.setFlag(2);
							if (TradeUtils.isSpecialMarket()) {
								TradeDataManager.currentQuote.setRemark(entity.getReqIdentify());
							}
							if (null != contractCode1 && !"".equals(contractCode1)) {
								chart.setContractCode(AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(Float.parseFloat(contractCode1), precision)).toString());
							}
							TradeDataManager.editingCondition = entity;
							TradeConditionSync.lastResultCode = 2;
							// A paused condition shows a toast first; paused or not, the same
							// marker is drawn.
							if (entity.getPauseSignal() != 0) {
								showToast(AppInitializer.getContext().getString(R.string.pause_status), 2000);
								// The marker is a translucent circle of 8 dp radius around a solid
								// 4 dp dot at mid-width. The line is split at the circle's edge so
								// it does not cross it. At density 3.0 the outer radius is 24 px.
								if (entityY > offsetY - hitTolerance && entityY < getFillRatio() * chartHeight + offsetY + hitTolerance) {
									paint3.setColor(dashColor2);
									paint3.setAlpha(100);
									float r = 8 * displayMetrics.density;
									float cx = chartWidth / 2;
									canvas.drawCircle(mapX(cx), mapY(entityY - offsetY), r, paint3);
									paint3.setAlpha(255);
									canvas.drawCircle(mapX(cx), mapY(entityY - offsetY), 4 * displayMetrics.density, paint3);
									AppUtils.drawSegmentMapped(entityY, offsetY, this, mapX(0), mapY(entityY - offsetY), mapX(cx - r), paint2);
									AppUtils.drawSegmentMapped(entityY, offsetY, this, mapX(cx + r), mapY(entityY - offsetY), mapX(chartWidth), paint2);

								} else {
									showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
								}
							} else {
								if (entityY > offsetY - hitTolerance && entityY < getFillRatio() * chartHeight + offsetY + hitTolerance) {
									paint3.setColor(dashColor2);
									paint3.setAlpha(100);
									float r = 8 * displayMetrics.density;
									float cx = chartWidth / 2;
									canvas.drawCircle(mapX(cx), mapY(entityY - offsetY), r, paint3);
									paint3.setAlpha(255);
									canvas.drawCircle(mapX(cx), mapY(entityY - offsetY), 4 * displayMetrics.density, paint3);
									AppUtils.drawSegmentMapped(entityY, offsetY, this, mapX(0), mapY(entityY - offsetY), mapX(cx - r), paint2);
									AppUtils.drawSegmentMapped(entityY, offsetY, this, mapX(cx + r), mapY(entityY - offsetY), mapX(chartWidth), paint2);
								} else {
									showToast(AppInitializer.getContext().getString(R.string.drawLine_notIn_thePriceRange), 2000);
								}
							}
						} else {
							chart.setContractCode((String) null);
							if (entityY > offsetY - hitTolerance && entityY < getFillRatio() * chartHeight + offsetY + hitTolerance) {
								if (entity.getPauseSignal() == 0) {
									AppUtils.drawSegmentMapped(entityY, offsetY, this, mapX(0), mapY(entityY - offsetY), mapX(chartWidth), paint);
								}
							} else {
								if (null != ServerIpSelector.connectPrefs) {
									if (chart.isDrawEnabled()) {
										if (quote != null) {
											String key = quote.getContractCode();
											String date = DateUtil.formatNowGmt8("yyyyMMdd");
											if (!ServerIpSelector.connectPrefs.getString(key, "").equals(date)) {
												showToast(AppInitializer.getContext().getString(R.string.screenOut_drawLineConition), 3000);
												AppUtils.savePreference(ServerIpSelector.connectPrefs, key, date);
											}
										}
									}
								}
							}
						}

						// 字

						if (entityY > offsetY - hitTolerance && entityY < getFillRatio() * chartHeight + offsetY + hitTolerance) {
							if (chart.isTradeMode()) {
								String formattedPrice = AppUtils.newStringBuilder("").append(TradeUtils.roundFloat(Float.parseFloat(contractCode1), precision)).toString();
								float width;
								String rectText;
                                if (5==entity.getStrategyType()||8==entity.getStrategyType()) {
                                    rectText = AppUtils.appendConditionText(R.string.stop_loss, AppUtils.newStringBuilderTriple("", formattedPrice, " "), entity, contract);
                                    width = 0.2f * haigth + textPaint.measureText(rectText);
                                    canvas.drawRect(mapX(0f), mapY(entityY - offsetY), mapX(width), AppUtils.mapValueWithOffset(entityY,offsetY,haigth,this), rectFillPaint);
                                    AppUtils.drawTextMapped(entityY, offsetY, baseline3, this, canvas, rectText, mapX(width) / 2, textPaint);
                                } else if(6==entity.getStrategyType()||9==entity.getStrategyType()){
                                    rectText = AppUtils.appendConditionText(R.string.stop_gain, AppUtils.newStringBuilderTriple("", formattedPrice, " "), entity, contract);
                                    width = 0.2f * haigth + textPaint.measureText(rectText);
                                    canvas.drawRect(mapX(0f), mapY(entityY - offsetY), mapX(width), AppUtils.mapValueWithOffset(entityY,offsetY,haigth,this),rectFillPaint);
									AppUtils.drawTextMapped(entityY, offsetY, baseline3, this, canvas, rectText, mapX(width) / 2, textPaint);
								}
							} else {
								if(entity.getPauseSignal() == 0){
									if (5==entity.getStrategyType()||8==entity.getStrategyType()) {
										canvas.drawRect(mapX(0f), mapY(entityY - offsetY), mapX(height), AppUtils.mapValueWithOffset(entityY,offsetY,haigth,this), rectFillPaint);
										AppUtils.drawTextMapped(entityY, offsetY, baseline3, this, canvas, AppUtils.appendConditionText(R.string.stop_loss,new StringBuilder(),entity,contract), mapX(height) / 2, textPaint);
									} else if(6==entity.getStrategyType()||9==entity.getStrategyType()){
										canvas.drawRect(mapX(0f), mapY(entityY - offsetY), mapX(height), AppUtils.mapValueWithOffset(entityY,offsetY,haigth,this), rectFillPaint);
										AppUtils.drawTextMapped(entityY, offsetY, baseline3, this, canvas, AppUtils.appendConditionText(R.string.stop_gain,new StringBuilder(),entity,contract), mapX(height) / 2, textPaint);
									}
								}

							}
						}
					} else {
						ConditionListResTBean entity;
						if (TradeDataManager.conditionListQ != null && TradeDataManager.conditionListQ.size() > 0) {
							entity = TradeDataManager.conditionListQ.get(0);
						} else {
							entity = new ConditionListResTBean();
							entity.setPauseSignal(0);

						}
						// Needs lastResultCode >= 0 and a non-empty perOrderPrice. The price is
						// formatted to precision before it is parsed back for the line position.
						if (TradeConditionSync.lastResultCode >= 0 && perOrderPrice != null && !perOrderPrice.equals("")) {
							contractCode1 = TradeUtils.formatDouble(Float.parseFloat(perOrderPrice), precision);
							TradeDataManager.currentQuote.setToYPrice(contractCode1);
							TradeDataManager.currentQuote.setDlType(dlType);
							float guideline = toScreenY(Float.parseFloat(contractCode1), lowPrice, upPrice, priceRange);
							if (guideline > offsetY - hitTolerance && guideline < getFillRatio() * chartHeight + offsetY + hitTolerance) {
								if (entity.getPauseSignal() == 0) {
									// lastResultCode other than 1 or 3, or an active selection,
									// shows the draggable marker. Otherwise only a plain line is
									// drawn: dashed paint2 when running, dotted paint4 when
									// paused.
									if(TradeConditionSync.lastResultCode!=1 && TradeConditionSync.lastResultCode!=3){
										// 画点
										paint3.setColor(dashColor2);
										paint3.setAlpha(100);
										float r = 8 * displayMetrics.density;
										float cx = chartWidth / 2;
										canvas.drawCircle(mapX(cx), mapY(guideline - offsetY), r, paint3);
										paint3.setAlpha(255);
										canvas.drawCircle(mapX(cx), mapY(guideline - offsetY), 4 * displayMetrics.density, paint3);
										// 画2根线
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(0), mapY(guideline - offsetY), mapX(cx - r), paint2);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(cx + r), mapY(guideline - offsetY), mapX(chartWidth), paint2);
									} else if(isSelect) {
										paint3.setColor(dashColor2);
										paint3.setAlpha(100);
										float r = 8 * displayMetrics.density;
										float cx = chartWidth / 2;
										canvas.drawCircle(mapX(cx), mapY(guideline - offsetY), r, paint3);
										paint3.setAlpha(255);
										canvas.drawCircle(mapX(cx), mapY(guideline - offsetY), 4 * displayMetrics.density, paint3);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(0), mapY(guideline - offsetY), mapX(cx - r), paint2);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(cx + r), mapY(guideline - offsetY), mapX(chartWidth), paint2);
									} else {
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(0), mapY(guideline - offsetY), mapX(chartWidth), paint2);
									}
								} else {
									if(TradeConditionSync.lastResultCode!=1 && TradeConditionSync.lastResultCode!=3) {
										paint3.setColor(dashColor2);
										paint3.setAlpha(100);
										float r = 8 * displayMetrics.density;
										float cx = chartWidth / 2;
										canvas.drawCircle(mapX(cx), mapY(guideline - offsetY), r, paint3);
										paint3.setAlpha(255);
										canvas.drawCircle(mapX(cx), mapY(guideline - offsetY), 4 * displayMetrics.density, paint3);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(0), mapY(guideline - offsetY), mapX(cx - r), paint2);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(cx + r), mapY(guideline - offsetY), mapX(chartWidth), paint2);
									} else if (isSelect) {
										paint3.setColor(dashColor2);
										paint3.setAlpha(100);
										float r = 8 * displayMetrics.density;
										float cx = chartWidth / 2;
										canvas.drawCircle(mapX(cx), mapY(guideline - offsetY), r, paint3);
										paint3.setAlpha(255);
										canvas.drawCircle(mapX(cx), mapY(guideline - offsetY), 4 * displayMetrics.density, paint3);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(0), mapY(guideline - offsetY), mapX(cx - r), paint2);
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(cx + r), mapY(guideline - offsetY), mapX(chartWidth), paint2);
									} else {
										AppUtils.drawSegmentMapped(guideline, offsetY, this, mapX(0), mapY(guideline - offsetY), mapX(chartWidth), paint4);
									}
								}
								float realPriceValue = Float.parseFloat(contractCode1);

								float chicang; // 持仓价
								float j; // 持仓线的Y值
								// Without a position both the hold price and its line Y are 0. A
								// hold price of 0 turns off the distance label.
								if (chart.getPosition() != null) {
									chicang = Float.parseFloat(chart.getPosition().getHoldPrice());
									j = toScreenY(chicang, lowPrice, upPrice, priceRange);
								} else {
									j = 0;
									chicang = 0;
								}
								// dlType 0 labels the line stop-loss and dlType 1 stop-gain. No
								// label is drawn when the line is within 2 px of the hold line.
								if (dlType == 0 && Math.abs(j - guideline) >= 2) {
									StringBuilder descBuilder = AppUtils.newStringBuilderTriple("", contractCode1, " ").append(AppInitializer.getContext().getString(R.string.stop_loss));
									String rectText = AppUtils.appendOrderText(TradeDataManager.currentQuote, new StringBuilder().append(""), descBuilder, contract);
									float textWidth = textPaint.measureText(rectText);
									float padding = 0.2f * haigth;
									float rectWidth = textWidth + padding;
									// When the hold line lies below, the label goes above the
									// order line, leaving the space between the two lines for the
									// distance bracket.
									if(!isSelect && j > guideline) {
										canvas.drawRect(mapX(0f), mapY(guideline - offsetY), mapX(rectWidth), mapY(guideline - offsetY - haigth), rectFillPaint);
										canvas.drawText(rectText, mapX(rectWidth) / 2, mapY(guideline - offsetY + baseline3 - haigth), textPaint);

									}else{
										canvas.drawRect(mapX(0f), mapY(guideline - offsetY), mapX(rectWidth), AppUtils.mapValueWithOffset(guideline,offsetY,haigth,this), rectFillPaint);
										AppUtils.drawTextMapped(guideline, offsetY, baseline3, this, canvas, rectText, mapX(rectWidth) / 2, textPaint);
									}
									// The distance label needs a position, no active selection and
									// at least 30 px between the lines.
									if (!isSelect&& chicang != 0 && Math.abs(j - guideline) >= 30) {
										String diffText;
										// ===字
										String pointText2 = TradeUtils.formatDouble(Math
												.abs(realPriceValue - chicang), precision);
										// Negative when the hold price is above the order price:
										// hold 3520 and order 3500 give "-20".
										if (chicang > Float.parseFloat(contractCode1)) {
											diffText = AppUtils.concatPair("-", pointText2);
										} else {
											diffText = AppUtils.concatPair("", pointText2);
										}
										// 绘制文字背景条
										float width = textPaint.measureText(diffText) + padding;
										// ====Y形状之线
										if (j>guideline) {
											// Vertical connector between the two lines at x =
											// textSize2, broken by one band height around their
											// midpoint for the distance label. With lines at 200
											// and 400 and haigth 60 the gap spans 270..330.
											canvas.drawLine(this.mapX(textSize2), j, this.mapX(textSize2), this.mapY((guideline + j) / 2 - offsetY + haigth/2), paintLine);
											canvas.drawLine(this.mapX(textSize2), this.mapY((guideline + j) / 2 - offsetY - haigth/2), this.mapX(textSize2), guideline, paintLine);


										}else{

											canvas.drawLine(this.mapX(textSize2), guideline, this.mapX(textSize2), this.mapY((guideline + j) / 2 - offsetY + haigth/2), paintLine);
											canvas.drawLine(this.mapX(textSize2), this.mapY((guideline + j) / 2 - offsetY - haigth/2), this.mapX(textSize2), j, paintLine);


										}
										canvas.drawRect(mapX(0f), mapY((guideline + j) / 2 - offsetY - haigth/2), mapX(width), AppUtils.mapValueWithOffset((guideline + j)/ 2,offsetY,haigth/2,this), bgPaint);
										canvas.drawText(diffText, mapX(width) / 2, mapY((guideline + j) / 2  - offsetY - haigth/2 + baseline3), textPaint);

									}
								} else if (dlType == 1) {

									if (Math.abs(j - guideline) >= 2) {
										StringBuilder descBuilder = AppUtils.newStringBuilderTriple("", contractCode1, " ").append(AppInitializer.getContext().getString(R.string.stop_gain));
										String rectText = AppUtils.appendOrderText(TradeDataManager.currentQuote, new StringBuilder().append(""), descBuilder, contract);
										float textWidth = textPaint.measureText(rectText);
										float padding = 0.2f * haigth;
										float rectWidth = textWidth + padding;
										if(!isSelect && j > guideline) {
											canvas.drawRect(mapX(0f), mapY(guideline - offsetY), mapX(rectWidth), mapY(guideline - offsetY - haigth), rectFillPaint);
											canvas.drawText(rectText, mapX(rectWidth) / 2, mapY(guideline - offsetY + baseline3 - haigth), textPaint);
										}else{
											canvas.drawRect(mapX(0f), mapY(guideline - offsetY), mapX(rectWidth), AppUtils.mapValueWithOffset(guideline,offsetY,haigth,this), rectFillPaint);
											AppUtils.drawTextMapped(guideline, offsetY, baseline3, this, canvas, rectText, mapX(rectWidth) / 2, textPaint);
										}
										if (!isSelect  && chicang != 0 && Math.abs(j - guideline) >= 30) {
											String diffText;
											// ===字
											String pointText2 = TradeUtils.formatDouble(Math
													.abs(realPriceValue - chicang), precision);
											if (chicang > Float.parseFloat(contractCode1)) {
												diffText = AppUtils.concatPair("-", pointText2);
											} else {
												diffText = AppUtils.concatPair("", pointText2);
											}
											// 绘制文字背景条
											float width = textPaint.measureText(diffText) + padding;
											// ====Y形状之线

											if (j>guideline) {
												canvas.drawLine(this.mapX(textSize2), j, this.mapX(textSize2), this.mapY((guideline + j) / 2 - offsetY + haigth/2), paintLine);
												canvas.drawLine(this.mapX(textSize2), this.mapY((guideline + j) / 2 - offsetY - haigth/2), this.mapX(textSize2), guideline, paintLine);
											} else{
												canvas.drawLine(this.mapX(textSize2), guideline, this.mapX(textSize2), this.mapY((guideline + j) / 2 - offsetY + haigth/2), paintLine);
												canvas.drawLine(this.mapX(textSize2), this.mapY((guideline + j) / 2 - offsetY - haigth/2), this.mapX(textSize2), j, paintLine);
											}
											canvas.drawRect(mapX(0f), mapY((guideline + j) / 2 - offsetY - haigth/2), mapX(width), AppUtils.mapValueWithOffset((guideline + j)/ 2,offsetY,haigth/2,this), bgPaint);
											canvas.drawText(diffText, mapX(width) / 2, mapY((guideline + j) / 2 - offsetY - haigth/2 + baseline3), textPaint);

										}
									}


								}
							}

						}
					}
				}
			// All pooled paints go back to the pool here; none may be used after this point.
			paint.recycle();

		paintBmp.recycle();
		bgPaint.recycle();
		rectFillPaint.recycle();
		paintLine.recycle();
		paint2.recycle();
		paint3.recycle();
		textPaint.recycle();
		paint4.recycle();
		paint5.recycle();
		paintLine2.recycle();
		// The message is sent only while the stored entry for the contract code differs from
		// today's yyyyMMdd date in GMT+8.
		if (isNeedConfirm && chart.isDrawEnabled() && ServerIpSelector.connectPrefs != null) {
			if (quote != null) {
				String key = quote.getContractCode();
				String date = DateUtil.formatNowGmt8("yyyyMMdd");
				if (!ServerIpSelector.connectPrefs.getString(key, "").equals(date)) {
					Message m = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("msg", AppInitializer.getContext().getString(R.string.screenOut_drawLineConition2));
					m.setData(bundle);
					// Message 34 carries the out-of-range notice text under "msg".
					m.what = 34;
					if(handler!=null) {
						handler.sendMessage(m);
					}
				}
			}
		}
		// Message 35 passes the open/close, bid/ask and quantity of currentQuote so the input
		// fields match the edited line. Nothing is sent when currentQuote is null.
		if (chart.isTradeMode()) {
			Bundle b2 = new Bundle();
			if(null!=TradeDataManager.currentQuote){
				b2.putString("inputOpenClose",TradeDataManager.currentQuote.getKaiOrPing());
				b2.putString("inputBidAsk",TradeDataManager.currentQuote.getBuyOrSell());
				b2.putFloat("inputHandNum",TradeDataManager.currentQuote.getHandNum());

			}else{
					return;
			}
			Message m2 = new Message();
			m2.what = 35;
			m2.setData(b2);
			if(handler!=null) {
				handler.sendMessage(m2);
			}
		}
	}
}
