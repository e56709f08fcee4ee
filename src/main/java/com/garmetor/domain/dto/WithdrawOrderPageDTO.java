/*
 * Holds the filters and sort code for a paged list of withdrawal orders. The user can be narrowed
 * by id, by the name field or by one combined search text. Arrival status and review status are
 * separate filters. Every field is stored as given and may be null.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 提现订单查询条件
 */
public class WithdrawOrderPageDTO implements Serializable {

    /**
     * Fixed serial version, so the serialized form stays stable.
     */
    private static final long serialVersionUID = 1L;

    /**到账开始日期（按整天查询）*/
    private LocalDateTime startDate;

    /**到账结束日期（按整天查询）*/
    private LocalDateTime endDate;

    /**提现方式 1支付宝 2微信*/
    private Integer withdrawType;

    /**用户id*/
    private Integer userId;

    /**用户名*/
    private String userName;

    /**用户名/提现账号/流水号*/
    private String nameOrAccountOrTransactionSerial;

    /**到账状态 1提现中 2提现成功 3提现失败*/
    private Integer status;

    /**审核状态 1待审核 2审核通过 3驳回*/
    private Integer checkStatus;

    /**用户是否已删除，为空时不过滤*/
    private Boolean userDelete;

    /**排序 1/2 金额，3/4 申请时间，5/6 审核时间，7/8 用户余额，9/10 驳回时间，11/12 到账时间；单数正序，双数倒序*/
    private Integer orderType;

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public LocalDateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDateTime endDate) {
        this.endDate = endDate;
    }

    public Integer getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(Integer withdrawType) {
        this.withdrawType = withdrawType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Kept apart from userName, so both can be set in one query.
     */
    public String getNameOrAccountOrTransactionSerial() {
        return nameOrAccountOrTransactionSerial;
    }

    public void setNameOrAccountOrTransactionSerial(String nameOrAccountOrTransactionSerial) {
        this.nameOrAccountOrTransactionSerial = nameOrAccountOrTransactionSerial;
    }

    /**
     * Arrival status and checkStatus are independent fields. A query can combine them, for example
     * checkStatus 2 with status 1 to find approved orders still in progress.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * The boxed Boolean means null applies no filter, and true or false picks deleted or existing
     * users.
     */
    public Boolean getUserDelete() {
        return userDelete;
    }

    public void setUserDelete(Boolean userDelete) {
        this.userDelete = userDelete;
    }

    /**
     * For example, 11 sorts by arrival time oldest first and 12 newest first, while 8 puts the
     * largest user balance first.
     */
    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
