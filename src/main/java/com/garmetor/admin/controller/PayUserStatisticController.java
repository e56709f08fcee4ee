/*
 * Serves the admin statistics pages for user balances, earnings, income breakdown and withdrawal
 * details, plus two top-ten rankings. Each listing or statistic endpoint sends request filters to
 * a service and converts the returned entities into view objects wrapped in a ResponseInfo. Each
 * export endpoint loads a full list instead of a page, builds an EasyPOI workbook from a row
 * class, and writes it to the response through ResponseUtils. The withdrawal endpoints overwrite
 * the status fields on the incoming DTO before querying, so their page, statistic and export all
 * select the same orders.
 */
package com.garmetor.admin.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.domain.vo.UserStatisticVO;
import com.garmetor.auth.service.CoreUserService;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.common.web.util.ResponseUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.content.domain.Content;
import com.garmetor.content.service.ContentService;
import com.garmetor.domain.PayContentSettle;
import com.garmetor.domain.PayUserStatistic;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.domain.dto.PayContentSettlePageDTO;
import com.garmetor.domain.dto.PayUserStatisticDTO;
import com.garmetor.domain.dto.WithdrawOrderPageDTO;
import com.garmetor.domain.vo.AdminContentTopTenVO;
import com.garmetor.domain.vo.AdminUserTopTenVO;
import com.garmetor.domain.vo.PayContentSettlePageVo;
import com.garmetor.domain.vo.PayUserStatisticPageVO;
import com.garmetor.domain.vo.PayUserStatisticVO;
import com.garmetor.domain.vo.WithdrawOrderPageVo;
import com.garmetor.service.PayContentSettleService;
import com.garmetor.service.PayUserStatisticService;
import com.garmetor.service.WithdrawOrderService;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * (用户账户收益统计 )表控制层
 *
 */
@RequestMapping("/payuserstatistic")
@RestController
@Validated
public class PayUserStatisticController {

    /**
     * The services are injected by Spring, and the controller keeps no other state, so each
     * request depends only on its own parameters and these services.
     */
    @Autowired
    private PayContentSettleService payContentSettleService;
    @Resource
    private CoreUserService coreUserService;
    @Resource
    private PayUserStatisticService payUserStatisticService;
    @Resource
    private ContentService contentService;
    @Resource
    private WithdrawOrderService withdrawOrderService;

    /**
    * 用户余额统计
    * @return
    */
    @GetMapping("/balance/statistic")
    public ResponseInfo getBalanceStatistic() {
        // The balance summary combines the per-user aggregate with the platform total from the
        // settle service. PayUserStatisticVO.of is overloaded, and the argument types decide which
        // version builds the response.
        UserStatisticVO vo = coreUserService.getUserStatisticVO();
        // The same platform total is also added to the earnings statistic below, so both summaries
        // report one shared figure.
        String platformTotalAmount = payContentSettleService.getPlatformTotalAmount();
        return new ResponseInfo(PayUserStatisticVO.of(vo, platformTotalAmount));
    }

    /**
     * 用户余额统计列表
     * @param userName 支持用户名称、注册账号、user_id搜索
     * @param orderType  充值状态(1已经充值/2没充值过)
     * @param pageable
     * @return
     */
    @GetMapping("/balance/page")
    public ResponseInfo getBalancePage(String userName,Integer orderType, Pageable pageable) {
        // Page.map converts each CoreUser into a PayUserStatisticPageVO while keeping the paging
        // metadata (total, page number, size), so the client can still page through the results.
        Page<CoreUser> page = coreUserService.getUserStatisticPage(userName, orderType, pageable);
        return new ResponseInfo(page.map(PayUserStatisticPageVO::of));
    }

    /**
     * 余额导出
     * @return
     */
    @GetMapping("/balance/export")
    public void getBalanceExport(HttpServletRequest request, HttpServletResponse response,String userName,Integer orderType) throws IOException {
        // No Pageable is passed here, so the export contains every user that matches userName and
        // orderType, not just one page of them.
        List<CoreUser> list = coreUserService.getUserStatisticList(userName, orderType, false);

        // 导出操作
        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("用户账户余额统计导出数据", "表格信息"),
                PayUserStatisticPageVO.ExportBalance.class, list.stream().map(c -> PayUserStatisticPageVO.ExportBalance.of(c)).collect(Collectors.toList()));
        // The method returns void because the workbook itself is the response body. ResponseUtils
        // writes it under the base name accountBalance.
        ResponseUtils.exportExcel(request, response, "accountBalance", workbook);
    }

    /**
    * 收益统计
    * @param dto 支持user_id或者兼容支持用户名称、注册账号搜索
    * @return
    */
    @PostMapping("/earnings/statistic")
    public ResponseInfo getEarningsStatistic(@RequestBody @Valid PayUserStatisticDTO dto) {
        // Because of @Valid, Spring rejects an invalid body before this service call runs. The
        // earnings page applies the same check.
        PayUserStatisticVO.AmountAll vo = payUserStatisticService.getAmountAll(dto);
        String platformTotalAmount = payContentSettleService.getPlatformTotalAmount();
        return new ResponseInfo(PayUserStatisticVO.of(vo, platformTotalAmount));
    }

    /**
     * 收益统计列表
     * @param dto 支持user_id或者兼容支持用户名称、注册账号搜索
     * @param pageable
     * @return
     */
    @PostMapping("/earnings/page")
    public ResponseInfo getEarningsPage(@RequestBody @Valid PayUserStatisticDTO dto, Pageable pageable) {
        // This takes the same DTO type as the earnings statistic. Sending one body to both
        // endpoints gives rows that match the totals.
        Page<PayUserStatistic> page = payUserStatisticService.getPages(dto, pageable);
        return new ResponseInfo(page.map(PayUserStatisticPageVO::of));
    }

    /**
     * 收益统计导出
     * @return
     */
    @PostMapping("/total/export")
    public void getTotalExport(@RequestBody PayUserStatisticDTO dto, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // This body has no @Valid, and deleteFlag is forced to false whatever the client sent, so
        // the export never takes its deletion filter from the request.
        dto.setDeleteFlag(false);
        List<PayUserStatistic> list = payUserStatisticService.getList(dto);

        // 导出操作
        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("用户账户收益统计导出数据", "表格信息"),
                PayUserStatisticPageVO.ExportTotal.class, list.stream().map(c -> PayUserStatisticPageVO.ExportTotal.of(c)).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "accountTotal", workbook);
    }

    /**
     * 用户提现统计
     * @param dto
     * @return
     */
    @PostMapping("/withdraw/export")
    public void getWithdrawExport(@RequestBody PayUserStatisticDTO dto, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // This runs the same query as the earnings export above. Only the row class,
        // ExportWithdraw, differs, so the same rows come out with different columns.
        dto.setDeleteFlag(false);
        List<PayUserStatistic> list = payUserStatisticService.getList(dto);

        // 导出操作
        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("用户账户提现统计导出数据", "表格信息"),
                PayUserStatisticPageVO.ExportWithdraw.class, list.stream().map(c -> PayUserStatisticPageVO.ExportWithdraw.of(c)).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "accountWithdraw", workbook);
    }

    /**
     * 用户余额top10
     * @param sortType 1:最高 2:最低
     * @return
     */
    @GetMapping(path = "/getUserTopTen")
    public ResponseInfo getUserTopTen(@RequestParam(value = "sortType") int sortType) {
        // sortType is passed to the service unchanged. The documented values are 1 for highest and
        // 2 for lowest; what any other value returns depends on the service.
        List<CoreUser> coreUsers = coreUserService.getUserTopTen(sortType);
        List<AdminUserTopTenVO> adminUserTopTen = coreUsers.stream().map(c -> AdminUserTopTenVO.convert(c)).collect(Collectors.toList());
        return new ResponseInfo(adminUserTopTen);
    }

    /**
    * 收益明细/收益账单明细列表
    * @param dto
    * @return
    */
    @PostMapping("/incomeBreakdown/page")
    public ResponseInfo getIncomeBreakdownPage(@RequestBody PayContentSettlePageDTO dto, Pageable pageable) {
        // The income breakdown page, statistic and export all take PayContentSettlePageDTO without
        // validation, so every filter comes from the client as sent.
        Page<PayContentSettle> page = payContentSettleService.getPages(dto, pageable);
        return new ResponseInfo(page.map(c -> PayContentSettlePageVo.of(c)));
    }

    /**
    * 收益明细数据统计
    * @param dto
    * @return
    */
    @PostMapping("/incomeBreakdown/statistic")
    public ResponseInfo getIncomeBreakdownStatistic(@RequestBody PayContentSettlePageDTO dto) {
        // The totals use the same DTO as the breakdown page, so the same filters give totals that
        // match the listed rows.
        PayUserStatisticVO.TotalAmount totalAmount = payContentSettleService.getTotalAmountStatistic(dto);
        return new ResponseInfo(PayUserStatisticVO.of(totalAmount));
    }

    /**
    * 导出收益明细列表数据
    * @param dto
    * @return
    */
    @PostMapping("/incomeBreakdown/export")
    public void incomeBreakdownExport(@RequestBody PayContentSettlePageDTO dto,HttpServletRequest request, HttpServletResponse response) throws IOException {
        List<PayContentSettle> list = payContentSettleService.getList(dto);

        // PayContentSettlePageVo serves as both the page item and the export row class, so
        // changing its fields changes the JSON and the spreadsheet columns together.
        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("用户收益明细导出数据", "表格信息"),
                PayContentSettlePageVo.class, list.stream().map(c -> PayContentSettlePageVo.of(c)).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "incomeBreakdown", workbook);
    }

    /**
    * 内容总榜
    * @param sortType 1-分享次数最多 2-浏览次数最多 3-下载次数最多 4-付费次数最多
    * @return
    */
    @GetMapping(value = "/getContentTopTen")
    public ResponseInfo getContentTopTen(@RequestParam(value = "sortType") int sortType) {
        // sortType selects the ranking (1 shares, 2 views, 3 downloads, 4 payments) and is passed
        // to the content service unchanged.
        List<Content> contents = contentService.getContentTopTen(sortType);
        List<AdminContentTopTenVO> adminContentTopTen = contents.stream().map(c -> AdminContentTopTenVO.convert(c)).collect(Collectors.toList());
        return new ResponseInfo(adminContentTopTen);
    }

    /**
     * 提现明细列表
     *
     * @param dto
     * @return
     */
    @PostMapping("/withdraw/page")
    public ResponseInfo getWithdrawPage(@RequestBody WithdrawOrderPageDTO dto,Pageable pageable) {
        // Status 2 and the examination-passed check status replace any values the client sent. The
        // statistic and export below set the same two values, so the page, the totals and the
        // spreadsheet cover the same orders.
        dto.setStatus(2);
        dto.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
        Page<WithdrawOrder> page = withdrawOrderService.getPages(dto, pageable);
        return new ResponseInfo(page.map(WithdrawOrderPageVo::of));
    }

    /**
     * 提现明细 统计
     * @param dto
     * @return
     */
    @PostMapping("/withdraw/statistic")
    public ResponseInfo getWithdrawStatistic(@RequestBody WithdrawOrderPageDTO dto) {
        // These are the same fixed filters as the withdrawal page, so these totals match its rows.
        dto.setStatus(2);
        dto.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
        PayUserStatisticVO.WithdrawalAmount withdrawalAmount = withdrawOrderService.getWithdrawalAmountStatistic(dto);
        return new ResponseInfo(PayUserStatisticVO.of(withdrawalAmount));
    }

    /**
    * 导出提现明细列表数据
    * @param dto
    * @return
    */
    @PostMapping("/withdrawalSubsidiary/export")
    public void getWithdrawalSubsidiaryExport(@RequestBody WithdrawOrderPageDTO dto, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // These are the same fixed filters again, so the export equals the union of all pages of
        // the withdrawal list.
        dto.setStatus(2);
        dto.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
        List<WithdrawOrder> list = withdrawOrderService.getList(dto);

        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("用户账户提现明细导出数据", "表格信息"),
                WithdrawOrderPageVo.class, list.stream().map(c -> WithdrawOrderPageVo.of(c)).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "withdrawalSubsidiary", workbook);
    }
}
