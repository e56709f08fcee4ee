/*
 * Declares a single payment entry point from request DTO to response view.
 */
package com.garmetor.service;

import com.garmetor.domain.dto.PayDTO;
import com.garmetor.domain.vo.PayVO;

public interface PayService {

    /**
     * 聚合支付（包含openid相关）
     * @param payDTO
     * @return
     */
    PayVO pay(PayDTO payDTO);
}
