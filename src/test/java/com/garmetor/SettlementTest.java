/*
 * Checks the deferred platform share. A balance payment with a platform rake credits the author's
 * share as waiting, records a settlement with a settle date and schedules a Quartz job for that
 * date. The first test brings the job forward, waits until the settlement is marked and the job is
 * removed, then checks that a repeated settlement changes nothing. The second test runs the
 * make-up job over paid orders whose income split is not marked done.
 */
package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmetor.job.DealWithIncomeMakeUpJob;
import com.garmetor.job.factory.JobFactory;
import com.garmetor.service.PayContentSettleService;
import com.garmetor.system.domain.SysJob;
import com.garmetor.system.service.SysJobService;

import java.time.LocalDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The platform share held until its settle date, the settlement job run by Quartz,
 * and the make-up job that redoes failed income splits.
 */
class SettlementTest extends PayTestSupport {

    @Autowired
    private SysJobService sysJobService;
    @Autowired
    private PayContentSettleService payContentSettleService;

    private Map<String, Object> income(int userId) {
        return jdbc.queryForMap("SELECT * FROM jc_user_income WHERE user_id = ?", userId);
    }

    /**
     * Reads the settlement's settled flag.
     */
    private boolean settled(int settleId) {
        return jdbc.queryForObject("SELECT settle_accounts_flag FROM jc_pay_content_settle WHERE id = ?", Boolean.class, settleId);
    }

    @Test
    void platformShareWaitsUntilTheScheduledSettlementJobRunsOnce() throws Exception {
        // The platform takes a 20% rake after a one-day wait, so a 10000 payment splits into 2000
        // of rake and 8000 for author.
        jdbc.update("UPDATE jc_pay_config SET platform = 1, platform_scale = 20, platform_day = 1 WHERE id = 1");
        int orderId = payFromBalance(READER, CONTENT, 1, null);
        awaitIncome(orderId);

        Map<String, Object> author = income(AUTHOR);
        // Before settlement the balance is untouched and waiting holds the whole 10000, while paid
        // and total show the 8000 share.
        assertEquals(0L, author.get("balance"));
        assertEquals(10000L, author.get("waiting_settlement_amount"));
        assertEquals(8000L, author.get("paid_amount"));
        assertEquals(8000L, author.get("total_amount"));
        // one_day_on is 1 when settle_date is exactly the pay time plus platform_day, one day
        // here.
        Map<String, Object> settle = jdbc.queryForMap("SELECT s.*, s.settle_date = o.pay_time + INTERVAL 1 DAY AS one_day_on"
                + " FROM jc_pay_content_settle s JOIN jc_pay_order o ON o.code = s.order_code WHERE o.id = ?", orderId);
        assertEquals(10000L, settle.get("pay_amount"));
        assertEquals(8000L, settle.get("user_amount"));
        assertEquals(2000L, settle.get("rake_amount"));
        assertEquals(AUTHOR, settle.get("receive_user_id"));
        assertEquals(1L, ((Number) settle.get("one_day_on")).longValue());
        int settleId = (Integer) settle.get("id");
        assertFalse(settled(settleId));
        SysJob settleDateJob = JobFactory.createSettlementJob(((java.sql.Timestamp) settle.get("settle_date")).toLocalDateTime(), settleId);
        // A job keyed on the settle date and the settlement id must already be scheduled.
        assertTrue(sysJobService.checkJobExist(settleDateJob));

        // the same job brought forward to a second from now
        sysJobService.addJob(JobFactory.createSettlementJob(LocalDateTime.now().plusSeconds(1), settleId));
        await(() -> settled(settleId));
        author = income(AUTHOR);
        // Settlement moves the 8000 share into the balance and clears the waiting amount.
        assertEquals(8000L, author.get("balance"));
        assertEquals(0L, author.get("waiting_settlement_amount"));
        // The settle-date job must be gone after the settlement has run. checkJobExist throws a
        // checked exception, so it is rethrown unchecked inside the lambda.
        await(() -> {
            try {
                return !sysJobService.checkJobExist(settleDateJob);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // settling again changes nothing
        payContentSettleService.settlement(settleId);
        // The balance is still 8000, not 16000.
        assertEquals(8000L, balance(AUTHOR));
        assertEquals(0L, income(AUTHOR).get("waiting_settlement_amount"));
    }

    @Test
    void makeUpJobRedoesOnlyPaidOrdersWhoseIncomeSplitFailed() throws Exception {
        // Every order costs 10000 with no rake; only the pay status, pay time, serial and done
        // flag vary.
        String order = "INSERT INTO jc_pay_order (id, has_deleted, code, content_id, channel_id, user_id, real_amount, rake_price,"
                + " status, type, pay_type, place_order_time, pay_time, transaction_serial_num, deal_with_income)"
                + " VALUES (?, 0, ?, ?, ?, ?, 10000, 0, ?, 1, 101, NOW(), ?, ?, ?)";
        // 900's split fails (its content has no author) and is kept for the next run; 901 is still redone
        content(2002, AUTHOR, 10000L, "x");
        jdbc.update("UPDATE jc_content SET user_id = NULL WHERE id = 2002");
        jdbc.update(order, 900, "P900", 2002, CHANNEL, READER, 2, "2024-01-01 10:00:00", "T900", false);
        jdbc.update(order, 901, "P901", CONTENT, CHANNEL, READER, 2, "2024-01-01 10:00:00", "T901", false);
        // 902 is already marked done and 903 is unpaid (status 1), so neither is redone.
        jdbc.update(order, 902, "P902", CONTENT, CHANNEL, READER, 2, "2024-01-01 10:00:00", "T902", true);
        jdbc.update(order, 903, "P903", CONTENT, CHANNEL, READER, 1, null, null, false);

        new DealWithIncomeMakeUpJob().execute(null);
        assertTrue(jdbc.queryForObject("SELECT deal_with_income FROM jc_pay_order WHERE id = 901", Boolean.class));

        // Only 901 is credited. Author's balance, income total and the content's paid amount each
        // rise by 10000 once, and the one settled record is P901's.
        assertEquals(10000L, balance(AUTHOR));
        assertEquals(10000L, income(AUTHOR).get("total_amount"));
        assertEquals(10000L, jdbc.queryForObject("SELECT paid_amount FROM jc_content WHERE id = ?", Long.class, CONTENT));
        assertEquals("P901", jdbc.queryForObject("SELECT order_code FROM jc_pay_content_settle WHERE settle_accounts_flag = 1", String.class));
        // Author gets one income detail row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM jc_pay_incom_detail WHERE user_id = ?", Integer.class, AUTHOR));
        assertFalse(jdbc.queryForObject("SELECT deal_with_income FROM jc_pay_order WHERE id = 903", Boolean.class));
        assertFalse(jdbc.queryForObject("SELECT deal_with_income FROM jc_pay_order WHERE id = 900", Boolean.class));
        // Content 2002's paid amount stays null after its split failed.
        assertEquals(null, jdbc.queryForObject("SELECT paid_amount FROM jc_content WHERE id = 2002", Long.class));
    }
}
