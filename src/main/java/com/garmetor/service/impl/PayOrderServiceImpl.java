/*
 * Creates content orders and records their payment, then books the resulting income against the
 * content, its author and the payer. onlineOrder saves an unpaid order with status 1, and
 * payCompleteHandler later marks it paid with status 2 under a per-order lock. That commit happens
 * first; contentIncome then runs on a pool thread to update content totals, user income, income
 * details and the settlement. Each step uses its own REQUIRES_NEW transaction. When accounting
 * fails, the order is left with dealWithIncome false, and makeUp later reruns contentIncome for
 * every such order. The bean is registered only when the RedisUtil class is absent from the
 * classpath.
 */
package com.garmetor.service.impl;

import com.garmetor.auth.service.UserIncomeService;
import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.exception.SystemExceptionEnum;
import com.garmetor.common.exception.SystemExceptionInfo;
import com.garmetor.common.local.ThreadPoolService;
import com.garmetor.common.util.IdUtil;
import com.garmetor.common.util.LockUtil;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.common.web.Location;
import com.garmetor.common.web.util.IpUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.content.domain.Content;
import com.garmetor.content.service.ContentService;
import com.garmetor.dao.PayOrderDao;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.AdminContentPayDetailDTO;
import com.garmetor.domain.dto.OnlineOrderDTO;
import com.garmetor.domain.dto.PayOrderDTO;
import com.garmetor.domain.vo.PayOrderSumVO;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayContentSettleService;
import com.garmetor.service.PayIncomDetailService;
import com.garmetor.service.PayOrderService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * <p>
 * 订单表 服务实现类
 * </p>
 *
 */
@Service
@Transactional(rollbackFor = Exception.class)
@ConditionalOnMissingClass("com.garmetor.component.redis.util.RedisUtil")
public class PayOrderServiceImpl extends BaseServiceImpl<PayOrder, PayOrderDao, Integer> implements PayOrderService {
    private final Logger logger = LoggerFactory.getLogger(PayOrderServiceImpl.class);

    @Autowired
    private ContentService contentService;
    @Autowired
    private PayConfigService payConfigService;
    @Autowired
    private PayIncomDetailService payIncomDetailService;
    @Autowired
    private PayContentSettleService payContentSettleService;
    @Resource
    private UserIncomeService userIncomeService;

    /**
     * Used for programmatic REQUIRES_NEW transactions, so commits happen at chosen points inside a
     * method rather than at the annotated method boundary.
     */
    @Autowired
    private PlatformTransactionManager jpaTransactionManager;

    /**
     * Prices the order from the request for a reward, or from the content for paid reading.
     * Unknown content, a bad reward amount or unpriced content throws before anything is saved.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PayOrder onlineOrder(OnlineOrderDTO onlineOrderDTO, String ip, Integer userId) throws GlobalException {
        Content content = contentService.findById(onlineOrderDTO.getContentId());
        if (content == null) {
            throw new RuntimeException("新闻未找到");
        }
        PayOrder payOrder = new PayOrder();
        // Status 1 means placed but unpaid; payCompleteHandler sets 2 and payQuery treats 2 as
        // paid.
        payOrder.setStatus(1);
        payOrder.setCode(String.valueOf(IdUtil.getId()));
        // Any type other than TYPE_REWARD is charged at the content's own pay price.
        if (onlineOrderDTO.getType().equals(PayOrder.TYPE_REWARD)) {
            if (onlineOrderDTO.getAmount() == null) {
                throw new RuntimeException("打赏金额不正确");
            }
            // A null result, or one of zero or less after conversion, is rejected, so a reward can
            // never be free.
            Long rewardAmount = UnitUtils.convertYuanToHao(onlineOrderDTO.getAmount());
            if (rewardAmount == null || rewardAmount <= 0) {
                throw new RuntimeException("打赏金额不正确");
            }
            payOrder.setRealAmount(rewardAmount);
        } else {
            if (content.getRealPayRead() && content.getPayPrice() != null) {
                payOrder.setRealAmount(content.getPayPrice());
            } else {
                throw new RuntimeException("内容付费未开启或未设置金额");
            }
        }
        payOrder.setIp(ip);
        Location location = IpUtils.getLocation(payOrder.getIp());
        // The address is filled in only when the IP lookup returns a result; it is province
        // followed directly by city.
        if (location.getResult() != null) {
            Location.LocationResult.AdInfo adInfo = location.getResult().getAdInfo();
            payOrder.setAddress(adInfo.getProvince() + adInfo.getCity());
        }
        payOrder.setUserId(userId);
        payOrder.setContentTitle(content.getTitle());
        payOrder.setChannelName(content.getChannelName());
        payOrder.setContentId(onlineOrderDTO.getContentId());
        payOrder.setChannelId(content.getChannelId());
        payOrder.setPlaceOrderTime(LocalDateTime.now());
        // PayServiceImpl.pay refuses to pay an order once this two-hour window has passed.
        payOrder.setTimeExpire(payOrder.getPlaceOrderTime().plusHours(2));
        payOrder.setType(onlineOrderDTO.getType());
        this.save(payOrder);
        return payOrder;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    // 支付成功直接入库
    public void payCompleteHandler(String orderCode, String transactionSerialNum, LocalDateTime payTime, int payPlatform) throws Exception {
        // The lock key is per order code, so duplicate notifications for one order run one at a
        // time while different orders do not block each other.
        LockUtil.lock("income" + orderCode);
        try {
            // A new transaction, independent of the annotated outer one, lets the paid state be
            // committed before the asynchronous accounting starts.
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
            try {
                PayOrder payOrder = dao.findByCodeAndHasDeleted(orderCode, false);
                if (payOrder == null) {
                    jpaTransactionManager.rollback(transaction);
                    return;
                }
                if (StringUtils.isBlank(transactionSerialNum)) {
                    jpaTransactionManager.rollback(transaction);
                    return;
                }
                // Any sign of earlier processing (pay time, serial number or status 2) makes a
                // repeated notification a no-op, which keeps the handler idempotent.
                if (payOrder.getPayTime() != null || StringUtils.isNotBlank(payOrder.getTransactionSerialNum()) || payOrder.getStatus().equals(2)) {
                    jpaTransactionManager.rollback(transaction);
                    return;
                }
                logger.debug("订单[{}] 状态[{}] Thread:[{}]", orderCode, payOrder.getStatus(), Thread.currentThread().getName());
                payOrder.setTransactionSerialNum(transactionSerialNum);
                payOrder.setPayTime(payTime);
                payOrder.setPayType(payPlatform);
                payOrder.setStatus(2);
                PayConfig payConfig = payConfigService.get();
                // 平台抽佣
                if (Objects.nonNull(payConfig) && JeepayConstant.TRUE.equals(payConfig.getPlatform())) {
                    // Rake is the order amount times the converted platform scale, truncated by
                    // longValue. For example, a converted scale of 0.05 on 1000 gives 50.
                    payOrder.setRakePrice(new BigDecimal(payOrder.getRealAmount()).multiply(UnitUtils.convertFenToYuan(payConfig.getPlatformScale())).longValue());
                }
                this.update(payOrder);
                logger.debug("订单[{}] 状态[{}] 已入库", orderCode, payOrder.getStatus());
                // 提交数据库事务,正常的支付状态不影响
                jpaTransactionManager.commit(transaction);
                // 异步核算
                ThreadPoolService.getInstance().execute(() -> {
                    // This runs only after the commit, so the pool thread reads the order as paid
                    // with its rake set. Failures there are handled inside contentIncome and do
                    // not reach this caller.
                    contentIncome(payOrder);
                });
            } catch (Exception e) {
                logger.error("执行错误", e);
                // 回滚事务
                jpaTransactionManager.rollback(transaction);
                // Every failure reaches the caller as a generic unknown-error GlobalException; the
                // detail is only in the log above.
                throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
            }
        } finally {
            //最后释放
            LockUtil.unlock("income" + orderCode);
        }
    }

    /**
     * Books one paid order: content totals, the author's income, the income and expense detail
     * rows, and the settlement. All of these share one new transaction. If any step throws, that
     * work is rolled back and only dealWithIncome=false is saved, so makeUp can redo the whole
     * order.
     */
    private void contentIncome(PayOrder payOrder) {
        DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
        try {
            // 核算收益,累计内容金额,用户金额
            Integer contentId = payOrder.getContentId();
            Content content = contentService.findById(contentId);
            Long realAmount = payOrder.getRealAmount();
            // 扣除平台抽佣后实际收入
            long paidAmount = realAmount - payOrder.getRakePrice();
            // 内容累计金额
            Long totalAmount = content.getTotalAmount();
            // Net of rake: with realAmount 1000 and rake 50, the content total grows by 950.
            content.setTotalAmount(totalAmount != null ? totalAmount + paidAmount : paidAmount);
            // 用户id
            Integer userId = payOrder.getUserId();
            // 收益用户
            Integer incomeUserId = content.getUserId();
            PayConfig payConfig = payConfigService.get();
            // 平台结算周期
            Integer platformDay = payConfig.getPlatformDay();
            // Only the amounts that apply stay non-null when passed to userIncomeService.modify;
            // the rest are left null.
            Long balance = null, waitingSettlementAmount = null, incomeUserPaidAmount = null, rewardAmount = null;
            // 平台抽佣且结算周期不为空且大于0
            if (JeepayConstant.TRUE.equals(payConfig.getPlatform()) && Objects.nonNull(platformDay) && platformDay > 0) {
                // With a settlement period, the gross realAmount waits for settlement; otherwise
                // the net is credited to balance at once. For 1000 with a rake of 50, that is 1000
                // waiting or 950 balance.
                waitingSettlementAmount = realAmount;
            } else {
                balance = paidAmount;
            }
            // 付费订单,累计内容金额,已付款次数,累计付费次数
            if (PayOrder.TYPE_PAID == payOrder.getType()) {
                int person = 0;
                // The order is already committed as paid, so a count of exactly 1 means this is
                // the user's first paid order for the content. paidCount therefore counts distinct
                // payers, and anonymous orders never add one.
                if (!Objects.isNull(userId) && dao.countByContentIdAndUserIdAndTypeAndStatusAndHasDeleted(contentId, userId, PayOrder.TYPE_PAID, 2, false) == 1) {
                    person = 1;
                }
                // 已付款次数
                Integer paidCount = content.getPaidCount();
                content.setPaidCount(null != paidCount ? paidCount + person : person);
                // 累计付款金额(不包含打赏金额)
                Long contentPaidAmount = content.getPaidAmount();
                content.setPaidAmount(null != contentPaidAmount ? contentPaidAmount + paidAmount : paidAmount);
                // 累计付款金额(不包含打赏金额)(初始)
                Long paidAmountInitial = content.getPaidAmountInitial();
                // The "initial" totals add the gross realAmount, while paidAmount adds the net
                // after rake.
                content.setPaidAmountInitial(null != paidAmountInitial ? paidAmountInitial + realAmount : realAmount);
                // 用户已付款金额
                incomeUserPaidAmount = paidAmount;

            } else if (PayOrder.TYPE_REWARD == payOrder.getType()) {
                int person = 0;
                // Same first-time check as above, so rewardCount counts distinct rewarding users
                // rather than rewards.
                if (!Objects.isNull(userId) && dao.countByContentIdAndUserIdAndTypeAndStatusAndHasDeleted(contentId, userId, PayOrder.TYPE_REWARD, 2, false) == 1) {
                    person = 1;
                }
                rewardAmount = paidAmount;
                // 累计打赏金额
                Long contentRewardAmount = content.getRewardAmount();
                content.setRewardAmount(null != contentRewardAmount ? contentRewardAmount + paidAmount : paidAmount);
                // 累计打赏次数
                Integer rewardCount = content.getRewardCount();
                content.setRewardCount(null != rewardCount ? rewardCount + person : person);
                // 累计打赏金额(初始)
                Long rewardAmountInitial = content.getRewardAmountInitial();
                content.setRewardAmountInitial(null != rewardAmountInitial ? rewardAmountInitial + realAmount : realAmount);
            }
            // 累计总金额
            Long total = content.getTotalAmountInitial();
            content.setTotalAmountInitial(null != total ? total + realAmount : realAmount);
            logger.debug("收益用户[{}], 支付用户[{}], 收益金额[{}], 待结算金额[{}], 被打赏金额[{}] 内容[{}], 支付订单[{}] thread[{}]",incomeUserId,userId,balance,waitingSettlementAmount,rewardAmount,contentId,payOrder.getCode(),Thread.currentThread().getName());
            // 用户 收益 随之变动
            userIncomeService.modify(incomeUserId, balance, waitingSettlementAmount, rewardAmount, incomeUserPaidAmount, paidAmount, null);
            // The content is updated after the author's income, inside the same transaction, so
            // either both changes persist or neither does.
            contentService.update(content);
            // 新建收益明细
            List<PayIncomDetail> payIncomeDetailList = new ArrayList<>();
            PayIncomDetail incomeDetail = new PayIncomDetail();
            // The author's income row uses the net amount after rake.
            incomeDetail.setPrice(paidAmount);
            incomeDetail.setType(PayIncomDetail.TYPE_INCOME);
            incomeDetail.setPayExplain(payOrder.getType());
            incomeDetail.setUserId(incomeUserId);
            incomeDetail.setPayType(payOrder.getPayType());
            payIncomeDetailList.add(incomeDetail);
            // An expense row for the payer at the gross amount is added only when the order was
            // not paid from balance.
            if (!JeepayConstant.BALANCE.equals(payOrder.getPayType())) {
                PayIncomDetail payIncomDetail = new PayIncomDetail();
                payIncomDetail.setPrice(realAmount);
                payIncomDetail.setType(PayIncomDetail.TYPE_EXPENDITURE);
                payIncomDetail.setPayExplain(payOrder.getType());
                payIncomDetail.setUserId(userId);
                payIncomDetail.setPayType(payOrder.getPayType());
                payIncomeDetailList.add(payIncomDetail);
            }
            payIncomDetailService.saveAll(payIncomeDetailList);
            //生成结算单
            payContentSettleService.payOrderGenerateContentSettle(payOrder, payConfig);
            // true marks the order as booked, so findByDealWithIncomeIsFalse in makeUp no longer
            // returns it.
            payOrder.setDealWithIncome(Boolean.TRUE);
        } catch (Exception e) {
            logger.error("订单[{}] 收益核算失败", payOrder.getCode(), e);
            // 回滚已做的部分核算,在新事务中只记下待补算,由makeUp重做
            jpaTransactionManager.rollback(transaction);
            // The failed transaction is finished, so a fresh one is opened for the flag write
            // below.
            transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
            payOrder.setDealWithIncome(Boolean.FALSE);
        }
        try {
            // Saves the outcome flag in whichever transaction is active; only a GlobalException
            // from this save is caught and rolled back.
            update(payOrder);
            jpaTransactionManager.commit(transaction);
        } catch (GlobalException e) {
            // 回滚事务
            jpaTransactionManager.rollback(transaction);
            logger.error("明细处理失败: {}", e.getMessage());
        }
    }

    @Override
    public Page<PayOrder> getPage(PayOrderDTO dto, Pageable pageable) {
        return this.dao.getPage(dto, pageable);
    }

    @Override
    public List<PayOrder> list(PayOrderDTO dto) {
        return this.dao.list(dto);
    }

    @Override
    public PayOrderSumVO sum(PayOrderDTO dto) throws IllegalAccessException {
        return this.dao.sum(dto);
    }

    @Override
    public Page<PayOrder> getFrontMemberAssetPages(Integer type, Integer userId, Pageable pageable) {
        return this.dao.getFrontMemberAssetPages(type, userId, pageable);
    }

    @Override
    public boolean findByContentIdAndUserIdAndTypeAndStatusAndHasDeleted(Integer contentId, Integer userId, Integer type, Integer status, boolean hasDeleted) {
        // True when at least one order matches, unlike contentIncome, which tests for exactly one.
        return dao.countByContentIdAndUserIdAndTypeAndStatusAndHasDeleted(contentId, userId, type, status, hasDeleted) >= 1;
    }

    @Override
    public List<PayOrder> list(Integer contentId, Integer type, Integer status, boolean hasDeleted, Integer size) {
        return dao.list(contentId, type, status, hasDeleted, size);
    }

    @Override
    public boolean payQuery(Integer orderId) {
        PayOrder payOrder = this.findById(orderId);
        if (payOrder == null) {
            throw new RuntimeException("订单不存在");
        }
        if (payOrder.getStatus().equals(2)) {
            return true;
        }
        return false;
    }

    @Override
    public List<PayOrder> getListByPayTime(LocalDateTime beginTime, LocalDateTime endTime) {
        return this.dao.getListByPayTime(beginTime, endTime);
    }

    @Override
    public Page<PayOrder> getContentDetailPage(AdminContentPayDetailDTO adminContentPayDetailDTO, Pageable pageable) {
        return dao.getContentDetailPage(adminContentPayDetailDTO, pageable);
    }

    @Override
    public List<PayOrder> getContentDetailSurvey(AdminContentPayDetailDTO adminContentPayDetailDTO) {
        return dao.getContentDetailSurvey(adminContentPayDetailDTO);
    }

    @Override
    public void makeUp() {
        // Retries accounting one order at a time on the calling thread. Each order gets its own
        // transaction, so one failure does not undo the others, and an order that fails again
        // stays flagged for the next run.
        List<PayOrder> list = dao.findByDealWithIncomeIsFalse();
        for (PayOrder payOrder : list) {
            contentIncome(payOrder);
        }
    }
}
