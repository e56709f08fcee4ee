package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayDetailStatistic;
import com.garmetor.domain.dto.PayChannelDetailDTO;
import com.garmetor.domain.dto.PayContentDetailDTO;
import com.garmetor.domain.vo.AdminGetPayDetailByChannelVO;
import com.garmetor.domain.vo.PayContentDetailVO;
import com.garmetor.domain.vo.PayContentSumVO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @Description 内容收益明细
 */
public interface PayDetailStatisticService extends IBaseService<PayDetailStatistic, Integer> {

    /**
     * 定时统计内容收益明细
     * @throws GlobalException
     */
    void timingStatistics() throws GlobalException;

    /**
     * 分页获取内容收益明细
     * @param contentDetailDTO
     * @param pageable
     * @return
     */
    Page<PayContentDetailVO> page(PayContentDetailDTO contentDetailDTO, Pageable pageable);

    /**
     * 内容收益明细列表(动态条件)
     * @param contentDetailDTO
     * @return
     */
    List<PayContentDetailVO> list(PayContentDetailDTO contentDetailDTO);

    /**
     * 内容数额统计
     * @param contentDetailDTO
     * @return
     */
    PayContentSumVO sum(PayContentDetailDTO contentDetailDTO);

    /**
     * 分页获取内容收益明细（根据账变渠道）
     * @param channelDetailDTO
     * @param pageable
     * @return
     */
    Page<AdminGetPayDetailByChannelVO> getPageByChannel(PayChannelDetailDTO channelDetailDTO, Pageable pageable);
}
