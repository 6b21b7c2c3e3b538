/*
 * Stores one three-point line in a serializable form, and converts it to and from LineGroup.
 * changeFromGroup fills this object from a group with exactly three points whose style is a
 * LineStyle. changeToGroup builds a new group backed by a JohnStyle. No ratios or price-tag
 * position are carried. The width follows the same versionCode rule as the two-point entities.
 */
package com.dorrazo.bamboo.screen.common.drawlineanalysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.bamboo.bizlogic.io.BaseEntity;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.LineUtils;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.style.JohnStyle;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.style.LineStyle;

import java.util.ArrayList;

/**
 * 江恩角度线的data类
 */
public class John extends BaseEntity {

	/**
	 * When this is 0, changeToGroup converts lineWidth through LineUtils; otherwise it uses
	 * lineWidthType. changeFromGroup leaves this field unchanged.
	 */
	private int versionCode;

	/** rule type */
	private int ruleType = 37;
	/** color */
	private int colorType;
	/** line type */
	private int lineType;
	/** line width */
	private int lineWidth;
	/** line width type***/
	private int lineWidthType;
	/** 划线时第一点时间 */
	private int startTime;
	/** 划线时第一点价格 */
	private float startValue;
	/** 划线时第二点时间 */
	private int stopTime;
	/** 划线时第二点价格 */
	private float stopValue;
	/** 划线时第三点时间 */
	private int thirdTime;
	/** 划线时第三点的价格 */
	private float thirdValue;
	/** 是否被锁定 **/
	private boolean isLocked;
	/** 是否支持设置 **/
	private boolean isSupportSetRates;
	/** 添加时间**/
	private int addTime;
	/** 修改时间**/
	private int modifyTime;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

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
	 * still accepts it when input is parsed.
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

	public int getStopTime() {
		return stopTime;
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}

	public float getStopValue() {
		return stopValue;
	}

	public void setStopValue(float stopValue) {
		this.stopValue = stopValue;
	}

	public int getThirdTime() {
		return thirdTime;
	}

	public void setThirdTime(int thirdTime) {
		this.thirdTime = thirdTime;
	}

	public float getThirdValue() {
		return thirdValue;
	}

	public void setThirdValue(float thirdValue) {
		this.thirdValue = thirdValue;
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
	 */
	public John changeFromGroup(LineGroup group) {
		John john = null;
		ArrayList<LinePoint> points = group.getPoints();
		// Exactly three points are required. Otherwise null is returned and this object is left as
		// it was. On success this object itself is filled in and returned.
		if (points != null && points.size() == 3) {
			john = this;
			john.setStartTime(points.get(0).getTime());
			john.setStartValue(points.get(0).getValue());
			john.setStopTime(points.get(1).getTime());
			john.setStopValue(points.get(1).getValue());
			john.setThirdTime(points.get(2).getTime());
			john.setThirdValue(points.get(2).getValue());

			// Only LineStyle fields are read, so any LineStyle subclass works. A style that is not
			// a LineStyle throws ClassCastException.
			LineStyle style = (LineStyle) group.getStyle();
			john.setColorType(style.getColorType());
			john.setLineType(style.getLineType());
			john.setLineWidth(style.getLineWidth());
			john.setLineWidthType(style.getLineWidthType());
			john.setSupportSetRates(style.isSupportSetRates());
			john.setAddTime(style.getAddTime());
			john.setModifyTime(style.getModifyTime());
			// The lock flag comes from the group, not from its style.
			john.setLocked(group.isLocked());
		}
		return john;
	}

	/**
	 * 转成LineGroup
	 */
	public LineGroup changeToGroup() {
		// A new style is made on each call, so groups returned by different calls never share one.
		JohnStyle style = new JohnStyle();
		style.setColorType(colorType);
		style.setLineType(lineType);
		if (this.versionCode == 0) {
			// versionCode为0时lineWidth是真实宽度，需要对其进行转换
			style.setLineWidthType(LineUtils.toLineWidthType(lineWidth));
		} else {
			style.setLineWidthType(lineWidthType);
		}
		style.setSupportSetRates(isSupportSetRates);
		style.setAddTime(addTime);
		style.setModifyTime(modifyTime);
		LineGroup group = new LineGroup(style);
		LinePoint point1 = new LinePoint();
		point1.setTime(startTime);
		point1.setValue(startValue);
		LinePoint point2 = new LinePoint();
		point2.setTime(stopTime);
		point2.setValue(stopValue);
		LinePoint point3 = new LinePoint();
		point3.setTime(thirdTime);
		point3.setValue(thirdValue);
		// Points go in first, second, third order, matching the indexes changeFromGroup reads, so
		// a round trip keeps each point's role.
		group.getPoints().add(point1);
		group.getPoints().add(point2);
		group.getPoints().add(point3);
		group.setLocked(isLocked);
		return group;
	}

}
