/*
 * Answers findByAppId with the lowest-id jc_wechat_token row for that app id, or null. The other
 * CRUD calls come from BaseServiceImpl through dao. Transactions roll back on any Exception.
 */
package com.garmetor.wechat.service.impl;

import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.wechat.dao.AbstractWeChatTokenDao;
import com.garmetor.wechat.domain.AbstractWeChatToken;
import com.garmetor.wechat.service.AbstractWeChatTokenService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class AbstractWeChatTokenServiceImpl extends BaseServiceImpl<AbstractWeChatToken, AbstractWeChatTokenDao, Integer> implements AbstractWeChatTokenService {

    @Override
    public AbstractWeChatToken findByAppId(String appId) {
        return dao.findFirstByAppIdOrderByIdAsc(appId);
    }
}
