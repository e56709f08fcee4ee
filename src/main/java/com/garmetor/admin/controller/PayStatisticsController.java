/*
 * Declares a REST controller under /statistics whose one method, detail, returns an empty
 * ResponseInfo.
 */
package com.garmetor.admin.controller;

import com.garmetor.common.response.ResponseInfo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付统计
 */
@RestController
@RequestMapping("/statistics")
public class PayStatisticsController {
    /**
     * 统计详情
     * @return ResponseInfo
     */
    public ResponseInfo detail(){
        return new ResponseInfo();
    }

}
