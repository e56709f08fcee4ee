/*
 * Querydsl path model for the per-content pay statistic entity, used to build type-safe predicates
 * and projections. Each field names a property path under one root variable, and the base-domain
 * columns come from _super so they share that root. Every constructor ends in the last one, which
 * builds the content join only when the given inits ask for it.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.common.base.domain.querydsl.QAbstractDomain;
import com.garmetor.content.domain.querydsl.QContent;
import com.garmetor.domain.PayDetailStatistic;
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
 * Query type for PayDetailStatistic. The content join reaches two levels, so queries can filter
 * on content.channel. The channel of the entity itself is not mapped and has no path.
 */
public class QPayDetailStatistic extends EntityPathBase<PayDetailStatistic> {

    private static final long serialVersionUID = 1482953318L;

    /**
     * DIRECT2 initialises content and its direct associations, such as content.channel.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root named payDetailStatistic. A query that needs this entity twice must build a
     * second instance with another variable name.
     */
    public static final QPayDetailStatistic payDetailStatistic = new QPayDetailStatistic("payDetailStatistic");

    /**
     * Wraps this path so inherited columns resolve under the same root. The inherited fields below
     * are aliases of its paths.
     */
    public final QAbstractDomain _super = new QAbstractDomain(this);

    public final NumberPath<Integer> channelId = createNumber("channelId", Integer.class);

    /**
     * Null when the inits passed in leave content out; with INITS it is built. Use it rather than
     * contentId when a filter needs columns of the content itself.
     */
    public final QContent content;

    public final NumberPath<Integer> contentId = createNumber("contentId", Integer.class);

    public final StringPath contentUser = createString("contentUser");

    //inherited
    public final DateTimePath<java.util.Date> createTime = _super.createTime;

    //inherited
    public final StringPath createUser = _super.createUser;

    //inherited
    public final BooleanPath hasDeleted = _super.hasDeleted;

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final DateTimePath<java.util.Date> lastPayTime = createDateTime("lastPayTime", java.util.Date.class);

    public final NumberPath<Long> payAmount = createNumber("payAmount", Long.class);

    public final NumberPath<Long> readAmount = createNumber("readAmount", Long.class);

    public final NumberPath<Long> rewardAmount = createNumber("rewardAmount", Long.class);

    /**
     * Held as yyyy-MM-dd text, so a day is matched by string equality.
     */
    public final StringPath statisticsDate = createString("statisticsDate");

    //inherited
    public final DateTimePath<java.util.Date> updateTime = _super.updateTime;

    //inherited
    public final StringPath updateUser = _super.updateUser;

    public QPayDetailStatistic(String variable) {
        this(PayDetailStatistic.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPayDetailStatistic(Path<? extends PayDetailStatistic> path) {
        // Rebuilds a path from an existing one. It takes that path's type and metadata and derives
        // the init depth from the metadata, with INITS as the base.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPayDetailStatistic(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPayDetailStatistic(PathMetadata metadata, PathInits inits) {
        this(PayDetailStatistic.class, metadata, inits);
    }

    public QPayDetailStatistic(Class<? extends PayDetailStatistic> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // forProperty roots the join at this entity, and inits.get hands down the nested depth so
        // content's own direct associations are created too.
        this.content = inits.isInitialized("content") ? new QContent(forProperty("content"), inits.get("content")) : null;
    }

}
