package com.garmetor.wechat.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.wechat.domain.AbstractWeChatOpen;

/**
 * 微信开放平台配置
 */
public interface AbstractWeChatOpenService extends IBaseService<AbstractWeChatOpen, Integer> {

    /**
     * 获取开放平台配置
     * @return 配置，未配置时为null
     */
    AbstractWeChatOpen findOpenConfig();
}
