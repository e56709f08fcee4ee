package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.WithdrawOrder;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * <p>
 * 收益明细 服务类
 * </p>
 *
 */
public interface PayIncomDetailService extends IBaseService<PayIncomDetail, Integer> {

    /** 
     * 分页查询
     * @param sortType 排序类型(1/2:创建时间升序/降序,3/4:金额升序/降序)
     * @param pageable pageable
     */
    Page<PayIncomDetail> getPayIncomPage(int sortType, Pageable pageable);


    /**
     * 新增收益明细
     * @param withdrawOrder
     */
    void addPayIncomDetail(WithdrawOrder withdrawOrder) throws GlobalException;
}
