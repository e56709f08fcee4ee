/*
 * JPA entity for a scheduled job row, mapped through its getters. SysJobServiceImpl turns it into
 * Quartz objects. cronName and groupName form both the job key and the trigger key, and classPath
 * names the job class. params goes into the job data, and cron decides between a cron trigger and
 * a one-off trigger.
 */
package com.garmetor.system.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 定时任务,由SysJobService交给Quartz调度(本模块不写入此表)
 * 表 jc_sys_job: id, cron_name, group_name, cron, start_time, class_path, params, status。
 */
@Entity
@Table(name = "jc_sys_job")
public class SysJob implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    /** 任务名称 */
    private String cronName;
    /** 任务分组 */
    private String groupName;
    /** cron表达式,为空时只在开始时间执行一次 */
    private String cron;
    /** 开始时间 */
    private Date startTime;
    /** 任务类的全限定类名 */
    private String classPath;
    /** 参数,放入JobDataMap的params */
    private String params;
    /** 是否启用 */
    private Boolean status;

    @Id
    @Column(name = "id", nullable = false, length = 11)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Together with groupName this is the job's identity; adding a second job with the same pair
     * replaces the first.
     */
    @Column(name = "cron_name", length = 150)
    public String getCronName() {
        return cronName;
    }

    public void setCronName(String cronName) {
        this.cronName = cronName;
    }

    @Column(name = "group_name", length = 150)
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Column(name = "cron", length = 150)
    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    /**
     * For a cron job, a null start makes Quartz start the trigger now; for a one-off job this is
     * the firing time.
     */
    @Column(name = "start_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Loaded with Class.forName when the job is added, so a name that cannot be found makes addJob
     * throw.
     */
    @Column(name = "class_path", length = 255)
    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    /**
     * A null value adds no params entry to the job data.
     */
    @Column(name = "params", length = 500)
    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
