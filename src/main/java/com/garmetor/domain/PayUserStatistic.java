/*
 * JPA entity mapped to jc_pay_user_statistic, a per-user statistic row whose type code separates
 * income rows from withdrawal rows. Income is split into reward and paid-reading amounts beside a
 * total, and withdrawAmount holds the withdrawn sum. Which amount columns a given row fills is
 * decided by the code that writes it. user is a read-only link sharing user_id with userId, and
 * userName is a separately stored copy of the name.
 */
package com.garmetor.domain;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.common.base.domain.AbstractDomain;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * @Description 用户收益/提现统计实体类(每个用户每天每种类型一条)
 */
@Entity
@Table(name = "jc_pay_user_statistic")
public class PayUserStatistic extends AbstractDomain<Integer> implements Serializable {

    private static final long serialVersionUID = -6523091847162703418L;

    /**
     * 统计类型(1:收益,2:提现)，与JeepayConstant.USER_STATISTICAL_TYPE_*取值一致
     */
    public static final Integer TYPE_INCOME = 1;
    /**
     * These constants are Integer objects, so compare them with equals rather than ==.
     * TYPE_INCOME.equals(getType()) also returns false instead of throwing when type is null.
     */
    public static final Integer TYPE_WITHDRAW = 2;

    /**
     * 主键
     */
    private Integer id;
    /**
     * 用户id
     */
    private Integer userId;
    /**
     * 用户
     */
    private CoreUser user;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 统计类型(1:收益,2:提现)
     */
    private Integer type;
    /**
     * 统计时间
     */
    private LocalDateTime statisticTime;
    /**
     * 总收益
     */
    private Long totalAmount;
    /**
     * 打赏收益
     */
    private Long rewardAmount;
    /**
     * 付费阅读收益
     */
    private Long paidAmount;
    /**
     * 提现金额
     */
    private Long withdrawAmount;

    public PayUserStatistic() {
    }

    /**
     * Ids come from the "jc_pay_user_statistic" generator row, ten at a time, so gaps are
     * possible.
     */
    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @TableGenerator(name = "jc_pay_user_statistic", pkColumnValue = "jc_pay_user_statistic", initialValue = 0, allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "jc_pay_user_statistic")
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "user_id")
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Read-only: the row is written through userId.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public CoreUser getUser() {
        return user;
    }

    /**
     * Setting the user object does not write user_id; userId is the stored value.
     */
    public void setUser(CoreUser user) {
        this.user = user;
    }

    /**
     * userName is its own column, not read through user, so it keeps whatever name was written
     * with the row.
     */
    @Column(name = "user_name")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * The column holds a full date-time. Nothing here trims the time of day, so two rows meant for
     * the same day differ if written with different times.
     */
    @Column(name = "statistic_time")
    public LocalDateTime getStatisticTime() {
        return statisticTime;
    }

    public void setStatisticTime(LocalDateTime statisticTime) {
        this.statisticTime = statisticTime;
    }

    /**
     * totalAmount is stored on its own. The entity does not derive it from rewardAmount and
     * paidAmount, so writers must keep the three in step.
     */
    @Column(name = "total_amount")
    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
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

    @Column(name = "withdraw_amount")
    public Long getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(Long withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
