/*
 * Querydsl query type for PayOrder, giving typed paths for the order's columns and nested QContent
 * and QCoreUser paths for its two associations. Audit columns are aliased from the QAbstractDomain
 * held in _super, which is declared ahead of them so it exists when their initializers run. All
 * constructors end in the three-argument one, which hands the PathInits to the base class and then
 * creates content and user only when those inits ask for them. Beside each association sits a
 * plain id path, contentId and userId, and the type also exposes string paths such as contentTitle
 * and channelName.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.auth.domain.querydsl.QCoreUser;
import com.garmetor.common.base.domain.querydsl.QAbstractDomain;
import com.garmetor.content.domain.querydsl.QContent;
import com.garmetor.domain.PayOrder;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QPayOrder extends EntityPathBase<PayOrder> {

    private static final long serialVersionUID = 988542766L;

    /**
     * With DIRECT2 the static payOrder instance initializes content and user, and the paths one
     * level under them, so payOrder.user and payOrder.content are not null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPayOrder payOrder = new QPayOrder("payOrder");

    public final QAbstractDomain _super = new QAbstractDomain(this);

    public final StringPath address = createString("address");

    public final NumberPath<Integer> channelId = createNumber("channelId", Integer.class);

    public final StringPath code = createString("code");

    public final QContent content;

    public final QCoreUser user;

    public final NumberPath<Integer> contentId = createNumber("contentId", Integer.class);

    //inherited
    public final DateTimePath<java.util.Date> createTime = _super.createTime;

    //inherited
    public final StringPath createUser = _super.createUser;

    //inherited
    public final BooleanPath hasDeleted = _super.hasDeleted;

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath ip = createString("ip");

    public final DateTimePath<java.time.LocalDateTime> payTime = createDateTime("payTime", java.time.LocalDateTime.class);

    public final NumberPath<Integer> payType = createNumber("payType", Integer.class);

    public final DateTimePath<java.time.LocalDateTime> placeOrderTime = createDateTime("placeOrderTime", java.time.LocalDateTime.class);

    public final NumberPath<Long> realAmount = createNumber("realAmount", Long.class);

    public final NumberPath<Long> rakePrice = createNumber("rakePrice", Long.class);

    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final DateTimePath<java.time.LocalDateTime> timeExpire = createDateTime("timeExpire", java.time.LocalDateTime.class);

    public final StringPath transactionSerialNum = createString("transactionSerialNum");

    public final StringPath contentTitle = createString("contentTitle");

    public final StringPath channelName = createString("channelName");

    public final NumberPath<Integer> type = createNumber("type", Integer.class);

    public final BooleanPath dealWithIncome = createBoolean("dealWithIncome");
    //inherited
    public final DateTimePath<java.util.Date> updateTime = _super.updateTime;

    //inherited
    public final StringPath updateUser = _super.updateUser;

    public final NumberPath<Integer> userId = createNumber("userId",Integer.class);

    public QPayOrder(String variable) {
        this(PayOrder.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the given path's type, so a PayOrder subclass stays typed, and derives the inits from
     * its metadata through PathInits.getFor.
     */
    public QPayOrder(Path<? extends PayOrder> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPayOrder(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPayOrder(PathMetadata metadata, PathInits inits) {
        this(PayOrder.class, metadata, inits);
    }

    public QPayOrder(Class<? extends PayOrder> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association is built only if requested. Otherwise the field stays null, and
        // dereferencing order.content or order.user throws a NullPointerException.
        this.content = inits.isInitialized("content") ? new QContent(forProperty("content"), inits.get("content")) : null;
        this.user = inits.isInitialized("user") ? new QCoreUser(forProperty("user"), inits.get("user")) : null;
    }

}
