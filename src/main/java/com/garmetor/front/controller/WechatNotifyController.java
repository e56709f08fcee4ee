/*
 * Handles the WeChat authorization callback for withdrawals. The code and state go to
 * WechatService, and the outcome is put into the model as a status and message for a fixed result
 * page.
 */
package com.garmetor.front.controller;

import com.garmetor.service.WechatService;
import com.garmetor.util.FrontUtils;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class WechatNotifyController {

    @Resource
    private WechatService wechatService;


    /**
     * 微信授权回调
     * @param request
     * @param model
     * @param code
     * @param state
     * @return
     */
    @RequestMapping("/wxauth/withdrawAuthNotify")
    public String withdrawAuthNotify(HttpServletRequest request, ModelMap model, @RequestParam String code,@RequestParam Long state) {
        // Status starts as a failure and becomes "200" only when setWxUserInfoByUserId returns
        // normally. A RuntimeException leaves "500" with its message, and the same page is
        // rendered either way. Both parameters are required, and a non-numeric state fails
        // conversion before this method runs.
        String status= "500";
        String message="";
        try {
            wechatService.setWxUserInfoByUserId(state,code);
            status="200";
        }catch (RuntimeException e){
            message=e.getMessage();
        }
        model.put("status", status);
        model.put("message", message);

        return FrontUtils.getSysPagePath(request,"wechat","wechatauthsuccess");
    }
}
