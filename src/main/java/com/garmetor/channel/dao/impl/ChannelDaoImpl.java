/*
 * Queries the nested-set channel tree. A channel's subtree is every channel of the same site whose
 * lft and rgt lie within its own, and a top-level channel is one with no enclosing channel.
 * Results are ordered by lft, which lists a tree depth-first with each parent before its children.
 */
package com.garmetor.channel.dao.impl;

import com.garmetor.channel.dao.ext.ChannelDaoExt;
import com.garmetor.channel.domain.Channel;
import com.garmetor.channel.domain.querydsl.QChannel;
import com.garmetor.common.base.dao.BaseDao;
import com.querydsl.jpa.JPAExpressions;

import java.util.List;

public class ChannelDaoImpl extends BaseDao<Channel> implements ChannelDaoExt {

    @Override
    public List<Channel> findChildAll(Channel channel) {
        QChannel qChannel = QChannel.channel;
        // The bounds are inclusive, so the channel itself is in the result. For example, lft 2 and
        // rgt 7 return the same-site channels with lft at least 2 and rgt at most 7.
        return getJpaQueryFactory().selectFrom(qChannel)
                .where(qChannel.siteId.eq(channel.getSiteId())
                        .and(qChannel.lft.goe(channel.getLft()))
                        .and(qChannel.rgt.loe(channel.getRgt())))
                .orderBy(qChannel.lft.asc()).fetch();
    }

    @Override
    public List<Channel> findTopList(Integer siteId) {
        QChannel qChannel = QChannel.channel;
        // A second alias lets the subquery compare candidate parents against the outer row.
        QChannel parent = new QChannel("parent");
        // Keeps each channel that no same-site channel strictly encloses. Recycled channels are
        // not excluded.
        return getJpaQueryFactory().selectFrom(qChannel)
                .where(qChannel.siteId.eq(siteId)
                        .and(JPAExpressions.selectFrom(parent)
                                .where(parent.siteId.eq(siteId)
                                        .and(parent.lft.lt(qChannel.lft))
                                        .and(parent.rgt.gt(qChannel.rgt)))
                                .notExists()))
                .orderBy(qChannel.lft.asc()).fetch();
    }

    @Override
    public List<Integer> findIdsBySiteId(Integer siteId, boolean recycle) {
        QChannel qChannel = QChannel.channel;
        // Selects only the id column, so no Channel entities are loaded.
        return getJpaQueryFactory().select(qChannel.id).from(qChannel)
                .where(qChannel.siteId.eq(siteId).and(qChannel.recycle.eq(recycle)))
                .orderBy(qChannel.lft.asc()).fetch();
    }
}
