package com.garmetor.common.base.controller;

import java.io.Serializable;

/**
 * 控制器基类
 */
public abstract class BaseController<T, ID extends Serializable> {
}
