/*
 * Querydsl path model for CoreUser. It has typed paths for the entity's own columns, audit-column
 * paths reused from the QAbstractDomain parent, and a nested path for the income association.
 * CoreUserDaoImpl queries against the shared static coreUser instance. All constructors end in the
 * last one, which decides whether the userIncome path is built.
 */
package com.garmetor.auth.domain.querydsl;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.common.base.domain.querydsl.QAbstractDomain;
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
 * QCoreUser is a Querydsl query type for CoreUser
 */
public class QCoreUser extends EntityPathBase<CoreUser> {

    private static final long serialVersionUID = 1826471893L;

    /**
     * DIRECT2 initialises direct properties two levels deep, so the static instance gets a
     * non-null userIncome path.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCoreUser coreUser = new QCoreUser("coreUser");

    /**
     * Binds the inherited audit paths to this path, so they resolve against the same alias instead
     * of a separate root.
     */
    public final QAbstractDomain _super = new QAbstractDomain(this);

    public final BooleanPath admin = createBoolean("admin");

    //inherited
    public final DateTimePath<java.util.Date> createTime = _super.createTime;

    //inherited
    public final StringPath createUser = _super.createUser;

    //inherited
    public final BooleanPath hasDeleted = _super.hasDeleted;

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    //inherited
    public final DateTimePath<java.util.Date> updateTime = _super.updateTime;

    //inherited
    public final StringPath updateUser = _super.updateUser;

    /**
     * This is null when the inits passed to the constructor do not include userIncome.
     */
    public final QUserIncome userIncome;

    public final StringPath username = createString("username");

    public QCoreUser(String variable) {
        this(CoreUser.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCoreUser(Path<? extends CoreUser> path) {
        // Child inits are derived from the path metadata, so nested instances go only as deep as
        // INITS allows.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCoreUser(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCoreUser(PathMetadata metadata, PathInits inits) {
        this(CoreUser.class, metadata, inits);
    }

    public QCoreUser(Class<? extends CoreUser> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // forProperty builds the userIncome path as a child of this path.
        this.userIncome = inits.isInitialized("userIncome") ? new QUserIncome(forProperty("userIncome")) : null;
    }

}
