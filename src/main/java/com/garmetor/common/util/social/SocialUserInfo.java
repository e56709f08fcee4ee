/*
 * Holder for an authorized user's openid, nickname and avatar address, filled by SocialUtil. A
 * field left null means that value was not returned.
 */
package com.garmetor.common.util.social;

import java.io.Serializable;

/**
 * 第三方平台用户信息
 */
public class SocialUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** openid **/
    private String openId;
    /** 昵称 **/
    private String socialNickname;
    /** 头像地址 **/
    private String headImg;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSocialNickname() {
        return socialNickname;
    }

    public void setSocialNickname(String socialNickname) {
        this.socialNickname = socialNickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
