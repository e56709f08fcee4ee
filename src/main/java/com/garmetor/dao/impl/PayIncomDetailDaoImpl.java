/*
 * Pages the current user's income detail records, sorted by one of four fixed orders. The user
 * comes from SystemContextUtils.getCoreUser, so the result depends on who is signed in. The query
 * is built directly on the injected EntityManager.
 */
package com.garmetor.dao.impl;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.dao.ext.PayIncomDetailDaoExt;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.querydsl.QPayIncomDetail;
import com.garmetor.util.SystemContextUtils;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.jpa.impl.JPAQuery;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class PayIncomDetailDaoImpl extends BaseDao<PayIncomDetail> implements PayIncomDetailDaoExt {

	/**
	 * Sort codes accepted as sortType: create time ascending or descending, and price ascending or
	 * descending.
	 */
	private static final int SORT_CREATE_TIME_ASC = 1;
	private static final int SORT_CREATE_TIME_DESC = 2;
	private static final int SORT_PRICE_ASC = 3;
	private static final int SORT_PRICE_DESC = 4;

	/**
	 * The EntityManager injected here backs the JPAQuery built in getPayIncomPage.
	 */
	@PersistenceContext
	public void setEm(EntityManager em) {
		this.em = em;
	}

	private EntityManager em;

	/**
	 * Returns only rows whose userId equals the current user's id. A sortType outside 1 to 4 adds
	 * no ordering here, and QuerydslUtils.page then applies the Pageable.
	 */
	@Override
	public Page<PayIncomDetail> getPayIncomPage(int sortType, Pageable pageable) {
		JPAQuery<PayIncomDetail> query = new JPAQuery<>(em);
		QPayIncomDetail qPayIncomDetail = QPayIncomDetail.payIncomDetail;
		BooleanBuilder builder = new BooleanBuilder();
		builder.and(qPayIncomDetail.userId.eq(SystemContextUtils.getCoreUser().getId()));
		query.select(qPayIncomDetail).from(qPayIncomDetail);
		if(sortType == SORT_CREATE_TIME_ASC) {
			query.orderBy(qPayIncomDetail.createTime.asc());
		} else if(sortType == SORT_CREATE_TIME_DESC){
			query.orderBy(qPayIncomDetail.createTime.desc());
		} else if(sortType == SORT_PRICE_ASC){
			query.orderBy(qPayIncomDetail.price.asc());
		} else if(sortType == SORT_PRICE_DESC){
			query.orderBy(qPayIncomDetail.price.desc());
		}
		query.select(qPayIncomDetail).where(builder);
		return QuerydslUtils.page(query, pageable, qPayIncomDetail);
	}

}
