package com.garmetor.auth.service;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.domain.vo.UserStatisticVO;
import com.garmetor.common.base.service.IBaseService;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 用户 服务类
 */
public interface CoreUserService extends IBaseService<CoreUser, Integer> {

    /**
     * 按id批量查询,不存在的id不返回
     */
    List<CoreUser> findByIds(List<Integer> ids);

    /**
     * 全部用户的余额、累计收益、已提现合计
     */
    UserStatisticVO getUserStatisticVO();

    /**
     * 用户余额分页
     * @param userName 用户名(模糊)或用户id
     * @param orderType 排序(JeepayConstant.PAY_USER_*),为空按余额倒序
     */
    Page<CoreUser> getUserStatisticPage(String userName, Integer orderType, Pageable pageable);

    /**
     * 用户余额列表(导出)
     * @param hasDeleted 只取删除标识为此值的用户
     */
    List<CoreUser> getUserStatisticList(String userName, Integer orderType, boolean hasDeleted);

    /**
     * 累计收益前十(不含已删除用户)
     * @param sortType 1:最高 2:最低
     */
    List<CoreUser> getUserTopTen(int sortType);
}
