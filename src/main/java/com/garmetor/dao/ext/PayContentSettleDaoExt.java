package com.garmetor.dao.ext;

import com.garmetor.domain.PayContentSettle;
import com.garmetor.domain.dto.PayContentSettlePageDTO;
import com.garmetor.domain.vo.PayContentDetailStatisticsVO;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 支付入账记录dao扩展
 */

public interface PayContentSettleDaoExt {


    /**
     * 求和（计算已入账总金额）
     *
     * @return: long
     */
    long getPlatformTotalAmount();

    /**
     * 管理员 获取入账记录的分页数据
     *
     * @param dto      搜索条件
     * @param pageable : 分页条件
     * @return : 分页数据
     */
    Page<PayContentSettle> getPages(PayContentSettlePageDTO dto, Pageable pageable);

    /**
     * 管理员后台 根据搜索条件获取内容分成记录
     *
     * @param dto : 搜索条件
     * @return : 搜索列表信息
     */
    List<PayContentSettle> getList(PayContentSettlePageDTO dto);

    /**
     * 管理员后台 收益明细 求和用
     *
     * @param dto 搜索条件
     * @return Long类型的数据
     */

    Long getIncomeBreakdownStatistic(PayContentSettlePageDTO dto);

    /**
     * 根据内容id分组获取支付详细统计
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 支付详细统计VO
     */
    List<PayContentDetailStatisticsVO> groupByContentId(Date startTime, Date endTime);

}
