/*
 * JPA entity for one named text attribute of a content item, whose text may hold several pages
 * joined by PAGE_BREAK. getTxtByNo slices out a single page without changing the stored string.
 */
package com.garmetor.content.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 内容正文(由CMS写入)
 * 表 jc_content_txt: id, content_id, attr_key(字段名,如 txt), attr_txt(正文,分页处插入 PAGE_BREAK)。
 */
@Entity
@Table(name = "jc_content_txt")
public class ContentTxt implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 分页符 */
    public static final String PAGE_BREAK = "_ueditor_page_break_tag_";

    private Integer id;
    /** 字段名 */
    private String attrKey;
    /** 正文 */
    private String attrTxt;

    @Id
    @Column(name = "id", nullable = false, length = 11)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "attr_key", length = 150)
    public String getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Column(name = "attr_txt", columnDefinition = "longtext")
    public String getAttrTxt() {
        return attrTxt;
    }

    public void setAttrTxt(String attrTxt) {
        this.attrTxt = attrTxt;
    }

    /**
     * 第page页的正文(从1开始),正文按分页符切分;没有这一页时返回空串
     */
    public String getTxtByNo(int page) {
        if (attrTxt == null) {
            return "";
        }
        // split treats the marker as a regular expression, and the marker holds only letters and
        // underscores. Limit -1 keeps trailing empty pieces: "a"+PAGE_BREAK+"b" gives two parts,
        // page 2 returns "b", and page 3 returns an empty string.
        String[] parts = attrTxt.split(PAGE_BREAK, -1);
        if (page < 1 || page > parts.length) {
            return "";
        }
        return parts[page - 1];
    }
}
