/*
 * Seeds withdrawal orders, drives the review endpoints under BASE and checks the order rows and
 * user balances they leave behind. Rejection returns the amount to the balance once. Approval
 * starts a transfer, which fails here and also returns the amount. Later tests cover re-transfer
 * of a completed order, approve-all under the withdraw_audit switch, and the success and failure
 * lists with their totals and exports.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Review of withdrawals (approve, reject, approve all) and the lists of their
 * transfer results. No payment gateway is set up, so an approved transfer fails.
 */
class PayWithdrawOrderTest extends PayTestSupport {

    private static final String BASE = "/paywithdraworders";

    /** A withdrawal order by Alipay; checkStatus 1 is waiting for review, status 2/3 a done/failed transfer. */
    private void withdrawOrder(int id, int userId, long amount, Integer status, int checkStatus) {
        // Codes are "W" plus the id; application_time is left unset.
        jdbc.update("INSERT INTO jc_pay_withdraw_order (id, code, user_id, account, full_name, amount, withdraw_type, status,"
                + " check_status, create_time, has_deleted) VALUES (?, ?, ?, 'payee@example.com', 'Payee', ?, 1, ?, ?, NOW(), 0)",
                id, "W" + id, userId, amount, status, checkStatus);
    }

    /**
     * Reads the row afresh on each call, so checks made after a request see its effect.
     */
    private Map<String, Object> order(int id) {
        return jdbc.queryForMap("SELECT * FROM jc_pay_withdraw_order WHERE id = ?", id);
    }

    @Test
    void rejectionRefundsTheAmountOnceAndTheOrderCannotBeApprovedAfter() throws Exception {
        withdrawOrder(9001, READER, 30000, null, 1);

        JSONObject pending = post(BASE + "/audit/page?page=0&size=10", null, Map.of("checkStatus", 1)).getJSONObject("data");
        assertEquals(1, pending.getIntValue("totalElements"));
        // The listing carries reader's balance, 50000.
        assertEquals("5.0000", pending.getJSONArray("content").getJSONObject(0).getString("balance"));

        assertEquals(200, get(BASE + "/rejected/9001?remark=wrong account", null).getIntValue("code"));
        // Rejection returns the 30000, so 50000 + 30000 = 80000, and it sets check_status 3, the
        // remark and a rejection time.
        assertEquals(80000L, balance(READER));
        assertEquals(3, order(9001).get("check_status"));
        assertEquals("wrong account", order(9001).get("remark"));
        assertNotNull(order(9001).get("rejected_time"));

        get(BASE + "/rejected/9001", null);
        get(BASE + "/audit/9001", null);
        assertEquals(80000L, balance(READER));
        assertEquals(3, order(9001).get("check_status"));
        assertNull(order(9001).get("status"));
        assertEquals(0, post(BASE + "/audit/page", null, Map.of("checkStatus", 1)).getJSONObject("data").getIntValue("totalElements"));
        // The order has moved from the waiting list (checkStatus 1) to the rejected one (3).
        assertEquals(1, post(BASE + "/audit/page", null, Map.of("checkStatus", 3)).getJSONObject("data").getIntValue("totalElements"));
    }

    @Test
    void approvalSendsTheTransferAndAFailedTransferGivesTheAmountBack() throws Exception {
        withdrawOrder(9001, AUTHOR, 20000, null, 1);

        // Approval sets check_status 2 and a review time. With no gateway the transfer ends in
        // status 3, and author's balance gets the 20000 back, rising from 0 to 20000.
        assertEquals(200, get(BASE + "/audit/9001", null).getIntValue("code"));
        Map<String, Object> order = order(9001);
        assertEquals(2, order.get("check_status"));
        assertEquals(3, order.get("status"));
        assertNotNull(order.get("review_time"));
        assertEquals(20000L, balance(AUTHOR));

        // The failed order appears in the failure list.
        JSONObject failures = post(BASE + "/failure/page?page=0&size=10", null, Map.of()).getJSONObject("data");
        assertEquals(1, failures.getIntValue("totalElements"));
        assertEquals(9001, failures.getJSONArray("content").getJSONObject(0).getIntValue("id"));
    }

    @Test
    void transferAgainLeavesAnOrderThatDidNotFailAlone() throws Exception {
        withdrawOrder(9001, AUTHOR, 20000, 2, 2);
        // more calls than the connection pool holds: none may keep a connection
        for (int i = 0; i < 6; i++) {
            assertEquals(200, get(BASE + "/transferAgain/9001", null).getIntValue("code"));
        }
        get(BASE + "/transferAgain/9999", null);
        // A completed order (status 2) is left as it is: there is no new order and no refund, so
        // author's balance stays 0.
        assertEquals(2, order(9001).get("status"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_withdraw_order", Integer.class));
        assertEquals(0L, balance(AUTHOR));
    }

    @Test
    void approveAllRunsOnlyWhenReviewIsOffAndSkipsDeletedUsers() throws Exception {
        user(1003, "gone", 0L);
        jdbc.update("UPDATE jc_core_user SET has_deleted = 1 WHERE id = 1003");
        withdrawOrder(9001, AUTHOR, 20000, null, 1);
        withdrawOrder(9002, 1003, 10000, null, 1);

        // With review switched on (withdraw_audit = 1), approve-all leaves the order waiting.
        jdbc.update("UPDATE jc_pay_config SET withdraw_audit = 1");
        get(BASE + "/test", null);
        assertEquals(1, order(9001).get("check_status"));

        jdbc.update("UPDATE jc_pay_config SET withdraw_audit = 0");
        // With review switched off, approve-all approves author's order but skips 9002, which
        // belongs to the deleted user 1003.
        assertEquals(200, get(BASE + "/test", null).getIntValue("code"));
        assertEquals(2, order(9001).get("check_status"));
        assertEquals(1, order(9002).get("check_status"));
    }

    @Test
    void transferResultsAreListedTotalledAndExported() throws Exception {
        withdrawOrder(9001, AUTHOR, 20000, 2, 2);
        withdrawOrder(9002, READER, 10000, 2, 2);
        withdrawOrder(9003, READER, 5000, 3, 2);
        withdrawOrder(9004, READER, 5000, null, 1);
        // Different application times fix the order of the success list.
        jdbc.update("UPDATE jc_pay_withdraw_order SET application_time = NOW() - INTERVAL 1 DAY WHERE id = 9001");
        jdbc.update("UPDATE jc_pay_withdraw_order SET application_time = NOW() WHERE id = 9002");

        // Both completed orders come back despite checkStatus 1 in the request, and 9002 comes
        // first because it was applied for later.
        JSONObject success = post(BASE + "/success/page?page=0&size=10", null, Map.of("checkStatus", 1)).getJSONObject("data");
        assertEquals(2, success.getIntValue("totalElements"));
        assertEquals(9002, success.getJSONArray("content").getJSONObject(0).getIntValue("id"));
        // 20000 + 10000 = 30000.
        assertEquals("3.0000", post(BASE + "/success/statistic", null, Map.of()).getJSONObject("data").getString("withdrawalAmount"));
        assertEquals(3, export(BASE + "/success/export", Map.of()).getLastRowNum());

        // Only the failed 9003 is listed; the pending 9004 appears in neither list.
        JSONObject failure = post(BASE + "/failure/page", null, Map.of("checkStatus", 1)).getJSONObject("data");
        assertEquals(1, failure.getIntValue("totalElements"));
        assertEquals(2, export(BASE + "/failure/export", Map.of()).getLastRowNum());
    }
}
