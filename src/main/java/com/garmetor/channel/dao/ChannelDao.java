package com.garmetor.channel.dao;

import com.garmetor.channel.dao.ext.ChannelDaoExt;
import com.garmetor.channel.domain.Channel;
import com.garmetor.common.base.dao.IBaseDao;

/**
 * 栏目
 */
public interface ChannelDao extends IBaseDao<Channel, Integer>, ChannelDaoExt {

}
