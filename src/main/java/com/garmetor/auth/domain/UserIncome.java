/*
 * Holds all of one user's money figures in a single row keyed by the user id. Every amount is a
 * nullable Long in the unit given above. UserIncomeServiceImpl.modify adds deltas to these fields
 * under a row lock, and CoreUserDaoImpl sums and sorts them, reading null as 0.
 */
package com.garmetor.auth.domain;

import com.garmetor.common.base.domain.AbstractIdDomain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户收益,金额单位为毫(1元=10000毫),null按0计
 * 表 jc_user_income: user_id(主键,即jc_core_user.id), balance, waiting_settlement_amount, reward_amount,
 * paid_amount, total_amount, withdrawal_amount。
 */
@Entity
@Table(name = "jc_user_income")
public class UserIncome extends AbstractIdDomain<Integer> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 用户id */
    private Integer id;
    /** 余额 */
    private Long balance;
    /** 待结算金额 */
    private Long waitingSettlementAmount;
    /** 打赏收益 */
    private Long rewardAmount;
    /** 付费阅读收益 */
    private Long paidAmount;
    /** 累计收益 */
    private Long totalAmount;
    /** 已提现金额 */
    private Long withdrawalAmount;

    /**
     * The id is assigned, not generated; modify sets it to the user id before it persists a new
     * row.
     */
    @Override
    @Id
    @Column(name = "user_id", nullable = false, length = 11)
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Every amount column is nullable. For example, 12.5 yuan is stored as 125000.
     */
    @Column(name = "balance")
    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    /**
     * modify updates this like every other amount, but CoreUserDaoImpl neither sums it nor sorts
     * by it.
     */
    @Column(name = "waiting_settlement_amount")
    public Long getWaitingSettlementAmount() {
        return waitingSettlementAmount;
    }

    public void setWaitingSettlementAmount(Long waitingSettlementAmount) {
        this.waitingSettlementAmount = waitingSettlementAmount;
    }

    @Column(name = "reward_amount")
    public Long getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(Long rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @Column(name = "paid_amount")
    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * getUserTopTen sorts by this column, and getUserStatisticVO sums it as userTotalAmount.
     */
    @Column(name = "total_amount")
    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Column(name = "withdrawal_amount")
    public Long getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(Long withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }
}
