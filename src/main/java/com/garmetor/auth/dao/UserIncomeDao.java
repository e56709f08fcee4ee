package com.garmetor.auth.dao;

import com.garmetor.auth.domain.UserIncome;
import com.garmetor.common.base.dao.IBaseDao;

/**
 * 用户收益
 */
public interface UserIncomeDao extends IBaseDao<UserIncome, Integer> {

}
