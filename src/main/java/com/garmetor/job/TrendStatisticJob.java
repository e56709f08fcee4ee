/*
 * Scheduled job that fetches PayTrendStatisticService from the application context and calls
 * updateTrendAnalysis once per firing. Exceptions are logged with the current time and full stack
 * trace and not rethrown, and execute declares no checked exception.
 */
package com.garmetor.job;

import com.garmetor.common.base.scheduler.IBaseJob;
import com.garmetor.common.web.ApplicationContextProvider;
import com.garmetor.service.PayTrendStatisticService;

import java.util.Calendar;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * jeePay 定时任务
 */
public class TrendStatisticJob implements IBaseJob {

    private static final Logger logger = LoggerFactory.getLogger(TrendStatisticJob.class);
    private PayTrendStatisticService payTrendStatisticService;

    @Override
    public void execute(JobExecutionContext context) {
        try {
            initService();
            payTrendStatisticService.updateTrendAnalysis();
        } catch (Exception e) {
            logger.error("趋势统计定时任务运行失败，时间{}",Calendar.getInstance().getTime(), e);
        }
    }

    /**
     * Sets the service field that the trend update above depends on, once per run.
     */
    private void initService() {
        payTrendStatisticService = ApplicationContextProvider.getBean(PayTrendStatisticService.class);
    }
}
