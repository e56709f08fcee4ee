package com.garmetor.system.service;

import com.garmetor.service.PayJobService;
import com.garmetor.system.domain.SysJob;

/**
 * 定时任务调度(Quartz,JDBC存储,重启后仍在)
 */
public interface SysJobService extends PayJobService {

    /**
     * 删除任务,按cronName和groupName;任务已不存在时什么也不做
     * @param job
     */
    void delete(SysJob job);
}
