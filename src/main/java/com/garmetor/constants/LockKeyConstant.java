package com.garmetor.constants;

/**
 * 定义key常量
 */
public class LockKeyConstant {

	/***
	 * 重新发起转账 key
	 */
	public static final String JEEPAY_TRANSFERAGAIN_KEY = "garmetor:jeepay:transferagain:";

	/***
	 * 驳回 key
	 */
	public static final String JEEPAY_REJECTED_KEY = "garmetor:jeepay:rejected:";

	/***
	 * 审核 key
	 */
	public static final String JEEPAY_AUDIT_KEY = "garmetor:jeepay:audit:";
	/***
	 * 关闭审核 key
	 */
	public static final String JEEPAY_CLOSE_AUDIT_KEY = "garmetor:jeepay:closeAudit:";

}
