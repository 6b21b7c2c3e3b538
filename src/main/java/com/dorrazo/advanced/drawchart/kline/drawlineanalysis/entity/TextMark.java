/*
 * Converts a two-anchor text note between a DrawLine with a TextMarkRule model and a flat bean.
 * The bean holds the anchors, the note text, two display flags and the shared style values.
 * changeFromGroup reads points and rule into the fields, and changeToGroup builds a new rule and
 * line from them. Unlike the other beans, it keeps each point's state and candle index, never
 * reads the stroke width, and always takes the width level from lineWidthType.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.TextMarkRule;

import java.util.ArrayList;

public class TextMark extends LinesBaseEntity {
    private int startTime;
    private float startValue;
    private int startOffsetNum;
    private int pcStartTime;
    private int stopTime;
    private float stopValue;
    private int stopOffsetNum;
    private int pcStopTime;
    /**
     * Starts as an empty string. setMarkText keeps it non-null by ignoring null, though
     * changeFromGroup assigns getText directly.
     */
    private String markText="";
    /**颜色填充*/
    private boolean colorIsFill=false;
    /**无框*/
    private boolean noFrame=false;
    public TextMark() {
        ruleType = 41;
    }

    /**
     * Returns null and changes nothing when the list is null or does not hold exactly two points;
     * otherwise point 0 fills the start fields and point 1 the stop fields. A DrawRule model that
     * is not a TextMarkRule throws ClassCastException at the second cast, after the style fields
     * have already been set.
     */
    public TextMark changeFromGroup(DrawLine drawLine) {
        final ArrayList<AnchorPoint> points = drawLine.getPoints();
        if (points == null || points.size() != 2) {
            return null;
        }
        ruleType = 41;
        startTime = points.get(0).getTime();
        startValue = points.get(0).getPrice();
        startOffsetNum = points.get(0).getState();
        pcStartTime = points.get(0).getCandleIndex();
        stopTime = points.get(1).getTime();
        stopValue = points.get(1).getPrice();
        stopOffsetNum = points.get(1).getState();
        pcStopTime = points.get(1).getCandleIndex();
        final DrawRule drawRule = (DrawRule) drawLine.getModel();
        lineType = drawRule.getTickStep();
        lineWidthType = drawRule.getWidthLevel();
        addTime = drawRule.getAnchorIndex();
        modifyTime=drawRule.getLastUpdateTime();
        isLocked = drawLine.isLocked();
        dashPathType=drawRule.getExtendLevel();
        colorDark=drawRule.getValue();
        colorLight=drawRule.getAltColor();
        // colorIsFill is read from isPinned and noFrame from isLocked2; changeToGroup writes them
        // back through setPinned and setLocked on the rule.
        final TextMarkRule rule= (TextMarkRule) drawLine.getModel();
        markText=rule.getText();
        colorIsFill=rule.isPinned();
        noFrame=rule.isLocked2();
        return this;
    }

    /**
     * lineWidthType is passed straight to setWidthLevel with no versionCode check, so lineWidth
     * plays no part here.
     */
    public DrawLine changeToGroup() {
        final TextMarkRule rule = new TextMarkRule() ;
        rule.setTickStep(lineType);
        rule.setText(markText);
        rule.setPinned(colorIsFill);
        // The rule's setLocked carries noFrame, while the drawing's own lock goes separately
        // through DrawLine.setLocked below; the two flags must not be swapped.
        rule.setLocked(noFrame);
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
        startPoint.setState(startOffsetNum);
        startPoint.setCandleIndex(pcStartTime);
        final AnchorPoint stopPoint = new AnchorPoint();
        stopPoint.setTime(stopTime);
        stopPoint.setPrice(stopValue);
        stopPoint.setState(stopOffsetNum);
        stopPoint.setCandleIndex(pcStopTime);
        // Adding start before stop mirrors the read order, so a round trip puts the same values
        // back into the same fields.
        newDrawLine.getPoints().add(startPoint);
        newDrawLine.getPoints().add(stopPoint);
        newDrawLine.setLocked(isLocked);
        return newDrawLine;
    }

    public String getMarkText() {
        return markText;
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

    public boolean isColorIsFill() {
        return colorIsFill;
    }

    public boolean isNoFrame() {
        return noFrame;
    }

    public void setColorIsFill(boolean colorIsFill) {
        this.colorIsFill = colorIsFill;
    }

    /**
     * A null argument is ignored and the previous text is kept.
     */
    public void setMarkText(String markText) {
        if(markText!=null){
            this.markText = markText;
        }
    }

    public void setNoFrame(boolean noFrame) {
        this.noFrame = noFrame;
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
