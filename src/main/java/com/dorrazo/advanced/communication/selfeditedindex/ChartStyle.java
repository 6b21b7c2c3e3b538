package com.dorrazo.advanced.communication.selfeditedindex;

/**
 * Holder of chart settings. precision, minLevel, axisIndex, drawOrder, fillMode, offsetX and
 * offsetY start at -1; the other numbers start at zero and the strings at null.
 * One line of a self-edited index as SelfEditedIndexManager fills it: typeCode type, unit name,
 * precision colour, decimals thickness, colorIndex pen style, lineWidth no-text flag, minLevel font
 * size, levelCount solid flag, axisIndex decimal places, drawOrder/fillMode horizontal/vertical
 * alignment, scale parameter value, alignment draw type, offsetX/offsetY draw colours, padding
 * hollow flag, opacity draw parameter, label draw text. Colours are RGB, -1 for none.
 */
public class ChartStyle {
	private String label;
	private String unit;
	private int decimals;
	private int typeCode;
	private int precision = -1;
	private int minLevel = -1;
	private int lineWidth;
	private int axisIndex = -1;
	private int drawOrder = -1;
	private int levelCount;
	private int colorIndex;
	private int fillMode = -1;
	private float opacity;
	private int offsetX = -1;
	private int offsetY = -1;
	private int alignment;
	private int padding;
	private float scale;

	public int getDrawOrder() {
		return drawOrder;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	// Falls back to offsetX while precision is unset (negative).
	public int getEffectivePrecision() {
		// Zero counts as set, so precision 0 gives 0. Precision -1 with offsetX 3 gives 3, and
		// with both unset the result is -1.
		return precision >= 0 ? precision : offsetX;
	}

	// Intentionally does nothing.
	public void setUnusedValue(float value) {
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getAxisIndex() {
		return axisIndex;
	}

	// Intentionally does nothing.
	public void setUnusedExtraValue(float value) {
	}

	public float getScale() {
		return scale;
	}

	public int getAlignment() {
		return alignment;
	}

	public int getPadding() {
		return padding;
	}

	public float getOpacity() {
		return opacity;
	}

	public int getMinLevel() {
		return minLevel;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public String getUnit() {
		return unit;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setFillMode(int fillMode) {
		this.fillMode = fillMode;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public void setLevelCount(int levelCount) {
		this.levelCount = levelCount;
	}

	public String getLabel() {
		return label;
	}

	public int getDecimals() {
		return decimals;
	}

	public int getFillMode() {
		return fillMode;
	}

	public int getLevelCount() {
		return levelCount;
	}

	public void setDrawOrder(int drawOrder) {
		this.drawOrder = drawOrder;
	}

	public int getPrecision() {
		return precision;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	// Intentionally does nothing.
	public void setUnusedText(String value) {
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setAxisIndex(int axisIndex) {
		this.axisIndex = axisIndex;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}
}
