/*
 * Has only a private constructor and no members, so it is never instantiated.
 */
package com.garmetor.system.job;

/**
 * 定时任务日志的分类名,本模块只用作日志名称
 */
public class CronTypeIndexJob {

    private CronTypeIndexJob() {
    }
}
