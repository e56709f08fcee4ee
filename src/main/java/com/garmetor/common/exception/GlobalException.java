/*
 * Checked exception carrying a numeric error code and a message, built from either a
 * SystemExceptionInfo or a SettingErrorCodeEnum entry.
 */
package com.garmetor.common.exception;

import com.garmetor.common.exception.error.SettingErrorCodeEnum;

/**
 * 业务异常,由GlobalExceptionHandler转为ResponseInfo返回
 */
public class GlobalException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Becomes the code of the ResponseInfo that the handler returns.
     */
    private final int code;

    public GlobalException(SystemExceptionInfo info) {
        super(info.getMessage());
        this.code = info.getCode();
    }

    public GlobalException(SettingErrorCodeEnum error) {
        super(error.getDefaultMessage());
        this.code = error.getCode();
    }

    public int getCode() {
        return code;
    }
}
