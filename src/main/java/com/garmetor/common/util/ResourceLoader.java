/*
 * Loads resources through this class's class loader, so names are classpath paths without a
 * leading slash.
 */
package com.garmetor.common.util;

import cn.hutool.core.io.IoUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取类路径下的资源,不存在时返回null
 */
public class ResourceLoader {

    private ResourceLoader() {
    }

    public static InputStream loadResource(String name) {
        return ResourceLoader.class.getClassLoader().getResourceAsStream(name);
    }

    public static String loadResourceStr(String name) {
        InputStream in = loadResource(name);
        // Decodes the content as UTF-8; a missing resource gives null rather than an exception.
        return in == null ? null : IoUtil.read(in, StandardCharsets.UTF_8);
    }
}
