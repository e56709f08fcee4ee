package com.garmetor.dao.ext;

import com.garmetor.domain.PayIncomDetail;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 收益记录明细Dao 扩展
 */
public interface PayIncomDetailDaoExt {

    /**
     * 获取所有待处理的收益分成记录
     * @param sortType 排序类型(1/2 时间正序/倒序, 3/4 金额正序/倒序)
     * @param pageable 分页
     * @return 待处理的收益分成记录
     */
    Page<PayIncomDetail> getPayIncomPage(int sortType, Pageable pageable);
}
