/*
 * Request body for creating a payment order. It carries the content id, an order type using the
 * same 1 and 2 codes as PayOrder.TYPE_PAID and TYPE_REWARD, and a tip amount.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;

/**
 * 生成订单请求实体
 */
public class OnlineOrderDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**内容id*/
    private Integer contentId;

    /**类型 1付费阅读 2打赏*/
    private Integer type;

    /**打赏金额（单位：元）*/
    private String amount;

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * amount is the raw decimal text in yuan, such as "0.50", while PayOrder stores amounts as
     * Long. Parsing and conversion are left to whoever reads this field.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
