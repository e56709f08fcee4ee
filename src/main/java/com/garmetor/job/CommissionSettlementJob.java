package com.garmetor.job;

import com.garmetor.common.base.scheduler.IBaseJob;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.web.ApplicationContextProvider;
import com.garmetor.service.PayContentSettleService;

import java.time.LocalDateTime;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时结算任务
 *
 */
public class CommissionSettlementJob implements IBaseJob {

	/**
	 * Each run is independent: failures are logged with the settle id and swallowed here, so the
	 * scheduler always sees the run as completed and nothing retries it.
	 */
	private static final Logger logger = LoggerFactory.getLogger(CommissionSettlementJob.class);

	private PayContentSettleService payContentSettleService;

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		JobDataMap map = context.getMergedJobDataMap();
		try {
			// 初始化service
			initService();
			// The settle id is read under the key "params", the key JobFactory.createSettlementJob
			// fills; a missing or non-numeric value falls into the generic catch.
			int payContentSettleId = map.getInt("params");
			payContentSettleService.settlement(payContentSettleId);
		} catch (GlobalException e) {
			logger.error("Failed to save commission settlement, id:{}, time:{}", map.get("params"), LocalDateTime.now(), e);
		} catch (Exception e) {
			logger.warn("Commission settlement timing task failed to run，time:{},error:{}",LocalDateTime.now(),e.getMessage());
		}
	}

	private void initService() {
		// The job is not injected, so the service is looked up from the application context on
		// every run.
		payContentSettleService = ApplicationContextProvider.getBean(PayContentSettleService.class);
	}
}
