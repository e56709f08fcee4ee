/*
 * Maps one row of jc_wechat_open: the open platform's app id and secret, with an
 * identity-generated key. The mapping annotations sit on the getters, so column names and lengths
 * are changed there rather than on the fields. Rows are read through AbstractWeChatOpenDao.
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
 * 微信开放平台(第三方平台)配置
 * <p>表 jc_wechat_open(id, app_id, app_secret)。行由CMS的开放平台设置写入，本模块只读取。</p>
 */
@Entity
@Table(name = "jc_wechat_open")
public class AbstractWeChatOpen extends AbstractIdDomain<Integer> implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 主键 **/
    private Integer id;
    /** 开放平台appid(component_appid) **/
    private String appId;
    /** 开放平台appsecret(component_appsecret) **/
    private String appSecret;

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
     * The secret column holds up to 100 characters and the app id up to 50.
     */
    @Column(name = "app_secret", length = 100)
    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
