/*
 * Maps a two-anchor drawing that carries a table of level flags and ratios between a DrawLine and
 * a flat bean, in both directions. changeFromGroup fills the fields from the line's two anchor
 * points and its GoldenRule model. changeToGroup builds a new DrawLine on a fresh GoldenRule from
 * those fields. Each anchor keeps its time, price, state and candle index, and the style fields
 * shared with LinesBaseEntity are carried both ways.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.GoldenRule;

import java.util.ArrayList;

public class Golden extends LinesBaseEntity {
    private int startTime;
    private float startValue;
    private int startOffsetNum;
    private int pcStartTime;
    private int stopTime;
    private float stopValue;
    private int stopOffsetNum;
    private int pcStopTime;

    /**
     * Index i of checks pairs with index i of ratios. By default indices 1 to 5 are flagged 1,
     * covering ratios 0.191 through 0.809, and indices 10 to 19 are 0 in both arrays.
     */
    private int[] checks=new int[]{0,1,1,1,1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    private float[] ratios=new float[]{0f,0.191f,0.382f,0.5f,0.618f,0.809f,1,1.382f,1.618f,2.618f,0,0,0,0,
            0,0,0,0,0,0,};

    public Golden() {
        ruleType = 11;
    }

    /**
     * Returns null, leaving every field untouched, when the points list is null or does not hold
     * exactly two entries. Otherwise point 0 fills the start fields, point 1 fills the stop
     * fields, and this bean is returned.
     */
    public Golden changeFromGroup(DrawLine drawLine) {
        final ArrayList<AnchorPoint> points = drawLine.getPoints();
        if (points == null || points.size() != 2) {
            return null;
        }
        ruleType = 11;
        startTime = points.get(0).getTime();
        startValue = points.get(0).getPrice();
        startOffsetNum = points.get(0).getState();
        pcStartTime = points.get(0).getCandleIndex();
        stopTime = points.get(1).getTime();
        stopValue = points.get(1).getPrice();
        stopOffsetNum = points.get(1).getState();
        pcStopTime = points.get(1).getCandleIndex();
        final DrawRule drawRule = (DrawRule) drawLine.getModel();
        // addTime is read from the anchor index and colorDark from getValue; changeToGroup writes
        // them back through setIndex and setColor.
        lineType = drawRule.getTickStep();
        lineWidth = drawRule.getStrokeWidth();
        lineWidthType = drawRule.getWidthLevel();
        isLocked = drawLine.isLocked();
        priceTaggingPosition = drawRule.getTickMode();
        addTime = drawRule.getAnchorIndex();
        modifyTime=drawRule.getLastUpdateTime();
        // A DrawRule that is not a GoldenRule throws ClassCastException here, after the fields
        // above have already been overwritten.
        GoldenRule rule1= (GoldenRule) drawLine.getModel();
        // Stored by reference, so edits made through getChecks or getRatios also reach the source
        // rule's arrays.
        checks=rule1.levelFlags;
        ratios=rule1.levelValues;
        dashPathType=rule1.getExtendLevel();
        colorDark=drawRule.getValue();
        colorLight=drawRule.getAltColor();
        return this;
    }

    /**
     * Builds a new line on each call, adding start before stop so that changeFromGroup reads the
     * anchors back into the same fields.
     */
    public DrawLine changeToGroup() {
        final GoldenRule rule = new GoldenRule();
        rule.setTickStep(lineType) ;
        // With versionCode 0 the width level is derived from lineWidth via
        // KLineDrawUtils.toLevelIndex; any other value uses lineWidthType as is.
        if (versionCode == 0)
            rule.setWidthLevel(KLineDrawUtils.toLevelIndex(lineWidth));
        else
            rule.setWidthLevel(lineWidthType);
        // The same arrays go into the new rule without copying, so this bean and the returned line
        // share them.
        rule.levelFlags = checks;
        rule.levelValues = ratios;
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
        startPoint.setState(startOffsetNum);
        startPoint.setCandleIndex(pcStartTime);
        final AnchorPoint stopPoint = new AnchorPoint();
        stopPoint.setTime(stopTime);
        stopPoint.setPrice(stopValue);
        stopPoint.setState(stopOffsetNum);
        stopPoint.setCandleIndex(pcStopTime);
        newDrawLine.getPoints().add(startPoint);
        newDrawLine.getPoints().add(stopPoint);
        newDrawLine.setLocked(isLocked);
        return newDrawLine;
    }

    public int[] getChecks() {
        return checks;
    }

    public int getPcStartTime() {
        return pcStartTime;
    }

    public int getPcStopTime() {
        return pcStopTime;
    }

    public float[] getRatios() {
        return ratios;
    }

    public int getStartOffsetNum() {
        return startOffsetNum;
    }

    public int getStartTime() {
        return startTime;
    }

    public float getStartValue() {
        return startValue;
    }

    public int getStopOffsetNum() {
        return stopOffsetNum;
    }

    public int getStopTime() {
        return stopTime;
    }

    public float getStopValue() {
        return stopValue;
    }

    public void setChecks(int[] checks) {
        this.checks = checks;
    }

    public void setPcStartTime(int pcStartTime) {
        this.pcStartTime = pcStartTime;
    }

    public void setPcStopTime(int pcStopTime) {
        this.pcStopTime = pcStopTime;
    }

    public void setRatios(float[] ratios) {
        this.ratios = ratios;
    }

    public void setStartOffsetNum(int startOffsetNum) {
        this.startOffsetNum = startOffsetNum;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setStopOffsetNum(int stopOffsetNum) {
        this.stopOffsetNum = stopOffsetNum;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public void setStopValue(float stopValue) {
        this.stopValue = stopValue;
    }
}
