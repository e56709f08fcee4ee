/*
 * Runs Querydsl queries over withdrawal orders. getPages, getList and getWithdrawalAmountStatistic
 * share one DTO filter from getBuilder. The first two also share the orderType sort, then either
 * page or fetch all, while the statistic sums amount under the same filter.
 * withdrawingWithdrawOrderPage and getWithdrawOrderPage use fixed filters: status 1 with a
 * transaction serial, and the current user's orders, newest first.
 */
package com.garmetor.dao.impl;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.ext.WithdrawOrderDaoExt;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.domain.dto.WithdrawOrderPageDTO;
import com.garmetor.domain.querydsl.QWithdrawOrder;
import com.garmetor.util.SystemContextUtils;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @description 提现订单
 */
public class WithdrawOrderDaoImpl extends BaseDao<WithdrawOrder> implements WithdrawOrderDaoExt {
	/**
	 * Both conditions must hold, status equal to 1 and a non-null transactionSerialNum. The query
	 * sets no ordering of its own.
	 */
	@Override
	public Page<WithdrawOrder> withdrawingWithdrawOrderPage(Pageable pageable) throws GlobalException {
		QWithdrawOrder withdrawOrder = QWithdrawOrder.withdrawOrder;
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		booleanBuilder.and(withdrawOrder.status.eq(1));
		booleanBuilder.and(withdrawOrder.transactionSerialNum.isNotNull());
		JPAQuery<WithdrawOrder> query = this.getJpaQueryFactory().selectFrom(withdrawOrder)
				.where(booleanBuilder);
		return QuerydslUtils.page(query, pageable, withdrawOrder);
	}

	@Override
	public Page<WithdrawOrder> getWithdrawOrderPage(Pageable pageable) {
		QWithdrawOrder withdrawOrder = QWithdrawOrder.withdrawOrder;
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		// The id comes from SystemContextUtils.getCoreUser(); if that returns null, getId() throws
		// NullPointerException.
		booleanBuilder.and(withdrawOrder.userId.eq(SystemContextUtils.getCoreUser().getId()));
		JPAQuery<WithdrawOrder> query = this.getJpaQueryFactory().selectFrom(withdrawOrder)
				.where(booleanBuilder);
		query.orderBy(withdrawOrder.createTime.desc());
		return QuerydslUtils.page(query, pageable, withdrawOrder);
	}

	/**
	 * The filter and the sort both come from the DTO. getList runs the identical query without
	 * paging.
	 */
	@Override
	public Page<WithdrawOrder> getPages(WithdrawOrderPageDTO dto, Pageable pageable) {
		QWithdrawOrder withdrawOrder = QWithdrawOrder.withdrawOrder;
		BooleanBuilder booleanBuilder = getBuilder(withdrawOrder,dto);
		JPAQuery<WithdrawOrder> query = super.getJpaQueryFactory().selectFrom(withdrawOrder).
				where(booleanBuilder).orderBy(orderType(withdrawOrder,dto.getOrderType()));
		return QuerydslUtils.page(query, pageable, withdrawOrder);
	}

	@Override
	public List<WithdrawOrder> getList(WithdrawOrderPageDTO dto) {
		QWithdrawOrder withdrawOrder = QWithdrawOrder.withdrawOrder;
		BooleanBuilder booleanBuilder = getBuilder(withdrawOrder,dto);
		JPAQuery<WithdrawOrder> query = super.getJpaQueryFactory().selectFrom(withdrawOrder).
				where(booleanBuilder).orderBy(orderType(withdrawOrder,dto.getOrderType()));
		return query.fetch();
	}

	@Override
	public Long getWithdrawalAmountStatistic(WithdrawOrderPageDTO dto) {
		QWithdrawOrder withdrawOrder = QWithdrawOrder.withdrawOrder;
		BooleanBuilder booleanBuilder = getBuilder(withdrawOrder,dto);
		// SQL SUM yields NULL when no order matches the filter.
		JPAQuery<Long> jquery = this.getJpaQueryFactory().select(withdrawOrder.amount.sum()).
				from(withdrawOrder).where(booleanBuilder);
		// A NULL sum becomes 0L, so an empty match reports zero. The non-null branch runs the
		// query a second time.
		return jquery.fetchOne() != null ?  jquery.fetchOne() : 0L;
	}

	/**
	 * Every criterion is optional and added only when set, so an empty DTO matches every order. No
	 * deleted condition is added for the order itself.
	 */
	private BooleanBuilder getBuilder(QWithdrawOrder withdrawOrder, WithdrawOrderPageDTO dto) {
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		// Applies an inclusive whole-day range on applicationTime only when both ends are present.
		// For example, an end at 08:00 extends to 23:59:59 of that day.
		if (dto.getStartDate() != null && dto.getEndDate() != null) {
			booleanBuilder.and(withdrawOrder.applicationTime.between(dto.getStartDate().withHour(0).withMinute(0).withSecond(0),dto.getEndDate().withHour(23).withMinute(59).withSecond(59)));
		}
		if(dto.getWithdrawType() != null){
			booleanBuilder.and(withdrawOrder.withdrawType.eq(dto.getWithdrawType()));
		}
		if(dto.getUserId() != null){
			booleanBuilder.and(withdrawOrder.userId.eq(dto.getUserId()));
		}
		if (StringUtils.isNotBlank(dto.getUserName())){
			booleanBuilder.and(withdrawOrder.user.username.likeIgnoreCase("%"+dto.getUserName()+"%"));
		}
		// Matches one search term against three fields with OR. username and account are matched
		// case-insensitively and transactionSerialNum with a case-sensitive like. The OR group is
		// ANDed with the other criteria, so it narrows the result.
		if(StringUtils.isNotBlank(dto.getNameOrAccountOrTransactionSerial())){
			booleanBuilder.and(withdrawOrder.user.username.likeIgnoreCase("%"+dto.getNameOrAccountOrTransactionSerial()+"%")
					.or(withdrawOrder.account.likeIgnoreCase("%"+dto.getNameOrAccountOrTransactionSerial()+"%"))
					.or(withdrawOrder.transactionSerialNum.like("%"+dto.getNameOrAccountOrTransactionSerial()+"%")));
		}
		if(dto.getStatus() != null){
			booleanBuilder.and(withdrawOrder.status.eq(dto.getStatus()));
		}
		if(dto.getCheckStatus() != null){
			booleanBuilder.and(withdrawOrder.checkStatus.eq(dto.getCheckStatus()));
		}
		// Filters on the owning user's deleted flag, not on the order.
		if(dto.getUserDelete() != null){
			booleanBuilder.and(withdrawOrder.user.hasDeleted.eq(dto.getUserDelete()));
		}
		return booleanBuilder;
	}

	/**
	 * Maps an orderType code to one sort key. Null or any unlisted code falls back to createTime
	 * descending.
	 */
	private OrderSpecifier orderType(QWithdrawOrder qWithdrawOrder, Integer orderType) {
		if (orderType == null){
			return qWithdrawOrder.createTime.desc();
		}
		switch (orderType){
			case JeepayConstant.WITHDRAW_ORDER_AMOUNT_ASC:
				return qWithdrawOrder.amount.asc();
			case JeepayConstant.WITHDRAW_ORDER_AMOUNT_DESC:
				return qWithdrawOrder.amount.desc();
			case JeepayConstant.WITHDRAW_ORDER_CREATE_TIME_ASC:
				return qWithdrawOrder.createTime.asc();
			case JeepayConstant.WITHDRAW_ORDER_CREATE_TIME_DESC:
				return qWithdrawOrder.createTime.desc();
			case JeepayConstant.WITHDRAW_ORDER_REVIEW_TIME_ASC:
				return qWithdrawOrder.reviewTime.asc();
			case JeepayConstant.WITHDRAW_ORDER_REVIEW_TIME_DESC:
				return qWithdrawOrder.reviewTime.desc();
			case JeepayConstant.WITHDRAW_ORDER_BALANCE_ASC:
				// Balance sorting navigates user.userIncome, so the query joins those entities.
				return qWithdrawOrder.user.userIncome.balance.asc();
			case JeepayConstant.WITHDRAW_ORDER_BALANCE_DESC:
				return qWithdrawOrder.user.userIncome.balance.desc();
			case JeepayConstant.WITHDRAW_ORDER_REJECTED_TIME_ASC:
				return qWithdrawOrder.rejectedTime.asc();
			case JeepayConstant.WITHDRAW_ORDER_REJECTED_TIME_DESC:
				return qWithdrawOrder.rejectedTime.desc();
			case JeepayConstant.WITHDRAW_ORDER_WITHDRAWAL_TO_ACCOUNT_ASC:
				// The withdrawal-to-account codes sort by applicationTime.
				return qWithdrawOrder.applicationTime.asc();
			case JeepayConstant.WITHDRAW_ORDER_WITHDRAWAL_TO_ACCOUNT_DESC:
				return qWithdrawOrder.applicationTime.desc();
			default:
				return qWithdrawOrder.createTime.desc();
		}

	}

}
