/*
 * Exposes the Spring context statically. Spring calls setApplicationContext when it creates this
 * component, and the static getters then read beans and properties from the stored context.
 */
package com.garmetor.common.web;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 在非Spring管理的对象(如定时任务)中获取Bean
 */
@Component
public class ApplicationContextProvider implements ApplicationContextAware {

    /**
     * Stays null until that callback runs, so getBean or getProperty called earlier throws
     * NullPointerException.
     */
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }

    public static String getProperty(String key) {
        return context.getEnvironment().getProperty(key);
    }
}
