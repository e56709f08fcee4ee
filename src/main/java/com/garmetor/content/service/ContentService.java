package com.garmetor.content.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.content.domain.Content;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 内容 服务类
 */
public interface ContentService extends IBaseService<Content, Integer> {

    /**
     * 内容总榜前十
     * @param sortType 1-分享次数最多 2-浏览次数最多 3-下载次数最多 4-付费次数最多
     */
    List<Content> getContentTopTen(int sortType);

    /**
     * 当前登录用户的收益内容分页,未登录时为空
     * @param sortType 排序(JeepayConstant.SORT_PAY_DETAIL_* 1~8)
     */
    Page<Content> getProfitCount(int sortType, Pageable pageable);
}
