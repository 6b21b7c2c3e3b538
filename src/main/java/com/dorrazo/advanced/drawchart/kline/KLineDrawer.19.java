package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.chart.view.LineDrawer;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.selfeditedindex.ChartStyle;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.model.ActiveAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LineAttribute;
import com.dorrazo.advanced.drawchart.kline.model.OpacityAttribute;
import com.dorrazo.bamboo.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws K-line chart text and indicator legends. The color fields are static, so a color set once
 * applies to every drawer.
 */
public class KLineDrawer extends LineDrawer {
    public static int accentTextColor;
    public static int labelColor;
    public static int[] colorPalette;
    /**
     * These are ARGB ints: -1 is 0xFFFFFFFF white, -256 0xFFFFFF00 yellow, -65281 0xFFFF00FF
     * magenta, -16711936 0xFF00FF00 green, -7829368 0xFF888888 gray and -65536 0xFFFF0000 red.
     */
    public static int colorWhite = -1;
    public static int colorYellow = -256;
    public static int textColorPrimary;
    public static int colorMagenta = -65281;
    public static int colorGreen = -16711936;
    /**
     * This starts at the same value as colorGreen, so the two differ only after one of them is
     * reassigned.
     */
    public static int colorLightGreen = -16711936;
    public static int colorGray = -7829368;
    public static int colorRed = -65536;
    public static int colorCyan;
    public static int gridColor;
    public static int colorExtra3;
    public static int colorDivider;
    public static PathEffect dashEffect;
    public static int textColorSecondary;
    private Context context;
    private float gridSpacing;
    private float paddingTop;
    private float paddingBottom;
    private float barSpacing;
    private float leftOffset;
    Shader gradientShader;
    private float rsiMax;
    private float rsiMin;
    private float textSize;
    private float defaultTextSize;
    private float textSize2;
    private float macdMax;
    private float macdMin;
    private float lineWidthScale;
    private float axisPadding;
    private ArrayList<KLineBean> klineBeans;
    private int dataCount;
    private int startIndex;
    KLineView chartView;
    private int totalCount;
    private int visibleCount;
    private int decimalPlaces;
    private QuoteBean quote;
    private DisplayMetrics displayMetrics;
    public Bitmap chartBitmap;
    private float kdjMax;
    private float kdjMin;
    private float atrMax;
    private float atrMin;
    private float dmiMax;
    private float dmiMin;
    private float cciMax;
    private float cciMin;
    private float psyMax;
    private float psyMin;
    private float rocMax;
    private float rocMin;
    private float crMax;
    private float crMin;
    private float dmaMax;
    private float dmaMin;
    private float cclMax;
    private float cclMin;
    private float arbrMax;
    private float arbrMin;
    private float adtmMax;
    private float adtmMin;
    private float ddiMax;
    private float ddiMin;
    private float mtmMax;
    private float mtmMin;
    private float kdMax;
    private float kdMin;
    private float slowKdMax;
    private float slowKdMin;
    private float wrMax;
    private float wrMin;
    private float mikeMax;
    private float mikeMin;
    private float lonMax;
    private float lonMin;
    private float shortMax;
    private float shortMin;
    private float topMargin;
    private float chartHeight;
    private float dpoMax;
    private float dpoMin;
    private float asiMax;
    private float asiMin;
    private float miMax;
    private float miMin;
    private float biasMax;
    public float chartTop;
    private boolean hasSubChart;
    private float biasMin;
    private float altHeight;
    private float bottomMarginRatio;
    private float srdmMax;
    public float chartWidth;
    private float srdmMin;
    public float scale;
    public float highlightWidth;
    public float gridOffset;
    private float baseHeight;
    private int firstIndex;
    private KLineCalculator calculator;
    private float cursorWidth;
    private float marginRatio;
    private int selectedIndex;
    float[] labelValues;
    float pointCount;
    float barWidth;
    int periodType;
    private boolean compactMode;
    private boolean isLandscape;
    private float lineSpacing;
    private float firstLineRatio;
    float highY;
    float lowY;
    float midY;
    public float boundLeft;
    public float boundRight;
    public float boundTop;
    public float boundBottom;
    private int lastIndex;
    private String currentTitle;
    private float labelOffset;
    private Map<String, Bitmap> bitmapCache;
    private boolean alternateColorEnabled;
    public ArrayList<ConditionListResTBean> conditionList;
    public ArrayList<ConditionListResTBean> conditionList2;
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
        // Without a sub chart, a sub indicator always goes through drawIndicatorTitle. A main
        // indicator goes there only once chartView.isInitialized() is true. Every other case draws
        // the inline legends below, including a main indicator before initialization and anything
        // drawn while a sub chart is present.
        if (!hasSubChart && (isMainIndex == 0 || titleOnly != 0)) {
            drawIndicatorTitle(title, lineValues, labelPaint, indicator);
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
                // Lines without their own color index take these nine colors in order. The type
                // 3/4 legend stops before index 8. The type 2 legend can add an offset of 1 and so
                // reach index 8, which is why the ninth entry must stay.
                int[] colors = {colorWhite, colorYellow, colorMagenta, colorGreen, colorGray, colorRed, colorCyan,
                        gridColor, colorExtra3};
                // getIndex must return an index for every enabled indicator name, since its label
                // is read with no null check.
                String indexLabel = CloudIndexManager.getInstance().getIndex(indicator.getName()).getLabel(true);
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
                                // code 4 and draw order 1, and it bounds the index by the slots
                                // read.
                                if (style.getTypeCode() != 4 && lineValues.length > index && style.getDrawOrder() != 1) {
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
                                            style.getEffectivePrecision() >= 0 ? style.getEffectivePrecision() : decimals) : "--";
                                    labels.add(style.getName() + ":" + valueText + " ");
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
                                    if (style.getDrawOrder() != 1) {
                                        // position counts legend slots from 1. It also advances
                                        // for a line skipped for lack of a palette color, so the
                                        // entries after it keep their offset in compact mode.
                                        int position = shownCount + 1;
                                        if (style.getColorIndex() >= 0) {
                                            labelPaint.setColor(TradeUtils.getColorForValue(style.getColorIndex()));
                                            usedColors.add(Integer.valueOf(TradeUtils.getColorForValue(style.getColorIndex())));
                                        } else {
                                            // Only eight palette colors go to lines without their
                                            // own color index. Any further such line is neither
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
                                        String namePrefix = style.getName() != null && !style.getName().isEmpty()
                                                ? AppUtils.newStringBuilder("").append(style.getName()).append(":").toString() : "";
                                        String valueText;
                                        if (lineValue != Float.NEGATIVE_INFINITY && lineValue != Float.POSITIVE_INFINITY) {
                                            valueText = TradeUtils.formatDouble(lineValue,
                                                    style.getEffectivePrecision() >= 0 ? style.getEffectivePrecision() : decimals);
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
                                        // and only while both start left of highlightWidth.
                                        // Entries past that point are not drawn but stay in the
                                        // popup list.
                                        if (!compactLegend) {
                                            String text = AppUtils.concatThreeStr(namePrefix, valueText, " ");
                                            textX += labelPaint.measureText(text);
                                            canvas.drawText(text, toChartX(textStartX), baseY, labelPaint);
                                        } else if (markX < highlightWidth && textStartX < highlightWidth) {
                                            float nextX = labelPaint.measureText(valueText) + markSize + textX;
                                            // ascent + descent is negative, so the square spans
                                            // markSize pixels up from the baseline.
                                            float markTop = metrics.descent + (metrics.ascent + baseY);
                                            canvas.drawRect(markX, markTop, markX + markSize, baseY, labelPaint);
                                            canvas.drawText(valueText, toChartX(textStartX), baseY, labelPaint);
                                            textX = nextX;
                                        }
                                        shownCount = position;
                                    } else if (style.getColorIndex() < 0) {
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
                    // highlightWidth.
                    if (styleList == null) {
                        Paint titlePaint = new Paint(labelPaint);
                        titlePaint.setColor(labelColor);
                        float offsetY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F * 2.0F - labelPaint.getTextSize();
                        float rowY = (chartTop - labelPaint.getTextSize()) / 2.0F + offsetY;
                        drawShrunkText(indexLabel, toChartX(0.0F), toCanvasY(rowY + 5.0F), titlePaint, (int) (highlightWidth * 0.25));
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
                                if (style.getDrawOrder() != 1) {
                                    if (style.getColorIndex() >= 0) {
                                        itemPaint.setColor(TradeUtils.getColorForValue(style.getColorIndex()));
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
                                    item.put("decimal", style.getEffectivePrecision() >= 0 ? style.getEffectivePrecision() : decimals);
                                    item.put("name", style.getName());
                                    legendItems.add(item);
                                } else if (style.getColorIndex() < 0) {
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
                String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "SAR(")
                        .append(AppConstants.sarParam1).append(",")
                        .append(AppConstants.sarParam2).append(","), AppConstants.sarParam3, ")");
                // The label takes the first quarter of highlightWidth, and the value starts at
                // that quarter.
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                // SAR points are ActiveAttribute instances. An inactive point is shown with its
                // sign flipped, so the sign of the printed number carries the state. A null first
                // point keeps the NEGATIVE_INFINITY value unchanged. Any other attribute type in
                // slot 0 makes this cast throw ClassCastException.
                float sarValue = lineValues[0] != null && !((ActiveAttribute) lineValues[0]).isActive() ? -value1 : value1;
                labelPaint.setColor(accentTextColor);
                canvas.drawText(AppUtils.appendFloatValue(sarValue, decimals, AppUtils.newStringBuilder("SARLINE:")),
                        toChartX((int) (highlightWidth * 0.25F)), toCanvasY(titleY), labelPaint);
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
                String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "BOLL(")
                        .append(AppConstants.bollParam1).append(",")
                        .append(AppConstants.bollParam2).append(","), AppConstants.bollParam3, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                // MID, TOP and BOTTOM sit at 0.25, 0.47 and 0.69 of highlightWidth, with widths
                // 0.22, 0.22 and 0.31. 0.69 + 0.31 ends exactly at full width. Compact mode only
                // moves each color one step along the list.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MID:")), toChartX(highlightWidth * 0.25F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.22));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "TOP:")), toChartX(highlightWidth * 0.47F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.22));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "BOTTOM:")), toChartX(highlightWidth * 0.69F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.31));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "MID:")), toChartX(highlightWidth * 0.25F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.22));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "TOP:")), toChartX(highlightWidth * 0.47F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.22));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "BOTTOM:")), toChartX(highlightWidth * 0.69F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.31));
                }
            } else if ("HCL".equals(title)) {
                String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "HCL("),
                        AppConstants.hclParam, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.2F));
                // HCL values sit at 0.2, 0.46 and 0.72 with widths 0.26, 0.26 and 0.28. After the
                // 0.2 label column they end at 1.0.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MAH:")), toChartX(highlightWidth * 0.2F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.26));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "MAL:")), toChartX(highlightWidth * 0.46F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.26));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "MAC:")), toChartX(highlightWidth * 0.72F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.28));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "MAH:")), toChartX(highlightWidth * 0.2F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.26));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MAL:")), toChartX(highlightWidth * 0.46F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.26));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "MAC:")), toChartX(highlightWidth * 0.72F),
                            toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.28));
                }
            } else if ("CDP".equals(title)) {
                // CDP uses two rows: secondRowY and a first row one text size above twice it. The
                // label and the CDP value sit on the first row.
                float secondRowY = -AppUtils.textBaselineOffset(labelPaint, 2.0F, chartTop) / 3.0F;
                float firstRowY = 2.0F * secondRowY - labelPaint.getTextSize();
                labelPaint.setColor(labelColor);
                drawShrunkText("CDP", toChartX(0.0F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.15F));
                // This is the default NL position: a quarter of the width, on the row chosen
                // further down.
                float nlX = highlightWidth * 0.25F;
                // AH、AL 为 0 时不绘制，NH、NL 依次前移
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "CDP:")), toChartX(highlightWidth * 0.25F),
                            toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                    float nhY;
                    float nhX;
                    // If AH is shown, NH moves to the start of the second row. Otherwise NH takes
                    // the AH slot at half width on the first row.
                    if (value2 != 0.0F) {
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "AH:")), toChartX(highlightWidth * 0.5F),
                                toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                        nhY = secondRowY;
                        nhX = 0.0F;
                    } else {
                        nhX = 0.5F * highlightWidth;
                        nhY = firstRowY;
                    }
                    // If AL is shown, firstRowY is reused as the NL row and moved to the second
                    // row, with NL at the default quarter. Otherwise NL takes the AL slot at three
                    // quarters on the first row. Example: with AH and AL both 0, CDP, NH and NL
                    // share one row at 0.25, 0.5 and 0.75.
                    if (value3 != 0.0F) {
                        drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "AL:")),
                                toChartX(highlightWidth * 0.75F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                        firstRowY = secondRowY;
                    } else {
                        nlX = highlightWidth * 0.75F;
                    }
                    drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorGray, "NH:")), toChartX(nhX), toCanvasY(nhY),
                            labelPaint, (int) (highlightWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.setPaintColor(labelPaint, colorRed, "NL:")), toChartX(nlX), toCanvasY(firstRowY),
                            labelPaint, (int) (highlightWidth * 0.25));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "CDP:")), toChartX(highlightWidth * 0.25F),
                            toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                    float nhY;
                    float nhX;
                    if (value2 != 0.0F) {
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "AH:")),
                                toChartX(highlightWidth * 0.5F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                        nhY = secondRowY;
                        nhX = 0.0F;
                    } else {
                        nhX = 0.5F * highlightWidth;
                        nhY = firstRowY;
                    }
                    if (value3 != 0.0F) {
                        drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "AL:")),
                                toChartX(highlightWidth * 0.75F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                        firstRowY = secondRowY;
                    } else {
                        nlX = highlightWidth * 0.75F;
                    }
                    drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "NH:")), toChartX(nhX), toCanvasY(nhY),
                            labelPaint, (int) (highlightWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.setPaintColor(labelPaint, colorGray, "NL:")), toChartX(nlX), toCanvasY(firstRowY),
                            labelPaint, (int) (highlightWidth * 0.25));
                }
            } else if ("BBIBOLL".equals(title)) {
                String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "BBIBOLL(")
                        .append(AppConstants.bbiBollParam1).append(","), AppConstants.bbiBollParam2, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                // BBIBOLL puts the label and three values in four equal quarters.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "BBI: ")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "UPR: ")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "DWN: ")),
                            toChartX(highlightWidth * 0.75F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "BBI: ")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "UPR: ")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "DWN: ")),
                            toChartX(highlightWidth * 0.75F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                }
            } else if ("DONCHIAN".equals(title)) {
                String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "\u5510\u5947\u5b89\u901a\u9053(")
                        .append(AppConstants.donchianParam1).append(","), AppConstants.donchianParam2, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                // The two values sit at 0.25 and 0.5, each a quarter wide.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "HH: ")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "LL: ")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "HH: ")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "LL: ")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                }
            } else if ("EMA".equals(title)) {
                // EMA shows one value with its parameter in the label and no width limit.
                labelPaint.setColor(accentTextColor);
                canvas.drawText(AppUtils.appendFloatValue(value1, decimals,
                        AppUtils.newStringBuilder("EMA(").append(AppConstants.emaParam).append("):")),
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
                String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "MIKE("),
                        AppConstants.mikeParam, ")");
                // MIKE uses two rows. The label and WR, MR and SR take the four quarters of the
                // first row. WS, MS and SS start the second row at 0, 0.25 and 0.5.
                drawShrunkText(label, toChartX(0.0F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25F));
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "WR:")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "MR:")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "SR:")),
                            toChartX(highlightWidth * 0.75F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorGray, "WS:")), toChartX(0.0F),
                            toCanvasY(secondRowY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.setPaintColor(labelPaint, colorRed, "MS:")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(secondRowY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value6, decimals, AppUtils.setPaintColor(labelPaint, colorCyan, "SS:")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(secondRowY), labelPaint, (int) (highlightWidth * 0.25F));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "WR:")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MR:")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "SR:")),
                            toChartX(highlightWidth * 0.75F), toCanvasY(firstRowY), labelPaint, (int) (highlightWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "WS:")),
                            toChartX(0.0F), toCanvasY(secondRowY), labelPaint, (int) (highlightWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value5, decimals, AppUtils.setPaintColor(labelPaint, colorGray, "MS:")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(secondRowY), labelPaint, (int) (highlightWidth * 0.25));
                    drawShrunkText(AppUtils.appendFloatValue(value6, decimals, AppUtils.setPaintColor(labelPaint, colorRed, "SS:")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(secondRowY), labelPaint, (int) (highlightWidth * 0.25));
                }
            } else if ("BBI".equals(title)) {
                // The BBI label takes the first quarter, and its single value gets the remaining
                // three quarters.
                drawShrunkText(AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "BBI(")
                        .append(AppConstants.bbiParam1).append(",")
                        .append(AppConstants.bbiParam2).append(",")
                        .append(AppConstants.bbiParam3).append(","), AppConstants.bbiParam4, ")"),
                        toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                if (this.compactMode) {
                    labelPaint.setColor(colorYellow);
                } else {
                    labelPaint.setColor(colorWhite);
                }
                drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.newStringBuilder("BBI1:")), toChartX(highlightWidth * 0.25F),
                        toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.75F));
            } else if ("DKX".equals(title)) {
                String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "DKX("),
                        AppConstants.dkxParam, ")");
                drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                // B takes the second quarter and D the remaining half.
                if (this.compactMode) {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "B:")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "D:")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.5F));
                } else {
                    drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "B:")),
                            toChartX(highlightWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "D:")),
                            toChartX(highlightWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.5F));
                }
            } else if (!"CJL".equals(title) && !"MV_VOL".equals(title)) {
                if ("VR".equals(title)) {
                    labelPaint.setColor(labelColor);
                    // VR writes at topMargin + altHeight, the area also used by MV and VOL.
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("VR("), AppConstants.vrParam, ")"), toChartX(0.0F), labelPaint);
                    labelPaint.setColor(colorWhite);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendFloatValue(value1, decimals, AppUtils.concatTwoStrings(title, ":")), toChartX(highlightWidth * 0.2F), labelPaint);
                } else if ("OPID".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, "CJL", toChartX(0.0F), labelPaint);
                    labelPaint.setColor(colorWhite);
                    // The OPID value is truncated to long, so 1234.9 shows as 1234.
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.concatTwoStrings(title, ": ").append((long) value1).toString(), toChartX(highlightWidth * 0.54F), labelPaint);
                } else if ("MV".equals(title)) {
                    // MV2 starts at 0.4 of the width. It moves to 0.65 when MV1 has taken the 0.4
                    // slot.
                    float secondX = 0.4F;
                    String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "MV(")
                            .append(AppConstants.mvParam1).append(","), AppConstants.mvParam2, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((topMargin + altHeight) * scale), labelPaint, (int) (highlightWidth * 0.15F));
                    if (AppConstants.mvParam1 != 0) {
                        labelPaint.setTextSize(defaultTextSize);
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "MV1: ")),
                                toChartX(highlightWidth * 0.4F), toCanvasY((topMargin + altHeight) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                        secondX = 0.65F;
                    }
                    if (AppConstants.mvParam2 != 0) {
                        labelPaint.setTextSize(defaultTextSize);
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MV2: ")),
                                toChartX(highlightWidth * secondX), toCanvasY((topMargin + altHeight) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                    // A flipped chart gets a notice at 0.9 of the width, limited to the last
                    // tenth.
                    if (this.chartView.isFlipped()) {
                        labelPaint.setTextSize(defaultTextSize);
                        drawShrunkText(context.getResources().getString(R.string.no_need_flip),
                                toChartX(highlightWidth * 0.9F), toCanvasY((topMargin + altHeight) * scale), labelPaint,
                                (int) (highlightWidth * 0.1F));
                    }
                } else if ("CCL".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, AppUtils.concatPair(title, ""), toChartX(0.0F), labelPaint);
                    labelPaint.setColor(colorWhite);
                    // CCL, OPI_CCL and OPI values are truncated to long before they are printed.
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendLongAndSuffix(new StringBuilder(), (long) value1, ""), toChartX(highlightWidth * 0.2F), labelPaint);
                } else if ("OPI_CCL".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, "CCL", toChartX(0.0F), labelPaint);
                    labelPaint.setColor(accentTextColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendLongAndSuffix(new StringBuilder(), (long) value1, ""), toChartX(highlightWidth * 0.2F), labelPaint);
                } else if ("OPI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, "OPI", toChartX(0.0F), labelPaint);
                    labelPaint.setColor(accentTextColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.appendLongAndSuffix(new StringBuilder(), (long) value1, ""), toChartX(highlightWidth * 0.2F), labelPaint);
                    // OPI also shows the flip notice, at 0.8 of the width.
                    if (this.chartView.isFlipped()) {
                        AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                                context.getResources().getString(R.string.no_need_flip), toChartX(highlightWidth * 0.8F), labelPaint);
                    }
                } else if ("OBV".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas, AppUtils.concatPair(title, ""), toChartX(0.0F), labelPaint);
                    labelPaint.setColor(colorWhite);
                    // OBV prints its value truncated to long, with no decimals.
                    AppUtils.drawTextScaled(topMargin + altHeight, scale, this, canvas,
                            AppUtils.newStringBuilder("").append((long) value1).toString(), toChartX(highlightWidth * 0.2F), labelPaint);
                } else if ("MACD".equals(title)) {
                    String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "MACD(")
                            .append(AppConstants.macdParam1).append(",")
                            .append(AppConstants.macdParam2).append(","), AppConstants.macdParam3, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (highlightWidth * 0.25F));
                    // count is the number of values drawn so far, and each value goes at count
                    // quarters of highlightWidth. A missing value therefore leaves no gap.
                    // Example: with DIFF missing and DEA present, DEA goes at 0.25 instead of 0.5.
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "DIFF: ")),
                                toChartX(highlightWidth * 0.25F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "DEA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                    if (value3 != Float.POSITIVE_INFINITY && value3 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "STICK: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                } else if ("RSI".equals(title)) {
                    // RSI values step by 0.3 after a 0.3 label column. RSI2 gets 0.4, so with both
                    // present 0.3 + 0.3 + 0.4 ends at 1.0.
                    String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "RSI(")
                            .append(AppConstants.rsiParam1).append(","), AppConstants.rsiParam2, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (highlightWidth * 0.3F));
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "RSI1: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "RSI2: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("KDJ".equals(title)) {
                    String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "KDJ(")
                            .append(AppConstants.kdjParam1).append(",")
                            .append(AppConstants.kdjParam2).append(","), AppConstants.kdjParam3, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (highlightWidth * 0.25F));
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "K: ")),
                                toChartX(highlightWidth * 0.25F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "D: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                    if (value3 != Float.POSITIVE_INFINITY && value3 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "J: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                } else if ("BIAS".equals(title)) {
                    String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "BIAS(")
                            .append(AppConstants.biasParam1).append(",")
                            .append(AppConstants.biasParam2).append(","), AppConstants.biasParam3, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (highlightWidth * 0.25F));
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "BIAS1: ")),
                                toChartX(highlightWidth * 0.25F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "BIAS2: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                    if (value3 != Float.POSITIVE_INFINITY && value3 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "BIAS3: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                } else if ("WR".equals(title)) {
                    labelPaint.setColor(labelColor);
                    // WR always draws its label. The value is drawn only when finite.
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("WR("), AppConstants.wrParam, ")"), toChartX(0.0F), labelPaint);
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorWhite);
                        AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                                AppUtils.appendFloatValue(value1, decimals, AppUtils.newStringBuilder("WR: ")), toChartX(highlightWidth * 0.25F), labelPaint);
                    }
                } else if ("ATR".equals(title)) {
                    String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "ATR("),
                            AppConstants.atrParam, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (highlightWidth * 0.25F));
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "TR: ")),
                                toChartX(highlightWidth * 0.25F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ATR: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                } else if ("DMI".equals(title)) {
                    String label = AppUtils.appendAndLog(AppUtils.setPaintColor(labelPaint, labelColor, "DMI(")
                            .append(AppConstants.dmiParam1).append(","), AppConstants.dmiParam2, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (highlightWidth * 0.17F));
                    // Values start after a 0.17 label column and step by 0.2. Here count rises
                    // after each draw, not before. With all four present they sit at 0.17, 0.37,
                    // 0.57 and 0.77, and the 0.23 width of ADXR ends at exactly 1.0.
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "PDI: ")),
                                toChartX(highlightWidth * 0.17F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.2F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MDI: ")),
                                toChartX((count * 0.2F + 0.17F) * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.2F));
                        count++;
                    }
                    if (value3 != Float.NEGATIVE_INFINITY && value3 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "ADX: ")),
                                toChartX((count * 0.2F + 0.17F) * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.2F));
                        count++;
                    }
                    if (value4 != Float.NEGATIVE_INFINITY && value4 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value4, decimals, AppUtils.setPaintColor(labelPaint, colorLightGreen, "ADXR: ")),
                                toChartX((count * 0.2F + 0.17F) * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.23F));
                    }
                } else if ("CCI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    // CCI always draws its label. The value is drawn only when finite.
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("CCI("), AppConstants.cciParam, ")"), toChartX(0.0F), labelPaint);
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorWhite);
                        AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                                AppUtils.appendFloatValue(value1, decimals, AppUtils.newStringBuilder("CCI: ")), toChartX(highlightWidth * 0.25F), labelPaint);
                    }
                } else if ("PSY".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("PSY(").append(AppConstants.psyParam1).append(","),
                                    AppConstants.psyParam2, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    // A missing first value moves the second one back to the 0.3 slot.
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "PSY: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "PSYMA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                    }
                } else if ("ROC".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("ROC(").append(AppConstants.rocParam1).append(","),
                                    AppConstants.rocParam2, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "ROC: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ROCMA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("MTM".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("MTM(").append(AppConstants.mtmParam1).append(","),
                                    AppConstants.mtmParam2, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "MTM: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MTMMA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("KD".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("KD(").append(AppConstants.kdParam1).append(",")
                                    .append(AppConstants.kdParam2).append(","), AppConstants.kdParam3, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "K: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "D: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("SLOWKD".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("SLOWKD(").append(AppConstants.slowKdParam1).append(",")
                                    .append(AppConstants.slowKdParam2).append(",")
                                    .append(AppConstants.slowKdParam3).append(","), AppConstants.slowKdParam4, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.POSITIVE_INFINITY && value1 != Float.NEGATIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "K: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.POSITIVE_INFINITY && value2 != Float.NEGATIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "D: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("CR".equals(title)) {
                    labelPaint.setColor(labelColor);
                    // The copy carries the second text size and the line colors, so labelPaint
                    // itself keeps its text size.
                    Paint crPaint = new Paint(labelPaint);
                    crPaint.setTextSize(textSize2);
                    String label = AppUtils.appendAndLog(new StringBuilder().append("CR(")
                            .append(AppConstants.crParam1).append(",")
                            .append(AppConstants.crParam2).append(",")
                            .append(AppConstants.crParam3).append(",")
                            .append(AppConstants.crParam4).append(","), AppConstants.crParam5, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint, (int) (highlightWidth * 0.2F));
                    // hasCr is 1 when the CR value itself was drawn. With it, MA1 starts at 0.32
                    // and later lines step by 0.16, giving 0.32, 0.48, 0.64, 0.80. Without it, MA1
                    // starts at 0.22 and the step is 0.1, giving 0.22, 0.32, 0.42, 0.52.
                    int hasCr;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        crPaint.setColor(colorWhite);
                        drawShrunkText(TradeUtils.formatDouble(value1, decimals), toChartX(highlightWidth * 0.22F),
                                toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint, (int) (highlightWidth * 0.15F));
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
                                toChartX(ratio * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint,
                                (int) (highlightWidth * 0.2F));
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
                                toChartX(ratio * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint,
                                (int) (highlightWidth * 0.2F));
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
                                toChartX(ratio * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint,
                                (int) (highlightWidth * 0.2F));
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
                                toChartX(ratio * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), crPaint,
                                (int) (highlightWidth * 0.2F));
                    }
                } else if ("DDI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("DDI(").append(AppConstants.ddiParam1).append(",")
                                    .append(AppConstants.ddiParam2).append(",")
                                    .append(AppConstants.ddiParam3).append(","), AppConstants.ddiParam4, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    // The first DDI value is printed with no name, at a quarter of the width.
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorWhite);
                        drawShrunkText(TradeUtils.formatDouble(value1, decimals), toChartX(highlightWidth * 0.25F),
                                toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (highlightWidth * 0.25F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ADDI: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                    if (value3 != Float.NEGATIVE_INFINITY && value3 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value3, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "AD: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.25F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.25F));
                    }
                } else if ("ARBR".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("ARBR("), AppConstants.arbrParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "AR: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "BR: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("SRDM".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("SRDM("), AppConstants.srdmParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "SRDM: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ASRDM: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("MI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("MI("), AppConstants.miParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "A: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MI: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("LON".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("LON\u957f\u7ebf("), AppConstants.lonParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "LON: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "LONGMA: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("SHORT".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("SHORT\u77ed\u7ebf("), AppConstants.shortParam, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "SHORT: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "MA1: "));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("DPO".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas, "DPO", toChartX(0.0F), labelPaint);
                    int count;
                    // DPO values are printed with no name, and only their colors tell them apart.
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorWhite);
                        drawShrunkText(TradeUtils.formatDouble(value1, decimals), toChartX(highlightWidth * 0.3F),
                                toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint, (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        labelPaint.setColor(colorYellow);
                        String text = TradeUtils.formatDouble(value2, decimals);
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("ASI".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas, "ASI", toChartX(0.0F), labelPaint);
                    // ASI shows one value, drawn only when finite.
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "ASI: ")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                    }
                } else if ("DMA".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("DMA(").append(AppConstants.dmaParam1).append(",")
                                    .append(AppConstants.dmaParam2).append(","), AppConstants.dmaParam3, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "DDD:")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "AMA:"));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("ADTM".equals(title)) {
                    labelPaint.setColor(labelColor);
                    AppUtils.drawTextScaled(chartHeight + bottomMarginRatio, scale, this, canvas,
                            AppUtils.appendAndLog(AppUtils.newStringBuilder("ADTM(").append(AppConstants.adtmParam1).append(","),
                                    AppConstants.adtmParam2, ")"), toChartX(0.0F), labelPaint);
                    int count;
                    if (value1 != Float.NEGATIVE_INFINITY && value1 != Float.POSITIVE_INFINITY) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "ADTM:")),
                                toChartX(highlightWidth * 0.3F), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.3F));
                        count = 1;
                    } else {
                        count = 0;
                    }
                    if (value2 != Float.NEGATIVE_INFINITY && value2 != Float.POSITIVE_INFINITY) {
                        String text = AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "ADTMMA:"));
                        count++;
                        drawShrunkText(text, toChartX(count * 0.3F * highlightWidth), toCanvasY((chartHeight + bottomMarginRatio) * scale), labelPaint,
                                (int) (highlightWidth * 0.4F));
                    }
                } else if ("ENV".equals(title)) {
                    // ENV switches labelPaint to the second text size and draws both values on the
                    // title row.
                    labelPaint.setColor(labelColor);
                    labelPaint.setTextSize(textSize2);
                    String label = AppUtils.appendAndLog(new StringBuilder().append("ENV(")
                            .append(AppConstants.envParam1).append(","), AppConstants.envParam2, ")");
                    drawShrunkText(label, toChartX(0.0F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    if (this.compactMode) {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "UPPER:")),
                                toChartX(highlightWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorMagenta, "LOWER:")),
                                toChartX(highlightWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                    } else {
                        drawShrunkText(AppUtils.appendFloatValue(value1, decimals, AppUtils.setPaintColor(labelPaint, colorWhite, "UPPER:")),
                                toChartX(highlightWidth * 0.25F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
                        drawShrunkText(AppUtils.appendFloatValue(value2, decimals, AppUtils.setPaintColor(labelPaint, colorYellow, "LOWER:")),
                                toChartX(highlightWidth * 0.5F), toCanvasY(titleY), labelPaint, (int) (highlightWidth * 0.25F));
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
                                    context.getResources().getString(R.string.no_need_flip), toChartX(highlightWidth * 0.8F), labelPaint);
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
                            .append(")").toString(), toChartX(highlightWidth * xRatio),
                            toCanvasY((topMargin + altHeight) * scale), labelPaint, (int) (widthRatio * highlightWidth));
                }
            }
        }
        // The pooled paint must not be used after this call. The item paints are copies, so they
        // are not tied to it.
        labelPaint.recycle();
    }
}
