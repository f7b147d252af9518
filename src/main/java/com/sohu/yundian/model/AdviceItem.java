/*
 * Pairs the BaseModel id with one PregnancyAdvice, which stays null until setAdvice is called.
 */
package com.sohu.yundian.model;

public final class AdviceItem extends BaseModel {

    /** 孕检建议信息 */
    private PregnancyAdvice advice;

    public PregnancyAdvice getAdvice() {
        return advice;
    }

    public void setAdvice(PregnancyAdvice advice) {
        this.advice = advice;
    }

}
