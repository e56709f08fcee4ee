/*
 * Exposes payment endpoints under /pay that hand work straight to services. PayService starts a
 * payment. WechatService builds the WeChat H5 authorization link and exchanges an authorization
 * code for the user's openid. This controller makes no checks, and it wraps each service result in
 * ResponseInfo unchanged.
 */
package com.garmetor.front.controller;

import com.garmetor.common.base.controller.BaseTreeController;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.domain.dto.PayDTO;
import com.garmetor.service.PayOrderService;
import com.garmetor.service.PayService;
import com.garmetor.service.WechatService;
import com.garmetor.system.domain.Area;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/pay")
@RestController
public class PayController extends BaseTreeController<Area, Integer> {


    @Resource
    private PayService payService;

    @Resource
    private WechatService wechatService;

    @Resource
    private PayOrderService payOrderService;

    /**
     * 支付
     *
     * @return
     */
    @PostMapping("")
    public ResponseInfo pay(@RequestBody PayDTO payDTO) {
        // The whole request body goes to PayService.pay; this controller does not validate the
        // DTO.
        return new ResponseInfo(payService.pay(payDTO));
    }


    /**
     * h5支付获取微信授权
     *
     * @param redirectUrl
     * @return
     */
    @GetMapping(value = {"/authLink"})
    public ResponseInfo payAuthLink(String redirectUrl) {
        // redirectUrl is passed on as received, and is null if the query parameter is absent.
        String link = wechatService.h5PayAuthLink(redirectUrl);
        return new ResponseInfo(link);
    }

    /**
     * 获取微信用户openid
     *
     * @param code
     * @return
     */
    @PostMapping("/wxUserInfo/{code}")
    public ResponseInfo wxUserInfo(@PathVariable String code) {
        // The code comes from the path segment, and the returned openid string becomes the
        // response data.
        String openid = wechatService.wxUserOpenidByCode(code);
        return new ResponseInfo(openid);
    }

}
