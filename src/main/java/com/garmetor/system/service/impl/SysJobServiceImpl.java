/*
 * Turns SysJob rows into Quartz jobs and triggers on the injected Scheduler. addJob builds the
 * JobDetail from the class name and params and the trigger from cron or start time, then schedules
 * both. Existence checks and deletion look jobs up by the same cronName and groupName key.
 */
package com.garmetor.system.service.impl;

import com.garmetor.system.domain.SysJob;
import com.garmetor.system.service.SysJobService;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SysJobService与PayJobService的实现:任务键和触发器键都是 cronName/groupName
 */
@Service
public class SysJobServiceImpl implements SysJobService {

    private static final Logger log = LoggerFactory.getLogger(SysJobServiceImpl.class);

    /** JobDataMap中参数的键 */
    private static final String PARAMS = "params";

    @Autowired
    private Scheduler scheduler;

    @Override
    public boolean checkJobExist(SysJob job) throws SchedulerException {
        // Only the job key is checked; the trigger is not looked at.
        return scheduler.checkExists(getJobKey(job));
    }

    /**
     * 新增任务,同名任务已存在时替换
     */
    @Override
    public void addJob(SysJob job) throws Exception {
        JobDetail jobDetail = getJobDetail(getJobKey(job), job.getClassPath(), job.getGroupName(), getJobDataMap(job));
        // The replace flag true overwrites a stored job and its triggers with the same keys
        // instead of failing.
        scheduler.scheduleJob(jobDetail, Collections.singleton(getTrigger(job)), true);
    }

    @Override
    public void jobDelete(SysJob job) {
        try {
            // The trigger is removed before the job; a SchedulerException is logged and swallowed,
            // so callers never see a failed delete.
            scheduler.unscheduleJob(TriggerKey.triggerKey(job.getCronName(), job.getGroupName()));
            scheduler.deleteJob(getJobKey(job));
        } catch (SchedulerException e) {
            log.error("删除定时任务失败 {}.{}", job.getGroupName(), job.getCronName(), e);
        }
    }

    @Override
    public void delete(SysJob job) {
        jobDelete(job);
    }

    @Override
    public JobDataMap getJobDataMap(SysJob job) {
        JobDataMap map = new JobDataMap();
        if (job.getParams() != null) {
            map.put(PARAMS, job.getParams());
        }
        return map;
    }

    /**
     * @param name 任务类的全限定类名
     * @param group 任务说明
     */
    @Override
    @SuppressWarnings("unchecked")
    public JobDetail getJobDetail(JobKey key, String name, String group, JobDataMap data) throws Exception {
        // Class.forName throws when the class is missing; the group name is stored as the job's
        // description.
        return JobBuilder.newJob((Class<? extends Job>) Class.forName(name))
                .withIdentity(key)
                .withDescription(group)
                .usingJobData(data)
                .build();
    }

    /**
     * 在开始时间执行一次,开始时间已过时立即执行
     */
    @Override
    public Trigger getSimpleTrigger(SysJob job) {
        // Uses the same name and group as the job key, so jobDelete's trigger key matches it; with
        // no repeat count it fires once.
        return TriggerBuilder.newTrigger()
                .withIdentity(job.getCronName(), job.getGroupName())
                .startAt(job.getStartTime())
                .withSchedule(SimpleScheduleBuilder.simpleSchedule().withMisfireHandlingInstructionFireNow())
                .build();
    }

    @Override
    public JobKey getJobKey(SysJob job) {
        return JobKey.jobKey(job.getCronName(), job.getGroupName());
    }

    /**
     * 有cron时按cron从开始时间起执行,否则为一次性触发器
     */
    @Override
    public Trigger getTrigger(SysJob job) {
        // A null, empty or whitespace-only cron all mean a one-off trigger.
        if (StringUtils.isBlank(job.getCron())) {
            return getSimpleTrigger(job);
        }
        TriggerBuilder<Trigger> builder = TriggerBuilder.newTrigger()
                .withIdentity(job.getCronName(), job.getGroupName());
        // Without a start time, Quartz starts the cron trigger now.
        if (job.getStartTime() != null) {
            builder.startAt(job.getStartTime());
        }
        // An invalid cron expression makes cronSchedule throw, and the exception propagates out of
        // addJob.
        return builder.withSchedule(CronScheduleBuilder.cronSchedule(job.getCron())).build();
    }
}
