/*
 * Seeds daily trend rows or paid orders, runs the trend statistics job and checks the trend report
 * endpoints against the expected sums. Amounts are stored as integers and come back divided by
 * 10000 with four decimals, so 10000 reads "1.0000". The first test rebuilds one day's row from
 * orders over two job runs. The second seeds rows directly and checks the survey, paging, export,
 * day-on-day comparison and the trend table.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmetor.job.TrendStatisticJob;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/**
 * The daily trend statistics job and the trend reports built on its rows.
 */
class PayTrendStatisticTest extends PayTestSupport {

    /**
     * Writes one daily row at midnight of day: the price sum is reward plus read, and the user
     * profit is that sum minus the platform share. So reward 10000, read 20000 and platform 6000
     * give a price sum of 30000 and a user profit of 24000.
     */
    private void trend(int id, LocalDate day, long reward, long read, long platform, long wechat, long alipay) {
        jdbc.update("INSERT INTO jc_pay_trend_statistic (id, has_deleted, statistic_time, pay_price_sum, reward_sum, pay_read_sum,"
                + " platform_profit_sum, user_profit_sum, wechat_pay_sum, alipay_pay_sum) VALUES (?, 0, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, day.atStartOfDay(), reward + read, reward, read, platform, reward + read - platform, wechat, alipay);
    }

    @Test
    void jobRunTwiceRebuildsTheDaysRowFromPaidOrders() throws Exception {
        LocalDateTime payTime = PayDetailsTest.payTime();
        PayDetailsTest.orders(this);
        // The second run comes after one more paid order at the same pay time. It must replace the
        // day's row rather than add another, so the count stays 1 and the figures below include
        // the later order.
        new TrendStatisticJob().execute(null);
        PayDetailsTest.order(this, 990005, 2, 1, 20000L, 4000L, 2, payTime);
        new TrendStatisticJob().execute(null);

        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_trend_statistic", Integer.class));
        // The row's time is the pay day truncated to midnight.
        assertEquals(payTime.toLocalDate().atStartOfDay(),
                jdbc.queryForObject("SELECT statistic_time FROM jc_pay_trend_statistic", LocalDateTime.class));
        JSONObject survey = get("/payTrendStatistic/getSurvey", null).getJSONObject("data");
        assertEquals("6.5000", survey.getString("payPriceSum"));
        assertEquals("1.2000", survey.getString("platformProfitSum"));
        assertEquals("5.3000", survey.getString("userProfitSum"));
        assertEquals("5.0000", survey.getString("rewardSum"));
        assertEquals("1.5000", survey.getString("payreadSum"));
        assertEquals("3.0000", survey.getString("wechatPaySum"));
        assertEquals("3.0000", survey.getString("alipayPaySum"));
        // The flag is false here; the second test sets platform = 1 and expects it true.
        assertFalse(survey.getBooleanValue("flag"));

        String day = payTime.toLocalDate().toString();
        // A one-day range yields 24 hourly buckets, each at the index of its hour.
        JSONArray hours = get("/payTrendStatistic/getTrendAnalysisTable?beginTime=" + day + "&endTime=" + day, null).getJSONArray("data");
        assertEquals(24, hours.size());
        JSONObject hour = hours.getJSONObject(payTime.getHour());
        assertEquals(payTime.getHour(), hour.getIntValue("hours"));
        assertEquals("6.5000", hour.getString("payPriceSum"));
        assertEquals("5.0000", hour.getString("rewardSum"));
        // The following hour holds nothing; % 24 wraps hour 23 to bucket 0.
        assertEquals("0.0000", hours.getJSONObject((payTime.getHour() + 1) % 24).getString("payPriceSum"));
    }

    @Test
    void reportsFilterSortAndCompareTodayWithYesterday() throws Exception {
        LocalDate today = LocalDate.now();
        trend(990001, today, 10000L, 20000L, 6000L, 30000L, 0L);
        trend(990002, today.minusDays(1), 0L, 10000L, 1000L, 0L, 10000L);
        trend(990003, today.minusDays(3), 0L, 0L, 0L, 0L, 0L);
        jdbc.update("UPDATE jc_pay_config SET platform = 1");

        String yesterday = today.minusDays(1).toString();
        // Only yesterday's row counts: 0 + 10000 = 10000 reads "1.0000", and 10000 minus the 1000
        // platform share gives "0.9000".
        JSONObject survey = get("/payTrendStatistic/getSurvey?beginTime=" + yesterday + "&endTime=" + yesterday, null).getJSONObject("data");
        assertEquals("1.0000", survey.getString("payPriceSum"));
        assertEquals("0.9000", survey.getString("userProfitSum"));
        assertTrue(survey.getBooleanValue("flag"));
        // sortType 4 lists the newest day first; all three rows are counted though the page holds
        // two.
        JSONObject page = get("/payTrendStatistic/getTrendAnalysisList?sortType=4&page=0&size=2", null).getJSONObject("data");
        assertEquals(3, page.getIntValue("totalElements"));
        assertEquals(today.toString(), page.getJSONArray("content").getJSONObject(0).getString("statisticTime"));
        assertEquals(yesterday, page.getJSONArray("content").getJSONObject(1).getString("statisticTime"));
        assertEquals(4, export("/payTrendStatistic/exportTrendAnalysis?sortType=1", null).getLastRowNum());

        // There are two entries: today first, with 10000 + 20000 = 30000 reading "3.0000", then
        // yesterday.
        JSONArray compare = get("/payTrendStatistic/getPaymentStatisticsSurvey", null).getJSONArray("data");
        assertEquals(2, compare.size());
        assertEquals("3.0000", compare.getJSONObject(0).getString("payPriceSum"));
        assertEquals(yesterday, compare.getJSONObject(1).getString("statisticTime"));
        // A range of several days gives rows by day, earliest first, rather than by hour. The
        // all-zero row from three days ago is not among the two, and today's read sum of 20000
        // reads "2.0000".
        JSONArray days = get("/payTrendStatistic/getTrendAnalysisTable?beginTime=" + today.minusDays(3) + "&endTime=" + today, null)
                .getJSONArray("data");
        assertEquals(2, days.size());
        assertEquals(yesterday, days.getJSONObject(0).getString("statisticTime"));
        assertEquals("2.0000", days.getJSONObject(1).getString("payreadSum"));
    }
}
