/*
 * An empty serializable type with no fields besides its serial version.
 */
package com.garmetor.system.domain;

import java.io.Serializable;

/**
 * 地区,本模块只作为控制器基类的类型参数使用
 */
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;
}
