/*
 * Error codes 14001 to 14007 for payment-settings checks, each with a default message.
 * GlobalException takes the code and message from an entry, and the handler sends both back to the
 * client.
 */
package com.garmetor.common.exception.error;

/**
 * 支付设置校验错误码
 */
public enum SettingErrorCodeEnum {
    /** 微信支付参数不能为空 */
    WECHAT_NOT_NULL(14001, "微信支付参数不能为空"),
    /** 支付宝参数不能为空 */
    ALIPAY_NOT_NULL(14002, "支付宝参数不能为空"),
    /** 头像显示数量不能为空 */
    MAXIMUM_NUMBER_OF_AVATARS_DISPLAYED_NOT_NULL(14003, "头像显示最大数量不能为空"),
    /** 打赏金额不能为空 */
    AMOUNT_NOT_NULL(14004, "打赏金额不能为空"),
    /** 平台提成比例不能为空 */
    PLATFORM_NOT_NULL(14005, "平台提成比例不能为空"),
    /** 提现设置不能为空 */
    WITHDRAWAL_NOT_NULL(14006, "提现金额和提现方式不能为空"),
    /** 提现方式对应的支付未开启 */
    ACCOUNT_NOT_SET(14007, "提现方式对应的支付未开启");

    private final int code;
    private final String defaultMessage;

    SettingErrorCodeEnum(int code, String defaultMessage) {
        this.code = code;
        this.defaultMessage = defaultMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }
}
