/*
 * Immutable message-and-code pair. IllegalParamValidationUtils stores one per thread, and
 * GlobalException can be built from it.
 */
package com.garmetor.common.exception;

import java.io.Serializable;

/**
 * 异常信息:提示和错误码
 */
public class SystemExceptionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String message;
    private final int code;

    public SystemExceptionInfo(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
