package com.garmetor.common.exception;

import com.garmetor.common.response.ResponseInfo;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 把处理器抛出的GlobalException转为带错误码和提示的ResponseInfo
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(GlobalException.class)
    public ResponseInfo handle(GlobalException e) {
        return new ResponseInfo(e.getCode(), e.getMessage());
    }
}
