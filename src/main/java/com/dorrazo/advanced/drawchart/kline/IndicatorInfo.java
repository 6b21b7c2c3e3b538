/*
 * Holds one chart indicator setting: a display name, a category type, up to sixteen integer
 * parameters and an enabled flag. The enum constructors store the given parameters and then call
 * applyIndex. applyIndex sets type to 1, 2, 3 or 4 for SHAPEINDEX, TRENDINDEX, SWINGINDEX or
 * OPIINDEX and picks the name from the constant's ordinal. Parameters not passed keep -1. Getters
 * return params 1 to 8 one by one and params 9 to 16 as a single array.
 */
package com.dorrazo.advanced.drawchart.kline;

import com.dorrazo.advanced.common.constants.EnumClasses;

/**
 * 指标配置类
 */
public class IndicatorInfo {
	/**
	 * These defaults stay when applyIndex gets an ordinal its switch does not cover. In that case
	 * an enum-built object keeps an empty name and params of -1.
	 */
	private String name = "";
	private int param1 = -1;
	private int param2 = -1;
	private int param3 = -1;
	private int param4 = -1;
	private int param5 = -1;
	private int param6 = -1;
	private int param7 = -1;
	private int param8 = -1;
	private int param9 = -1;
	private int param10 = -1;
	private int param11 = -1;
	private int param12 = -1;
	private int param13 = -1;
	private int param14 = -1;
	private int param15 = -1;
	private int param16 = -1;
	/**
	 * Category code set by applyIndex: 1 shape, 2 trend, 3 swing, 4 OPI. The (name, type)
	 * constructor stores any value as given, and -1 remains only when neither path sets it.
	 */
	private int type = -1;
	/**
	 * False after every constructor; only setEnabled changes it.
	 */
	private boolean enabled = false;

    /**
     * Sets name and type directly without applyIndex, so any type value is kept as given and all
     * params stay -1.
     */
    public IndicatorInfo(String name, int type) {
		this.name = name;
		this.type = type;
	}

	/**
	 * Shape indicators take no parameters; only the name and type 1 are set.
	 */
	public IndicatorInfo(EnumClasses.SHAPEINDEX type) {
		applyIndex(type);
	}

	public IndicatorInfo (EnumClasses.TRENDINDEX type) {
		applyIndex(type);
	}
	
	/**
	 * Parameters are assigned before applyIndex, which changes only name and type, so the two
	 * steps do not affect each other.
	 */
	public IndicatorInfo(EnumClasses.TRENDINDEX type, int p1) {
		param1 = p1;
		applyIndex(type);
	}
	
	public IndicatorInfo(EnumClasses.TRENDINDEX type, int p1, int p2) {
		param1 = p1;
		param2 = p2;
		applyIndex(type);
	}
	
	public IndicatorInfo(EnumClasses.TRENDINDEX type, int p1, int p2, int p3) {
		param1 = p1;
		param2 = p2;
		param3 = p3;
		applyIndex(type);
	}
	
	public IndicatorInfo(EnumClasses.TRENDINDEX type, int p1, int p2, int p3, int p4) {
		param1 = p1;
		param2 = p2;
		param3 = p3;
		param4 = p4;
		applyIndex(type);
	}
	
	/**
	 * The trend overloads take 0, 1, 2, 3, 4, 6, 8 or 16 parameters. Each fills params 1 to n in
	 * order and leaves the rest at -1.
	 */
	public IndicatorInfo(EnumClasses.TRENDINDEX type, int p1, int p2, int p3, int p4, int p5, int p6) {
		param1 = p1;
		param2 = p2;
		param3 = p3;
		param4 = p4;
		param5 = p5;
		param6 = p6;
		applyIndex(type);
	}
	
	public IndicatorInfo(EnumClasses.TRENDINDEX type, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {
		param1 = p1;
		param2 = p2;
		param3 = p3;
		param4 = p4;
		param5 = p5;
		param6 = p6;
		param7 = p7;
		param8 = p8;
		applyIndex(type);
	}
	
	/**
	 * The only overload that fills params 9 to 16, which are read back through getExtraParams.
	 */
	public IndicatorInfo(EnumClasses.TRENDINDEX type, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8,
			int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16) {
		param1 = p1;
		param2 = p2;
		param3 = p3;
		param4 = p4;
		param5 = p5;
		param6 = p6;
		param7 = p7;
		param8 = p8;
		param9 = p9;
		param10 = p10;
		param11 = p11;
		param12 = p12;
		param13 = p13;
		param14 = p14;
		param15 = p15;
		param16 = p16;
		applyIndex(type);
	}

	public IndicatorInfo(EnumClasses.SWINGINDEX type) {
		applyIndex(type);
	}

	/**
	 * The swing overloads go up to five parameters, and the OPI overloads below go up to two.
	 */
	public IndicatorInfo(EnumClasses.SWINGINDEX type, int p1) {
		param1 = p1;
		applyIndex(type);
	}

	public IndicatorInfo(EnumClasses.SWINGINDEX type, int p1, int p2) {
		param1 = p1;
		param2 = p2;
		applyIndex(type);
	}

	public IndicatorInfo(EnumClasses.SWINGINDEX type, int p1, int p2, int p3) {
		param1 = p1;
		param2 = p2;
		param3 = p3;
		applyIndex(type);
	}

	public IndicatorInfo(EnumClasses.SWINGINDEX type, int p1, int p2, int p3, int p4) {
		param1 = p1;
		param2 = p2;
		param3 = p3;
		param4 = p4;
		applyIndex(type);
	}

	public IndicatorInfo(EnumClasses.SWINGINDEX type, int p1, int p2, int p3, int p4, int p5) {
		param1 = p1;
		param2 = p2;
		param3 = p3;
		param4 = p4;
		param5 = p5;
		applyIndex(type);
	}

	public IndicatorInfo(EnumClasses.OPIINDEX type) {
		applyIndex(type);
	}
	
	public IndicatorInfo(EnumClasses.OPIINDEX type, int p1) {
		param1 = p1;
		applyIndex(type);
	}
	
	public IndicatorInfo(EnumClasses.OPIINDEX type, int p1, int p2) {
		param1 = p1;
		param2 = p2;
		applyIndex(type);
	}

    public String getName() {
		return name;
	}

    public int getParam1() {
		return param1;
	}

    public int getParam2() {
		return param2;
	}

    public int getParam3() {
		return param3;
	}

    public int getParam4() {
		return param4;
	}

    public int getParam5() {
		return param5;
	}

    public int getParam6() {
		return param6;
	}

    public int getParam7() {
		return param7;
	}
    
    public int getParam8() {
		return param8;
	}
    
    /**
     * Builds a new eight-element array on every call, holding param9 to param16 in order. Changing
     * the array does not change this object, and unset entries read -1.
     */
    public int[] getExtraParams () {
    	int[] params = new int[8];
    	params[0] = param9;
    	params[1] = param10;
    	params[2] = param11;
    	params[3] = param12;
    	params[4] = param13;
    	params[5] = param14;
    	params[6] = param15;
    	params[7] = param16;
    	return params;
    }

    public int getType() {
		return type;
	}
    
    /**
     * Takes Object so one method serves all four enum kinds. Any other class, or null, leaves name
     * and type unchanged. Names follow the constant's ordinal, so reordering an enum's constants
     * changes the name each one gets. An ordinal past the last case keeps the previous name while
     * type is still set. Example: a TRENDINDEX constant with ordinal 3 gives type 2 and name BOLL.
     */
    private void applyIndex(Object obj) {
		if (obj instanceof EnumClasses.SHAPEINDEX) {
			type = 1; // 柱状体
			switch (((EnumClasses.SHAPEINDEX) obj).ordinal()) {
			case 0:
				this.name = "CANDLE";
				break;
			case 1:
				this.name = "BAR";
				break;
			case 2:
				this.name = "TOWER";
				break;
			case 3:
				this.name = "CLOSE";
				break;
			default:
				break;
			}
		} else if (obj instanceof EnumClasses.TRENDINDEX) {
			type = 2; // 均线s
			switch (((EnumClasses.TRENDINDEX) obj).ordinal()) {
			case 0:
				this.name = "MA";
				break;
			case 1:
				this.name = "EXPMA";
				break;
			case 2:
				this.name = "SAR";
				break;
			case 3:
				this.name = "BOLL";
				break;
			case 4:
				this.name = "PUBU";
				break;
			case 5:
				this.name = "HCL";
				break;
			case 6:
				this.name = "CDP";
				break;
			case 7:
				this.name = "MIKE";
				break;
			case 8:
				this.name = "SP";
				break;
			case 9:
				this.name = "BBI";
				break;
			case 10:
				this.name = "DKX";
				break;
			case 11:
				this.name = "EMA2";
				break;
			case 12:
				this.name = "SMA";
				break;
			case 13:
				this.name = "BBIBOLL";
				break;
			case 14:
				this.name = "DONCHIAN";
				break;
			case 15:
				this.name = "NOTREND";
				break;
			case 16:
				this.name = "ENV";
				break;
			case 17:
				this.name = "TRMA";
				break;
			case 18:
				this.name = "TSMA";
				break;
			default:
				break;
			}
		} else if (obj instanceof EnumClasses.SWINGINDEX) {
			type = 3;
			switch (((EnumClasses.SWINGINDEX) obj).ordinal()) {
			case 0:
				this.name = "MACD";
				break;
			case 1:
				this.name = "KD";
				break;
			case 2:
				this.name = "KDJ";
				break;
			case 3:
				this.name = "RSI";
				break;
			case 4:
				this.name = "SLOWKD";
				break;
			case 5:
				this.name = "WR";
				break;
			case 6:
				this.name = "BIAS";
				break;
			case 7:
				this.name = "CR";
				break;
			case 8:
				this.name = "ATR";
				break;
			case 9:
				this.name = "DMI";
				break;
			case 10:
				this.name = "CCI";
				break;
			case 11:
				this.name = "PSY";
				break;
			case 12:
				this.name = "ROC";
				break;
			case 13:
				this.name = "MTM";
				break;
			case 14:
				this.name = "DDI";
				break;
			case 15:
				this.name = "DMA";
				break;
			case 16:
				this.name = "ADTM";
				break;
			case 17:
				this.name = "ARBR";
				break;
			case 18:
				this.name = "DPO";
				break;
			case 19:
				this.name = "SHORT";
				break;
			case 20:
				this.name = "LON";
				break;
			case 21:
				this.name = "SRDM";
				break;
			case 22:
				this.name = "MI";
				break;
			case 23:
				this.name = "ASI";
				break;
			default:
				break;
			}
		} else if (obj instanceof EnumClasses.OPIINDEX) {
			type = 4;
			switch (((EnumClasses.OPIINDEX) obj).ordinal()) {
			case 0:
				this.name = "CJL";
				break;
			case 1:
				this.name = "MV";
				break;
			case 2:
				this.name = "CCL";
				break;
			case 3:
				this.name = "OBV";
				break;
			case 4:
				this.name = "VR";
				break;
			case 5:
				this.name = "OPI";
				break;
			default:
                break;
			}
		}
	}
    
    public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
