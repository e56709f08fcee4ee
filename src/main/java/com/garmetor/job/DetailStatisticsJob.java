/*
 * Scheduled job that fetches PayDetailStatisticService from the application context and runs its
 * timingStatistics method once per firing. Any exception is caught, logged at error level with the
 * current time and its message, and not rethrown, so the scheduler records no failure.
 */
package com.garmetor.job;

import com.garmetor.common.base.scheduler.IBaseJob;
import com.garmetor.common.web.ApplicationContextProvider;
import com.garmetor.service.PayDetailStatisticService;

import java.time.LocalDateTime;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户收益详情统计定时任务
 *
 */
public class DetailStatisticsJob implements IBaseJob {

    private static final Logger logger = LoggerFactory.getLogger(DetailStatisticsJob.class);
    private PayDetailStatisticService payDetailStatisticService;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            // Must run before the call below, since the service field is only assigned here.
            initService();
            payDetailStatisticService.timingStatistics();
        } catch (Exception e) {
            // The stack trace is dropped; only the time and message reach the log.
            logger.error("The timing statistics details are abnormal!!! time:{}, message:{}",LocalDateTime.now(),e.getMessage());
        }
    }

    private void initService() {
        payDetailStatisticService = ApplicationContextProvider.getBean(PayDetailStatisticService.class);
    }
}
