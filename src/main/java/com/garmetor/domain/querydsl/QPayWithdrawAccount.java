/*
 * Querydsl metamodel for the PayWithdrawAccount entity, with one typed path per persistent
 * property for use in query predicates, projections and ordering. The static instance is the
 * default alias. The constructors create aliases from a variable name, an existing path or path
 * metadata, all bound to the same entity class.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.domain.PayWithdrawAccount;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * QPayWithdrawAccount is a Querydsl query type for PayWithdrawAccount
 */
@SuppressWarnings("ALL")
public class QPayWithdrawAccount extends EntityPathBase<PayWithdrawAccount> {

    private static final long serialVersionUID = 1357418403L;

    public static final QPayWithdrawAccount payWithdrawAccount = new QPayWithdrawAccount("payWithdrawAccount");

    public final StringPath account = createString("account");

    public final StringPath accountName = createString("accountName");

    /**
     * The audit timestamps here are java.util.Date paths, so comparisons against them must use
     * Date values rather than java.time types.
     */
    public final DateTimePath<Date> createTime = createDateTime("createTime", Date.class);

    public final StringPath createUser = createString("createUser");

    public final StringPath headimgurl = createString("headimgurl");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> type = createNumber("type", Integer.class);

    public final DateTimePath<Date> updateTime = createDateTime("updateTime", Date.class);

    public final StringPath updateUser = createString("updateUser");

    public final NumberPath<Integer> userId = createNumber("userId", Integer.class);

    /**
     * A different variable name gives an independent alias, which is needed when one query refers
     * to this entity more than once.
     */
    public QPayWithdrawAccount(String variable) {
        super(PayWithdrawAccount.class, PathMetadataFactory.forVariable(variable));
    }

    public QPayWithdrawAccount(Path<? extends PayWithdrawAccount> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPayWithdrawAccount(PathMetadata metadata) {
        super(PayWithdrawAccount.class, metadata);
    }

}
