/*
 * Exposes user lookups and income statistics as a Spring service that passes each call to
 * CoreUserDao, whose custom queries live in CoreUserDaoImpl. Every public method runs in a
 * transaction that rolls back on any exception.
 */
package com.garmetor.auth.service.impl;

import com.garmetor.auth.dao.CoreUserDao;
import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.domain.vo.UserStatisticVO;
import com.garmetor.auth.service.CoreUserService;
import com.garmetor.common.base.service.BaseServiceImpl;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class CoreUserServiceImpl extends BaseServiceImpl<CoreUser, CoreUserDao, Integer> implements CoreUserService {

    @Override
    public List<CoreUser> findByIds(List<Integer> ids) {
        // Ids that have no row are skipped, so the result can be shorter than ids. Nothing here
        // reorders the result to match the input.
        return dao.findAllById(ids);
    }

    @Override
    public UserStatisticVO getUserStatisticVO() {
        return dao.getUserStatisticVO();
    }

    @Override
    public Page<CoreUser> getUserStatisticPage(String userName, Integer orderType, Pageable pageable) {
        return dao.getUserStatisticPage(userName, orderType, pageable);
    }

    @Override
    public List<CoreUser> getUserStatisticList(String userName, Integer orderType, boolean hasDeleted) {
        return dao.getUserStatisticList(userName, orderType, hasDeleted);
    }

    @Override
    public List<CoreUser> getUserTopTen(int sortType) {
        // sortType is passed through unchecked; only 2 sorts lowest first.
        return dao.getUserTopTen(sortType);
    }
}
