package com.garmetor.admin.controller;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 内容结算相关接口
 */
@RequestMapping("/paycontentsettle")
@RestController
@Validated
public class PayContentSettleController {
}
