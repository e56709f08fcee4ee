/*
 * Holds a start day and an end day for trend statistics. Spring's DateTimeFormat binds yyyy-MM-dd
 * request text to LocalDate, and text in any other form fails to bind. Neither bound is checked or
 * given a default, so either may be null.
 */
package com.garmetor.domain.dto;

import java.io.Serializable;
import java.time.LocalDate;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 趋势分析日期范围
 */
public class PayDateStatisticDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**开始日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate beginTime;

    /**结束日期*/
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endTime;

    public LocalDate getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(LocalDate beginTime) {
        this.beginTime = beginTime;
    }

    public LocalDate getEndTime() {
        return endTime;
    }

    public void setEndTime(LocalDate endTime) {
        this.endTime = endTime;
    }
}
