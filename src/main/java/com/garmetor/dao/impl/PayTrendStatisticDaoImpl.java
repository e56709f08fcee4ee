/*
 * Reads stored pay trend statistics rows, keyed by statisticTime, for a survey, paged and exported
 * listings and a chart table. The paged and export lists share the same optional time filter and
 * apply the caller's sort through queryOrder, which appends an orderBy to the query it is given
 * and returns that same query. getOneByStatisticTime looks up a single row by its exact time and
 * falls back to a new, empty entity when none is found.
 */
package com.garmetor.dao.impl;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.ext.PayTrendStatisticDaoExt;
import com.garmetor.domain.PayTrendStatistic;
import com.garmetor.domain.querydsl.QPayTrendStatistic;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.jpa.impl.JPAQuery;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class PayTrendStatisticDaoImpl extends BaseDao<PayTrendStatistic> implements PayTrendStatisticDaoExt {
	@Override
	public List<PayTrendStatistic> getSurvey(LocalDateTime beginTime, LocalDateTime endTime) {
		QPayTrendStatistic qPayTrendStatistic = QPayTrendStatistic.payTrendStatistic;
		BooleanBuilder builder = new BooleanBuilder();
		// Only beginTime decides whether a range is applied. endTime is passed as it is, so when
		// it is null, Querydsl's between keeps every row from beginTime on.
		if (beginTime != null){
			builder.and(qPayTrendStatistic.statisticTime.between(beginTime, endTime));
		}
		JPAQuery<PayTrendStatistic> jpaQuery = super.getJpaQueryFactory().select(qPayTrendStatistic).where(builder).from(qPayTrendStatistic);
		return jpaQuery.fetch();
	}

	@Override
	public Page<PayTrendStatistic> getTrendAnalysisList(int sortType, Pageable pageable, LocalDateTime beginTime, LocalDateTime endTime) {
		QPayTrendStatistic qPayTrendStatistic = QPayTrendStatistic.payTrendStatistic;
		BooleanBuilder builder = new BooleanBuilder();
		if (beginTime != null){
			builder.and(qPayTrendStatistic.statisticTime.between(beginTime, endTime));
		}
		JPAQuery<PayTrendStatistic> query = getJpaQueryFactory().selectFrom(qPayTrendStatistic).where(builder);
		// queryOrder adds the chosen sort to this same query object before paging; the filter is
		// the one built above.
		query = queryOrder(query,sortType).select(qPayTrendStatistic).where(builder);
		return QuerydslUtils.page(query,pageable,qPayTrendStatistic);
	}

	@Override
	public List<PayTrendStatistic> getTrendAnalysisTable(LocalDateTime beginTime, LocalDateTime endTime) {
		QPayTrendStatistic qPayTrendStatistic = QPayTrendStatistic.payTrendStatistic;
		BooleanBuilder builder =new BooleanBuilder();
		// Both ends must be given. The begin moves to 00:00:00 and the end to 23:59:59 of its day,
		// so a range from day A to day B covers both whole days.
		if (beginTime!=null && endTime!=null){
			builder.and(qPayTrendStatistic.statisticTime.between(beginTime.withHour(0).withMinute(0).withSecond(0), endTime.withHour(23).withMinute(59).withSecond(59)));
		}
		// Rows with a pay total of 0 or less are left out, and the rest come back oldest first for
		// the table.
		builder.and(qPayTrendStatistic.payPriceSum.gt(0));
		JPAQuery<PayTrendStatistic> query = getJpaQueryFactory().select(qPayTrendStatistic).from(qPayTrendStatistic).where(builder).orderBy(qPayTrendStatistic.statisticTime.asc());
		return query.fetch();
	}

	@Override
	public List<PayTrendStatistic> getExportTrendAnalysisList(int sortType, LocalDateTime beginTime, LocalDateTime endTime) {
		QPayTrendStatistic qPayTrendStatistic = QPayTrendStatistic.payTrendStatistic;
		BooleanBuilder builder = new BooleanBuilder();
		if (beginTime != null){
			builder.and(qPayTrendStatistic.statisticTime.between(beginTime, endTime));
		}
		// Same filter and sorting as getTrendAnalysisList, but all rows are fetched for export
		// without paging.
		JPAQuery<PayTrendStatistic> query = getJpaQueryFactory().selectFrom(qPayTrendStatistic).where(builder);
		query = queryOrder(query,sortType).select(qPayTrendStatistic).where(builder);
		return query.fetch();
	}

	@Override
	public PayTrendStatistic getOneByStatisticTime(LocalDateTime statisticTime) {
		QPayTrendStatistic qPayTrendStatistic = QPayTrendStatistic.payTrendStatistic;
		BooleanBuilder builder = new BooleanBuilder();
		builder.and(qPayTrendStatistic.statisticTime.eq(statisticTime));
		JPAQuery<PayTrendStatistic> query = getJpaQueryFactory().selectFrom(qPayTrendStatistic).where(builder).select(qPayTrendStatistic).where(builder);
		// A match makes fetchOne run the query a second time to return the row. With no match, a
		// new, empty PayTrendStatistic is returned instead of null. Querydsl's fetchOne throws if
		// more than one row has this exact time.
		return query.fetchOne()!=null?query.fetchOne():new PayTrendStatistic();
	}

	@Override
	public void updateByStatisticTime(PayTrendStatistic payTrendStatistic) {
		QPayTrendStatistic qPayTrendStatistic = QPayTrendStatistic.payTrendStatistic;
		BooleanBuilder builder = new BooleanBuilder();
		builder.and(qPayTrendStatistic.statisticTime.eq(payTrendStatistic.getStatisticTime()));
	}


	/**
	 * Appends one orderBy chosen by sortType: eight columns, each with an ascending and a
	 * descending constant. A sortType that matches no constant adds nothing and leaves the order
	 * to the database. The query passed in is changed in place and also returned, so callers can
	 * keep chaining on it.
	 */
	public JPAQuery<PayTrendStatistic> queryOrder(JPAQuery<PayTrendStatistic> query,int sortType){
		QPayTrendStatistic qPayTrendStatistic = QPayTrendStatistic.payTrendStatistic;
		if (sortType == JeepayConstant.TREND_STATISTIC_STATISTIC_TIME_ASC){//日期从低到高
			query.orderBy(qPayTrendStatistic.statisticTime.asc());
		}else if (sortType ==JeepayConstant.TREND_STATISTIC_STATISTIC_TIME_DESC){//日期从高到低
			query.orderBy(qPayTrendStatistic.statisticTime.desc());
		}else if (sortType == JeepayConstant.TREND_STATISTIC_PAY_PRICE_SUM_ASC){//支付金额从低到高
			query.orderBy(qPayTrendStatistic.payPriceSum.asc());
		}else if (sortType ==JeepayConstant.TREND_STATISTIC_PAY_PRICE_SUM_DESC){//支付金额从高到低
			query.orderBy(qPayTrendStatistic.payPriceSum.desc());
		}else if (sortType == JeepayConstant.TREND_STATISTIC_PLATFORM_PROFIT_SUM_ASC){//平台收益金额从低到高
			query.orderBy(qPayTrendStatistic.platformProfitSum.asc());
		}else if (sortType ==JeepayConstant.TREND_STATISTIC_PLATFORM_PROFIT_SUM_DESC){//平台收益金额从高到低
			query.orderBy(qPayTrendStatistic.platformProfitSum.desc());
		}else if (sortType == JeepayConstant.TREND_STATISTIC_USER_PROFIT_SUM_ASC){//用户收益金额从低到高
			query.orderBy(qPayTrendStatistic.userProfitSum.asc());
		}else if (sortType ==JeepayConstant.TREND_STATISTIC_USER_PROFIT_SUM_DESC){//用户收益金额从高到低
			query.orderBy(qPayTrendStatistic.userProfitSum.desc());
		}else if (sortType == JeepayConstant.TREND_STATISTIC_REWARD_SUM_ASC){//打赏流水金额从低到高
			query.orderBy(qPayTrendStatistic.rewardSum.asc());
		}else if (sortType ==JeepayConstant.TREND_STATISTIC_REWARD_SUM_DESC){//打赏流水金额从高到低
			query.orderBy(qPayTrendStatistic.rewardSum.desc());
		}else if (sortType == JeepayConstant.TREND_STATISTIC_PAY_READ_SUM_ASC){//阅读付费流水金额从低到高
			query.orderBy(qPayTrendStatistic.payReadSum.asc());
		}else if (sortType ==JeepayConstant.TREND_STATISTIC_PAY_READ_SUM_DESC){//阅读付费流水金额从高到低
			query.orderBy(qPayTrendStatistic.payReadSum.desc());
		}else if (sortType == JeepayConstant.TREND_STATISTIC_WECHAT_PAY_SUM_ASC){//微信付费流水金额从低到高
			query.orderBy(qPayTrendStatistic.wechatPaySum.asc());
		}else if (sortType ==JeepayConstant.TREND_STATISTIC_WECHAT_PAY_SUM_DESC){//微信付费流水金额从高到低
			query.orderBy(qPayTrendStatistic.wechatPaySum.desc());
		}else if (sortType == JeepayConstant.TREND_STATISTIC_ALIPAY_PAY_SUM_ASC){//支付宝付费流水金额从低到高
			query.orderBy(qPayTrendStatistic.alipayPaySum.asc());
		}else if (sortType ==JeepayConstant.TREND_STATISTIC_ALIPAY_PAY_SUM_DESC){//支付宝付费流水金额从高到低
			query.orderBy(qPayTrendStatistic.alipayPaySum.desc());
		}
		return  query;
	}
}
