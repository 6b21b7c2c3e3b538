/*
 * Converts a two-anchor drawing between a DrawLine with a LinearRule model and a flat bean of
 * times, prices and style values. changeFromGroup is the read side and changeToGroup the write
 * side. Each point keeps only its time and price, and tick mode is not carried.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.LinearRule;

import java.util.ArrayList;

public class Linear extends LinesBaseEntity {
    private int startTime;
    private float startValue;
    private int stopTime;
    private float stopValue;

    public Linear() {
        ruleType = 9;
    }

    /**
     * Returns null for a null points list or any count other than two, leaving the fields as they
     * were. Otherwise point 0 fills the start fields, point 1 fills the stop fields, and this bean
     * is returned. The model must be a DrawRule or the cast throws ClassCastException.
     */
    public Linear changeFromGroup(DrawLine drawLine) {
        final ArrayList<AnchorPoint> points = drawLine.getPoints();
        if (points == null || points.size() != 2) {
            return null;
        }
        ruleType = 9;
        startTime = points.get(0).getTime();
        startValue = points.get(0).getPrice();
        stopTime = points.get(1).getTime();
        stopValue = points.get(1).getPrice();
        final DrawRule drawRule = (DrawRule) drawLine.getModel();
        lineType = drawRule.getTickStep();
        lineWidth = drawRule.getStrokeWidth();
        lineWidthType = drawRule.getWidthLevel();
        addTime = drawRule.getAnchorIndex();
        modifyTime=drawRule.getLastUpdateTime();
        isLocked = drawLine.isLocked();
        dashPathType=drawRule.getExtendLevel();
        colorDark=drawRule.getValue();
        colorLight=drawRule.getAltColor();
        return this;
    }

    /**
     * Each call makes a fresh LinearRule and DrawLine, adding start before stop to mirror
     * changeFromGroup. The stored lineWidth is used only when versionCode is 0, converted to a
     * level by KLineDrawUtils.toLevelIndex; otherwise lineWidthType is passed as the level.
     */
    public DrawLine changeToGroup() {
        final LinearRule rule = new LinearRule();
        rule.setTickStep(lineType) ;
        if (versionCode == 0)
            rule.setWidthLevel(KLineDrawUtils.toLevelIndex(lineWidth));
        else
            rule.setWidthLevel(lineWidthType);
        rule.setIndex(addTime);
        rule.setLastUpdateTime(modifyTime);
        rule.setExtendLevel(dashPathType);
        rule.setColor(colorDark);
        rule.setAltColor(colorLight);
        final DrawLine newDrawLine = new DrawLine(rule);
        final AnchorPoint startPoint = new AnchorPoint();
        startPoint.setTime(startTime);
        startPoint.setPrice(startValue);
        final AnchorPoint stopPoint = new AnchorPoint();
        stopPoint.setTime(stopTime);
        stopPoint.setPrice(stopValue);
        newDrawLine.getPoints().add(startPoint);
        newDrawLine.getPoints().add(stopPoint);
        newDrawLine.setLocked(isLocked);
        return newDrawLine;
    }

    public int getStartTime() {
        return startTime;
    }

    public float getStartValue() {
        return startValue;
    }

    public int getStopTime() {
        return stopTime;
    }

    public float getStopValue() {
        return stopValue;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public void setStopValue(float stopValue) {
        this.stopValue = stopValue;
    }
}
