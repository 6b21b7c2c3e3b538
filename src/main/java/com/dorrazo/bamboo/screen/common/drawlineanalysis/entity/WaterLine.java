/*
 * Stores one single-point line in a serializable form, and converts it to and from LineGroup.
 * changeFromGroup fills this object from a group with exactly one point. changeToGroup builds a
 * new group backed by a WaterLineStyle. The price-tag position is carried both ways, and the width
 * follows the versionCode rule.
 */
package com.dorrazo.bamboo.screen.common.drawlineanalysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.bamboo.bizlogic.io.BaseEntity;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.LineUtils;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.style.LineStyle;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.style.WaterLineStyle;

import java.util.ArrayList;

/**
 * ruleType defaults to 39 and priceTaggingPosition to 0. Neither conversion reads or writes
 * ruleType.
 */
public class WaterLine extends BaseEntity {

	/**
	 * 版本号
	 */
	private int versionCode;

	/** 规则类型 */
	private int ruleType = 39;
	/** 颜色的常量类型 */
	private int colorType;
	/** 线的形状 */
	private int lineType;
	/** 线宽 **/
	private int lineWidth;
	/** 线宽角标 ***/
	private int lineWidthType;
	/** 划线时的时间轴位置 */
	private int startTime;
	/** 划线时的价格值 */
	private float startValue;
	/** 是否被锁定 **/
	private boolean isLocked;
	/** 添加时间**/
	private int addTime;
	/** 修改时间**/
	private int modifyTime;

	/** 是否支持设置 **/
	private boolean isSupportSetRates;
	/** 价格标注的位置 **/
	private int priceTaggingPosition;

	public int getRuleType() {
		return ruleType;
	}

	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	public int getColorType() {
		return colorType;
	}

	public void setColorType(int colorType) {
		this.colorType = colorType;
	}

	public int getLineType() {
		return lineType;
	}

	public void setLineType(int lineType) {
		this.lineType = lineType;
	}

	/**
	 * Not written to JSON, so saved output carries the width only as lineWidthType. The setter
	 * still lets parsed input supply it.
	 */
	@JSONField(serialize =false)
	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public float getStartValue() {
		return startValue;
	}

	public void setStartValue(float startValue) {
		this.startValue = startValue;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public boolean isSupportSetRates() {
		return isSupportSetRates;
	}

	public void setSupportSetRates(boolean isSupportSetRates) {
		this.isSupportSetRates = isSupportSetRates;
	}

	public int getPriceTaggingPosition() {
		return priceTaggingPosition;
	}

	public void setPriceTaggingPosition(int priceTaggingPosition) {
		this.priceTaggingPosition = priceTaggingPosition;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getLineWidthType() {
		return lineWidthType;
	}

	public void setLineWidthType(int lineWidthType) {
		this.lineWidthType = lineWidthType;
	}

	public int getAddTime() {
		return addTime;
	}

	public void setAddTime(int addTime) {
		this.addTime = addTime;
	}

	public int getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(int modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * 从LineGroup转换
	 * 
	 * @param group
	 *            group
	 * @return WaterLine
	 */
	public WaterLine changeFromGroup(LineGroup group) {
		WaterLine waterLine = null;
		ArrayList<LinePoint> points = group.getPoints();
		// Exactly one point is required. Otherwise null is returned and this object keeps its old
		// values. On success this object itself is returned.
		if (points != null && points.size() == 1) {
			waterLine = this;
			waterLine.setStartTime(points.get(0).getTime());
			waterLine.setStartValue(points.get(0).getValue());

			// Only LineStyle fields are read. A style that is not a LineStyle throws
			// ClassCastException.
			LineStyle style = (LineStyle) group.getStyle();
			waterLine.setColorType(style.getColorType());
			waterLine.setLineType(style.getLineType());
			waterLine.setLineWidth(style.getLineWidth());
			waterLine.setLineWidthType(style.getLineWidthType());
			waterLine.setSupportSetRates(style.isSupportSetRates());
			// priceTaggingPosition is copied here and written back by changeToGroup, so it
			// survives a round trip.
			waterLine.setPriceTaggingPosition(style.getPriceTaggingPosition());
			waterLine.setAddTime(style.getAddTime());
			waterLine.setModifyTime(style.getModifyTime());
			// The lock flag comes from the group, not its style.
			waterLine.setLocked(group.isLocked());
		}
		return waterLine;
	}

	/**
	 * 转成LineGroup
	 * 
	 * @return LineGroup
	 */
	public LineGroup changeToGroup() {
		WaterLineStyle style = new WaterLineStyle();
		style.setColorType(colorType);
		style.setLineType(lineType);
		// A versionCode other than 0, whether set through the setter or parsed from input, means
		// lineWidthType is passed through unchanged.
		if (this.versionCode == 0) {
			// versionCode为0时lineWidth是真实宽度，需要对其进行转换
			style.setLineWidthType(LineUtils.toLineWidthType(lineWidth));
		} else {
			style.setLineWidthType(lineWidthType);
		}
		style.setSupportSetRates(isSupportSetRates);
		style.setPriceTaggingPosition(priceTaggingPosition);
		style.setAddTime(addTime);
		style.setModifyTime(modifyTime);
		LineGroup group = new LineGroup(style);
		LinePoint point1 = new LinePoint();
		point1.setTime(startTime);
		point1.setValue(startValue);
		// The single point is the only entry, matching index 0, which changeFromGroup reads.
		group.getPoints().add(point1);
		group.setLocked(isLocked);
		return group;
	}

}
