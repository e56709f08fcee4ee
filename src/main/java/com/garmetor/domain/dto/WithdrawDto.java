/*
 * Carries a user's withdrawal request: amount, method, target account, name and avatar. It holds
 * values only. Nothing here checks the amount or that the account suits the chosen method.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;

/**
 * 提现申请请求实体
 */
public class WithdrawDto implements Serializable {

    /**
     * Fixed serial version, so the serialized form stays stable.
     */
    private static final long serialVersionUID = 1L;

    /**提现金额（单位：元）*/
    private String amount;

    /**提现方式 1支付宝 2微信*/
    private Integer type;

    /**提现账号（支付宝账号或微信openid）*/
    private String account;

    /**真实姓名/微信昵称*/
    private String name;

    /**头像*/
    private String headImg;

    /**
     * The amount is yuan as text, not a number, so whoever reads it must parse it and deal with
     * bad or negative input.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
