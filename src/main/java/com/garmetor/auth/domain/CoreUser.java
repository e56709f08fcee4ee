/*
 * Maps a user row to an entity that links to its optional income row and extension row through the
 * same id, and to a site through source_site_id. The identity and audit columns come from
 * AbstractDomain. CoreUserDaoImpl joins through userIncome to filter and sort by amounts.
 */
package com.garmetor.auth.domain;

import com.garmetor.common.base.domain.AbstractDomain;
import com.garmetor.system.domain.CmsSite;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * CMS用户(由CMS写入,本模块只读取和更新)
 * 表 jc_core_user: id, username, admin, source_site_id, 以及 create_time, create_user, update_time,
 * update_user, has_deleted(不可为空)。收益在 jc_user_income,头像在 jc_core_user_ext,主键同为用户id。
 */
@Entity
@Table(name = "jc_core_user")
public class CoreUser extends AbstractDomain<Integer> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates the id on insert (IDENTITY), so it is null until the entity is
     * persisted.
     */
    private Integer id;
    /** 用户名 */
    private String username;
    /** 是否管理员 */
    private Boolean admin = false;
    /** 用户收益 */
    private UserIncome userIncome;
    /** 用户扩展信息(头像) */
    private CoreUserExt userExt;
    /** 注册来源站点 */
    private CmsSite sourceSite;

    /**
     * The JPA annotations sit on getters, so JPA reads this entity through its properties. These
     * overrides therefore carry the id mapping.
     */
    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 与id相同
     */
    @Transient
    public Integer getUserId() {
        return id;
    }

    @Column(name = "username", length = 150)
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Defaults to false both in Java and in the column definition, so a new user is non-admin
     * unless set otherwise.
     */
    @Column(name = "admin", nullable = false, columnDefinition = "bit(1) not null default 0")
    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    /**
     * 按用户id关联,没有收益行时为null;只读,金额由UserIncomeService.modify修改
     */
    @OneToOne
    @PrimaryKeyJoinColumn
    public UserIncome getUserIncome() {
        // The income row shares the user's primary key. Because it can be absent, the DAO queries
        // use left joins and coalesce amounts to 0.
        return userIncome;
    }

    public void setUserIncome(UserIncome userIncome) {
        this.userIncome = userIncome;
    }

    /**
     * 按用户id关联,可为null
     */
    @OneToOne
    @PrimaryKeyJoinColumn
    public CoreUserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(CoreUserExt userExt) {
        this.userExt = userExt;
    }

    /**
     * NO_CONSTRAINT stops schema generation from creating a foreign key for source_site_id. A null
     * column gives a null site.
     */
    @ManyToOne
    @JoinColumn(name = "source_site_id", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public CmsSite getSourceSite() {
        return sourceSite;
    }

    public void setSourceSite(CmsSite sourceSite) {
        this.sourceSite = sourceSite;
    }
}
