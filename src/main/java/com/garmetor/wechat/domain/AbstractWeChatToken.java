/*
 * Maps one row of jc_wechat_token, holding, per open platform app id, the verify ticket and the
 * component access token under an identity-generated key. The mapping annotations sit on the
 * getters rather than the fields. Lookups go by app id through AbstractWeChatTokenDao's
 * first-by-id query, so if two rows share an app_id, the one with the lower id is returned.
 */
package com.garmetor.wechat.domain;

import com.garmetor.common.base.domain.AbstractIdDomain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 开放平台appid的令牌
 * <p>表 jc_wechat_token(id, app_id, component_verify_ticket, component_access_token)。
 * component_verify_ticket由微信推送给CMS后写入；component_access_token由OauthApiService刷新。</p>
 */
@Entity
@Table(name = "jc_wechat_token")
public class AbstractWeChatToken extends AbstractIdDomain<Integer> implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 主键 **/
    private Integer id;
    /** 开放平台appid **/
    private String appId;
    /** 微信推送的component_verify_ticket **/
    private String componentVerifyTicket;
    /** component_access_token **/
    private String componentAccessToken;

    /**
     * As with the other getters, this getter carries the column mapping, so a new field needs an
     * annotated getter and setter pair.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false)
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "app_id", length = 50)
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Both token columns allow 255 characters.
     */
    @Column(name = "component_verify_ticket", length = 255)
    public String getComponentVerifyTicket() {
        return componentVerifyTicket;
    }

    public void setComponentVerifyTicket(String componentVerifyTicket) {
        this.componentVerifyTicket = componentVerifyTicket;
    }

    @Column(name = "component_access_token", length = 255)
    public String getComponentAccessToken() {
        return componentAccessToken;
    }

    public void setComponentAccessToken(String componentAccessToken) {
        this.componentAccessToken = componentAccessToken;
    }
}
