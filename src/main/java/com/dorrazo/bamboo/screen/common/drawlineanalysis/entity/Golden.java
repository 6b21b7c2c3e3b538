/*
 * Stores one two-point line with selectable ratios in a serializable form, and converts it to and
 * from the LineGroup used for drawing. changeFromGroup copies a group's two points and its style
 * into this object. changeToGroup builds a new group backed by a GoldenStyle from the fields. The
 * width is held two ways: lineWidth is read from input but never written to JSON, and versionCode
 * decides which of the two changeToGroup uses.
 */
package com.dorrazo.bamboo.screen.common.drawlineanalysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.bamboo.bizlogic.io.BaseEntity;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.LineUtils;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.style.GoldenStyle;
import com.dorrazo.bamboo.screen.common.drawlineanalysis.style.LineStyle;

import java.util.ArrayList;

/**
 * 黄金分割线的data类
 */
public class Golden extends BaseEntity {

	/**
	 * changeToGroup treats 0 as meaning lineWidth holds a real width that must be converted, and
	 * any other value as meaning lineWidthType is used as stored. changeFromGroup leaves this
	 * field unchanged.
	 */
	private int versionCode;

	/** 规则类型 */
	private int ruleType = 11;
	/** 颜色的常量类型 */
	private int colorType;
	/** 线的形状***/
	private int lineType;
	/** 线宽***/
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
	/** 各个比例的选择及默认比例比例 **/
	private int[] checks = { 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Twenty slots, like checks. The first five hold 0.191, 0.382, 0.5, 0.618 and 0.809 and line
	 * up with the five checks set to 1. The rest are 0.
	 */
	private float[] ratios = {// ---比例
			0.191f, 0.382f, 0.5f, 0.618f, 0.809f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
			0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, };
	/** 是否支持设置 **/
	private boolean isSupportSetRates = true;
	/** 价格标注的位置 **/
	private int priceTaggingPosition = 2;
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
	 * Kept out of serialized JSON, so saved output carries the width only as lineWidthType. The
	 * setter still lets parsed input supply a real width.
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

	public int[] getChecks() {
		return checks;
	}

	public void setChecks(int[] checks) {
		this.checks = checks;
	}

	public float[] getRatios() {
		return ratios;
	}

	public void setRatios(float[] ratios) {
		this.ratios = ratios;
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
	public Golden changeFromGroup(LineGroup group) {
		Golden golden = null;
		ArrayList<LinePoint> points = group.getPoints();
		// Any count other than exactly two points returns null and leaves this object untouched.
		// Otherwise this object itself is filled in and returned.
		if (points != null && points.size() == 2) {
			golden = this;
			golden.setStartTime(points.get(0).getTime());
			golden.setStartValue(points.get(0).getValue());
			golden.setStopTime(points.get(1).getTime());
			golden.setStopValue(points.get(1).getValue());

			// The style is cast twice: to LineStyle here and to GoldenStyle below. A style that is
			// not a GoldenStyle therefore throws ClassCastException after the common fields have
			// already been written.
			LineStyle style = (LineStyle) group.getStyle();
			golden.setColorType(style.getColorType());
			golden.setLineType(style.getLineType());
			golden.setLineWidth(style.getLineWidth());
			golden.setLineWidthType(style.getLineWidthType());
			golden.setLocked(group.isLocked());
			golden.setSupportSetRates(style.isSupportSetRates());
			golden.setPriceTaggingPosition(style.getPriceTaggingPosition());
			golden.setAddTime(style.getAddTime());
			golden.setModifyTime(style.getModifyTime());
			// golden的属性
			GoldenStyle gStyle = (GoldenStyle) group.getStyle();
			// Both arrays are taken by reference, so later changes to the style's checks or ratios
			// also show in this object.
			golden.setChecks(gStyle.checks);
			golden.setRatios(gStyle.ratios);
		}
		return golden;
	}

	/**
	 * 转成LineGroup
	 */
	public LineGroup changeToGroup() {
		// A new style is made on each call, so each returned group has a style of its own.
		GoldenStyle style = new GoldenStyle();
		style.setColorType(colorType);
		style.setLineType(lineType);
		if (this.versionCode == 0) {
			// versionCode为0时lineWidth是真实宽度，需要对其进行转换
			style.setLineWidthType(LineUtils.toLineWidthType(lineWidth));
		} else {
			style.setLineWidthType(lineWidthType);
		}
		style.setChecksAndRatios(checks, ratios);
		style.setSupportSetRates(isSupportSetRates);
		style.setPriceTaggingPosition(priceTaggingPosition);
		style.setAddTime(addTime);
		style.setModifyTime(modifyTime);
		LineGroup group = new LineGroup(style);
		LinePoint point1 = new LinePoint();
		point1.setTime(startTime);
		point1.setValue(startValue);
		LinePoint point2 = new LinePoint();
		point2.setTime(stopTime);
		point2.setValue(stopValue);
		// Points are added in start, stop order, the same indexes changeFromGroup reads, so a
		// round trip keeps each point in its role.
		group.getPoints().add(point1);
		group.getPoints().add(point2);
		group.setLocked(isLocked);
		return group;
	}

}
