/*
 * Carries the WeChat openid, nickname and avatar that a user binds for withdrawal, copied from a
 * SocialUserInfo by the static factory.
 */
package com.garmetor.domain.vo;

import com.garmetor.common.util.social.SocialUserInfo;

import java.io.Serializable;

/**
 * 提现绑定的微信用户信息
 */
public class WechatOpenWxUserInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**微信openid*/
    private String openId;

    /**微信昵称*/
    private String nickname;

    /**头像*/
    private String headimgurl;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * 未取得微信用户信息时返回空对象
     */
    public static WechatOpenWxUserInfoVo of(SocialUserInfo socialUserInfo) {
        WechatOpenWxUserInfoVo vo = new WechatOpenWxUserInfoVo();
        // A null SocialUserInfo is not an error and leaves all three fields null; otherwise
        // socialNickname maps to nickname and headImg to headimgurl, with no checks on the values.
        if (socialUserInfo != null) {
            vo.setOpenId(socialUserInfo.getOpenId());
            vo.setNickname(socialUserInfo.getSocialNickname());
            vo.setHeadimgurl(socialUserInfo.getHeadImg());
        }
        return vo;
    }
}
