/*
 * Filter for per-channel payment totals over a day range, with a scope type, site and channel ids,
 * and a numeric sort code. Both dates bind from yyyy-MM-dd text through @DateTimeFormat.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;
import java.time.LocalDate;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 支付明细-栏目明细查询条件
 */
public class PayChannelDetailDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**统计开始日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate beginTime;

    /**统计结束日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endTime;

    /**排序 3/4 支付总金额，5/6 打赏，7/8 付费阅读；单数倒序，双数正序*/
    private Integer orderBy;

    /**类型 1顶级栏目 2全站栏目 其他为指定栏目的子栏目*/
    private Integer type;

    /**站点id*/
    private Integer siteId;

    /**栏目id*/
    private Integer channelId;

    public LocalDate getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(LocalDate beginTime) {
        this.beginTime = beginTime;
    }

    public LocalDate getEndTime() {
        return endTime;
    }

    public void setEndTime(LocalDate endTime) {
        this.endTime = endTime;
    }

    /**
     * Odd sorts descending and the next even value ascending. For example, 3 orders by total
     * payment highest first, 4 lowest first, 5 and 6 by tips, and 7 and 8 by paid reading. Values
     * 1 and 2 are not listed for this filter.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * type picks the scope: 1 for top-level channels, 2 for every channel on the site. Any other
     * value lists the children of channelId, so channelId matters only in that last case.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }
}
