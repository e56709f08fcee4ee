/*
 * Refreshes the open-platform component_access_token inside a transaction. It reads the platform's
 * app secret and the stored verify ticket, posts them to the token endpoint, and stores the new
 * token on the appid's token record. rollbackFor is set to Exception, so checked exceptions also
 * roll back the transaction, and a blank token in the reply throws, which rolls it back too.
 */
package com.garmetor.common.wechat.api.open;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.garmetor.common.wechat.bean.ValidateToken;
import com.garmetor.wechat.domain.AbstractWeChatOpen;
import com.garmetor.wechat.domain.AbstractWeChatToken;
import com.garmetor.wechat.service.AbstractWeChatOpenService;
import com.garmetor.wechat.service.AbstractWeChatTokenService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微信开放平台接口
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class OauthApiService {

    /** 获取component_access_token的接口 **/
    private static final String COMPONENT_TOKEN_PATH = "/cgi-bin/component/api_component_token";
    private static final int TIMEOUT = 5000;

    /** 微信开放平台接口地址，如 https://api.weixin.qq.com **/
    @Value("${pay.wechat.api-base}")
    private String apiBase;

    @Autowired
    private AbstractWeChatOpenService weChatOpenService;
    @Autowired
    private AbstractWeChatTokenService weChatTokenService;

    /**
     * 刷新component_access_token并存入该appid的令牌
     * <p>调用方在同一事务中取得的令牌对象随之更新。</p>
     *
     * @param validateToken appid及当前令牌
     * @return 新的component_access_token
     */
    public String getComponentAccessToken(ValidateToken validateToken) {
        // Both the open configuration and a token record for the appid must exist; if either is
        // missing, the getter calls below throw NullPointerException.
        AbstractWeChatOpen wechatOpen = weChatOpenService.findOpenConfig();
        AbstractWeChatToken token = weChatTokenService.findByAppId(validateToken.getAppId());

        JSONObject param = new JSONObject();
        // The appid from validateToken is sent as component_appid, so it must be the open-platform
        // appid whose token record holds the verify ticket.
        param.put("component_appid", validateToken.getAppId());
        param.put("component_appsecret", wechatOpen.getAppSecret());
        param.put("component_verify_ticket", token.getComponentVerifyTicket());
        // Sends the three parameters as a JSON body with a 5-second timeout.
        String body = HttpUtil.post(apiBase + COMPONENT_TOKEN_PATH, param.toJSONString(), TIMEOUT);

        JSONObject result = JSONObject.parseObject(body);
        String componentAccessToken = result.getString("component_access_token");
        // A reply without a token counts as a failure, and its errmsg goes into the exception
        // message.
        if (StringUtils.isBlank(componentAccessToken)) {
            throw new RuntimeException("刷新component_access_token失败：" + result.getString("errmsg"));
        }
        // The token is stored only after a successful reply, so a failed refresh leaves the stored
        // token unchanged. The same entity was loaded above, so callers in this transaction see
        // the new value.
        token.setComponentAccessToken(componentAccessToken);
        weChatTokenService.save(token);
        return componentAccessToken;
    }
}
