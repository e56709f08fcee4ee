/*
 * Querydsl implementations of the content ranking and earnings queries, run through the JPA query
 * factory inherited from BaseDao. getContentTopTen orders by one counter chosen by sortType and
 * caps the result at ten rows. getProfitCount filters one user's content, takes its ordering from
 * orderType and hands paging to QuerydslUtils. Both queries add id descending as a second key, so
 * rows with equal sort values come back in a fixed order.
 */
package com.garmetor.content.dao.impl;

import com.garmetor.common.base.dao.BaseDao;
import com.garmetor.common.jpa.QuerydslUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.content.dao.ext.ContentDaoExt;
import com.garmetor.content.domain.Content;
import com.garmetor.content.domain.querydsl.QContent;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class ContentDaoImpl extends BaseDao<Content> implements ContentDaoExt {

    private static final int TOP_TEN = 10;
    /**
     * Codes 1 to 3 pick shares, views and downloads; every other value, including zero and
     * negatives, falls through to paid count.
     */
    private static final int SORT_SHARES = 1;
    private static final int SORT_VIEWS = 2;
    private static final int SORT_DOWNLOADS = 3;

    /**
     * 各项次数为空按0计,其他sortType按付费次数
     */
    @Override
    public List<Content> getContentTopTen(int sortType) {
        QContent content = QContent.content;
        OrderSpecifier<Integer> order;
        if (sortType == SORT_SHARES) {
            // coalesce(0) ranks a null counter as zero instead of leaving it to the database's
            // null ordering; for example, a row with shares null sorts after a row with shares 3.
            order = content.shares.coalesce(0).desc();
        } else if (sortType == SORT_VIEWS) {
            order = content.views.coalesce(0).desc();
        } else if (sortType == SORT_DOWNLOADS) {
            order = content.downloads.coalesce(0).desc();
        } else {
            order = content.paidCount.coalesce(0).desc();
        }
        return getJpaQueryFactory().selectFrom(content).orderBy(order, content.id.desc()).limit(TOP_TEN).fetch();
    }

    @Override
    public Page<Content> getProfitCount(Integer userId, int sortType, Pageable pageable) {
        QContent content = QContent.content;
        // A row qualifies when it belongs to the user and either has paid reading switched on or
        // has totalAmountInitial above zero. A null totalAmountInitial never satisfies gt(0) in
        // SQL, so such rows need realPayRead true.
        JPAQuery<Content> query = getJpaQueryFactory().selectFrom(content)
                .where(content.userId.eq(userId)
                        .and(content.realPayRead.isTrue().or(content.totalAmountInitial.gt(0L))))
                .orderBy(orderType(content, sortType), content.id.desc());
        return QuerydslUtils.page(query, pageable, content);
    }

    /**
     * 1/2 发布时间倒序/正序, 3/4 累计收益, 5/6 打赏收益, 7/8 付费阅读收益(单数倒序双数正序),其他按发布时间倒序
     */
    private OrderSpecifier<?> orderType(QContent content, int sortType) {
        // The descending release-time code has no label of its own; it lands in default together
        // with any unmatched value. releaseTime is not coalesced, so null release times sort
        // wherever the database places nulls.
        switch (sortType) {
            case JeepayConstant.SORT_PAY_DETAIL_RELEASE_TIME_ASC:
                return content.releaseTime.asc();
            case JeepayConstant.SORT_PAY_DETAIL_PAY_TOTAL_DESC:
                return content.totalAmount.coalesce(0L).desc();
            case JeepayConstant.SORT_PAY_DETAIL_PAY_TOTAL_ASC:
                return content.totalAmount.coalesce(0L).asc();
            case JeepayConstant.SORT_PAY_DETAIL_PAY_REWARD_DESC:
                return content.rewardAmount.coalesce(0L).desc();
            case JeepayConstant.SORT_PAY_DETAIL_PAY_REWARD_ASC:
                return content.rewardAmount.coalesce(0L).asc();
            case JeepayConstant.SORT_PAY_DETAIL_PAY_READ_DESC:
                return content.paidAmount.coalesce(0L).desc();
            case JeepayConstant.SORT_PAY_DETAIL_PAY_READ_ASC:
                return content.paidAmount.coalesce(0L).asc();
            default:
                return content.releaseTime.desc();
        }
    }
}
