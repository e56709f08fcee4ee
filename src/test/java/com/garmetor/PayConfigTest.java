/*
 * Saves pay settings through POST /payconfig and reads them back through GET, checking row id 1
 * directly. Amounts are sent in yuan and stored in hao (×10000). Secrets are masked on reading.
 * Each switched-on section with missing fields is refused with its own code. Saving changed rules
 * also settles waiting income or approves pending withdrawals.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The pay settings read and saved, their checks, and what a save settles or approves
 * (the approved transfer goes to the stand-in, stubs/standin.sh).
 */
class PayConfigTest extends PayTestSupport {

    /** A settings body with every section off. */
    private JSONObject settings() {
        // Every switch is off and money is [1, 5], which must not be empty. Tests turn on one
        // section at a time from this base.
        JSONObject body = new JSONObject();
        body.put("wechatOpen", 0);
        body.put("alipayOpen", 0);
        body.put("payPeople", 0);
        body.put("money", Arrays.asList(1, 5));
        body.put("moneyOpen", 0);
        body.put("platform", 0);
        body.put("withdraw", 0);
        body.put("withdrawAudit", 0);
        return body;
    }

    /**
     * Platform share 20 with a 1-day wait; saving it twice gives identical rules.
     */
    private JSONObject platformOn() {
        JSONObject body = settings();
        body.put("platform", 1);
        body.put("platformScale", 20);
        body.put("platformDay", 1);
        return body;
    }

    private int save(JSONObject body) throws Exception {
        // Returns only the answer code: 200 on success, 400 for a validation error, or a 1400x
        // code for a section check.
        return post("/payconfig", null, body).getIntValue("code");
    }

    private Map<String, Object> stored() {
        return jdbc.queryForMap("SELECT * FROM jc_pay_config WHERE id = 1");
    }

    @Test
    void savedSettingsAreStoredInHaoAndShownInYuanWithSecretsMasked() throws Exception {
        JSONObject body = platformOn();
        body.put("alipayOpen", 1);
        body.put("alipayAppid", "2021000000000001");
        body.put("alipaySecret", "private-key");
        body.put("alipayPublic", "public-key");
        body.put("payPrice", 1.5);
        body.put("moneyOpen", 1);
        body.put("moneyMin", 1);
        body.put("moneyMax", 100);
        body.put("withdraw", 1);
        body.put("withdrawMin", 2);
        body.put("withdrawMax", 500);
        body.put("withdrawType", 1);
        assertEquals(200, save(body));

        Map<String, Object> row = stored();
        // 1.5 yuan becomes 15000 hao, and money [1, 5] is stored as the string "10000,50000".
        assertEquals(15000, ((Number) row.get("pay_price")).intValue());
        assertEquals("10000,50000", row.get("money"));
        assertEquals(20000, ((Number) row.get("withdraw_min")).intValue());
        // Secrets are stored as sent and only masked when read.
        assertEquals("private-key", row.get("alipay_secret"));

        JSONObject shown = get("/payconfig", null).getJSONObject("data");
        // Read back in yuan: 15000 hao gives 1.5 and 20000 gives 2.0. platformScale is not
        // converted and stays 20.
        assertEquals(1.5, shown.getDoubleValue("payPrice"));
        assertEquals(Arrays.asList(1, 5), shown.getJSONArray("money").toJavaList(Integer.class));
        assertEquals(100.0, shown.getDoubleValue("moneyMax"));
        assertEquals(2.0, shown.getDoubleValue("withdrawMin"));
        assertEquals(20, shown.getIntValue("platformScale"));
        assertEquals("******", shown.getString("alipaySecret"));
        assertEquals("******", shown.getString("alipayPublic"));

        // the mask sent back leaves the stored keys as they were
        body.put("alipaySecret", "******");
        // With surrounding spaces, the mask still counts as the mask, so the stored key is kept.
        body.put("alipayPublic", " ****** ");
        assertEquals(200, save(body));
        assertEquals("private-key", stored().get("alipay_secret"));
        assertEquals("public-key", stored().get("alipay_public"));
    }

    @Test
    void aSwitchedOnSectionWithBlankFieldsIsRefused() throws Exception {
        JSONObject noMoney = settings();
        noMoney.put("money", Arrays.asList());
        JSONObject answer = post("/payconfig", null, noMoney);
        assertEquals(400, answer.getIntValue("code"));
        // A validation error answers 400 with a message in field:message form.
        assertEquals("money:must not be empty", answer.getString("message"));
        // a limit whose hao would not fit the stored column (here 300000 yuan) is refused, not wrapped round
        JSONObject tooHigh = settings();
        tooHigh.put("withdrawMax", 300000);
        answer = post("/payconfig", null, tooHigh);
        assertEquals(400, answer.getIntValue("code"));
        // 214748 × 10000 = 2147480000 fits in an int. 214749 would give 2147490000, over
        // 2147483647, so 214748 is the highest value accepted.
        assertEquals("withdrawMax:must be less than or equal to 214748", answer.getString("message"));

        JSONObject wechat = settings();
        wechat.put("wechatOpen", 1);
        wechat.put("wechatAppid", "wx1");
        wechat.put("wechatAccount", "1900000001");
        // A secret of spaces only counts as missing, giving 14001 for WeChat.
        wechat.put("wechatSecret", " ");
        assertEquals(14001, save(wechat));

        JSONObject alipay = settings();
        alipay.put("alipayOpen", 1);
        // Alipay on without any keys gives 14002.
        assertEquals(14002, save(alipay));

        JSONObject payPeople = settings();
        payPeople.put("payPeople", 1);
        // payPeople on alone gives 14003; moneyPeople on alone gives the same code.
        assertEquals(14003, save(payPeople));

        JSONObject reward = settings();
        reward.put("moneyOpen", 1);
        reward.put("moneyMin", 1);
        // Reward on with only a minimum gives 14004.
        assertEquals(14004, save(reward));

        JSONObject rewardPeople = settings();
        rewardPeople.put("moneyPeople", 1);
        assertEquals(14003, save(rewardPeople));

        JSONObject platform = settings();
        platform.put("platform", 1);
        // Platform share on without a scale or day gives 14005.
        assertEquals(14005, save(platform));

        JSONObject withdraw = settings();
        withdraw.put("withdraw", 1);
        withdraw.put("withdrawMin", 1);
        withdraw.put("withdrawMax", 100);
        // Limits without a withdrawType give 14006. Type 2 or 3 then gives 14007 because neither
        // pay channel is on.
        assertEquals(14006, save(withdraw));
        // WeChat transfers need WeChat Pay on
        withdraw.put("withdrawType", 2);
        assertEquals(14007, save(withdraw));
        // "all" is refused while both channels are off
        withdraw.put("withdrawType", 3);
        assertEquals(14007, save(withdraw));

        // nothing refused was saved
        assertEquals(0, ((Number) stored().get("platform")).intValue());
        // The nulls show that no refused body reached the row, not even its valid parts.
        assertEquals(null, stored().get("platform_scale"));
        assertEquals(null, stored().get("withdraw_max"));
    }

    @Test
    void changedPlatformRulesSettlePendingIncomeAtOnce() throws Exception {
        // One payment leaves 10000 hao waiting for AUTHOR and one Quartz settlement job scheduled.
        assertEquals(200, save(platformOn()));
        awaitIncome(payFromBalance(READER, CONTENT, 1, null));
        assertEquals(10000L, waiting(AUTHOR));
        assertEquals(1, settlementJobs());

        // the same rules again settle nothing
        assertEquals(200, save(platformOn()));
        // Saving identical rules leaves the income waiting and the balance at 0.
        assertEquals(10000L, waiting(AUTHOR));
        assertEquals(0L, balance(AUTHOR));

        JSONObject longerWait = platformOn();
        longerWait.put("platformDay", 2);
        assertEquals(200, save(longerWait));
        // A changed wait settles at once, with the 20 percent share taken: 10000 - 2000 = 8000.
        // The settle record is flagged and the job removed.
        assertEquals(8000L, balance(AUTHOR));
        assertEquals(0L, waiting(AUTHOR));
        assertEquals(Boolean.TRUE, jdbc.queryForObject("SELECT settle_accounts_flag FROM jc_pay_content_settle", Boolean.class));
        assertEquals(0, settlementJobs());

        // switching the platform share off later finds nothing left to settle
        assertEquals(200, save(settings()));
        // Nothing is left waiting, so switching the share off changes nothing.
        assertEquals(8000L, balance(AUTHOR));
    }

    @Test
    void switchingReviewOffApprovesPendingWithdrawals() throws Exception {
        // the stand-in's Alipay keys, its transfers succeeding; the author has income waiting for settlement
        JSONObject keys = standin("/control/settings");
        standin("/control/transfers?result=SUCCESS");
        JSONObject reviewOn = platformOn();
        reviewOn.put("withdrawAudit", 1);
        reviewOn.put("alipayOpen", 1);
        reviewOn.put("alipayAppid", keys.getString("alipayAppid"));
        reviewOn.put("alipaySecret", keys.getString("alipaySecret"));
        reviewOn.put("alipayPublic", keys.getString("alipayPublic"));
        // Review on, Alipay keys from the standin service, and the platform share as in
        // platformOn.
        assertEquals(200, save(reviewOn));
        awaitIncome(payFromBalance(READER, CONTENT, 1, null));
        // A pending 1-yuan withdraw order (check_status 1) for AUTHOR, inserted directly without
        // debiting any balance.
        jdbc.update("INSERT INTO jc_pay_withdraw_order (id, has_deleted, code, user_id, amount, withdraw_type, account, full_name, check_status, status)"
                + " VALUES (1, 0, 'W1', ?, 10000, 1, 'payee@example.com', 'Payee', 1, 1)", AUTHOR);

        // Saving with review still on leaves the order pending.
        assertEquals(200, save(reviewOn));
        assertEquals(1, checkStatus());

        // a new share settles the income and switching review off sends the transfer, recorded once the save commits
        reviewOn.put("platformScale", 10);
        reviewOn.put("withdrawAudit", 0);
        assertEquals(200, save(reviewOn));
        assertEquals(8000L, balance(AUTHOR));
        Map<String, Object> order = jdbc.queryForMap("SELECT * FROM jc_pay_withdraw_order WHERE id = 1");
        assertEquals(2, order.get("check_status"));
        // Review off approves the pending order: check_status 2, status 2, a serial number set,
        // and 10000 hao in AUTHOR's withdrawal_amount.
        assertEquals(2, order.get("status"));
        assertNotNull(order.get("transaction_serial_num"));
        assertEquals(10000L, jdbc.queryForObject("SELECT withdrawal_amount FROM jc_user_income WHERE user_id = ?", Long.class, AUTHOR));
    }

    private Long waiting(int userId) {
        return jdbc.queryForObject("SELECT waiting_settlement_amount FROM jc_user_income WHERE user_id = ?", Long.class, userId);
    }

    private int settlementJobs() {
        // Counts Quartz job definitions in the settlement group; zero means no settlement is
        // scheduled.
        return jdbc.queryForObject("SELECT COUNT(*) FROM QRTZ_JOB_DETAILS WHERE JOB_GROUP = 'jeeSettlementJobGroup'", Integer.class);
    }

    private int checkStatus() {
        return jdbc.queryForObject("SELECT check_status FROM jc_pay_withdraw_order WHERE id = 1", Integer.class);
    }
}
