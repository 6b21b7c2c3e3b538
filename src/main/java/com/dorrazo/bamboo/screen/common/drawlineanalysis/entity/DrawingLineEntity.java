/*
 * Holds all that is saved for one set of drawn lines: four typed lists, a version code, a save
 * time and a key. The lists start empty and their getters return the live lists, so callers can
 * add to them in place. The fastjson annotation keeps getCacheSize out of the JSON output.
 */
package com.dorrazo.bamboo.screen.common.drawlineanalysis.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorrazo.bamboo.bizlogic.io.BaseEntity;

import java.util.ArrayList;

/**
 * 适用于文件存储格式对象类
 */
public class DrawingLineEntity extends BaseEntity {

	public static final int DRAWLINE_VERSION = 2;
	private int versionCode;

	private ArrayList<Golden> goldens = new ArrayList<Golden>();
	private ArrayList<John> johns = new ArrayList<John>();
	private ArrayList<Linear> linears = new ArrayList<Linear>();
	private ArrayList<WaterLine> waterLines = new ArrayList<WaterLine>();

	private int saveTime;
	private String key;

	public ArrayList<Golden> getGoldens() {
		return goldens;
	}

	public void setGoldens(ArrayList<Golden> goldens) {
		this.goldens = goldens;
	}

	public ArrayList<John> getJohns() {
		return johns;
	}

	public void setJohns(ArrayList<John> johns) {
		this.johns = johns;
	}

	public ArrayList<Linear> getLinears() {
		return linears;
	}

	public void setLinears(ArrayList<Linear> linears) {
		this.linears = linears;
	}

	public int getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(int saveTime) {
		this.saveTime = saveTime;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public ArrayList<WaterLine> getWaterLines() {
		return waterLines;
	}

	public void setWaterLines(ArrayList<WaterLine> waterLines) {
		this.waterLines = waterLines;
	}

	// estimated cache size: 46 per line plus 8
	@JSONField(serialize = false)
	public int getCacheSize() {
		// Example: 2 goldens and 1 linear give 3 * 46 + 8 = 146. If a list is set to null, this
		// throws NullPointerException.
		return (goldens.size() + linears.size() + johns.size() + waterLines
				.size()) * 46 + 8;
	}

}
