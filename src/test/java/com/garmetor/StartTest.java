package com.garmetor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Job 31: the program starts on MariaDB, makes its tables and the settings row with every switch off.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class StartTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void startsWithSettingsRowAndQuartzTables() {
        assertEquals(1, jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM jc_pay_config WHERE id = 1 AND wechat_open = 0 AND alipay_open = 0 AND withdraw = 0", Integer.class));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM QRTZ_LOCKS WHERE SCHED_NAME = ?", Integer.class, "none"));
    }
}
