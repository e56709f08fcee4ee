/*
 * Carries one row of per-content payment statistics for JSON responses and for an easypoi Excel
 * export. The export columns follow the orderNum values, with the title first. Raw totals arrive
 * in hao as Long fields hidden from JSON. The three amount getters turn them into yuan strings
 * with UnitUtils on first read and keep the result. The title column is either set directly or
 * built from the channel name and title.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.common.util.UnitUtils;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PayContentDetailVO {
    /**
     * orderNum fixes the export column position: titleAndName 1, contentId 2, createUser 3,
     * release time 4, then the three amounts and the last pay time.
     */
    @Excel(name = "内容id", width =20, orderNum = "2",isImportField = "true_st")
    private Integer contentId;
    private String title;
    private String channelName;
    @Excel(name = "创建人", width =20, orderNum = "3",isImportField = "true_st")
    private String createUser;
    @Excel(name = "发布时间", width =20, orderNum = "4",exportFormat = "yyyy-MM-dd HH:mm:ss", databaseFormat="yyyy-MM-dd HH:mm:ss",isImportField = "true_st")
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date releaseTime;
    @Excel(name = "付费总金额(元)", width =20, orderNum = "5",isImportField = "true_st")
    private String totalAmount;
    @Excel(name = "打赏(元)", width =20, orderNum = "6",isImportField = "true_st")
    private String rewardAmount;
    @Excel(name = "付费阅读(元)", width =20, orderNum = "7",isImportField = "true_st")
    private String readAmount;
    /**
     * The raw values are left out of JSON, so clients receive only the yuan strings computed from
     * them.
     */
    @JSONField(serialize = false)
    private Long total;
    @JSONField(serialize = false)
    private Long reward;
    @JSONField(serialize = false)
    private Long read;
    @Excel(name = "最近支付时间", width =20, orderNum = "8",exportFormat = "yyyy-MM-dd HH:mm:ss", databaseFormat="yyyy-MM-dd HH:mm:ss",isImportField = "true_st")
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    private Date lastPayTime;
    @Excel(name = "内容标题", width =20, orderNum = "1",isImportField = "true_st")
    private String titleAndName;
    private Boolean deleteFlag;
    private String url;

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

    /**
     * Converts total once and caches the result in totalAmount. After the first call, a later
     * setTotal no longer changes what is returned. A string set through setTotalAmount is returned
     * as is, without looking at total.
     */
    public String getTotalAmount() {
        if (totalAmount == null) {
            totalAmount = UnitUtils.convertHaoToYuanStr(this.total);
        }
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Same caching rule as getTotalAmount, based on reward.
     */
    public String getRewardAmount() {
        if (rewardAmount == null) {
            rewardAmount = UnitUtils.convertHaoToYuanStr(this.reward);
        }
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    /**
     * Same caching rule as getTotalAmount, based on read.
     */
    public String getReadAmount() {
        if (readAmount == null) {
            readAmount = UnitUtils.convertHaoToYuanStr(this.read);
        }
        return readAmount;
    }

    public void setReadAmount(String readAmount) {
        this.readAmount = readAmount;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getReward() {
        return reward;
    }

    public void setReward(Long reward) {
        this.reward = reward;
    }

    public Long getRead() {
        return read;
    }

    public void setRead(Long read) {
        this.read = read;
    }

    public Date getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(Date lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    /**
     * When no title string was set, builds "[channel]title" on each call without storing it. A
     * null channel or title is concatenated as the text "null", giving for example "[null]Intro".
     */
    public String getTitleAndName() {
        if (StringUtils.isBlank(titleAndName)) {
            return "["+channelName+"]"+title;
        }
        return titleAndName;
    }

    public void setTitleAndName(String titleAndName) {
        this.titleAndName = titleAndName;
    }

    public Boolean getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so the amount strings print null until their getters have
        // cached them or a setter has filled them. titleAndName is never stored by its getter.
        return "PayContentDetailVO{" +
                "contentId=" + contentId +
                ", title='" + title + '\'' +
                ", channelName='" + channelName + '\'' +
                ", createUser='" + createUser + '\'' +
                ", releaseTime=" + releaseTime +
                ", totalAmount=" + totalAmount +
                ", rewardAmount=" + rewardAmount +
                ", readAmount=" + readAmount +
                ", total=" + total +
                ", reward=" + reward +
                ", read=" + read +
                ", lastPayTime=" + lastPayTime +
                ", titleAndName='" + titleAndName + '\'' +
                '}';
    }
}
