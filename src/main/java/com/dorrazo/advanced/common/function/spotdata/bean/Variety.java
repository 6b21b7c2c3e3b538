/*
 * One entry in F9VarietyFileBean's list: class, item and market ids, a code string, and a list of
 * Type children, each with its own Col list.
 */
package com.dorrazo.advanced.common.function.spotdata.bean;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

public class Variety extends EmptyBean {

    private int ClassID;
    private String Code;
    private int ID;
    private int MarketID;
    private ArrayList<Type> Types;

    public int getClassID() {
        return ClassID;
    }

    public String getCode() {
        return Code;
    }

    public int getID() {
        return ID;
    }

    public int getMarketID() {
        return MarketID;
    }

    public ArrayList<Type> getTypes() {
        return Types;
    }

    public void setClassID(int ClassID) {
        this.ClassID = ClassID;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setMarketID(int MarketID) {
        this.MarketID = MarketID;
    }

    /**
     * Stores the given list without copying, so the caller and this bean share it; a null argument
     * is stored as is, and getTypes then returns null.
     */
    public void setTypes(ArrayList<Type> Types) {
        this.Types = Types;
    }
}
