/*
 * Serializable holder that pairs an app id with its access token. It has plain getters and setters
 * with no validation, so either field stays null until set.
 */
package com.garmetor.common.wechat.bean;

import java.io.Serializable;

/**
 * 开放平台appid及其当前的component_access_token
 */
public class ValidateToken implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 开放平台appid **/
    private String appId;
    /** component_access_token **/
    private String accessToken;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
