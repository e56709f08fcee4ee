package com.garmetor.dao.ext;

import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.AdminContentPayDetailDTO;
import com.garmetor.domain.dto.PayOrderDTO;
import com.garmetor.domain.vo.PayOrderSumVO;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 订单信息dao扩展
 */

public interface PayOrderDaoExt {

    /**
     * 管理员 获取订单的分页数据
     *
     * @param dto      搜索条件
     * @param pageable : 分页条件
     * @return : 分页数据
     */
    Page<PayOrder> getPage(PayOrderDTO dto, Pageable pageable);

    /**
     * 管理员后台 根据搜索条件获取充值明细
     *
     * @param dto : 搜索条件
     * @return : 搜索列表信息
     */
    List<PayOrder> list(PayOrderDTO dto);

    /**
     * 管理员后台 充值明细 求和用
     *
     * @param dto 搜索条件
     * @return 求和结果
     */
    PayOrderSumVO sum(PayOrderDTO dto) throws IllegalAccessException;

    /**
     * 会员中心 钱包资产（根据订单信息分页查询订单信息）
     *
     * @param type     类型
     * @param userId   用户id
     * @param pageable : 分页
     * @return : 分页数据
     */
    Page<PayOrder> getFrontMemberAssetPages(Integer type, Integer userId, Pageable pageable);


    /**
     * 根据订单信息查询订单
     *
     * @param contentId  文章id
     * @param type       类型
     * @param status     状态
     * @param hasDeleted 是否删除
     * @param size       条数上限(null不限)
     * @return : 符合条件的订单
     */
    List<PayOrder> list(Integer contentId, Integer type, Integer status, boolean hasDeleted, Integer size);

    /**
     * 根据时间查询订单
     *
     * @param startTime : 开始时间
     * @param endTime:  结束时间
     * @return : 订单列表信息
     */
    List<PayOrder> getListByPayTime(LocalDateTime startTime, LocalDateTime endTime);

    /**
     * 管理员后台 按稿件查询 的详情分页
     *
     * @param dto      搜索条件
     * @param pageable 分页
     * @return Page<PayOrder>
     */
    Page<PayOrder> getContentDetailPage(AdminContentPayDetailDTO dto, Pageable pageable);

    /**
     * 管理员后台 获取收益分析和总体概况调查数据
     *
     * @param dto 搜索条件
     * @return List<PayOrder>
     */
    List<PayOrder> getContentDetailSurvey(AdminContentPayDetailDTO dto);

    /**
     * 查询未处理分成的订单
     *
     * @return 订单列表
     */
    List<PayOrder> findByDealWithIncomeIsFalse();

}
