package app.chart.tline;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import app.chart.view.LineDrawer;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the time-line price and percent scales and the series onto the inherited canvas. The
 * colours, chartWidth and xScale are static, so every instance shares them.
 */
public class ChartConfig extends LineDrawer {

    private boolean enabled = true;

    public static int axisColor = 0;
    /** 上涨颜色，红 */
    public static int upColor = 0xffff0000;
    /** 下跌颜色，绿 */
    public static int greenColor = 0xff00ff00;
    /** 基准价颜色 */
    public static int dashColor = 0;

    public static float chartWidth;

    public static float xScale;
    public static int anchorX;
    private int startIndex;
    private int visibleCount;
    /** 绘制区域的X轴偏移 */
    private float offsetX = 0.0F;
    /** 绘制区域的Y轴偏移 */
    private float offsetY = 0.0F;

    private float chartHeight = 0.0F;
    private float baseA;
    private float baseB;
    private float priceTolerance = 0.0F;
    private float priceRange;
    private float maxValue = 0.0F;
    private float minValue = 0.0F;
    private float firstValue = 0.0F;
    private float pixelsPerUnit = 0.0F;
    private int pointCount;
    private float barSpacing = 0.0F;
    private float barOffset = 0.0F;
    private int textSize;
    ArrayList<Integer> groupSizes;
    private boolean continuous = false;
    private int precision;
    private DisplayMetrics displayMetrics;
    TLineView chart;
    int displayMode = 0;
    private boolean isCustomBar = false;

    /** 占用所在的高度的比例 **/
    private static float fillRatio = 0.91f;

    /**
     * 绘制刻度
     * @param offset 坐标轴偏移量
     */
    public void drawScale(float offset, List<Float> list , List<Float> curve, boolean drawCurve,
                          List<Boolean> skipCurve, List<Boolean> skip){
        //绘制左侧坐标轴数值
        PooledPaint scalePaint = PooledPaint.obtain();
        scalePaint.setColor(upColor);
        scalePaint.setTextSize(textSize);
        scalePaint.setAntiAlias(true);
        // This is the full plotted height. The seven labels sit at steps of halfY/6, with the base
        // price at halfY/2.
        float halfY = getFillRatio() * chartHeight;
        float maxHigh = Float.MIN_VALUE;
        float minLow = Float.MAX_VALUE;
        Paint.FontMetrics f1 = scalePaint.getFontMetrics();
        // Font height converted into price units, since offset spans halfY/2 pixels. For example,
        // a 30px font with offset 3 and halfY 600 gives 30*3/300 = 0.3.
        float textHeight = (f1.descent - f1.ascent) * offset/ (halfY / 2);
        // Mode 1 draws only the part after the split point, so it has no left price labels. Mode 2
        // likewise has no right percentages.
        if (displayMode != 1) {
            // Number of points lying under the left label, taken as the label width divided by the
            // point spacing. Only these points decide whether a left label is dimmed.
            int count = (int) (scalePaint.measureText(TradeUtils.formatDouble(priceRange
                    + offset, precision))/ xScale);
            count = Math.min(count, list.size());
            for(int i = 0 ; i< count; i++){
                if(skip.size()>i && skip.get(i)){
                    continue;
                }
                float value = list.get(i);
                maxHigh = Math.max(maxHigh, value);
                minLow = Math.min(minLow, value);
                if(drawCurve && curve.size()> i &&
                        (!(skipCurve.size()>i) || !skipCurve.get(i))) {
                    float curveValue = curve.get(i);
                    maxHigh = Math.max(maxHigh, curveValue);
                    minLow = Math.min(minLow, curveValue);
                }
            }
            for (int i = 1; i <= 3; i++) {
                String str = TradeUtils.formatDouble(AppUtils.scaledDivideAdd(i, offset, 3.0F, priceRange),precision);
                // The formatted text is parsed back so the test uses the rounded value that is
                // shown.
                float value = Float.valueOf(str);
                // A label is dimmed to alpha 102 when its value lies between minLow - textHeight
                // and maxHigh, so the line under it stays visible. If no point is scanned, minLow
                // stays at Float.MAX_VALUE and nothing is dimmed.
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    scalePaint.setAlpha(102);
                }
                canvas.drawText(str, (0+offsetX),
                        offsetY + (3 - i) * halfY / 6, scalePaint);
                scalePaint.setAlpha(255);
            }
            scalePaint.setColor(greenColor);
            for (int i = 1; i <= 3; i++) {
                String str = TradeUtils
                        .formatDouble(priceRange - i * offset / 3.0F, precision);
                float value = Float.valueOf(str);
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    scalePaint.setAlpha(102);
                }
                canvas.drawText(str, (0+offsetX), offsetY
                        + (i + 3) * halfY / 6, scalePaint);
                scalePaint.setAlpha(255);
            }
            scalePaint.setColor(dashColor);
            String str = TradeUtils.formatDouble(priceRange, precision);
            float value = Float.valueOf(str);
            if(value <= maxHigh && ((value+textHeight) >= minLow)){
                scalePaint.setAlpha(102);
            }
            canvas.drawText(str, (0+offsetX), offsetY + halfY * 0.5f,
                    scalePaint);
            scalePaint.setAlpha(255);
        }
        // Recycled before the percent block, because that block may return early.
        scalePaint.recycle();
        //绘制右侧百分比
        if (displayMode != 2) {
            if(chart.isPercentHidden()){
                return;
            }
            PooledPaint rightTextPaint = PooledPaint.obtain();
            int i = 0;
            rightTextPaint.setColor(upColor);
            rightTextPaint.setTextSize(textSize);
            rightTextPaint.setTextAlign(Paint.Align.RIGHT);
            rightTextPaint.setAntiAlias(true);
            String rightStr = "+";
            float right = 0;
            float ratio = 0;
            // With a zero base price the percentages stay at 0 instead of dividing by zero.
            if (Math.abs(priceRange) > 1e-7F) {
                ratio =  TradeUtils.percentOf(offset,priceRange);
            }
            int spaceNum = (int) (displayMetrics.density * 2.0f);
            right = (offsetX+ chartWidth) - spaceNum;
            final StringBuilder prefixSb = AppUtils.newStringBuilder(rightStr);
            final String percentResult = AppUtils.appendFormattedDoubleEx(ratio, 2, prefixSb, "%");
            final float availableWidth = chartWidth -
                    rightTextPaint.measureText(percentResult) -  spaceNum;
            // First point index whose x reaches the right-aligned percent labels, allowing for the
            // label width and the 2dp margin. Points from here to the end of the list decide the
            // dimming on the right.
            i =  (int)(availableWidth / xScale);
            maxHigh = Float.MIN_VALUE;
            minLow = Float.MAX_VALUE;
            for (; i < list.size(); i++){
                if(skip.size()>i && skip.get(i)){
                    continue;
                }
                float value = list.get(i);
                maxHigh = Math.max(maxHigh, value);
                minLow = Math.min(minLow, value);
                if(drawCurve && curve.size()> i &&
                        (!(skipCurve.size()>i) || !skipCurve.get(i))) {
                    float curveValue = curve.get(i);
                    maxHigh = Math.max(maxHigh, curveValue);
                    minLow = Math.min(minLow, curveValue);
                }
            }
            for (i = 1; i <= 3; i++) {
                String str =TradeUtils.formatDouble(AppUtils.scaledDivideAdd(i, offset, 3.0F, priceRange), precision);
                final float leftLabelY = offsetY + (3 - i) * halfY / 6;
                final StringBuilder rightPrefixSb = AppUtils.newStringBuilder(rightStr);
                String length = AppUtils.appendFormattedDoubleEx((i * ratio / 3.0F), 2, rightPrefixSb, "%");
                float value = Float.valueOf(str);
                // Dimming compares the price at this row rather than the percent, since the line
                // is plotted in prices.
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    rightTextPaint.setAlpha(102);
                }
                canvas.drawText(length, right, leftLabelY, rightTextPaint);
                rightTextPaint.setAlpha(255);
            }
            rightTextPaint.setColor(greenColor);
            for (i = 1; i <= 3; i++) {
                String str = TradeUtils.formatDouble(priceRange - i * offset
                        / 3.0F, precision);
                final float leftLabelY = offsetY + (i + 3) * halfY / 6;
                final StringBuilder negSb = AppUtils.newStringBuilder("-");
                String length = AppUtils.appendFormattedDoubleEx((i * ratio / 3.0F), 2, negSb, "%");
                float value = Float.valueOf(str);
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    rightTextPaint.setAlpha(102);
                }
                canvas.drawText(length, right, leftLabelY, rightTextPaint);
                rightTextPaint.setAlpha(255);
            }
            rightTextPaint.setColor(dashColor);
            // The 0.00% row is drawn only when pointCount is at most one.
            if(pointCount <= 1) {
                String str = TradeUtils.formatDouble(priceRange, precision);
                float value = Float.valueOf(str);
                if(value <= maxHigh && ((value+textHeight) >= minLow)){
                    rightTextPaint.setAlpha(102);
                }
                canvas.drawText("0.00%", right, offsetY + halfY * 0.5f, rightTextPaint);
            }
            rightTextPaint.recycle();
        }

    }

    /**
     * 根据纵坐标获取对应的价格或成交量
     */
    public String formatValueAt(float y, float lastPrice, float averagePrice) {
        String val = "";
        try {
            // Inverse of toScreenY. di is the larger deviation of the last or average price from
            // priceRange, and it fills half the plotted height. With priceRange 100, di 5,
            // chartHeight 1000 and ratio 0.91, y 0 gives 105, y 455 gives 100 and y 910 gives 95.
            float di = Math.max(Math.abs(lastPrice - priceRange),
                    Math.abs(averagePrice - priceRange));
            if (y < getFillRatio() * 0.5f * chartHeight) {
                val = "" + TradeUtils.roundFloat(
                        ((1 - (y / (getFillRatio() * 0.5f * chartHeight)))) * di + priceRange,
                        precision);
            } else if (y <= getFillRatio() * chartHeight) {
                val = ""
                        + TradeUtils.roundFloat(
                        priceRange - (((y / (getFillRatio() * 0.5f * chartHeight)) - 1)) * di,
                        precision);
            }    else if (y > getFillRatio() * chartHeight) {
                //y轴处于成交量标尺
                if (chart.getPageIndex() == 0) {
                    // Maps y from 2/3 of chartHeight down to chartHeight onto maxValue..minValue,
                    // rounded to a whole number.
                    val = "" + Math.round(maxValue - (y * 3.0F - chartHeight * 2.0F)
                            * (maxValue - minValue) / chartHeight);
                } else {
                    // Other pages leave a gap at the top. y at 2/3 of chartHeight plus
                    // difference*chartHeight gives maxValue, y at chartHeight gives minValue, and
                    // the result keeps two decimals.
                    float difference = !enabled ? 0.04f : 0.032f;
                    val = "" + TradeUtils.roundFloat(
                            maxValue
                                    - ((y * 3.0F - chartHeight * 2.0F) - chartHeight * (difference * 3.0F))
                                    * (maxValue - minValue)
                                    / ((1 - difference * 3.0F) * chartHeight), 2);
                }
            }
        } catch (Exception e) {

        }
        // Any exception, or a y that matches no branch, yields an empty string.
        return val;
    }


    /**
     * Draws the series as separate segments between neighbouring points. skip and skipTimc must
     * cover every index up to end, since they are read at i+1.
     */
    private void drawSeries(List<Float> list, List<Boolean> skip , List<Boolean> skipTimc,
                            float scaleRange, float zeroDiffFromMin, float highestPrice,
                            int highestIndex,Paint paint, String showName) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // With highestIndex 1, firstValue becomes the first value not flagged in skipTimc, and
        // computeBarY measures from it.
        if (highestIndex == 1) {
            int size = list.size();
            for (int j = 0; j < size; j++) {
                if(!skipTimc.get(j)){
                    firstValue = list.get(j);
                    break;
                }
            }
        }
        // For the "AVPrice" series, a segment is also dropped when its start point is flagged in
        // skip.
        boolean isRedDiff = showName.equals("AVPrice");
        int drawStartIndex = 0;
        // A list shorter than visibleCount is drawn from index 0, but x positions still subtract
        // startIndex.
        if(list.size() >= visibleCount){
            drawStartIndex = startIndex;
        }
        int end = list.size() - 1;
        if (displayMode == 1 || displayMode == 2) {
            // Default split point, which requires a non-zero pointCount. With pointCount 2 and 242
            // points it is 121.
            int marketCloseIndex = (pointCount - 1) * list.size()
                    / pointCount;
            if(groupSizes != null && groupSizes.size() > 0) {
                int findSizeLen = 0;
                for(int i =0; i< groupSizes.size(); i++){
                    findSizeLen = findSizeLen + groupSizes.get(i);
                }
                // Summed group sizes replace the default only when non-zero and below size - 1.
                // For example, groups of 121 and 121 in a 300-point list give 242.
                if(findSizeLen != 0 && findSizeLen < list.size() - 1) {
                    marketCloseIndex = findSizeLen;
                }
            }
            //模式1只画分界点之后的部分，模式2只画分界点之前的部分
            if (displayMode == 1) {
                drawStartIndex = marketCloseIndex;
            } else {
                end = marketCloseIndex - 1;
            }
        }
        // Four floats per segment (x0, y0, x1, y1). When end is not past the start, points stays
        // null and nothing is drawn.
        int lineNum = ((end) - drawStartIndex) * 4;
        float[] points = null;
        if (lineNum > 0){
            points = new float[lineNum];
        }
        int i = drawStartIndex;
        int ptNum = 0;
        while (i < end) {
            // barSpacing and barOffset hold the segment's two end values, list[i] and list[i+1].
            barSpacing = list.get(i);
            barOffset = list.get(i + 1);
            if(skipTimc.get(i) || skipTimc.get(i+1) || skip.get(i+1)){
                i++;
                continue;
            }
            if(isRedDiff && skip.get(i)){
                i++;
                continue;
            }
            if(pointCount > 1 &&  continuous){
                if(groupSizes != null && groupSizes.size() > 0) {
                    int curSize = 0;
                    boolean findEnd = false;
                    for(int j =0; j< groupSizes.size(); j++){
                        curSize = curSize + groupSizes.get(j);
                        // When i is the last index of a group, no segment joins it to the next
                        // group's first point. Groups of 121 and 121 break after 120 and after
                        // 241.
                        if(i == curSize - 1){
                            findEnd = true;
                            break;
                        }
                    }
                    if(findEnd){
                        i++;
                        continue;
                    }
                } else {
                    boolean find = false;
                    // Without groupSizes, each group is taken as visibleCount / pointCount points.
                    // For j 0 the target is -1, which never matches.
                    int offset = visibleCount / pointCount;
                    for(int j =0; j< pointCount; j++){
                        if(i == offset*j -1){
                            find = true;
                            break;
                        }
                    }
                    if(find){
                        i++;
                        continue;
                    }
                }
            }
            if (highestIndex == 0){
                baseA = toScreenY(barSpacing, scaleRange,
                        zeroDiffFromMin, highestPrice);
                baseB = toScreenY(barOffset, scaleRange,
                        zeroDiffFromMin, highestPrice);
            } else {
                if (isCustomBar) {
                    baseA = interpolateY(barSpacing, scaleRange,
                            zeroDiffFromMin);
                    baseB = interpolateY(barOffset, scaleRange,
                            zeroDiffFromMin);
                } else {
                    baseA = computeBarY(barSpacing, scaleRange,
                            zeroDiffFromMin, firstValue);
                    baseB = computeBarY(barOffset, scaleRange,
                            zeroDiffFromMin, firstValue);
                }
            }
            if (points != null){
                // Point i sits (i - startIndex) * xScale from offsetX, so the first visible point
                // is at the left edge.
                points[ptNum++] = (i - startIndex) * xScale + offsetX;
                points[ptNum++] = baseA;
                points[ptNum++] = xScale * (i - startIndex + 1) + offsetX;
                points[ptNum++] = baseB;
            }
            i++;
        }

        if(points != null){
            canvas.drawLines(points, paint);
        }
    }
    /**
     * Maps a value to screen y with di at the middle of the plotted height. The larger distance of
     * startPrice or startDiff from di fills half that height.
     */
    public  float toScreenY(float value, float startPrice, float startDiff, float di) {
        priceTolerance = Math.max(Math.abs(startPrice - di), Math.abs(startDiff - di));
        // For example, di 100, startPrice 105 and startDiff 97 give a tolerance of 5. With
        // chartHeight 1000 that is 910/10 = 91 pixels per unit, and value 103 lands 455 - 273 =
        // 182 below offsetY. If both equal di the scale becomes infinite.
        pixelsPerUnit = (getFillRatio() * chartHeight) / (priceTolerance * 2.0F);
        float diff =  (value - di) * pixelsPerUnit ;
        float ret =  getFillRatio()  * chartHeight / 2
                - diff;
        return offsetY + ret;
    }
}
