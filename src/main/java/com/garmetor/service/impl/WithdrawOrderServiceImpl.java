/*
 * Manages withdrawal orders from start to finish: an application stores an order and deducts the
 * user's balance, an audit or rejection decides it, a transfer callback settles it, a failed order
 * can be sent again, and a job rolls settled amounts into per-user statistics. The class default
 * is a read-only transaction, so each write runs either in a method marked writable or in its own
 * REQUIRES_NEW transaction opened on jpaTransactionManager, which is committed before any transfer
 * call. Balance changes all go through userIncomeService.modify: a negative second argument
 * deducts, a positive one returns money, and on success the amount goes in the seventh argument
 * instead. LockUtil keys built from the order id or code keep concurrent audits, rejections,
 * resends and callbacks for one order apart.
 */
package com.garmetor.service.impl;

import com.developcollect.commonpay.pay.TransferResponse;
import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.service.UserIncomeService;
import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.exception.SystemExceptionEnum;
import com.garmetor.common.exception.SystemExceptionInfo;
import com.garmetor.common.util.IdUtil;
import com.garmetor.common.util.LockUtil;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.WithdrawOrderDao;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayUserStatistic;
import com.garmetor.domain.PayWithdrawAccount;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.domain.dto.WithdrawDto;
import com.garmetor.domain.dto.WithdrawOrderPageDTO;
import com.garmetor.domain.vo.PayUserStatisticVO;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayIncomDetailService;
import com.garmetor.service.PayUserStatisticService;
import com.garmetor.service.PayWithdrawAccountService;
import com.garmetor.service.WithdrawOrderService;
import com.garmetor.service.WithdrawService;
import com.garmetor.util.SystemContextUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * @description 提现订单
 */
@Service
@Transactional(rollbackFor = Exception.class, readOnly = true)
@ConditionalOnMissingClass("com.garmetor.component.redis.util.RedisUtil")
public class WithdrawOrderServiceImpl extends BaseServiceImpl<WithdrawOrder, WithdrawOrderDao, Integer> implements WithdrawOrderService {
	private static final Logger log = LoggerFactory.getLogger(WithdrawOrderServiceImpl.class);

    @Autowired
    private PayConfigService payConfigService;
    @Autowired
    @Lazy
    private WithdrawService withdrawService;
    @Autowired
    private PayWithdrawAccountService payWithdrawAccountService;
    @Autowired
    private UserIncomeService userIncomeService;
    @Autowired
    private PayUserStatisticService payUserStatisticService;
    @Autowired
    private PayIncomDetailService payIncomDetailService;
    /**
     * Used to open, commit and roll back the REQUIRES_NEW transactions below by hand, so each
     * order change is committed on its own regardless of the caller's transaction.
     */
    @Autowired
    private PlatformTransactionManager jpaTransactionManager;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void applyWithdraw(WithdrawDto withdrawDto, HttpServletRequest request) throws GlobalException {
        // Every switch and limit used in this method comes from the config row with id 1.
        PayConfig payConfig = payConfigService.findById(1);
        if(payConfig.getWithdraw().equals(JeepayConstant.FALSE)){
            throw new RuntimeException("未开启余额提现");
        }
        // The requested amount is converted to the same unit as the configured limits before
        // comparing, and an amount exactly equal to the minimum or maximum passes both checks.
        if(payConfig.getWithdrawMin() > UnitUtils.convertYuanToHao(withdrawDto.getAmount())){
            throw new RuntimeException("提现金额小于单次提现最小金额");
        }
        if(payConfig.getWithdrawMax() < UnitUtils.convertYuanToHao(withdrawDto.getAmount())){
            throw new RuntimeException("提现金额大于单次提现最大金额");
        }
        WithdrawOrder withdrawOrder = new WithdrawOrder();
        CoreUser user = SystemContextUtils.getUser(request);
        if(Objects.isNull(user)){
            throw new RuntimeException("获取用户信息异常");
        }
        // Balance is held in the converted unit, so a balance equal to the requested amount is
        // enough; a user with no income record or no balance is refused.
        if(Objects.isNull(user.getUserIncome()) || Objects.isNull(user.getUserIncome().getBalance())
                || user.getUserIncome().getBalance() < UnitUtils.convertYuanToHao(withdrawDto.getAmount())){
            throw new RuntimeException("用户余额不足");
        }
        // A saved withdraw account is kept only for ALI_PAY; for an existing one just the account
        // number and name are overwritten, and other types store nothing here.
        if(withdrawDto.getType().equals(JcPayPlatform.ALI_PAY)) {
            PayWithdrawAccount account = payWithdrawAccountService.findByUserIdAndType(user.getId(), withdrawDto.getType());
            if (Objects.isNull(account)) {
                account = new PayWithdrawAccount();
                account.setUserId(user.getId());
                account.setAccount(withdrawDto.getAccount());
                account.setAccountName(withdrawDto.getName());
                account.setType(withdrawDto.getType());
                account.preCreate();
                payWithdrawAccountService.save(account);
            }else {
                account.setAccount(withdrawDto.getAccount());
                account.setAccountName(withdrawDto.getName());
                payWithdrawAccountService.update(account);
            }
        }
        withdrawOrder.setUserId(user.getId());
        // This generated code is the key withdrawCompleteHandler later uses in findByCode to find
        // the order again.
        withdrawOrder.setCode(String.valueOf(IdUtil.getId()));
        withdrawOrder.setAccount(withdrawDto.getAccount());
        withdrawOrder.setAmount(UnitUtils.convertYuanToHao(withdrawDto.getAmount()));
        withdrawOrder.setFullName(withdrawDto.getName());
        withdrawOrder.setHeadimgurl(withdrawDto.getHeadImg());
        withdrawOrder.setWithdrawType(withdrawDto.getType());
        // With auditing switched on the order waits as pending review for audit or audits;
        // otherwise it is marked passed straight away.
        if(payConfig.getWithdrawAudit().equals(JeepayConstant.TRUE)){
            withdrawOrder.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_PENDING_REVIEW);
        }else{
            withdrawOrder.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
        }
        withdrawOrder.preCreate();
        save(withdrawOrder);
        log.debug("用户[{}], 提现金额[{}]", withdrawOrder.getUserId(), -withdrawOrder.getAmount());
        // The deduction runs in the same transaction as the save, so if this method throws, the
        // order and the balance change roll back together.
        userIncomeService.modify(withdrawOrder.getUserId(), -withdrawOrder.getAmount(), null, null, null, null, null);
        //对接第三方:申请提交后再转账,转账的新事务才能看到提现单和扣款
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                // Errors from the transfer are only logged here: the transaction has already
                // committed, so the order and the deduction stay in place.
                try {
                    withdrawService.withdraw(withdrawOrder);
                } catch (GlobalException e) {
                    log.error("提现失败", e);
                }
            }
        });
    }

    @Override
    public void withdrawCompleteHandler(String orderCode, String transactionSerialNum, Integer status) throws GlobalException {

        // Locking on the order code makes repeated callbacks for one order run one at a time, so
        // the status check below sees the previous callback's result.
        LockUtil.lock("withdrawCompleteHandler" + orderCode);
        try {
            // The settlement is committed in its own transaction, independent of whatever
            // transaction the caller holds.
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
            try {
                WithdrawOrder order = dao.findByCode(orderCode);
                // Status 2 (success) and 3 (failure) are final; a repeated callback for a settled
                // order changes nothing, so money is never returned or recorded twice.
                if (order.getStatus().equals(2) || order.getStatus().equals(3)) {
                    jpaTransactionManager.rollback(transaction);
                    return;
                }
                order.setTransactionSerialNum(transactionSerialNum);
                // Worked case for an order of 1000: success records 1000 as settled and adds an
                // income detail, processing only sets status 1, and any other status sets 3 and
                // gives the 1000 back to the balance.
                if (status == TransferResponse.SUCCESS) {
                    //提现成功
                    order.setStatus(2);
                    order.setApplicationTime(LocalDateTime.now());
                    log.debug("用户[{}], 提现成功, 提现金额添加{}", order.getUserId(), order.getAmount());
                    userIncomeService.modify(order.getUserId(), null, null, null,null, null, order.getAmount());
                    //添加提现流水
                    payIncomDetailService.addPayIncomDetail(order);
                } else if (status == TransferResponse.PROCESSING) {
                    //待支付
                    order.setStatus(1);
                } else {
                    //提现失败
                    order.setStatus(3);
                    log.debug("用户[{}], 提现失败, 返回余额{}", order.getUserId(), order.getAmount());
                    userIncomeService.modify(order.getUserId(), order.getAmount(), null, null,null, null, null);
                }
                // The order update and the balance change commit together, or the catch below
                // rolls both back.
                update(order);
                jpaTransactionManager.commit(transaction);
            } catch (Exception e) {
                // Any failure, including an unknown order code, is logged with the external serial
                // number and status, rolled back, and reported as an UNKNOWN_ERROR
                // GlobalException.
                log.info("外部订单编号：{},外部订单状态{}", transactionSerialNum, status);
                log.error("提现订单编号[{}], 提现失败,失败原因{}", orderCode, e.getMessage());
                jpaTransactionManager.rollback(transaction);
                throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
            }
        }finally {
            // The unlock sits in finally so the code's lock is released on the early return and on
            // every exception.
            LockUtil.unlock("withdrawCompleteHandler" + orderCode);
        }

    }

    @Override
    public Page<WithdrawOrder> withdrawingWithdrawOrderPage(Pageable pageable) {
        Page<WithdrawOrder> withdrawOrders = null;
        try {
            // When the DAO throws GlobalException the trace is printed and null is returned
            // instead of a page.
            withdrawOrders = dao.withdrawingWithdrawOrderPage(pageable);
        } catch (GlobalException e) {
            e.printStackTrace();
        }
        return withdrawOrders;
    }

    @Override
    public Page<WithdrawOrder> getWithdrawOrderPage(Pageable pageable) {
        return dao.getWithdrawOrderPage(pageable);
    }

    @Override
    public Page<WithdrawOrder> getPages(WithdrawOrderPageDTO dto, Pageable pageable) {
        return dao.getPages(dto, pageable);
    }

    @Override
    public List<WithdrawOrder> getList(WithdrawOrderPageDTO dto) {
        return dao.getList(dto);
    }

    @Override
    public PayUserStatisticVO.WithdrawalAmount getWithdrawalAmountStatistic(WithdrawOrderPageDTO dto) {
        // Three totals are queried by rewriting the filter's withdrawType on the caller's own dto;
        // it still holds WX_PAY when this method returns.
        PayUserStatisticVO.WithdrawalAmount vo = new PayUserStatisticVO.WithdrawalAmount();
        Integer withdrawType = dto.getWithdrawType();
        dto.setWithdrawType(null);
        Long amount = dao.getWithdrawalAmountStatistic(dto);
        dto.setWithdrawType(JcPayPlatform.ALI_PAY);
        Long alipay = dao.getWithdrawalAmountStatistic(dto);
        dto.setWithdrawType(JcPayPlatform.WX_PAY);
        Long wechat = dao.getWithdrawalAmountStatistic(dto);
        // Example with totals 500, 300 and 200: no type filter fills all three fields; an ALI_PAY
        // filter gives 300 as both total and Alipay and leaves WeChat unset; any other type leaves
        // the result empty. Null sums count as 0.
        if (withdrawType == null){
            vo.setWithdrawalAmount(amount == null ? 0L : amount);
            vo.setWithdrawalAmountAlipay(alipay == null ? 0L : alipay);
            vo.setWithdrawalAmountWechat(wechat == null ? 0L : wechat);
        }else if(JcPayPlatform.ALI_PAY == withdrawType){
            vo.setWithdrawalAmount(alipay == null ? 0L : alipay);
            vo.setWithdrawalAmountAlipay(alipay == null ? 0L : alipay);
        }else if(JcPayPlatform.WX_PAY == withdrawType){
            vo.setWithdrawalAmount(wechat == null ? 0L : wechat);
            vo.setWithdrawalAmountWechat(wechat == null ? 0L : wechat);
        }
        return vo;
    }

    /**
     * 审核和转账各自在新事务中提交;外层事务只读,不再回写已交给转账处理的提现单
     */
    @Transactional(rollbackFor = Exception.class, readOnly = true)
    @Override
    public void audit(Integer id) throws GlobalException {
        // A single id goes through the same locked, per-order path as a batch, so its errors come
        // back as GlobalException.
        audits(Collections.singletonList(id));
    }

    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW, readOnly = true)
    @Override
    public void audits() {
        //多笔审核
        log.info("自动审核开始");
        // Only orders still pending review and not deleted by the user are picked up.
        WithdrawOrderPageDTO dto = new WithdrawOrderPageDTO();
        dto.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_PENDING_REVIEW);
        dto.setUserDelete(false);
        List<WithdrawOrder> list = getList(dto);
        log.info("自动审核数量"+list.size());
        List<Integer> ids = list.stream().map(WithdrawOrder::getId).collect(Collectors.toList());
        // A failed order must not stop the run, so the GlobalException from the batch is dropped
        // and the end of the run is still logged.
        try {
            audits(ids);
        } catch (GlobalException e) {
        }
        log.info("自动审核结束");
    }

    /**
     * 多笔审核
     * @param withdrawIds
     * @throws GlobalException
     */
    private void audits(List<Integer> withdrawIds) throws GlobalException {
        // Holds the latest failure so the loop can finish every id before reporting; with two
        // failures only the later one is thrown.
        GlobalException exception = null;
        for (Integer id : withdrawIds){
            //审核分布式锁
            if(!LockUtil.tryLock("garmetor:jeepay:audit:" + id)){
                continue;
            };
            try {
                WithdrawOrder withdrawOrder = findById(id);
                // An order already passed or rejected is skipped, so auditing the same id twice
                // never sends the transfer twice.
                if (Objects.isNull(withdrawOrder) || JeepayConstant.WITHDRAW_CHECK_STATUS_PENDING_REVIEW != withdrawOrder.getCheckStatus()) {
                    continue;
                }
                //推送支付宝，微信
                DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                TransactionStatus transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
                try {
                    //修改审核状态
                    withdrawOrder.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
                    withdrawOrder.setReviewTime(LocalDateTime.now());
                    withdrawOrder.setUpdateUser(SystemContextUtils.getCurrentUsername());
                    withdrawOrder.setUpdateTime(new Date());
                    update(withdrawOrder);
                    // Flushing before commit writes the update now, so a database error lands in
                    // this catch and rolls back this order only.
                    flush();
                    jpaTransactionManager.commit(transaction);
                } catch (Exception e) {
                    //审核失败
                    jpaTransactionManager.rollback(transaction);
                    throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
                }
                //对接第三方，提交提现申请
                withdrawService.withdraw(withdrawOrder);
            }catch (Exception e){
                log.error("审核提现失败", e);
                // Example with ids 5, 6, 7 where 6 fails: 5 and 7 still go through, and 6's error
                // is thrown once the loop ends.
                if (e instanceof GlobalException) {
                    exception = (GlobalException) e;
                } else {
                    //审核失败
                    exception = new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
                }
            }finally {
                // The finally also runs on the continue inside try, so skipped orders release
                // their lock.
                LockUtil.unlock("garmetor:jeepay:audit:" + id);
            }
        }
        if(exception != null){
            throw exception;
        }
    }
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void rejected(Integer id, String remark) throws GlobalException {
        // A rejection already running for this id makes this call return quietly instead of
        // waiting.
        if(!LockUtil.tryLock("garmetor:jeepay:rejected:" + id)){
            return;
        }
        try {
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
            try {
                WithdrawOrder bean = findById(id);
                // Only an order still pending review can be rejected, so a passed or already
                // rejected order is never refunded.
                if (bean == null || JeepayConstant.WITHDRAW_CHECK_STATUS_PENDING_REVIEW != bean.getCheckStatus()) {
                    jpaTransactionManager.rollback(transaction);
                    return;
                }
                bean.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_TURN_DOWN);
                bean.setRejectedTime(LocalDateTime.now());
                bean.setUpdateUser(SystemContextUtils.getCurrentUsername());
                bean.setUpdateTime(new Date());
                // A blank remark keeps whatever remark the order already had.
                if (StringUtils.isNotBlank(remark)) {
                    bean.setRemark(remark);
                }
                update(bean);
                flush();
                log.debug("用户[{}], 提现驳回, 返回金额添加{}", bean.getUserId(), bean.getAmount());
                // The full amount deducted at application goes back to the balance, committed
                // together with the rejected status.
                userIncomeService.modify(bean.getUserId(), bean.getAmount(), null, null, null, null, null);
                jpaTransactionManager.commit(transaction);
            } catch (Exception e) {
                log.error("提现驳回错误", e);
                jpaTransactionManager.rollback(transaction);
                throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
            }
        }finally {
            LockUtil.unlock("garmetor:jeepay:rejected:" + id);
        }
    }
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void transferAgain(Integer id) throws GlobalException {
        // A resend already running for this id makes this call return quietly.
        if(!LockUtil.tryLock("garmetor:jeepay:transferagain:" + id)){
            return;
        }
        try {
            WithdrawOrder againOrder = new WithdrawOrder();
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
            try {
                WithdrawOrder withdrawOrder = findById(id);
                // Only a failed order (status 3) is resent; its callback has already returned the
                // amount to the balance, which is why the new order deducts it again.
                if (withdrawOrder != null && withdrawOrder.getStatus().equals(3)) {
                    againOrder.setUserId(withdrawOrder.getUserId());
                    againOrder.setCode(String.valueOf(IdUtil.getId()));
                    againOrder.setAccount(withdrawOrder.getAccount());
                    againOrder.setAmount(withdrawOrder.getAmount());
                    againOrder.setFullName(withdrawOrder.getFullName());
                    againOrder.setWithdrawType(withdrawOrder.getWithdrawType());
                    againOrder.setUserId(withdrawOrder.getUserId());
                    againOrder.setHeadimgurl(withdrawOrder.getHeadimgurl());
                    againOrder.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
                    againOrder.setUpdateUser(SystemContextUtils.getCurrentUsername());
                    againOrder.setUpdateTime(new Date());
                    //驳回渠道失败的订单
                    physicalDelete(withdrawOrder);
                    againOrder.preCreate();
                    save(againOrder);
                    flush();
                    log.debug("再次转账, 用户[{}], 余额处理[{}], ", againOrder.getUserId(),
                            againOrder.getAmount());
                    // Worked case for 1000: applying deducted 1000, the failure callback returned
                    // 1000, and this line deducts 1000 again for the new order.
                    userIncomeService.modify(againOrder.getUserId(), -againOrder.getAmount(), null, null,null, null, null);
                    jpaTransactionManager.commit(transaction);
                } else {
                    //不存在或不是失败的订单,不再转账
                    jpaTransactionManager.rollback(transaction);
                    return;
                }
            }catch (Exception e) {
                jpaTransactionManager.rollback(transaction);
                throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
            }
            //对接第三方，提交提现申请
            withdrawService.withdraw(againOrder);
        }finally {
            LockUtil.unlock("garmetor:jeepay:transferagain:" + id);
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void statisticJob() throws GlobalException {
        log.info("—定时器开始统计提现业务流程");
        LocalDateTime now = LocalDateTime.now();
        WithdrawOrderPageDTO dto = new WithdrawOrderPageDTO();
        // Only successful, audit-passed orders between the start and end dates given to the query
        // are counted.
        dto.setStatus(2);
        dto.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
        dto.setStartDate(now);
        dto.setEndDate(now);
        List<WithdrawOrder> list = getList(dto);
        if(!list.isEmpty()){
            // Orders are grouped by user so each user gets one statistic row per run.
            Map<Integer, List<WithdrawOrder>> map = list.stream().collect(Collectors.groupingBy(WithdrawOrder::getUserId));
            List<PayUserStatistic> payUserStatisticList = payUserStatisticService.getList(now, now, null, null, PayUserStatistic.TYPE_WITHDRAW);
            List<PayUserStatistic> addList = new ArrayList<>();
            List<PayUserStatistic> updateList = new ArrayList<>();
            Map<Integer, PayUserStatistic> statisticMap = null;
            if(!payUserStatisticList.isEmpty()){
                // If a user has more than one existing withdraw statistic row, the first one is
                // kept and updated.
                statisticMap = payUserStatisticList.stream().collect(Collectors.toMap(PayUserStatistic::getUserId, a->a, (k1, k2)->k1));
            }
            // Copied into a final variable because the lambda below may only read effectively
            // final locals.
            Map<Integer, PayUserStatistic> finalStatisticMap = statisticMap;
            map.forEach((key, value) -> {
                // The user name for a new statistic row is taken from the first order's user.
                String userName = value.get(0).getUser().getUsername();
                // Example: orders of 300 and 200 give 500; orders with a null amount are left out
                // of the sum.
                Long withdrawAmount = value.stream().filter(c -> c.getAmount() != null).mapToLong(WithdrawOrder::getAmount).sum();
                if(finalStatisticMap != null && finalStatisticMap.keySet().contains(key)){
                    PayUserStatistic updatePayUserStatistic = finalStatisticMap.get(key);
                    // The total overwrites the stored amount instead of adding to it, so running
                    // the job again over the same orders gives the same totals.
                    updatePayUserStatistic.setWithdrawAmount(withdrawAmount);
                    updateList.add(updatePayUserStatistic);
                }else {
                    PayUserStatistic bean = new PayUserStatistic();
                    bean.setUserId(key);
                    bean.setUserName(userName);
                    bean.setWithdrawAmount(withdrawAmount);
                    bean.setType(PayUserStatistic.TYPE_WITHDRAW);
                    bean.setStatisticTime(now);
                    addList.add(bean);
                }
            });
            if (!addList.isEmpty()) {
                // New rows are inserted and flushed before the existing rows are updated, all
                // inside this method's writable transaction.
                payUserStatisticService.saveAll(addList);
                flush();
            }
            if (!updateList.isEmpty()) {
                payUserStatisticService.batchUpdateAll(updateList);
                flush();
            }
            log.info("—更新提现统计数据");
        }

    }
}
