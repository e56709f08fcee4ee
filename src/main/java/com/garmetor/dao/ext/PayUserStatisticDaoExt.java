package com.garmetor.dao.ext;

import com.garmetor.domain.PayUserStatistic;
import com.garmetor.domain.dto.PayUserStatisticDTO;
import com.garmetor.domain.vo.PayUserStatisticVO;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 用户明细统计Dao 扩展
 */

public interface PayUserStatisticDaoExt {
    /**
     * 分页条件查询用户明细
     * @param dto 分页查询条件
     * @param pageable 分页
     * @return  查询到的用户明细
     */
    Page<PayUserStatistic> getPages(PayUserStatisticDTO dto, Pageable pageable);

    /**
     * 查询用户明细
     *
     * @param dto 根据DTO条件查询
     * @return 查询到的用户列表
     */
    List<PayUserStatistic> getList(PayUserStatisticDTO dto);

    /**
     * 根据时间和类型获取List
     *
     * @param startTime      : 开始时间
     * @param endTime        : 结束时间
     * @param userId         : 用户id
     * @param username       : 用户名
     * @param type           : 统计类型
     * @return : 查询到的用户
     */
    List<PayUserStatistic> getList(LocalDateTime startTime, LocalDateTime endTime, Integer userId,
                                   String username, Integer type);

    /**
     * 用户累计提现收益 总提现收益，累计收益
     *
     * @param dto 根据DTO条件查询
     * @return 累计收益
     */
    PayUserStatisticVO.AmountAll getAmountAll(PayUserStatisticDTO dto);
}
