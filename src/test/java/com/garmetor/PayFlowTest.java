/*
 * Runs one read order, paid from the reader's balance, through the income split, then checks it in
 * the admin order report, in the database and in the author's asset display.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * An order placed, paid from the balance, and the payment confirmed with its income split.
 */
class PayFlowTest extends PayTestSupport {

    @Test
    void balancePaidOrderShowsAsPaidForAdminAndAuthor() throws Exception {
        awaitIncome(payFromBalance(READER, CONTENT, 1, null));

        JSONObject orders = get("/paydetails/order?page=0&size=10", null).getJSONObject("data");
        assertEquals(1, orders.getIntValue("totalElements"));
        assertEquals(101, orders.getJSONArray("content").getJSONObject(0).getIntValue("payType"));
        // 50000 minus the 10000 price leaves 40000. The author's balance shows the full 10000 as
        // 1.0000.
        assertEquals(40000L, balance(READER));
        assertEquals(1, jdbc.queryForObject("SELECT paid_count FROM jc_content WHERE id = ?", Integer.class, CONTENT));
        JSONObject assets = get("/memberAssetDisplay/getAssetDisplayData", AUTHOR).getJSONObject("data");
        assertEquals("1.0000", assets.getString("balance"));
    }
}
