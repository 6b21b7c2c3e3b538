/*
 * Converts a single-anchor Fibonacci drawing between a DrawLine and this record. changeFromGroup
 * accepts only a point list of size one. It copies the point's time, price, state and candle index
 * plus the DrawRule style into fields and returns this, or returns null otherwise. changeToGroup
 * rebuilds a FibonacciRule and a one-point DrawLine from those fields.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.FibonacciRule;

import java.util.ArrayList;

/**
 * 斐波拉契画线数据记录对象.
 */
public class Fibonacci extends LinesBaseEntity{
    /**
     * Time, price, offset state and candle index of the one anchor.
     */
    private int startTime;
    private float startValue;
    private int startOffsetNum;
    private int pcStartTime;

    /**
     * ruleType 32 is set here and again in changeFromGroup.
     */
    public Fibonacci(){
        ruleType = 32;
    }

    public Fibonacci changeFromGroup(DrawLine drawLine){
        ArrayList<AnchorPoint> points;
        // A list of two or more points is rejected, as is an empty one; the method then returns
        // null and changes nothing.
        if((points = drawLine.getPoints())!=null && points.size() == 1){
            this.ruleType = 32;
            this.startTime = points.get(0).getTime();
            this.startValue = points.get(0).getPrice();
            this.startOffsetNum = points.get(0).getState();
            this.pcStartTime = points.get(0).getCandleIndex();
            // The model must be a DrawRule, or this cast throws ClassCastException.
            DrawRule rule = (DrawRule)drawLine.getModel();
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

    public DrawLine changeToGroup(){
        FibonacciRule rule = new FibonacciRule();
        rule.setTickStep(lineType);
        // versionCode 0 derives the width level from lineWidth through
        // KLineDrawUtils.toLevelIndex; other values use lineWidthType. For example, a record with
        // lineWidthType 2 and versionCode 1 restores level 2.
        if(versionCode == 0){
            rule.setWidthLevel(KLineDrawUtils.toLevelIndex(lineWidth));
        }else{
            rule.setWidthLevel(lineWidthType);
        }
        rule.setTickMode(priceTaggingPosition);
        rule.setIndex(addTime);
        rule.setLastUpdateTime(modifyTime);
        rule.setExtendLevel(dashPathType);
        rule.setColor(colorDark);
        rule.setAltColor(colorLight);

        DrawLine group = new DrawLine(rule);
        AnchorPoint anchorPoint1 = new AnchorPoint();
        anchorPoint1.setTime(startTime);
        anchorPoint1.setPrice(startValue);
        anchorPoint1.setState(startOffsetNum);
        anchorPoint1.setCandleIndex(pcStartTime);
        group.getPoints().add(anchorPoint1);
        // The lock state is copied back; the group is not marked committed here.
        group.setLocked(isLocked);
        return group;
    }

    public int getPcStartTime() {
        return pcStartTime;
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

    public void setPcStartTime(int pcStartTime) {
        this.pcStartTime = pcStartTime;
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
}
