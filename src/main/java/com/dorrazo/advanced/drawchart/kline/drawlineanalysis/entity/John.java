/*
 * Maps a three-anchor drawing between a DrawLine and a flat bean in both directions.
 * changeFromGroup reads the three points' times and prices, plus the rule's style values, into
 * fields. changeToGroup builds a new DrawLine on a fresh ChannelRule from those fields. Only time
 * and price are copied for each point, and the tick mode field is neither read nor written here.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.ChannelRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;

import java.util.ArrayList;

public class John extends LinesBaseEntity {
    private int startTime;
    private float startValue;
    private int stopTime;
    private float stopValue;
    private int thirdTime;
    private float thirdValue;

    public John() {
        ruleType = 37;
    }

    /**
     * Returns null when the points list is null or does not hold exactly three entries; otherwise
     * it overwrites the fields and returns this. Points 0, 1 and 2 map to start, stop and third in
     * that order. A model that is not a DrawRule throws ClassCastException after the point fields
     * have already been set.
     */
    public John changeFromGroup(DrawLine drawLine) {
        final ArrayList<AnchorPoint> points = drawLine.getPoints();
        if (points == null || points.size() != 3) {
            return null;
        }
        ruleType = 37;
        startTime = points.get(0).getTime();
        startValue = points.get(0).getPrice();
        stopTime = points.get(1).getTime();
        stopValue = points.get(1).getPrice();
        thirdTime = points.get(2).getTime();
        thirdValue = points.get(2).getPrice();
        final DrawRule drawRule = (DrawRule) drawLine.getModel();
        lineType = drawRule.getTickStep();
        lineWidth = drawRule.getStrokeWidth();
        lineWidthType = drawRule.getWidthLevel();
        // addTime comes from the anchor index and colorDark from getValue; changeToGroup writes
        // them back through setIndex and setColor.
        addTime = drawRule.getAnchorIndex();
        modifyTime=drawRule.getLastUpdateTime();
        isLocked = drawLine.isLocked();
        dashPathType=drawRule.getExtendLevel();
        colorDark=drawRule.getValue();
        colorLight=drawRule.getAltColor();
        return this;
    }

    /**
     * Returns a new line on each call, with anchors added in the order start, stop, third. That is
     * the order changeFromGroup expects, so a converted line reads back into the same fields.
     */
    public DrawLine changeToGroup() {
        final ChannelRule rule = new ChannelRule();
        rule.setTickStep(lineType) ;
        // versionCode 0 means the width level is computed from lineWidth through
        // KLineDrawUtils.toLevelIndex; any other value reuses lineWidthType directly.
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
        final AnchorPoint thirdPoint = new AnchorPoint();
        thirdPoint.setTime(thirdTime);
        thirdPoint.setPrice(thirdValue);
        newDrawLine.getPoints().add(startPoint);
        newDrawLine.getPoints().add(stopPoint);
        newDrawLine.getPoints().add(thirdPoint);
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

    public int getThirdTime() {
        return thirdTime;
    }

    public float getThirdValue() {
        return thirdValue;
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

    public void setThirdTime(int thirdTime) {
        this.thirdTime = thirdTime;
    }

    public void setThirdValue(float thirdValue) {
        this.thirdValue = thirdValue;
    }
}
