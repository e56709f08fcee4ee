/*
 * Checks who may read a content's paid text, how payers are counted and shown as avatars, and how
 * the reward settings are presented. Paid text comes from /content/txts page by page. Orders are
 * either paid through the balance or inserted directly as paid.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Paid text for the author and payers only, payer avatars and count, the reward settings.
 */
class ReaderTest extends PayTestSupport {

    /**
     * Returns null when the reply has no data, which is what a reader without access gets here.
     */
    private String txt(Integer userId, String pageNo) throws Exception {
        JSONObject data = get("/content/txts?contentId=" + CONTENT + "&pageNo=" + pageNo, userId).getJSONObject("data");
        return data == null ? null : data.getString("txt");
    }

    /** A paid order inserted directly (the pay path is tested in PayOrderTest). */
    private void paidOrder(int id, Integer userId, int type) {
        // Status 2 marks the order paid; userId may be null for an order without a user.
        jdbc.update("INSERT INTO jc_pay_order (id, has_deleted, content_id, user_id, type, status, real_amount, rake_price, pay_time)"
                + " VALUES (?, 0, ?, ?, ?, 2, 10000, 0, NOW())", id, CONTENT, userId, type);
    }

    @Test
    void paidTextIsReadByTheAuthorAndPayersPageByPage() throws Exception {
        // With no trial pages, nothing is readable without access.
        jdbc.update("UPDATE jc_content SET trial_reading = 0 WHERE id = ?", CONTENT);
        assertNull(txt(null, "1"));
        assertNull(txt(READER, "1"));
        assertEquals("page one", txt(AUTHOR, "1"));
        assertEquals("page two", txt(AUTHOR, "2"));
        // A page number that is not a number falls back to page 1, and a page past the last gives
        // an empty string.
        assertEquals("page one", txt(AUTHOR, "x"));
        assertEquals("", txt(AUTHOR, "3"));

        // A type 2 payment does not unlock the text; the type 1 payment after it does.
        awaitIncome(payFromBalance(READER, CONTENT, 2, "1"));
        assertNull(txt(READER, "2"));
        awaitIncome(payFromBalance(READER, CONTENT, 1, null));
        assertEquals("page two", txt(READER, "2"));
    }

    @Test
    void payersAreCountedOnceAndShownUpToTheLimit() throws Exception {
        // Content payers get at most one avatar shown, rewarders up to five.
        jdbc.update("UPDATE jc_pay_config SET pay_people = 1, pay_photo_max = 1, money_people = 1, money_photo_max = 5 WHERE id = 1");
        user(1003, "other", 0L);
        jdbc.update("INSERT INTO jc_resources_space_data (id, url) VALUES (1, '/u/reader.png'), (2, 'https://img.test/other.png')");
        jdbc.update("INSERT INTO jc_core_user_ext (user_id, resources_space_data_id) VALUES (?, 1), (1003, 2)", READER);
        paidOrder(1, READER, 1);
        paidOrder(2, 1003, 1);
        paidOrder(3, READER, 2);
        paidOrder(4, READER, 2);
        paidOrder(5, null, 2);
        paidOrder(6, 1003, 2);
        // Order 6 becomes unpaid, so it must not count.
        jdbc.update("UPDATE jc_pay_order SET status = 1 WHERE id = 6");

        JSONObject paid = get("/payIncomDetail/headImage/list?contentId=" + CONTENT + "&type=1", null).getJSONObject("data");
        assertEquals(2, paid.getIntValue("sum"));
        assertEquals(1, paid.getJSONArray("headImages").size());
        JSONObject reward = get("/payIncomDetail/headImage/list?contentId=" + CONTENT + "&type=2", null).getJSONObject("data");
        // Reader's two paid reward orders count once toward the sum of 2.
        assertEquals(2, reward.getIntValue("sum"));
        assertEquals(1, reward.getIntValue("showSum"));
        assertEquals(Arrays.asList("http://localhost/u/reader.png", ""), reward.getJSONArray("headImages").toJavaList(String.class));

        // money_people = 0 hides the avatars while the sum stays 2.
        jdbc.update("UPDATE jc_pay_config SET money_people = 0 WHERE id = 1");
        reward = get("/payIncomDetail/headImage/list?contentId=" + CONTENT + "&type=2", null).getJSONObject("data");
        assertEquals(2, reward.getIntValue("sum"));
        assertEquals(Collections.emptyList(), reward.getJSONArray("headImages"));
    }

    @Test
    void rewardSettingsShowYuanAndWhetherSignedIn() throws Exception {
        jdbc.update("UPDATE jc_pay_config SET money = '10000,50000', money_min = 5000, money_max = 1000000, money_open = 1 WHERE id = 1");
        JSONObject view = get("/payIncomDetail/config/view", READER).getJSONObject("data");
        // Configured amounts are divided by 10000. So '10000,50000' gives 1 and 5, a min of 5000
        // gives 0.5 and a max of 1000000 gives 100.
        assertEquals(Arrays.asList(1, 5), view.getJSONArray("money").toJavaList(Integer.class));
        assertEquals(0.5, view.getDoubleValue("moneyMin"));
        assertEquals(100.0, view.getDoubleValue("moneyMax"));
        assertEquals(1, view.getIntValue("moneyOpen"));
        // loginFlag is 1 for a signed-in reader and 0 for an anonymous call.
        assertEquals(1, view.getIntValue("loginFlag"));
        assertEquals(0, get("/payIncomDetail/config/view", null).getJSONObject("data").getIntValue("loginFlag"));
    }
}
