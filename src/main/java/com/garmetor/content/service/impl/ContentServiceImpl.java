/*
 * Content service that passes ranking requests straight to the DAO and limits earnings queries to
 * the user read from SystemContextUtils. Its class-level transaction rolls back on any Exception.
 */
package com.garmetor.content.service.impl;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.content.dao.ContentDao;
import com.garmetor.content.domain.Content;
import com.garmetor.content.service.ContentService;
import com.garmetor.util.SystemContextUtils;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class ContentServiceImpl extends BaseServiceImpl<Content, ContentDao, Integer> implements ContentService {

    @Override
    public List<Content> getContentTopTen(int sortType) {
        return dao.getContentTopTen(sortType);
    }

    @Override
    public Page<Content> getProfitCount(int sortType, Pageable pageable) {
        CoreUser user = SystemContextUtils.getCoreUser();
        if (user == null) {
            // With no current user, an empty page carrying the caller's pageable is returned and
            // the DAO is never queried.
            return Page.empty(pageable);
        }
        return dao.getProfitCount(user.getId(), sortType, pageable);
    }
}
