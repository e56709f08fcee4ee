/*
 * Querydsl metamodel for the PayTrendStatistic entity. Each public field is a typed path to one
 * persistent property, so queries can filter, sort and aggregate on it with compile-time checked
 * types instead of property-name strings. The static instance serves as the default alias. The
 * three constructors build further aliases from a variable name, an existing path or path
 * metadata.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.domain.PayTrendStatistic;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import java.time.LocalDateTime;

/**
 * QPayTrendStatistic is a Querydsl query type for PayTrendStatistic
 */
@SuppressWarnings("ALL")
public class QPayTrendStatistic extends EntityPathBase<PayTrendStatistic> {

    private static final long serialVersionUID = -348289965L;

    /**
     * Default alias. A query that needs this entity twice, such as a self-join, must create a
     * second instance with another variable name.
     */
    public static final QPayTrendStatistic payTrendStatistic = new QPayTrendStatistic("payTrendStatistic");

    /**
     * The sum columns are Long paths, so arithmetic and aggregates on them yield Long-typed
     * expressions.
     */
    public final NumberPath<Long> alipayPaySum = createNumber("alipayPaySum", Long.class);

    public final BooleanPath deletedFlag = createBoolean("deletedFlag");

    public final NumberPath<Long> payPriceSum = createNumber("payPriceSum", Long.class);

    public final NumberPath<Long> payReadSum = createNumber("payReadSum", Long.class);

    public final NumberPath<Long> platformProfitSum = createNumber("platformProfitSum", Long.class);

    public final NumberPath<Long> rewardSum = createNumber("rewardSum", Long.class);

    /**
     * statisticTime is a LocalDateTime path, so values compared against it must be LocalDateTime
     * rather than java.util.Date.
     */
    public final DateTimePath<LocalDateTime> statisticTime = createDateTime("statisticTime", LocalDateTime.class);

    public final NumberPath<Long> userProfitSum = createNumber("userProfitSum", Long.class);

    public final NumberPath<Long> wechatPaySum = createNumber("wechatPaySum", Long.class);

    public QPayTrendStatistic(String variable) {
        super(PayTrendStatistic.class, PathMetadataFactory.forVariable(variable));
    }

    public QPayTrendStatistic(Path<? extends PayTrendStatistic> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPayTrendStatistic(PathMetadata metadata) {
        super(PayTrendStatistic.class, metadata);
    }

}
