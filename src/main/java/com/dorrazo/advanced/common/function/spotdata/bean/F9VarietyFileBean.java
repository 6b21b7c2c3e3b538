/*
 * Root of a tree: a version string plus a list of Variety, each of which lists Type entries, and
 * each Type lists Col entries.
 */
package com.dorrazo.advanced.common.function.spotdata.bean;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

public class F9VarietyFileBean extends EmptyBean {

    private String fileVersion;
    private ArrayList<Variety> Variety;

    public String getFileVersion() {
        return fileVersion;
    }

    public ArrayList<Variety> getVariety() {
        return Variety;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getVariety.
     */
    public void setVariety(ArrayList<Variety> Variety) {
        this.Variety = Variety;
    }
}
