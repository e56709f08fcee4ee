package com.garmetor.service;

import com.garmetor.common.base.service.IBaseService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.domain.PayTrendStatistic;
import com.garmetor.domain.vo.AdminTrendStatisticPageVO;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Trend statistics over a time range; getTrendAnalysisList pages the same data that
 * getExportTrendAnalysisList returns whole, and updateTrendAnalysis is meant for a scheduled job.
 */
public interface PayTrendStatisticService extends IBaseService<PayTrendStatistic, Integer>  {


    /**
     * 获取时间段内数据
     * @param startTime
     * @param endTime
     * @return
     */
    List<PayTrendStatistic> getSurvey(LocalDateTime startTime, LocalDateTime endTime);

    /**
     * 趋势分析
     * @param type
     * @param pageable
     * @param startTime
     * @param endTime
     * @return
     */
    Page<PayTrendStatistic> getTrendAnalysisList(int type, Pageable pageable, LocalDateTime startTime, LocalDateTime endTime);

    /**
     * 获取导出趋势分析数据
     * @param type
     * @param startTime
     * @param endTime
     * @return
     */
    List<PayTrendStatistic> getExportTrendAnalysisList(int type, LocalDateTime startTime, LocalDateTime endTime);

    /**
     * 定时任务更新趋势分析统计
     */
    void updateTrendAnalysis() throws GlobalException;

    /**
     * 收益趋势分析表格
     * @param startTime
     * @param endTime
     * @return
     */
    List<AdminTrendStatisticPageVO.AdminTrendStatisticTable> getTrendAnalysisTable(LocalDateTime startTime, LocalDateTime endTime);
}
