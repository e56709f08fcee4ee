package com.garmetor.dao.ext;

import com.garmetor.domain.PayTrendStatistic;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 支付统计信息dao扩展
 */
public interface PayTrendStatisticDaoExt {

    /**
     * 查询时间段内的趋势统计信息
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return List<PayTrendStatistic>
     */
    List<PayTrendStatistic> getSurvey(LocalDateTime startTime, LocalDateTime endTime);

    /**
     * 管理员后台 趋势分析 图表分页
     *
     * @param sortType  排序类型(1~16)
     * @param pageable  分页
     * @param startTime： 开始时间
     * @param endTime：  结束时间
     * @return Page<PayTrendStatistic>
     */
    Page<PayTrendStatistic> getTrendAnalysisList(int sortType, Pageable pageable, LocalDateTime startTime,
                                                 LocalDateTime endTime);

    /**
     * 趋势分析 表格数据查看全部
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return list<PayTrendStatistic>
     */
    List<PayTrendStatistic> getTrendAnalysisTable(LocalDateTime startTime, LocalDateTime endTime);

    /**
     * 管理员后台 根据时间查询趋势统计
     * @param sortType : 排序类型(1~16)
     * @param startTime : 开始时间
     * @param endTime : 结束时间
     * @return : 查询到的数据
     */
    List<PayTrendStatistic> getExportTrendAnalysisList(int sortType,LocalDateTime startTime,LocalDateTime endTime);

    /**
     * 根据时间查询数据
     * @param statisticTime : 保存时间
     * @return : 查询到的数据
     */
    PayTrendStatistic getOneByStatisticTime(LocalDateTime statisticTime);


    /**
     * 根据时间修改数据
     * @param trendStatistic : 修改后的统计数据
     */
    void updateByStatisticTime(PayTrendStatistic trendStatistic);
}
