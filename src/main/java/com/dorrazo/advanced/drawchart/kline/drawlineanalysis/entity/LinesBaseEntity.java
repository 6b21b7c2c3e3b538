/*
 * Holds the style, timing, lock and rule-type fields shared by the drawing beans. Each subclass
 * fills these fields from a DrawRule and writes them back into a new one. Only accessors live
 * here; the conversion logic is in the subclasses.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.advanced.communication.market.struct.EmptyBean;

public class LinesBaseEntity extends EmptyBean{
    /**
     * Picks the width source in the subclasses' changeToGroup: 0 makes them derive the width level
     * from lineWidth, and any other value makes them use lineWidthType. TextMark does not check it
     * and always uses lineWidthType.
     */
    protected int versionCode;
    /**
     * 创建时间
     */
    protected int addTime;
    /**
     * 修改时间
     */
    protected int modifyTime;
    /**
     * Lock state of the DrawLine itself, copied from DrawLine.isLocked and back through
     * DrawLine.setLocked rather than through the rule.
     */
    protected boolean isLocked;
    /**
     * 规则类型
     */
    protected int ruleType;
    /**
     * DrawRule.setTickStep
     */
    protected int lineType;
    /**
     * Raw stroke width read from DrawRule.getStrokeWidth. When building a line, the subclasses use
     * it only if versionCode is 0.
     */
    protected int lineWidth;
    /**
     * DrawRule.setWidthLevel
     */
    protected int lineWidthType;
    /**
     * DrawRule.setExtendLevel
     */
    protected int dashPathType;
    /**
     * DrawRule.setTickMode
     */
    protected int priceTaggingPosition;
    /**
     * DrawRule.setColor
     */
    protected int colorDark;
    /**
     * DrawRule.setAltColor
     */
    protected int colorLight;
    protected int colorType;

    public int getAddTime() {
        return addTime;
    }

    public int getColorDark() {
        return colorDark;
    }

    public int getColorLight() {
        return colorLight;
    }

    public int getColorType() {
        return colorType;
    }

    public int getDashPathType() {
        return dashPathType;
    }

    public int getLineType() {
        return lineType;
    }

    /**
     * serialize = false keeps fastjson from writing lineWidth out, while setLineWidth still lets a
     * parsed bean receive it.
     */
    @JSONField(serialize = false)
    public int getLineWidth() {
        return lineWidth;
    }

    public int getLineWidthType() {
        return lineWidthType;
    }

    public int getModifyTime() {
        return modifyTime;
    }

    public int getPriceTaggingPosition() {
        return priceTaggingPosition;
    }

    public int getRuleType() {
        return ruleType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setColorDark(int colorDark) {
        this.colorDark = colorDark;
    }

    public void setColorLight(int colorLight) {
        this.colorLight = colorLight;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setDashPathType(int dashPathType) {
        this.dashPathType = dashPathType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineWidthType(int lineWidthType) {
        this.lineWidthType = lineWidthType;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setModifyTime(int modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPriceTaggingPosition(int priceTaggingPosition) {
        this.priceTaggingPosition = priceTaggingPosition;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
