package com.garmetor.common.base.controller;

import java.io.Serializable;

/**
 * 树形数据控制器基类
 */
public abstract class BaseTreeController<T, ID extends Serializable> extends BaseController<T, ID> {
}
