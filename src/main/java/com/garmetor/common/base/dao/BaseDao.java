/*
 * Gives custom query classes a Querydsl JPAQueryFactory built on the container-injected
 * EntityManager; each getJpaQueryFactory call creates a new factory.
 */
package com.garmetor.common.base.dao;

import com.querydsl.jpa.impl.JPAQueryFactory;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * 自定义查询实现的基类
 */
public abstract class BaseDao<T> {

    @PersistenceContext
    private EntityManager entityManager;

    protected JPAQueryFactory getJpaQueryFactory() {
        return new JPAQueryFactory(entityManager);
    }
}
