/*
 * Derives the server base URL and the client address from a servlet request.
 */
package com.garmetor.common.web.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * 请求工具
 */
public class RequestUtils {

    private RequestUtils() {
    }

    /** 访问地址,如 http://host:port/ctx,不带结尾斜杠 */
    public static String getServerUrl(HttpServletRequest request) {
        StringBuilder url = new StringBuilder(request.getScheme()).append("://").append(request.getServerName());
        int port = request.getServerPort();
        if (port != 80 && port != 443) {
            url.append(':').append(port);
        }
        return url.append(request.getContextPath()).toString();
    }

    /** 客户端IP,经代理时取X-Forwarded-For的第一个 */
    public static String getRemoteAddr(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(forwarded)) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }
}
