/*
 * Resolves a short-link key through WechatService and answers with a Spring MVC redirect to the
 * stored URL.
 */
package com.garmetor.front.controller;

import com.garmetor.service.WechatService;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@Controller
public class SdController {
    @Resource
    private WechatService wechatService;
    @GetMapping("/sd/{key}")
    public String redirectShortLink(@PathVariable String key) {
        String url = wechatService.getUrlByKey(key);
        // The "redirect:" prefix makes Spring send a redirect instead of rendering a view named
        // after the URL.
        return "redirect:" + url;
    }
}
