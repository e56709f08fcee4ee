/*
 * JPA mapped superclass that adds creation and update audit fields and a soft-delete flag to
 * entities with an id. The column mappings sit on the getters. The creation time and the flag are
 * filled in one of two ways: an explicit preCreate call always overwrites them, while the
 * prePersist callback runs before insert and fills only values that are still null.
 */
package com.garmetor.common.base.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 带创建、修改信息和删除标识的实体基类
 */
@MappedSuperclass
public abstract class AbstractDomain<ID extends Serializable> extends AbstractIdDomain<ID> {

    private static final long serialVersionUID = 1L;

    private Date createTime;
    private String createUser;
    private Date updateTime;
    private String updateUser;
    /**
     * Defaults to false so a new entity is not deleted. has_deleted is non-nullable, so a null set
     * here must be replaced before insert, and prePersist does that.
     */
    private Boolean hasDeleted = false;

    /**
     * 新增前设置创建时间和删除标识
     */
    public void preCreate() {
        // Resets the creation time even if one was already set, unlike prePersist.
        createTime = new Date();
        hasDeleted = false;
    }

    /**
     * Runs before JPA inserts the entity. It keeps any creation time or flag already present, so a
     * value from setCreateTime or preCreate wins over the defaults.
     */
    @PrePersist
    protected void prePersist() {
        if (createTime == null) {
            createTime = new Date();
        }
        // setHasDeleted can leave the flag null, but the column forbids null, so false is put
        // back.
        if (hasDeleted == null) {
            hasDeleted = false;
        }
    }

    @Column(name = "create_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Column(name = "create_user", length = 150)
    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    @Column(name = "update_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Column(name = "update_user", length = 150)
    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    @Column(name = "has_deleted", nullable = false)
    public Boolean getHasDeleted() {
        return hasDeleted;
    }

    public void setHasDeleted(Boolean hasDeleted) {
        this.hasDeleted = hasDeleted;
    }
}
