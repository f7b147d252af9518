package com.sohu.yundian.model;

/** 宝宝 */
public final class BabyInfo {
    /** 标签 */
    private String tags;

    /** 日记正文 */
    private String content;

    /** 体重 */
    private String weight;

    /** 腰围 */
    private String waistline;

    /** 天气 */
    private String weather;

    /** 日期 */
    private String date;

    /**
     * All fields are null until set. The date and measurements are kept as text, so units and
     * number format are whatever the caller stores; nothing here parses or checks them.
     */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWaistline() {
        return waistline;
    }

    public void setWaistline(String waistline) {
        this.waistline = waistline;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
