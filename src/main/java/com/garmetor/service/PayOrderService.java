package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.AdminContentPayDetailDTO;
import com.garmetor.domain.dto.OnlineOrderDTO;
import com.garmetor.domain.dto.PayOrderDTO;
import com.garmetor.domain.vo.PayOrderSumVO;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 支付订单 服务类
 *
 */
public interface PayOrderService extends IBaseService<PayOrder, Integer> {
    /**
     * 发单接口
     *
     * @param onlineOrderDTO
     * @param ip
     * @param userId
     * @return
     */
    PayOrder onlineOrder(OnlineOrderDTO onlineOrderDTO, String ip, Integer userId) throws GlobalException;


    /**
     * 支付成功处理
     * @param orderNo
     * @param channelOrderNo
     * @param successTime
     * @param payPlatform
     * @throws Exception
     */
    void payCompleteHandler(String orderNo, String channelOrderNo, LocalDateTime successTime, int payPlatform) throws Exception;

    /**
     * 后台管理员 分页查询支付订单数据
     * @param payOrderDTO
     * @param pageable
     * @return
     */
    Page<PayOrder> getPage(PayOrderDTO payOrderDTO, Pageable pageable);

    /**
     * 查詢列表（动态条件）
     * @param payOrderDTO payOrderDTO
     * @return List
     */
    List<PayOrder> list(PayOrderDTO payOrderDTO);

    /**
     * 订单金额统计
     * @param payOrderDTO payOrderDTO
     * @return payOrderAmountStatistic
     */
    PayOrderSumVO sum(PayOrderDTO payOrderDTO) throws IllegalAccessException;

    /**
     * 前台获取支付订单
     *
     * @param type
     * @param userId
     * @param pageable
     * @return
     */
    Page<PayOrder> getFrontMemberAssetPages(Integer type, Integer userId, Pageable pageable);

    /**
     * 查询用户是否之前已经付款
     * @param contentId
     * @param userId
     * @param type
     * @param payResult
     * @param hasDeleted
     * @return
     */
    boolean findByContentIdAndUserIdAndTypeAndStatusAndHasDeleted(Integer contentId, Integer userId, Integer type, Integer payResult, boolean hasDeleted);

    /**
     * 查询列表
     * @param contentId
     * @param type
     * @param status
     * @param hasDeleted
     * @param size null查询所有
     * @return
     */
    List<PayOrder> list(Integer contentId, Integer type, Integer status, boolean hasDeleted, Integer size);

    /**
     * 补单接口
     * @param payOrderId
     * @return
     */
    boolean payQuery(Integer payOrderId);

    /**
     * 根据支付时间段查询
     * @param payTimeStart
     * @param payTimeEnd
     * @return
     */
    List<PayOrder> getListByPayTime(LocalDateTime payTimeStart, LocalDateTime payTimeEnd);

    /**
     * 支付详情分页
     * @param contentDTO
     * @param pageable
     * @return
     */
    Page<PayOrder> getContentDetailPage(AdminContentPayDetailDTO contentDTO, Pageable pageable);

    /**
     * 查詢列表（动态条件）
     * @param contentDTO payOrderDTO
     * @return List
     */
    List<PayOrder> getContentDetailSurvey(AdminContentPayDetailDTO contentDTO);

    /**
     * 处理之前内容收藏的需要生成收费订单补偿机制
     */
    void makeUp();
}
