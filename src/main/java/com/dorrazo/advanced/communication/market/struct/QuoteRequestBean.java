/*
 * Mutable request descriptor holding a code, label, name, status and type. Numeric fields use -1
 * to mean unset, and reset returns the bean to that state.
 */
package com.dorrazo.advanced.communication.market.struct;

public class QuoteRequestBean {
    private String code;
    private String label;
    private String name;
    /**
     * status and type start at -1, the same value reset assigns.
     */
    private int status = -1;
    private int type = -1;

    public void setIndex(int index) {
    }

    /**
     * Strings go back to "" rather than to null, so after reset the getters return empty text. A
     * bean that has never been set returns null from them instead.
     */
    public void reset() {
        this.type = -1;
        this.status = -1;
        this.name = "";
        this.label = "";
        this.code = "";
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return this.code;
    }

    public int getType() {
        return this.type;
    }

    public int getStatus() {
        return this.status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
