/*
 * Querydsl query type for PayContentSettle, with one typed path per entity property plus a nested
 * QContent path for its content association. Audit columns come from the shared QAbstractDomain:
 * _super is built first, and the inherited fields alias its paths, so createTime here is the very
 * object _super.createTime holds. Every constructor funnels into the three-argument one. That
 * constructor passes the PathInits to the base class and then builds content only if those inits
 * request it.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.common.base.domain.querydsl.QAbstractDomain;
import com.garmetor.content.domain.querydsl.QContent;
import com.garmetor.domain.PayContentSettle;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QPayContentSettle extends EntityPathBase<PayContentSettle> {

    private static final long serialVersionUID = 1314308868L;

    /**
     * DIRECT2 makes the default instance initialize entity-valued properties two levels deep, so
     * payContentSettle.content and the associations directly under it can be dereferenced without
     * hitting null.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPayContentSettle payContentSettle = new QPayContentSettle("payContentSettle");

    /**
     * Must stay above the inherited-field aliases, since Java runs field initializers in textual
     * order and those aliases read _super's paths.
     */
    public final QAbstractDomain _super = new QAbstractDomain(this);

    public final StringPath address = createString("address");

    public final QContent content;

    /**
     * A plain number path, separate from the content association path above.
     */
    public final NumberPath<Integer> contentId = createNumber("contentId", Integer.class);

    //inherited
    public final DateTimePath<java.util.Date> createTime = _super.createTime;

    //inherited
    public final StringPath createUser = _super.createUser;

    //inherited
    public final BooleanPath hasDeleted = _super.hasDeleted;

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath ip = createString("ip");

    public final StringPath orderCode = createString("orderCode");

    public final NumberPath<Long> payAmount = createNumber("payAmount", Long.class);

    public final NumberPath<Integer> payType = createNumber("payType", Integer.class);

    public final NumberPath<Integer> payUserId = createNumber("payUserId", Integer.class);

    public final NumberPath<Long> rakeAmount = createNumber("rakeAmount", Long.class);

    public final NumberPath<Integer> receiveUserId = createNumber("receiveUserId", Integer.class);

    public final BooleanPath settleAccountsFlag = createBoolean("settleAccountsFlag");

    public final NumberPath<Integer> settleCycle = createNumber("settleCycle", Integer.class);

    public final DateTimePath<java.time.LocalDateTime> settleDate = createDateTime("settleDate", java.time.LocalDateTime.class);

    public final NumberPath<Integer> type = createNumber("type", Integer.class);

    //inherited
    public final DateTimePath<java.util.Date> updateTime = _super.updateTime;

    //inherited
    public final StringPath updateUser = _super.updateUser;

    public final NumberPath<Long> userAmount = createNumber("userAmount", Long.class);

    public final StringPath userName = createString("userName");

    public final StringPath payAccount = createString("payAccount");

    public QPayContentSettle(String variable) {
        this(PayContentSettle.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPayContentSettle(Path<? extends PayContentSettle> path) {
        // Derives the inits from INITS and from where the given path sits, and keeps that path's
        // own type.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPayContentSettle(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPayContentSettle(PathMetadata metadata, PathInits inits) {
        this(PayContentSettle.class, metadata, inits);
    }

    public QPayContentSettle(Class<? extends PayContentSettle> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Left null when the inits do not include content, so code that supplies its own PathInits
        // must request content before using settle.content.
        this.content = inits.isInitialized("content") ? new QContent(forProperty("content"), inits.get("content")) : null;
    }

}
