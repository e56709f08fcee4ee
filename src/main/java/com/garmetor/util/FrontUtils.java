package com.garmetor.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 前台页面工具
 */
public class FrontUtils {

    private FrontUtils() {
    }

    /**
     * 系统页面模板的视图名,如 wechat/wechatauthsuccess(templates/wechat/wechatauthsuccess.ftlh)
     * @param dir 模板目录
     * @param name 模板名
     */
    public static String getSysPagePath(HttpServletRequest request, String dir, String name) {
        // Example: dir "wechat" and name "wechatauthsuccess" give "wechat/wechatauthsuccess".
        return dir + "/" + name;
    }
}
