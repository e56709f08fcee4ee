/*
 * Builds the response returned after an order is created: id, code, amount in yuan as text and
 * expiry time. of copies these from a PayOrder, and fastjson writes the expiry in yyyy-MM-dd
 * HH:mm:ss form.
 */
package com.garmetor.domain.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.PayOrder;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 生成订单返回对象，orderId 用于发起支付和查询支付结果
 */
public class OnlineOrderVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**订单id*/
    private Integer orderId;

    /**订单号*/
    private String code;

    /**订单金额 元*/
    private String amount;

    /**订单过期时间*/
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime timeExpire;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public LocalDateTime getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(LocalDateTime timeExpire) {
        this.timeExpire = timeExpire;
    }

    /**
     * A null order gives an empty object rather than null, so callers always get something to
     * serialize.
     */
    public static OnlineOrderVO of(PayOrder payOrder) {
        OnlineOrderVO vo = new OnlineOrderVO();
        if (payOrder != null) {
            vo.setOrderId(payOrder.getId());
            vo.setCode(payOrder.getCode());
            // The amount comes from realAmount. A null value is left unconverted, and amount stays
            // null.
            if (payOrder.getRealAmount() != null) {
                vo.setAmount(UnitUtils.convertHaoToYuanStr(payOrder.getRealAmount()));
            }
            vo.setTimeExpire(payOrder.getTimeExpire());
        }
        return vo;
    }
}
