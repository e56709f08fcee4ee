/*
 * Querydsl metamodel for the WithdrawOrder entity, with typed paths for its scalar properties plus
 * a nested QCoreUser path for the user association. Every constructor funnels into the
 * three-argument one, which is the only place the user path is built. Whether that path exists
 * depends on the PathInits passed along. The static instance starts from a root variable with
 * INITS, so its user path is created.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.auth.domain.querydsl.QCoreUser;
import com.garmetor.domain.WithdrawOrder;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import java.time.LocalDateTime;
import java.util.Date;

/**
 * QWithdrawOrder is a Querydsl query type for WithdrawOrder
 */
@SuppressWarnings("ALL")
public class QWithdrawOrder extends EntityPathBase<WithdrawOrder> {

    private static final long serialVersionUID = 761037756L;

    /**
     * DIRECT2 initializes association paths two levels deep. Starting from a root variable, user
     * and that user's own direct associations are created eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QWithdrawOrder withdrawOrder = new QWithdrawOrder("withdrawOrder");

    public final StringPath account = createString("account");

    public final NumberPath<Long> amount = createNumber("amount", Long.class);

    public final DateTimePath<LocalDateTime> applicationTime = createDateTime("applicationTime", LocalDateTime.class);

    public final NumberPath<Integer> checkStatus = createNumber("checkStatus", Integer.class);

    public final StringPath code = createString("code");

    /**
     * createTime and updateTime are Date paths, while applicationTime, reviewTime and rejectedTime
     * are LocalDateTime paths, so any value compared against one of them must match its type.
     */
    public final DateTimePath<Date> createTime = createDateTime("createTime", Date.class);

    public final StringPath createUser = createString("createUser");

    public final StringPath fullName = createString("fullName");

    public final StringPath headimgurl = createString("headimgurl");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final DateTimePath<LocalDateTime> rejectedTime = createDateTime("rejectedTime", LocalDateTime.class);

    public final StringPath remark = createString("remark");

    public final DateTimePath<LocalDateTime> reviewTime = createDateTime("reviewTime", LocalDateTime.class);

    public final NumberPath<Integer> status = createNumber("status", Integer.class);

    public final StringPath transactionSerialNum = createString("transactionSerialNum");

    public final DateTimePath<Date> updateTime = createDateTime("updateTime", Date.class);

    public final StringPath updateUser = createString("updateUser");

    public final QCoreUser user;

    public final NumberPath<Integer> userId = createNumber("userId", Integer.class);

    public final NumberPath<Integer> withdrawType = createNumber("withdrawType", Integer.class);

    public QWithdrawOrder(String variable) {
        this(WithdrawOrder.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QWithdrawOrder(Path<? extends WithdrawOrder> path) {
        // PathInits.getFor narrows INITS to what remains at this path's depth, so wrapping a
        // nested path does not initialize beyond the overall two-level limit.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QWithdrawOrder(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QWithdrawOrder(PathMetadata metadata, PathInits inits) {
        this(WithdrawOrder.class, metadata, inits);
    }

    @SuppressWarnings("all")
    public QWithdrawOrder(Class<? extends WithdrawOrder> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When inits does not cover user, the field stays null, and dereferencing it while
        // building a query would throw a NullPointerException.
        this.user = inits.isInitialized("user") ? new QCoreUser(forProperty("user"), inits.get("user")) : null;
    }

}
