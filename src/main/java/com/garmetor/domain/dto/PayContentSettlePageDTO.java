/*
 * Holds the filters and sort choice for a paged query of settlement earnings. It only stores
 * values: no setter checks anything or sets a default, so any field may be null, and the code that
 * builds the query decides what an unset filter means.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 收益明细查询条件
 */
public class PayContentSettlePageDTO implements Serializable {

    /**
     * Fixed serial version, so the serialized form does not depend on a hash computed from the
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**搜索内容*/
    private String name;

    /**搜索类型，取值见 PayContentSettle.NAME_TYPE_* */
    private Integer nameType;

    /**开始日期*/
    private Date startDate;

    /**结束日期*/
    private Date endDate;

    /**支付方式 1支付宝 2微信 101余额*/
    private Integer payType;

    /**类型 1付费阅读 2打赏*/
    private Integer type;

    /**收益用户id*/
    private Integer userId;

    /**排序 1/2 金额正序/倒序，3/4 时间正序/倒序*/
    private Integer orderType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNameType() {
        return nameType;
    }

    public void setNameType(Integer nameType) {
        this.nameType = nameType;
    }

    /**
     * java.util.Date carries a time of day as well as a date.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Whether the last day is covered in full depends on the time of day set here, not only the
     * date.
     */
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
