/*
 * Pairs one java.util.Date with the inherited id; the setter stores the given reference as is.
 */
package com.sohu.yundian.model;

import java.util.Date;

/**
 * 日期model
 */
public final class DateRecord extends BaseModel {

    /**
     * 日期
     */
    private Date date;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
