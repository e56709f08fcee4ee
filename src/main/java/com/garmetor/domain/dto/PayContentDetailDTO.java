/*
 * Filter for per-content payment totals. It carries content id, title and author filters, a day
 * range bound from yyyy-MM-dd text, site and channel scope, and a sort code.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;
import java.time.LocalDate;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 支付明细-内容查询条件
 */
public class PayContentDetailDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**内容id*/
    private Integer contentId;

    /**内容标题*/
    private String title;

    /**统计开始日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate beginTime;

    /**统计结束日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endTime;

    /**作者*/
    private String createUser;

    /**站点id*/
    private Integer siteId;

    /**栏目id*/
    private Integer channelId;

    /**排序 1/2 发布时间，3/4 总收入，5/6 打赏，7/8 付费阅读，9/10 最后支付时间；单数倒序，双数正序*/
    private Integer orderBy;

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * PayDetailStatistic keys its rows by a yyyy-MM-dd string. LocalDate.toString produces that
     * same ISO text for four-digit years, so these bounds can be turned into matching date
     * strings.
     */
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

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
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

    /**
     * Odd sorts descending and even ascending in pairs. For example, 1 orders by publish time
     * newest first and 2 oldest first, while 9 orders by last payment time latest first and 10
     * earliest first.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
