/*
 * Querydsl metadata for the Content entity. Each public path field names a Content property, so
 * DAO code can build type-checked filters and ordering, and the static content instance serves as
 * the default query root. Audit properties are read from the QAbstractDomain supertype path and
 * exposed again under their own names. The channel path is built only when the PathInits given to
 * the constructor mark it initialized; otherwise that field stays null.
 */
package com.garmetor.content.domain.querydsl;

import com.garmetor.channel.domain.querydsl.QChannel;
import com.garmetor.common.base.domain.querydsl.QAbstractDomain;
import com.garmetor.content.domain.Content;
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
 * QContent is a Querydsl query type for Content
 */
public class QContent extends EntityPathBase<Content> {

    private static final long serialVersionUID = -1514296415L;

    /**
     * DIRECT2 asks for nested paths two levels deep, which is what gives the default instance a
     * non-null channel path.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default root whose variable name is "content"; ContentDaoImpl builds every query from
     * this instance.
     */
    public static final QContent content = new QContent("content");

    /**
     * The inherited audit fields below copy their paths from this object, so it has to be
     * initialized first; Java runs field initializers in textual order, which ensures that.
     */
    public final QAbstractDomain _super = new QAbstractDomain(this);

    public final StringPath author = createString("author");

    /**
     * Null when channel was not initialized, in which case dereferencing it throws
     * NullPointerException.
     */
    public final QChannel channel;

    public final NumberPath<Integer> channelId = createNumber("channelId", Integer.class);

    //inherited
    public final DateTimePath<java.util.Date> createTime = _super.createTime;

    //inherited
    public final StringPath createUser = _super.createUser;

    public final NumberPath<Integer> downloads = createNumber("downloads", Integer.class);

    //inherited
    public final BooleanPath hasDeleted = _super.hasDeleted;

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Long> paidAmount = createNumber("paidAmount", Long.class);

    public final NumberPath<Integer> paidCount = createNumber("paidCount", Integer.class);

    public final NumberPath<Long> payPrice = createNumber("payPrice", Long.class);

    public final BooleanPath realPayRead = createBoolean("realPayRead");

    public final BooleanPath recycle = createBoolean("recycle");

    public final DateTimePath<java.util.Date> releaseTime = createDateTime("releaseTime", java.util.Date.class);

    public final NumberPath<Long> rewardAmount = createNumber("rewardAmount", Long.class);

    public final NumberPath<Integer> shares = createNumber("shares", Integer.class);

    public final NumberPath<Integer> siteId = createNumber("siteId", Integer.class);

    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final StringPath title = createString("title");

    public final NumberPath<Long> totalAmount = createNumber("totalAmount", Long.class);

    public final NumberPath<Long> totalAmountInitial = createNumber("totalAmountInitial", Long.class);

    //inherited
    public final DateTimePath<java.util.Date> updateTime = _super.updateTime;

    //inherited
    public final StringPath updateUser = _super.updateUser;

    public final NumberPath<Integer> userId = createNumber("userId", Integer.class);

    public final NumberPath<Integer> views = createNumber("views", Integer.class);

    public QContent(String variable) {
        this(Content.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContent(Path<? extends Content> path) {
        // The inits for a nested path are derived from its metadata through getFor, so how deep
        // the path is nested decides whether channel gets built.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContent(PathMetadata metadata, PathInits inits) {
        this(Content.class, metadata, inits);
    }

    public QContent(Class<? extends Content> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel")) : null;
    }

}
