package com.garmetor.channel.dao.ext;

import com.garmetor.channel.domain.Channel;

import java.util.List;

/**
 * 栏目树查询
 */
public interface ChannelDaoExt {

    /**
     * 本栏目及全部下级栏目(同站点,左右值在本栏目范围内),按左值排序
     */
    List<Channel> findChildAll(Channel channel);

    /**
     * 站点的顶级栏目(不在其他栏目范围内),按左值排序
     */
    List<Channel> findTopList(Integer siteId);

    /**
     * 站点的全部栏目id,按左值排序
     * @param recycle 只取回收站标识为此值的栏目
     */
    List<Integer> findIdsBySiteId(Integer siteId, boolean recycle);
}
