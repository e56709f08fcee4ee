/*
 * Turns a WithdrawOrder into a row for withdrawal listings and spreadsheet export. The static
 * factory `of` copies and converts the order's fields. The @Excel annotations decide which fields
 * become export columns, with their header, width and date format. account, fullName and
 * headimgurl carry no @Excel and are not exported. The exported account column uses the combined
 * accountFullNameStr that `of` builds.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.hutool.core.date.LocalDateTimeUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.WithdrawOrder;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;

public class WithdrawOrderPageVo {

    /**
     * Holds the amount after `of` converts it with UnitUtils.convertHaoToYuan at scale 2, so it is
     * already in the unit the column header names, not the unit stored on the order.
     */
    @Excel(name = "金额(元)", isImportField = "true_st", width = 16)
    private BigDecimal amount;
    /**
     * On export the replace pairs turn the stored codes 1 and 2 into the two text labels; any
     * other code has no mapping here.
     */
    @Excel(name = "提现方式", replace = {"支付宝_1", "微信_2"}, isImportField = "true_st")
    private Integer withdrawType;

    private String account;

    private String fullName;

    /**
     * Export column that shows the account and the holder name together; `of` fills it, and the
     * separate account and fullName fields are not exported.
     */
    @Excel(name = "提现账号", isImportField = "true_st", width = 16)
    private String accountFullNameStr;

    private String headimgurl;

    /**
     * databaseFormat and the JSON format use the same second-precision pattern, so exported cells
     * and JSON responses show this time the same way.
     */
    @Excel(name = "提现申请时间", width = 24, databaseFormat = "yyyy-MM-dd HH:mm:ss", isImportField = "true_st")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;


    @Excel(name = "审核通过时间", width = 24, databaseFormat = "yyyy-MM-dd HH:mm:ss", isImportField = "true_st")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime reviewTime;

    @Excel(name = "流水号", isImportField = "true_st", width = 24)
    private String transactionSerialNum;


    public WithdrawOrderPageVo() {
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(Integer withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAccountFullNameStr() {
        return accountFullNameStr;
    }

    public void setAccountFullNameStr(String accountFullNameStr) {
        this.accountFullNameStr = accountFullNameStr;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public LocalDateTime getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(LocalDateTime reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getTransactionSerialNum() {
        return transactionSerialNum;
    }

    public void setTransactionSerialNum(String transactionSerialNum) {
        this.transactionSerialNum = transactionSerialNum;
    }

    @Override
    public String toString() {
        return "WithdrawOrderPageVo{" +
                "amount='" + amount + '\'' +
                ", withdrawType=" + withdrawType +
                ", account='" + account + '\'' +
                ", fullName='" + fullName + '\'' +
                ", accountFullNameStr='" + accountFullNameStr + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", createTime=" + createTime +
                ", reviewTime=" + reviewTime +
                ", transactionSerialNum='" + transactionSerialNum + '\'' +
                '}';
    }

    /**
     * Builds a view from an order, and a null order gives a view whose fields are all null. For a
     * non-null order, blank strings and null values leave the matching view field null. The
     * exceptions are accountFullNameStr, which is always set, and headimgurl, which is copied as
     * is.
     */
    public static WithdrawOrderPageVo of(WithdrawOrder withdrawOrder) {
        WithdrawOrderPageVo withdrawOrderPageVo = new WithdrawOrderPageVo();
        if (withdrawOrder != null) {

            if (withdrawOrder.getAmount() != null) {
                withdrawOrderPageVo.setAmount(UnitUtils.convertHaoToYuan(withdrawOrder.getAmount(), 2));
            }

            // Joins account and full name with a slash. Account "a1" and name "Li" give "a1/Li", a
            // name alone gives "/Li", and neither gives an empty string rather than null.
            StringBuffer stringBuffer = new StringBuffer();
            if (StringUtils.isNotBlank(withdrawOrder.getAccount())) {
                withdrawOrderPageVo.setAccount(withdrawOrder.getAccount());
                stringBuffer.append(withdrawOrder.getAccount());
            }
            if (StringUtils.isNotBlank(withdrawOrder.getFullName())) {
                withdrawOrderPageVo.setFullName(withdrawOrder.getFullName());
                stringBuffer.append("/" + withdrawOrder.getFullName());
            }
            withdrawOrderPageVo.setAccountFullNameStr(stringBuffer.toString());

            if (withdrawOrder.getWithdrawType() != null) {
                withdrawOrderPageVo.setWithdrawType(withdrawOrder.getWithdrawType());
            }
            if (withdrawOrder.getApplicationTime() != null) {
                withdrawOrderPageVo.setCreateTime(LocalDateTimeUtil.of(withdrawOrder.getCreateTime()));
            }
            if (withdrawOrder.getReviewTime() != null) {
                withdrawOrderPageVo.setReviewTime(withdrawOrder.getReviewTime());
            }
            if (StringUtils.isNotBlank(withdrawOrder.getTransactionSerialNum())) {
                withdrawOrderPageVo.setTransactionSerialNum(withdrawOrder.getTransactionSerialNum());
            }
            // Copied without a blank check, unlike the other string fields, so a blank image URL
            // on the order is kept.
            withdrawOrderPageVo.setHeadimgurl(withdrawOrder.getHeadimgurl());
        }


        return withdrawOrderPageVo;
    }


}
