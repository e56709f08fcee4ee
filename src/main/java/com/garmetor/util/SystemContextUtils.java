/*
 * Resolves the signed-in user and the current site for web code. The user id is parsed from the
 * X-User-Id request header, and getUser loads the matching CoreUser through the CoreUserService
 * bean. getCoreUser and getCurrentUsername do the same for the request bound to the current
 * thread. The site is matched on the request's server name, falling back to the lowest-id site.
 */
package com.garmetor.util;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.service.CoreUserService;
import com.garmetor.common.web.ApplicationContextProvider;
import com.garmetor.system.dao.CmsSiteDao;
import com.garmetor.system.domain.CmsSite;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前用户与当前站点
 * 替代说明:CMS的登录不在本模块,这里不重建。登录用户的id取自请求头 X-User-Id,
 * 没有这个请求头(或不是数字)即为未登录。
 */
public class SystemContextUtils {

    /** 登录用户id的请求头 */
    public static final String USER_ID_HEADER = "X-User-Id";

    private SystemContextUtils() {
    }

    /**
     * 登录用户id,未登录时为null
     */
    public static Integer getUserId(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        // A null, empty or spaces-only header all mean the request is not signed in.
        String userId = request.getHeader(USER_ID_HEADER);
        if (StringUtils.isBlank(userId)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. A value such as "abc", or one
            // past Integer.MAX_VALUE, throws NumberFormatException and yields null.
            return Integer.valueOf(userId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 登录用户,未登录或用户不存在时为null
     */
    public static CoreUser getUser(HttpServletRequest request) {
        Integer userId = getUserId(request);
        if (userId == null) {
            return null;
        }
        return ApplicationContextProvider.getBean(CoreUserService.class).findById(userId);
    }

    /**
     * 当前请求的登录用户,未登录或不在请求中时为null
     */
    public static CoreUser getCoreUser() {
        // Outside a servlet request thread, currentRequest gives null, which getUser turns into
        // null.
        return getUser(currentRequest());
    }

    /**
     * 当前请求的登录用户名,未登录时为null
     */
    public static String getCurrentUsername() {
        CoreUser user = getCoreUser();
        return user != null ? user.getUsername() : null;
    }

    /**
     * 当前站点:域名与请求的域名相同的站点,没有时取id最小的站点
     */
    public static CmsSite getSite(HttpServletRequest request) {
        CmsSiteDao siteDao = ApplicationContextProvider.getBean(CmsSiteDao.class);
        // Unlike getUserId, this needs a non-null request, because getServerName is called on it
        // directly.
        CmsSite site = siteDao.findFirstByDomainOrderByIdAsc(request.getServerName());
        return site != null ? site : siteDao.findFirstByOrderByIdAsc();
    }

    private static HttpServletRequest currentRequest() {
        // Reads the attributes Spring binds to the current thread. Any other RequestAttributes
        // kind, or none at all, gives null.
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            return ((ServletRequestAttributes) attributes).getRequest();
        }
        return null;
    }
}
