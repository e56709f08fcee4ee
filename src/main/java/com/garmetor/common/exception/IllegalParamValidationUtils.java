/*
 * Passes a field-validation message from code that sees a BindingResult to code that later builds
 * the exception, through a per-thread slot.
 */
package com.garmetor.common.exception;

import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;

/**
 * 参数校验失败的提示信息,按线程保存
 */
public class IllegalParamValidationUtils {

    public static final int ILLEGAL_PARAM_CODE = 400;

    private static final ThreadLocal<SystemExceptionInfo> ILLEGAL_PARAM_INFO = new ThreadLocal<>();

    private IllegalParamValidationUtils() {
    }

    /**
     * Keeps only the first field error, formatted as field:message. If there are only object-level
     * errors, the default text is used.
     */
    public static void initIllegalParamMsg(BindingResult result) {
        FieldError error = result.getFieldError();
        String message = error == null ? "参数错误" : error.getField() + ":" + error.getDefaultMessage();
        ILLEGAL_PARAM_INFO.set(new SystemExceptionInfo(message, ILLEGAL_PARAM_CODE));
    }

    /**
     * Reading clears the slot, so a second call returns null and a pooled thread does not carry
     * the message into its next request. initIllegalParamMsg must have run first on the same
     * thread.
     */
    public static SystemExceptionInfo getIllegalParamExceptionInfo() {
        SystemExceptionInfo info = ILLEGAL_PARAM_INFO.get();
        ILLEGAL_PARAM_INFO.remove();
        return info;
    }
}
