/*
 * Turns a stored order into the payment payloads the client needs, and sends payment-success
 * events back to order completion. pay checks the order, wraps it in OrderAdapter and asks PayUtil
 * for Alipay forms, QR codes or WeChat JS parameters depending on client and source. Balance
 * payments are settled synchronously in the same call. paymentSuccessHandle listens for PayEvent
 * and passes the gateway's trade number and time to payCompleteHandler.
 */
package com.garmetor.service.impl;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;

import com.developcollect.commonpay.PayUtil;
import com.developcollect.commonpay.autoconfig.PayEvent;
import com.developcollect.commonpay.pay.PayResponse;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.config.commonpay.OrderAdapter;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.PayDTO;
import com.garmetor.domain.vo.PayVO;
import com.garmetor.service.PayOrderService;
import com.garmetor.service.PayService;

import java.time.LocalDateTime;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class PayServiceImpl implements PayService {


    Logger log = LoggerFactory.getLogger(PayServiceImpl.class);


    @Autowired
    private PayOrderService payOrderService;

    /**
     * Rejects missing, expired (see timeExpire) and already paid orders before building any
     * payload.
     */
    @Override
    public PayVO pay(PayDTO payDTO) {
        PayVO payVo = new PayVO();
        try {
            PayOrder payOrder = payOrderService.findById(payDTO.getOrderId());
            if (payOrder == null) {
                throw new RuntimeException("订单不存在");
            }
            if (payOrder.getTimeExpire().isBefore(LocalDateTime.now())) {
                throw new RuntimeException("该订单已超时");
            }
            if (payOrder.getStatus() == 2) {
                throw new RuntimeException("该订单已支付");
            }
            // 适配commonpay
            OrderAdapter orderAdapter = new OrderAdapter(payOrder);
            orderAdapter.setReturnUrl(payDTO.getReturnUrl());
            // On PC, no pay type returns the Alipay form plus both QR codes. Alipay returns the
            // form and its QR code, and WeChat returns only its QR code.
            if (payDTO.getPayClient().equals(PayDTO.PAY_CLIENT_PC)) {
                if (payDTO.getPayType() == null) {
                    payVo.setAliPayFrom(PayUtil.payPcForm(JcPayPlatform.ALI_PAY, orderAdapter));
                    payVo.setAliPayQrCode(PayUtil.payQrCode(JcPayPlatform.ALI_PAY, orderAdapter));
                    payVo.setWxPayQrCode(PayUtil.payQrCode(JcPayPlatform.WX_PAY, orderAdapter));
                } else if (payDTO.getPayType() == JcPayPlatform.ALI_PAY) {
                    payVo.setAliPayFrom(PayUtil.payPcForm(JcPayPlatform.ALI_PAY, orderAdapter));
                    payVo.setAliPayQrCode(PayUtil.payQrCode(JcPayPlatform.ALI_PAY, orderAdapter));
                } else if (payDTO.getPayType() == JcPayPlatform.WX_PAY) {
                    payVo.setWxPayQrCode(PayUtil.payQrCode(JcPayPlatform.WX_PAY, orderAdapter));
                }
            } else {
                // Off PC, source 1 gets an Alipay wap form and source 2 gets WeChat JS parameters
                // for the given openId; any other source gets no gateway payload.
                if (payDTO.getPaySource() == 1) {
                    payVo.setAliPayFrom(PayUtil.payWapForm(JcPayPlatform.ALI_PAY, orderAdapter));
                } else if (payDTO.getPaySource() == 2) {
                    // This sets the pay type on the in-memory order only; nothing in this method
                    // saves it.
                    payOrder.setPayType(JcPayPlatform.WX_PAY);
                    payVo.setPayWxJsResult(PayUtil.payWxJs(orderAdapter, payDTO.getOpenId()));
                }
            }

            // 余额支付，添加扩展字段会员ID后同步支付
            if (payDTO.getPayType() != null && JcPayPlatform.BALANCE_PAY == payDTO.getPayType()) {
                // Balance payment needs a member to charge, so orders placed without a user are
                // refused.
                if (payOrder.getUserId() == null) {
                    throw new RuntimeException("订单属于匿名支付");
                }
                orderAdapter.putExt("MEMBER_ID_KEY", payOrder.getUserId());
                // The member id travels as an adapter extension under MEMBER_ID_KEY, and the
                // payment completes within this call.
                PayUtil.paySync(JcPayPlatform.BALANCE_PAY, orderAdapter);

            }
            return payVo;
        } catch (Exception e) {
            throw e;
        }
    }

    @EventListener(PayEvent.class)
    public void paymentSuccessHandle(PayEvent payEvent) {
        PayResponse payResponse = payEvent.getPayResponse();
        if (payResponse.getPayPlatform() == JcPayPlatform.ALI_PAY) {
            Map<String, String> rawObj = (Map<String, String>) payResponse.getRawObj();
            // Only an Alipay response whose trade_status is present and not TRADE_SUCCESS is
            // dropped. A response without that key, or from any other platform, goes on to
            // completion.
            if (rawObj.containsKey("trade_status")) {
                if (!"TRADE_SUCCESS".equals(rawObj.get("trade_status"))) {
                    return;
                }
            }
        }
        log.info("订单[{}]支付成功: [{}]", payResponse.getOutTradeNo(), payResponse);
        try {
            // The gateway's out-trade number is the order code set in onlineOrder, and its trade
            // number becomes the transaction serial.
            payOrderService.payCompleteHandler(payResponse.getOutTradeNo(), payResponse.getTradeNo(), payResponse.getPayTime(), payResponse.getPayPlatform());

        } catch (Exception e) {
            // 入库失败时通知不算处理成功:网关通知回复失败以便重发,余额支付随之回滚
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    /**
     * Standalone demo of a hutool timed cache: an entry with a 10-second timeout is read back
     * immediately, so its value prints.
     */
    public static void main(String[] args) {
        TimedCache<String, String> cache = CacheUtil.newTimedCache(30000);
        cache.put("a","asdasdasd",10000);
        String a = cache.get("a");
        System.out.println(a);
    }
}
