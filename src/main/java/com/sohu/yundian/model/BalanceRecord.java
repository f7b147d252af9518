package com.sohu.yundian.model;

import java.math.BigDecimal;

/**
 * Amounts start at zero, not null, so getters return a usable BigDecimal before any setter runs; a
 * setter given null stores null. sum is not computed from the other amounts.
 */
public final class BalanceRecord extends BaseModel{

    private String description;

    private String date;
    
    /** 食物费 */
    private BigDecimal food= new BigDecimal(0);
    
    /** 交通费 */
    private BigDecimal traffic = new BigDecimal(0);
    
    /** 检查费 */
    private BigDecimal checkFee = new BigDecimal(0);
    
    /** 其他支出 */
    private BigDecimal other = new BigDecimal(0);
    
    /** 合计 */
    public BigDecimal sum = new BigDecimal(0);

    public BalanceRecord() {
    }

    public BigDecimal getFood() {
        return food;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFood(BigDecimal food) {
        this.food = food;
    }

    public BigDecimal getTraffic() {
        return traffic;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTraffic(BigDecimal traffic) {
        this.traffic = traffic;
    }

    public BigDecimal getCheckFee() {
        return checkFee;
    }

    public void setCheckFee(BigDecimal checkFee) {
        this.checkFee = checkFee;
    }

    public void setOther(BigDecimal other) {
        this.other = other;
    }

    public BigDecimal getOther() {
        return other;
    }

    /**
     * sum is also a public field, so it can change without this setter.
     */
    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public BigDecimal getSum() {
        return sum;
    }

}
