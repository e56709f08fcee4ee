package com.garmetor.content.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.content.dao.ext.ContentDaoExt;
import com.garmetor.content.domain.Content;

/**
 * 内容
 */
public interface ContentDao extends IBaseDao<Content, Integer>, ContentDaoExt {

}
