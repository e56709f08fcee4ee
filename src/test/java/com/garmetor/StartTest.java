package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The program starts on MariaDB, makes its tables and the settings row with every switch off, and
 * registers the four recurring jobs in Quartz's tables.
 */
class StartTest extends PayTestSupport {

    @Test
    void startsWithSettingsRowAndRecurringJobs() {
        assertEquals(1, jdbc.queryForObject(
                "SELECT COUNT(*) FROM jc_pay_config WHERE id = 1 AND wechat_open = 0 AND alipay_open = 0 AND withdraw = 0", Integer.class));
        assertEquals(4, jdbc.queryForObject("SELECT COUNT(*) FROM QRTZ_CRON_TRIGGERS WHERE TRIGGER_GROUP IN"
                + " ('jeePayJobGroup', 'jeeTrendStatisticJobGroup', 'jeeDetailStatisticsJobGroup', 'dealWithIncomeMakeUpJobGroup')", Integer.class));
    }
}
