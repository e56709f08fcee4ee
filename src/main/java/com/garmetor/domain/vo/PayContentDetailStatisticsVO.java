/*
 * Carries one summary row of settled pay per content and type. It holds the ids, the summed
 * amount, the latest pay time, and content details such as title, channel name, author and release
 * time. It only stores values and does no conversion.
 */
package com.garmetor.domain.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 按内容和类型分组的结算汇总，供内容支付统计使用
 */
public class PayContentDetailStatisticsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**内容id*/
    private Integer contentId;

    /**栏目id*/
    private Integer channelId;

    /**支付金额合计 毫*/
    private Long payAmount;

    /**最后支付时间*/
    private Date createTime;

    /**类型 1付费阅读 2打赏*/
    private Integer type;

    /**内容标题*/
    private String title;

    /**栏目名称*/
    private String channelName;

    /**作者*/
    private String createUser;

    /**发布时间*/
    private Date releaseTime;

    /**
     * Explicit no-arg constructor, so reflection-based mappers and JSON readers can create an
     * instance before calling the setters.
     */
    public PayContentDetailStatisticsVO() {
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    /**
     * The amount stays in hao as a Long, unlike the yuan values of the order and withdrawal views,
     * so convert it before display.
     */
    public Long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Read this as the latest payment time, not the time a record was made. It is separate from
     * releaseTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Date releaseTime) {
        this.releaseTime = releaseTime;
    }
}
