/*
 * Turns one income or expense record into display strings for a front-end ledger list. convert
 * maps the record's type, purpose and payment platform codes to fixed Chinese labels. It also
 * converts the price from hao into a yuan string, so the object carries text rather than codes.
 */
package com.garmetor.domain.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.PayOrder;

import java.util.Date;

public class FrontPayIncomDetailPageVO {

    /**
     * 创建时间
     */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    /**
     * 钱数/元
     */
    private String price;
    /**
     * 类型   1收入  2支出
     */
    private String type;
    /**
     * 收支说明  1购买   2打赏  3 提现
     */
    private String payExplain;

    /**
     * 支付方式  1:支付宝  2:微信  3:余额
     */
    private String payType;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayExplain() {
        return payExplain;
    }

    public void setPayExplain(String payExplain) {
        this.payExplain = payExplain;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * 由收支明细构建前台展示对象
     */
    public static FrontPayIncomDetailPageVO convert(PayIncomDetail payIncomDetail) {
        // payIncomDetail must be non-null; each field is read from it without a check.
        FrontPayIncomDetailPageVO frontPayIncomDetailPageVO = new FrontPayIncomDetailPageVO();

        frontPayIncomDetailPageVO.setCreateTime(payIncomDetail.getCreateTime());
        // Only two codes are tested: the buy code, and the reward code taken from PayOrder. Any
        // other value yields the withdrawal label.
        frontPayIncomDetailPageVO.setPayExplain((payIncomDetail.getPayExplain() == PayIncomDetail.PAY_EXPLAIN_BUY ? "购买" : (payIncomDetail.getPayExplain() == PayOrder.TYPE_REWARD ? "打赏" : "提现")));
        // A null pay type gives an empty string, and the Alipay and WeChat codes get their own
        // labels. Every other code is shown as balance.
        frontPayIncomDetailPageVO.setPayType(payIncomDetail.getPayType() == null ? ""
                : (payIncomDetail.getPayType() == JcPayPlatform.ALI_PAY ? "支付宝" :
                (payIncomDetail.getPayType() == JcPayPlatform.WX_PAY ? "微信" : "余额")));

        // A missing price shows as the string 0 rather than being passed to UnitUtils.
        if (payIncomDetail.getPrice() == null) {
            frontPayIncomDetailPageVO.setPrice("0");
        } else {
            frontPayIncomDetailPageVO.setPrice(UnitUtils.convertHaoToYuanStr(payIncomDetail.getPrice()));
        }
        // Every code other than the income code is labelled as expense.
        frontPayIncomDetailPageVO.setType(payIncomDetail.getType() == PayIncomDetail.TYPE_INCOME ? "收入" : "支出");
        return frontPayIncomDetailPageVO;
    }
}
