/*
 * Converts a polyline drawing between two forms. One is its on-chart form, a DrawLine holding any
 * number of AnchorPoint objects. The other is this flat record of parallel per-point arrays plus
 * the style fields inherited from LinesBaseEntity. changeFromGroup reads a live drawing into this
 * object and returns it, or returns null when there are fewer than two points. changeToGroup
 * builds a fresh BrokenRule-backed DrawLine from the stored arrays. Index i of times, prices,
 * offsetNums and pcTimes describes the same point.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.analysisrule.BrokenRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;

import java.util.ArrayList;

/**
 * 折线画线数据记录类
 */
public class Broken extends LinesBaseEntity {
    //保存点中时间，index X轴。
    private int[] times;
    //保存点中价格值，index Y轴
    private float[] prices;
    //各点的偏移量
    private int[] offsetNums;
    /**
     * Candle index of each point, filled from AnchorPoint.getCandleIndex and written back with
     * setCandleIndex.
     */
    private int[] pcTimes;

    /**
     * Tags new records with ruleType 109, the same code changeFromGroup writes.
     */
    public Broken() {
        ruleType = 109;
    }

    public Broken changeFromGroup(DrawLine drawLine) {
        ArrayList<AnchorPoint> points;
        // A null list or fewer than two points leaves every field untouched and returns null, so
        // callers must check the result.
        if ((points = drawLine.getPoints()) != null && points.size() > 1) {
            int[] times = new int[points.size()];
            float[] prices = new float[points.size()];
            int[] offsetNums = new int[points.size()];
            int[] pcTimes = new int[points.size()];
            for (int i = 0; i < points.size(); i++) {
                times[i] = points.get(i).getTime();
                prices[i] = points.get(i).getPrice();
                offsetNums[i] = points.get(i).getState();
                pcTimes[i] = points.get(i).getCandleIndex();
            }
            this.ruleType = 109;
            this.times = times;
            this.prices = prices;
            this.offsetNums = offsetNums;
            this.pcTimes = pcTimes;
            // Style fields are copied from the rule: lineType comes from getTickStep, addTime from
            // getAnchorIndex, dashPathType from getExtendLevel and colorDark from getValue.
            DrawRule rule = (DrawRule) drawLine.getModel();
            this.lineType = rule.getTickStep();
            this.lineWidth = rule.getStrokeWidth();
            this.lineWidthType = rule.getWidthLevel();
            this.addTime = rule.getAnchorIndex();
            this.modifyTime = rule.getLastUpdateTime();
            this.isLocked = drawLine.isLocked();
            this.dashPathType = rule.getExtendLevel();
            this.colorDark = rule.getValue();
            this.colorLight = rule.getAltColor();
            return this;
        }
        return null;
    }

    public DrawLine changeToGroup() {
        BrokenRule rule = new BrokenRule();
        rule.setTickStep(lineType);
        rule.setWidthLevel(lineWidthType);
        rule.setIndex(addTime);
        rule.setLastUpdateTime(modifyTime);
        rule.setExtendLevel(dashPathType);
        rule.setColor(colorDark);
        rule.setAltColor(colorLight);
        DrawLine group = new DrawLine(rule);
        if (times != null && prices != null) {
            // Builds one point per index up to the shorter of times and prices; for example, 3
            // times and 2 prices give 2 points. offsetNums and pcTimes are applied only when
            // non-null.
            int size = times.length > prices.length ? prices.length : times.length;
            for (int i = 0; i < size; i++) {
                AnchorPoint anchorPoint = new AnchorPoint();
                anchorPoint.setPrice(prices[i]);
                anchorPoint.setTime(times[i]);
                if (offsetNums != null)
                    anchorPoint.setState(offsetNums[i]);
                if (pcTimes != null)
                    anchorPoint.setCandleIndex(pcTimes[i]);
                group.getPoints().add(anchorPoint);
            }
        }
        // Marked committed, unlike the two-point and one-point converters in CycleLine, Fibonacci
        // and FlatRuler, which leave that flag alone.
        group.setCommitted(true);
        group.setLocked(isLocked);
        return group;
    }

    public int[] getOffsetNums() {
        return offsetNums;
    }

    public int[] getPcTimes() {
        return pcTimes;
    }

    public float[] getPrices() {
        return prices;
    }

    public int[] getTimes() {
        return times;
    }

    public void setOffsetNums(int[] offsetNums) {
        this.offsetNums = offsetNums;
    }

    public void setPcTimes(int[] pcTimes) {
        this.pcTimes = pcTimes;
    }

    public void setPrices(float[] prices) {
        this.prices = prices;
    }

    public void setTimes(int[] times) {
        this.times = times;
    }
}
