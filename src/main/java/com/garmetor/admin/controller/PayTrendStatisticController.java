/*
 * Serves the admin trend-statistic endpoints under /payTrendStatistic: a totals survey, a sorted
 * paged trend list with a matching Excel export, a two-day payment comparison and chart data. Each
 * endpoint turns optional yyyy-MM-dd dates into LocalDateTime bounds that cover whole days,
 * queries PayTrendStatisticService with them, and maps PayTrendStatistic rows to admin VOs. The
 * survey also reads PayConfig to set a flag telling whether the platform option is on.
 */
package com.garmetor.admin.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.garmetor.common.constants.WebConstants;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.common.web.util.ResponseUtils;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayTrendStatistic;
import com.garmetor.domain.dto.PayDateStatisticDTO;
import com.garmetor.domain.vo.AdminTrendStatisticPageVO;
import com.garmetor.domain.vo.AdminTrendStatisticVo;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayTrendStatisticService;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付统计相关接口
 */
@RequestMapping("/payTrendStatistic")
@RestController
@Validated
public class PayTrendStatisticController {
    @Resource
    private PayTrendStatisticService payTrendStatisticService;
    @Resource
    private PayConfigService payConfigService;

    /**
     * 获取趋势总数统计
     *
     * @param beginTime
     * @param endTime
     * @return ResponseInfo
     */
    @GetMapping("/getSurvey")
    public ResponseInfo getSurvey(
            @RequestParam(value = "beginTime", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate beginTime,
            @RequestParam(value = "endTime", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate endTime) {
        // Both bounds stay null, meaning no date filter, unless beginTime is present. When it is,
        // a missing endTime leaves the range open after it. Bounds cover whole days: the begin day
        // from 00:00:00 and the end day up to 23:59:59, so one date given for both covers that
        // full day.
        LocalDateTime beginDateTime = null;
        LocalDateTime endDateTime = null;
        if (beginTime != null) {
            beginDateTime = LocalDateTime.of(beginTime, LocalTime.of(0, 0, 0));
            endDateTime = endTime != null ? LocalDateTime.of(endTime, LocalTime.of(23, 59, 59)) : null;
        }
        List<PayTrendStatistic> payTrendStatisticList = payTrendStatisticService.getSurvey(beginDateTime, endDateTime);
        // AdminTrendStatisticVo.convert builds a single survey object from the whole row list.
        AdminTrendStatisticVo adminTrendStatisticVo = AdminTrendStatisticVo.convert(payTrendStatisticList);
        PayConfig config = payConfigService.get();
        Integer platform = config.getPlatform();
        // The flag is false when platform is null, so an unset configuration reads as the platform
        // option being off.
        adminTrendStatisticVo.setFlag(platform!=null && platform == WebConstants.INTEGER_TRUE);
        return new ResponseInfo(adminTrendStatisticVo);
    }

    /**
     * 趋势分析列表
     *
     * @param sortType
     * @param beginTime
     * @param endTime
     * @return ResponseInfo
     */
    @GetMapping("/getTrendAnalysisList")
    public ResponseInfo getTrendAnalysisList(@RequestParam("sortType") int sortType, Pageable pageable,
                                             @RequestParam(value = "beginTime", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate beginTime,
                                             @RequestParam(value = "endTime", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate endTime) {
        // Same range rule as getSurvey: no filter without beginTime, and an open end without
        // endTime.
        LocalDateTime beginDateTime = null;
        LocalDateTime endDateTime = null;
        if (beginTime != null) {
            beginDateTime = LocalDateTime.of(beginTime, LocalTime.of(0, 0, 0));
            endDateTime = endTime != null ? LocalDateTime.of(endTime, LocalTime.of(23, 59, 59)) : null;
        }
        // sortType is passed through unchanged to the service, and each row on the returned page
        // is mapped by AdminTrendStatisticPageVO.convert while the paging metadata is kept.
        Page<PayTrendStatistic> page = payTrendStatisticService.getTrendAnalysisList(sortType, pageable, beginDateTime, endDateTime);
        return new ResponseInfo(page.map(AdminTrendStatisticPageVO::convert));
    }

    /**
     * 趋势分析列表导出
     *
     * @param request
     * @param response
     * @param sortType
     * @param beginTime
     * @param endTime
     */
    @GetMapping("/exportTrendAnalysis")
    public void exportTrendAnalysis(HttpServletRequest request, HttpServletResponse response,
                                    @RequestParam("sortType") int sortType,
                                    @RequestParam(value = "beginTime", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate beginTime,
                                    @RequestParam(value = "endTime", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate endTime) throws IOException {
        // Builds the same whole-day bounds as the list endpoint, so an export matches the list
        // filtered by the same dates.
        LocalDateTime beginDateTime = null;
        LocalDateTime endDateTime = null;
        if (beginTime != null) {
            beginDateTime = LocalDateTime.of(beginTime, LocalTime.of(0, 0, 0));
            endDateTime = endTime != null ? LocalDateTime.of(endTime, LocalTime.of(23, 59, 59)) : null;
        }
        // The export method takes no Pageable, so the file holds every row in the range, ordered
        // by the same sortType.
        List<PayTrendStatistic> payTrendStatisticList = payTrendStatisticService.getExportTrendAnalysisList(sortType, beginDateTime, endDateTime);
        String title="趋势分析明细";
        String sheetName="表格信息";
        Workbook workbook= ExcelExportUtil.exportExcel(new ExportParams(title,sheetName), AdminTrendStatisticPageVO.class,
                payTrendStatisticList.stream().map(AdminTrendStatisticPageVO::convert).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "趋势分析明细报表", workbook);
    }

    /**
     * 支付统计
     * @return ResponseInfo
     */
    @GetMapping("/getPaymentStatisticsSurvey")
    public ResponseInfo getPaymentStatisticsSurvey() {
        // The current window runs from yesterday at 23:59:59 to today at 23:59:59. For example, a
        // call at 10:00 on the 15th covers the 14th at 23:59:59 through the 15th at 23:59:59.
        LocalDateTime todayStart = LocalDateTime.now().minusDays(1).withHour(23).withMinute(59).withSecond(59);
        LocalDateTime todayEnd = LocalDateTime.now().withHour(23).withMinute(59).withSecond(59);
        List<PayTrendStatistic> payTrendStatisticNow = payTrendStatisticService.getSurvey(todayStart, todayEnd);
        // The previous window ends where the current one starts. At 10:00 on the 15th it covers
        // the 13th at 23:59:59 through the 14th at 23:59:59.
        LocalDateTime yesterdayStart = LocalDateTime.now().minusDays(2).withHour(23).withMinute(59).withSecond(59);
        LocalDateTime yesterdayEnd = LocalDateTime.now().minusDays(1).withHour(23).withMinute(59).withSecond(59);
        List<PayTrendStatistic> payTrendStatisticYesterday = payTrendStatisticService.getSurvey(yesterdayStart, yesterdayEnd);
        // The previous-day rows are appended after the current-day rows, so the current window's
        // rows come first in the response.
        payTrendStatisticNow.addAll(payTrendStatisticYesterday);
        List<AdminTrendStatisticPageVO> list = payTrendStatisticNow.stream().map(AdminTrendStatisticPageVO::convert).collect(Collectors.toList());
        return new ResponseInfo(list);
    }

    /**
     * 趋势分析折线图
     * @param dto
     * @return ResponseInfo
     */
    @GetMapping("/getTrendAnalysisTable")
    public ResponseInfo getTrendAnalysisTable(PayDateStatisticDTO dto) {
        // Unlike the other endpoints, each bound here is set on its own: a missing beginTime still
        // allows an endTime. The begin day starts at LocalTime.MIN, which is 00:00, and the end
        // day runs to 23:59:59.
        return new ResponseInfo(payTrendStatisticService.getTrendAnalysisTable(dto.getBeginTime()!=null?LocalDateTime.of(dto.getBeginTime(),LocalTime.MIN):null, dto.getEndTime()!=null?dto.getEndTime().atTime(23,59,59):null));
    }

}
