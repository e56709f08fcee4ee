package com.garmetor.channel.service;

import com.garmetor.channel.domain.Channel;
import com.garmetor.common.base.service.IBaseService;

import java.util.List;

/**
 * 栏目 服务类
 */
public interface ChannelService extends IBaseService<Channel, Integer> {

    /**
     * 站点的顶级栏目,每个栏目的childAll已填入
     */
    List<Channel> findTopList(Integer siteId);

    /**
     * 站点全部栏目的id
     * @param recycle 只取回收站标识为此值的栏目
     */
    List<Integer> getChildChannelList(Integer siteId, boolean recycle);
}
