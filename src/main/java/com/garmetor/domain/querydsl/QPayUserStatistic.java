/*
 * Querydsl path model for the per-user pay statistic entity. The amount columns, statistic time,
 * type, the plain userId and userName columns and the user join all hang under one root variable,
 * and base-domain columns come through _super. The last constructor builds the user join only when
 * the given inits include it.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.auth.domain.querydsl.QCoreUser;
import com.garmetor.common.base.domain.querydsl.QAbstractDomain;
import com.garmetor.domain.PayUserStatistic;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * Query type for PayUserStatistic. Besides the plain userId column it holds the user join, which
 * the username and deleted-user filters go through.
 */
public class QPayUserStatistic extends EntityPathBase<PayUserStatistic> {

    private static final long serialVersionUID = 604183927L;

    /**
     * DIRECT2 initialises user and its direct associations.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root named payUserStatistic. A second use of the entity in one query needs its own
     * instance with another variable name.
     */
    public static final QPayUserStatistic payUserStatistic = new QPayUserStatistic("payUserStatistic");

    public final QAbstractDomain _super = new QAbstractDomain(this);

    //inherited
    public final DateTimePath<java.util.Date> createTime = _super.createTime;

    //inherited
    public final StringPath createUser = _super.createUser;

    //inherited
    public final BooleanPath hasDeleted = _super.hasDeleted;

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    /**
     * Amounts are Long, summed per user by the grouped queries.
     */
    public final NumberPath<Long> paidAmount = createNumber("paidAmount", Long.class);

    public final NumberPath<Long> rewardAmount = createNumber("rewardAmount", Long.class);

    /**
     * Typed as LocalDateTime here, while the per-content statistic keeps its day as text, so date
     * filters are built differently for the two.
     */
    public final DateTimePath<java.time.LocalDateTime> statisticTime = createDateTime("statisticTime", java.time.LocalDateTime.class);

    public final NumberPath<Long> totalAmount = createNumber("totalAmount", Long.class);

    public final NumberPath<Integer> type = createNumber("type", Integer.class);

    //inherited
    public final DateTimePath<java.util.Date> updateTime = _super.updateTime;

    //inherited
    public final StringPath updateUser = _super.updateUser;

    /**
     * Null when the supplied inits leave user out; the default INITS builds it.
     */
    public final QCoreUser user;

    /**
     * A plain column, so a filter by user id needs no join, unlike filters on fields of the user.
     */
    public final NumberPath<Integer> userId = createNumber("userId", Integer.class);

    /**
     * A name column on this row itself, readable without the user join.
     */
    public final StringPath userName = createString("userName");

    public final NumberPath<Long> withdrawAmount = createNumber("withdrawAmount", Long.class);

    public QPayUserStatistic(String variable) {
        this(PayUserStatistic.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPayUserStatistic(Path<? extends PayUserStatistic> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPayUserStatistic(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPayUserStatistic(PathMetadata metadata, PathInits inits) {
        this(PayUserStatistic.class, metadata, inits);
    }

    public QPayUserStatistic(Class<? extends PayUserStatistic> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // forProperty roots the join at this entity, and inits.get passes the nested depth for the
        // user's own associations.
        this.user = inits.isInitialized("user") ? new QCoreUser(forProperty("user"), inits.get("user")) : null;
    }

}
