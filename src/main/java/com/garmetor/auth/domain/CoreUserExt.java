/*
 * Maps the user extension row, keyed by the user's id, to the avatar file it points at. CoreUser
 * reaches this row through a one-to-one on the shared primary key.
 */
package com.garmetor.auth.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 用户扩展信息,这里只有头像
 * 表 jc_core_user_ext: user_id(主键,即jc_core_user.id), resources_space_data_id(头像资源,可为空)。
 */
@Entity
@Table(name = "jc_core_user_ext")
public class CoreUserExt implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    /** 头像 */
    private ResourcesSpaceData resourcesSpaceData;

    /**
     * The id is assigned, not generated, and must equal the owning user's id for the shared-key
     * join to find it.
     */
    @Id
    @Column(name = "user_id", nullable = false, length = 11)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * No foreign key is generated for the avatar column. A null column leaves the avatar null.
     */
    @ManyToOne
    @JoinColumn(name = "resources_space_data_id", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public ResourcesSpaceData getResourcesSpaceData() {
        return resourcesSpaceData;
    }

    public void setResourcesSpaceData(ResourcesSpaceData resourcesSpaceData) {
        this.resourcesSpaceData = resourcesSpaceData;
    }
}
