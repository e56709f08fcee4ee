package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayContentSettle;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.PayContentSettlePageDTO;
import com.garmetor.domain.vo.PayContentDetailStatisticsVO;
import com.garmetor.domain.vo.PayUserStatisticVO;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @Description 内容支付待结算
 */
public interface PayContentSettleService extends IBaseService<PayContentSettle, Integer> {
    /**
     * 获取平台总收益
     * @return
     */
    String getPlatformTotalAmount();

    /**
     * 查询待结算列表
     *
     * @param contentSettleDTO
     * @return
     */
    Page<PayContentSettle> getPages(PayContentSettlePageDTO contentSettleDTO, Pageable pageable);

    /**
     * Unpaged counterpart of getPages using the same filter object, so exports match the paged
     * view.
     */
    List<PayContentSettle> getList(PayContentSettlePageDTO contentSettleDTO);

    /**
     * 待结算数额统计
     * @param contentSettleDTO
     * @return
     */
    PayUserStatisticVO.TotalAmount getTotalAmountStatistic(PayContentSettlePageDTO contentSettleDTO);

    /**
     * 支付订单生成内容付费待结算
     * @param payOrder
     * @param payConfig
     * @throws Exception
     */
    void payOrderGenerateContentSettle(PayOrder payOrder, PayConfig payConfig) throws Exception;

    /**
     * 根据结算状态查询
     * @param settleAccountsFlag
     * @return
     */
    List<PayContentSettle> findBySettleAccountsFlag(boolean settleAccountsFlag);

    /**
     * 根据内容id分组统计
     * @param startTime
     * @param endTime
     * @return
     */
    List<PayContentDetailStatisticsVO> groupByContentId(Date startTime, Date endTime);

    /**
     * 结算
     * @param id 内容结算记录id
     * @throws GlobalException
     */
    void settlement(int id) throws GlobalException;
}
