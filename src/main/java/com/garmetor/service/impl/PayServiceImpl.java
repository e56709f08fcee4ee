package com.garmetor.service.impl;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;

import com.developcollect.commonpay.PayUtil;
import com.developcollect.commonpay.autoconfig.PayEvent;
import com.developcollect.commonpay.pay.PayResponse;
import com.developcollect.commonpay.pay.PayWxJsResult;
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
            if (payDTO.getPayClient().equals(PayDTO.PAY_CLIENT_PC)) {
                if (payDTO.getPayType() == null) {
                    String aliPayPcForm = PayUtil.payPcForm(1, orderAdapter);
                    payVo.setAliPayFrom(aliPayPcForm);
                    String aliPayQrCode = PayUtil.payQrCode(1, orderAdapter);
                    payVo.setAliPayQrCode(aliPayQrCode);
                    String wxPayQrCode = PayUtil.payQrCode(2, orderAdapter);
                    payVo.setWxPayQrCode(wxPayQrCode);
                } else if (payDTO.getPayType() == 1) {
                    String aliPayPcForm = PayUtil.payPcForm(1, orderAdapter);
                    payVo.setAliPayFrom(aliPayPcForm);
                    String aliPayQrCode = PayUtil.payQrCode(1, orderAdapter);
                    payVo.setAliPayQrCode(aliPayQrCode);
                } else if (payDTO.getPayType() == 2) {
                    String wxPayQrCode = PayUtil.payQrCode(2, orderAdapter);
                    payVo.setWxPayQrCode(wxPayQrCode);
                }
            } else {
                if (payDTO.getPaySource() == 1) {
                    String aliPayPcForm = PayUtil.payWapForm(1, orderAdapter);
                    payVo.setAliPayFrom(aliPayPcForm);
                } else if (payDTO.getPaySource() == 2) {
                    payOrder.setPayType(2);
                    PayWxJsResult payWxJsResult = PayUtil.payWxJs(orderAdapter, payDTO.getOpenId());
                    payVo.setPayWxJsResult(payWxJsResult);
                }
            }

            // 余额支付，添加扩展字段会员ID后同步支付
            if (payDTO.getPayType() != null && 101 == payDTO.getPayType()) {
                if (payOrder.getUserId() == null) {
                    throw new RuntimeException("订单属于匿名支付");
                }
                orderAdapter.putExt("MEMBER_ID_KEY", payOrder.getUserId());
                PayUtil.paySync(101, orderAdapter);

            }
            return payVo;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    @EventListener(PayEvent.class)
    public void paymentSuccessHandle(PayEvent payEvent) {
        PayResponse payResponse = payEvent.getPayResponse();
        if (payResponse.getPayPlatform() == 1) {
            Map<String, String> rawObj = (Map<String, String>) payResponse.getRawObj();
            if (rawObj.containsKey("trade_status")) {
                if (!"TRADE_SUCCESS".equals(rawObj.get("trade_status"))) {
                    return;
                }
            }
        }
        log.info("订单[{}]支付成功: [{}]", payResponse.getOutTradeNo(), payResponse);
        try {
            payOrderService.payCompleteHandler(payResponse.getOutTradeNo(), payResponse.getTradeNo(), payResponse.getPayTime(), payResponse.getPayPlatform());

        } catch (Exception e) {
            // 入库失败时通知不算处理成功:网关通知回复失败以便重发,余额支付随之回滚
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    public static void main(String[] args) {
        TimedCache<String, String> cache = CacheUtil.newTimedCache(30000);
        cache.put("a","asdasdasd",10000);
        String a = cache.get("a");
        System.out.println(a);
    }
}
