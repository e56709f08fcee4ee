/*
 * Collects the filters and sort order for a paged list of paid orders. Payment dates bind from
 * yyyy-MM-dd text through Spring's DateTimeFormat, and the other fields are plain values. Nothing
 * checks them, so every field may be null. keyType tells how key is read, so the two belong
 * together.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 订单支付明细查询条件
 */
public class PayOrderDTO implements Serializable {

    /**
     * Fixed serial version, so the serialized form stays stable.
     */
    private static final long serialVersionUID = 1L;

    /**排序 1/2 金额正序/倒序，4 支付时间正序，其他支付时间倒序*/
    private Integer orderBy;

    /**类型 1付费阅读 2打赏*/
    private Integer type;

    /**支付方式 1支付宝 2微信 101余额*/
    private Integer payType;

    /**支付开始日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate payStartTime;

    /**支付结束日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate payEndTime;

    /**栏目id*/
    private List<Integer> channelIds;

    /**站点id*/
    private Integer siteId;

    /**关键字类型 1标题 2内容id 3用户名 4订单号 5创建者*/
    private Integer keyType;

    /**搜索关键字*/
    private String key;

    /**订单状态，为空时查询已支付*/
    private Integer status;

    /**
     * The numbering differs from the orderType fields in the settlement and withdrawal queries,
     * where odd codes sort ascending. Here 3 does not mean time ascending: by the field note it
     * falls into time descending.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public LocalDate getPayStartTime() {
        return payStartTime;
    }

    public void setPayStartTime(LocalDate payStartTime) {
        this.payStartTime = payStartTime;
    }

    public LocalDate getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(LocalDate payEndTime) {
        this.payEndTime = payEndTime;
    }

    /**
     * Returns the list held by this object, not a copy, so a caller's changes show here. null and
     * an empty list are distinct values.
     */
    public List<Integer> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public Integer getKeyType() {
        return keyType;
    }

    public void setKeyType(Integer keyType) {
        this.keyType = keyType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
