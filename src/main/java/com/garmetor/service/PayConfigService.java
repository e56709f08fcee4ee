/*
 * Contract for the payment configuration: reading it and saving a change through a DTO, on top of
 * the generic Integer-keyed base service.
 */
package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.dto.PayConfigDTO;

public interface PayConfigService extends IBaseService<PayConfig, Integer> {
    /**
     * 获取支付配置
     * @return
     */
    PayConfig get();

    /**
     * 保存/修改支付配置
     * @param payConfigDTO
     */
    void saveOrUpdate(PayConfigDTO payConfigDTO) throws GlobalException;
}
