/*
 * Child of a Variety: an int id, a name and a list of Col entries.
 */
package com.dorrazo.advanced.common.function.spotdata.bean;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

public class Type extends EmptyBean {

    private ArrayList<Col> Cols;
    private int TabID;
    private String TabName;

    public ArrayList<Col> getCols() {
        return Cols;
    }

    public int getTabID() {
        return TabID;
    }

    public String getTabName() {
        return TabName;
    }

    /**
     * Stores the given list reference, null included; getCols returns that same list.
     */
    public void setCols(ArrayList<Col> Cols) {
        this.Cols = Cols;
    }

    public void setTabID(int TabID) {
        this.TabID = TabID;
    }

    public void setTabName(String TabName) {
        this.TabName = TabName;
    }

}
