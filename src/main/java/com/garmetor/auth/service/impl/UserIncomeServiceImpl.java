/*
 * Applies additive changes to one user's income row inside a transaction, creating the row on
 * first use. modify loads the row, then locks and rereads it if it already exists. It adds each
 * non-null delta through add, and flushes so the change reaches the database before the method
 * returns.
 */
package com.garmetor.auth.service.impl;

import com.garmetor.auth.dao.UserIncomeDao;
import com.garmetor.auth.domain.UserIncome;
import com.garmetor.auth.service.UserIncomeService;
import com.garmetor.common.base.service.BaseServiceImpl;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class UserIncomeServiceImpl extends BaseServiceImpl<UserIncome, UserIncomeDao, Integer> implements UserIncomeService {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public void modify(Integer userId, Long balance, Long waitingSettlementAmount, Long rewardAmount, Long paidAmount,
                       Long totalAmount, Long withdrawalAmount) {
        // find can return an instance already held in the persistence context, which is why an
        // existing row is refreshed under a lock before its amounts are read.
        UserIncome income = entityManager.find(UserIncome.class, userId);
        if (income == null) {
            income = new UserIncome();
            income.setId(userId);
            // A new row starts with every amount null, which add treats as 0. For example, a
            // balance delta of 500 stores 500, and each null delta leaves its field null.
            entityManager.persist(income);
        } else {
            // 加行锁并重新读取,并发的修改依次累加
            entityManager.refresh(income, LockModeType.PESSIMISTIC_WRITE);
        }
        // For example, a stored balance of 1000 and a delta of -300 give 700; a negative delta
        // subtracts.
        income.setBalance(add(income.getBalance(), balance));
        income.setWaitingSettlementAmount(add(income.getWaitingSettlementAmount(), waitingSettlementAmount));
        income.setRewardAmount(add(income.getRewardAmount(), rewardAmount));
        income.setPaidAmount(add(income.getPaidAmount(), paidAmount));
        income.setTotalAmount(add(income.getTotalAmount(), totalAmount));
        income.setWithdrawalAmount(add(income.getWithdrawalAmount(), withdrawalAmount));
        // Flushing here makes constraint or lock errors surface inside this method, so the
        // transaction rolls back.
        entityManager.flush();
    }

    private Long add(Long stored, Long delta) {
        if (delta == null) {
            return stored;
        }
        // A null stored amount counts as 0 only when a delta is present; with a null delta the
        // stored value is returned as is, even if null.
        return (stored == null ? 0L : stored) + delta;
    }
}
