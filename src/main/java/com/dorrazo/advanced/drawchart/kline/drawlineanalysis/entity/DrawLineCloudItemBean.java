/*
 * Describes one drawing as a plain bean of getters and setters. It holds chart type, colors, line
 * style, lock flag, mark text, and market and name ids. It also holds lists of anchor points and
 * scale values and an optional Cycle. The nested AnchorPoint, ScaleValue and Cycle classes are
 * small value holders with no logic, and each field is read and written through its accessor pair.
 * Nothing here validates or converts values.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

public class DrawLineCloudItemBean extends EmptyBean {
    /**
     * Inside this class, and in anchorPointArray, the name AnchorPoint means this nested type,
     * which holds a price, a time and kLineOffsetCount.
     */
    public static class AnchorPoint extends EmptyBean {
        public float getPrice() {
            return price;
        }

        public int getTime() {
            return time;
        }

        public int getkLineOffsetCount() {
            return kLineOffsetCount;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setkLineOffsetCount(int kLineOffsetCount) {
            this.kLineOffsetCount = kLineOffsetCount;
        }

        /**
         * These fields default to 0 when the setters are never called, since no constructor
         * assigns them.
         */
        private float price;
        private int time;
        private int kLineOffsetCount;
    }

    /**
     * One scale entry: enabled is an int flag rather than a boolean, and value is a float.
     */
    public static class ScaleValue extends EmptyBean {
        public int getEnabled() {
            return enabled;
        }

        public float getValue() {
            return value;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setValue(float value) {
            this.value = value;
        }

        private int enabled;
        private float value;
    }

    /**
     * Pairs an int count with an int type code; nothing here restricts type to any range.
     */
    public static class Cycle extends EmptyBean {
        public int getCount() {
            return count;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int count;
        private int type;
    }

    private int addTime;
    /**
     * Lists the drawing's anchors in the order they were added, as ArrayList keeps it.
     */
    private ArrayList<AnchorPoint> anchorPointArray;
    private int charType;//画线类型
    /**
     * Both color ints are stored exactly as given; this bean does not choose between them.
     */
    private int darkColor;
    private int identify;
    /**
     * An int flag, not a boolean, matching DrawingLineEntity.isOptionContract.
     */
    private int isOptionContract;
    private int lightColor;
    private int lineStyle;//画线的线型
    private int linesLock;//锁定标志
    /**
     * Starts as an empty string rather than null, so getMarkText returns non-null unless
     * setMarkText is given null.
     */
    private String markText = "";
    private int marketID;
    private int nameID;
    private int penStyle;//画线图标的显示形式
    private int priceShowType;
    private int width;
    /**
     * Both the lists and cycle start null; callers must set them before iterating or reading.
     */
    private ArrayList<ScaleValue> scaleValueArray;

    private Cycle cycle;
    /**
     * Both flags default to false and change only through their setters.
     */
    private boolean colorIsFill = false;
    private boolean noFrame = false;

    public int getAddTime() {
        return addTime;
    }

    public ArrayList<AnchorPoint> getAnchorPointArray() {
        return anchorPointArray;
    }

    public int getCharType() {
        return charType;
    }

    public Cycle getCycle() {
        return cycle;
    }

    public int getDarkColor() {
        return darkColor;
    }

    public int getIdentify() {
        return identify;
    }

    public int getIsOptionContract() {
        return isOptionContract;
    }

    public int getLightColor() {
        return lightColor;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public int getLinesLock() {
        return linesLock;
    }

    public String getMarkText() {
        return markText;
    }

    public int getMarketID() {
        return marketID;
    }

    public int getNameID() {
        return nameID;
    }

    public int getPenStyle() {
        return penStyle;
    }

    public int getPriceShowType() {
        return priceShowType;
    }

    public ArrayList<ScaleValue> getScaleValueArray() {
        return scaleValueArray;
    }

    public int getWidth() {
        return width;
    }

    public boolean isColorIsFill() {
        return colorIsFill;
    }

    public boolean isNoFrame() {
        return noFrame;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setAnchorPointArray(ArrayList<AnchorPoint> anchorPointArray) {
        this.anchorPointArray = anchorPointArray;
    }

    public void setCharType(int charType) {
        this.charType = charType;
    }

    public void setColorIsFill(boolean colorIsFill) {
        this.colorIsFill = colorIsFill;
    }

    public void setCycle(Cycle cycle) {
        this.cycle = cycle;
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public void setIsOptionContract(int isOptionContract) {
        this.isOptionContract = isOptionContract;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setLinesLock(int linesLock) {
        this.linesLock = linesLock;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setMarketID(int marketID) {
        this.marketID = marketID;
    }

    public void setNameID(int nameID) {
        this.nameID = nameID;
    }

    public void setNoFrame(boolean noFrame) {
        this.noFrame = noFrame;
    }

    public void setPenStyle(int penStyle) {
        this.penStyle = penStyle;
    }

    public void setPriceShowType(int priceShowType) {
        this.priceShowType = priceShowType;
    }

    public void setScaleValueArray(ArrayList<ScaleValue> scaleValueArray) {
        this.scaleValueArray = scaleValueArray;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
