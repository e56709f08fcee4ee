/*
 * Querydsl path model for Channel, with one typed path per persisted column; the transient
 * childAll gets none. ChannelDaoImpl queries the static channel alias and creates a second alias
 * named parent for its subquery.
 */
package com.garmetor.channel.domain.querydsl;

import com.garmetor.channel.domain.Channel;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

/**
 * QChannel is a Querydsl query type for Channel
 */
public class QChannel extends EntityPathBase<Channel> {

    private static final long serialVersionUID = 1547011432L;

    /**
     * This is the shared default alias; comparing a channel against other channels needs a new
     * instance with a different variable name.
     */
    public static final QChannel channel = new QChannel("channel");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> lft = createNumber("lft", Integer.class);

    public final StringPath name = createString("name");

    public final BooleanPath recycle = createBoolean("recycle");

    public final NumberPath<Integer> rgt = createNumber("rgt", Integer.class);

    public final NumberPath<Integer> siteId = createNumber("siteId", Integer.class);

    /**
     * The variable name becomes the alias in the generated query.
     */
    public QChannel(String variable) {
        super(Channel.class, forVariable(variable));
    }

    public QChannel(Path<? extends Channel> path) {
        super(path.getType(), path.getMetadata());
    }

    public QChannel(PathMetadata metadata) {
        super(Channel.class, metadata);
    }

}
