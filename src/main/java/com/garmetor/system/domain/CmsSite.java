/*
 * JPA entity for a site row, mapped through its getters, that can render the site's base URL.
 * getUrlBuffer joins protocol, domain, an optional port and the context path into a StringBuilder
 * that the caller can keep appending to.
 */
package com.garmetor.system.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

/**
 * CMS站点(由CMS写入)
 * 表 jc_site: id, protocol(含 ://,如 https://), domain(如 www.example.com), port(为空或80/443时不写),
 * context_path(如 /cms,可为空)。
 */
@Entity
@Table(name = "jc_site")
public class CmsSite implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    /** 访问协议 */
    private String protocol;
    /** 域名 */
    private String domain;
    /** 端口 */
    private Integer port;
    /** 部署路径 */
    private String contextPath;

    @Id
    @Column(name = "id", nullable = false, length = 11)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "protocol", length = 20)
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Column(name = "domain", length = 150)
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Column(name = "port")
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    @Column(name = "context_path", length = 150)
    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    /**
     * 站点地址,不带结尾斜杠
     * @param whole true: 协议+域名+端口+部署路径,如 https://www.example.com:8443/cms; false: 只有部署路径
     */
    public StringBuilder getUrlBuffer(boolean whole) {
        // A new builder is made on each call, so callers may append to it freely.
        StringBuilder url = new StringBuilder();
        if (whole) {
            // The protocol is appended as is, so it must already end in ://, and the domain
            // follows with no separator.
            url.append(protocol).append(domain);
            if (port != null && port != 80 && port != 443) {
                url.append(':').append(port);
            }
        }
        // A blank path adds nothing, so with whole false and no path the result is empty.
        if (StringUtils.isNotBlank(contextPath)) {
            url.append(contextPath);
        }
        return url;
    }
}
