/*
 * Data holder for one column's settings: an id, a name, a decimal count, a double ratio, a display
 * type, a coordinate type and one further string field. Each Type keeps a list of these.
 */
package com.dorrazo.advanced.common.function.spotdata.bean;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

public class Col extends EmptyBean {

    private int COORDTYPE;
    private int ColID;
    private String ColName;
    private int Decimal;
    private String Fxini;
    private double Ratio;
    private int ShowType;

    public int getCOORDTYPE() {
        return COORDTYPE;
    }

    public int getColID() {
        return ColID;
    }

    public String getColName() {
        return ColName;
    }

    public int getDecimal() {
        return Decimal;
    }

    public String getFxini() {
        return Fxini;
    }

    public double getRatio() {
        return Ratio;
    }

    public int getShowType() {
        return ShowType;
    }

    /**
     * Setters only assign, with no range or null checks, so any int, double or null string is
     * stored as given.
     */
    public void setCOORDTYPE(int cOORDTYPE) {
        COORDTYPE = cOORDTYPE;
    }

    public void setColID(int colID) {
        ColID = colID;
    }

    public void setColName(String colName) {
        ColName = colName;
    }

    public void setDecimal(int decimal) {
        Decimal = decimal;
    }

    public void setFxini(String fxini) {
        Fxini = fxini;
    }

    public void setRatio(double ratio) {
        Ratio = ratio;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }


}
