/*
 * Answers findOpenConfig with the lowest-id jc_wechat_open row, or null when there are none. The
 * other CRUD calls come from BaseServiceImpl through its dao field. Every method runs in a
 * transaction that rolls back on any Exception.
 */
package com.garmetor.wechat.service.impl;

import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.wechat.dao.AbstractWeChatOpenDao;
import com.garmetor.wechat.domain.AbstractWeChatOpen;
import com.garmetor.wechat.service.AbstractWeChatOpenService;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class AbstractWeChatOpenServiceImpl extends BaseServiceImpl<AbstractWeChatOpen, AbstractWeChatOpenDao, Integer> implements AbstractWeChatOpenService {

    @Override
    public AbstractWeChatOpen findOpenConfig() {
        return dao.findFirstByOrderByIdAsc();
    }
}
