package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;

import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * K线绘图类
 */
public class KLineDrawer extends LineDrawer {
    // 图例文字颜色
    public static int colorWhite = Color.WHITE;
    public static int colorYellow = Color.YELLOW;
    public static int colorMagenta = Color.MAGENTA;
    public static int colorGreen = Color.GREEN;
    public static int colorGray = Color.GRAY;
    public static int colorRed = Color.RED;
    /**
     * Left unset these are 0, which is fully transparent, so the seventh to ninth legend items are
     * invisible until assigned.
     */
    public static int colorExtra1;
    public static int colorExtra2;
    public static int colorExtra3;

    private float defaultTextSize;
    private ArrayList<KLineBean> klineBeans; // 当前数据
    private int dataCount; // 当前数据个数
    Handler handler;
    KLineView chartView;
    private int decimalPlaces; // 小数点位

    public float chartTop; // 图形顶点
    private boolean hasSubChart; // 为 true 时直接在画布上绘制图例
    public float chartWidth; // 图形宽度
    private float leftOffset;
    private boolean alternateColorEnabled;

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
                    if (klineBean != null && klineBean.l() == dataTime) {// 当前光标所停留的时间和数据时间一致才进行显示
                        value = dataValue;
                        if (isSpot) {
                            // 现货时进行增减值计算
                            String valueAdd = formatScaledValue(dataValue, contractSize, contractMode);
                            String closePrice = TradeUtils.formatDouble(klineBean.b(), decimalPlaces);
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
            // loop ends once the first row fits or the second stops fitting.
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
            if (!showTextDetails2 || showTextDetails) {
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

}
