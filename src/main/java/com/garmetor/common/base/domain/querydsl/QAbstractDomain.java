/*
 * Querydsl path type that lets queries refer to AbstractDomain's audit and soft-delete properties
 * (createTime, createUser, hasDeleted, updateTime, updateUser) as typed paths. Each path is
 * created under this path's metadata, so it resolves relative to whatever entity path is passed
 * in.
 */
package com.garmetor.common.base.domain.querydsl;

import com.garmetor.common.base.domain.AbstractDomain;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAbstractDomain is a Querydsl query type for AbstractDomain
 */
public class QAbstractDomain extends BeanPath<AbstractDomain<?>> {

    private static final long serialVersionUID = 1L;

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath createUser = createString("createUser");

    public final BooleanPath hasDeleted = createBoolean("hasDeleted");

    public final DateTimePath<java.util.Date> updateTime = createDateTime("updateTime", java.util.Date.class);

    public final StringPath updateUser = createString("updateUser");

    /**
     * Reuses the given path's type and metadata, so a subclass entity's query type can expose
     * these fields on the same alias. The raw cast is needed because the entity type is generic.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QAbstractDomain(Path<? extends AbstractDomain> path) {
        super((Class) path.getType(), path.getMetadata());
    }
}
