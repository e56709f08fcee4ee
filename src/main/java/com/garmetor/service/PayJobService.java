package com.garmetor.service;

import com.garmetor.system.domain.SysJob;

import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * @Description 结算job工具
 */
public interface PayJobService {

    /**
     * 检测是否存在
     * @param job
     * @return
     * @throws SchedulerException
     */
    boolean checkJobExist(SysJob job) throws SchedulerException;

    /**
     * 新增任务
     * @param job
     * @throws Exception
     */
    void addJob(SysJob job) throws Exception;

    /**
     * 删除任务
     * @param job
     */
    void jobDelete(SysJob job);

    /**
     * 获取 JobDataMap
     * @param job
     * @return
     */
    JobDataMap getJobDataMap(SysJob job);

    /**
     * 获取 JobDetail
     * @param key
     * @param name
     * @param group
     * @param data
     * @return
     * @throws Exception
     */
    JobDetail getJobDetail(JobKey key, String name, String group, JobDataMap data) throws Exception;

    /**
     * 获取 SimpleTrigger
     * @param job
     * @return
     */
    Trigger getSimpleTrigger(SysJob job);

    /**
     * 获取 JobKey
     * @param job
     * @return
     */
    JobKey getJobKey(SysJob job);

    /**
     * 获取 Trigger
     * @param job
     * @return
     */
    Trigger getTrigger(SysJob job);
}
