/*
 * Collects every saved drawing for one chart into separate typed lists, one per drawing kind. It
 * also keeps a key, a save time, a version code and an option-contract flag. Each list starts
 * empty, so getters return a usable list until a setter replaces it. getCacheSize gives a size
 * estimate from six of the lists and is excluded from fastjson output.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

/**
 * 用来保存画线对象列表。
 */
public class DrawingLineEntity extends EmptyBean {
    /**
     * Constant version number 5; the versionCode field does not default to it and stays 0 until
     * setVersionCode runs.
     */
    public static final int DRAWLINE_VERSION = 5;
    private int versionCode;
    private int saveTime;
    /**
     * 金股波段
     */
    private ArrayList<Golden> goldens = new ArrayList<>();
    /**
     * 约翰波段
     */
    private ArrayList<John> johns = new ArrayList<>();
    /**
     * 直线或直线延长线
     */
    private ArrayList<Linear> linears = new ArrayList<>();
    /**
     * 水平线
     */
    private ArrayList<WaterLine> waterLines = new ArrayList<>();
    /**
     * 折线
     */
    private ArrayList<Broken> brokens = new ArrayList<>();
    /**
     * 文字标记
     */
    private ArrayList<TextMark> textMarks = new ArrayList<>();
    /**
     * 斐波拉切
     */
    private ArrayList<Fibonacci> fibonaccis = new ArrayList<>();
    /**
     * 周期线
     */
    private ArrayList<CycleLine> cycleLines = new ArrayList<>();
    /**
     * 水平尺
     */
    private ArrayList<FlatRuler> flatRulers = new ArrayList<>();
    /**
     * 波浪尺
     */
    private ArrayList<WaveRuler> waveRulers = new ArrayList<>();
    /**
     * 涨跌尺
     */
    private ArrayList<SpreadRuler> spreadRulers = new ArrayList<>();
    /**
     * Null until setKey is called; no format is enforced here.
     */
    private String key;
    /**
     * 画线是否是期权合约
     */
    private int isOptionContract;

    /**
     * Getters hand out the live lists, so adding to a returned list changes this entity directly.
     */
    public ArrayList<Broken> getBrokens() {
        return brokens;
    }

    /**
     * serialize = false stops fastjson from writing a cacheSize property, which it would otherwise
     * derive from this getter.
     */
    @JSONField(serialize = false)
    public int getCacheSize() {
        // Counts only goldens, linears, johns, waterLines, brokens and textMarks, at 46 per
        // drawing plus 20. For example, 2 goldens and 1 broken give 3 * 46 + 20 = 158. A list set
        // to null makes this throw NullPointerException.
        return (goldens.size() + linears.size() + johns.size() + waterLines.size()
                + brokens.size() + textMarks.size()) * 46 + 20;
    }

    public ArrayList<CycleLine> getCycleLines() {
        return cycleLines;
    }

    public ArrayList<Fibonacci> getFibonaccis() {
        return fibonaccis;
    }

    public ArrayList<FlatRuler> getFlatRulers() {
        return flatRulers;
    }

    public ArrayList<Golden> getGoldens() {
        return goldens;
    }

    public int getIsOptionContract() {
        return isOptionContract;
    }

    public ArrayList<John> getJohns() {
        return johns;
    }

    public String getKey() {
        return key;
    }

    public ArrayList<Linear> getLinears() {
        return linears;
    }

    public int getSaveTime() {
        return saveTime;
    }

    public ArrayList<SpreadRuler> getSpreadRulers() {
        return spreadRulers;
    }

    public ArrayList<TextMark> getTextMarks() {
        return textMarks;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public ArrayList<WaterLine> getWaterLines() {
        return waterLines;
    }

    public ArrayList<WaveRuler> getWaveRulers() {
        return waveRulers;
    }

    /**
     * Setters replace the whole list reference; the list passed in is kept as that same object, so
     * later changes to it show up here.
     */
    public void setBrokens(ArrayList<Broken> brokens) {
        this.brokens = brokens;
    }

    public void setCycleLines(ArrayList<CycleLine> cycleLines) {
        this.cycleLines = cycleLines;
    }

    public void setFibonaccis(ArrayList<Fibonacci> fibonaccis) {
        this.fibonaccis = fibonaccis;
    }

    public void setFlatRulers(ArrayList<FlatRuler> flatRulers) {
        this.flatRulers = flatRulers;
    }

    public void setGoldens(ArrayList<Golden> goldens) {
        this.goldens = goldens;
    }

    public void setIsOptionContract(int isOptionContract) {
        this.isOptionContract = isOptionContract;
    }

    public void setJohns(ArrayList<John> johns) {
        this.johns = johns;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLinears(ArrayList<Linear> linears) {
        this.linears = linears;
    }

    public void setSaveTime(int saveTime) {
        this.saveTime = saveTime;
    }

    public void setSpreadRulers(ArrayList<SpreadRuler> spreadRulers) {
        this.spreadRulers = spreadRulers;
    }

    public void setTextMarks(ArrayList<TextMark> textMarks) {
        this.textMarks = textMarks;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setWaterLines(ArrayList<WaterLine> waterLines) {
        this.waterLines = waterLines;
    }

    public void setWaveRulers(ArrayList<WaveRuler> waveRulers) {
        this.waveRulers = waveRulers;
    }
}
