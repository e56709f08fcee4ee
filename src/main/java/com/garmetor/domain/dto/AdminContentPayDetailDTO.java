/*
 * Filter for listing one content's payment orders in the admin view, filled by Spring data binding
 * from request parameters. Nothing in the class requires any field. The codes for pay method,
 * order type, key kind and sort are plain integers, with type using the same 1 and 2 as PayOrder.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;
import java.time.LocalDate;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 支付明细-内容明细查询条件
 */
public class AdminContentPayDetailDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**内容id*/
    private Integer contentId;

    /**支付开始日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate beginTime;

    /**支付结束日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endTime;

    /**支付方式 1支付宝 2微信 101余额*/
    private Integer payType;

    /**类型 1付费阅读 2打赏*/
    private Integer type;

    /**搜索关键字*/
    private String key;

    /**关键字类型 1用户id 2订单号*/
    private Integer keyType;

    /**排序 1/2 销售价格从低到高/从高到低，3/4 购买时间从早到晚/从晚到早*/
    private Integer sortType;

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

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

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * key is read according to keyType: with keyType 1 it stands for a user id, with 2 for an
     * order code. It stays a String because PayOrder.code is a String.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getKeyType() {
        return keyType;
    }

    public void setKeyType(Integer keyType) {
        this.keyType = keyType;
    }

    /**
     * Here the odd value sorts ascending: 1 is price low to high and 2 high to low. In
     * PayContentDetailDTO and PayChannelDetailDTO, odd values sort descending.
     */
    public Integer getSortType() {
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }
}
