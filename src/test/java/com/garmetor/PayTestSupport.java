package com.garmetor;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Base of the route tests: the whole program on the test database, emptied before each test, with
 * the CMS rows (site, channel, users, contents) that the larger CMS would have made inserted by SQL.
 * The program also listens on a port, so that the stand-in's payment notices reach it; all tests
 * share this one context (and so one Quartz scheduler). The stand-in (stubs/standin.sh) is reset
 * after each test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class PayTestSupport {

    protected static final int SITE = 1;
    protected static final int CHANNEL = 3001;
    protected static final int AUTHOR = 1001;
    protected static final int READER = 1002;
    protected static final int CONTENT = 2001;
    protected static final String STANDIN = "http://127.0.0.1:18089";

    private static final String[] TABLES = {"jc_pay_order", "jc_pay_content_settle", "jc_pay_detail_statistic",
            "jc_pay_incom_detail", "jc_pay_trend_statistic", "jc_pay_user_statistic", "jc_pay_withdraw_account",
            "jc_pay_withdraw_order", "jc_pay_config", "jc_user_income", "jc_core_user_ext", "jc_resources_space_data",
            "jc_core_user", "jc_content_txt", "jc_content", "jc_channel", "jc_site", "jc_wechat_open", "jc_wechat_token"};

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    private Scheduler scheduler;

    /** Empty tables, the settings row as shipped, one site and channel, an author and a reader, one paid content. */
    @BeforeEach
    void resetDatabase() throws SchedulerException {
        // the recurring statistics jobs would otherwise fire at their cron times in the middle of a test
        for (String group : new String[]{"jeePayJobGroup", "jeeTrendStatisticJobGroup", "jeeDetailStatisticsJobGroup", "dealWithIncomeMakeUpJobGroup"}) {
            scheduler.pauseTriggers(GroupMatcher.triggerGroupEquals(group));
        }
        for (String table : TABLES) {
            // jc_pay_config is emptied as well; data.sql below puts the settings row back.
            jdbc.update("DELETE FROM " + table);
        }
        // Child rows go first, as the Quartz tables require: simple triggers, then triggers, then
        // job details. This group is not paused above, and the settlement job counts in
        // PayOrderTest rely on it starting empty.
        jdbc.update("DELETE FROM QRTZ_SIMPLE_TRIGGERS WHERE TRIGGER_GROUP = 'jeeSettlementJobGroup'");
        jdbc.update("DELETE FROM QRTZ_TRIGGERS WHERE TRIGGER_GROUP = 'jeeSettlementJobGroup'");
        jdbc.update("DELETE FROM QRTZ_JOB_DETAILS WHERE JOB_GROUP = 'jeeSettlementJobGroup'");
        // Must run after the deletes: it re-inserts the settings row (id 1) that the tests update.
        new ResourceDatabasePopulator(new ClassPathResource("data.sql")).execute(jdbc.getDataSource());
        jdbc.update("INSERT INTO jc_site (id, protocol, domain, port, context_path) VALUES (?, 'http://', 'localhost', 80, '')", SITE);
        // A leaf at 1..2; PayDetailsTest widens it to hold a child.
        jdbc.update("INSERT INTO jc_channel (id, name, site_id, lft, rgt, recycle) VALUES (?, 'News', ?, 1, 2, 0)", CHANNEL, SITE);
        user(AUTHOR, "author", 0L);
        // 50000 hao, five reads at the 10000 price.
        user(READER, "reader", 50000L);
        content(CONTENT, AUTHOR, 10000L, "page one_ueditor_page_break_tag_page two");
    }

    @AfterEach
    void resetStandIn() {
        // Runs even when a test fails, so no state carries into the next test.
        standin("/control/reset");
    }

    /** A control call to the stand-in; its JSON answer. */
    protected JSONObject standin(String path) {
        return JSON.parseObject(HttpUtil.get(STANDIN + path));
    }

    /** A user with a balance in hao. */
    protected void user(int id, String username, Long balance) {
        jdbc.update("INSERT INTO jc_core_user (id, username, admin, has_deleted, source_site_id) VALUES (?, ?, 0, 0, ?)", id, username, SITE);
        jdbc.update("INSERT INTO jc_user_income (user_id, balance) VALUES (?, ?)", id, balance);
    }

    /** A published content with paid reading at payPrice hao and its text. */
    protected void content(int id, int userId, Long payPrice, String text) {
        // real_pay_read = 1 switches paid reading on. PayOrderTest sets it to 0 to see an order
        // refused.
        jdbc.update("INSERT INTO jc_content (id, title, author, release_time, site_id, channel_id, user_id, create_user, status,"
                + " has_deleted, recycle, model_id, real_pay_read, pay_price, url) VALUES (?, ?, 'author', NOW(), ?, ?, ?, 'author', 5, 0, 0, 0, 1, ?, ?)",
                id, "Story " + id, SITE, CHANNEL, userId, payPrice, "/" + id + ".html");
        jdbc.update("INSERT INTO jc_content_txt (content_id, attr_key, attr_txt) VALUES (?, 'txt', ?)", id, text);
    }

    protected Long balance(int userId) {
        return jdbc.queryForObject("SELECT balance FROM jc_user_income WHERE user_id = ?", Long.class, userId);
    }

    /** GET as the given user (null: nobody signed in); the JSON answer. */
    protected JSONObject get(String url, Integer userId) throws Exception {
        return call(MockMvcRequestBuilders.get(url), userId);
    }

    /** POST a JSON body as the given user; the JSON answer. */
    protected JSONObject post(String url, Integer userId, Object body) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)), userId);
    }

    /** The raw answer, for exports and pages. */
    protected MvcResult perform(MockHttpServletRequestBuilder request, Integer userId) throws Exception {
        if (userId != null) {
            // The signed-in user is sent as X-User-Id. Without it, routes that need a user answer
            // 401.
            request.header("X-User-Id", userId);
        }
        return mvc.perform(request).andReturn();
    }

    /** An xlsx export, by GET when body is null, else by POST of the JSON body; its first sheet (title, header, records). */
    protected Sheet export(String url, Object body) throws Exception {
        MockHttpServletRequestBuilder request = body == null ? MockMvcRequestBuilders.get(url)
                : MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body));
        MvcResult result = perform(request, null);
        // Both the xlsx content type and a .xlsx file name are required.
        if (!"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(result.getResponse().getContentType())
                || !result.getResponse().getHeader("Content-Disposition").endsWith(".xlsx")) {
            throw new AssertionError("not an xlsx export: " + result.getResponse().getContentType());
        }
        return WorkbookFactory.create(new ByteArrayInputStream(result.getResponse().getContentAsByteArray())).getSheetAt(0);
    }

    private JSONObject call(MockHttpServletRequestBuilder request, Integer userId) throws Exception {
        // Decoded as UTF-8 explicitly. MockHttpServletResponse defaults to ISO-8859-1, which would
        // garble the non-ASCII messages the tests compare.
        return JSON.parseObject(perform(request, userId).getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Places an order as the user and pays it from the balance; the order id. */
    protected int payFromBalance(Integer userId, int contentId, int type, String amount) throws Exception {
        JSONObject order = new JSONObject();
        order.put("contentId", contentId);
        order.put("type", type);
        order.put("amount", amount);
        int orderId = post("/pay/order/onlineOrder", userId, order).getJSONObject("data").getIntValue("orderId");
        JSONObject pay = new JSONObject();
        pay.put("orderId", orderId);
        pay.put("payType", 101);
        pay.put("payClient", 1);
        // The pay answer is not checked. A refused payment shows only through the callers' own
        // asserts or awaitIncome timing out.
        post("/pay", userId, pay);
        return orderId;
    }

    /** Waits (at most 10 s) for the asynchronous income split of a paid order. */
    protected void awaitIncome(int orderId) throws InterruptedException {
        await(() -> Boolean.TRUE.equals(jdbc.queryForObject(
                "SELECT deal_with_income FROM jc_pay_order WHERE id = ?", Boolean.class, orderId)));
    }

    protected void await(BooleanSupplier condition) throws InterruptedException {
        // 100 tries 100 ms apart, 10 s in all.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // Checked once more, so a condition met during the last sleep still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached in 10 s");
        }
    }
}
