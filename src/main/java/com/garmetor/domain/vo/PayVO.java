/*
 * Carries the payment data handed back for one payment: an Alipay form string, Alipay and WeChat
 * QR code strings, and a PayWxJsResult from the commonpay library for WeChat JSAPI payment. All
 * four are plain fields with accessors; nothing here fills or validates them.
 */
package com.garmetor.domain.vo;

import com.developcollect.commonpay.pay.PayWxJsResult;

/**
 * 支付VO
 */
public class PayVO {
    private String aliPayFrom;

    private String aliPayQrCode;

    private String wxPayQrCode;

    // 微信jsapi支付
    private PayWxJsResult payWxJsResult;

    public String getAliPayFrom() {
        return aliPayFrom;
    }

    public void setAliPayFrom(String aliPayFrom) {
        this.aliPayFrom = aliPayFrom;
    }

    public String getAliPayQrCode() {
        return aliPayQrCode;
    }

    public void setAliPayQrCode(String aliPayQrCode) {
        this.aliPayQrCode = aliPayQrCode;
    }

    public String getWxPayQrCode() {
        return wxPayQrCode;
    }

    public void setWxPayQrCode(String wxPayQrCode) {
        this.wxPayQrCode = wxPayQrCode;
    }

    public PayWxJsResult getPayWxJsResult() {
        return payWxJsResult;
    }

    public void setPayWxJsResult(PayWxJsResult payWxJsResult) {
        this.payWxJsResult = payWxJsResult;
    }

    /**
     * The three strings are quoted, while payWxJsResult is appended through its own toString.
     */
    @Override
    public String toString() {
        return "PayVO{" +
                "aliPayFrom='" + aliPayFrom + '\'' +
                ", aliPayQrCode='" + aliPayQrCode + '\'' +
                ", wxPayQrCode='" + wxPayQrCode + '\'' +
                ", payWxJsResult=" + payWxJsResult +
                '}';
    }
}
