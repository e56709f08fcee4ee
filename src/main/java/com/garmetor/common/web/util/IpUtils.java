/*
 * Finds the province and city of an IP by calling a configured location service and mapping its
 * JSON reply to Location.
 */
package com.garmetor.common.web.util;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.garmetor.common.web.ApplicationContextProvider;
import com.garmetor.common.web.Location;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IP定位
 * <p>服务地址取自配置 pay.ip-location.url，密钥取自 pay.ip-location.key。</p>
 */
public class IpUtils {

    private static final Logger log = LoggerFactory.getLogger(IpUtils.class);
    private static final int TIMEOUT = 5000;

    private IpUtils() {
    }

    /**
     * 查询IP所在的省市
     *
     * @param ip IP地址
     * @return 定位结果；未配置服务或查询失败时result为null
     */
    public static Location getLocation(String ip) {
        String url = ApplicationContextProvider.getProperty("pay.ip-location.url");
        // With no service address configured, no request is made and an empty Location is
        // returned.
        if (StringUtils.isBlank(url)) {
            return new Location();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("ip", ip);
        param.put("key", ApplicationContextProvider.getProperty("pay.ip-location.key"));
        // HTTP and parsing errors surface here as runtime exceptions. They are logged at warn
        // level and turned into an empty Location, so a failed lookup does not propagate to the
        // caller.
        try {
            Location location = JSONObject.parseObject(HttpUtil.get(url, param, TIMEOUT), Location.class);
            // A null parse result, as for an empty body, is also replaced by an empty Location.
            return location == null ? new Location() : location;
        } catch (RuntimeException e) {
            log.warn("IP定位失败：{}", e.getMessage());
            return new Location();
        }
    }
}
