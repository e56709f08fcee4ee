/*
 * Response envelope of code, message and data. It defaults to code 200 and message success. The
 * data constructor keeps those defaults, and the code-message constructor is used for errors with
 * no data.
 */
package com.garmetor.common.response;

import java.io.Serializable;

/**
 * 接口统一返回结构
 */
public class ResponseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int SUCCESS_CODE = 200;

    private int code = SUCCESS_CODE;
    private String message = "success";
    private Object data;

    public ResponseInfo() {
    }

    public ResponseInfo(Object data) {
        this.data = data;
    }

    public ResponseInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
