/*
 * Wraps a library TransferResponse as a Spring application event, which transferBroadcaster
 * publishes; getTransferResponse casts the stored source back.
 */
package com.garmetor.config.commonpay;

import com.developcollect.commonpay.pay.TransferResponse;

import org.springframework.context.ApplicationEvent;

public class TransferEvent extends ApplicationEvent {
    public TransferEvent(TransferResponse source) {
        super(source);
    }

    public TransferResponse getTransferResponse() {
        return (TransferResponse) super.getSource();
    }

}
