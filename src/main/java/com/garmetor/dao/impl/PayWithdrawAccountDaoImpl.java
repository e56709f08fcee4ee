/*
 * Adds no queries of its own and relies only on what BaseDao provides.
 */
package com.garmetor.dao.impl;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.dao.ext.PayWithdrawAccountDaoExt;
import com.garmetor.domain.PayWithdrawAccount;

public class PayWithdrawAccountDaoImpl extends BaseDao<PayWithdrawAccount> implements PayWithdrawAccountDaoExt {
}
