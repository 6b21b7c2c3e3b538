/*
 * Converts a two-anchor ruler drawing between a DrawLine and this record, keeping only each
 * anchor's time and price. changeFromGroup requires exactly two points and stores the first as
 * start and the second as stop. It copies style from the DrawRule model and returns this, or
 * returns null for any other count. changeToGroup rebuilds a FlatRulerRule and a two-point
 * DrawLine in the same order.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.FlatRulerRule;

import java.util.ArrayList;

/**
 * 水平尺画线数据记录类.
 */
public class FlatRuler extends LinesBaseEntity {
    //开始点时间值, x轴
    private int startTime;
    //开始点的价格值, y轴
    private float startValue;
    //终点横向长度
    private int stopTime;
    //终点竖直方向长度
    private float stopValue;

    /**
     * ruleType 124 is set here and again in changeFromGroup.
     */
    public FlatRuler(){
        ruleType = 124;
    }

    public FlatRuler changeFromGroup(DrawLine drawLine){
        ArrayList<AnchorPoint> points;
        // Offset state and candle index are neither read nor stored, and changeToGroup does not
        // set them on the rebuilt anchors.
        if((points = drawLine.getPoints())!=null && points.size() == 2){
            this.ruleType = 124;
            this.startTime = points.get(0).getTime();
            this.startValue = points.get(0).getPrice();
            this.stopTime = points.get(1).getTime();
            this.stopValue = points.get(1).getPrice();
            // Unlike CycleLine and Fibonacci, no tick mode is copied into priceTaggingPosition.
            DrawRule rule = (DrawRule)drawLine.getModel();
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

    public DrawLine changeToGroup(){
        FlatRulerRule rule = new FlatRulerRule();
        rule.setTickStep(lineType);
        // versionCode 0 rebuilds the width level from lineWidth via KLineDrawUtils.toLevelIndex;
        // otherwise lineWidthType is used unchanged.
        if(versionCode == 0){
            rule.setWidthLevel(KLineDrawUtils.toLevelIndex(lineWidth));
        }else{
            rule.setWidthLevel(lineWidthType);
        }
        rule.setIndex(addTime);
        rule.setLastUpdateTime(modifyTime);
        rule.setExtendLevel(dashPathType);
        rule.setColor(colorDark);
        rule.setAltColor(colorLight);

        DrawLine group = new DrawLine(rule);
        AnchorPoint anchorPoint1 = new AnchorPoint();
        anchorPoint1.setTime(startTime);
        anchorPoint1.setPrice(startValue);
        AnchorPoint anchorPoint2 = new AnchorPoint();
        anchorPoint2.setTime(stopTime);
        anchorPoint2.setPrice(stopValue);
        // Start is added before stop, so changeFromGroup reads them back into the same fields.
        group.getPoints().add(anchorPoint1);
        group.getPoints().add(anchorPoint2);
        group.setLocked(isLocked);
        return group;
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
