/*
 * Checks the member asset routes and the withdraw application as seen by READER and AUTHOR. Rows
 * are prepared with direct SQL or a balance payment, and each route is called as a given member.
 * The answers are compared with database values: amounts are stored in hao and shown in yuan with
 * four decimals, so 30000 becomes "3.0000".
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The member's asset pages and applying for a withdrawal held for review.
 */
class MemberTest extends PayTestSupport {

    private JSONArray page(String url, int userId) throws Exception {
        // Paged routes wrap their rows in data.content; userId is the member the request is signed
        // in as.
        return get(url, userId).getJSONObject("data").getJSONArray("content");
    }

    private JSONObject withdraw(String amount, int type) throws Exception {
        JSONObject dto = new JSONObject();
        dto.put("amount", amount);
        dto.put("type", type);
        dto.put("account", "reader@pay.test");
        dto.put("name", "Reader");
        // Always posted as READER with a fixed account and name; only the amount, a yuan string,
        // and the type vary.
        return post("/withdraw/applyWithdraw", READER, dto);
    }

    private void refusedWithdraw(String amount, String message) throws Exception {
        // A refusal must answer code 500 with the given message, and leave both READER's balance
        // and the withdraw order table unchanged.
        Long before = balance(READER);
        JSONObject answer = withdraw(amount, 1);
        assertEquals(500, answer.getIntValue("code"));
        assertEquals(message, answer.getString("message"));
        assertEquals(before, balance(READER));
        assertEquals(0L, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_withdraw_order", Long.class));
    }

    @Test
    void assetPagesShowTheSignedInMembersOwnRecords() throws Exception {
        // Platform share is on with a 3-day wait, so the author's income from the purchase stays
        // waiting instead of reaching the balance.
        jdbc.update("UPDATE jc_pay_config SET withdraw = 1, withdraw_min = 10000, withdraw_max = 2000000, platform = 1,"
                + " platform_day = 3, platform_scale = 0 WHERE id = 1");
        awaitIncome(payFromBalance(READER, CONTENT, 1, null));
        // Order 1 belongs to READER, with status 2 and type 2. Order 2 belongs to AUTHOR and is
        // still pending. Each member must see only their own.
        jdbc.update("INSERT INTO jc_pay_withdraw_order (id, has_deleted, create_time, user_id, amount, check_status, status, withdraw_type, full_name)"
                + " VALUES (1, 0, NOW(), ?, 30000, 2, 2, 2, 'Reader'), (2, 0, NOW(), ?, 10000, 1, NULL, 1, 'Author')", READER, AUTHOR);

        JSONObject assets = get("/memberAssetDisplay/getAssetDisplayData", AUTHOR).getJSONObject("data");
        // The single 1-yuan purchase gives 1.0000 both waiting and paid for AUTHOR.
        assertEquals("1.0000", assets.getString("waitSettle"));
        assertEquals("1.0000", assets.getString("paidAmount"));
        assertTrue(assets.getBooleanValue("withdrawalButton"));
        assertTrue(assets.getBooleanValue("waitSettleAmountIsShow"));

        // On the sortType 2 page, READER's purchase is an expense paid by balance, and AUTHOR's is
        // income.
        JSONArray details = page("/memberAssetDisplay/getPayIncomDetailPage?sortType=2", READER);
        assertEquals(1, details.size());
        assertEquals("支出", details.getJSONObject(0).getString("type"));
        assertEquals("余额", details.getJSONObject(0).getString("payType"));
        assertEquals("收入", page("/memberAssetDisplay/getPayIncomDetailPage?sortType=2", AUTHOR).getJSONObject(0).getString("type"));

        // type 1 lists READER's one purchase; the type 2 list and AUTHOR's purchase list are
        // empty.
        JSONArray bought = page("/memberAssetDisplay/getPayRecordPage?type=1", READER);
        assertEquals(1, bought.size());
        assertEquals("1.0000", bought.getJSONObject(0).getString("price"));
        assertEquals(0, page("/memberAssetDisplay/getPayRecordPage?type=2", READER).size());
        assertEquals(0, page("/memberAssetDisplay/getPayRecordPage?type=1", AUTHOR).size());

        JSONArray profits = page("/memberAssetDisplay/getProfitCount?sortType=3", AUTHOR);
        assertEquals(1, profits.size());
        assertEquals("1.0000", profits.getJSONObject(0).getString("paidAmount"));
        assertEquals(0, page("/memberAssetDisplay/getProfitCount?sortType=3", READER).size());

        // The inserted 30000 hao order shows as 3.0000, with the WeChat type and the success
        // status text.
        JSONArray withdrawals = page("/memberAssetDisplay/getWithdrawOrder", READER);
        assertEquals(1, withdrawals.size());
        assertEquals("3.0000", withdrawals.getJSONObject(0).getString("amount"));
        assertEquals("微信", withdrawals.getJSONObject(0).getString("withdrawType"));
        assertEquals("提现成功", withdrawals.getJSONObject(0).getString("status"));

        JSONObject config = get("/memberAssetDisplay/getPayConfig", READER).getJSONObject("data");
        // The limits come back in yuan: 10000 hao is 1 and 2000000 is 200. compareTo ignores any
        // difference in scale.
        assertEquals(1, config.getIntValue("withdraw"));
        assertEquals(0, config.getBigDecimal("withdrawMin").compareTo(BigDecimal.ONE));
        assertEquals(0, config.getBigDecimal("withdrawMax").compareTo(BigDecimal.valueOf(200)));
    }

    @Test
    void withdrawalIsDebitedAndHeldForReviewWithinTheLimits() throws Exception {
        // Withdrawal is off while the limits of 1 to 4 yuan are already set, so the first refusal
        // comes from the switch alone.
        jdbc.update("UPDATE jc_pay_config SET withdraw = 0, withdraw_audit = 1, withdraw_min = 10000, withdraw_max = 40000 WHERE id = 1");
        refusedWithdraw("2", "未开启余额提现");
        jdbc.update("UPDATE jc_pay_config SET withdraw = 1 WHERE id = 1");
        // 0.99 yuan is 9900 hao, under the 10000 minimum; 4.01 is 40100, over the 40000 maximum.
        refusedWithdraw("0.99", "提现金额小于单次提现最小金额");
        refusedWithdraw("4.01", "提现金额大于单次提现最大金额");
        // 19999 hao is one short of the 20000 that a 2-yuan request needs.
        jdbc.update("UPDATE jc_user_income SET balance = 19999 WHERE user_id = ?", READER);
        refusedWithdraw("2", "用户余额不足");
        jdbc.update("UPDATE jc_user_income SET balance = 50000 WHERE user_id = ?", READER);

        assertEquals(200, withdraw("2", 1).getIntValue("code"));
        // 50000 - 20000 = 30000. The order is held with check_status 1, and the payee name is
        // saved as READER's Alipay account.
        assertEquals(30000L, balance(READER));
        Map<String, Object> order = jdbc.queryForMap("SELECT * FROM jc_pay_withdraw_order");
        assertEquals(READER, order.get("user_id"));
        assertEquals(20000L, order.get("amount"));
        assertEquals(1, order.get("check_status"));
        assertEquals("reader@pay.test", order.get("account"));
        assertEquals(1, order.get("withdraw_type"));
        assertEquals("Reader", jdbc.queryForObject(
                "SELECT account_name FROM jc_pay_withdraw_account WHERE user_id = ? AND type = 1", String.class, READER));

        // WeChat: the form's account is not saved as an account; a balance equal to the amount is enough.
        jdbc.update("UPDATE jc_pay_config SET withdraw_max = 30000 WHERE id = 1");
        // 3 yuan equals both the new 30000 maximum and the remaining 30000 balance, so equal
        // values pass both checks.
        assertEquals(200, withdraw("3", 2).getIntValue("code"));
        assertEquals(0L, balance(READER));
        // There is still one saved account, the Alipay one, and now two orders await review.
        assertEquals(1L, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_withdraw_account", Long.class));
        assertEquals(2L, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_withdraw_order WHERE check_status = 1", Long.class));
    }
}
