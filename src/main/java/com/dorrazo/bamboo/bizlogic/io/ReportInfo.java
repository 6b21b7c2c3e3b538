/*
 * Plain mutable holder for a report entry, with a title, subtitle, code, summary, remark and
 * integer rank, each read and written by its own getter and setter with no logic between them.
 */
package com.dorrazo.bamboo.bizlogic.io;

public class ReportInfo {

    private String title;

    private String subtitle;

    private String code;

    private String summary;

    /**
     * Defaults to 0 until setRank is called; nothing in this class orders entries by rank or
     * checks its range.
     */
    private int rank;

    private String remark;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    public int getRank() {
        return rank;
    }

    public String getSummary() {
        return summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
