/*
 * Carries a payment request for an existing order: which order to pay, where to go afterwards,
 * which client and method to use, and for one mobile source the user's openid. It holds values
 * only and checks none of them. The field notes tie the fields together: openId matters only with
 * paySource 2, and an empty payType is read only for the PC client.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;

/**
 * 支付请求实体
 */
public class PayDTO implements Serializable {

    /**
     * Fixed serial version, so the serialized form stays stable.
     */
    private static final long serialVersionUID = 1L;

    /**支付终端：PC端*/
    public static final Integer PAY_CLIENT_PC = 1;

    /**订单id*/
    private Integer orderId;

    /**支付完成后的跳转地址*/
    private String returnUrl;

    /**支付终端 1 PC端，其他为移动端*/
    private Integer payClient;

    /**支付方式 1支付宝 2微信 101余额，PC端为空时同时返回支付宝和微信*/
    private Integer payType;

    /**移动端支付来源 1支付宝手机网站 2微信公众号*/
    private Integer paySource;

    /**微信用户openid（微信公众号支付）*/
    private String openId;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * Call PAY_CLIENT_PC.equals(payClient) so a null payClient gives false instead of a
     * NullPointerException.
     */
    public Integer getPayClient() {
        return payClient;
    }

    public void setPayClient(Integer payClient) {
        this.payClient = payClient;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getPaySource() {
        return paySource;
    }

    public void setPaySource(Integer paySource) {
        this.paySource = paySource;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
