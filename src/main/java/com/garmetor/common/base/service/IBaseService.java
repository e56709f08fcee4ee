/*
 * Contract for entity services keyed by an ID type: lookups, saves, updates, a flush of pending
 * changes and a hard delete. update may throw GlobalException, which GlobalExceptionHandler turns
 * into a response.
 */
package com.garmetor.common.base.service;

import com.garmetor.common.exception.GlobalException;

import java.io.Serializable;
import java.util.List;

/**
 * 服务基础接口
 */
public interface IBaseService<T, ID extends Serializable> {

    /** 按主键查询,不存在时返回null */
    T findById(ID id);

    T get(ID id);

    List<T> findAll(boolean cacheable);

    List<T> findAllById(Iterable<ID> ids);

    T save(T entity);

    List<T> saveAll(List<T> entities);

    void update(T entity) throws GlobalException;

    List<T> batchUpdate(List<T> entities);

    List<T> batchUpdateAll(List<T> entities);

    void flush();

    /** 物理删除 */
    void physicalDelete(T entity);
}
