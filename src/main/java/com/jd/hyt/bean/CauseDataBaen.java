/*
 * Serializable reason option: a title and selected and remark flags fixed by the constructor, plus
 * a cause text set later. The selection cannot change after construction, and the cause stays null
 * until setCause runs.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class CauseDataBaen implements Serializable {

    private boolean remark;
    private String title;
    private boolean select;
    private String cause;

    public CauseDataBaen(String title, boolean select, boolean remark) {
        this.title = title;
        this.select = select;
        this.remark = remark;
    }

    public boolean isRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
