/*
 * Querydsl query type for the PayConfig entity: each public final field is a typed path naming one
 * entity property, used to build type-safe predicates, orderings and projections. The static
 * payConfig instance is the usual root to query from. The constructors build further instances
 * under another variable name, from an existing path, or from path metadata. The paths follow the
 * entity's stored form rather than the request DTO. So payPrice and the min/max amounts are
 * integer paths holding the ×10000 values written by PayConfigDTO.toEntity, and money is a string
 * path over the comma-joined list.
 */
package com.garmetor.domain.querydsl;

import com.garmetor.domain.PayConfig;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

public class QPayConfig extends EntityPathBase<PayConfig> {

    private static final long serialVersionUID = 234032994L;

    /**
     * Shared default instance whose query alias is "payConfig"; create another QPayConfig with a
     * different name when the entity must appear twice in one query.
     */
    public static final QPayConfig payConfig = new QPayConfig("payConfig");

    public final StringPath alipayAppid = createString("alipayAppid");

    public final NumberPath<Integer> alipayOpen = createNumber("alipayOpen", Integer.class);

    public final StringPath alipayPublic = createString("alipayPublic");

    public final StringPath alipaySecret = createString("alipaySecret");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath money = createString("money");

    public final NumberPath<Integer> moneyLogin = createNumber("moneyLogin", Integer.class);

    public final NumberPath<Integer> moneyMax = createNumber("moneyMax", Integer.class);

    public final NumberPath<Integer> moneyMin = createNumber("moneyMin", Integer.class);

    public final NumberPath<Integer> moneyOpen = createNumber("moneyOpen", Integer.class);

    public final NumberPath<Integer> moneyPeople = createNumber("moneyPeople", Integer.class);

    public final NumberPath<Integer> moneyPhotoMax = createNumber("moneyPhotoMax", Integer.class);

    public final NumberPath<Integer> payPeople = createNumber("payPeople", Integer.class);

    public final NumberPath<Integer> payPhotoMax = createNumber("payPhotoMax", Integer.class);

    /**
     * An Integer path, matching the scaled integer that toEntity stores rather than the Double the
     * request carries.
     */
    public final NumberPath<Integer> payPrice = createNumber("payPrice", Integer.class);

    public final NumberPath<Integer> payRead = createNumber("payRead", Integer.class);

    public final NumberPath<Integer> platform = createNumber("platform", Integer.class);

    public final NumberPath<Integer> platformDay = createNumber("platformDay", Integer.class);

    public final NumberPath<Integer> platformScale = createNumber("platformScale", Integer.class);

    public final StringPath wechatAccount = createString("wechatAccount");

    public final StringPath wechatAppid = createString("wechatAppid");

    public final NumberPath<Integer> wechatOpen = createNumber("wechatOpen", Integer.class);

    public final StringPath wechatSecret = createString("wechatSecret");

    public final NumberPath<Integer> withdraw = createNumber("withdraw", Integer.class);

    public final NumberPath<Integer> withdrawAudit = createNumber("withdrawAudit", Integer.class);

    public final NumberPath<Integer> withdrawMax = createNumber("withdrawMax", Integer.class);

    public final NumberPath<Integer> withdrawMin = createNumber("withdrawMin", Integer.class);

    public final NumberPath<Integer> withdrawType = createNumber("withdrawType", Integer.class);

    /**
     * Creates a root path for a query variable of this name.
     */
    public QPayConfig(String variable) {
        super(PayConfig.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Takes both type and metadata from the given path, so a path typed to a PayConfig subclass
     * keeps that subclass.
     */
    public QPayConfig(Path<? extends PayConfig> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Used when this path sits under a parent, as a property of another query type.
     */
    public QPayConfig(PathMetadata metadata) {
        super(PayConfig.class, metadata);
    }

}
