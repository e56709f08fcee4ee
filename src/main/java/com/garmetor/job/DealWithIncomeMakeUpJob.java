/*
 * Scheduled job that fetches the PayOrderService bean from the application context on each run and
 * calls its makeUp method. Any exception is caught and logged at warn level, so the scheduler sees
 * every run as completed.
 */
package com.garmetor.job;

import com.garmetor.common.base.scheduler.IBaseJob;
import com.garmetor.common.web.ApplicationContextProvider;
import com.garmetor.service.PayOrderService;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 内容打赏补偿定时任务
 *
 */
public class DealWithIncomeMakeUpJob implements IBaseJob {

	private final Logger logger = LoggerFactory.getLogger(DealWithIncomeMakeUpJob.class);
	private PayOrderService payOrderService;

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		try {
			// The field is set only here, so it must run before makeUp; it is re-fetched on every
			// firing.
			initService();
			payOrderService.makeUp();

		} catch (Exception e) {
			// Only the exception message is logged, not its stack trace.
			logger.warn("Compensation processing failed, failure message: {}",e.getMessage());
		}

	}

	private void initService() {
		payOrderService = ApplicationContextProvider.getBean(PayOrderService.class);
	}
}
