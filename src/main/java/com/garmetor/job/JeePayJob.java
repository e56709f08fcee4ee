/*
 * Scheduled job that runs two statistics passes in a fixed order. First it runs content payment
 * and reward statistics through PayUserStatisticService, then withdrawal statistics through
 * WithdrawOrderService. Both beans are fetched from the application context on each run. The two
 * calls share one try block, so an exception in the first pass skips the second. The exception is
 * logged with its stack trace and not rethrown.
 */
package com.garmetor.job;

import com.garmetor.common.base.scheduler.IBaseJob;
import com.garmetor.common.web.ApplicationContextProvider;
import com.garmetor.service.PayUserStatisticService;
import com.garmetor.service.WithdrawOrderService;
import com.garmetor.system.job.CronTypeIndexJob;

import java.util.Calendar;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * jeePay 定时任务
 * <p> 内容付费 打赏 进行统计
 * <p> 提现数据进行统计
 *
 */
public class JeePayJob implements IBaseJob {

    private static final Logger logger = LoggerFactory.getLogger(CronTypeIndexJob.class);
    private PayUserStatisticService payUserStatisticService;
    private WithdrawOrderService withdrawOrderService;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            initService();
            //内容付费 打赏 进行统计
            payUserStatisticService.statisticJob();
            //提现数据进行统计
            withdrawOrderService.statisticJob();
        } catch (Exception e) {
            // The exception is passed as the last argument, so the full stack trace is logged.
            logger.error("内容付费打赏定时任务运行失败，时间{}",Calendar.getInstance().getTime(), e);
        }
    }

    /**
     * Both fields are reassigned on every run and must be set before either statistics call.
     */
    private void initService() {
        payUserStatisticService = ApplicationContextProvider.getBean(PayUserStatisticService.class);
        withdrawOrderService = ApplicationContextProvider.getBean(WithdrawOrderService.class);
    }
}
