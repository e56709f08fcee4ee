/*
 * Flattens a member's paid order, together with the channel and content it refers to, into one
 * object for a front-end purchase list. The static factory of reads the order's channel and
 * content and copies their display fields. It also turns the order's real amount into a yuan
 * string through UnitUtils. The remaining members are plain accessors plus a toString for logging.
 */
package com.garmetor.domain.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.channel.domain.Channel;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.content.domain.Content;
import com.garmetor.domain.PayOrder;

import java.time.LocalDateTime;
import java.util.Date;

public class FrontMemberPayOrderPageVO {

    /**
     * 内容标题
     */
    private String contentTitle;
    /**
     * 栏目名称
     */
    private String channelName;
    /**
     * 购买时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime payTime;
    /**
     * 发布时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date releaseTime;
    /**
     * 价格/元
     */
    private String price;
    /**
     * 支付方式
     */
    private Integer payType;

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
     * 模型表id
     */
    private int modelId;

    /**
     * 内容的访问地址
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    /**
     * deletedFlag is a primitive boolean, so it reads false unless of finds content to copy it
     * from.
     */
    public boolean isDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(boolean deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    /**
     * Under JavaBean naming, this getter and setRecycle expose the field isRecycle as a property
     * called recycle.
     */
    public boolean isRecycle() {
        return isRecycle;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public LocalDateTime getPayTime() {
        return payTime;
    }

    public void setPayTime(LocalDateTime payTime) {
        this.payTime = payTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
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

    @Override
    public String toString() {
        // Prints the fields in declaration order up to modelId; url is not part of the output.
        return "FrontMemberPayOrderPageVO{" +
                "contentTitle='" + contentTitle + '\'' +
                ", channelName='" + channelName + '\'' +
                ", payTime=" + payTime +
                ", releaseTime=" + releaseTime +
                ", price='" + price + '\'' +
                ", payType=" + payType +
                ", iconUrl='" + iconUrl + '\'' +
                ", deletedFlag=" + deletedFlag +
                ", isRecycle=" + isRecycle +
                ", status=" + status +
                ", modelId=" + modelId +
                '}';
    }

    /**
     * 由支付订单构建前台展示对象
     */
    public static FrontMemberPayOrderPageVO of(PayOrder payOrder) {
        // A fresh object starts with null strings and times, false flags, and 0 for status and
        // modelId. Those defaults remain for any part of the order that is absent.
        FrontMemberPayOrderPageVO vo = new FrontMemberPayOrderPageVO();
        // payOrder must be non-null, since getChannel is called on it without a check. A null
        // channel only leaves channelName null.
        Channel channel = payOrder.getChannel();
        if(channel!=null){
            vo.setChannelName(channel.getName());
        }
        // The content is read once and tested twice, here for the title and below for the other
        // content fields. With no content, only channel name, pay type, pay time and price are
        // filled.
        Content content = payOrder.getContent();
        if(content!=null){
            vo.setContentTitle(content.getTitle());
        }
        vo.setPayType(payOrder.getPayType());
        vo.setPayTime(payOrder.getPayTime());
        // The displayed price is the order's realAmount, converted from hao into a yuan string by
        // UnitUtils.
        vo.setPrice(UnitUtils.convertHaoToYuanStr(payOrder.getRealAmount()));
        if(content!=null){
            vo.setReleaseTime(content.getReleaseTime());
            vo.setIconUrl(content.getIconUrl());
            // hasDeleted, recycle and status are copied as they are, so the page can tell a
            // purchase whose content was later deleted or moved to the recycle bin from one that
            // is still live.
            vo.setDeletedFlag(content.getHasDeleted());
            vo.setStatus(content.getStatus());
            vo.setRecycle(content.getRecycle());
            vo.setModelId(content.getModelId());
            // The content's own access address is passed through so the row can link back to it.
            vo.setUrl(content.getUrl());
        }
        return vo;
    }
}
