/*
 * Carries the payment settings a front-end page needs: the paid-reading price, the withdrawal
 * switch, type and limits, and the withdrawal audit setting. The static of copies a PayConfig into
 * a caller-supplied instance. It converts the three money amounts from hao into yuan BigDecimals
 * and passes the integer settings through unchanged.
 */
package com.garmetor.domain.vo;

import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.PayConfig;

import java.math.BigDecimal;

public class FrontPayConfigVO {

    private Integer withdraw;
    private Integer withdrawType;
    /**
     * withdrawMin and withdrawMax hold yuan values once filled by of, not the hao values stored in
     * PayConfig.
     */
    private BigDecimal withdrawMin;
    private BigDecimal withdrawMax;

    private BigDecimal payPrice;

    private Integer payRead;


    private Integer withdrawAudit;

    public Integer getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(Integer withdraw) {
        this.withdraw = withdraw;
    }

    public Integer getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(Integer withdrawType) {
        this.withdrawType = withdrawType;
    }

    public BigDecimal getWithdrawMin() {
        return withdrawMin;
    }

    public void setWithdrawMin(BigDecimal withdrawMin) {
        this.withdrawMin = withdrawMin;
    }

    public BigDecimal getWithdrawMax() {
        return withdrawMax;
    }

    public void setWithdrawMax(BigDecimal withdrawMax) {
        this.withdrawMax = withdrawMax;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public Integer getPayRead() {
        return payRead;
    }

    public void setPayRead(Integer payRead) {
        this.payRead = payRead;
    }

    public Integer getWithdrawAudit() {
        return withdrawAudit;
    }

    public void setWithdrawAudit(Integer withdrawAudit) {
        this.withdrawAudit = withdrawAudit;
    }

    /**
     * 将支付配置填入前台展示对象，金额由毫转换为元
     */
    public static FrontPayConfigVO of(PayConfig config, FrontPayConfigVO vo) {
        // The target vo is filled in place and also returned, so a caller may pass a new or a
        // reused instance. Both config and vo must be non-null.
        vo.setPayRead(config.getPayRead());
        // A missing amount becomes 0 instead of null, and withdrawMin and withdrawMax below follow
        // the same rule.
        vo.setPayPrice(config.getPayPrice() != null ? UnitUtils.convertHaoToYuan(config.getPayPrice()) : new BigDecimal(0));
        // withdraw, withdrawType and withdrawAudit are copied as is, so a null in the config stays
        // null here, unlike the three amounts.
        vo.setWithdraw(config.getWithdraw());
        vo.setWithdrawType(config.getWithdrawType());
        vo.setWithdrawMin(config.getWithdrawMin() != null ? UnitUtils.convertHaoToYuan(config.getWithdrawMin()) : new BigDecimal(0));
        vo.setWithdrawMax(config.getWithdrawMax() != null ? UnitUtils.convertHaoToYuan(config.getWithdrawMax()) : new BigDecimal(0));
        vo.setWithdrawAudit(config.getWithdrawAudit());
        return vo;
    }
}
