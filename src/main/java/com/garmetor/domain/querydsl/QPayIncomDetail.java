/*
 * Querydsl query type for PayIncomDetail, with one typed path per property. It has no entity
 * associations, so unlike QPayContentSettle and QPayOrder it takes no PathInits and builds every
 * path eagerly. The creation audit paths alias those of the shared QAbstractDomain in _super,
 * which is declared first because field initializers run in order.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.common.base.domain.querydsl.QAbstractDomain;
import com.garmetor.domain.PayIncomDetail;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

public class QPayIncomDetail extends EntityPathBase<PayIncomDetail> {

    private static final long serialVersionUID = 1619694989L;

    public static final QPayIncomDetail payIncomDetail = new QPayIncomDetail("payIncomDetail");

    public final QAbstractDomain _super = new QAbstractDomain(this);

    //inherited
    public final DateTimePath<java.util.Date> createTime = _super.createTime;

    //inherited
    public final StringPath createUser = _super.createUser;

    /**
     * The deleted marker is this entity's own deletedFlag column; no hasDeleted alias is taken
     * from _super here, so soft-delete filters on this type go through deletedFlag.
     */
    public final BooleanPath deletedFlag = createBoolean("deletedFlag");

    public final NumberPath<Integer> payExplain = createNumber("payExplain", Integer.class);

    public final NumberPath<Integer> payType = createNumber("payType", Integer.class);

    /**
     * price is a Long path, like the settlement and order amounts.
     */
    public final NumberPath<Long> price = createNumber("price", Long.class);

    public final NumberPath<Integer> type = createNumber("type", Integer.class);

    public final NumberPath<Integer> userId = createNumber("userId", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public QPayIncomDetail(String variable) {
        super(PayIncomDetail.class, PathMetadataFactory.forVariable(variable));
    }

    public QPayIncomDetail(Path<? extends PayIncomDetail> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPayIncomDetail(PathMetadata metadata) {
        super(PayIncomDetail.class, metadata);
    }

}
