/*
 * Runs once after the Spring Boot application has started and registers four scheduled pay jobs
 * built by JobFactory, each with a cron read from configuration. A job is added only when the
 * scheduler holds no job with the same key, so existing jobs stay as they are.
 */
package com.garmetor.job;

import com.garmetor.job.factory.JobFactory;
import com.garmetor.system.domain.SysJob;
import com.garmetor.system.service.SysJobService;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * 启动时登记尚未登记的周期任务,cron取自配置
 */
@Component
public class PayJobRegister implements ApplicationRunner {

    @Autowired
    private SysJobService sysJobService;
    @Value("${pay.job.jee-pay-cron}")
    private String jeePayCron;
    @Value("${pay.job.trend-statistic-cron}")
    private String trendStatisticCron;
    @Value("${pay.job.detail-statistics-cron}")
    private String detailStatisticsCron;
    @Value("${pay.job.deal-with-income-make-up-cron}")
    private String dealWithIncomeMakeUpCron;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        for (SysJob job : Arrays.asList(JobFactory.createJeePayJob(jeePayCron),
                JobFactory.createTrendStatisticJob(trendStatisticCron),
                JobFactory.createDetailStatisticsJob(detailStatisticsCron),
                JobFactory.createDealWithIncomeMakeUpJob(dealWithIncomeMakeUpCron))) {
            // addJob replaces a job that has the same key, so this check is what keeps a stored
            // job, cron included, across restarts; a changed cron property does not reach a job
            // that is already registered.
            if (!sysJobService.checkJobExist(job)) {
                sysJobService.addJob(job);
            }
        }
    }
}
