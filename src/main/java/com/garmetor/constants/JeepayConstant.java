/*
 * Holds shared constants for the payment module: separators, boolean-like and payment-type codes,
 * cache key prefixes, withdrawal review states, many groups of small integer sort codes, and
 * paired job class-name and group-name strings. Each sort-code group restarts its numbering at 1,
 * so an int such as 2 means a different order depending on the group it is read against.
 * PAY_USER_BALANCE_DESC, CONTENT_SETTLE_PAY_AMOUNT_DESC and SORT_PAY_DETAIL_RELEASE_TIME_ASC are
 * all 2. Direction also alternates differently by group: in PAY_USER_* odd values are ascending,
 * while in SORT_PAY_DETAIL_* odd values are descending.
 */
package com.garmetor.constants;

/**
 * Every member is a public static final field read by class name. The String and int fields are
 * compile-time constants and get inlined into callers, so changing one means recompiling the code
 * that uses it. The Integer fields are boxed objects, not compile-time constants, so compare them
 * with equals. ALL is 3, the sum of ALIPAY 1 and WECHAT_PAY 2, while BALANCE sits apart at 101.
 * TRUE, ONLY_ONE and ALIPAY all hold 1, so a bare 1 cannot tell them apart.
 */
public class JeepayConstant {

    /**
     * The private constructor blocks instantiation from outside the class, and since it is the
     * only constructor, no outside class can extend it either.
     */
    private JeepayConstant() {
    }

    //左括号
    public static final String LEFT_BRACKETS = "(";
    //右括号
    public static final String RIGHT_BRACKETS = ")";
    //竖线
    public static final String VERTICAL = "|";

    //匿名用户
    public static final String ANONYMOUS_USER = "匿名用户";
    //只有一个
    public static final Integer ONLY_ONE = 1;
    //真
    public static final Integer TRUE = 1;
    //假
    public static final Integer FALSE = 0;
    // 支付宝
    public static final Integer ALIPAY = 1;
    // 微信支付
    public static final Integer WECHAT_PAY = 2;
    // 包括微信支付和支付宝
    public static final Integer ALL = 3;
    // 钱包余额支付
    public static final Integer BALANCE = 101;

    //付费阅读支持的支付方式redis对象key
    public static final String PAY_TO_READ_CACHE_KEY = "jeepay:paytoread:";
    //打赏支持的支付方式redis对象key
    public static final String REWARD_CACHE_KEY = "jeepay:reward:";

    /***
     * 付费阅读和打赏rediskey值
     */
    /**
     * 标题
     */
    public static final int KEY_TYPE_TITLE = 1;

    /**
     * 内容id
     */
    public static final int KEY_TYPE_CONTENT_ID = 2;

    /**
     * 用户
     */
    public static final int KEY_TYPE_USER = 3;

    /**
     * 订单号
     */
    public static final int KEY_TYPE_ORDER_CODE = 4;

    /**
     * 创建者
     */
    public static final int KEY_TYPE_CREATE_USER = 5;

    /***
     * 提现订单申请审核状态
     */
    /**
     * 待审核
     */
    public static final int WITHDRAW_CHECK_STATUS_PENDING_REVIEW = 1;

    /**
     * 审核通过
     */
    public static final int WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED = 2;

    /**
     * 驳回
     */
    public static final int WITHDRAW_CHECK_STATUS_TURN_DOWN = 3;

    /**
     * 数据统计功能的类型
     */
    /**
     * 收益
     */
    public static final int USER_STATISTICAL_TYPE_EARNINGS = 1;

    /**
     * 提现
     */
    public static final int USER_STATISTICAL_TYPE_WITHDRAWAL = 2;


    /**
     * 用户余额正序
     */
    public static final int PAY_USER_BALANCE_ASC = 1;

    /**
     * 用户余额倒序
     */
    public static final int PAY_USER_BALANCE_DESC = 2;

    /**
     * 用户提现金额正序
     */
    public static final int PAY_USER_WITHDRAWAL_AMOUNT_ASC = 3;

    /**
     * 用户提现金额倒序
     */
    public static final int PAY_USER_WITHDRAWAL_AMOUNT_DESC = 4;

    /**
     * 用户累计收益正序
     */
    public static final int PAY_USER_TOTAL_AMOUNT_ASC = 5;

    /**
     * 用户累计收益倒序
     */
    public static final int PAY_USER_TOTAL_AMOUNT_DESC = 6;

    /**
     * 用户打赏收益正序
     */
    public static final int PAY_USER_REWARD_AMOUNT_ASC = 7;

    /**
     * 用户打赏收益倒序
     */
    public static final int PAY_USER_REWARD_AMOUNT_DESC = 8;

    /**
     * 用户付费内容收益正序
     */
    public static final int PAY_USER_PAID_AMOUNT_ASC = 9;

    /**
     * 用户付费内容收益倒序
     */
    public static final int PAY_USER_PAID_AMOUNT_DESC = 10;

    /***
     * 用户内容入账功能 排序规则
     */
    /**
     * 付费金额正序
     */
    public static final int CONTENT_SETTLE_PAY_AMOUNT_ASC = 1;


    /**
     * 付费金额倒序
     */
    public static final int CONTENT_SETTLE_PAY_AMOUNT_DESC = 2;

    /**
     * 付费时间正序
     */
    public static final int CONTENT_SETTLE_PAY_TIME_ASC = 3;

    /**
     * 付费时间倒序
     */
    public static final int CONTENT_SETTLE_PAY_TIME_DESC = 4;

    /**
     * 提现订单管理排序规则
     */

    /**
     * 提现金额正序
     */
    public static final int WITHDRAW_ORDER_AMOUNT_ASC = 1;

    /**
     * 提现金额倒序
     */
    public static final int WITHDRAW_ORDER_AMOUNT_DESC = 2;

    /**
     * 申请时间正序
     */
    public static final int WITHDRAW_ORDER_CREATE_TIME_ASC = 3;

    /**
     * 申请时间倒序
     */
    public static final int WITHDRAW_ORDER_CREATE_TIME_DESC = 4;

    /**
     * 审核时间正序
     */
    public static final int WITHDRAW_ORDER_REVIEW_TIME_ASC = 5;

    /**
     * 审核时间倒序
     */
    public static final int WITHDRAW_ORDER_REVIEW_TIME_DESC = 6;

    /**
     * 账户余额正序
     */
    public static final int WITHDRAW_ORDER_BALANCE_ASC = 7;

    /**
     * 账户余额倒序
     */
    public static final int WITHDRAW_ORDER_BALANCE_DESC = 8;

    /**
     * 驳回时间正序
     */
    public static final int WITHDRAW_ORDER_REJECTED_TIME_ASC = 9;

    /**
     * 驳回时间倒序
     */
    public static final int WITHDRAW_ORDER_REJECTED_TIME_DESC = 10;

    /**
     * 提现至账户正序
     */
    public static final int WITHDRAW_ORDER_WITHDRAWAL_TO_ACCOUNT_ASC = 11;

    /**
     * 提现至账户倒序
     */
    public static final int WITHDRAW_ORDER_WITHDRAWAL_TO_ACCOUNT_DESC = 12;


    /**
     * 查询未完成的订单的quartz
     */
    public static final String CLASS_JEE_PAY = "com.garmetor.job.JeePayJob";
    /**
     * Group for the job class named just above. The class and group are kept as a pair of plain
     * strings, so the compiler will not catch a rename or move of the job class, and both must be
     * edited by hand.
     */
    public static final String GROUP_NAME_JEE_PAY = "jeePayJobGroup";

    /**
     * 给商户结算的注入quartz
     */
    public static final String CLASS_JEE_SETTLEMENT_PAY = "com.garmetor.job.CommissionSettlementJob";
    /**
     * Paired with CLASS_JEE_SETTLEMENT_PAY. Each of the five group strings here differs from the
     * others, which keeps every class/group pair distinguishable.
     */
    public static final String GROUP_NAME_SETTLEMENT_PAY = "jeeSettlementJobGroup";

    /**
     * 定时保存趋势统计数据的quartz
     */
    public static final String CLASS_JEE_TREND_STATISTIC = "com.garmetor.job.TrendStatisticJob";
    /**
     * Paired with CLASS_JEE_TREND_STATISTIC. Like the other group values it is a plain literal, so
     * a typo here only shows up when the value is used.
     */
    public static final String GROUP_NAME_JEE_TREND_STATISTIC = "jeeTrendStatisticJobGroup";

    /**
     * 定时保存明细统计数据的quartz
     */
    public static final String CLASS_JEE_DETAIL_STATISTICS = "com.garmetor.job.DetailStatisticsJob";
    /**
     * Paired with CLASS_JEE_DETAIL_STATISTICS. This class and group spell "Statistics" while the
     * trend pair spells "Statistic", so copy names exactly.
     */
    public static final String GROUP_NAME_JEE_DETAIL_STATISTICS = "jeeDetailStatisticsJobGroup";
    /**
     * 定时处理补全分成数据
     */
    public static final String CLASS_JEE_DEAL_WITH_INCOME_MAKE_UP = "com.garmetor.job.DealWithIncomeMakeUpJob";
    /**
     * Paired with CLASS_JEE_DEAL_WITH_INCOME_MAKE_UP, and unlike the other four groups it does not
     * start with "jee". The TREND_STATISTIC_* codes that follow run from 1 to 16 in pairs, odd
     * ascending and even descending. For example, 13 and 14 order by the WeChat Pay sum, matching
     * the 1~16 range noted for the trend sort parameter.
     */
    public static final String GROUP_NAME_JEE_DEAL_WITH_INCOME_MAKE_UP = "dealWithIncomeMakeUpJobGroup";

    /***
     * 趋势统计功能的排序规则
     */
    /**
     * 统计时间正序
     */
    public static final int TREND_STATISTIC_STATISTIC_TIME_ASC = 1;

    /**
     * 统计时间倒序
     */
    public static final int TREND_STATISTIC_STATISTIC_TIME_DESC = 2;

    /**
     * 累计付费金额正序
     */
    public static final int TREND_STATISTIC_PAY_PRICE_SUM_ASC = 3;

    /**
     * 累计付费金额倒序
     */
    public static final int TREND_STATISTIC_PAY_PRICE_SUM_DESC = 4;

    /**
     * 平台收益正序
     */
    public static final int TREND_STATISTIC_PLATFORM_PROFIT_SUM_ASC = 5;

    /**
     * 平台收益倒序
     */
    public static final int TREND_STATISTIC_PLATFORM_PROFIT_SUM_DESC = 6;

    /**
     * 用户收益正序
     */
    public static final int TREND_STATISTIC_USER_PROFIT_SUM_ASC = 7;

    /**
     * 用户收益倒序
     */
    public static final int TREND_STATISTIC_USER_PROFIT_SUM_DESC = 8;

    /**
     * 打赏金额正序
     */
    public static final int TREND_STATISTIC_REWARD_SUM_ASC = 9;

    /**
     * 打赏金额倒序
     */
    public static final int TREND_STATISTIC_REWARD_SUM_DESC = 10;

    /**
     * 付费阅读金额正序
     */
    public static final int TREND_STATISTIC_PAY_READ_SUM_ASC = 11;

    /**
     * 付费阅读金额倒序
     */
    public static final int TREND_STATISTIC_PAY_READ_SUM_DESC = 12;

    /**
     * 微信支付统计正序
     */
    public static final int TREND_STATISTIC_WECHAT_PAY_SUM_ASC = 13;

    /**
     * 微信支付统计倒序
     */
    public static final int TREND_STATISTIC_WECHAT_PAY_SUM_DESC = 14;

    /**
     * 支付宝支付统计正序
     */
    public static final int TREND_STATISTIC_ALIPAY_PAY_SUM_ASC = 15;

    /**
     * 支付宝支付统计倒序
     */
    public static final int TREND_STATISTIC_ALIPAY_PAY_SUM_DESC = 16;

    /**
     * 付费明细排序类型
     */
    /**
     * 内容发布时间降序
     */
    public static final int SORT_PAY_DETAIL_RELEASE_TIME_DESC = 1;

    /**
     * 内容发布时间升序
     */
    public static final int SORT_PAY_DETAIL_RELEASE_TIME_ASC = 2;

    /**
     * 累计收益降序
     */
    public static final int SORT_PAY_DETAIL_PAY_TOTAL_DESC = 3;

    /**
     * 累计收益升序
     */
    public static final int SORT_PAY_DETAIL_PAY_TOTAL_ASC = 4;

    /**
     * 打赏金额降序
     */
    public static final int SORT_PAY_DETAIL_PAY_REWARD_DESC = 5;

    /**
     * 打赏金额升序
     */
    public static final int SORT_PAY_DETAIL_PAY_REWARD_ASC = 6;

    /**
     * 付费阅读降序
     */
    public static final int SORT_PAY_DETAIL_PAY_READ_DESC = 7;

    /**
     * 付费阅读升序
     */
    public static final int SORT_PAY_DETAIL_PAY_READ_ASC = 8;

    /**
     * 付费时间降序
     */
    public static final int SORT_PAY_DETAIL_PAY_TIME_DESC = 9;

    /**
     * 付费时间升序
     */
    public static final int SORT_PAY_DETAIL_PAY_TIME_ASC = 10;



    /**
     * 排序类型（金额升序）
     */
    public static final int SORT_TYPE_MONEY_ASC = 1;

    /**
     * 排序类型（金额降序）
     */
    public static final int SORT_TYPE_MONEY_DESC = 2;

    /**
     * 排序类型（支付时间升序）
     */
    public static final int SORT_TYPE_PAY_TIME_ASC = 3;

    /**
     * 排序类型（支付时间降序）
     */
    public static final int SORT_TYPE_PAY_TIME_DESC = 4;



}
