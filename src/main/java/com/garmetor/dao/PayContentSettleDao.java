package com.garmetor.dao;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.dao.ext.PayContentSettleDaoExt;
import com.garmetor.domain.PayContentSettle;

import java.util.List;

/**
 * 支付入账记录
 */
public interface PayContentSettleDao extends IBaseDao<PayContentSettle, Integer>, PayContentSettleDaoExt {

	/**
	 * 根据是否入账和是否删除查询入账记录
	 *
	 * @param settleAccountsFlag : 是否入账
	 * @param hasDeleted:        是否删除
	 * @return : 入账记录列表
	 */
	List<PayContentSettle> findBySettleAccountsFlagAndHasDeleted(boolean settleAccountsFlag, boolean hasDeleted);
}
