/*
 * Maps a resource file row to its id and url; here it is reached only as the target of a user's
 * avatar link.
 */
package com.garmetor.auth.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 资源库文件,这里只用于用户头像
 * 表 jc_resources_space_data: id, url(站内相对路径如 /u/head/1.png,或带 :// 的完整地址)。
 */
@Entity
@Table(name = "jc_resources_space_data")
public class ResourcesSpaceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    /** 文件地址 */
    private String url;

    /**
     * The id has no generation strategy, so any new row would need its id set by hand.
     */
    @Id
    @Column(name = "id", nullable = false, length = 11)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "url", length = 500)
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
