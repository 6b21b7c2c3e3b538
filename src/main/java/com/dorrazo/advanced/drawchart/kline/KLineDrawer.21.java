package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import app.init.AppInitializer;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.TitleBoardView.MsgItemStruct;
import com.dorrazo.advanced.drawchart.kline.model.ActiveAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LineAttribute;
import com.dorrazo.advanced.drawchart.kline.model.OpacityAttribute;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws K-line chart text and overlays. drawIndicatorText either hands title items to handler as
 * what=20 messages or draws them directly on canvas, depending on the indicator.
 */
public class KLineDrawer extends LineDrawer {
	
	// 行情值得颜色定义
	public static int accentTextColor;//强调字体颜色
	/**
	 * Static ints with no initializer start at 0, which as an ARGB colour is fully transparent
	 * until assigned.
	 */
	public static int labelColor;
	public static int colorWhite = Color.WHITE; // 白色
	public static int colorYellow = Color.YELLOW; // 黄色
	public static int crossLineColor;
	public static int colorMagenta = Color.MAGENTA; // 紫色
	public static int colorGreen = Color.GREEN;//绿色 
	/**
	 * The default is Color.GREEN, the same as colorGreen, so the two cannot be told apart until
	 * one is reassigned.
	 */
	public static int colorLightGreen = Color.GREEN; // 浅绿色
	public static int colorGray = Color.GRAY;//灰色
	public static int colorRed = Color.RED;//红色
	public static int colorCyan;
	public static int gridColor;
	public static int colorExtra3;
	public static int lineColor; // 线
	public static PathEffect dashEffect; // 虚线路径
	
	private Context context;
	private float cursorWidth;
	private float leftMarginRatio;
	private float gridSpacing;
	private float leftOffset;
	private float firstLineRatio;
	Shader gradientShader;
	private float columnWidth;
	private float axisPadding;
	private float textSize;
	private float defaultTextSize;
	private float titleTextSize;
	private float paddingTop;
	private float paddingBottom;
	private float gridOffset;
	private float plotHeight;
	private ArrayList<KLineBean> klineBeans;//K线数据
	Handler handler;
	private int visibleCount;
	KLineView chartView;
	private int totalCount;
	private int firstIndex;
	private int decimalPlaces;//价格小数点位数
	private QuoteBean quote;	//行情
	private DisplayMetrics displayMetrics;
	public Bitmap cachedBitmap;
	private float highY;
	private float lowY;
	private float firstTick;
	private float lastTick;
	private float macdMax;
	private float macdMin;
	private float kdjMax;
	private float kdjMin;
	private float atrMax;
	private float atrMin;
	private float cciMax;
	private float cciMin;
	private float psyMax;
	private float psyMin;
	private float rocMax;
	private float rocMin;
	private float crMax;
	private float crMin;
	private float cclMax;
	private float cclMin;
	private float arbrMax;
	private float arbrMin;
	private float adtmMax;
	private float adtmMin;
	private float dmaMax;
	private float dmaMin;
	private float dmiMax;
	private float dmiMin;
	private float biasMax;
	private float biasMin;
	private float wrMax;
	private float wrMin;
	private float mtmMax;
	private float mtmMin;
	private float barSpacing;//K线间距
	private float barWidth;
	private float candleWidth;
	private float highlightWidth;
	private float titleTopRatio;
	private float cursorRectWidth;
	private float labelOffset;
	private float bottomMarginRatio;
	private float gridStrokeWidth;
	private float mainChartHeight;
	private float subChartHeight;
	private float volumeChartHeight;
	private float topMargin;
	public float titleHeight;
	private boolean hasSubChart;
	private float boundA;
	private float volTitleRatio;
	private float boundB;
	private float subTitleRatio;
	public float boundary;
	private float altHeight;
	public float chartHeight;
	public float chartWidth;
	public float mainTitleWidth;
	private float scale;
	private ChartRegion chartRegion;
	private float cursorX;
	private float cursorY;
	private int selectedIndex;
	float[] linePoints;
	float lastX;
	float lastY;
	int pointCount;
	/**是否启用交替配色*/
	private boolean alternateColorEnabled;
	private boolean compactMode;
	private float rightPadding;
	private float leftPadding;
	float touchX;
	float touchY;
	float touchDistance;
	public float clipLeft;
	public float clipTop;
	public float clipRight;
	public float clipBottom;
	private int periodType;
	private String contractName;
	private float dashOffset;
	private Map<String, Bitmap> bitmapCache;//缓存bitmap
	private boolean isLandscape;
	/**
	 * Public, so other classes can replace these lists directly.
	 */
	public ArrayList<ConditionListResTBean> conditionList; // 条件单虚线数据
	public ArrayList<ConditionListResTBean> conditionList2; // 条件单虚线数据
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
			int indexId = Integer.valueOf(info.getId());
			List lines = SelfEditedIndexManager.getInstance().getLines(indexId);
			// There are nine colours because the title-board path adds colorOffset 1 to a palette
			// index that stops at 7, so the largest index read is 8 (colorExtra3). Indexes 0 to 7
			// are used when there is no offset.
			int[] colors = {colorWhite, colorYellow, colorMagenta, colorGreen, colorGray, colorRed, colorCyan, gridColor, colorExtra3};
			String title = CloudIndexManager.getInstance().getIndex(info.getId()).getTitle(true);
			int displayMode = info.getDisplayMode();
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
						if (line.getType() == 4 || line.getHidden() == 1 || attrsArray.length <= n) {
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
							valueStr = TradeUtils.formatDouble(value, line.getDecimals() >= 0 ? line.getDecimals() : precision);
						} else {
							valueStr = "--";
						}
						texts.add(line.getName() + ":" + valueStr + " ");
					}
					// 一行放不下时，用色块代替线名
					boolean useSquares = !fitsInOneLine(texts, textPaint, spaceWidth);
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
						if (line.getType() != 4 && line.getType() != 100 && attrsArray.length > n) {
							if (line.getHidden() != 1) {
								shownCount++;
								// A colour of 0 or more is the line's own colour and uses no
								// palette slot. A negative value means the next palette colour.
								if (line.getColor() >= 0) {
									paint.setColor(TradeUtils.toColor(line.getColor()));
									legendColors.add(Integer.valueOf(TradeUtils.toColor(line.getColor())));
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
								String label = line.getName() != null && !line.getName().isEmpty()
										? AppUtils.newStringBuilder("").append(line.getName()).append(":").toString() : "";
								String valueStr;
								if (value != Float.NEGATIVE_INFINITY && value != Float.POSITIVE_INFINITY) {
									valueStr = TradeUtils.formatDouble(value, line.getDecimals() >= 0 ? line.getDecimals() : precision);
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
							} else if (line.getColor() < 0) {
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
					if (line.getType() != 4 && line.getType() != 100 && attrsArray.length > n) {
						if (line.getHidden() != 1) {
							int color;
							if (line.getColor() >= 0) {
								color = TradeUtils.toColor(line.getColor());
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
								valueStr = TradeUtils.formatDouble(value, line.getDecimals() >= 0 ? line.getDecimals() : precision);
							} else {
								valueStr = "--";
							}
							MsgItemStruct msgItem = new MsgItemStruct();
							// A param of 0 adds no suffix. Other values are cut to int, so 5.7
							// shows as "5".
							String paramStr = line.getParam() == 0.0f ? "" : AppUtils.newStringBuilder("").append((int) line.getParam()).toString();
							msgItem.name = appendColon(line.getName() + paramStr);
							msgItem.value = valueStr;
							msgItem.color = color;
							msgItem.weight = (int) textSize;
							data.add(msgItem);
						} else if (line.getColor() < 0) {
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
				if (AppConstants.maPeriod1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maPeriod1, ":");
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
				if (AppConstants.maPeriod2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maPeriod2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maPeriod3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maPeriod3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maPeriod4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maPeriod4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maPeriod5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maPeriod5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maPeriod6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maPeriod6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maPeriod7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maPeriod7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.maPeriod8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("MA"), AppConstants.maPeriod8, ":");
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
				if (AppConstants.expmaPeriod1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaPeriod1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaPeriod2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaPeriod2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaPeriod3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaPeriod3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaPeriod4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaPeriod4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaPeriod5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaPeriod5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaPeriod6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaPeriod6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaPeriod7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaPeriod7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.expmaPeriod8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA"), AppConstants.expmaPeriod8, ":");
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
				if (AppConstants.smaPeriod1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaPeriod1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaPeriod2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaPeriod2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaPeriod3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaPeriod3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaPeriod4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaPeriod4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaPeriod5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaPeriod5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaPeriod6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaPeriod6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaPeriod7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaPeriod7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.smaPeriod8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("SMA"), AppConstants.smaPeriod8, ":");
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
				if (AppConstants.ema2Period1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Period1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Period2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Period2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Period3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Period3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Period4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Period4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Period5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Period5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Period6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Period6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Period7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Period7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.ema2Period8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("EMA2:"), AppConstants.ema2Period8, ":");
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
				if (AppConstants.pubuPeriod1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuPeriod1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuPeriod2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuPeriod2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuPeriod3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuPeriod3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuPeriod4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuPeriod4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuPeriod5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuPeriod5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.pubuPeriod6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("PB"), AppConstants.pubuPeriod6, ":");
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
						.append(AppConstants.bbiPeriod1).append(",")
						.append(AppConstants.bbiPeriod2).append(",")
						.append(AppConstants.bbiPeriod3).append(","), AppConstants.bbiPeriod4, ")");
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
				String mv = AppUtils.appendIntAndSuffix(AppUtils.setPaintColor(paint, labelColor, "MV(").append(AppConstants.mvPeriod1).append(","), AppConstants.mvPeriod2, ")");
				drawShrunkText(mv,  toChartX(0), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int)(chartWidth * 0.15f));
				// MV2 starts at 0.4 of the width when MV1 is off and at 0.65 when MV1 is shown, so
				// it takes MV1's place.
				float startXDY = 0.4f;
				if(AppConstants.mvPeriod1 != 0) {
					// The MV values switch to defaultTextSize, while the title keeps textSize.
					paint.setTextSize(defaultTextSize);
					paint.setColor(colorWhite);
					drawShrunkText("MV1: " + firstNumStr,  toChartX(chartWidth * 0.4f), toCanvasY((titleTopRatio + subTitleRatio) * chartHeight), paint, (int)(chartWidth * 0.25f));
					startXDY = 0.65f;
				}
				if(AppConstants.mvPeriod2 != 0) {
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
						.append(AppConstants.rsiPeriod1).append(","), AppConstants.rsiPeriod2, ")"),  toChartX(0), paint);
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
						.append(AppConstants.biasPeriod1).append(",")
						.append(AppConstants.biasPeriod2).append(","), AppConstants.biasPeriod3, ")"),  toChartX(0), paint);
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
				if (AppConstants.trmaPeriod1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaPeriod1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaPeriod2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaPeriod2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaPeriod3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaPeriod3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color =colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaPeriod4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaPeriod4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaPeriod5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaPeriod5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaPeriod6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaPeriod6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaPeriod7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaPeriod7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.trmaPeriod8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TRMA"), AppConstants.trmaPeriod8, ":");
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
				if (AppConstants.tsmaPeriod1 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaPeriod1, ":");
					msgItem.value = firstNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorYellow;
					} else {
						msgItem.color = colorWhite;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaPeriod2 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaPeriod2, ":");
					msgItem.value = secondNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorMagenta;
					} else {
						msgItem.color = colorYellow;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaPeriod3 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaPeriod3, ":");
					msgItem.value = thirdNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorLightGreen;
					} else {
						msgItem.color = colorMagenta;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaPeriod4 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaPeriod4, ":");
					msgItem.value = fourNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorGray;
					} else {
						msgItem.color = colorLightGreen;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaPeriod5 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name =AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaPeriod5, ":");
					msgItem.value = fiveNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorRed;
					} else {
						msgItem.color = colorGray;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaPeriod6 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaPeriod6, ":");
					msgItem.value = sixNumStr;
					if (alternateColorEnabled) {
						msgItem.color = colorCyan;
					} else {
						msgItem.color = colorRed;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaPeriod7 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name = AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaPeriod7, ":");
					msgItem.value = sevenNumStr;
					if (alternateColorEnabled) {
						msgItem.color = gridColor;
					} else {
						msgItem.color = colorCyan;
					}
					msgItem.weight = (int) textSize;
					data.add(msgItem);
				}
				if (AppConstants.tsmaPeriod8 != 0) {
					msgItem = new MsgItemStruct();
					msgItem.name =AppUtils.appendIntAndSuffix(AppUtils.newStringBuilder("TSMA"), AppConstants.tsmaPeriod8, ":");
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
}
