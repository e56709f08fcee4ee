/*
 * Maps three exception families to ResponseInfo bodies. Spring picks the most specific matching
 * handler, so a GlobalException keeps its own code, while any other runtime exception gets code
 * 500 with its raw message.
 */
package com.garmetor.common.exception;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Path;

import com.garmetor.common.response.ResponseInfo;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 把处理器抛出的GlobalException、参数校验异常和运行时异常转为带错误码和提示的ResponseInfo
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(GlobalException.class)
    public ResponseInfo handle(GlobalException e) {
        return new ResponseInfo(e.getCode(), e.getMessage());
    }

    /** 方法校验失败,与validateBindingResult一样返回 属性:提示 */
    @ExceptionHandler(ConstraintViolationException.class)
    public ResponseInfo handle(ConstraintViolationException e) {
        String message = "参数错误";
        // Only the first violation in iteration order is reported before the loop breaks. With no
        // violations the message stays the default.
        for (ConstraintViolation<?> violation : e.getConstraintViolations()) {
            String property = null;
            // After the loop, property holds the last node of the path, which is the leaf
            // property. For example, a path save.arg0.name gives name, so the message reads
            // name:<violation message>.
            for (Path.Node node : violation.getPropertyPath()) {
                property = node.getName();
            }
            message = property + ":" + violation.getMessage();
            break;
        }
        return new ResponseInfo(IllegalParamValidationUtils.ILLEGAL_PARAM_CODE, message);
    }

    @ExceptionHandler(RuntimeException.class)
    public ResponseInfo handle(RuntimeException e) {
        return new ResponseInfo(SystemExceptionEnum.UNKNOWN_ERROR.getCode(), e.getMessage());
    }
}
