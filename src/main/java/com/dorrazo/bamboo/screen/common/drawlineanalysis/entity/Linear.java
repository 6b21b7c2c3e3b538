/*
 * Stores one two-point line in a serializable form, and converts it to and from LineGroup.
 * changeFromGroup fills this object from a group with exactly two points. changeToGroup builds a
 * new group backed by a LinearStyle. The width follows the versionCode rule. Neither ratios nor a
 * price-tag position are carried in either direction.
 */
package com.dorrazo.bamboo.screen.common.drawlineanalysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.bamboo.bizlogic.io.BaseEntity;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.LineUtils;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.style.LineStyle;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.style.LinearStyle;

import java.util.ArrayList;

/**
 * 射线趋势线的data类
 */
public class Linear extends BaseEntity {

	/**
	 * When this is 0, changeToGroup converts lineWidth through LineUtils; otherwise it uses
	 * lineWidthType. changeFromGroup leaves this field unchanged.
	 */
	private int versionCode;

	/** 规则类型 */
	private int ruleType = 9;
	/** 颜色的常量类型 */
	private int colorType;
	/** 线的形状 */
	private int lineType;
	/** 线宽 ***/
	private int lineWidth;
	/** 线宽角标 ***/
	private int lineWidthType;
	/** 是否被锁定 **/
	private boolean isLocked;
	/** 划线时的时间起点 */
	private int startTime;
	/** 划线时价格起点 */
	private float startValue;
	/** 划线时时间终点 */
	private int stopTime;
	/** 划线时价格终点 */
	private float stopValue;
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
	public Linear changeFromGroup(LineGroup group) {
		Linear linear = null;
		ArrayList<LinePoint> points = group.getPoints();
		// Anything but exactly two points returns null and leaves this object unchanged. On
		// success this object itself is filled in and returned.
		if (points != null && points.size() == 2) {
			linear = this;
			linear.setStartTime(points.get(0).getTime());
			linear.setStartValue(points.get(0).getValue());
			linear.setStopTime(points.get(1).getTime());
			linear.setStopValue(points.get(1).getValue());

			// Only LineStyle fields are read. A style that is not a LineStyle throws
			// ClassCastException.
			LineStyle style = (LineStyle) group.getStyle();
			linear.setColorType(style.getColorType());
			linear.setLineType(style.getLineType());
			linear.setLineWidth(style.getLineWidth());
			linear.setLineWidthType(style.getLineWidthType());
			linear.setSupportSetRates(style.isSupportSetRates());
			linear.setAddTime(style.getAddTime());
			linear.setModifyTime(style.getModifyTime());
			// The lock flag is read from the group, not its style.
			linear.setLocked(group.isLocked());
		}
		return linear;
	}

	/**
	 * 转成LineGroup
	 */
	public LineGroup changeToGroup() {
		// A new style is made on each call, so the returned group shares no style with earlier
		// results.
		LinearStyle style = new LinearStyle();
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
		// Start is added before stop, matching the indexes changeFromGroup reads, so a round trip
		// keeps the points in place.
		group.getPoints().add(point1);
		group.getPoints().add(point2);
		group.setLocked(isLocked);
		return group;
	}

}
