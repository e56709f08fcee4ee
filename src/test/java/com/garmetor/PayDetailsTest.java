/*
 * Checks the back-office pay reports against rows the tests write straight into the database:
 * settlement rows feed the content statistics run, statistics rows feed the content and channel
 * reports, and order rows feed the order and content-detail reports. Settlement and order rows
 * always belong to content 2001, and amounts are in hao, where 10000 hao shows as "1.0000". Each
 * test starts from the base class's emptied database, so every count and sum asserts exactly what
 * that test inserted.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmetor.job.DetailStatisticsJob;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/**
 * The back-office pay details by content, channel and order, the content
 * statistics run (by route and by its Quartz job) and the content top ten.
 */
class PayDetailsTest extends PayTestSupport {

    /** A settlement record of content 2001 made now, as the income split makes one. */
    private void settle(int id, int type, long payAmount) {
        // Only id, type and amount vary. create_time is now, so the row falls in today's
        // statistics. Type 2 is what the report shows as reward, as the first test's 2.5000 reward
        // total bears out.
        jdbc.update("INSERT INTO jc_pay_content_settle (id, create_time, has_deleted, content_id, type, pay_amount) VALUES (?, ?, 0, ?, ?, ?)",
                id, LocalDateTime.now(), CONTENT, type, payAmount);
    }

    /** A statistics row of one content for today. */
    private void statistic(int id, int contentId, int channelId, long read, long reward) {
        // pay_amount is read plus reward, so (10000, 0) stores 10000. last_pay_time steps back id
        // % 100 minutes, giving 990001, 990002 and 990003 times 1, 2 and 3 minutes ago.
        // statistics_date is the database's current date.
        jdbc.update("INSERT INTO jc_pay_detail_statistic (id, create_time, has_deleted, content_id, channel_id, read_amount, reward_amount,"
                + " pay_amount, last_pay_time, statistics_date) VALUES (?, ?, 0, ?, ?, ?, ?, ?, ?, CURDATE())",
                id, LocalDateTime.now(), contentId, channelId, read, reward, read + reward, LocalDateTime.now().minusMinutes(id % 100));
    }

    /** A second top channel 3003 beside 3001, and 3002 under 3001. */
    private void channels() {
        // Widening 3001 to lft 1, rgt 4 makes room for 3002 at 2..3 inside it, while 3003 at 5..6
        // lies outside. The reports below therefore treat 3001 and 3002 as one subtree and 3003 as
        // a separate one.
        jdbc.update("UPDATE jc_channel SET rgt = 4 WHERE id = ?", CHANNEL);
        jdbc.update("INSERT INTO jc_channel (id, name, site_id, lft, rgt, recycle) VALUES (3002, 'Local', ?, 2, 3, 0)", SITE);
        jdbc.update("INSERT INTO jc_channel (id, name, site_id, lft, rgt, recycle) VALUES (3003, 'Sport', ?, 5, 6, 0)", SITE);
    }

    /** A pay time of the day the trend job counts, all orders of a test in one minute. */
    static LocalDateTime payTime() {
        // Setting the seconds to 30 and clearing the nanos puts the orders stamped 27 to 30
        // seconds into the same minute.
        return LocalDateTime.now().minusMinutes(5).withSecond(30).withNano(0);
    }

    /** Paid orders of content 2001 (Alipay read, WeChat reward, balance read) and one unpaid. */
    static void orders(PayTestSupport test) {
        LocalDateTime time = payTime();
        // Arguments are id, type, payType, real amount, rake, status and pay time. The three paid
        // orders total 45000 hao with 8000 of rake. The unpaid 990004 has the latest time and must
        // not count anywhere.
        order(test, 990001, 1, 1, 10000L, 2000L, 2, time.minusSeconds(3));
        order(test, 990002, 2, 2, 30000L, 6000L, 2, time.minusSeconds(2));
        order(test, 990003, 1, 101, 5000L, 0L, 2, time.minusSeconds(1));
        order(test, 990004, 1, 1, 70000L, 0L, 1, time);
    }

    /**
     * deal_with_income is written as 1, so these orders look already split. User, channel and
     * content are fixed, and the code is "C" plus the id, e.g. C990003.
     */
    static void order(PayTestSupport test, int id, int type, int payType, long amount, long rake, int status, LocalDateTime payTime) {
        test.jdbc.update("INSERT INTO jc_pay_order (id, has_deleted, code, content_id, channel_id, user_id, type, pay_type, real_amount,"
                + " rake_price, status, pay_time, deal_with_income, ip) VALUES (?, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1, '127.0.0.1')",
                id, "C" + id, CONTENT, CHANNEL, READER, type, payType, amount, rake, status, payTime);
    }

    @Test
    void statisticsRunTwiceRebuildsTodaysRowAndFeedsContentReport() throws Exception {
        // The split of this balance payment writes a read settlement of 10000 hao. The reward rows
        // below add 20000 and 5000, which makes the 35000 total.
        awaitIncome(payFromBalance(READER, CONTENT, 1, null));
        settle(990001, 2, 20000L);
        assertEquals(200, get("/paydetails", null).getIntValue("code"));
        settle(990002, 2, 5000L);
        // The route run above saw two settlements. This job run, after 990002 exists, must rebuild
        // today's row rather than add a second, which gives one row holding 35000.
        new DetailStatisticsJob().execute(null);

        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_detail_statistic", Integer.class));
        assertEquals(35000L, jdbc.queryForObject("SELECT pay_amount FROM jc_pay_detail_statistic WHERE content_id = ?", Long.class, CONTENT));
        JSONObject page = get("/paydetails/content?page=0&size=10", null).getJSONObject("data");
        assertEquals(1, page.getIntValue("totalElements"));
        JSONObject row = page.getJSONArray("content").getJSONObject(0);
        assertEquals("Story 2001", row.getString("title"));
        assertEquals("News", row.getString("channelName"));
        // 35000 hao splits as read 10000 and reward 20000 + 5000.
        assertEquals("3.5000", row.getString("totalAmount"));
        assertEquals("1.0000", row.getString("readAmount"));
        assertEquals("2.5000", row.getString("rewardAmount"));
        JSONObject sum = get("/paydetails/content/sum", null).getJSONObject("data");
        assertEquals("3.5000", sum.getString("totalAmount"));
        assertEquals("2.5000", sum.getString("rewardAmount"));
        // The zero-based last row is 2: title, header and one record.
        assertEquals(2, export("/paydetails/content/export", null).getLastRowNum());
    }

    @Test
    void contentReportKeepsToChannelSubtreeAndSortsByTotal() throws Exception {
        channels();
        content(2002, AUTHOR, 10000L, "x");
        content(2003, AUTHOR, 10000L, "x");
        jdbc.update("UPDATE jc_content SET channel_id = 3002 WHERE id = 2002");
        jdbc.update("UPDATE jc_content SET channel_id = 3003 WHERE id = 2003");
        // The totals are 2001 10000, 2002 30000 and 2003 50000 hao. 2003 is the largest but lies
        // outside 3001's subtree.
        statistic(990001, CONTENT, CHANNEL, 10000L, 0L);
        statistic(990002, 2002, 3002, 0L, 30000L);
        statistic(990003, 2003, 3003, 50000L, 0L);

        // Filtering on 3001 keeps 2001 and 2002, because 3002 lies inside it. orderBy=3 puts the
        // larger total, 2002's 30000, first.
        JSONArray rows = get("/paydetails/content?page=0&size=10&channelId=3001&orderBy=3", null).getJSONObject("data").getJSONArray("content");
        assertEquals(2, rows.size());
        assertEquals(2002, rows.getJSONObject(0).getIntValue("contentId"));
        assertEquals(CONTENT, rows.getJSONObject(1).getIntValue("contentId"));
        JSONObject sum = get("/paydetails/content/sum?channelId=3001", null).getJSONObject("data");
        // 10000 + 30000 = 40000 hao, of which only 2001's 10000 is read.
        assertEquals("4.0000", sum.getString("totalAmount"));
        assertEquals("1.0000", sum.getString("readAmount"));
        // A title that matches no row sums to "0", without the four decimals that a non-empty sum
        // carries.
        assertEquals("0", get("/paydetails/content/sum?title=none", null).getJSONObject("data").getString("totalAmount"));
    }

    @Test
    void channelReportMergesSubtreesIntoTopChannels() throws Exception {
        channels();
        // Contents 2002 and 2003 have no content row in this test, yet the channel report still
        // counts their statistics.
        statistic(990001, CONTENT, CHANNEL, 10000L, 0L);
        statistic(990002, 2002, 3002, 0L, 20000L);
        statistic(990003, 2003, 3003, 5000L, 0L);

        // Type 1 with siteId 1 lists top channels only. 3002's 20000 merges into 3001 for 30000,
        // and 3003 stands alone with 5000 and is listed first.
        JSONArray top = get("/paydetails/channel?type=1&siteId=1&page=0&size=10", null).getJSONObject("data").getJSONArray("content");
        assertEquals(2, top.size());
        assertEquals("Sport", top.getJSONObject(0).getString("channelName"));
        assertEquals("3.0000", top.getJSONObject(1).getString("payAmount"));
        // Under 3001, the list keeps 3001 and 3002 as separate rows.
        JSONArray under = get("/paydetails/channel?channelId=3001&page=0&size=10", null).getJSONObject("data").getJSONArray("content");
        assertEquals(2, under.size());
        // either end of the date range may be left out
        String yesterday = LocalDate.now().minusDays(1).toString();
        // All rows are dated today, so a range that starts yesterday keeps both top channels, and
        // one that ends yesterday keeps none.
        assertEquals(2, get("/paydetails/channel?type=1&siteId=1&beginTime=" + yesterday, null).getJSONObject("data").getIntValue("totalElements"));
        assertEquals(0, get("/paydetails/channel?type=1&siteId=1&endTime=" + yesterday, null).getJSONObject("data").getIntValue("totalElements"));
        JSONObject survey = get("/paydetails/channelSurvey?type=1&siteId=1", null).getJSONObject("data");
        // Across the three rows, read is 10000 + 5000, reward is 20000 and pay is 35000. Site 2
        // has no channels, so its pay amount is "0.0000".
        assertEquals("1.5000", survey.getString("readAmount"));
        assertEquals("2.0000", survey.getString("rewardAmount"));
        assertEquals("3.5000", survey.getString("payAmount"));
        assertEquals("0.0000", get("/paydetails/channelSurvey?type=1&siteId=2", null).getJSONObject("data").getString("payAmount"));
        // The last row is 3: title, header and the two top channels.
        assertEquals(3, export("/paydetails/exportChannel?type=1&siteId=1", null).getLastRowNum());
    }

    @Test
    void orderReportCountsPaidOrdersAndSplitsSums() throws Exception {
        orders(this);
        jdbc.update("UPDATE jc_pay_config SET platform = 1");

        JSONObject page = get("/paydetails/order?page=0&size=10", null).getJSONObject("data");
        // Only the three paid orders count, because 990004 has status 1.
        assertEquals(3, page.getIntValue("totalElements"));
        JSONObject latest = page.getJSONArray("content").getJSONObject(0);
        // 990003 is the latest paid order, so it comes first; the unpaid 990004 is left out.
        assertEquals("C990003", latest.getString("code"));
        assertEquals("[News]Story 2001", latest.getString("channelNameAndTitle"));
        // 990002 has a real amount of 30000 and a rake of 6000, leaving 24000 for the user, shown
        // as total(user|rake).
        assertEquals("3.0000(2.4000|0.6000)", page.getJSONArray("content").getJSONObject(1).getString("amount"));
        JSONObject sum = get("/paydetails/order/sum", null).getJSONObject("data");
        // The sum is 10000 + 30000 + 5000 = 4.5 and the rakes are 2000 + 6000 = 0.8, so user
        // income is 3.7. Reads make 1.0 + 0.5 and the single reward 3.0. WeChat is 3.0 and Alipay
        // 1.0; the balance order falls in neither.
        assertEquals(4.5, sum.getDoubleValue("sum"));
        assertEquals(0.8, sum.getDoubleValue("sumPlatformIncome"));
        assertEquals(3.7, sum.getDoubleValue("sumUserIncome"));
        assertEquals(3.0, sum.getDoubleValue("reward"));
        assertEquals(1.5, sum.getDoubleValue("pay"));
        assertEquals(3.0, sum.getDoubleValue("wechat"));
        assertEquals(1.0, sum.getDoubleValue("alipay"));
        // type=1 keeps the two reads, so WeChat drops to 0 while the Alipay read stays at 1.0.
        JSONObject paid = get("/paydetails/order/sum?type=1", null).getJSONObject("data");
        assertEquals(1.5, paid.getDoubleValue("sum"));
        assertEquals(1.5, paid.getDoubleValue("pay"));
        assertEquals(0.0, paid.getDoubleValue("reward"));
        assertEquals(0.0, paid.getDoubleValue("wechat"));
        assertEquals(1.0, paid.getDoubleValue("alipay"));
        // The last row is 4: title, header and three paid orders.
        assertEquals(4, export("/paydetails/order/export", null).getLastRowNum());
    }

    @Test
    void contentDetailListsAndTotalsOneContentsOrders() throws Exception {
        orders(this);

        // sortType=2 puts the 30000 reward order first. Its type and payType come back as labels,
        // and the username comes from the reader's user row.
        JSONObject page = get("/paydetails/getContentDetailPage?contentId=2001&sortType=2&page=0&size=10", null).getJSONObject("data");
        assertEquals(3, page.getIntValue("totalElements"));
        JSONObject first = page.getJSONArray("content").getJSONObject(0);
        assertEquals("3.0000", first.getString("money"));
        assertEquals("打赏", first.getString("type"));
        assertEquals("微信支付", first.getString("payType"));
        assertEquals("reader", first.getString("username"));
        // A range from yesterday still holds all three paid orders, since they are dated today.
        assertEquals(3, get("/paydetails/getContentDetailPage?contentId=2001&sortType=2&beginTime=" + LocalDate.now().minusDays(1), null)
                .getJSONObject("data").getIntValue("totalElements"));
        JSONObject survey = get("/paydetails/getContentDetailSurvey?contentId=2001&sortType=1", null).getJSONObject("data");
        assertEquals("Story 2001", survey.getString("contentName"));
        // The survey carries the same sums as the order report, here formatted with four decimals.
        assertEquals("4.5000", survey.getString("payPriceSum"));
        assertEquals("3.0000", survey.getString("rewardSum"));
        assertEquals("1.5000", survey.getString("payreadSum"));
        assertEquals("3.0000", survey.getString("wechatPaySum"));
        assertEquals("1.0000", survey.getString("alipayPaySum"));
        // type=1 narrows the sum to the reads, 10000 + 5000.
        assertEquals("1.5000", get("/paydetails/getContentDetailSurvey?contentId=2001&sortType=1&type=1", null)
                .getJSONObject("data").getString("payPriceSum"));
        assertEquals(4, export("/paydetails/exportContentDetailList?contentId=2001&sortType=1", null).getLastRowNum());
    }

    @Test
    void contentTopTenRanksByPaidCountOrShares() throws Exception {
        // The split fills 2001's paid amounts with 10000 hao, which the top ten shows as 1.0000
        // paid and total, with a reward of "0".
        awaitIncome(payFromBalance(READER, CONTENT, 1, null));
        content(2002, AUTHOR, 10000L, "x");
        content(2003, AUTHOR, 10000L, "x");
        // The paid counts are set here: the income split leaves 2001's at 0 (its payer check finds the order itself).
        jdbc.update("UPDATE jc_content SET paid_count = 1 WHERE id = ?", CONTENT);
        jdbc.update("UPDATE jc_content SET paid_count = 3, shares = 1 WHERE id = 2002");
        jdbc.update("UPDATE jc_content SET shares = 7 WHERE id = 2003");

        // sortType=4 ranks by paid count: 2002 (3), then 2001 (1), then 2003 (0). All three
        // contents are listed.
        JSONArray paid = get("/payuserstatistic/getContentTopTen?sortType=4", null).getJSONArray("data");
        assertEquals(3, paid.size());
        assertEquals("Story 2002", paid.getJSONObject(0).getString("contentTitle"));
        assertEquals("Story 2001", paid.getJSONObject(1).getString("contentTitle"));
        assertEquals("1.0000", paid.getJSONObject(1).getString("paidAmountInitial"));
        assertEquals("1.0000", paid.getJSONObject(1).getString("totalAmountInitial"));
        assertEquals("0", paid.getJSONObject(1).getString("rewardAmountInitial"));
        // sortType=1 ranks by shares: 2003 (7) ahead of 2002 (1).
        JSONArray shared = get("/payuserstatistic/getContentTopTen?sortType=1", null).getJSONArray("data");
        assertEquals("Story 2003", shared.getJSONObject(0).getString("contentTitle"));
        assertEquals("Story 2002", shared.getJSONObject(1).getString("contentTitle"));
    }
}
