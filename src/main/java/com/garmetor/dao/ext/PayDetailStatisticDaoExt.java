package com.garmetor.dao.ext;

import com.garmetor.domain.PayDetailStatistic;
import com.garmetor.domain.dto.PayChannelDetailDTO;
import com.garmetor.domain.dto.PayContentDetailDTO;
import com.garmetor.domain.vo.PayContentDetailVO;
import com.garmetor.domain.vo.PayContentSumVO;

import java.util.Date;
import java.util.List;

/**
 * 支付明细统计
 */

public interface PayDetailStatisticDaoExt {

    /***
     * 查询所有内容并返回
     *
     * @param dto    付费明细查询参数对象
     * @param lft    栏目左值
     * @param rgt    栏目右值
     * @param siteId 栏目站点id
     * @return 所有内容
     */
    List<PayContentDetailVO> list(PayContentDetailDTO dto, Integer lft, Integer rgt, Integer siteId);

    /**
     * 根据条件 求和
     *
     * @param dto    付费明细查询参数对象
     * @param lft    栏目左值
     * @param rgt    栏目右值
     * @param siteId 栏目站点id
     * @return: 求和后的结果
     */
    PayContentSumVO sum(PayContentDetailDTO dto, Integer lft, Integer rgt, Integer siteId);

    /***
     * 根据频道获取数据
     *
     * @param channelDetailDTO 频道明细DTO
     * @param channelIds       栏目id列表
     * @return 明细统计实体列表
     */
    List<PayDetailStatistic> getPageByChannel(PayChannelDetailDTO channelDetailDTO, List<Integer> channelIds);

    /**
     * 获取内容id范围以及时间段内的明细
     *
     * @param contentIds 内容id列表
     * @param time       时间
     * @return 付费明细统计
     */
    List<PayDetailStatistic> findAllByContentIds(List<Integer> contentIds, Date time);
}
