package com.garmetor.content.dao.ext;

import com.garmetor.content.domain.Content;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 内容排行与收益查询
 */
public interface ContentDaoExt {

    /**
     * 内容总榜前十
     * @param sortType 1-分享次数最多 2-浏览次数最多 3-下载次数最多 4-付费次数最多
     */
    List<Content> getContentTopTen(int sortType);

    /**
     * 用户的收益内容分页(开启了付费阅读或已有收入的内容)
     * @param userId 内容的发布用户
     * @param sortType 排序(JeepayConstant.SORT_PAY_DETAIL_* 1~8)
     */
    Page<Content> getProfitCount(Integer userId, int sortType, Pageable pageable);
}
