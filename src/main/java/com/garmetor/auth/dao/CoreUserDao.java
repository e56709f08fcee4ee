package com.garmetor.auth.dao;

import com.garmetor.auth.dao.ext.CoreUserDaoExt;
import com.garmetor.auth.domain.CoreUser;
import com.garmetor.common.base.dao.IBaseDao;

/**
 * 用户
 */
public interface CoreUserDao extends IBaseDao<CoreUser, Integer>, CoreUserDaoExt {

}
