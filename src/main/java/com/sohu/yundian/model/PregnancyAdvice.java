/*
 * Holds the six text sections of one pregnancy-check advice entry. XmlParser.parseAdvice fills
 * them from XML elements, and AdviceItem carries the result. Each section stays null when its
 * element is missing from the XML, so callers must allow for any section being absent.
 */
package com.sohu.yundian.model;

/**
 * 孕检贴士
 */
public final class PregnancyAdvice {

    /** 注意事项 */
    private String attention;

    /** 成长情况 */
    private String growth;

    /** 建议 */
    private String advice;

    /** 孕检 */
    private String care;

    /** 营养 */
    private String diet;

    /** 胎教 */
    private String prenatalEducation;

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getGrowth() {
        return growth;
    }

    public void setGrowth(String growth) {
        this.growth = growth;
    }

    /**
     * parseAdvice fills care from the yunjian element and diet from the meishi element.
     */
    public String getCare() {
        return care;
    }

    public void setCare(String care) {
        this.care = care;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getPrenatalEducation() {
        return prenatalEducation;
    }

    public void setPrenatalEducation(String prenatalEducation) {
        this.prenatalEducation = prenatalEducation;
    }

    public String getDiet() {
        return diet;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

}
