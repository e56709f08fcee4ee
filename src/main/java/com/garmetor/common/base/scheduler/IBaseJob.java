package com.garmetor.common.base.scheduler;

import org.quartz.Job;

/**
 * 定时任务接口
 */
public interface IBaseJob extends Job {
}
