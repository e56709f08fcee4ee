/*
 * Contract for per-user income statistic records with Integer ids: paged and full queries filtered
 * by a DTO, an aggregate amount view, a job method that can fail with GlobalException, and a list
 * query taking explicit filters.
 */
package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayUserStatistic;
import com.garmetor.domain.dto.PayUserStatisticDTO;
import com.garmetor.domain.vo.PayUserStatisticVO;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @Description 用户收益统计
 */
public interface PayUserStatisticService extends IBaseService<PayUserStatistic, Integer> {

    Page<PayUserStatistic> getPages(PayUserStatisticDTO userStatisticDTO, Pageable pageable);

    List<PayUserStatistic> getList(PayUserStatisticDTO statisticDTO);

    PayUserStatisticVO.AmountAll getAmountAll(PayUserStatisticDTO userStatisticDTO);

    void statisticJob() throws GlobalException;

    /**
     * Overloads getList with explicit settle-time bounds, channel, account name and account type
     * instead of a DTO.
     */
    List<PayUserStatistic> getList(LocalDateTime settleTimeStart, LocalDateTime settleTimeEnd, Integer channel, String accountName, Integer accountType);
}
