/*
 * Reads content settlement records through Querydsl: a platform-wide sum of rake amounts, filtered
 * pages and lists, a filtered pay-amount total, and per-content statistics for a time window.
 * getPages, getList and getIncomeBreakdownStatistic share one predicate that getBuilder builds
 * from the page DTO. getPages and getList also share the sort chosen by orderType, so a change to
 * either helper affects every caller. groupByContentId builds its own time predicate and hands it
 * to select, which adds the soft-delete condition and the grouping. Every query leaves out rows
 * whose hasDeleted flag is set.
 */
package com.garmetor.dao.impl;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.common.util.MyDateUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.ext.PayContentSettleDaoExt;
import com.garmetor.domain.PayContentSettle;
import com.garmetor.domain.dto.PayContentSettlePageDTO;
import com.garmetor.domain.querydsl.QPayContentSettle;
import com.garmetor.domain.vo.PayContentDetailStatisticsVO;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 内容结算记录Dao实现类
 */
public class PayContentSettleDaoImpl extends BaseDao<PayContentSettle> implements PayContentSettleDaoExt {

	/**
	 * Sums rakeAmount over all non-deleted settlements. SQL SUM yields null when no row matches,
	 * and that null is returned as 0.
	 */
	@Override
	public long getPlatformTotalAmount() {
		QPayContentSettle qPayContentSettle = QPayContentSettle.payContentSettle;
		JPAQuery<Long> jquery = super.getJpaQueryFactory().select(qPayContentSettle.rakeAmount.sum()).from(qPayContentSettle)
				.where(qPayContentSettle.hasDeleted.isFalse());
		return jquery.fetchOne() == null ? 0L : jquery.fetchOne();
	}

	/**
	 * Filters with getBuilder and sorts with orderType, then lets QuerydslUtils.page apply the
	 * Pageable to the query.
	 */
	@Override
	public Page<PayContentSettle> getPages(PayContentSettlePageDTO dto,Pageable pageable) {
		QPayContentSettle  qPayContentSettle = QPayContentSettle.payContentSettle;
		BooleanBuilder builder = getBuilder(dto,qPayContentSettle);
		JPAQuery<PayContentSettle> jpaQuery = super.getJpaQueryFactory().select(qPayContentSettle)
				.where(builder).from(qPayContentSettle)
				.orderBy(orderType(qPayContentSettle, dto.getOrderType()));
		return QuerydslUtils.page(jpaQuery, pageable,qPayContentSettle);
	}

	/**
	 * Uses the same filter and sort as getPages but fetches every matching row, with no paging.
	 */
	@Override
	public List<PayContentSettle> getList(PayContentSettlePageDTO dto) {
		QPayContentSettle  qPayContentSettle = QPayContentSettle.payContentSettle;
		BooleanBuilder builder = getBuilder(dto,qPayContentSettle);
		JPAQuery<PayContentSettle> jpaQuery = super.getJpaQueryFactory().select(qPayContentSettle)
				.where(builder).from(qPayContentSettle)
				.orderBy(orderType(qPayContentSettle, dto.getOrderType()));
		return jpaQuery.fetch();
	}

	/**
	 * Totals payAmount under the getBuilder filter, so the figure covers the same rows that
	 * getList returns for the same DTO. When nothing matches, the result is 0 instead of null.
	 */
	@Override
	public Long getIncomeBreakdownStatistic(PayContentSettlePageDTO dto) {
		QPayContentSettle  qPayContentSettle = QPayContentSettle.payContentSettle;
		BooleanBuilder builder = getBuilder(dto,qPayContentSettle);
		JPAQuery<Long> jpaQuery = super.getJpaQueryFactory().select(qPayContentSettle.payAmount.sum()).from(qPayContentSettle)
				.where(builder);
		return jpaQuery.fetchOne() == null ? 0L : jpaQuery.fetchOne();
	}

	/**
	 * Either bound may be null, which leaves that side of the window open. With both null, every
	 * non-deleted row is grouped. Both bounds are inclusive.
	 */
	@Override
	public List<PayContentDetailStatisticsVO> groupByContentId(Date beginTime,
			Date endTime) {
		QPayContentSettle  qPayContentSettle = QPayContentSettle.payContentSettle;
		BooleanBuilder builder = new BooleanBuilder();
		if(beginTime!=null){
			builder.and(qPayContentSettle.createTime.goe(beginTime));
		}
		if(endTime!=null){
			builder.and(qPayContentSettle.createTime.loe(endTime));
		}
		return select(qPayContentSettle, builder);
	}
	
	/**
	 * Adds the soft-delete condition to the caller's builder, so the builder passed in is changed.
	 * Rows are grouped by contentId and type, giving one result per content and settlement type.
	 * Columns outside the group key go through max() so they are valid in a grouped query.
	 * Example: settlements of 100 and 250 for content 7 of one type become one row with payAmount
	 * 350 and createTime set to the later of the two.
	 */
	private List<PayContentDetailStatisticsVO> select(QPayContentSettle qPayContentSettle,BooleanBuilder builder){
		builder.and(qPayContentSettle.hasDeleted.isFalse());
		JPAQuery<PayContentDetailStatisticsVO> jpaQuery = getJpaQueryFactory().select(QuerydslUtils.bean(PayContentDetailStatisticsVO.class, 
				QuerydslUtils.expr(qPayContentSettle.contentId, PayContentDetailStatisticsVO::getContentId),
				QuerydslUtils.expr(qPayContentSettle.content.channel.id.max(),PayContentDetailStatisticsVO::getChannelId),				
				QuerydslUtils.expr(qPayContentSettle.payAmount.sum(), PayContentDetailStatisticsVO::getPayAmount),
				QuerydslUtils.expr(qPayContentSettle.createTime.max(),PayContentDetailStatisticsVO::getCreateTime),
				QuerydslUtils.expr(qPayContentSettle.type,PayContentDetailStatisticsVO::getType),
				//频道名称 文章名称 作者 发布时间
				QuerydslUtils.expr(qPayContentSettle.content.title.max(),PayContentDetailStatisticsVO::getTitle),
				QuerydslUtils.expr(qPayContentSettle.content.channel.name.max(),PayContentDetailStatisticsVO::getChannelName),
				QuerydslUtils.expr(qPayContentSettle.content.createUser.max(),PayContentDetailStatisticsVO::getCreateUser),
				QuerydslUtils.expr(qPayContentSettle.content.releaseTime.max(),PayContentDetailStatisticsVO::getReleaseTime)))
						.from(qPayContentSettle).where(builder).groupBy(qPayContentSettle.contentId,qPayContentSettle.type);
		return jpaQuery.fetch();
	}

	/**
	 * The name filter applies only when both name and nameType are set, and a nameType matching
	 * none of the three constants adds nothing. User name matches as a case-insensitive substring,
	 * while pay account and order code match as case-sensitive substrings. The date range applies
	 * only when both dates are present; they pass through MyDateUtils before an inclusive between.
	 */
	private BooleanBuilder getBuilder(PayContentSettlePageDTO dto,QPayContentSettle qPayContentSettle){
		BooleanBuilder builder = new BooleanBuilder();
		if(StringUtils.isNotBlank(dto.getName()) && dto.getNameType() != null){
			if(PayContentSettle.NAME_TYPE_USER.equals(dto.getNameType())){
				builder.and(qPayContentSettle.userName.likeIgnoreCase("%"+dto.getName()+"%"));
			}else if(PayContentSettle.NAME_TYPE_PAY_ACCOUNT.equals(dto.getNameType())){
				builder.and(qPayContentSettle.payAccount.like("%"+dto.getName()+"%"));
			}else if(PayContentSettle.NAME_TYPE_ORDER_CODE.equals(dto.getNameType())){
				builder.and(qPayContentSettle.orderCode.like("%"+dto.getName()+"%"));
			}
		}
		if(dto.getStartDate() != null && dto.getEndDate() !=null ){
			builder.and(qPayContentSettle.createTime.between(MyDateUtils.getStartDate(dto.getStartDate()), MyDateUtils.getFinallyDate(dto.getEndDate())));
		}
		if(dto.getPayType() != null ){
			builder.and(qPayContentSettle.payType.eq(dto.getPayType()));
		}
		if(dto.getType() != null ){
			builder.and(qPayContentSettle.type.eq(dto.getType()));
		}
		if(dto.getUserId() != null ){
			builder.and(qPayContentSettle.receiveUserId.eq(dto.getUserId()));
		}
		builder.and(qPayContentSettle.hasDeleted.eq(Boolean.FALSE));
		return builder;
	}
	
	/**
	 * A null orderType sorts newest first. Any value matching no case falls to default, which
	 * shares the CONTENT_SETTLE_PAY_TIME_DESC branch and also sorts by createTime descending.
	 */
	private OrderSpecifier orderType(QPayContentSettle qPayContentSettle, Integer orderType) {
		if (orderType == null) {
			return qPayContentSettle.createTime.desc();
		}
        switch (orderType) {
            case JeepayConstant.CONTENT_SETTLE_PAY_AMOUNT_ASC:
                return qPayContentSettle.payAmount.asc();
            case JeepayConstant.CONTENT_SETTLE_PAY_AMOUNT_DESC:
                return qPayContentSettle.payAmount.desc();
            case JeepayConstant.CONTENT_SETTLE_PAY_TIME_ASC:
                return qPayContentSettle.createTime.asc();
            default:
            case JeepayConstant.CONTENT_SETTLE_PAY_TIME_DESC:
                return qPayContentSettle.createTime.desc();
		}
	}
	
	/**
	 * The persistence container injects the EntityManager through this setter.
	 */
	@PersistenceContext
	public void setEm(EntityManager em) {
		this.em = em;
	}
	private EntityManager em;
}
