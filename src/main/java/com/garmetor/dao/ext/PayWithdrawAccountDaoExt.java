package com.garmetor.dao.ext;

/**
 * JEECMS提现账户dao扩展
 */

public interface PayWithdrawAccountDaoExt {

}
