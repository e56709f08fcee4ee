package com.garmetor.dao.ext;

import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.domain.dto.WithdrawOrderPageDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 提现订单扩展
 */
public interface WithdrawOrderDaoExt {

    /**
     * 管理员后台 提现申请 仅查询正在提现中的提现订单
     *
     * @param pageable: 分页
     * @return : 分页数据
     */
    Page<WithdrawOrder> withdrawingWithdrawOrderPage(Pageable pageable) throws GlobalException;

    /**
     * 管理员后台 提现管理 查询所有订单
     *
     * @param pageable 分页
     * @return Page<WithdrawOrder>
     */
    Page<WithdrawOrder> getWithdrawOrderPage(Pageable pageable);

    /**
     * 分页获取提现订单数据
     *
     * @param dto      搜索条件
     * @param pageable 分页信息
     * @return 分页数据
     */
    Page<WithdrawOrder> getPages(WithdrawOrderPageDTO dto, Pageable pageable);

    /**
     * 管理员后台 根据搜索条件获取提现订单
     *
     * @param dto : 搜索条件
     * @return : 搜索列表信息
     */
    List<WithdrawOrder> getList(WithdrawOrderPageDTO dto);

    /**
     * 管理员后台 提现明细 求和 已提现金额
     *
     * @param dto 搜索条件
     * @return 已提现金额
     */
    Long getWithdrawalAmountStatistic(WithdrawOrderPageDTO dto);
}
