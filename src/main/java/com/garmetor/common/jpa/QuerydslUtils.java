/*
 * Helpers for Querydsl JPA queries: running a query as a Spring Data page, and building bean
 * projections whose aliases come from getter method references.
 */
package com.garmetor.common.jpa;

import cn.hutool.core.lang.func.Func1;
import cn.hutool.core.lang.func.LambdaUtil;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Order;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.jpa.impl.JPAQuery;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Querydsl 分页与投影工具
 */
public class QuerydslUtils {

    private QuerydslUtils() {
    }

    /**
     * 分页查询:统计总数(分组查询按组计数),按Pageable的排序和偏移取一页
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Page<T> page(JPAQuery<T> query, Pageable pageable, EntityPath<?> root) {
        // Counts on a clone so the caller's query is left unchanged. A grouped query is not
        // counted by fetchCount; its grouped rows are fetched instead and the list size becomes
        // the total.
        long total = query.getMetadata().getGroupBy().isEmpty()
                ? query.clone().fetchCount() : query.clone().fetch().size();
        JPAQuery<T> pageQuery = query.clone();
        if (pageable.getSort().isSorted()) {
            // Sort properties are resolved by name against the root entity, so each Sort property
            // must be a property name of that entity, such as createTime.
            PathBuilder<?> builder = new PathBuilder<>(root.getType(), root.getMetadata());
            for (Sort.Order order : pageable.getSort()) {
                pageQuery.orderBy(new OrderSpecifier(order.isAscending() ? Order.ASC : Order.DESC,
                        builder.get(order.getProperty())));
            }
        }
        // An unpaged Pageable returns all rows. For page 2 with size 10, the offset is 20 and the
        // limit is 10.
        if (pageable.isPaged()) {
            pageQuery.offset(pageable.getOffset()).limit(pageable.getPageSize());
        }
        return new PageImpl<>(pageQuery.fetch(), pageable, total);
    }

    /** 按别名填充属性的投影 */
    public static <T> Expression<T> bean(Class<T> type, Expression<?>... exprs) {
        return Projections.bean(type, exprs);
    }

    /** 以getter对应的属性名作为别名 */
    public static <T> Expression<?> expr(Expression<?> expr, Func1<T, ?> getter) {
        // LambdaUtil derives the property name from the getter, e.g. User::getName gives name, so
        // bean() can match the alias to a setter.
        return ExpressionUtils.as(expr, LambdaUtil.getFieldName(getter));
    }
}
