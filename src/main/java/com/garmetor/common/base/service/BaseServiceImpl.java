/*
 * Generic service that forwards reads, saves and deletes to an injected Spring Data repository of
 * type D. Updates and batch updates are plain saves, so they insert when JPA treats the entity as
 * new. get and batchUpdateAll delegate to findById and batchUpdate.
 */
package com.garmetor.common.base.service;

import com.garmetor.common.base.dao.IBaseDao;
import com.garmetor.common.exception.GlobalException;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 服务基础实现
 */
public abstract class BaseServiceImpl<T, D extends IBaseDao<T, ID>, ID extends Serializable> implements IBaseService<T, ID> {

    @Autowired
    protected D dao;

    @Override
    public T findById(ID id) {
        // A null id returns null without reaching the repository; a missing row also gives null.
        return id == null ? null : dao.findById(id).orElse(null);
    }

    @Override
    public T get(ID id) {
        return findById(id);
    }

    @Override
    public List<T> findAll(boolean cacheable) {
        // cacheable is not used here; the repository's findAll runs on every call.
        return dao.findAll();
    }

    @Override
    public List<T> findAllById(Iterable<ID> ids) {
        return dao.findAllById(ids);
    }

    @Override
    public T save(T entity) {
        return dao.save(entity);
    }

    @Override
    public List<T> saveAll(List<T> entities) {
        return dao.saveAll(entities);
    }

    @Override
    public void update(T entity) throws GlobalException {
        dao.save(entity);
    }

    @Override
    public List<T> batchUpdate(List<T> entities) {
        return dao.saveAll(entities);
    }

    @Override
    public List<T> batchUpdateAll(List<T> entities) {
        return batchUpdate(entities);
    }

    @Override
    public void flush() {
        dao.flush();
    }

    @Override
    public void physicalDelete(T entity) {
        dao.delete(entity);
    }
}
