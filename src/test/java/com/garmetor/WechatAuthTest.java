package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * WeChat authorisation through the open platform, answered by the stand-in
 * (stubs/standin.sh must be running), with the open-platform rows the larger CMS would hold.
 */
class WechatAuthTest extends PayTestSupport {

    private static final String OPEN_APPID = "wxopen000000001";
    private static final String MP_APPID = "wx00000000000000a1";

    @BeforeEach
    void openPlatform() {
        jdbc.update("INSERT INTO jc_wechat_open (id, app_id, app_secret) VALUES (1, ?, 'open-secret')", OPEN_APPID);
        jdbc.update("INSERT INTO jc_wechat_token (id, app_id, component_verify_ticket, component_access_token) VALUES (1, ?, 'ticket', 'old')", OPEN_APPID);
        jdbc.update("UPDATE jc_pay_config SET wechat_appid = ? WHERE id = 1", MP_APPID);
    }

    private String page(String url) throws Exception {
        return perform(MockMvcRequestBuilders.get(url), null).getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void h5PayLinkAndOpenidFromCode() throws Exception {
        String link = get("/pay/authLink?redirectUrl=http://localhost/pay", READER).getString("data");
        assertTrue(link.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + MP_APPID
                + "&redirect_uri=http://localhost/pay&response_type=code&scope=snsapi_base"), link);
        assertTrue(link.contains("component_appid=" + OPEN_APPID), link);

        standin("/control/code?code=c21&openid=oPayer0021");
        assertEquals("oPayer0021", post("/pay/wxUserInfo/c21", READER, null).getString("data"));
        String token = jdbc.queryForObject("SELECT component_access_token FROM jc_wechat_token WHERE id = 1", String.class);
        assertNotEquals("old", token);

        // Without a verify ticket the token refresh is refused and no openid is given.
        jdbc.update("UPDATE jc_wechat_token SET component_verify_ticket = NULL");
        JSONObject refused = post("/pay/wxUserInfo/c21", READER, null);
        assertEquals(500, refused.getIntValue("code"));
        assertTrue(refused.getString("message").startsWith("刷新component_access_token失败"), refused.getString("message"));
    }

    @Test
    void withdrawAccountBoundThroughShortLinkAndCallback() throws Exception {
        String shortLink = get("/withdraw/authLink", AUTHOR).getString("data");
        assertTrue(shortLink.startsWith("http://localhost/sd/"), shortLink);
        String path = shortLink.substring("http://localhost".length());
        MvcResult redirect = perform(MockMvcRequestBuilders.get(path), null);
        String target = redirect.getResponse().getRedirectedUrl();
        assertTrue(target.startsWith("http://localhost/wechat/bind/withdrawAccount?appid=" + MP_APPID
                + "&redirect_uri=http://localhost/wxauth/withdrawAuthNotify&response_type=code&scope=snsapi_userinfo&state=" + AUTHOR), target);
        // The short link works once.
        JSONObject used = JSON.parseObject(page(path));
        assertEquals(500, used.getIntValue("code"));
        assertEquals("获取微信用户信息失败", used.getString("message"));
        assertTrue(page(target.substring("http://localhost".length())).contains("open.weixin.qq.com/connect/oauth2/authorize"));

        standin("/control/code?code=c24&openid=oAuthor0024&nickname=Writer&headimgurl=http://img/a.png");
        String done = page("/wxauth/withdrawAuthNotify?code=c24&state=" + AUTHOR);
        assertTrue(done.contains("<p id=\"status\">200</p>"), done);

        JSONObject info = post("/withdraw/wxUserInfo", AUTHOR, null).getJSONObject("data");
        assertEquals("oAuthor0024", info.getString("openId"));
        assertEquals("Writer", info.getString("nickname"));
        JSONObject account = get("/withdraw/accountInfo", AUTHOR).getJSONObject("data");
        assertEquals("oAuthor0024", account.getString("wxAccount"));
        assertEquals("Writer", account.getString("wxAccountName"));
        assertEquals("http://img/a.png", account.getString("wxHeadimgurl"));
        // The profile is taken once from the cache.
        assertNull(post("/withdraw/wxUserInfo", AUTHOR, null).getJSONObject("data").getString("openId"));
    }
}
