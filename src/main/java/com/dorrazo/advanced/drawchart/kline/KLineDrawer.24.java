package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import app.init.AppInitializer;
import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 针对于k线设计的绘制类
 */
public class KLineDrawer extends LineDrawer {

	private Context context;
	public static int colorWhite = Color.WHITE;
	public static int colorMagenta = Color.MAGENTA;
	public static int colorGray = Color.GRAY;
	public static int borderColor;
	public static int gridColor;
	public static int barColor;
	public static int fillColor2;
	public static int bandStyle;
	public static int dashColor;
	public static int textColor;
	public static int pendingLineColor;
	public static float strokeWidth;
	public static PathEffect dashDotEffect;
	public static PathEffect dotEffect;
	public static final int[] darkThemeLineColors;
	public static final int[] darkPalette;
	private float textSize2; // 文本字体大小
	/**
	 * Multiplies chartHeight2 to give the bottom of the visible band below chartTop.
	 */
	public float scale;
	private float chartHeight2;
	private boolean hasSubChart;
	private int decimalPlaces;// K线小数位数
	/**
	 * Icon bitmaps are decoded from resources on first use and then kept.
	 */
	public Bitmap bitmapA, bitmapB;
	/**
	 * The conditions that passed the filter in the last draw, sorted.
	 */
	public ArrayList<ConditionListResTBean> conditionList2;
	public float chartWidth;// 画图的总宽度
	/**
	 * Selects the alpha of the editing label fill: 178 when set, 204 otherwise.
	 */
	private boolean useThinLines = true;
	private float cjlMin;
	private DisplayMetrics displayMetrics;// 手机参数
	Handler handler;
	private boolean compactMode;
	private QuoteBean quote;
	public float chartTop;
	KLineView chartView;

	/**
	 * 绘制水平条件线
	 */
	public void drawConditionLines(int gazeStatus2, String nowPrice1, String market, float maxCjm, float minCjm,
								   boolean needDraw, String nowPriceData1, String priceNumData1, String timeData2) {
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
			if (TradeUtils.isStockTrading()) {
				tip1 = this.chartView.getUnitLabel();
			} else {
				QuoteBean quote = this.quote;
				if (quote != null && TradeUtils.isStockCode(quote.getExchange())) {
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
			// Short-circuiting means getUnderlyingIds is called only for those two types.
			if ((TradeUtils.getContractType(marketId, nameId) == -2
					|| TradeUtils.getContractType(marketId, nameId) == -3)
					&& (ids = TradeUtils.getUnderlyingIds(marketId, nameId))[0].intValue() >= 0
					&& ids[1].intValue() > 0) {
				market1 = TradeUtils.buildContractKey(ids[0].intValue(), ids[1].intValue());
			} else {
				market1 = market;
			}

			ArrayList<OrderInfoBean> positions = TradeDataManager.positionsByContract.get(market1);
			// Position lines are skipped in compact mode, in review mode, or when there are no
			// positions under the resolved key. Orders with status flag 1 or order status "3" are
			// skipped.
			if (!this.compactMode && !this.chartView.isReviewMode() && positions != null) {
				for (OrderInfoBean order : positions) {
					if (order.getStatusFlag() != 1 && !"3".equals(order.getOrderStatus())) {
						float price1 = order.getPrice();
						int priceNum1 = order.getVolume();
						// Prices are passed through the scale conversion only when scaling is on
						// and the factor is not 1. Lines and labels then sit at the scaled value.
						if (TradeUtils.isPriceScaled()) {
							float priceScale = KLineView.priceScale;
							if (1.0F != priceScale) {
								price1 = Float.parseFloat(TradeUtils.scalePrice(false, price1, priceScale));
							}
						}
						String stopLossTips = TradeUtils.formatPrice(price1, decimalPlaces);
						float measureText = textPaint.measureText(AppUtils.newStringBuilderPair(stopLossTips, " ")
								.append(AppInitializer.getContext().getString(R.string.stop_loss)).append(priceNum1)
								.append(tip1).toString());
						boolean keepValue = "3".equals(order.getOrderStatus());
						boolean fromPc = order.isFromPc();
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
				ArrayList<ConditionListResTBean> editing = TradeDataManager.modifyingConditions;
				if (editing != null && editing.size() > 0) {
					editingIds.add(TradeDataManager.modifyingConditions.get(0).getConditionId());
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
							&& (!"3".equals(bean.getOrderStatus()) && "2".equals(bean.getConditionState()))) {
						float triggerPrice = Float.valueOf(bean.getTriggerPrice());
						if (TradeUtils.isPriceScaled()) {
							float priceScale = KLineView.priceScale;
							if (1.0F != priceScale) {
								triggerPrice = Float.parseFloat(TradeUtils.scalePrice(false, triggerPrice, priceScale));
							}
						}
						this.conditionList2.add(bean);
						String priceText = TradeUtils.formatPrice(triggerPrice, decimalPlaces);
						String label;
						// Order types 5 and 8 get the stop-loss label and the line-6 colour key.
						// Every other type gets the stop-gain label and the line-5 key.
						if (5 != bean.getOrderType() && 8 != bean.getOrderType()) {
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
						boolean keepValue = "3".equals(bean.getOrderStatus());
						boolean fromPc = bean.isFromPc();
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
					String contractCode = quote.getContractCode();
					String today = DateUtil.formatNow("yyyyMMdd");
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
				ArrayList<ConditionListResTBean> editing = TradeDataManager.modifyingConditions;
				int resultCode;
				// The stored condition is drawn only while the modifying list is non-empty and the
				// last result code is neither 2 nor 3. Otherwise the line follows the price passed
				// in as nowPrice1.
				if (editing != null && editing.size() > 0 && (resultCode = TradeConditionSync.lastResultCode) != 2
						&& resultCode != 3) {
					ConditionListResTBean bean = TradeDataManager.modifyingConditions.get(0);
					String triggerPrice = bean.getTriggerPrice();
					if (TradeUtils.isPriceScaled() && 1.0F != KLineView.priceScale && triggerPrice != null
							&& !"".equals(triggerPrice)) {
						triggerPrice = TradeUtils.scalePrice(false, Float.parseFloat(triggerPrice), KLineView.priceScale);
					}
					float lineY = this.priceToY(Float.parseFloat(triggerPrice), maxCjm, minCjm);
					if (this.chartView.isConditionEditing()) {
						TradeDataManager.currentQuote.setOrder(bean.getOpenClose(), bean.getBidAsk(),
								Float.valueOf(bean.getVolume()).floatValue(), triggerPrice, gazeStatus2);
						TradeDataManager.currentQuote.setMode(2);
						if (TradeUtils.isStockTrading()) {
							TradeDataManager.currentQuote.setTradeAttribute(bean.getTradeAttribute());
						}
						if (triggerPrice != null && !"".equals(triggerPrice)) {
							this.chartView.setEditPrice(AppUtils.newStringBuilder("")
									.append(TradeUtils.formatPriceText(Float.parseFloat(triggerPrice), decimalPlaces))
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
						if (bean.getPauseFlag() == 0) {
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
							this.showTip(AppInitializer.getContext().getString(R.string.pause_status), 2000);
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
								&& bean.getPauseFlag() == 0) {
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
										.append(TradeUtils.formatPriceText(Float.parseFloat(triggerPrice), decimalPlaces))
										.toString();
								// While editing, types 5 and 8 get the stop-loss label and types 6
								// and 9 the stop-gain label. Other order types get a line but no
								// label.
								if (bean.getOrderType() != 5 && bean.getOrderType() != 8) {
									if (bean.getOrderType() == 6 || bean.getOrderType() == 9) { //停盈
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
							} else if (bean.getPauseFlag() == 0) {
								if (bean.getOrderType() != 5 && bean.getOrderType() != 8) {
									if (bean.getOrderType() == 6 || bean.getOrderType() == 9) { //停盈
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
					if (TradeDataManager.modifyingConditions.size() > 0) {
						bean = TradeDataManager.modifyingConditions.get(0);
					} else {
						bean = new ConditionListResTBean();
						bean.setPauseFlag(0);
					}

					if (TradeConditionSync.lastResultCode >= 0 && nowPrice1 != null && !nowPrice1.equals("")) {
						// The live price is formatted to decimalPlaces and parsed back, so the
						// line sits at the rounded value shown in the label.
						String priceText = TradeUtils.formatPrice(Float.parseFloat(nowPrice1), decimalPlaces);
						TradeDataManager.currentQuote.setPrice(priceText);
						TradeDataManager.currentQuote.setConditionKind(gazeStatus2);
						float lineY = this.priceToY(Float.parseFloat(priceText), maxCjm, minCjm);
						String valueLabel = this.getValueLabel(this.hasSubChart, this.getBottomHeight(), maxCjm, minCjm,
								nowPriceData1, priceNumData1, timeData2);
						// A price below the visible band is still drawn when it equals the value
						// label, which must also parse as a float.
						if (lineY >= this.chartTop && (lineY <= this.chartHeight2 * this.scale + this.chartTop
								|| Float.parseFloat(valueLabel) == Float.parseFloat(priceText))) {
							if (bean.getPauseFlag() == 0) {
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
									lastPrice = Float.parseFloat(this.chartView.getLatestQuote().getLastPrice());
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
											String diffText = TradeUtils.formatPrice(Math.abs(conditionPrice - lastPrice),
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
												String diffText = TradeUtils.formatPrice(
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
				ConditionFields fields = TradeDataManager.currentQuote;
				if (fields == null) {
					return;
				}
				bundle.putString("inputOpenClose", fields.getOpenClose());
				bundle.putString("inputBidAsk", TradeDataManager.currentQuote.getBidAsk());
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

}
