/*
 * Seeds users' income rows, settlement records, daily statistic rows and withdrawal orders, then
 * checks the back-office statistic endpoints under BASE and the job that builds per-user daily
 * rows. Amounts are stored as integers and shown divided by 10000 with four decimals. Settlements
 * marked deleted are expected to stay out of every sum, and deleted users out of the exports. The
 * job test runs JeePayJob twice to show that it updates a day's rows in place.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmetor.job.JeePayJob;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The back-office balance, earnings, income and withdrawal statistics, and
 * the job that builds the per-user daily statistic rows.
 */
class PayUserStatisticTest extends PayTestSupport {

    private static final String BASE = "/payuserstatistic";

    /** A settlement record (rake and user share in hao) paid to a user, made daysAgo days ago. */
    private void settle(int id, int receiver, int type, long pay, long rake, String orderCode, int daysAgo, boolean deleted) {
        // user_amount is derived as pay minus rake, so pay 10000 with rake 2000 credits 8000.
        // create_time goes back daysAgo days from now, which lets a record fall inside or outside
        // today's figures.
        jdbc.update("INSERT INTO jc_pay_content_settle (id, order_code, content_id, pay_user_id, receive_user_id, user_name, pay_type,"
                + " type, pay_amount, rake_amount, user_amount, settle_accounts_flag, create_time, has_deleted)"
                + " VALUES (?, ?, ?, ?, ?, 'reader', 101, ?, ?, ?, ?, 1, NOW() - INTERVAL ? DAY, ?)",
                id, orderCode, CONTENT, READER, receiver, type, pay, rake, pay - rake, daysAgo, deleted);
    }

    /** A daily statistic row: type 1 earnings (reward, paid), type 2 withdrawals. */
    private void statistic(int id, int userId, int type, Long reward, Long paid, Long withdraw) {
        // total_amount is reward plus paid, e.g. 2000 + 3000 = 5000. It stays null for withdrawal
        // rows, which pass a null reward.
        jdbc.update("INSERT INTO jc_pay_user_statistic (id, user_id, type, statistic_time, reward_amount, paid_amount, total_amount,"
                + " withdraw_amount, has_deleted) VALUES (?, ?, ?, NOW(), ?, ?, ?, ?, 0)",
                id, userId, type, reward, paid, reward == null ? null : reward + paid, withdraw);
    }

    /** A withdrawal order with its transfer status (2 done, 3 failed) and review status (2 approved). */
    private void withdrawOrder(int id, int userId, int withdrawType, long amount, Integer status, int checkStatus) {
        // Each code is "W" followed by the id, so codes differ per order; application and create
        // times are now.
        jdbc.update("INSERT INTO jc_pay_withdraw_order (id, code, user_id, account, amount, withdraw_type, status, check_status,"
                + " application_time, create_time, has_deleted) VALUES (?, ?, ?, 'acc', ?, ?, ?, ?, NOW(), NOW(), 0)",
                id, "W" + id, userId, amount, withdrawType, status, checkStatus);
    }

    @Test
    void balancesAreTotalledListedRankedAndExported() throws Exception {
        jdbc.update("UPDATE jc_user_income SET balance = 30000, total_amount = 70000, withdrawal_amount = 40000 WHERE user_id = ?", AUTHOR);
        jdbc.update("UPDATE jc_pay_config SET platform = 1");
        settle(9001, AUTHOR, 1, 10000, 2000, "O1", 0, false);
        // This settlement goes to the same user but is marked deleted. Its 5000 rake must stay out
        // of the platform total, which counts only the 2000 of 9001.
        settle(9002, AUTHOR, 1, 10000, 5000, "O2", 0, true);

        JSONObject statistic = get(BASE + "/balance/statistic", null).getJSONObject("data");
        // 80000 is over both users: author's 30000 and reader's 50000. The user total and the
        // withdrawals come from author's 70000 and 40000.
        assertEquals("8.0000", statistic.getString("balance"));
        assertEquals("7.0000", statistic.getString("userTotalAmount"));
        assertEquals("4.0000", statistic.getString("withdrawalAmount"));
        assertEquals("0.2000", statistic.getString("platformTotalAmount"));

        JSONObject page = get(BASE + "/balance/page?page=0&size=10", null).getJSONObject("data");
        // Both users are listed; reader, whose 50000 balance exceeds author's 30000, comes first.
        assertEquals(2, page.getIntValue("totalElements"));
        assertEquals("reader", page.getJSONArray("content").getJSONObject(0).getString("username"));
        // userName also matches a numeric user id here, narrowing the list to author's 30000
        // balance.
        JSONArray byId = get(BASE + "/balance/page?userName=" + AUTHOR, null).getJSONObject("data").getJSONArray("content");
        assertEquals(1, byId.size());
        assertEquals("3.0000", byId.getJSONObject(0).getString("balance"));

        // Author leads under sortType 1 and reader under sortType 2. This matches author's larger
        // total of 70000 and reader's larger balance.
        assertEquals("author", get(BASE + "/getUserTopTen?sortType=1", null).getJSONArray("data").getJSONObject(0).getString("username"));
        assertEquals("reader", get(BASE + "/getUserTopTen?sortType=2", null).getJSONArray("data").getJSONObject(0).getString("username"));

        // With reader deleted, the export's last row index is 2.
        jdbc.update("UPDATE jc_core_user SET has_deleted = 1 WHERE id = ?", READER);
        assertEquals(2, export(BASE + "/balance/export", null).getLastRowNum());
    }

    @Test
    void earningsAreSummedPerUser() throws Exception {
        // Author has two earnings rows and one withdrawal row; reader has one earnings row.
        statistic(9001, AUTHOR, 1, 2000L, 3000L, null);
        statistic(9002, AUTHOR, 1, 1000L, 4000L, null);
        statistic(9003, READER, 1, 0L, 1000L, null);
        statistic(9004, AUTHOR, 2, null, null, 6000L);

        // Filtered to type 1, rows are summed per user. Author's rewards 2000 + 1000 = 3000 read
        // "0.3000", paid 3000 + 4000 = 7000, and the total is 10000.
        JSONObject page = post(BASE + "/earnings/page?page=0&size=10", null, Map.of("type", 1)).getJSONObject("data");
        assertEquals(2, page.getIntValue("totalElements"));
        JSONObject author = page.getJSONArray("content").getJSONObject(0);
        assertEquals(AUTHOR, author.getIntValue("userId"));
        assertEquals("author", author.getString("username"));
        assertEquals("0.3000", author.getString("rewardAmount"));
        assertEquals("0.7000", author.getString("paidAmount"));
        assertEquals("1.0000", author.getString("totalAmount"));
        // order code 1 with no type filter sorts by total, highest first
        JSONObject untyped = post(BASE + "/earnings/page?page=0&size=10", null, Map.of("orderType", 1)).getJSONObject("data");
        assertEquals(AUTHOR, untyped.getJSONArray("content").getJSONObject(0).getIntValue("userId"));

        // With no filter the user total is author's 10000 plus reader's 1000, and the withdrawals
        // are author's 6000.
        JSONObject all = post(BASE + "/earnings/statistic", null, Map.of()).getJSONObject("data");
        assertEquals("1.1000", all.getString("userTotalAmount"));
        assertEquals("0.6000", all.getString("withdrawalAmount"));
        // The partial name "read" selects reader, who has no withdrawal row, so the sum is zero.
        assertEquals("0.0000", post(BASE + "/earnings/statistic", null, Map.of("username", "read")).getJSONObject("data").getString("withdrawalAmount"));

        // the exports leave out users that are deleted
        jdbc.update("UPDATE jc_core_user SET has_deleted = 1 WHERE id = ?", READER);
        assertEquals(2, export(BASE + "/total/export", Map.of("type", 1)).getLastRowNum());
        assertEquals(2, export(BASE + "/withdraw/export", Map.of("type", 2)).getLastRowNum());
    }

    @Test
    void incomeBreakdownListsTotalsAndExportsSettlements() throws Exception {
        // Author has a type 1 settlement, a type 2 one from a day ago and a deleted one; reader
        // has one.
        settle(9001, AUTHOR, 1, 10000, 2000, "O1", 0, false);
        settle(9002, AUTHOR, 2, 5000, 1000, "O2", 1, false);
        settle(9003, READER, 2, 3000, 0, "O3", 0, false);
        settle(9004, AUTHOR, 2, 7000, 0, "O4", 0, true);
        Map<String, Integer> author = Map.of("userId", AUTHOR);

        JSONArray rows = post(BASE + "/incomeBreakdown/page?page=0&size=10", null, author).getJSONObject("data").getJSONArray("content");
        // Only author's two live records appear, O1 from today before O2 from a day ago.
        assertEquals(2, rows.size());
        assertEquals("O1", rows.getJSONObject(0).getString("orderCode"));
        // nameType 3 searches by order code, so O3 finds reader's single record.
        JSONObject byCode = post(BASE + "/incomeBreakdown/page", null, Map.of("name", "O3", "nameType", 3)).getJSONObject("data");
        assertEquals(1, byCode.getIntValue("totalElements"));

        JSONObject totals = post(BASE + "/incomeBreakdown/statistic", null, author).getJSONObject("data");
        // Totals use pay amounts, not user shares: 10000 + 5000 = 15000, split into 10000 paid
        // content (type 1) and 5000 reward (type 2). The deleted 7000 is left out.
        assertEquals("1.5000", totals.getString("userTotalAmount"));
        assertEquals("1.0000", totals.getString("payContentAmount"));
        assertEquals("0.5000", totals.getString("rewardAmount"));
        JSONObject rewards = post(BASE + "/incomeBreakdown/statistic", null, Map.of("userId", AUTHOR, "type", 2)).getJSONObject("data");
        assertEquals("0.5000", rewards.getString("userTotalAmount"));
        // An empty part comes back as "0", without the four decimals.
        assertEquals("0", rewards.getString("payContentAmount"));

        // The last row index is 3 for author's two records.
        assertEquals(3, export(BASE + "/incomeBreakdown/export", author).getLastRowNum());
    }

    @Test
    void withdrawalDetailsCoverOnlyApprovedCompletedTransfers() throws Exception {
        // withdrawType 1 is counted as Alipay and 2 as WeChat; 9003 failed and 9004 still waits
        // for review.
        withdrawOrder(9001, AUTHOR, 1, 20000, 2, 2);
        withdrawOrder(9002, AUTHOR, 2, 10000, 2, 2);
        withdrawOrder(9003, READER, 1, 5000, 3, 2);
        withdrawOrder(9004, READER, 1, 5000, null, 1);

        JSONObject page = post(BASE + "/withdraw/page?page=0&size=10", null, Map.of("status", 3)).getJSONObject("data");
        // Only the two approved, completed orders, 9001 and 9002, are counted.
        assertEquals(2, page.getIntValue("totalElements"));
        JSONObject statistic = post(BASE + "/withdraw/statistic", null, Map.of()).getJSONObject("data");
        // 20000 + 10000 = 30000 in all: 20000 by Alipay and 10000 by WeChat. The failed and
        // pending 5000s are left out.
        assertEquals("3.0000", statistic.getString("withdrawalAmount"));
        assertEquals("2.0000", statistic.getString("withdrawalAmountAlipay"));
        assertEquals("1.0000", statistic.getString("withdrawalAmountWechat"));
        // Filtering by withdrawType 2 keeps only the 10000 WeChat order, and the Alipay part reads
        // "0".
        JSONObject wechat = post(BASE + "/withdraw/statistic", null, Map.of("withdrawType", 2)).getJSONObject("data");
        assertEquals("1.0000", wechat.getString("withdrawalAmount"));
        assertEquals("0", wechat.getString("withdrawalAmountAlipay"));
        assertEquals(3, export(BASE + "/withdrawalSubsidiary/export", Map.of("userId", AUTHOR)).getLastRowNum());
    }

    @Test
    void jeePayJobBuildsOneRowPerUserAndDayAndUpdatesIt() throws Exception {
        // Today author has 8000 of paid content and 4000 of reward after rake, and reader 3000 of
        // reward. Author's 9000 is a day old and falls outside today's row.
        settle(9001, AUTHOR, 1, 10000, 2000, "O1", 0, false);
        settle(9002, AUTHOR, 2, 5000, 1000, "O2", 0, false);
        settle(9003, READER, 2, 3000, 0, "O3", 0, false);
        settle(9004, AUTHOR, 1, 9000, 0, "O4", 1, false);
        // Only the completed 20000 withdrawal is counted; the failed 5000 is not.
        withdrawOrder(9001, AUTHOR, 1, 20000, 2, 2);
        withdrawOrder(9002, AUTHOR, 1, 5000, 3, 2);

        new JeePayJob().execute(null);
        // This settlement is added between the runs, so the second run must update author's row
        // rather than add one.
        settle(9005, AUTHOR, 1, 1000, 0, "O5", 0, false);
        new JeePayJob().execute(null);

        // There are three rows: author's earnings, reader's earnings and author's withdrawals.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_user_statistic", Integer.class));
        Map<String, Object> author = jdbc.queryForMap("SELECT * FROM jc_pay_user_statistic WHERE user_id = ? AND type = 1", AUTHOR);
        assertEquals(4000L, ((Number) author.get("reward_amount")).longValue());
        // Type 1 settlements form the paid part, 8000 + 1000 = 9000, and type 2 the reward, 4000,
        // for a total of 13000.
        assertEquals(9000L, ((Number) author.get("paid_amount")).longValue());
        assertEquals(13000L, ((Number) author.get("total_amount")).longValue());
        assertEquals("author", author.get("user_name"));
        assertEquals(3000L, jdbc.queryForObject("SELECT total_amount FROM jc_pay_user_statistic WHERE user_id = ?", Long.class, READER));
        assertEquals(20000L, jdbc.queryForObject("SELECT withdraw_amount FROM jc_pay_user_statistic WHERE type = 2 AND user_id = ?",
                Long.class, AUTHOR));
    }
}
