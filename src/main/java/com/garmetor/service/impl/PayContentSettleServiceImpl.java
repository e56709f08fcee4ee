/*
 * Keeps settlement rows built from paid orders, each naming a receiving user with a pay amount and
 * a user amount, and answers totals, pages and lists over them through the DAO. A paid order
 * becomes a saved row, and a settlement job is scheduled for its settle date when it has one.
 * Settling a row credits the receiving user's income, marks the row settled and deletes that job.
 * Settlement runs under a lock named by the row id and in its own transaction, so its commit does
 * not depend on the caller's. The bean is registered only when the RedisUtil class is absent from
 * the classpath.
 */
package com.garmetor.service.impl;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.service.CoreUserService;
import com.garmetor.auth.service.UserIncomeService;
import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.exception.SystemExceptionEnum;
import com.garmetor.common.exception.SystemExceptionInfo;
import com.garmetor.common.util.LockUtil;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.PayContentSettleDao;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayContentSettle;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.PayContentSettlePageDTO;
import com.garmetor.domain.vo.PayContentDetailStatisticsVO;
import com.garmetor.domain.vo.PayUserStatisticVO;
import com.garmetor.job.factory.JobFactory;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayContentSettleService;
import com.garmetor.system.service.SysJobService;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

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
 * 分账实现类
 *
 */
@Service
@Transactional(rollbackFor=Exception.class)
@ConditionalOnMissingClass(value = {"com.garmetor.component.redis.util.RedisUtil"})
public class PayContentSettleServiceImpl extends BaseServiceImpl<PayContentSettle, PayContentSettleDao, Integer> implements PayContentSettleService {

    private static final Logger log = LoggerFactory.getLogger(PayContentSettleServiceImpl.class);
    @Autowired
    private PayConfigService payConfigService;
    @Resource
    private CoreUserService userService;
    @Resource
    private SysJobService sysJobService;
    @Autowired
    private UserIncomeService userIncomeService;
    // Used to open and finish transactions by hand in settlementProcess, outside the class-level
    // @Transactional handling.
    @Autowired
    private PlatformTransactionManager jpaTransactionManager;

    @Override
    public String getPlatformTotalAmount() {
        PayConfig payConfig = payConfigService.get();
        // The total is returned only when a config exists and its platform flag equals
        // JeepayConstant.TRUE; in every other case the method returns null, which callers must
        // handle.
        if (Objects.nonNull(payConfig) && Objects.nonNull(payConfig.getPlatform()) && JeepayConstant.TRUE.equals(payConfig.getPlatform())){
            // The DAO total goes through UnitUtils.convertHaoToYuanStr, so the string is in the
            // unit that method produces, not the stored unit.
            return UnitUtils.convertHaoToYuanStr(dao.getPlatformTotalAmount());
        }
        return null;
    }

    @Override
    public Page<PayContentSettle> getPages(PayContentSettlePageDTO payContentSettlePageDTO, Pageable pageable) {
        return dao.getPages(payContentSettlePageDTO, pageable);
    }

    @Override
    public List<PayContentSettle> getList(PayContentSettlePageDTO payContentSettlePageDTO) {
        return dao.getList(payContentSettlePageDTO);
    }

    @Override
    public PayUserStatisticVO.TotalAmount getTotalAmountStatistic(PayContentSettlePageDTO payContentSettlePageDTO) {
        PayUserStatisticVO.TotalAmount totalAmount = new PayUserStatisticVO.TotalAmount();
        // The caller's type is read first because the queries below overwrite it; the DTO is left
        // holding TYPE_PAID_READING on return.
        Integer type = payContentSettlePageDTO.getType();
        payContentSettlePageDTO.setType(null);
        // All three queries run whatever the type: a null type gives the total over all types,
        // then the reward and paid-reading totals are taken with the rest of the filter unchanged.
        Long userTotal = dao.getIncomeBreakdownStatistic(payContentSettlePageDTO);
        payContentSettlePageDTO.setType(PayContentSettle.TYPE_REWARD);
        Long reward = dao.getIncomeBreakdownStatistic(payContentSettlePageDTO);
        payContentSettlePageDTO.setType(PayContentSettle.TYPE_PAID_READING);
        Long payContent = dao.getIncomeBreakdownStatistic(payContentSettlePageDTO);
        // Null sums become 0. With type TYPE_REWARD and a reward sum of 500, userTotalAmount and
        // rewardAmount are both 500 and payContentAmount stays unset; a type matching neither
        // constant returns an empty TotalAmount.
        if (type == null){
            totalAmount.setUserTotalAmount(userTotal == null ? 0L : userTotal);
            totalAmount.setRewardAmount(reward == null ? 0L : reward);
            totalAmount.setPayContentAmount(payContent == null ? 0L : payContent);
        }else if (PayContentSettle.TYPE_PAID_READING.equals(type)){
            totalAmount.setUserTotalAmount(payContent == null ? 0L : payContent);
            totalAmount.setPayContentAmount(payContent == null ? 0L : payContent);
        }else if (PayContentSettle.TYPE_REWARD.equals(type)){
            totalAmount.setUserTotalAmount(reward == null ? 0L : reward);
            totalAmount.setRewardAmount(reward == null ? 0L : reward);
        }
        return totalAmount;
    }

    @Override
    public void payOrderGenerateContentSettle(PayOrder payOrder, PayConfig payConfig) throws Exception {
        // A null order saves nothing and schedules no job.
        if (payOrder == null){
            return;
        }
        PayContentSettle payContentSettle = PayContentSettle.payOrderOf(payOrder, payConfig);
        // The returned entity is kept because its id is what the settlement job is built with.
        payContentSettle = this.save(payContentSettle);
        // Rows without a settle date get no job.
        if (payContentSettle.getSettleDate() != null){
            sysJobService.addJob(JobFactory.createSettlementJob(payContentSettle.getSettleDate(),payContentSettle.getId()));
        }
    }

    @Override
    public List<PayContentSettle> findBySettleAccountsFlag(boolean settleAccountsFlag) {
        // Only rows not marked deleted are returned.
        return dao.findBySettleAccountsFlagAndHasDeleted(settleAccountsFlag, false);
    }

    @Override
    public List<PayContentDetailStatisticsVO> groupByContentId(Date beginTime, Date endTime) {
        return dao.groupByContentId(beginTime, endTime);
    }

    @Override
    public void settlement(int id) throws GlobalException {
        settlementProcess(id);
    }

    /**
     * 结算处理：结算用户余额并更新结算标识
     * 加锁处理
     * @param id paycontentsettle.id
     * @throws  GlobalException
     * */
    protected void settlementProcess(int id) throws GlobalException {
        //对同一个id的分账处理加锁顺序执行
        LockUtil.lock("settle" + id);
        // The lock is taken before the try, so the finally only unlocks a lock this call holds;
        // calls for different ids do not wait on each other.
        try {
            //开启事务
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            // REQUIRES_NEW suspends any surrounding transaction, so the settlement commits or
            // rolls back by itself even if the caller's transaction later fails.
            TransactionStatus transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
            try {
                PayContentSettle payContentSettle = this.findById(id);
                // An already settled row skips straight to the commit, so a repeated job run or
                // second call for the same id does not credit the user again.
                if (payContentSettle.getSettleAccountsFlag() == null || !payContentSettle.getSettleAccountsFlag()){//分账标识是否为已分账
                    // The user amount goes to modify as the first amount and the pay amount,
                    // negated, as the second, both inside this transaction.
                    Integer receiveUserId = payContentSettle.getReceiveUserId();
                    CoreUser receiveUser = userService.findById(receiveUserId);
                    //结算为用户余额和沉淀金额
                    userIncomeService.modify(receiveUser.getId(),payContentSettle.getUserAmount(),- payContentSettle.getPayAmount(),null,null,null,null);
                    //更新用户总额
                    userService.update(receiveUser);
                    //更新结算标识
                    payContentSettle.setSettleAccountsFlag(true);
                    // The flag is saved in the same transaction as the income change, so both
                    // persist or neither does.
                    this.update(payContentSettle);
                    //删除定时任务
                    sysJobService.delete(JobFactory.createSettlementJob(payContentSettle.getSettleDate(),id));
                }
                // The commit also runs when the row was already settled, closing the new
                // transaction with no changes.
                jpaTransactionManager.commit(transaction);
            } catch (Exception e) {
                // Failures are rolled back, logged with their message and passed on to the caller as
                // an unknown error. The flag stays unset, so a later call can settle again.
                jpaTransactionManager.rollback(transaction);
                // Only the message is logged, not the stack trace.
                log.error("结算处理异常,需要结算的id[{}], error: {}", id, e.getMessage());
                // The original exception is not attached; callers get only the generic
                // unknown-error message and code.
                throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
            }
        }finally {
            //释放锁
            LockUtil.unlock("settle" + id);
        }
    }
}
