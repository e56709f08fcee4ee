package com.garmetor.common.base.dao;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 数据访问基础接口
 */
@NoRepositoryBean
public interface IBaseDao<T, ID extends Serializable> extends JpaRepository<T, ID> {
}
