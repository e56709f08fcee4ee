/*
 * System-level error codes with default messages. UNKNOWN_ERROR's code 500 is what the handler
 * gives unexpected runtime exceptions.
 */
package com.garmetor.common.exception;

/**
 * 系统异常码
 */
public enum SystemExceptionEnum {
    /** 未知错误 */
    UNKNOWN_ERROR(500, "系统错误"),
    /** 未登录 */
    ACCOUNT_NOT_LOGIN(401, "用户未登录");

    private final int code;
    private final String defaultMessage;

    SystemExceptionEnum(int code, String defaultMessage) {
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
