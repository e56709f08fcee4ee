/*
 * Serves the admin payment-detail endpoints under /paydetails: paged lists, summary totals and
 * Excel exports over content, channel and order payment data. Page and sum endpoints pass their
 * query DTOs to PayDetailStatisticService or PayOrderService and wrap the result in ResponseInfo.
 * Each export fetches the whole matching list, lets EasyPOI build a workbook from the VO class
 * with a title and sheet name, and streams it through ResponseUtils.exportExcel. Order endpoints
 * also read PayConfig so every PayOrderVO knows whether the platform option is on, and the channel
 * survey and export rerun the channel query unpaged.
 */
package com.garmetor.admin.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.common.web.util.ResponseUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.AdminContentPayDetailDTO;
import com.garmetor.domain.dto.PayChannelDetailDTO;
import com.garmetor.domain.dto.PayContentDetailDTO;
import com.garmetor.domain.dto.PayOrderDTO;
import com.garmetor.domain.vo.AdminContentPayDetailVO;
import com.garmetor.domain.vo.AdminContentPaySurveyVO;
import com.garmetor.domain.vo.AdminGetPayDetailByChannelVO;
import com.garmetor.domain.vo.PayContentDetailVO;
import com.garmetor.domain.vo.PayOrderSumVO;
import com.garmetor.domain.vo.PayOrderVO;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayDetailStatisticService;
import com.garmetor.service.PayOrderService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付明细相关接口
 */
@RequestMapping("/paydetails")
@RestController
@Validated
public class PayDetailsController{
    @Resource
    private PayDetailStatisticService payDetailStatisticService;

    @Resource
    private PayOrderService payOrderService;

    @Autowired
    private PayConfigService payConfigService;

    /**
     * 支付明细内容分页
     * @param dto
     * @param pageable
     * @return ResponseInfo
     */
    @GetMapping("/content")
    public ResponseInfo content(PayContentDetailDTO dto, Pageable pageable) {
        // Paging and sorting come from the Pageable that Spring binds from the request parameters;
        // the filter comes from the DTO fields.
        Page<PayContentDetailVO> page = payDetailStatisticService.page(dto, pageable);
        return new ResponseInfo(page);
    }

    /**
     * 测试统计接口
     * @return ResponseInfo
     * @throws GlobalException
     */
    @GetMapping
    public ResponseInfo test() throws GlobalException {
        // Calls timingStatistics directly from the request thread and returns an empty
        // ResponseInfo once it returns. Any GlobalException it throws propagates to the caller.
        payDetailStatisticService.timingStatistics();
        return new ResponseInfo();
    }

    /**
     * 支付明细内容导出
     * @param dto
     * @param request
     * @param response
     * @throws IOException
     */
    @GetMapping("/content/export")
    public void contentExport(PayContentDetailDTO dto, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Uses the same DTO filter as the /content page but returns every matching row, not one
        // page.
        List<PayContentDetailVO> list = payDetailStatisticService.list(dto);
        String title="内容支付明细";
        String sheetName="表格信息";
        // EasyPOI builds the columns from PayContentDetailVO. The title is written as the heading
        // and the sheet is named by sheetName.
        Workbook workbook= ExcelExportUtil.exportExcel(new ExportParams(title,sheetName),PayContentDetailVO.class, list);
        // The workbook is written to the response as a download with this report name.
        ResponseUtils.exportExcel(request, response, "内容支付明细报表", workbook);
    }

    /**
     * 支付明细内容统计
     * @param dto
     * @return ResponseInfo
     */
    @GetMapping("/content/sum")
    public ResponseInfo sum(PayContentDetailDTO dto) {
        return new ResponseInfo(payDetailStatisticService.sum(dto));
    }

    /**
     * 查询 管理后台-支付明细--栏目明细列表 列表
     * @param dto
     * @return ResponseInfo
     */
    @GetMapping("/channel")
    public ResponseInfo channel(PayChannelDetailDTO dto, Pageable pageable) {
        return new ResponseInfo(payDetailStatisticService.getPageByChannel(dto,pageable));
    }
    /**
     * 查询 管理后台-支付明细--栏目明细列表 统计
     * @param dto
     * @return ResponseInfo
     */
    @GetMapping("/channelSurvey")
    public ResponseInfo channelSurvey(PayChannelDetailDTO dto) {
        // Pageable.unpaged() makes the page hold every matching channel row, so the totals cover
        // the whole result set and not one page.
        Page<AdminGetPayDetailByChannelVO> page = payDetailStatisticService.getPageByChannel(dto,Pageable.unpaged());
        List<AdminGetPayDetailByChannelVO> channelDetailList = page.getContent();
        Map<String,String> returnMap = new HashMap<>();
        // A null list and an empty list both take the else branch, which returns the three keys
        // with the fixed text "0.0000".
        if(channelDetailList!=null&&channelDetailList.size()>0){
            // Amounts are summed as raw longs across all rows and converted to text only
            // afterwards. For example, readAmountSpare values 100 and 250 give 350 before
            // UnitUtils.convertHaoToYuanStr runs.
            Long readAmount = channelDetailList.stream().mapToLong(m->m.getReadAmountSpare()).sum();
            returnMap.put("readAmount", UnitUtils.convertHaoToYuanStr(readAmount));
            Long rewardAmount = channelDetailList.stream().mapToLong(m->m.getRewardAmountSpare()).sum();
            returnMap.put("rewardAmount",UnitUtils.convertHaoToYuanStr(rewardAmount));
            // payAmount adds the two raw sums before conversion, so it is rounded once instead of
            // adding two strings that were already rounded.
            returnMap.put("payAmount",UnitUtils.convertHaoToYuanStr(readAmount+rewardAmount));
        }else {
            returnMap.put("readAmount","0.0000");
            returnMap.put("rewardAmount","0.0000");
            returnMap.put("payAmount","0.0000");
        }
        return new ResponseInfo(returnMap);
    }
    /**
     * 导出 管理后台-支付明细--栏目明细列表 的导出功能
     * @param request
     * @param response
     * @throws IOException
     */
    @GetMapping("/exportChannel")
    public void exportChannel(HttpServletRequest request,HttpServletResponse response,PayChannelDetailDTO dto) throws IOException {
        Page<AdminGetPayDetailByChannelVO> page = payDetailStatisticService.getPageByChannel(dto,Pageable.unpaged());
        List<AdminGetPayDetailByChannelVO> channelDetailList = page.getContent();
        List<AdminGetPayDetailByChannelVO> returnList = new ArrayList<>();
        // Copies the unpaged content into a new list, which is then handed to the exporter.
        returnList.addAll(channelDetailList);
        String title="支付明细-栏目信息导出";
        String sheetName="栏目信息";
        Workbook workbook= ExcelExportUtil.exportExcel(new ExportParams(title,sheetName),AdminGetPayDetailByChannelVO.class, returnList);
        ResponseUtils.exportExcel(request, response, "支付明细-栏目明细报表", workbook);
    }

    /**
     * 订单支付明细内容分页
     * @param dto
     * @param pageable
     * @return ResponseInfo
     */
    @GetMapping("/order")
    public ResponseInfo getPage(PayOrderDTO dto, Pageable pageable) {
        Page<PayOrder> page = payOrderService.getPage(dto, pageable);
        // The platform setting is read once per request and applied to every order on the page.
        PayConfig config = payConfigService.get();
        Integer platform = config.getPlatform();
        // flag is true only when platform equals JeepayConstant.TRUE; a null platform gives false.
        // PayOrderVO.of receives it for every row.
        boolean flag = JeepayConstant.TRUE.equals(platform);
        return new ResponseInfo(page.map(payOrder -> PayOrderVO.of(payOrder, flag)));
    }

    /**
     * 订单支付明细内容导出
     * @param dto
     * @param request
     * @param response
     * @throws IOException
     */
    @GetMapping("/order/export")
    public void export(PayOrderDTO dto, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Unlike /order, the export uses the full filtered list and skips paging, but it derives
        // the same platform flag.
        List<PayOrder> list = payOrderService.list(dto);
        String title="订单支付明细";
        String sheetName="表格信息";
        PayConfig config = payConfigService.get();
        Integer platform = config.getPlatform();
        boolean flag = JeepayConstant.TRUE.equals(platform);
        Workbook workbook= ExcelExportUtil.exportExcel(
                new ExportParams(title,sheetName),
                PayOrderVO.class,
                list.stream().map(payOrder -> PayOrderVO.of(payOrder,flag)).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "订单支付明细报表", workbook);
    }

    /**
     * 订单支付明细内容统计
     * @param dto
     * @return ResponseInfo
     */
    @GetMapping("/order/sum")
    public ResponseInfo sum(PayOrderDTO dto) {
        PayOrderSumVO sum = null;
        try {
            // If the service throws IllegalAccessException, the stack trace is printed and sum
            // stays null, so the response still succeeds but carries a null body.
            sum = payOrderService.sum(dto);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return new ResponseInfo(sum);
    }

    /**
     * 支付明细-内容明细分页查询
     * @param adminContentPayDetailDTO
     * @param pageable
     * @return ResponseInfo
     */
    @GetMapping("/getContentDetailPage")
    public ResponseInfo getContentDetailPage(AdminContentPayDetailDTO adminContentPayDetailDTO, Pageable pageable) {
        // Each PayOrder on the page is mapped through AdminContentPayDetailVO.convert, and the
        // paging metadata is kept.
        Page<PayOrder> payOrders = payOrderService.getContentDetailPage(adminContentPayDetailDTO, pageable);
        return new ResponseInfo(payOrders.map(AdminContentPayDetailVO::convert));
    }

    /**
     * 支付明细-内容明细-统计
     * @param adminContentPayDetailDTO
     * @return ResponseInfo
     */
    @GetMapping("/getContentDetailSurvey")
    public ResponseInfo getContentDetailSurvey(AdminContentPayDetailDTO adminContentPayDetailDTO) {
        // AdminContentPaySurveyVO.convert builds the survey result from the full order list that
        // matches the filter.
        List<PayOrder> list = payOrderService.getContentDetailSurvey(adminContentPayDetailDTO);
        return new ResponseInfo(AdminContentPaySurveyVO.convert(list));
    }

    /**
     * 支付明细-内容导出
     * @param request
     * @param response
     * @param adminContentPayDetailDTO
     * @throws IOException
     */
    @GetMapping("/exportContentDetailList")
    public void exportContentDetailList(HttpServletRequest request, HttpServletResponse response, AdminContentPayDetailDTO adminContentPayDetailDTO) throws IOException {
        // Reuses the survey query so the export covers exactly the orders that the survey totals
        // are built from, with each one converted the same way as the paged view.
        List<PayOrder> payOrderList = payOrderService.getContentDetailSurvey(adminContentPayDetailDTO);
        String title="支付明细-内容明细";
        String sheetName="表格信息";
        Workbook workbook= ExcelExportUtil.exportExcel(new ExportParams(title,sheetName),
                AdminContentPayDetailVO.class, payOrderList.stream().map(AdminContentPayDetailVO::convert).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "支付明细-内容明细报表", workbook);
    }
}
