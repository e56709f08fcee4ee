/*
 * Queries pay orders with Querydsl for admin paging and listing, totals, per-content detail and
 * background jobs. Most admin queries share getBuilder, which turns a PayOrderDTO into a filter
 * and uses status 2 when the DTO gives no status. getContentDetailPage and getContentDetailSurvey
 * use getPayDetailByContentBuilder instead, which ties every query to one content id. sum runs
 * several aggregate queries over the same filters and changes fields of the DTO between runs, so
 * it rebuilds the filter each time: a builder holds the DTO values read when it was built. The
 * remaining methods build their own fixed conditions.
 */
package com.garmetor.dao.impl;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.common.util.MathUtil;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.ext.PayOrderDaoExt;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.AdminContentPayDetailDTO;
import com.garmetor.domain.dto.PayOrderDTO;
import com.garmetor.domain.querydsl.QPayOrder;
import com.garmetor.domain.vo.PayOrderSumVO;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.jpa.impl.JPAQuery;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class PayOrderDaoImpl extends BaseDao<PayOrder> implements PayOrderDaoExt {

	@Override
	public Page<PayOrder> getPage(PayOrderDTO payOrderDTO, Pageable pageable) {
		QPayOrder payOrder = QPayOrder.payOrder;
		BooleanBuilder builder = getBuilder(payOrderDTO, payOrder);
		JPAQuery<PayOrder> query = getJpaQueryFactory().selectFrom(payOrder).where(builder);
		// A null orderBy becomes 3, which has no case of its own and so falls to the default,
		// newest payment first. 1 and 2 sort by realAmount, 4 puts the oldest payment first, and
		// any other value also gets the default.
		Integer orderBy = payOrderDTO.getOrderBy();
		orderBy = orderBy == null ? 3 : orderBy;
		switch(orderBy) {
			case 1:
				query.orderBy(payOrder.realAmount.asc());
				break;
			case 2:
				query.orderBy(payOrder.realAmount.desc());
				break;
			case 4:
				query.orderBy(payOrder.payTime.asc());
				break;
			default:
				query.orderBy(payOrder.payTime.desc());
				break;
		}
		// QuerydslUtils.page receives the query already filtered and sorted, together with the
		// pageable.
		return QuerydslUtils.page(query, pageable, payOrder);
	}

	@Override
	public List<PayOrder> list(PayOrderDTO payOrderDTO) {
		QPayOrder payOrder = QPayOrder.payOrder;
		BooleanBuilder builder = getBuilder(payOrderDTO, payOrder);
		JPAQuery<PayOrder> query = getJpaQueryFactory().selectFrom(payOrder).where(builder);
		// Same ordering rules as getPage, but every matching row is fetched with no paging.
		Integer orderBy = payOrderDTO.getOrderBy();
		orderBy = orderBy == null ? 3 : orderBy;
		switch(orderBy) {
			case 1:
				query.orderBy(payOrder.realAmount.asc());
				break;
			case 2:
				query.orderBy(payOrder.realAmount.desc());
				break;
			case 4:
				query.orderBy(payOrder.payTime.asc());
				break;
			default:
				query.orderBy(payOrder.payTime.desc());
				break;
		}
		return query.fetch();
	}

	/**
	 * Builds the totals for a filtered set of orders. An aggregate sum returns null when no row
	 * matches, so each result is turned into 0 before use. Every money value passes through
	 * MathUtil.div with 10000 and scale 4 and is stored as a double in the VO, whose seven fields
	 * start at 0.
	 */
	@Override
	public PayOrderSumVO sum(PayOrderDTO payOrderDTO) throws IllegalAccessException {
		BigDecimal div = new BigDecimal(10000);
		PayOrderSumVO vo = new PayOrderSumVO(0D,0D,0D,0D,0D,0D,0D);
		QPayOrder payOrder = QPayOrder.payOrder;
		BooleanBuilder builder = getBuilder(payOrderDTO, payOrder);
		// Total realAmount under the caller's filters, including the caller's type and payType
		// when they are set.
		Long sum = getJpaQueryFactory().select(payOrder.realAmount.sum()).from(payOrder).where(builder).fetchFirst();
		sum = sum == null ? 0 : sum;
		//总价格
		vo.setSum(MathUtil.div(new BigDecimal(sum), div, 4).doubleValue());
		// The same builder is reused because the DTO has not been changed yet, so both sums cover
		// the same rows; user income is then sum minus rakePrice.
		Long rakePrice = getJpaQueryFactory().select(payOrder.rakePrice.sum()).from(payOrder).where(builder).fetchFirst();
		rakePrice = rakePrice == null ? 0 : rakePrice;
		//平台总收入
		vo.setSumPlatformIncome(MathUtil.div(new BigDecimal(rakePrice), div, 4).doubleValue());
		//用户总收入
		vo.setSumUserIncome(MathUtil.div(new BigDecimal(sum - rakePrice), div, 4).doubleValue());
		//打赏/付费金额(单独赋值)
		boolean typeIsNull = false;
		// With no type given, the reward total is queried and the paid total is derived as the
		// rest of the overall sum. The flag lets the type be put back to null afterwards.
		if(payOrderDTO.getType()==null) {
			payOrderDTO.setType(PayOrder.TYPE_REWARD);
			typeIsNull = true;
		}
		BooleanBuilder builder1 = getBuilder(payOrderDTO, payOrder);
		Long spend = getJpaQueryFactory()
				.select(payOrder.realAmount.sum())
				.where(builder1)
				.from(payOrder)
				.fetchFirst();
		spend = spend == null ? 0 : spend;
		// Example: with no type set, sum 50000 and a reward spend of 20000 give reward 20000 and
		// pay 30000. With type TYPE_PAID or TYPE_REWARD, spend already covers only that type, so
		// only the matching field is filled; any other type leaves both at 0.
		long reward = 0,pay = 0;
		if(typeIsNull) {
			reward = spend;
			pay = sum - reward;
		}else if(payOrderDTO.getType().equals(PayOrder.TYPE_PAID)){
			pay = spend;
		}else if(payOrderDTO.getType().equals(PayOrder.TYPE_REWARD)){
			reward = spend;
		}
		vo.setReward(MathUtil.div(new BigDecimal(reward), div, 4).doubleValue());
		vo.setPay(MathUtil.div(new BigDecimal(pay), div, 4).doubleValue());
		//微信/支付宝(单独赋值)
		Long wechat = null,alipay = null;
		boolean payTypeIsNull = payOrderDTO.getPayType()==null;
		// The type must be reset before the pay-type queries so that they cover all order types
		// again, as the first sum did.
		if(typeIsNull) {
			payOrderDTO.setType(null);
		}
		// With no payType given, both channel totals are queried in turn, and the DTO comes back
		// with its payType set to ALIPAY.
		if(payTypeIsNull) {
			payOrderDTO.setPayType(JeepayConstant.WECHAT_PAY);
			BooleanBuilder builder2 = getBuilder(payOrderDTO, payOrder);
			wechat = getJpaQueryFactory()
					.select(payOrder.realAmount.sum())
					.where(builder2)
					.from(payOrder)
					.fetchFirst();
			payOrderDTO.setPayType(JeepayConstant.ALIPAY);
			BooleanBuilder builder3 = getBuilder(payOrderDTO, payOrder);
			alipay = getJpaQueryFactory()
					.select(payOrder.realAmount.sum())
					.where(builder3)
					.from(payOrder)
					.fetchFirst();
		}else if(JeepayConstant.WECHAT_PAY.equals(payOrderDTO.getPayType())) {
			// A single given channel fills only its own total; any other payType leaves both
			// channel totals at 0.
			BooleanBuilder builder2 = getBuilder(payOrderDTO, payOrder);
			wechat = getJpaQueryFactory()
					.select(payOrder.realAmount.sum()).where(builder2)
					.from(payOrder)
					.fetchFirst();
		}else if(JeepayConstant.ALIPAY.equals(payOrderDTO.getPayType())) {
			BooleanBuilder builder3 = getBuilder(payOrderDTO, payOrder);
			alipay = getJpaQueryFactory()
					.select(payOrder.realAmount.sum())
					.where(builder3)
					.from(payOrder)
					.fetchFirst();
		}
		wechat = wechat == null ? 0 : wechat;
		vo.setWechat(MathUtil.div(new BigDecimal(wechat), div, 4).doubleValue());
		alipay = alipay == null ? 0 : alipay;
		vo.setAlipay(MathUtil.div(new BigDecimal(alipay), div, 4).doubleValue());
		return vo;
	}

	/**
	 * Lists one user's orders of the given type that have status 2 and are not soft-deleted,
	 * newest payment first.
	 */
	@Override
	public Page<PayOrder> getFrontMemberAssetPages(Integer type, Integer userId, Pageable pageable) {
		QPayOrder payOrder = QPayOrder.payOrder;
		BooleanBuilder builder = new BooleanBuilder();
		builder.and(payOrder.status.eq(2));
		builder.and(payOrder.userId.eq(userId));
		builder.and(payOrder.type.eq(type));
		builder.and(payOrder.hasDeleted.eq(false));
		JPAQuery<PayOrder> query = getJpaQueryFactory().selectFrom(payOrder).where(builder);
		query.orderBy(payOrder.payTime.desc());
		return QuerydslUtils.page(query, pageable, payOrder);
	}

	/**
	 * @param contentId 文章id
	 * @param type 类型 null查询所有
	 * @param status 状态 null查询所有
	 * @param hasDeleted 是否删除
	 * @param size 查询size条(null查询所有)
	 * @return java.util.List<com.garmetor.domain.PayOrder>
	 **/
	@Override
	public List<PayOrder> list(Integer contentId, Integer type, Integer status, boolean hasDeleted, Integer size) {
		QPayOrder qPayOrder = QPayOrder.payOrder;
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		if(contentId != null) {
			booleanBuilder.and(qPayOrder.contentId.eq(contentId));
		}
		if(type != null) {
			booleanBuilder.and(qPayOrder.type.eq(type));
		}
		if(status != null) {
			booleanBuilder.and(qPayOrder.status.eq(status));
		}
		// hasDeleted is a primitive, so it always filters: either deleted rows only or live rows
		// only, never both.
		if(hasDeleted) {
			booleanBuilder.and(qPayOrder.hasDeleted.isTrue());
		}else {
			booleanBuilder.and(qPayOrder.hasDeleted.isFalse());
		}
		// No ordering is set, so when size limits the result, the database decides which rows come
		// back.
		if(size == null) {
			return getJpaQueryFactory().select(qPayOrder).from(qPayOrder)
					.where(booleanBuilder).fetch();
		}else {
			return getJpaQueryFactory().select(qPayOrder).from(qPayOrder)
					.where(booleanBuilder).limit(size).fetch();
		}
	}

	/**
	 * 查询所有已支付的
	 */
	@Override
	public List<PayOrder> getListByPayTime(LocalDateTime beginTime, LocalDateTime endTime) {
		QPayOrder qPayOrder = QPayOrder.payOrder;
		BooleanBuilder booleanBuilder = new BooleanBuilder();
		// between includes both ends, so an order paid exactly at endTime is returned; only rows
		// with status 2 are kept.
		booleanBuilder.and(qPayOrder.payTime.between(beginTime, endTime));
		booleanBuilder.and(qPayOrder.status.eq(2));
		return getJpaQueryFactory().select(qPayOrder).from(qPayOrder).where(booleanBuilder).fetch();
	}

	@Override
	public Page<PayOrder> getContentDetailPage(AdminContentPayDetailDTO adminContentPayDetailDTO, Pageable pageable) {
		QPayOrder payOrder = QPayOrder.payOrder;
		BooleanBuilder builder = getPayDetailByContentBuilder(adminContentPayDetailDTO,payOrder);
		JPAQuery<PayOrder> query = getJpaQueryFactory().selectFrom(payOrder).where(builder);
		// A sort type that matches none of the four constants leaves the query unsorted.
		if (adminContentPayDetailDTO.getSortType() == JeepayConstant.SORT_TYPE_MONEY_ASC) {//销售价格从低到高

			query.orderBy(payOrder.realAmount.asc());
		}else if (adminContentPayDetailDTO.getSortType() == JeepayConstant.SORT_TYPE_MONEY_DESC){//销售价格从高到低

			query.orderBy(payOrder.realAmount.desc());
		}else if (adminContentPayDetailDTO.getSortType() == JeepayConstant.SORT_TYPE_PAY_TIME_ASC){//购买时间从早到晚

			query.orderBy(payOrder.payTime.asc());
		}else if (adminContentPayDetailDTO.getSortType() == JeepayConstant.SORT_TYPE_PAY_TIME_DESC){//购买时间从晚到早

			query.orderBy(payOrder.payTime.desc());
		}
		return QuerydslUtils.page(query, pageable, payOrder);
	}

	@Override
	public List<PayOrder> getContentDetailSurvey(AdminContentPayDetailDTO adminContentPayDetailDTO) {
		QPayOrder payOrder = QPayOrder.payOrder;
		BooleanBuilder builder = getPayDetailByContentBuilder(adminContentPayDetailDTO,payOrder);
		JPAQuery<PayOrder> query = getJpaQueryFactory().selectFrom(payOrder).where(builder);
		// Same filter and sorting as getContentDetailPage, fetched without paging.
		if (adminContentPayDetailDTO.getSortType() == JeepayConstant.SORT_TYPE_MONEY_ASC) {//销售价格从低到高

			query.orderBy(payOrder.realAmount.asc());
		}else if (adminContentPayDetailDTO.getSortType() == JeepayConstant.SORT_TYPE_MONEY_DESC){//销售价格从高到低

			query.orderBy(payOrder.realAmount.desc());
		}else if (adminContentPayDetailDTO.getSortType() == JeepayConstant.SORT_TYPE_PAY_TIME_ASC){//购买时间从早到晚

			query.orderBy(payOrder.payTime.asc());
		}else if (adminContentPayDetailDTO.getSortType() == JeepayConstant.SORT_TYPE_PAY_TIME_DESC){//购买时间从晚到早

			query.orderBy(payOrder.payTime.desc());
		}
		return query.fetch();
	}

	/**
	 * 查询收入未处理完成订单
	 */
	@Override
	public List<PayOrder> findByDealWithIncomeIsFalse() {
		QPayOrder payOrder = QPayOrder.payOrder;
		BooleanBuilder builder = new BooleanBuilder();
		// Selects orders still waiting for income handling: dealWithIncome is false, status is 2,
		// and both a transaction serial number and a pay time are recorded.
		builder.and(payOrder.dealWithIncome.eq(Boolean.FALSE));
		builder.and(payOrder.transactionSerialNum.isNotNull());
		builder.and(payOrder.status.eq(2));
		builder.and(payOrder.payTime.isNotNull());
		JPAQuery<PayOrder> query = getJpaQueryFactory().select(payOrder).from(payOrder).where(builder);
		return query.fetch();
	}

	/**
	 * 根据payOrderDTO类获取条件构造器
	 */
	private BooleanBuilder getBuilder(PayOrderDTO payOrderDTO, QPayOrder payOrder) {
		BooleanBuilder boolbuild = new BooleanBuilder();
		// Both days are needed; if only one is set, no time filter is added. The dates widen to
		// whole days, so a range from day A to day B covers A 00:00:00 through B 23:59:59, and
		// equal days select one full day.
		if(payOrderDTO.getPayStartTime()!=null && payOrderDTO.getPayEndTime()!=null) {
			boolbuild.and(payOrder.payTime.goe(payOrderDTO.getPayStartTime().atTime(0,0,0)));
			boolbuild.and(payOrder.payTime.loe(payOrderDTO.getPayEndTime().atTime(23,59,59)));
		}
		// An empty channel list adds no condition, so all channels match.
		if(payOrderDTO.getChannelIds() != null && !payOrderDTO.getChannelIds().isEmpty()) {
			boolbuild.and(payOrder.channelId.in(payOrderDTO.getChannelIds()));
		}
		if(payOrderDTO.getPayType()!=null) {
			boolbuild.and(payOrder.payType.eq(payOrderDTO.getPayType()));
		}
		if(payOrderDTO.getType()!=null) {
			boolbuild.and(payOrder.type.eq(payOrderDTO.getType()));
		}
		if(payOrderDTO.getSiteId() != null) {
			boolbuild.and(payOrder.content.siteId.eq(payOrderDTO.getSiteId()));
		}
		// A null key type or a blank key adds no text filter. The title, order code and
		// create-user searches match the key anywhere in the field, and the username search also
		// ignores case.
		if(payOrderDTO.getKeyType() != null && StringUtils.isNotBlank(payOrderDTO.getKey())) {
			switch(payOrderDTO.getKeyType()) {
				case JeepayConstant.KEY_TYPE_TITLE:
					boolbuild.and(payOrder.content.title.like("%"+ payOrderDTO.getKey() +"%"));
					break;
				case JeepayConstant.KEY_TYPE_CONTENT_ID:
					// A content-id key that is not a number returns at once with a condition on
					// order id -1, so the status condition at the end is not added for that
					// search.
					try {
						int i = Integer.parseInt(payOrderDTO.getKey());
						boolbuild.and(payOrder.content.id.eq(i));
					}catch (NumberFormatException e) {
						return boolbuild.and(payOrder.id.eq(-1));
					}
					break;
				case JeepayConstant.KEY_TYPE_USER:
					boolbuild.and(payOrder.user.username.likeIgnoreCase("%"+ payOrderDTO.getKey() +"%"));
					break;
				case JeepayConstant.KEY_TYPE_ORDER_CODE:
					boolbuild.and(payOrder.code.like("%"+ payOrderDTO.getKey() +"%"));
					break;
				case JeepayConstant.KEY_TYPE_CREATE_USER:
					boolbuild.and(payOrder.createUser.like("%" + payOrderDTO.getKey() + "%"));
				default:
					break;
			}
		}
		// Orders default to status 2 unless the DTO names another status.
		if(payOrderDTO.getStatus()!=null) {
			boolbuild.and(payOrder.status.eq(payOrderDTO.getStatus()));
		}else {
			boolbuild.and(payOrder.status.eq(2));
		}
		return boolbuild;
	}

	public BooleanBuilder getPayDetailByContentBuilder(AdminContentPayDetailDTO dto, QPayOrder payOrder){
		BooleanBuilder boolbuild = new BooleanBuilder();
		// Every detail query is tied to the DTO's content id and to status 2.
		boolbuild.and(payOrder.contentId.eq(dto.getContentId()));
		boolbuild.and(payOrder.status.eq(2));
		// Only beginTime is tested. Without endTime, between keeps every order from beginTime on.
		if (dto.getBeginTime()!=null){

			// The begin day starts at 00:00:00, and the end day, when present, runs to 23:59:59.
			boolbuild.and(payOrder.payTime.between(LocalDateTime.of(dto.getBeginTime(), LocalTime.of(0,0,0,0)),dto.getEndTime()!=null?LocalDateTime.of(dto.getEndTime(), LocalTime.of(23,59,59)):null));
		}
		if(dto.getPayType()!=null) {
			boolbuild.and(payOrder.payType.eq(dto.getPayType()));
		}
		if(dto.getType()!=null) {
			boolbuild.and(payOrder.type.eq(dto.getType()));
		}
		// Key type 1 matches the key as a substring of the user id's text form, and key type 2 as
		// a substring of the order code; other key types add no filter.
		if (StringUtils.isNotBlank(dto.getKey()) && dto.getKeyType() == 1) {
			boolbuild.and(payOrder.userId.like("%"+dto.getKey()+"%"));
		}else if (StringUtils.isNotBlank(dto.getKey()) && dto.getKeyType() == 2){
			boolbuild.and(payOrder.code.like("%"+dto.getKey()+"%"));
		}
		return boolbuild;
	}
}
