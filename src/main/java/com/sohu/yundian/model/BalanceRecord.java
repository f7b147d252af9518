package com.sohu.yundian.model;

import java.math.BigDecimal;

/**
 * Amounts start at zero, not null, so getters return a usable BigDecimal before any setter runs; a
 * setter given null stores null. total is not computed from the other amounts.
 */
public final class BalanceRecord extends BaseModel{

    private String code;

    private String name;
    
    /** 本金 */
    private BigDecimal principal= new BigDecimal(0);
    
    /** 利息 */
    private BigDecimal interest = new BigDecimal(0);
    
    /** 手续费 */
    private BigDecimal fee = new BigDecimal(0);
    
    /** 总额 */
    private BigDecimal total = new BigDecimal(0);
    
    /** 余额 */
    public BigDecimal balance = new BigDecimal(0);

    public BalanceRecord() {
    }

    public BigDecimal getPrincipal() {
        return principal;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrincipal(BigDecimal principal) {
        this.principal = principal;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getTotal() {
        return total;
    }

    /**
     * balance is also a public field, so it can change without this setter.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getBalance() {
        return balance;
    }

}
