/*
 * Converts a two-point cycle-line drawing between a DrawLine and this record, which flattens the
 * first anchor into the start fields and the second into the stop fields. changeFromGroup accepts
 * only a point list of exactly two. It copies positions and style from the DrawRule model and
 * returns this; any other count returns null without changing state. changeToGroup rebuilds a
 * CycleLineRule and a DrawLine with both anchors, and the inherited versionCode decides how the
 * width level is restored.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.CycleLineRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;

import java.util.ArrayList;

/**
 * 周期线画线数据记录类
 */
public class CycleLine extends LinesBaseEntity {
    private int startTime;//开始点时间值，X轴
    private float startValue;//开始点价格值，Y轴
    private int startOffsetNum;//开始点的偏移量
    /**
     * Second anchor's time, price, offset state and candle index, mirroring the start fields.
     */
    private int stopTime;
    private float stopValue;
    private int stopOffsetNum;
    /**
     * Candle indexes of the first and second anchors, kept apart from the time values.
     */
    private int pcStartTime;
    private int pcStopTime;


    /**
     * New records carry ruleType 14, the code changeFromGroup also assigns.
     */
    public CycleLine() {
        ruleType = 14;
    }

    public CycleLine changeFromGroup(DrawLine drawLine) {
        ArrayList<AnchorPoint> points;
        // Exactly two points are required; one or three points make the method return null,
        // leaving earlier field values in place.
        if ((points = drawLine.getPoints()) != null && points.size() == 2) {
            this.ruleType = 14;
            this.startTime = points.get(0).getTime();
            this.startValue = points.get(0).getPrice();
            this.startOffsetNum = points.get(0).getState();
            this.pcStartTime = points.get(0).getCandleIndex();
            this.stopTime = points.get(1).getTime();
            this.stopValue = points.get(1).getPrice();
            this.stopOffsetNum = points.get(1).getState();
            this.pcStopTime = points.get(1).getCandleIndex();
            // Casts the drawing's model to DrawRule, which throws ClassCastException for any other
            // model. It then copies tick step, width, tick mode, anchor index, update time, extend
            // level and both colors into the inherited fields.
            DrawRule rule = (DrawRule) drawLine.getModel();
            this.lineType = rule.getTickStep();
            this.lineWidth = rule.getStrokeWidth();
            this.lineWidthType = rule.getWidthLevel();
            this.priceTaggingPosition = rule.getTickMode();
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
        CycleLineRule rule = new CycleLineRule();
        rule.setTickStep(lineType);
        // With versionCode 0 the width level is derived from lineWidth through
        // KLineDrawUtils.toLevelIndex; any other versionCode uses the stored lineWidthType
        // directly.
        if (versionCode == 0) {
            rule.setWidthLevel(KLineDrawUtils.toLevelIndex(lineWidth));
        } else {
            rule.setWidthLevel(lineWidthType);
        }
        rule.setTickMode(priceTaggingPosition);
        rule.setIndex(addTime);
        rule.setLastUpdateTime(modifyTime);
        rule.setExtendLevel(dashPathType);
        rule.setColor(colorDark);
        rule.setAltColor(colorLight);

        DrawLine group = new DrawLine(rule);
        // Anchors are added start first, then stop, so the point order matches what
        // changeFromGroup reads back.
        AnchorPoint anchorPoint1 = new AnchorPoint();
        anchorPoint1.setTime(startTime);
        anchorPoint1.setPrice(startValue);
        anchorPoint1.setState(startOffsetNum);
        anchorPoint1.setCandleIndex(pcStartTime);
        AnchorPoint anchorPoint2 = new AnchorPoint();
        anchorPoint2.setTime(stopTime);
        anchorPoint2.setPrice(stopValue);
        anchorPoint2.setState(stopOffsetNum);
        anchorPoint2.setCandleIndex(pcStopTime);
        group.getPoints().add(anchorPoint1);
        group.getPoints().add(anchorPoint2);
        group.setLocked(isLocked);
        return group;
    }

    public int getPcStartTime() {
        return pcStartTime;
    }

    public int getPcStopTime() {
        return pcStopTime;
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

    public void setPcStartTime(int pcStartTime) {
        this.pcStartTime = pcStartTime;
    }

    public void setPcStopTime(int pcStopTime) {
        this.pcStopTime = pcStopTime;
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
