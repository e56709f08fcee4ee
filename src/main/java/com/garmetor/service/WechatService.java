package com.garmetor.service;

import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.util.social.SocialUserInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * WeChat authorization and user lookup; openids come from an OAuth code or are stored against a
 * user id.
 */
public interface WechatService {


    /**
     * h5支付授权链接
     * @param redirectUrl
     * @return
     */
    String h5PayAuthLink(String redirectUrl);

    /**
     * 获取微信用户信息
     * @param code
     * @return
     */
    SocialUserInfo wxUserInfoByCode(String code);

    /**
     * 获取微信授权链接
     * @param request
     * @return
     */
    String withdrawAccountAuthLink(HttpServletRequest request);

    /**
     * 获取wx用户信息
     * @param userId
     * @return
     * @throws GlobalException 此类异常为程序异常信息
     */
    SocialUserInfo wxUserInfoByUserId(Integer userId) throws GlobalException;

    /**
     * 根据key获取url
     * @param key
     * @return
     */
    String getUrlByKey(String key);

    /**
     * 保存微信用户信息
     * @param userId
     * @param code
     */
    void setWxUserInfoByUserId(Long userId, String code);

    /**
     * 获取微信用户openid
     * @param code
     * @return
     */
    String wxUserOpenidByCode(String code);
}
