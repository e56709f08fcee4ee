/*
 * Holds the day range, user name, deleted-user filter, statistic type and sort code for per-user
 * income or withdrawal statistics. Values are stored as given, without checks, so each may be
 * null.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 用户收益/提现统计查询条件
 */
public class PayUserStatisticDTO implements Serializable {

    /**
     * Fixed serial version, so the serialized form stays stable.
     */
    private static final long serialVersionUID = 1L;

    /**开始日期（按整天查询）*/
    private LocalDateTime startDate;

    /**结束日期（按整天查询）*/
    private LocalDateTime endDate;

    /**用户名*/
    private String username;

    /**用户是否已删除，为空时不过滤*/
    private Boolean deleteFlag;

    /**统计类型 1收益 2提现*/
    private Integer type;

    /**排序 3/4 提现金额，5/6 收益，7/8 打赏，9/10 付费阅读；单数正序，双数倒序*/
    private Integer orderType;

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public LocalDateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDateTime endDate) {
        this.endDate = endDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The boxed Boolean gives three states: null skips the filter, and true or false selects
     * deleted or existing users.
     */
    public Boolean getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * For example, 6 sorts by income with the largest first, and 9 sorts by paid reading with the
     * smallest first.
     */
    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
