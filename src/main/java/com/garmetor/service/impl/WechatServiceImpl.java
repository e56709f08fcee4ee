/*
 * Builds WeChat OAuth authorization links through an open-platform component app and the
 * official-account appid held in pay config record 1, and exchanges returned codes for user info
 * or an openid. Binding a withdraw account runs in steps that share one in-memory timed cache.
 * withdrawAccountAuthLink stores a long link under a short key, and getUrlByKey resolves that key
 * once. setWxUserInfoByUserId caches the user's WeChat info as JSON, and wxUserInfoByUserId
 * consumes it and saves or updates the user's WeChat withdraw account.
 */
package com.garmetor.service.impl;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;

import com.alibaba.fastjson.JSONObject;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.util.IdUtil;
import com.garmetor.common.util.social.SocialUserInfo;
import com.garmetor.common.util.social.SocialUtil;
import com.garmetor.common.web.util.RequestUtils;
import com.garmetor.common.wechat.api.open.OauthApiService;
import com.garmetor.common.wechat.bean.ValidateToken;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayWithdrawAccount;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayWithdrawAccountService;
import com.garmetor.service.WechatService;
import com.garmetor.util.SystemContextUtils;
import com.garmetor.wechat.domain.AbstractWeChatOpen;
import com.garmetor.wechat.domain.AbstractWeChatToken;
import com.garmetor.wechat.service.AbstractWeChatOpenService;
import com.garmetor.wechat.service.AbstractWeChatTokenService;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微信授权服务实现
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class WechatServiceImpl implements WechatService {
    Logger log = LoggerFactory.getLogger(WechatServiceImpl.class);
    /**
     * Default timeout is 10 * 60 * 1000 = 600000 ms, so every entry put below expires ten minutes
     * after it is stored; entries exist only in this object's memory.
     */
    private TimedCache<String, String> cache = CacheUtil.newTimedCache(10 * 60 * 1000L);

    /**
     * The two prefixes keep short-link entries and user-info entries apart in the single cache,
     * e.g. short key 123 is stored as "cache_auth_sd_key:123".
     */
    private static final String CACHE_SD_KEY = "cache_auth_sd_key:";
    private static final String CACHE_WX_USER_INFO_KEY = "CACHE_WX_USER_INFO_KEY:";

    @Autowired
    private AbstractWeChatOpenService weChatOpenService;
    @Autowired
    private PayConfigService payConfigService;
    @Autowired
    private AbstractWeChatTokenService weChatTokenService;
    @Autowired
    private PayWithdrawAccountService payWithdrawAccountService;
    @Autowired
    private OauthApiService oauthApiService;

    /**
     * <p>生成公众号网页授权链接</p>
     *
     * @return
     */
    @Override
    public String h5PayAuthLink(String redirectUrl){
        AbstractWeChatOpen wechatOpen = weChatOpenService.findOpenConfig();

        if (StringUtils.isBlank(wechatOpen.getAppId())) {
            throw new RuntimeException("系统未配置微信开放平台，无法进行授权操作！");
        }
        // Pay configuration is always read from record id 1; its wechatAppid is the official
        // account being authorized.
        PayConfig payConfig = payConfigService.get(1);
        if (StringUtils.isBlank(payConfig.getWechatAppid())) {
            throw new RuntimeException("未设置关联的公众号appid");
        }
        // The official-account appid goes in appid and the open-platform app id in
        // component_appid, so the platform authorizes on the account's behalf; snsapi_base
        // requests the base scope and state is the fixed text "state".
        return String.format("https://open.weixin.qq.com/connect/oauth2/authorize?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_base&state=state&component_appid=%s#wechat_redirect",
                payConfig.getWechatAppid(),redirectUrl,wechatOpen.getAppId());
    }


    /**
     * <p>根据授权回调的Code获取第三方平台用户信息</p>
     *
     * @param code
     */
    @Override
    public SocialUserInfo wxUserInfoByCode(String code) {
        AbstractWeChatOpen wechatOpen = weChatOpenService.findOpenConfig();
        if (wechatOpen == null || StringUtils.isBlank(wechatOpen.getAppId())) {
            throw new RuntimeException("系统未配置微信开放平台，无法进行授权操作！");
        }
        AbstractWeChatToken token = weChatTokenService.findByAppId(wechatOpen.getAppId());

        PayConfig payConfig = payConfigService.get(1);
        //刷新component_access_token
        ValidateToken validateToken = new ValidateToken();
        // The token request is filled with the stored component token and the open-platform app id
        // before the OAuth service call.
        validateToken.setAccessToken(token.getComponentAccessToken());
        validateToken.setAppId(wechatOpen.getAppId());
        oauthApiService.getComponentAccessToken(validateToken);

        //获取授权信息
        return SocialUtil.getWeiXinUserInfo(payConfig.getWechatAppid(), code, wechatOpen.getAppId(), token.getComponentAccessToken());
    }

    /**
     * Runs the same configuration checks and token step as wxUserInfoByCode, but calls
     * SocialUtil.getWeiXinUid and returns only the openId field.
     */
    @Override
    public String wxUserOpenidByCode(String code) {
        AbstractWeChatOpen wechatOpen = weChatOpenService.findOpenConfig();
        if (wechatOpen == null || StringUtils.isBlank(wechatOpen.getAppId())) {
            throw new RuntimeException("系统未配置微信开放平台，无法进行授权操作！");
        }
        AbstractWeChatToken token = weChatTokenService.findByAppId(wechatOpen.getAppId());

        PayConfig payConfig = payConfigService.get(1);
        //刷新component_access_token
        ValidateToken validateToken = new ValidateToken();
        validateToken.setAccessToken(token.getComponentAccessToken());
        validateToken.setAppId(wechatOpen.getAppId());
        oauthApiService.getComponentAccessToken(validateToken);

        SocialUserInfo socialUserInfo = SocialUtil.getWeiXinUid(payConfig.getWechatAppid(), code, wechatOpen.getAppId(), token.getComponentAccessToken());
        //获取授权信息
        return socialUserInfo.getOpenId();
    }

    /**
     * <p>生成授权信息绑定链接（用户提现账户处）</p>
     *
     * @param request
     * @return
     */
    @Override
    public String withdrawAccountAuthLink(HttpServletRequest request){
        AbstractWeChatOpen wechatOpen = weChatOpenService.findOpenConfig();

        if (StringUtils.isBlank(wechatOpen.getAppId())) {
            throw new RuntimeException("系统未配置微信开放平台，无法进行授权操作！");
        }
        PayConfig payConfig = payConfigService.get(1);
        if (StringUtils.isBlank(payConfig.getWechatAppid())) {
            throw new RuntimeException("未设置关联的公众号appid");
        }
        String accessDomain = RequestUtils.getServerUrl(request);
        // The link points at this server's own /wechat/bind/withdrawAccount path, uses
        // snsapi_userinfo scope, and sets redirect_uri to /wxauth/withdrawAuthNotify on the same
        // domain. The current user's id travels in state so the callback can tie the code to that
        // user.
        String url = String.format("%s/wechat/bind/withdrawAccount?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_userinfo&state=%s&component_appid=%s#wechat_redirect",
                accessDomain,
                payConfig.getWechatAppid(),
                String.format("%s/wxauth/withdrawAuthNotify", accessDomain),
                SystemContextUtils.getCoreUser().getId(),
                wechatOpen.getAppId());

        //超链接缓存生成短链接，存在缓存有效期
        String uniKey = String.valueOf(IdUtil.getId());
        cache.put(CACHE_SD_KEY + uniKey, url);

        return String.format("%s/sd/%s", accessDomain, uniKey);
    }


    /**
     * <p>根据客户id从缓存获取从微信返回的用户信息</p>
     *
     * @param userId
     * @return
     */
    @Override
    public SocialUserInfo wxUserInfoByUserId(Integer userId) throws GlobalException {
        // The key is built by string concatenation, so the Long id used when storing and this
        // Integer id give the same key for equal values, e.g. "CACHE_WX_USER_INFO_KEY:7".
        String jsonStr = cache.get(CACHE_WX_USER_INFO_KEY + userId);
        if (StringUtils.isNotBlank(jsonStr)) {
            // The entry is removed right after parsing, so a second call for the same user returns
            // null until new info is cached.
            SocialUserInfo userInfo = JSONObject.parseObject(jsonStr, SocialUserInfo.class);
            //清除缓存
            cache.remove(CACHE_WX_USER_INFO_KEY + userId);

            //存入/更新用户提现账户配置表
            PayWithdrawAccount account = payWithdrawAccountService.findByUserIdAndType(userId, JcPayPlatform.WX_PAY);
            // Each user keeps one WX_PAY account: a new one is created if none exists; otherwise
            // openid, nickname and avatar are overwritten while userId and type stay as stored.
            if (account == null) {
                account = new PayWithdrawAccount();
                account.setUserId(userId);
                account.setAccount(userInfo.getOpenId());
                account.setAccountName(userInfo.getSocialNickname());
                account.setHeadimgurl(userInfo.getHeadImg());
                account.setType(JcPayPlatform.WX_PAY);
                account.preCreate();
                payWithdrawAccountService.save(account);
            } else {
                account.setAccount(userInfo.getOpenId());
                account.setAccountName(userInfo.getSocialNickname());
                account.setHeadimgurl(userInfo.getHeadImg());
                payWithdrawAccountService.update(account);
            }

            return userInfo;
        } else {
            // Null covers no entry, an expired entry or one already consumed.
            return null;
        }
    }

    /**
     * <p>根据短链接唯一标识从缓存获取真实链接信息</p>
     *
     * @param key
     * @return
     */
    @Override
    public String getUrlByKey(String key){
        String url = cache.get(CACHE_SD_KEY + key);
        // A missing, expired or already used key throws; removing the entry afterwards makes each
        // short link single-use.
        if (StringUtils.isBlank(url)) throw new RuntimeException("获取微信用户信息失败");
        cache.remove(CACHE_SD_KEY + key);
        return url;
    }

    /**
     * <p>根据code来获取用户信息存入cache</p>
     *
     * @param code
     */
    @Override
    public void setWxUserInfoByUserId(Long userId,String code)  {
        // Any exception from the code exchange propagates before anything is cached.
        SocialUserInfo socialUserInfo = wxUserInfoByCode(code);
        // Info is cached only when an openid came back; otherwise the call throws, and a later
        // wxUserInfoByUserId for this user finds nothing.
        if (socialUserInfo.getOpenId() != null) {
            cache.put(CACHE_WX_USER_INFO_KEY + userId, JSONObject.toJSONString(socialUserInfo));
        }else{
            throw new RuntimeException("获取微信用户信息失败");
        }
    }
}
