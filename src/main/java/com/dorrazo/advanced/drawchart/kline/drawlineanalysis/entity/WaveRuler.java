/*
 * Stored form of a three-anchor ruler with rule type 28. changeFromGroup copies each anchor's
 * time, price, state and candle index, plus the rule's style settings, out of a DrawLine.
 * changeToGroup rebuilds a WaveRuler2 model and a DrawLine from those values. Both directions pass
 * the flag and ratio arrays by reference, so the entity and the rule model can end up sharing and
 * changing the same arrays.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.KLineDrawUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.WaveRuler2;

import java.util.ArrayList;

/**
 * 波幅尺 规则绘图实体类；
 * 可与画线组合（DrawLine）相互转换；
 */
public class WaveRuler extends LinesBaseEntity {
    /**
     * Candle indexes of the first, second and third anchors.
     */
    private int pcStartTime;
    private int pcStopTime;
    private int pcThirdTime;

    /**
     * Each OffsetNum field holds the matching anchor's state value.
     */
    private int startOffsetNum;
    private int startTime;

    private float startValue;

    private int stopOffsetNum;
    private int stopTime;

    private float stopValue;

    private int thirdOffsetNum;
    private int thirdTime;

    private float thirdValue;

    /**
     * Default arrays of twenty slots each; the first eight flags are 1 and the first eight ratios
     * are non-zero, and the rest are 0.
     */
    private int[] checks = {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private float[] ratios = {0.382f, 0.500f, 0.618f, 1.000f, 1.382f, 1.500f, 1.618f, 2.000f, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * ruleType is set to 28 here and set again in changeFromGroup.
     */
    public WaveRuler() {
        super();
        ruleType = 28;
    }

    /**
     * Copies and returns this only when the group has exactly three points; otherwise it returns
     * null and leaves every field as it was. The group's model must be a WaveRuler2, because it is
     * cast to both DrawRule and WaveRuler2.
     */
    public WaveRuler changeFromGroup(DrawLine group) {
        ArrayList<AnchorPoint> groupPoints = group.getPoints();
        if (groupPoints != null && groupPoints.size() == 3) {
            ruleType = 28;
            // Point order matters: index 0 becomes start, 1 becomes stop and 2 becomes third, and
            // changeToGroup adds them back in the same order.
            startTime = groupPoints.get(0).getTime();
            startValue = groupPoints.get(0).getPrice();
            startOffsetNum = groupPoints.get(0).getState();
            pcStartTime = groupPoints.get(0).getCandleIndex();

            stopTime = groupPoints.get(1).getTime();
            stopValue = groupPoints.get(1).getPrice();
            stopOffsetNum = groupPoints.get(1).getState();
            pcStopTime = groupPoints.get(1).getCandleIndex();

            thirdTime = groupPoints.get(2).getTime();
            thirdValue = groupPoints.get(2).getPrice();
            thirdOffsetNum = groupPoints.get(2).getState();
            pcThirdTime = groupPoints.get(2).getCandleIndex();

            DrawRule rule = (DrawRule) group.getModel();
            // This mapping must stay symmetric with changeToGroup: tickStep to lineType,
            // widthLevel to lineWidthType, anchorIndex to addTime, tickMode to
            // priceTaggingPosition, extendLevel to dashPathType, and value and altColor to the two
            // colors.
            lineType = rule.getTickStep();
            lineWidth = rule.getStrokeWidth();
            lineWidthType = rule.getWidthLevel();
            addTime = rule.getAnchorIndex();
            modifyTime = rule.getLastUpdateTime();
            isLocked = group.isLocked();
            priceTaggingPosition = rule.getTickMode();
            WaveRuler2 model = (WaveRuler2) group.getModel();
            // checks、ratios 直接引用规则对象中的数组
            checks = model.waveFlags;
            ratios = model.waveRatios;

            dashPathType = rule.getExtendLevel();
            colorDark = rule.getValue();
            colorLight = rule.getAltColor();

            return this;
        } else {
            return null;
        }
    }

    /**
     * The rebuilt anchors carry only chart values, so their pixel positions stay 0 until draw
     * converts them; the caller must set a converter on the returned group first.
     */
    public DrawLine changeToGroup() {
        WaveRuler2 waveRuler = new WaveRuler2();
        waveRuler.setTickStep(lineType);
        // With versionCode 0 the width level is derived from the stored pixel width through
        // KLineDrawUtils.toLevelIndex; any other version uses the stored level directly.
        if (versionCode == 0) {
            waveRuler.setWidthLevel(KLineDrawUtils.toLevelIndex(lineWidth));
        } else {
            waveRuler.setWidthLevel(lineWidthType);
        }
        int[] ch;
        float[] rs;
        ch = checks;
        rs = ratios;
        // The same array instances go to the new model, so edits made through the rule also change
        // this entity's checks and ratios.
        waveRuler.waveFlags = ch;
        waveRuler.waveRatios = rs;

        waveRuler.setTickMode(priceTaggingPosition);
        waveRuler.setIndex(addTime);
        waveRuler.setLastUpdateTime(modifyTime);
        waveRuler.setExtendLevel(dashPathType);
        waveRuler.setColor(colorDark);
        waveRuler.setAltColor(colorLight);

        DrawLine group = new DrawLine(waveRuler);
        AnchorPoint p1 = new AnchorPoint();
        p1.setTime(startTime);
        p1.setPrice(startValue);
        p1.setState(startOffsetNum);
        p1.setCandleIndex(pcStartTime);

        AnchorPoint p2 = new AnchorPoint();
        p2.setTime(stopTime);
        p2.setPrice(stopValue);
        p2.setState(stopOffsetNum);
        p2.setCandleIndex(pcStopTime);

        AnchorPoint p3 = new AnchorPoint();
        p3.setTime(thirdTime);
        p3.setPrice(thirdValue);
        p3.setState(thirdOffsetNum);
        p3.setCandleIndex(pcThirdTime);

        // Points go straight into the list rather than through addPoint, so no focus styles are
        // applied and committed stays false; completeness then comes from the model's
        // hasEnoughPoints.
        group.getPoints().add(p1);
        group.getPoints().add(p2);
        group.getPoints().add(p3);

        // A new group is unselected, so setting the lock here does not trigger a style refresh.
        group.setLocked(isLocked);
        return group;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public int[] getChecks() {
        return checks;
    }

    public int getPcStartTime() {
        return pcStartTime;
    }

    public int getPcStopTime() {
        return pcStopTime;
    }

    public int getPcThirdTime() {
        return pcThirdTime;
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

    public int getThirdOffsetNum() {
        return thirdOffsetNum;
    }

    public int getThirdTime() {
        return thirdTime;
    }

    public float getThirdValue() {
        return thirdValue;
    }

    /**
     * Stores the caller's array by reference.
     */
    public void setChecks(int[] checks) {
        this.checks = checks;
    }

    public void setPcStartTime(int pcStartTime) {
        this.pcStartTime = pcStartTime;
    }

    public void setPcStopTime(int pcStopTime) {
        this.pcStopTime = pcStopTime;
    }

    public void setPcThirdTime(int pcThirdTime) {
        this.pcThirdTime = pcThirdTime;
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

    public void setThirdOffsetNum(int thirdOffsetNum) {
        this.thirdOffsetNum = thirdOffsetNum;
    }

    public void setThirdTime(int thirdTime) {
        this.thirdTime = thirdTime;
    }

    public void setThirdValue(float thirdValue) {
        this.thirdValue = thirdValue;
    }
}
