/*
 * A string key and value, both starting as empty strings, so getters return non-null until a
 * setter stores null.
 */
package com.sohu.yundian.model;

public final class KeyValuePair {
    private String key = "";

    private String value = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
