package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.domain.dto.WithdrawDto;
import com.garmetor.domain.dto.WithdrawOrderPageDTO;
import com.garmetor.domain.vo.PayUserStatisticVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @Description 提现订单
 */
public interface WithdrawOrderService extends IBaseService<WithdrawOrder, Integer> {

    /**
     * 申请提现
     * @param withdrawDto
     * @param request
     * @throws GlobalException
     */
    void applyWithdraw(WithdrawDto withdrawDto, HttpServletRequest request) throws GlobalException;

    /**
     * 提现回调接口
     * @param orderNo
     * @param channelOrderNo
     * @param state
     */
    void withdrawCompleteHandler(String orderNo, String channelOrderNo, Integer state) throws GlobalException;

    /**
     * 系统待支付提现record分页
     * @return Page<WithdrawOrder>
     */
    Page<WithdrawOrder> withdrawingWithdrawOrderPage(Pageable pageable);

    /**
     * 提现订单记录
     * @param pageable
     * @return
     */
    Page<WithdrawOrder> getWithdrawOrderPage(Pageable pageable);

    /**
     * 查询分页记录
     * @param pageDTO
     * @param pageable
     * @return
     */
    Page<WithdrawOrder> getPages(WithdrawOrderPageDTO pageDTO, Pageable pageable);

    /**
     * 查询列表（动态条件）
     * @param pageDTO WithdrawOrderPageDTO
     * @return List
     */
    List<WithdrawOrder> getList(WithdrawOrderPageDTO pageDTO);

    /**
     * 查询提现总额以及提现人数
     * @param pageDTO
     * @return
     */
    PayUserStatisticVO.WithdrawalAmount getWithdrawalAmountStatistic(WithdrawOrderPageDTO pageDTO);

    /**
     * 审核接口（单个）
     * @param orderId
     */
    void audit(Integer orderId) throws GlobalException;

    /**
     * 审核接口（全部）
     */
    void audits();

    /**
     * 拒绝提现
     * @param orderId
     * @param rejectReason
     * @throws GlobalException
     */
    void rejected(Integer orderId, String rejectReason) throws GlobalException;

    /**
     * 重新提现
     * @param orderId
     */
    void transferAgain(Integer orderId) throws GlobalException;

    /**
     * 提现待支付订单查询
     * @throws GlobalException
     */
    void statisticJob() throws GlobalException;
}
