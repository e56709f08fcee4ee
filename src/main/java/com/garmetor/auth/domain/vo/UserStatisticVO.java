/*
 * Carries the three totals from CoreUserDaoImpl.getUserStatisticVO. Its property names must match
 * the aliases in that bean projection, which fills it through these setters.
 */
package com.garmetor.auth.domain.vo;

/**
 * 全部用户的余额、累计收益、已提现金额合计(毫)
 */
public class UserStatisticVO {

    /** 余额合计 */
    private Long balance;
    /** 累计收益合计 */
    private Long userTotalAmount;
    /** 已提现合计 */
    private Long withdrawalAmount;

    /**
     * Each total is null when no income row contributed to it, so a caller must treat null as 0.
     */
    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public Long getUserTotalAmount() {
        return userTotalAmount;
    }

    public void setUserTotalAmount(Long userTotalAmount) {
        this.userTotalAmount = userTotalAmount;
    }

    public Long getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(Long withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }
}
