/*
 * Reads and updates the payment configuration and, when settlement rules change, settles every
 * pending content payment at once. get returns the first stored configuration or null.
 * saveOrUpdate takes a fixed lock, opens its own transaction, saves and flushes the new
 * configuration, then calls settlement. settlement credits each receiving user, flags their settle
 * rows settled and deletes their jobs. When withdrawal review has been turned off, saveOrUpdate
 * also queues withdrawOrderService.audits to run after the commit. The bean is only created when
 * the Redis utility class is absent.
 */
package com.garmetor.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.service.CoreUserService;
import com.garmetor.auth.service.UserIncomeService;
import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.exception.SystemExceptionEnum;
import com.garmetor.common.exception.SystemExceptionInfo;
import com.garmetor.common.util.LockUtil;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.PayConfigDao;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayContentSettle;
import com.garmetor.domain.dto.PayConfigDTO;
import com.garmetor.job.factory.JobFactory;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayContentSettleService;
import com.garmetor.service.WithdrawOrderService;
import com.garmetor.system.domain.SysJob;
import com.garmetor.system.service.SysJobService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Methods default to read-only transactions; saveOrUpdate overrides this with a read-write one.
 */
@Service
@Transactional(rollbackFor = Exception.class, readOnly = true)
@ConditionalOnMissingClass("com.garmetor.component.redis.util.RedisUtil")
public class PayConfigServiceImpl extends BaseServiceImpl<PayConfig, PayConfigDao, Integer> implements PayConfigService {
    @Resource
    private SysJobService sysJobService;
    @Autowired
    private PayContentSettleService payContentSettleService;
    @Resource
    private CoreUserService userService;
    @Resource
    private UserIncomeService userIncomeService;
    @Resource
    private WithdrawOrderService withdrawOrderService;
    @Autowired
    private PlatformTransactionManager jpaTransactionManager;
    private static Logger log = LoggerFactory.getLogger(PayConfigServiceImpl.class);

    @Override
    public PayConfig get() {
        List<PayConfig> payConfigs = findAll(false);
        // A null or empty list yields null; with several rows only the first counts.
        if (CollectionUtil.isNotEmpty(payConfigs)) {
            return payConfigs.get(0);
        }
        return null;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdate(PayConfigDTO payConfigDTO) throws GlobalException {
        // The key is fixed, so every saveOrUpdate call contends for the same lock whatever the DTO
        // holds.
        String key = "garmetor:jeepay:closeAudit:";
        // If the lock is held elsewhere, the call returns normally with nothing saved.
        if (!LockUtil.tryLock(key)) {
            return;
        }
        try {
            // A new transaction, independent of the caller's, lets saving and settlement commit or
            // roll back as one unit inside the lock; the audits follow its commit.
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            // This status must reach exactly one commit or rollback below, or the new transaction
            // stays open.
            TransactionStatus status = jpaTransactionManager.getTransaction(def);
            try {
                log.info("修改配置开始");
                //数据库已存在的配置信息
                PayConfig oldConfig = this.get();
                //数据库原来的提现审核规则
                Integer oldWithdrawAudit = oldConfig.getWithdrawAudit();
                //是否更改平台收益为投稿方分成收益 以及 待结算时间（到账时间）
                Integer platform = payConfigDTO.getPlatform();
                // Objects.equals treats two nulls as equal, so null to null is no change while
                // null to 10 counts as one.
                boolean isPlatformScaleChange = !Objects.equals(oldConfig.getPlatformScale(), payConfigDTO.getPlatformScale());
                boolean isPlatformDayChange = !Objects.equals(oldConfig.getPlatformDay(), payConfigDTO.getPlatformDay());
                //修改配置
                this.save(payConfigDTO.toEntity(oldConfig));
                // Pushes the saved configuration to the database before settlement runs its
                // queries in this transaction.
                this.flush();
                //如需要，修改历史待结算以及job
                settlement(oldConfig.getWithdrawAudit(), platform, isPlatformScaleChange, isPlatformDayChange);
                //如需要，修改历史提现待审核记录
                if (!oldWithdrawAudit.equals(oldConfig.getWithdrawAudit())) {
                    // When withdrawal review has just been turned off, all pending withdrawals are
                    // approved once this change commits, so that their transfer results can update
                    // the income rows that settlement() changed.
                    if (JeepayConstant.FALSE.equals(oldConfig.getWithdrawAudit())){
                        // The callback fires only when this transaction commits, so a rollback
                        // also skips the audits.
                        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                            @Override
                            public void afterCommit() {
                                withdrawOrderService.audits();
                            }
                        });
                    }
                }
                log.info("修改配置结束");
                jpaTransactionManager.commit(status);
            } catch (Exception e) {
                // Any failure, including a GlobalException from settlement, is rolled back and
                // replaced by a generic unknown-error GlobalException, so the original message
                // does not reach the caller.
                jpaTransactionManager.rollback(status);
                throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
            }
        } finally {
            // Runs after both commit and rethrow, so either outcome releases the lock.
            LockUtil.unlock(key);
        }
    }

    /**
     * Does work only when platform equals JeepayConstant.FALSE or the scale or day changed. For
     * each user found, it sums userAmount and payAmount over their unsettled rows and makes one
     * income adjustment. Example: rows (30, 50) and (20, 40) give modify(user, 50, -90).
     */
    protected void settlement(Integer withdrawAudit, Integer platform, boolean isPlatformScaleChange, boolean isPlatformDayChange) throws GlobalException {
        if (JeepayConstant.FALSE.equals(platform) || isPlatformScaleChange || isPlatformDayChange) {
            List<PayContentSettle> payContentSettleList = payContentSettleService.findBySettleAccountsFlag(false);
            System.out.println("需要处理的待结算数量:" + payContentSettleList.size());
            // A set of ids means each user is loaded once, however many rows they have.
            Set<Integer> userIds = payContentSettleList.stream().map(PayContentSettle::getReceiveUserId).collect(Collectors.toSet());
            List<CoreUser> users = userService.findByIds(new ArrayList<>(userIds));
            Map<Integer, List<PayContentSettle>> map = payContentSettleList.stream().collect(Collectors.groupingBy(PayContentSettle::getReceiveUserId));
            List<PayContentSettle> payContentSettles = new ArrayList<>();
            List<SysJob> jobs = new ArrayList<>();
            for (Integer userId : map.keySet()) {
                // A user id with no matching CoreUser is skipped, so its rows stay unsettled and
                // keep their jobs.
                Optional<CoreUser> optional = users.stream().filter(coreUser -> coreUser.getId().equals(userId)).findFirst();
                if (optional.isPresent()) {
                    List<PayContentSettle> contentSettleList = map.get(userId);
                    long userAmount = 0L, payAmount = 0L;
                    for (PayContentSettle payContentSettle : contentSettleList) {
                        //待删除的job
                        if (payContentSettle.getSettleDate() != null) {
                            // Rows without a settle date produce no job; the jobs built here are
                            // only deleted after the batch update succeeds.
                            SysJob job = JobFactory.createSettlementJob(payContentSettle.getSettleDate(), payContentSettle.getId());
                            jobs.add(job);
                        }
                        // The sums are long; payAmount is negated when the pending amount is
                        // reduced.
                        userAmount = userAmount + payContentSettle.getUserAmount();
                        payAmount = payAmount + payContentSettle.getPayAmount();
                        //修改待结算已结算标志
                        payContentSettle.setSettleAccountsFlag(true);
                        payContentSettles.add(payContentSettle);
                    }
                    System.out.println("用户" + optional.get().getUsername() + "增加余额" + userAmount);
                    System.out.println("用户" + optional.get().getUsername() + "增加待结算" + (-payAmount));
                    //加余额,减待结算
                    userIncomeService.modify(userId, userAmount, -payAmount, null, null, null, null);
                }
            }
            // All flagged rows are saved in one batch before any job is deleted, so a failure here
            // rolls back the whole change with every job still in place.
            payContentSettleService.batchUpdateAll(payContentSettles);
            //删除job
            for (SysJob job : jobs) {
                sysJobService.jobDelete(job);
            }
        }
    }
}
