/*
 * Computes value ranges and derived numbers for chart scaling: valueRange and multiValueRange scan
 * a trailing window of one or several attribute lists and return {max, min}, percentOf places a
 * value within such a range as 0-100, and the three smooth methods each blend a new value with the
 * previous result. Every method is static and keeps no state, so calls need no order. When no item
 * qualifies, the range methods return {-∞, +∞}, so callers must check for infinities before using
 * the pair.
 */
package com.dorrazo.advanced.drawchart.kline;

import com.dorrazo.advanced.drawchart.kline.model.BorderAttribute;
import com.dorrazo.advanced.drawchart.kline.model.BoxAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.DashAttribute;
import com.dorrazo.advanced.drawchart.kline.model.GridAttribute;
import com.dorrazo.advanced.drawchart.kline.model.HoverAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LabelAttribute;
import com.dorrazo.advanced.drawchart.kline.model.LineAttribute;
import com.dorrazo.advanced.drawchart.kline.model.PaddingAttribute;
import com.dorrazo.advanced.drawchart.kline.model.PairAttribute;
import com.dorrazo.advanced.drawchart.kline.model.RangeAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ScaleAttribute;
import com.dorrazo.advanced.drawchart.kline.model.SelectedAttribute;
import com.dorrazo.advanced.drawchart.kline.model.ShadowAttribute;
import com.dorrazo.advanced.drawchart.kline.model.StrokeAttribute;
import com.dorrazo.advanced.drawchart.kline.model.TextAttribute;
import com.dorrazo.advanced.drawchart.kline.model.TickAttribute;

import java.util.ArrayList;

/**
 * 图表数学运算类 计算原始结果 以数字返回出去
 */
public class ChartMath {

    /**
     * 求最大最小值
     * @return 最大最小值数组 0-1
     */
    public static float[] valueRange(ArrayList<ChartAttribute> data_mv, int startIndex, int count,int excessOffset) {
        // Start from opposite infinities so the first valid value replaces both; if nothing
        // qualifies the result stays {-∞, +∞}.
        float maxV = Float.NEGATIVE_INFINITY;
        float minV = Float.POSITIVE_INFINITY;
        if (data_mv != null && data_mv.size() > 0) {
            // The window ends startIndex - excessOffset items before the list end, e.g. size 100,
            // startIndex 10, excessOffset 0, count 30 gives endIndex 90 and beginIndex 60, so
            // items 60..89 are scanned; startIndex - excessOffset must stay within 0..size or get
            // throws.
            int endIndex = data_mv.size()-(startIndex - excessOffset);//未参与偏移的k线长度
            // When fewer than count items precede endIndex, the window is clipped to start at 0.
            int beginIndex = endIndex >= count ? endIndex - count : 0;

            for (int i = beginIndex; i < endIndex; i++) {
                float v = data_mv.get(i).getValue();
                // Infinities and NaN are skipped here, so they never reach Math.max and Math.min.
                if (v != Float.NEGATIVE_INFINITY && v != Float.POSITIVE_INFINITY && !Float.isNaN(v)){
                    maxV = Math.max(maxV, data_mv.get(i).getValue());
                    minV = Math.min(minV, data_mv.get(i).getValue());
                }
            }
        }
        return new float[]{maxV, minV};
    }

    /**
     * Uses the same window rule as valueRange on each inner list, with one max/min shared across
     * all lists; null inner lists are skipped. Each item is filtered by getIndex() and subtype,
     * then its value and, for index 100, some of its size fields widen the range.
     */
    public static float[] multiValueRange(ArrayList<ArrayList<ChartAttribute>> data_mvs, int startIndex, int count,int excessOffset) {
        float maxV = Float.NEGATIVE_INFINITY;
        float minV = Float.POSITIVE_INFINITY;
        if (data_mvs != null && data_mvs.size() > 0){
            for (int j = 0;j<data_mvs.size();j++){
                ArrayList data_mv = data_mvs.get(j);
                if (data_mv != null){
                    int endIndex = data_mv.size()-(startIndex - excessOffset);//未参与偏移的k线长度
                    int beginIndex = endIndex >= count ? endIndex - count : 0;
                    for (int i = beginIndex; i < endIndex; i++) {
                        ChartAttribute cA = (ChartAttribute) data_mv.get(i);
                        // 1 means the item takes part in the range, 0 means it was filtered out.
                        int isContinue = 1;
                        if (
                                cA.getValue() == Float.NEGATIVE_INFINITY ||
                                cA.getValue() == Float.POSITIVE_INFINITY ||
                                Float.isNaN(cA.getValue())
                        ){
                            //去除无效值，如-∞，+∞，nan
                            isContinue = 0;
                        }else {
                            // Index 4 counts only when visible, index 5 never counts, index 100 is
                            // filtered by subtype, and all other indexes always count.
                            switch (cA.getIndex()) {
                                case 4:
                                    // Index-4 items must be LineAttribute for this cast.
                                    if (!((LineAttribute) cA).isVisible()) {
                                        //隐藏的不参与计算
                                        isContinue = 0;
                                    }
                                    break;
                                case 5:
                                    //类型5不参与计算
                                    isContinue = 0;
                                    break;
                                case 100:
                                    // BorderAttribute and PairAttribute are always excluded; the
                                    // other listed subtypes are excluded when hidden, unselected,
                                    // unhovered or disabled, while labels and texts are excluded
                                    // only when both invisible and not bold.
                                    if (
                                            cA instanceof DashAttribute && ((DashAttribute) cA).isVisible() == false ||
                                            cA instanceof TickAttribute && !((TickAttribute) cA).isVisible() ||
                                            cA instanceof PaddingAttribute && !((PaddingAttribute) cA).isEnabled() ||
                                            cA instanceof RangeAttribute && !((RangeAttribute) cA).isVisible() ||
                                            cA instanceof BorderAttribute ||
                                            cA instanceof SelectedAttribute && ((SelectedAttribute) cA).isSelected() == false ||
                                            cA instanceof HoverAttribute && !((HoverAttribute) cA).isHovered() ||
                                            cA instanceof ShadowAttribute && !((ShadowAttribute) cA).isVisible()
                                        ){
                                        //隐藏的不参与计算
                                        isContinue = 0;
                                    } else if (cA instanceof LabelAttribute
                                            && !((LabelAttribute)cA).isVisible()
                                            && !((LabelAttribute)cA).isBold()
                                    ) {
                                        isContinue = 0;
                                    } else if (cA instanceof TextAttribute
                                            && !((TextAttribute)cA).isVisible()
                                            && !((TextAttribute)cA).isBold()
                                    ) {
                                        isContinue = 0;
                                    } else if (cA instanceof PairAttribute) {
                                        isContinue = 0;
                                    } else if (cA instanceof StrokeAttribute
                                            && !((StrokeAttribute)cA).isVisible()
                                    ) {
                                        isContinue = 0;
                                    }
                                    break;
                            }
                        }
                        if (isContinue == 1){
                            maxV = Math.max(maxV, cA.getValue());
                            // For index 2 and 3 the minimum is set to 0 outright, replacing any
                            // running minimum even if lower; later items of other indexes can
                            // still lower it.
                            if (cA.getIndex() == 2 || cA.getIndex() == 3){
                                //类型2、3的最小值固定为0
                                minV = 0f;
                            } else {
                                minV = Math.min(minV, cA.getValue());
                            }
                            // For index 100 only the first matching instanceof branch applies;
                            // padding and box put left on the maximum side and right on the
                            // minimum side, range uses only its max value, and scale widens with
                            // all three of its values.
                            switch (cA.getIndex()){
                                case 100:
                                    if (cA instanceof TickAttribute){
                                        TickAttribute tickA = (TickAttribute) cA;
                                        maxV = Math.max(maxV, tickA.getLength());
                                        minV = Math.min(minV, tickA.getLength());
                                    } else if (cA instanceof PaddingAttribute){
                                        PaddingAttribute paddingA = (PaddingAttribute) cA;
                                        maxV = Math.max(maxV, paddingA.getLeft());
                                        minV = Math.min(minV, paddingA.getRight());
                                    } else if (cA instanceof ScaleAttribute){
                                        ScaleAttribute scaleA = (ScaleAttribute) cA;
                                        maxV = Math.max(maxV, scaleA.getMinScale());
                                        minV = Math.min(minV, scaleA.getMinScale());
                                        maxV = Math.max(maxV, scaleA.getMaxScale());
                                        minV = Math.min(minV, scaleA.getMaxScale());
                                        maxV = Math.max(maxV, scaleA.getScale());
                                        minV = Math.min(minV, scaleA.getScale());
                                    }  else if (cA instanceof RangeAttribute){
                                        RangeAttribute rangeA = (RangeAttribute) cA;
                                        maxV = Math.max(maxV, rangeA.getMaxValue());
                                        minV = Math.min(minV, rangeA.getMaxValue());
                                    } else if (cA instanceof BoxAttribute){
                                        BoxAttribute boxA = (BoxAttribute) cA;
                                        maxV = Math.max(maxV, boxA.getLeft());
                                        minV = Math.min(minV, boxA.getRight());
                                    } else if (cA instanceof ShadowAttribute){
                                        ShadowAttribute shadowA = (ShadowAttribute) cA;
                                        maxV = Math.max(maxV, shadowA.getRadius());
                                        minV = Math.min(minV, shadowA.getRadius());
                                    } else if (cA instanceof LabelAttribute){
                                        LabelAttribute labelA = (LabelAttribute) cA;
                                        maxV = Math.max(maxV, labelA.getSize());
                                        minV = Math.min(minV, labelA.getSize());
                                    } else if (cA instanceof TextAttribute){
                                        TextAttribute textA = (TextAttribute) cA;
                                        maxV = Math.max(maxV, textA.getSize());
                                        minV = Math.min(minV, textA.getSize());
                                    } else if (cA instanceof GridAttribute){
                                        GridAttribute gridA = (GridAttribute) cA;
                                        maxV = Math.max(maxV, gridA.getSpacing());
                                        minV = Math.min(minV, gridA.getSpacing());
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return new float[]{maxV, minV};

    }

    /**
     * 计算数据n scale
     * @return 百分比 0-100
     */
    public static float percentOf(float n, float maxV, float minV) {
        // Position of n within [minV, maxV] as a percentage: n 15, max 20, min 10 gives 50. Values
        // outside the range fall beyond 0..100, and maxV == minV divides by zero, giving infinity
        // or NaN in float.
        return (n - minV) / (maxV - minV) * 100f;
    }

    /**
     * Running average step (lastV*(param-1) + value)/param: value 10, lastV 4, param 3 gives
     * (8+10)/3 = 6. The argument order differs from the two methods below.
     */
    public static float smooth(float value, float lastV, int param) {
        return ((lastV) * (float) (param - 1) + value )
                / (float) param;
    }
    /**
     * Weights the new value by 2/param and the previous one by (param-2)/param: value 10, lastV 4,
     * param 4 gives (20+8)/4 = 7.
     */
    public static float smoothDouble(float value, int param, float lastV) {
        return (value * 2f + (lastV)
                * (float) (param - 2) )
                / (float) param ;
    }
    /**
     * Exponential step with weight 2/(param+1): value 10, lastV 4, param 3 gives (20+8)/4 = 7;
     * param is cast to float, so no integer division happens.
     */
    public static float smoothTriple(float value, int param, float lastV) {
        float result = (value * 2 + (lastV)
                * (float) (param - 1) + 0)
                / (float) (param + 1);
        return result;
    }

}
