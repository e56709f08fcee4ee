/*
 * A transactional channel service that adds each loaded channel's subtree. findById and
 * findTopList each run one extra findChildAll query per channel, so a site with N top channels
 * costs N+1 queries.
 */
package com.garmetor.channel.service.impl;

import com.garmetor.channel.dao.ChannelDao;
import com.garmetor.channel.domain.Channel;
import com.garmetor.channel.service.ChannelService;
import com.garmetor.common.base.service.BaseServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class ChannelServiceImpl extends BaseServiceImpl<Channel, ChannelDao, Integer> implements ChannelService {

    /**
     * 不存在时返回null;存在时填入childAll(本栏目及全部下级栏目)
     */
    @Override
    public Channel findById(Integer id) {
        Channel channel = super.findById(id);
        if (channel != null) {
            // Given a valid nested set, the channel itself comes first in this list, because its
            // lft is the lowest in its own range.
            channel.setChildAll(dao.findChildAll(channel));
        }
        return channel;
    }

    @Override
    public List<Channel> findTopList(Integer siteId) {
        List<Channel> list = dao.findTopList(siteId);
        // The list contains whole subtrees, so a deep channel appears in the childAll of its top
        // channel as well.
        for (Channel channel : list) {
            channel.setChildAll(dao.findChildAll(channel));
        }
        return list;
    }

    @Override
    public List<Integer> getChildChannelList(Integer siteId, boolean recycle) {
        // The ids come back in lft order, so each parent comes before its children.
        return dao.findIdsBySiteId(siteId, recycle);
    }
}
