/*
 * Reads per-user statistic rows with Querydsl, either summed per user or as raw rows. getPages and
 * the DTO getList share the DTO getBuilder filter, group rows by userId, sum four amount columns
 * into PayUserStatistic beans and sort through orderType; one pages the result, the other fetches
 * it all. The parameter getList uses the second getBuilder and returns ungrouped, unsorted
 * entities. getAmountAll sums two columns over the whole filtered set. Both builders always
 * exclude statistic rows whose own hasDeleted is true.
 */
package com.garmetor.dao.impl;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.ext.PayUserStatisticDaoExt;
import com.garmetor.domain.PayUserStatistic;
import com.garmetor.domain.dto.PayUserStatisticDTO;
import com.garmetor.domain.querydsl.QPayUserStatistic;
import com.garmetor.domain.vo.PayUserStatisticVO;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Projections;
import com.querydsl.jpa.impl.JPAQuery;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @Description 用户统计
 */
public class PayUserStatisticDaoImpl extends BaseDao<PayUserStatistic> implements PayUserStatisticDaoExt {

	/**
	 * Each result row is one user, and its amount fields hold sums over all of that user's
	 * matching rows: three rows in range with totals 10, 20 and 5 give totalAmount 35. The aliases
	 * must match PayUserStatistic property names because Projections.bean fills the bean by those
	 * names. sumFlag is true because a grouped query can sort only by aggregates or the group key.
	 */
	@Override
	public Page<PayUserStatistic> getPages(PayUserStatisticDTO dto,
			Pageable pageable) {
		QPayUserStatistic qPayUserStatistic = QPayUserStatistic.payUserStatistic;
		BooleanBuilder builder = getBuilder(qPayUserStatistic,dto);
		JPAQuery<PayUserStatistic> query = super.getJpaQueryFactory().select(Projections.bean(PayUserStatistic.class,
				qPayUserStatistic.userId.as("userId"),
				qPayUserStatistic.totalAmount.sum().as("totalAmount"),
				qPayUserStatistic.rewardAmount.sum().as("rewardAmount"),
				qPayUserStatistic.paidAmount.sum().as("paidAmount"),
				qPayUserStatistic.withdrawAmount.sum().as("withdrawAmount")))
				.from(qPayUserStatistic)
				.where(builder)
				.groupBy(qPayUserStatistic.userId)
				.orderBy(orderType(qPayUserStatistic,dto.getOrderType(),dto.getType(),true));
		return QuerydslUtils.page(query, pageable, qPayUserStatistic);
	}

	/**
	 * This is the same grouped, summed and ordered query as getPages, fetched in full without
	 * paging. The two are written separately, so a change to one projection or ordering affects
	 * only that method.
	 */
	@Override
	public List<PayUserStatistic> getList(PayUserStatisticDTO dto) {
		QPayUserStatistic qPayUserStatistic = QPayUserStatistic.payUserStatistic;
		BooleanBuilder builder = getBuilder(qPayUserStatistic,dto);
		JPAQuery<PayUserStatistic> query = super.getJpaQueryFactory().select(Projections.bean(PayUserStatistic.class,
						qPayUserStatistic.userId.as("userId"),
						qPayUserStatistic.totalAmount.sum().as("totalAmount"),
						qPayUserStatistic.rewardAmount.sum().as("rewardAmount"),
						qPayUserStatistic.paidAmount.sum().as("paidAmount"),
						qPayUserStatistic.withdrawAmount.sum().as("withdrawAmount")))
				.from(qPayUserStatistic)
				.where(builder)
				.groupBy(qPayUserStatistic.userId)
				.orderBy(orderType(qPayUserStatistic,dto.getOrderType(),dto.getType(),true));
		return query.fetch();
	}

	/**
	 * Returns whole entity rows, one per statistic record, with no grouping, summing or ordering.
	 */
	@Override
	public List<PayUserStatistic> getList(LocalDateTime startDate, LocalDateTime endDate, Integer userId, String username, Integer type) {
		QPayUserStatistic qPayUserStatistic = QPayUserStatistic.payUserStatistic;
		BooleanBuilder builder = getBuilder(qPayUserStatistic,startDate,endDate , userId, username,type);
		JPAQuery<PayUserStatistic> jquery = this.getJpaQueryFactory()
				.selectFrom(qPayUserStatistic)
				.where(builder);
		return jquery.fetch();
	}

	/**
	 * Sums totalAmount and withdrawAmount over every row the DTO filter matches, with no grouping,
	 * into one AmountAll.
	 */
	@Override
	public PayUserStatisticVO.AmountAll getAmountAll(PayUserStatisticDTO dto) {
		QPayUserStatistic qPayUserStatistic = QPayUserStatistic.payUserStatistic;
		BooleanBuilder builder = getBuilder(qPayUserStatistic,dto);
		JPAQuery<PayUserStatisticVO.AmountAll> query = super.getJpaQueryFactory().select(Projections.bean(PayUserStatisticVO.AmountAll.class,
						qPayUserStatistic.totalAmount.sum().as("userTotalAmount"),
						qPayUserStatistic.withdrawAmount.sum().as("withdrawalAmount")))
				.from(qPayUserStatistic)
				.where(builder);
		// A null result is replaced by a new AmountAll so callers need no null check. The non-null
		// branch calls fetchOne a second time, which runs the query again.
		return query.fetchOne() == null?new PayUserStatisticVO.AmountAll():query.fetchOne();
	}

	/**
	 * Each criterion is added only when its DTO value is present, so an empty DTO matches every
	 * statistic row not marked deleted.
	 */
	private BooleanBuilder getBuilder(QPayUserStatistic qPayUserStatistic,PayUserStatisticDTO dto) {
		BooleanBuilder builder = new BooleanBuilder();
		// The range applies only when both ends are set, and a lone start or end is ignored. Times
		// are widened to whole days: a start at 14:30 becomes 00:00:00 and an end at 09:15 becomes
		// 23:59:59, and between includes both ends.
		if (dto.getStartDate() != null && dto.getEndDate() != null) {
			builder.and(qPayUserStatistic.statisticTime.between(dto.getStartDate().withHour(0).withMinute(0).withSecond(0),dto.getEndDate().withHour(23).withMinute(59).withSecond(59)));
		}
		if(StringUtils.isNotBlank(dto.getUsername())){
			// Case-insensitive substring match on the joined user's username; blank input adds no
			// filter.
			builder.and(qPayUserStatistic.user.username.likeIgnoreCase("%"+dto.getUsername()+"%"));
		}
		if (dto.getDeleteFlag() != null){
			// Filters on the user's deleted flag, not on the statistic row's flag.
			builder.and(qPayUserStatistic.user.hasDeleted.eq(dto.getDeleteFlag()));
		}
		if (dto.getType() != null){
			builder.and(qPayUserStatistic.type.eq(dto.getType()));
		}
		// Applied unconditionally, so soft-deleted statistic rows never reach sums or lists.
		builder.and(qPayUserStatistic.hasDeleted.eq(false));
		return builder;
	}

	/**
	 * Same day-widened range, username and type logic as the DTO builder, plus an exact userId
	 * match and no user deleted-flag filter.
	 */
	private BooleanBuilder getBuilder(QPayUserStatistic qPayUserStatistic,LocalDateTime startDate, LocalDateTime endDate, Integer userId, String username, Integer type) {
		BooleanBuilder builder = new BooleanBuilder();
		if (startDate != null && endDate != null) {
			builder.and(qPayUserStatistic.statisticTime.between(startDate.withHour(0).withMinute(0).withSecond(0),endDate.withHour(23).withMinute(59).withSecond(59)));
		}
		if(userId != null){
			builder.and(qPayUserStatistic.userId.eq(userId));
		}
		if(StringUtils.isNotBlank(username)){
			builder.and(qPayUserStatistic.user.username.likeIgnoreCase("%"+username+"%"));
		}
		if(type != null){
			builder.and(qPayUserStatistic.type.eq(type));
		}
		builder.and(qPayUserStatistic.hasDeleted.eq(false));
		return builder;
	}

	/**
	 * Turns an orderType code into a sort on one amount column. With sumFlag true the sort uses
	 * the column's SUM, as the grouped queries need; with false it uses the raw column.
	 */
	private OrderSpecifier orderType(QPayUserStatistic qPayUserStatistic,Integer orderType,Integer type,boolean sumFlag){
		if(orderType == null){
			return sumFlag ?qPayUserStatistic.totalAmount.sum().desc():qPayUserStatistic.totalAmount.desc();
		}
		switch (orderType){
			case JeepayConstant.PAY_USER_WITHDRAWAL_AMOUNT_ASC:
				return sumFlag?qPayUserStatistic.withdrawAmount.sum().asc():qPayUserStatistic.withdrawAmount.asc();
			case JeepayConstant.PAY_USER_WITHDRAWAL_AMOUNT_DESC:
				return sumFlag?qPayUserStatistic.withdrawAmount.sum().desc():qPayUserStatistic.withdrawAmount.desc();
			case JeepayConstant.PAY_USER_TOTAL_AMOUNT_ASC:
				return sumFlag?qPayUserStatistic.totalAmount.sum().asc():qPayUserStatistic.totalAmount.asc();
			case JeepayConstant.PAY_USER_TOTAL_AMOUNT_DESC:
				return sumFlag?qPayUserStatistic.totalAmount.sum().desc():qPayUserStatistic.totalAmount.desc();
			case JeepayConstant.PAY_USER_REWARD_AMOUNT_ASC:
				return sumFlag?qPayUserStatistic.rewardAmount.sum().asc():qPayUserStatistic.rewardAmount.asc();
			case JeepayConstant.PAY_USER_REWARD_AMOUNT_DESC:
				return sumFlag?qPayUserStatistic.rewardAmount.sum().desc():qPayUserStatistic.rewardAmount.desc();
			case JeepayConstant.PAY_USER_PAID_AMOUNT_ASC:
				return sumFlag?qPayUserStatistic.paidAmount.sum().asc():qPayUserStatistic.paidAmount.asc();
			case JeepayConstant.PAY_USER_PAID_AMOUNT_DESC:
				return sumFlag?qPayUserStatistic.paidAmount.sum().desc():qPayUserStatistic.paidAmount.desc();
			// Codes 1, 2 and anything outside 3–10 land here. The result then depends on type.
			default:
				// type 1: total amount ascending, type 2: withdrawal amount ascending
				if (type != null && JeepayConstant.USER_STATISTICAL_TYPE_EARNINGS == type.intValue()){
					return sumFlag?qPayUserStatistic.totalAmount.sum().asc():qPayUserStatistic.totalAmount.asc();
				}else if (type != null && JeepayConstant.USER_STATISTICAL_TYPE_WITHDRAWAL == type.intValue()){
					return sumFlag?qPayUserStatistic.withdrawAmount.sum().asc():qPayUserStatistic.withdrawAmount.asc();
				}else {
					// Any other or no type falls back to total descending, the same as a null orderType.
					return sumFlag?qPayUserStatistic.totalAmount.sum().desc():qPayUserStatistic.totalAmount.desc();
				}
		}

	}

}
