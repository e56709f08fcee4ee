/*
 * Adapts a stored PayOrder to the library's pay DTO: the order code serves as the outbound trade
 * number, the pay type as platform code, and times and serial number pass through unchanged. The
 * return URL lives on the adapter itself and is read back by the Alipay PC return-URL generator.
 */
package com.garmetor.config.commonpay;

import com.developcollect.commonpay.pay.ExtDto;
import com.developcollect.commonpay.pay.IPayDTO;
import com.garmetor.domain.PayOrder;

import java.time.LocalDateTime;

public class OrderAdapter extends ExtDto implements IPayDTO<PayOrder> {
    @SuppressWarnings("all")
    private final PayOrder order;

    private String returnUrl;

    public OrderAdapter(PayOrder order) {
        this.order = order;
    }

    @Override
    public String getOutTradeNo() {
        return order.getCode();
    }

    public String getTradeNo() {
        return order.getTransactionSerialNum();
    }

    @Override
    public Long getTotalFee() {
        // Integer division drops the remainder: a realAmount of 12345 gives 123.
        return order.getRealAmount()/100L;
    }

    public LocalDateTime getTimeStart() {
        return order.getPlaceOrderTime();
    }

    public LocalDateTime getTimeExpire() {
        return order.getTimeExpire();
    }

    public int getPayPlatform() {
        return order.getPayType();
    }

    @Override
    public PayOrder getSource() {
        return order;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * Must be set before the Alipay PC return URL is generated, or that link carries null.
     */
    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public static OrderAdapter of (PayOrder order) {
        return new OrderAdapter(order);
    }


    @Override
    public String toString() {
        return "OrderAdapter{" +
                "returnUrl='" + returnUrl + '\'' +
                "} " + super.toString();
    }
}
