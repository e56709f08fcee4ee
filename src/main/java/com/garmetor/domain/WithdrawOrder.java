/*
 * JPA entity mapped to jc_pay_withdraw_order, one user request to withdraw funds to an outside
 * account. The payout account, holder name and image are stored in the order's own columns rather
 * than linked to PayWithdrawAccount, so later edits there leave an existing order unchanged. Two
 * separate integer codes track the transfer outcome (status) and the review step (checkStatus).
 * The order also holds the amount and method code, the transfer's serial number, and times for
 * arrival, review and rejection. user is a read-only link sharing user_id with userId.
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
 * @Description 提现订单实体类
 */
@Entity
@Table(name = "jc_pay_withdraw_order")
public class WithdrawOrder extends AbstractDomain<Integer> implements Serializable {

    private static final long serialVersionUID = -2145873026619384507L;

    /**
     * 主键
     */
    private Integer id;
    /**
     * 提现单号
     */
    private String code;
    /**
     * 用户id
     */
    private Integer userId;
    /**
     * 用户
     */
    private CoreUser user;
    /**
     * 提现账号(支付宝账号或微信openid)
     */
    private String account;
    /**
     * 真实姓名或微信昵称
     */
    private String fullName;
    /**
     * 微信头像
     */
    private String headimgurl;
    /**
     * 提现金额
     */
    private Long amount;
    /**
     * 提现方式(1:支付宝,2:微信)
     */
    private Integer withdrawType;
    /**
     * 提现状态(1:提现中,2:成功,3:失败)
     */
    private Integer status;
    /**
     * 审核状态(1:待审核,2:审核通过,3:驳回)
     */
    private Integer checkStatus;
    /**
     * 备注(失败或驳回原因)
     */
    private String remark;
    /**
     * 支付平台转账流水号
     */
    private String transactionSerialNum;
    /**
     * 到账时间
     */
    private LocalDateTime applicationTime;
    /**
     * 审核时间
     */
    private LocalDateTime reviewTime;
    /**
     * 驳回时间
     */
    private LocalDateTime rejectedTime;

    public WithdrawOrder() {
    }

    /**
     * Ids come from the "jc_pay_withdraw_order" generator row, ten at a time, so they are not
     * guaranteed to be consecutive.
     */
    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @TableGenerator(name = "jc_pay_withdraw_order", pkColumnValue = "jc_pay_withdraw_order", initialValue = 0, allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "jc_pay_withdraw_order")
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * code carries no unique constraint in the mapping, so the schema itself will not reject a
     * repeated withdrawal number.
     */
    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
     * Setting the user object does not change user_id; set userId to change the stored owner.
     */
    public void setUser(CoreUser user) {
        this.user = user;
    }

    @Column(name = "account")
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Column(name = "full_name")
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Column(name = "headimgurl", length = 500)
    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * amount is a Long with no sign or upper-bound check in the entity.
     */
    @Column(name = "amount")
    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    @Column(name = "withdraw_type")
    public Integer getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(Integer withdrawType) {
        this.withdrawType = withdrawType;
    }

    /**
     * status and checkStatus are independent columns. For example, setting checkStatus to 3
     * (rejected) leaves status as it was unless the writer changes it as well.
     */
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Column(name = "check_status")
    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * remark allows 500 characters, enough for a longer failure or rejection reason than the 255
     * default.
     */
    @Column(name = "remark", length = 500)
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Column(name = "transaction_serial_num")
    public String getTransactionSerialNum() {
        return transactionSerialNum;
    }

    public void setTransactionSerialNum(String transactionSerialNum) {
        this.transactionSerialNum = transactionSerialNum;
    }

    /**
     * The three timestamps are nullable columns set independently. The entity enforces no order
     * between them, such as review before arrival.
     */
    @Column(name = "application_time")
    public LocalDateTime getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(LocalDateTime applicationTime) {
        this.applicationTime = applicationTime;
    }

    @Column(name = "review_time")
    public LocalDateTime getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(LocalDateTime reviewTime) {
        this.reviewTime = reviewTime;
    }

    @Column(name = "rejected_time")
    public LocalDateTime getRejectedTime() {
        return rejectedTime;
    }

    public void setRejectedTime(LocalDateTime rejectedTime) {
        this.rejectedTime = rejectedTime;
    }
}
