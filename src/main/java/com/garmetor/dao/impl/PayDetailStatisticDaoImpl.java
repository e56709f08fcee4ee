/*
 * Aggregates pay detail statistic rows through Querydsl: per-content totals and their grand sum,
 * per-channel totals for a date range, and the rows of given contents on one statistics day. list
 * and sum build the same predicate through where() from the DTO and the channel bounds, so the
 * list rows and the sum describe the same set. list groups per content, while sum collapses
 * everything into one row. getPageByChannel and findAllByContentIds build their own predicates.
 */
package com.garmetor.dao.impl;

import cn.hutool.core.date.DateUtil;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.ext.PayDetailStatisticDaoExt;
import com.garmetor.domain.PayDetailStatistic;
import com.garmetor.domain.dto.PayChannelDetailDTO;
import com.garmetor.domain.dto.PayContentDetailDTO;
import com.garmetor.domain.querydsl.QPayDetailStatistic;
import com.garmetor.domain.vo.PayContentDetailVO;
import com.garmetor.domain.vo.PayContentSumVO;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Projections;
import com.querydsl.jpa.impl.JPAQuery;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;

public class PayDetailStatisticDaoImpl extends BaseDao<PayDetailStatistic> implements PayDetailStatisticDaoExt {

	@PersistenceContext
	public void setEm(EntityManager em) {
		this.em = em;
	}

	private EntityManager em;

	/**
	 * Builds the per-content query without running it. Grouping by contentId gives one row per
	 * content, with payment, reward and read amounts summed and the latest release and last pay
	 * times taken by max(). contentId.min() equals the group key and only makes the column
	 * selectable alongside the aggregates.
	 */
	private JPAQuery<PayContentDetailVO> query(PayContentDetailDTO dto, Integer lft,
														  Integer rgt, Integer siteId, QPayDetailStatistic qPayDetailStatistic){
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		where(booleanBuilder,dto,lft,rgt,siteId,qPayDetailStatistic);
		return getJpaQueryFactory().select(QuerydslUtils.bean(PayContentDetailVO.class,
						QuerydslUtils.expr(qPayDetailStatistic.contentId.min(),PayContentDetailVO::getContentId),
						QuerydslUtils.expr(qPayDetailStatistic.payAmount.sum(),PayContentDetailVO::getTotal),
						QuerydslUtils.expr(qPayDetailStatistic.content.releaseTime.max(),PayContentDetailVO::getReleaseTime),
						QuerydslUtils.expr(qPayDetailStatistic.rewardAmount.sum(),PayContentDetailVO::getReward),
						QuerydslUtils.expr(qPayDetailStatistic.readAmount.sum(),PayContentDetailVO::getRead),
						QuerydslUtils.expr(qPayDetailStatistic.lastPayTime.max(),PayContentDetailVO::getLastPayTime)))
				.from(qPayDetailStatistic)
				.where(booleanBuilder)
				.groupBy(qPayDetailStatistic.contentId);
	}

	/**
	 * Runs the grouped query from query(); each element describes one content.
	 */
	@Override
	public List<PayContentDetailVO> list(PayContentDetailDTO dto, Integer lft, Integer rgt, Integer siteId) {
		QPayDetailStatistic qPayDetailStatistic = QPayDetailStatistic.payDetailStatistic;
		JPAQuery<PayContentDetailVO> jpaQuery = query(dto,lft,rgt,siteId,qPayDetailStatistic);
		return jpaQuery.fetch();
	}

	/**
	 * Uses the same predicate as list but no grouping, so fetchOne returns one row of totals
	 * across all matching contents. For example, two contents paid 30 and 70 give a total of 100.
	 */
	@Override
	public PayContentSumVO sum(PayContentDetailDTO dto, Integer lft, Integer rgt, Integer siteId) {
		QPayDetailStatistic qPayDetailStatistic = QPayDetailStatistic.payDetailStatistic;
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		where(booleanBuilder,dto,lft,rgt,siteId,qPayDetailStatistic);
		return getJpaQueryFactory().select(QuerydslUtils.bean(PayContentSumVO.class,
		QuerydslUtils.expr(qPayDetailStatistic.payAmount.sum(),PayContentSumVO::getTotal),
		QuerydslUtils.expr(qPayDetailStatistic.readAmount.sum(),PayContentSumVO::getRead),
		QuerydslUtils.expr(qPayDetailStatistic.rewardAmount.sum(),PayContentSumVO::getReward)))
		.from(qPayDetailStatistic).where(booleanBuilder).fetchOne();
	}

	/**
	 * Sums payment, read and reward amounts per channelId into PayDetailStatistic beans, one per
	 * channel. A null channelIds means no channel filter.
	 */
	@Override
	public  List<PayDetailStatistic> getPageByChannel(PayChannelDetailDTO dto,List<Integer> channelIds) {
		QPayDetailStatistic qPayDetailStatistic = QPayDetailStatistic.payDetailStatistic;
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		if (dto.getBeginTime() != null || dto.getEndTime() != null) {
			// Either bound may be missing: between with a null bound keeps only the other one.
			// Times here use a fixed UTC+8 offset, while where() uses the system default zone.
			Date beginTime = dto.getBeginTime() == null ? null : Date.from (
					LocalDateTime.of(dto.getBeginTime(), LocalTime.of(0,0,0))
							.atZone (ZoneOffset.ofHours (8)).toInstant ());
			// The end bound is set to 23:59:59 so that the whole end day is included.
			Date endTime = dto.getEndTime() == null ? null : Date.from (
					LocalDateTime.of(dto.getEndTime(), LocalTime.of(23,59,59))
							.atZone (ZoneOffset.ofHours (8)).toInstant ());
			booleanBuilder.and(qPayDetailStatistic.createTime.between(beginTime, endTime));
		}
		if(channelIds != null){
			booleanBuilder.and(qPayDetailStatistic.channelId.in(channelIds));
		}
		JPAQuery<PayDetailStatistic> query = super.getJpaQueryFactory().select(Projections.bean(PayDetailStatistic.class,
				qPayDetailStatistic.payAmount.sum().as("payAmount"),
				qPayDetailStatistic.readAmount.sum().as("readAmount"),
				qPayDetailStatistic.rewardAmount.sum().as("rewardAmount"),
				qPayDetailStatistic.channelId.as("channelId")))
				.from(qPayDetailStatistic).where(booleanBuilder)
				.groupBy(qPayDetailStatistic.channelId);

		// A missing orderBy is written back into the caller's DTO as 1, so the caller sees that
		// value after the call.
		if (dto.getOrderBy() == null) {
			dto.setOrderBy(1);
		}
		// Sorting uses the aggregated sums rather than raw columns. An orderBy matching none of
		// the constants sorts by channelId descending.
		if (dto.getOrderBy() == JeepayConstant.SORT_PAY_DETAIL_PAY_TOTAL_DESC) {
			query.orderBy(qPayDetailStatistic.payAmount.sum().desc());
		} else if (dto.getOrderBy() == JeepayConstant.SORT_PAY_DETAIL_PAY_TOTAL_ASC) {
			query.orderBy(qPayDetailStatistic.payAmount.sum().asc());
		} else if (dto.getOrderBy() == JeepayConstant.SORT_PAY_DETAIL_PAY_REWARD_DESC) {
			query.orderBy(qPayDetailStatistic.rewardAmount.sum().desc());
		} else if (dto.getOrderBy() == JeepayConstant.SORT_PAY_DETAIL_PAY_REWARD_ASC) {
			query.orderBy(qPayDetailStatistic.rewardAmount.sum().asc());
		} else if (dto.getOrderBy() == JeepayConstant.SORT_PAY_DETAIL_PAY_READ_DESC) {
			query.orderBy(qPayDetailStatistic.readAmount.sum().desc());
		} else if (dto.getOrderBy() == JeepayConstant.SORT_PAY_DETAIL_PAY_READ_ASC) {
			query.orderBy(qPayDetailStatistic.readAmount.sum().asc());
		} else {
			query.orderBy(qPayDetailStatistic.channelId.desc());
		}
		return query.fetch();
	}

	/**
	 * A null time returns an empty list without running a query. A null or empty contentIds drops
	 * the content filter, so the rows of every content for that day are returned. statisticsDate
	 * is compared as text with Hutool's formatDate output, the yyyy-MM-dd form of the given time.
	 */
	@Override
	public List<PayDetailStatistic> findAllByContentIds(List<Integer> contentIds, Date time) {
		QPayDetailStatistic qPayDetailStatistic = QPayDetailStatistic.payDetailStatistic;
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		if (contentIds != null && !contentIds.isEmpty()) {
			booleanBuilder.and(qPayDetailStatistic.contentId.in(contentIds));
		}
		if(time != null){
			booleanBuilder.and(qPayDetailStatistic.statisticsDate.eq(DateUtil.formatDate(time)));
			return getJpaQueryFactory().select(qPayDetailStatistic).from(qPayDetailStatistic).where(booleanBuilder)
					.fetch();
		}else{
			return Collections.emptyList();
		}
	}

	/**
	 * Appends conditions to the given builder; each filter is skipped when its input is null or
	 * blank.
	 */
	private void where(BooleanBuilder booleanBuilder,PayContentDetailDTO  dto, Integer lft,
					   Integer rgt, Integer siteId, QPayDetailStatistic qPayDetailStatistic){
		// The channel range applies only when lft, rgt and siteId are all given. A content
		// qualifies when its channel's lft is at least lft, its rgt is at most rgt, and that
		// channel belongs to siteId.
		if(lft!=null&&rgt!=null&&siteId!=null){
			booleanBuilder.and(qPayDetailStatistic.content.channel.lft.goe(lft).and(qPayDetailStatistic.content.channel.rgt.loe(rgt))
					.and(qPayDetailStatistic.content.channel.siteId.eq(siteId)));
		}
		if(dto.getContentId()!=null) {
			booleanBuilder.and(qPayDetailStatistic.contentId.eq(dto.getContentId()));
		}
		if(StringUtils.isNotBlank(dto.getTitle())){
			booleanBuilder.and(qPayDetailStatistic.content.title.like("%"+ dto.getTitle() +"%"));
		}
		// The begin date becomes midnight at the start of that day in the system default zone, and
		// the bound is inclusive.
		if(dto.getBeginTime()!=null){
			booleanBuilder.and(qPayDetailStatistic.createTime.goe(
					Date.from(dto.getBeginTime().atStartOfDay(ZoneId.systemDefault()).toInstant())));
		}
		// The end date becomes 23:59:59 on that day, so a range whose begin and end are the same
		// date covers the whole day.
		if(dto.getEndTime()!=null) {
			LocalDateTime localDateTime = dto.getEndTime().atTime(23,59, 59);
			booleanBuilder.and(qPayDetailStatistic.createTime.loe(
					Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant())));
		}
		if(StringUtils.isNotBlank(dto.getCreateUser())){
			booleanBuilder.and(qPayDetailStatistic.content.createUser.like("%"+ dto.getCreateUser() +"%"));
		}
		// dto.getSiteId filters on the content's own site, separately from the siteId argument
		// used with the channel range.
		if(dto.getSiteId()!=null){
			booleanBuilder.and(qPayDetailStatistic.content.siteId.eq(dto.getSiteId()));
		}
	}
}
