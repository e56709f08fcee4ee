/*
 * Creates and queries payment orders under /pay/order. onlineOrder applies the guest rules from
 * PayConfig before handing the DTO, the client IP and the possibly null user id to
 * PayOrderService. payQuery returns the service's result for an order id. Rule failures are raised
 * as GlobalException with a message and code.
 */
package com.garmetor.front.controller;

import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.exception.SystemExceptionEnum;
import com.garmetor.common.exception.SystemExceptionInfo;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.common.web.util.RequestUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.OnlineOrderDTO;
import com.garmetor.domain.vo.OnlineOrderVO;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayOrderService;
import com.garmetor.util.SystemContextUtils;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/pay/order")
@RestController
public class PayOrderController {

    @Resource
    private PayOrderService payOrderService;
    @Resource
    private PayConfigService payConfigService;

    /**
     * 生成订单
     *
     * @return
     */
    @PostMapping("/onlineOrder")
    public ResponseInfo onlineOrder(@RequestBody OnlineOrderDTO onlineOrderDTO, HttpServletRequest request) throws GlobalException {

        // A null userId marks a guest; only guests go through the checks below, and logged-in
        // users go straight to order creation.
        Integer userId = SystemContextUtils.getUserId(request);

        //未登录只能打赏操作
        if (userId == null) {
            // Guests may only create reward orders; any other type fails with the not-logged-in
            // error.
            if (PayOrder.TYPE_REWARD != onlineOrderDTO.getType()) {
                throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.ACCOUNT_NOT_LOGIN.getDefaultMessage(), SystemExceptionEnum.ACCOUNT_NOT_LOGIN.getCode()));
            }

            //打赏金额不能为空
            if (StringUtils.isBlank(onlineOrderDTO.getAmount())) {
                throw new GlobalException(new SystemExceptionInfo("打赏金额不能为空", 500));
            }

            //打赏配置
            PayConfig payConfig = payConfigService.get();
            //未登录不能打赏
            if (JeepayConstant.TRUE.equals(payConfig.getMoneyLogin())) {
                // Raised when PayConfig requires login for rewards, so a guest is refused even
                // with a valid amount.
                throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.ACCOUNT_NOT_LOGIN.getDefaultMessage(), SystemExceptionEnum.ACCOUNT_NOT_LOGIN.getCode()));
            }

            //金额范围
            Integer moneyMin = payConfig.getMoneyMin();
            Integer moneyMax = payConfig.getMoneyMax();
            // The amount string is converted with UnitUtils.convertYuanToHao and compared against
            // moneyMin and moneyMax as they are, so both limits are expected in that converted
            // unit. The bounds are inclusive: an amount equal to either limit passes.
            long amount = UnitUtils.convertYuanToHao(onlineOrderDTO.getAmount());
            if (amount < moneyMin || amount > moneyMax) {
                throw new GlobalException(new SystemExceptionInfo("打赏金额输入错误", 500));
            }


        }


        // The caller's remote address is passed to the service together with the order data.
        String ip = RequestUtils.getRemoteAddr(request);
        PayOrder payOrder = payOrderService.onlineOrder(onlineOrderDTO, ip, userId);

        return new ResponseInfo(OnlineOrderVO.of(payOrder));

    }


    @GetMapping("/query")
    public ResponseInfo payQuery(@RequestParam Integer orderId) {
        // orderId is required by @RequestParam, so a missing value fails before the service is
        // called.
        return new ResponseInfo(payOrderService.payQuery(orderId));

    }

}
