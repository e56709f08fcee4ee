/*
 * Renders the page for binding a WeChat withdrawal account, choosing the template through
 * FrontUtils.getSysPagePath for the current request.
 */
package com.garmetor.front.controller;

import com.garmetor.util.FrontUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/wechat")
@Controller
public class WechatViewController {

    @RequestMapping("/bind/withdrawAccount")
    public String withdrawAccountPage(HttpServletRequest request) {
        // The template name is fixed; only the request varies what path FrontUtils resolves.
        return FrontUtils.getSysPagePath(request,"wechat","wechatwithdrawauthpage");
    }
}
