package com.garmetor.auth.dao.ext;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.domain.vo.UserStatisticVO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 用户收益统计查询
 */
public interface CoreUserDaoExt {

    /**
     * 全部用户的余额、累计收益、已提现合计
     */
    UserStatisticVO getUserStatisticVO();

    /**
     * 用户余额分页
     * @param userName 用户名(模糊)或用户id
     * @param orderType 排序(JeepayConstant.PAY_USER_*)
     */
    Page<CoreUser> getUserStatisticPage(String userName, Integer orderType, Pageable pageable);

    /**
     * 用户余额列表
     * @param hasDeleted 只取删除标识为此值的用户
     */
    List<CoreUser> getUserStatisticList(String userName, Integer orderType, boolean hasDeleted);

    /**
     * 累计收益前十
     * @param sortType 1:最高 2:最低
     */
    List<CoreUser> getUserTopTen(int sortType);
}
