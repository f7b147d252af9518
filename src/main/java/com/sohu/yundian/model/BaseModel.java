/*
 * Serializable base for models, carrying a nullable Integer id that stays null until setId is
 * called.
 */
package com.sohu.yundian.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable{

    /** 数据id */
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
 
}
