/*
 * Performs WeChat web authorization on behalf of an official account through an open-platform
 * component. An authorization code is exchanged for an access token and openid, and optionally
 * also for the user's profile. Both public methods share codeToAccessToken. Every call is an HTTP
 * GET with a 5-second timeout against the base address, which is read on each request.
 */
package com.garmetor.common.util.social;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.garmetor.common.web.ApplicationContextProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方平台代公众号网页授权
 * <p>接口地址取自配置 pay.wechat.api-base。</p>
 */
public class SocialUtil {

    /** 用code换取网页授权access_token及openid **/
    private static final String CODE_TO_TOKEN_PATH = "/sns/oauth2/component/access_token";
    /** 拉取用户信息 **/
    private static final String USER_INFO_PATH = "/sns/userinfo";
    private static final int TIMEOUT = 5000;

    private SocialUtil() {
    }

    /**
     * 用code换取openid(snsapi_base)
     *
     * @param appid                公众号appid
     * @param code                 授权回调的code
     * @param componentAppid       开放平台appid
     * @param componentAccessToken 开放平台component_access_token
     * @return 只含openId；换取失败时openId为null
     */
    public static SocialUserInfo getWeiXinUid(String appid, String code, String componentAppid, String componentAccessToken) {
        JSONObject tokenResult = codeToAccessToken(appid, code, componentAppid, componentAccessToken);
        SocialUserInfo userInfo = new SocialUserInfo();
        // Only openid is read from the token response; the user access token is not kept in this
        // path.
        userInfo.setOpenId(tokenResult.getString("openid"));
        return userInfo;
    }

    /**
     * 用code换取用户信息(snsapi_userinfo)
     *
     * @param appid                公众号appid
     * @param code                 授权回调的code
     * @param componentAppid       开放平台appid
     * @param componentAccessToken 开放平台component_access_token
     * @return openId、昵称、头像；换取失败时openId为null
     */
    public static SocialUserInfo getWeiXinUserInfo(String appid, String code, String componentAppid, String componentAccessToken) {
        JSONObject tokenResult = codeToAccessToken(appid, code, componentAppid, componentAccessToken);
        SocialUserInfo userInfo = new SocialUserInfo();
        String openid = tokenResult.getString("openid");
        // Without an openid the profile request is skipped, and the empty info is returned.
        if (openid == null) {
            return userInfo;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("access_token", tokenResult.getString("access_token"));
        param.put("openid", openid);
        param.put("lang", "zh_CN");
        // The profile request uses the user access token just obtained together with the same
        // openid.
        JSONObject user = JSONObject.parseObject(HttpUtil.get(apiBase() + USER_INFO_PATH, param, TIMEOUT));
        // openId is taken from the profile response, not the token response, so if the profile
        // call fails the result's openId is null even though the exchange succeeded.
        userInfo.setOpenId(user.getString("openid"));
        userInfo.setSocialNickname(user.getString("nickname"));
        userInfo.setHeadImg(user.getString("headimgurl"));
        return userInfo;
    }

    /**
     * Builds the code-exchange request with grant_type authorization_code and the component appid
     * and token; HttpUtil appends the map to the URL as query parameters.
     */
    private static JSONObject codeToAccessToken(String appid, String code, String componentAppid, String componentAccessToken) {
        Map<String, Object> param = new HashMap<>();
        param.put("appid", appid);
        param.put("code", code);
        param.put("grant_type", "authorization_code");
        param.put("component_appid", componentAppid);
        param.put("component_access_token", componentAccessToken);
        return JSONObject.parseObject(HttpUtil.get(apiBase() + CODE_TO_TOKEN_PATH, param, TIMEOUT));
    }

    /**
     * Looks up the base address on every call through ApplicationContextProvider, so it works only
     * after the Spring context has initialized that provider.
     */
    private static String apiBase() {
        return ApplicationContextProvider.getProperty("pay.wechat.api-base");
    }
}
