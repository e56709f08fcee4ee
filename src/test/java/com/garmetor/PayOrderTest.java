/*
 * Drives the order and balance-payment routes with settings changed per test in jc_pay_config,
 * then checks answer codes and messages, the order row and the balances. The local helpers always
 * name content 2001 and always pay from the balance (payType 101). payFromBalance and awaitIncome
 * from the base class run the whole paid path for the income split tests. Each refusal is checked
 * by code 500 plus the exact service message, then by showing that nothing moved.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

/**
 * Order rules, refused balance payments, the income split with a platform share, the order query.
 */
class PayOrderTest extends PayTestSupport {

    /**
     * amount is sent as given, null included, so the service's own handling of missing and empty
     * amounts is exercised.
     */
    private JSONObject order(Integer userId, int type, String amount) throws Exception {
        JSONObject order = new JSONObject();
        order.put("contentId", CONTENT);
        order.put("type", type);
        order.put("amount", amount);
        return post("/pay/order/onlineOrder", userId, order);
    }

    private JSONObject pay(Integer userId, int orderId) throws Exception {
        JSONObject pay = new JSONObject();
        pay.put("orderId", orderId);
        pay.put("payType", 101);
        pay.put("payClient", 1);
        return post("/pay", userId, pay);
    }

    /** The call is answered with code 500 and the service's message. */
    private static void refused(String message, Callable<JSONObject> call) throws Exception {
        JSONObject answer = call.call();
        assertEquals(500, answer.getIntValue("code"));
        assertEquals(message, answer.getString("message"));
    }

    private long queryLong(String sql, Object... args) {
        return jdbc.queryForObject(sql, Long.class, args);
    }

    @Test
    void anonymousOrdersFollowTheRewardRules() throws Exception {
        // The range is 10000..50000 hao (1 to 5) with money_login 1. Anonymous orders of either
        // type get 401, yet an empty reward amount answers 500 rather than 401.
        jdbc.update("UPDATE jc_pay_config SET money_min = 10000, money_max = 50000, money_login = 1 WHERE id = 1");
        assertEquals(401, order(null, 1, null).getIntValue("code"));
        assertEquals(401, order(null, 2, "2").getIntValue("code"));
        assertEquals(500, order(null, 2, "").getIntValue("code"));

        jdbc.update("UPDATE jc_pay_config SET money_login = 0 WHERE id = 1");
        // With sign-in no longer required, 0.99 falls below 1 and 5.01 above 5. An amount of 5 is
        // accepted and stored as 50000 hao.
        assertEquals(500, order(null, 2, "0.99").getIntValue("code"));
        assertEquals(500, order(null, 2, "5.01").getIntValue("code"));
        JSONObject placed = order(null, 2, "5").getJSONObject("data");
        assertEquals("5.0000", placed.getString("amount"));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM jc_pay_order WHERE id = ?", placed.getIntValue("orderId"));
        // The anonymous order has no user and status 1, unpaid, with title and channel copied from
        // the content.
        assertNull(row.get("user_id"));
        assertEquals(1, row.get("status"));
        assertEquals(2, row.get("type"));
        assertEquals(50000L, row.get("real_amount"));
        assertEquals("Story " + CONTENT, row.get("content_title"));
        assertEquals(CHANNEL, row.get("channel_id"));

        // Signed in: paid reading costs the content's price whatever amount is sent; no range check on rewards.
        JSONObject paid = order(READER, 1, "9").getJSONObject("data");
        // The 10000-hao price wins over the 9 that was sent.
        assertEquals("1.0000", paid.getString("amount"));
        assertEquals("0.5000", order(READER, 2, "0.5").getJSONObject("data").getString("amount"));
        refused("打赏金额不正确", () -> order(READER, 2, "0"));
        // Turning paid reading off for the content makes a type 1 order refused.
        jdbc.update("UPDATE jc_content SET real_pay_read = 0 WHERE id = ?", CONTENT);
        refused("内容付费未开启或未设置金额", () -> order(READER, 1, null));
    }

    @Test
    void refusedBalancePaymentsLeaveOrderAndBalanceAlone() throws Exception {
        // 9999 is one hao short of the 10000 price.
        jdbc.update("UPDATE jc_user_income SET balance = 9999 WHERE user_id = ?", READER);
        int orderId = order(READER, 1, null).getJSONObject("data").getIntValue("orderId");
        refused("余额不足", () -> pay(READER, orderId));
        // The refusal leaves status 1, the balance and zero income rows in place, and the query
        // answers false for the unpaid order.
        assertEquals(1, jdbc.queryForObject("SELECT status FROM jc_pay_order WHERE id = ?", Integer.class, orderId));
        assertEquals(9999L, balance(READER));
        assertEquals(0L, queryLong("SELECT COUNT(*) FROM jc_pay_incom_detail"));
        assertFalse(get("/pay/order/query?orderId=" + orderId, READER).getBooleanValue("data"));

        // Expiry is refused even though the balance now suffices.
        jdbc.update("UPDATE jc_pay_order SET time_expire = NOW() - INTERVAL 1 MINUTE WHERE id = ?", orderId);
        jdbc.update("UPDATE jc_user_income SET balance = 10000 WHERE user_id = ?", READER);
        refused("该订单已超时", () -> pay(READER, orderId));
        assertEquals(10000L, balance(READER));

        // A balance equal to the price is enough; paying the same order again is refused.
        int second = order(READER, 1, null).getJSONObject("data").getIntValue("orderId");
        // 10000 minus 10000 leaves 0, and the query turns true.
        pay(READER, second);
        assertTrue(get("/pay/order/query?orderId=" + second, READER).getBooleanValue("data"));
        assertEquals(0L, balance(READER));
        jdbc.update("UPDATE jc_user_income SET balance = 10000 WHERE user_id = ?", READER);
        // After a top-up, the second payment is refused and takes nothing.
        refused("该订单已支付", () -> pay(READER, second));
        assertEquals(10000L, balance(READER));

        // money_min 0 lets the anonymous reward of 1 through, so the refusal below comes from the
        // order having no owner, not from its amount.
        jdbc.update("UPDATE jc_pay_config SET money_min = 0, money_max = 50000 WHERE id = 1");
        int anonymous = order(null, 2, "1").getJSONObject("data").getIntValue("orderId");
        refused("订单属于匿名支付", () -> pay(READER, anonymous));
        // An unknown order id answers 500, even with nobody signed in.
        refused("订单不存在", () -> get("/pay/order/query?orderId=999999", null));
        // Waits for the paid order's asynchronous split so it finishes before the next test
        // empties the tables.
        awaitIncome(second);
    }

    @Test
    void paidReadingWithPlatformShareWaitsForSettlement() throws Exception {
        // 20% platform share with a seven-day settle cycle.
        jdbc.update("UPDATE jc_pay_config SET platform = 1, platform_scale = 20, platform_day = 7 WHERE id = 1");
        int orderId = payFromBalance(READER, CONTENT, 1, null);
        awaitIncome(orderId);

        Map<String, Object> order = jdbc.queryForMap("SELECT * FROM jc_pay_order WHERE id = ?", orderId);
        assertEquals(2, order.get("status"));
        assertEquals(101, order.get("pay_type"));
        // The rake is 10000 × 20% = 2000, leaving the author 8000, while the _initial columns keep
        // the gross 10000.
        assertEquals(2000L, order.get("rake_price"));
        Map<String, Object> content = jdbc.queryForMap("SELECT * FROM jc_content WHERE id = ?", CONTENT);
        assertEquals(8000L, content.get("paid_amount"));
        assertEquals(10000L, content.get("paid_amount_initial"));
        assertEquals(8000L, content.get("total_amount"));
        assertEquals(10000L, content.get("total_amount_initial"));
        assertEquals(1, content.get("paid_count"));
        Map<String, Object> income = jdbc.queryForMap("SELECT * FROM jc_user_income WHERE user_id = ?", AUTHOR);
        // Under the cycle, nothing reaches the author's balance yet; 10000 waits for settlement.
        assertEquals(0L, income.get("balance"));
        assertEquals(10000L, income.get("waiting_settlement_amount"));
        assertEquals(8000L, income.get("paid_amount"));
        assertEquals(40000L, balance(READER));

        // There are two detail rows: the author's 8000 income and the reader's 10000 payment.
        assertEquals(8000L, queryLong("SELECT price FROM jc_pay_incom_detail WHERE user_id = ? AND type = 1 AND pay_explain = 1", AUTHOR));
        assertEquals(10000L, queryLong("SELECT price FROM jc_pay_incom_detail WHERE user_id = ? AND type = 2 AND pay_type = 101", READER));
        assertEquals(2L, queryLong("SELECT COUNT(*) FROM jc_pay_incom_detail"));
        // The settle row stays unsettled with cycle 7, and one job in the settlement group is
        // scheduled for it.
        Map<String, Object> settle = jdbc.queryForMap("SELECT * FROM jc_pay_content_settle");
        assertEquals(AUTHOR, settle.get("receive_user_id"));
        assertEquals(READER, settle.get("pay_user_id"));
        assertEquals(8000L, settle.get("user_amount"));
        assertEquals(2000L, settle.get("rake_amount"));
        assertEquals(7, settle.get("settle_cycle"));
        assertEquals(Boolean.FALSE, settle.get("settle_accounts_flag"));
        assertEquals(1L, queryLong("SELECT COUNT(*) FROM QRTZ_JOB_DETAILS WHERE JOB_GROUP = 'jeeSettlementJobGroup'"));
    }

    @Test
    void rewardWithoutSettleCycleGoesStraightToTheBalance() throws Exception {
        // Same 20% share, but platform_day 0 means no settle cycle.
        jdbc.update("UPDATE jc_pay_config SET platform = 1, platform_scale = 20, platform_day = 0 WHERE id = 1");
        awaitIncome(payFromBalance(READER, CONTENT, 2, "2"));

        Map<String, Object> content = jdbc.queryForMap("SELECT * FROM jc_content WHERE id = ?", CONTENT);
        // A reward of 2 is 20000 hao, less 20%, giving 16000, which is credited to the balance at
        // once.
        assertEquals(16000L, content.get("reward_amount"));
        assertEquals(20000L, content.get("reward_amount_initial"));
        assertEquals(1, content.get("reward_count"));
        // A reward leaves the paid-reading amount null.
        assertNull(content.get("paid_amount"));
        Map<String, Object> income = jdbc.queryForMap("SELECT * FROM jc_user_income WHERE user_id = ?", AUTHOR);
        assertEquals(16000L, income.get("balance"));
        assertEquals(16000L, income.get("reward_amount"));
        assertEquals(16000L, queryLong("SELECT price FROM jc_pay_incom_detail WHERE user_id = ? AND type = 1 AND pay_explain = 2", AUTHOR));
        Map<String, Object> settle = jdbc.queryForMap("SELECT * FROM jc_pay_content_settle");
        // The settle row is marked settled with no settle date, and no settlement job exists.
        assertEquals(Boolean.TRUE, settle.get("settle_accounts_flag"));
        assertNull(settle.get("settle_date"));
        assertEquals(0L, queryLong("SELECT COUNT(*) FROM QRTZ_JOB_DETAILS WHERE JOB_GROUP = 'jeeSettlementJobGroup'"));
    }
}
