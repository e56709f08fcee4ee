/*
 * Base for entities that expose only an identifier; each subclass decides how getId and setId map
 * the key.
 */
package com.garmetor.common.base.domain;

import java.io.Serializable;

/**
 * 只有主键的实体基类
 */
public abstract class AbstractIdDomain<ID extends Serializable> implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract ID getId();

    public abstract void setId(ID id);
}
