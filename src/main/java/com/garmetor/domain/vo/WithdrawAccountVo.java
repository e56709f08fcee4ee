/*
 * Merges a user's two withdrawal account records, one WeChat and one Alipay, into one flat view.
 * The factory handles each record on its own, so either side can be bound alone. Any side that is
 * not bound keeps its fields null.
 */
package com.garmetor.domain.vo;

import com.garmetor.domain.PayWithdrawAccount;

import java.io.Serializable;

/**
 * 用户提现账户信息，未绑定的账户字段为空
 */
public class WithdrawAccountVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**微信openid*/
    private String wxAccount;

    /**微信昵称*/
    private String wxAccountName;

    /**微信头像*/
    private String wxHeadimgurl;

    /**支付宝账号*/
    private String aliAccount;

    /**支付宝真实姓名*/
    private String aliAccountName;

    public String getWxAccount() {
        return wxAccount;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    public String getWxAccountName() {
        return wxAccountName;
    }

    public void setWxAccountName(String wxAccountName) {
        this.wxAccountName = wxAccountName;
    }

    public String getWxHeadimgurl() {
        return wxHeadimgurl;
    }

    public void setWxHeadimgurl(String wxHeadimgurl) {
        this.wxHeadimgurl = wxHeadimgurl;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getAliAccountName() {
        return aliAccountName;
    }

    public void setAliAccountName(String aliAccountName) {
        this.aliAccountName = aliAccountName;
    }

    /**
     * @param wxAccount  微信提现账户，可为空
     * @param aliAccount 支付宝提现账户，可为空
     */
    public static WithdrawAccountVo of(PayWithdrawAccount wxAccount, PayWithdrawAccount aliAccount) {
        // Both arguments may be null; passing two nulls gives an object with every field null.
        WithdrawAccountVo vo = new WithdrawAccountVo();
        if (wxAccount != null) {
            // The WeChat record's account and accountName become the openid and nickname fields,
            // and its headimgurl is the only avatar, since the Alipay side copies no image.
            vo.setWxAccount(wxAccount.getAccount());
            vo.setWxAccountName(wxAccount.getAccountName());
            vo.setWxHeadimgurl(wxAccount.getHeadimgurl());
        }
        if (aliAccount != null) {
            // For Alipay, the same account and accountName properties hold the account and the
            // real name.
            vo.setAliAccount(aliAccount.getAccount());
            vo.setAliAccountName(aliAccount.getAccountName());
        }
        return vo;
    }
}
