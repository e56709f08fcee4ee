/*
 * Builds enabled SysJob descriptors, with one static method per job type. Each descriptor names
 * its job class by fully qualified class path, a cron name and a group name. Four methods take a
 * cron expression and start at once, three of them one second early. The settlement method sets no
 * cron; it uses a given start time and puts the settle id in params.
 */
package com.garmetor.job.factory;

import com.garmetor.system.domain.SysJob;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

/**
 * 定时器任务工厂类
 *
 */
public class JobFactory {

	/**
	 * jeePay 定时任务
	 */
	public static SysJob createJeePayJob(String cron){

		SysJob job = new SysJob();
		job.setStatus(true);
		job.setCronName("jeePayJobGroup");
		job.setGroupName("jeePayJobGroup");

		// 开始时间提前一秒 毫秒
		Date date = Calendar.getInstance().getTime();
		// Shifts the start one second into the past; for example, a current time of 10:00:00.500
		// gives a start of 09:59:59.500.
		date.setTime(date.getTime() - 1000);
		job.setCron(cron);
		job.setStartTime(date);
		// 全限定类名
		job.setClassPath("com.garmetor.job.JeePayJob");
		return job;
	}

	/**
	 * 定时结算任务
	 */
	public static SysJob createSettlementJob(LocalDateTime localDateTime, Integer contentSettleId){
		SysJob job = new SysJob();
		job.setStatus(true);
		// Appending the id gives each settlement its own name within the shared group; id 42 gives
		// jeeSettlementJobGroup42, and a null id gives jeeSettlementJobGroupnull.
		job.setCronName("jeeSettlementJobGroup"+contentSettleId);
		job.setGroupName("jeeSettlementJobGroup");
		job.setParams(String.valueOf(contentSettleId));
		// The local date-time is read in the JVM default time zone before being turned into a
		// Date.
		job.setStartTime(Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant()));
		// 全限定类名
		job.setClassPath("com.garmetor.job.CommissionSettlementJob");
		return job;
	}

	/**
	 * 内容打赏补偿定时任务
	 */
	public static SysJob createDealWithIncomeMakeUpJob(String  cron){
		SysJob job = new SysJob();
		job.setStatus(true);
		job.setCronName("dealWithIncomeMakeUpJobGroup");
		job.setGroupName("dealWithIncomeMakeUpJobGroup");
		job.setCron(cron);
		// Starts at the current instant, without the one-second offset used by the other cron
		// jobs.
		job.setStartTime(Calendar.getInstance().getTime());
		// 全限定类名
		job.setClassPath("com.garmetor.job.DealWithIncomeMakeUpJob");
		return job;
	}

	/**
	 * 用户收益统计定时
	 */
	public static SysJob createTrendStatisticJob(String cron){
		SysJob job = new SysJob();
		job.setStatus(true);
		job.setCronName("jeeTrendStatisticJobGroup");
		job.setGroupName("jeeTrendStatisticJobGroup");

		// 开始时间提前一秒 毫秒
		Date date = Calendar.getInstance().getTime();
		date.setTime(date.getTime() - 1000);
		job.setCron(cron);
		job.setStartTime(date);
		// 全限定类名
		job.setClassPath("com.garmetor.job.TrendStatisticJob");
		return job;
	}

	/**
	 * 用户收益详情统计
	 */
	public static SysJob createDetailStatisticsJob(String cron){
		SysJob job = new SysJob();
		job.setStatus(true);
		job.setCronName("jeeDetailStatisticsJobGroup");
		job.setGroupName("jeeDetailStatisticsJobGroup");

		// 开始时间提前一秒 毫秒
		Date date = Calendar.getInstance().getTime();
		date.setTime(date.getTime() - 1000);
		job.setCron(cron);
		job.setStartTime(date);
		// 全限定类名
		job.setClassPath("com.garmetor.job.DetailStatisticsJob");
		return job;
	}

}
