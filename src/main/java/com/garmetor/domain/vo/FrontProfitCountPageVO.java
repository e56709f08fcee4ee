/*
 * Builds one row of a front-end earnings-by-content list from a Content record. The row holds the
 * channel and title, the money the content has earned, and the state and address the page needs to
 * render or link it. convert copies the descriptive fields straight from Content and turns each of
 * the four amounts from hao into a yuan string, showing 0 where an amount is missing. All values,
 * including the channel name, come from the one Content passed in.
 */
package com.garmetor.domain.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.content.domain.Content;

import java.util.Date;

public class FrontProfitCountPageVO {

    /**
     * 栏目名称
     */
    private String channelName;
    /**
     * 内容标题
     */
    private String contentTitle;

    /**
     * 付费金额
     */
    private String payPrice;

    /**
     * 金额总计
     */
    private String totalAmount;

    /**
     * 打赏金额
     */
    private String rewardAmount;

    /**
     * 阅读付费
     */
    private String paidAmount;

    /**
     * 发布时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date releaseTime;


    /**
     * icon地址
     */
    private String iconUrl;
    /**
     * 是否删除
     */
    private boolean deletedFlag;
    /**
     * 是否在回收站
     */
    private boolean isRecycle;
    /**
     * 稿件状态
     */
    private int status;

    /**
     * 内容的访问地址
     */
    private String url;

    /**
     * 模型id
     */
    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * These boolean getters use the get prefix. Under JavaBean naming the properties are therefore
     * deletedFlag and isRecycle, unlike the is-prefixed getters of FrontMemberPayOrderPageVO,
     * whose recycle flag maps to a property named recycle.
     */
    public boolean getDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(boolean deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    /**
     * Paired with setIsRecycle, so the field, getter and setter all share the name isRecycle.
     */
    public boolean getIsRecycle() {
        return isRecycle;
    }

    public void setIsRecycle(boolean isRecycle) {
        this.isRecycle = isRecycle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Date getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Date releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 由内容构建收益统计展示对象，缺失的金额按0处理
     */
    public static FrontProfitCountPageVO convert(Content content) {
        // content must be non-null; no field is read through a null check on the object itself.
        FrontProfitCountPageVO frontProfitCountPageVO = new FrontProfitCountPageVO();

        // The channel name comes from Content's own getter, so no Channel object is looked up
        // here.
        frontProfitCountPageVO.setChannelName(content.getChannelName());
        frontProfitCountPageVO.setContentTitle(content.getTitle());
        frontProfitCountPageVO.setModelId(content.getModelId());
        // Each amount getter is called twice, once for the null test and once for the value. A
        // missing amount shows as the string 0.
        if (content.getPaidAmount() == null) {
            frontProfitCountPageVO.setPaidAmount("0");
        } else {
            frontProfitCountPageVO.setPaidAmount(UnitUtils.convertHaoToYuanStr(content.getPaidAmount()));
        }

        if (content.getRewardAmount() == null) {
            frontProfitCountPageVO.setRewardAmount("0");
        } else {
            frontProfitCountPageVO.setRewardAmount(UnitUtils.convertHaoToYuanStr(content.getRewardAmount()));
        }

        if (content.getPayPrice() == null) {
            frontProfitCountPageVO.setPayPrice("0");
        } else {
            frontProfitCountPageVO.setPayPrice(UnitUtils.convertHaoToYuanStr(content.getPayPrice()));
        }

        // totalAmount is copied from Content, not added up here. It is therefore not recomputed
        // from paidAmount and rewardAmount, and payPrice is not added to it either.
        if (content.getTotalAmount() == null) {
            frontProfitCountPageVO.setTotalAmount("0");
        } else {
            frontProfitCountPageVO.setTotalAmount(UnitUtils.convertHaoToYuanStr(content.getTotalAmount()));
        }
        // releaseTime is passed through as a Date and is formatted only when serialized, using the
        // pattern on the field.
        frontProfitCountPageVO.setReleaseTime(content.getReleaseTime());
        frontProfitCountPageVO.setIconUrl(content.getIconUrl());
        // hasDeleted, status and recycle are copied unchanged, so the row reflects the content's
        // current state.
        frontProfitCountPageVO.setDeletedFlag(content.getHasDeleted());
        frontProfitCountPageVO.setStatus(content.getStatus());
        frontProfitCountPageVO.setIsRecycle(content.getRecycle());
        frontProfitCountPageVO.setUrl(content.getUrl());
        return frontProfitCountPageVO;
    }
}
