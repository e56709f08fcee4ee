/*
 * Querydsl path model for UserIncome, with one typed number path per column. CoreUserDaoImpl joins
 * and sums through the static userIncome instance. It has no association paths, so it needs no
 * init depth.
 */
package com.garmetor.auth.domain.querydsl;

import com.garmetor.auth.domain.UserIncome;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

/**
 * QUserIncome is a Querydsl query type for UserIncome
 */
public class QUserIncome extends EntityPathBase<UserIncome> {

    private static final long serialVersionUID = -1207143412L;

    /**
     * This is a shared alias: a query that needs two independent income aliases must create a
     * second instance with another variable name.
     */
    public static final QUserIncome userIncome = new QUserIncome("userIncome");

    /**
     * The amount paths are typed Long to match the entity, which lets sum() and coalesce(0L)
     * type-check.
     */
    public final NumberPath<Long> balance = createNumber("balance", Long.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Long> paidAmount = createNumber("paidAmount", Long.class);

    public final NumberPath<Long> rewardAmount = createNumber("rewardAmount", Long.class);

    public final NumberPath<Long> totalAmount = createNumber("totalAmount", Long.class);

    public final NumberPath<Long> waitingSettlementAmount = createNumber("waitingSettlementAmount", Long.class);

    public final NumberPath<Long> withdrawalAmount = createNumber("withdrawalAmount", Long.class);

    public QUserIncome(String variable) {
        super(UserIncome.class, forVariable(variable));
    }

    /**
     * Builds a path over an existing one, reusing its type and metadata.
     */
    public QUserIncome(Path<? extends UserIncome> path) {
        super(path.getType(), path.getMetadata());
    }

    public QUserIncome(PathMetadata metadata) {
        super(UserIncome.class, metadata);
    }

}
