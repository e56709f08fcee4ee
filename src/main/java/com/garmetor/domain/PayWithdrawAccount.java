/*
 * JPA entity mapped to jc_pay_withdraw_account, a user's payout destination. It holds an account
 * type code, the account identifier and holder name, and a profile image URL. It keeps only the
 * user's id, with no mapped link to the user record, and nothing in the mapping stops two rows
 * from sharing a user id and type.
 */
package com.garmetor.domain;

import com.garmetor.common.base.domain.AbstractDomain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * @Description 用户提现账户实体类(每个用户每种账户类型一条)
 */
@Entity
@Table(name = "jc_pay_withdraw_account")
public class PayWithdrawAccount extends AbstractDomain<Integer> implements Serializable {

    private static final long serialVersionUID = 3384201759136470921L;

    /**
     * 主键
     */
    private Integer id;
    /**
     * 用户id
     */
    private Integer userId;
    /**
     * 账户类型(1:支付宝,2:微信)
     */
    private Integer type;
    /**
     * 账号(支付宝账号或微信openid)
     */
    private String account;
    /**
     * 账户名(支付宝真实姓名或微信昵称)
     */
    private String accountName;
    /**
     * 微信头像
     */
    private String headimgurl;

    public PayWithdrawAccount() {
    }

    /**
     * Ids come from the "jc_pay_withdraw_account" generator row in blocks of ten.
     */
    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @TableGenerator(name = "jc_pay_withdraw_account", pkColumnValue = "jc_pay_withdraw_account", initialValue = 0, allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "jc_pay_withdraw_account")
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * userId is a plain column with no association, so reaching the user record takes a separate
     * lookup by this id.
     */
    @Column(name = "user_id")
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Column(name = "account")
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Column(name = "account_name")
    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * headimgurl allows 500 characters. The other string columns in this entity keep the JPA
     * default of 255.
     */
    @Column(name = "headimgurl", length = 500)
    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
