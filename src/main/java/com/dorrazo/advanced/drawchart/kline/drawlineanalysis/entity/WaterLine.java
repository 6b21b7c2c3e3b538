/*
 * Converts a single-anchor drawing between a DrawLine with a WaterLineRule model and a flat bean.
 * The bean holds one time, one price and the shared style values, including tick mode.
 * changeFromGroup reads a line into the fields, and changeToGroup builds a new line from them.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.WaterLineRule;

import java.util.ArrayList;

public class WaterLine extends LinesBaseEntity {
    private int startTime;
    private float startValue;

    public WaterLine() {
        ruleType = 39;
    }

    /**
     * Returns null, leaving the fields unchanged, for a null list or any count other than exactly
     * one point. Otherwise it copies that point's time and price and the rule's style values, then
     * returns this. The model must be a DrawRule or the cast throws ClassCastException.
     */
    public WaterLine changeFromGroup(DrawLine drawLine) {
        final ArrayList<AnchorPoint> points = drawLine.getPoints();
        if (points == null || points.size() != 1) {
            return null;
        }
        ruleType = 39;
        startTime = points.get(0).getTime();
        startValue = points.get(0).getPrice();
        final DrawRule drawRule = (DrawRule) drawLine.getModel();
        lineType = drawRule.getTickStep();
        lineWidth = drawRule.getStrokeWidth();
        lineWidthType = drawRule.getWidthLevel();
        priceTaggingPosition = drawRule.getTickMode();
        addTime = drawRule.getAnchorIndex();
        modifyTime=drawRule.getLastUpdateTime();
        isLocked = drawLine.isLocked();
        dashPathType=drawRule.getExtendLevel();
        colorDark=drawRule.getValue();
        colorLight=drawRule.getAltColor();
        return this;
    }

    /**
     * Each call makes a new rule and line holding one anchor. With versionCode 0 the width level
     * comes from lineWidth via KLineDrawUtils.toLevelIndex; otherwise lineWidthType is used.
     */
    public DrawLine changeToGroup() {
        final WaterLineRule rule = new WaterLineRule();
        rule.setTickStep(lineType) ;
        if (versionCode == 0)
            rule.setWidthLevel(KLineDrawUtils.toLevelIndex(lineWidth));
        else
            rule.setWidthLevel(lineWidthType);
        rule.setTickMode(priceTaggingPosition);
        rule.setIndex(addTime);
        rule.setLastUpdateTime(modifyTime);
        rule.setExtendLevel(dashPathType);
        rule.setColor(colorDark);
        rule.setAltColor(colorLight);
        final DrawLine newDrawLine = new DrawLine(rule);
        final AnchorPoint startPoint = new AnchorPoint();
        startPoint.setTime(startTime);
        startPoint.setPrice(startValue);
        newDrawLine.getPoints().add(startPoint);
        newDrawLine.setLocked(isLocked);
        return newDrawLine;
    }

    public int getStartTime() {
        return startTime;
    }

    public float getStartValue() {
        return startValue;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }
}
