/*
 * Builds the Querydsl queries behind user income statistics: a sum over all income rows, a
 * filtered and sorted user list or page, and a top-ten ranking. The user queries left-join each
 * user to its income row, so users without one still appear. Every amount used for sorting is
 * coalesced to 0. The shared query helper applies the name-or-id filter and the order chosen by
 * orderType, then adds user id ascending so that equal amounts keep a stable order.
 */
package com.garmetor.auth.dao.impl;

import com.garmetor.auth.dao.ext.CoreUserDaoExt;
import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.domain.querydsl.QCoreUser;
import com.garmetor.auth.domain.querydsl.QUserIncome;
import com.garmetor.auth.domain.vo.UserStatisticVO;
import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.constants.JeepayConstant;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Projections;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class CoreUserDaoImpl extends BaseDao<CoreUser> implements CoreUserDaoExt {

    /**
     * Row cap for getUserTopTen.
     */
    private static final int TOP_TEN = 10;
    /**
     * The sortType value that makes getUserTopTen list the lowest totals first; any other value
     * lists the highest first.
     */
    private static final int SORT_TYPE_LOWEST = 2;

    @Override
    public UserStatisticVO getUserStatisticVO() {
        QUserIncome income = QUserIncome.userIncome;
        // No join or filter is applied, so the sums include the income rows of deleted users. The
        // aliases must match the UserStatisticVO property names, because the bean projection fills
        // the bean by those names.
        UserStatisticVO vo = getJpaQueryFactory().select(Projections.bean(UserStatisticVO.class,
                income.balance.sum().as("balance"),
                income.totalAmount.sum().as("userTotalAmount"),
                income.withdrawalAmount.sum().as("withdrawalAmount")))
                .from(income).fetchOne();
        // The result is never null: a missing row becomes an empty bean. Any sum that had no rows
        // to add up also stays null in the bean.
        return vo == null ? new UserStatisticVO() : vo;
    }

    @Override
    public Page<CoreUser> getUserStatisticPage(String userName, Integer orderType, Pageable pageable) {
        QCoreUser user = QCoreUser.coreUser;
        // No deletion filter is added here, so the page covers users with either hasDeleted value.
        return QuerydslUtils.page(query(userName, orderType, new BooleanBuilder()), pageable, user);
    }

    @Override
    public List<CoreUser> getUserStatisticList(String userName, Integer orderType, boolean hasDeleted) {
        QCoreUser user = QCoreUser.coreUser;
        // The builder starts with the deletion flag, so the optional name-or-id filter is ANDed
        // onto it.
        return query(userName, orderType, new BooleanBuilder(user.hasDeleted.eq(hasDeleted))).fetch();
    }

    @Override
    public List<CoreUser> getUserTopTen(int sortType) {
        QCoreUser user = QCoreUser.coreUser;
        QUserIncome income = QUserIncome.userIncome;
        // For example, sortType 2 sorts ascending, while 1, 0 or any other value sorts descending.
        // A user without an income row ranks as 0.
        OrderSpecifier<Long> order = sortType == SORT_TYPE_LOWEST
                ? income.totalAmount.coalesce(0L).asc() : income.totalAmount.coalesce(0L).desc();
        // The left join keeps users who have no income row. Sorting by id ascending breaks ties,
        // so the same ten users come back for equal totals.
        return getJpaQueryFactory().selectFrom(user).leftJoin(user.userIncome, income)
                .where(user.hasDeleted.eq(false))
                .orderBy(order, user.id.asc())
                .limit(TOP_TEN).fetch();
    }

    /**
     * 用户名模糊匹配,输入为数字时也按用户id匹配;没有收益行的用户金额按0排序
     */
    private JPAQuery<CoreUser> query(String userName, Integer orderType, BooleanBuilder builder) {
        QCoreUser user = QCoreUser.coreUser;
        QUserIncome income = QUserIncome.userIncome;
        if (StringUtils.isNotBlank(userName)) {
            // The name match is a case-insensitive substring match on the trimmed input.
            BooleanBuilder nameOrId = new BooleanBuilder(user.username.likeIgnoreCase("%" + userName.trim() + "%"));
            // Allowing at most 9 digits keeps Integer.valueOf within int range, so it cannot
            // throw. For example, " 42 " matches names containing 42 or the user with id 42, while
            // "1234567890" matches by name only.
            if (StringUtils.isNumeric(userName.trim()) && userName.trim().length() < 10) {
                nameOrId.or(user.id.eq(Integer.valueOf(userName.trim())));
            }
            builder.and(nameOrId);
        }
        // An empty builder adds no condition, so with a blank userName the query is not filtered.
        return getJpaQueryFactory().selectFrom(user).leftJoin(user.userIncome, income)
                .where(builder)
                .orderBy(orderType(income, orderType), user.id.asc());
    }

    /**
     * 1/2 余额, 3/4 已提现, 5/6 累计收益, 7/8 打赏收益, 9/10 付费阅读收益,单数正序双数倒序;
     * 为空或其他值按余额倒序
     */
    private OrderSpecifier<Long> orderType(QUserIncome income, Integer orderType) {
        // A null orderType falls back to balance descending, the same as the default branch.
        if (orderType == null) {
            return income.balance.coalesce(0L).desc();
        }
        // Each case returns one amount column, coalesced to 0, so null amounts and missing income
        // rows sort as zero. The case labels must be distinct compile-time constants.
        switch (orderType) {
            case JeepayConstant.PAY_USER_BALANCE_ASC:
                return income.balance.coalesce(0L).asc();
            case JeepayConstant.PAY_USER_WITHDRAWAL_AMOUNT_ASC:
                return income.withdrawalAmount.coalesce(0L).asc();
            case JeepayConstant.PAY_USER_WITHDRAWAL_AMOUNT_DESC:
                return income.withdrawalAmount.coalesce(0L).desc();
            case JeepayConstant.PAY_USER_TOTAL_AMOUNT_ASC:
                return income.totalAmount.coalesce(0L).asc();
            case JeepayConstant.PAY_USER_TOTAL_AMOUNT_DESC:
                return income.totalAmount.coalesce(0L).desc();
            case JeepayConstant.PAY_USER_REWARD_AMOUNT_ASC:
                return income.rewardAmount.coalesce(0L).asc();
            case JeepayConstant.PAY_USER_REWARD_AMOUNT_DESC:
                return income.rewardAmount.coalesce(0L).desc();
            case JeepayConstant.PAY_USER_PAID_AMOUNT_ASC:
                return income.paidAmount.coalesce(0L).asc();
            case JeepayConstant.PAY_USER_PAID_AMOUNT_DESC:
                return income.paidAmount.coalesce(0L).desc();
            // Handles balance descending and any value not listed above.
            default:
                return income.balance.coalesce(0L).desc();
        }
    }
}
