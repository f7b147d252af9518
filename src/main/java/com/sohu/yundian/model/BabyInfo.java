package com.sohu.yundian.model;

/** 宝宝 */
public final class BabyInfo {
    /** 宝宝的姓名 */
    private String name;

    /** 宝宝的生日 */
    private String birthDate;

    /** 性别 */
    private String gender;

    /** 体重 */
    private String weight;

    /** 身高 */
    private String height;

    /** 头围 */
    private String headCircumference;

    /**
     * All fields are null until set. Birth date and measurements are kept as text, so units and
     * number format are whatever the caller stores; nothing here parses or checks them.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeadCircumference() {
        return headCircumference;
    }

    public void setHeadCircumference(String headCircumference) {
        this.headCircumference = headCircumference;
    }

}
