/*
 * Maps a channel row with its nested-set bounds. For example, a channel with lft 1 and rgt 10
 * contains every same-site channel whose lft and rgt fall between 1 and 10. ChannelServiceImpl
 * fills the non-persistent childAll list from ChannelDaoImpl.findChildAll, and that list includes
 * the channel itself.
 */
package com.garmetor.channel.domain;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * CMS栏目(由CMS写入),按左右值(lft/rgt)组织成树:子栏目的左右值在父栏目的范围之内
 * 表 jc_channel: id, name, site_id, lft, rgt, recycle。
 */
@Entity
@Table(name = "jc_channel")
public class Channel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    /** 栏目名称 */
    private String name;
    /** 站点id */
    private Integer siteId;
    /** 左值 */
    private Integer lft;
    /** 右值 */
    private Integer rgt;
    /** 是否在回收站 */
    private Boolean recycle = false;
    /** 本栏目及全部下级栏目,由ChannelService查询时填入 */
    private List<Channel> childAll;

    /**
     * The database generates the id on insert (IDENTITY), so it is null until the entity is
     * persisted.
     */
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "name", length = 150)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "site_id")
    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    /**
     * The subtree and top-level queries are correct only when lft and rgt nest properly. This
     * entity reads them but never adjusts them.
     */
    @Column(name = "lft")
    public Integer getLft() {
        return lft;
    }

    public void setLft(Integer lft) {
        this.lft = lft;
    }

    @Column(name = "rgt")
    public Integer getRgt() {
        return rgt;
    }

    public void setRgt(Integer rgt) {
        this.rgt = rgt;
    }

    /**
     * Defaults to false both in Java and in the column definition.
     */
    @Column(name = "recycle", nullable = false, columnDefinition = "bit(1) not null default 0")
    public Boolean getRecycle() {
        return recycle;
    }

    public void setRecycle(Boolean recycle) {
        this.recycle = recycle;
    }

    /**
     * Being transient, this is never loaded by JPA and stays null until a service method fills it.
     */
    @Transient
    public List<Channel> getChildAll() {
        return childAll;
    }

    public void setChildAll(List<Channel> childAll) {
        this.childAll = childAll;
    }
}
