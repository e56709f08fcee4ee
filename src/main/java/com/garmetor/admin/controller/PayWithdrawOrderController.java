/*
 * Provides the admin endpoints for the withdraw-order workflow: the audit list, approve and
 * reject, success and failure lists with totals and exports, a transfer retry, and a batch run for
 * when auditing is switched off. The listing endpoints first rewrite orderType, status and
 * checkStatus on the client's WithdrawOrderPageDTO, so these fixed filters override client input,
 * and then query WithdrawOrderService. Approve, reject and retry hand the order id to the service,
 * and any GlobalException it throws passes straight up to the caller.
 */
package com.garmetor.admin.controller;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.common.web.util.ResponseUtils;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.domain.dto.WithdrawOrderPageDTO;
import com.garmetor.domain.vo.PayUserStatisticVO;
import com.garmetor.domain.vo.PayWithdrawOrderPageVo;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.WithdrawOrderService;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.constraints.NotNull;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 提现订单表控制层
 *
 */
@RequestMapping("/paywithdraworders")
@RestController
@Validated
public class PayWithdrawOrderController {

    /**
     * Both services are injected by Spring, and the controller keeps no other fields.
     */
    @Resource
    private WithdrawOrderService withdrawOrderService;

    @Autowired
    private PayConfigService payConfigService;

    /**
    * 审核列表
    * @param dto
    * @param pageable
    * @return
    */
    @PostMapping("/audit/page")
    public ResponseInfo getAuditPage(@RequestBody WithdrawOrderPageDTO dto, Pageable pageable) {
        // When the client gives no orderType, the audit list sorts by creation time, newest first.
        // The success and failure lists instead default to the to-account time, newest first.
        dto.setOrderType(dto.getOrderType() == null? JeepayConstant.WITHDRAW_ORDER_CREATE_TIME_DESC : dto.getOrderType());
        // Status is cleared, so the audit list spans every status and is narrowed only by the
        // client's checkStatus and other filters.
        dto.setStatus(null);
        //待审核查询审核通过订单的已删除状态
        if (Integer.valueOf(JeepayConstant.WITHDRAW_CHECK_STATUS_PENDING_REVIEW).equals(dto.getCheckStatus())) {
            dto.setUserDelete(false);
        }
        Page<WithdrawOrder> page = withdrawOrderService.getPages(dto, pageable);
        return new ResponseInfo(page.map(PayWithdrawOrderPageVo::of));
    }

    /**
    * 审核
    * @param id
    * @return
    */
    @GetMapping("/audit/{id:[0-9]+}")
    public ResponseInfo audit(@NotNull @PathVariable("id") Integer id) throws GlobalException {
        // The path pattern accepts digits only, so a non-numeric id is never routed here. All
        // approval logic lives in the service.
        withdrawOrderService.audit(id);
        return new ResponseInfo();
    }

    /**
    * 审核打回
    * @param id
    * @return
    */
    @GetMapping("/rejected/{id:[0-9]+}")
    public ResponseInfo rejected(@NotNull @PathVariable("id") Integer id, @RequestParam(value = "remark", required = false) String remark) throws GlobalException {
        // remark is optional and reaches the service as null when it is omitted.
        withdrawOrderService.rejected(id, remark);
        return new ResponseInfo();
    }

    /**
     * 成功列表
     *
     * @param dto
     * @return
     */
    @PostMapping("/success/page")
    public ResponseInfo getSuccessPage(@RequestBody WithdrawOrderPageDTO dto,Pageable pageable) {
        dto.setOrderType(dto.getOrderType() == null? JeepayConstant.WITHDRAW_ORDER_WITHDRAWAL_TO_ACCOUNT_DESC : dto.getOrderType());
        // Status 2 and the passed check status replace the client's values. The statistic and
        // export below set the same pair, so all three cover the same orders.
        dto.setStatus(2);
        dto.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
        Page<WithdrawOrder> page = withdrawOrderService.getPages(dto, pageable);
        return new ResponseInfo(page.map(PayWithdrawOrderPageVo::of));
    }

    /**
     * 提现成功 统计
     * @param dto
     * @return
     */
    @PostMapping("/success/statistic")
    public ResponseInfo getSuccessStatistic(@RequestBody WithdrawOrderPageDTO dto) {
        dto.setStatus(2);
        dto.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);
        // The totals use the success-list filters, so they match that list's rows.
        PayUserStatisticVO.WithdrawalAmount withdrawalAmount = withdrawOrderService.getWithdrawalAmountStatistic(dto);
        return new ResponseInfo(PayUserStatisticVO.of(withdrawalAmount));
    }

    /**
    * 导出提现成功列表数据
    * @param dto
    * @return
    */
    @PostMapping("/success/export")
    public void withdrawalSuccessExport(@RequestBody WithdrawOrderPageDTO dto, HttpServletRequest request, HttpServletResponse response) throws IOException {
        dto.setStatus(2);
        dto.setCheckStatus(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED);

        // Unlike the success page, the export gives no default orderType, so row order follows
        // whatever orderType the client sent.
        List<WithdrawOrder> list = withdrawOrderService.getList(dto);
        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("用户提现成功导出数据", "表格信息"),
                PayWithdrawOrderPageVo.SuccessExport.class, list.stream().map(c -> PayWithdrawOrderPageVo.SuccessExport.of(c)).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "withdrawalSuccess", workbook);
    }

    /**
    * 失败列表
    * @param dto
    * @param pageable
    * @return
    */
    @PostMapping("/failure/page")
    public ResponseInfo getFailurePage(@RequestBody WithdrawOrderPageDTO dto, Pageable pageable) {
        dto.setOrderType(dto.getOrderType() == null? JeepayConstant.WITHDRAW_ORDER_WITHDRAWAL_TO_ACCOUNT_DESC : dto.getOrderType());
        // Status 3 is fixed and checkStatus is cleared, so the failure list includes orders
        // whatever their check status.
        dto.setStatus(3);
        dto.setCheckStatus(null);
        Page<WithdrawOrder> page = withdrawOrderService.getPages(dto, pageable);
        return new ResponseInfo(page.map(PayWithdrawOrderPageVo::of));
    }

    /**
     * 导出提现失败列表数据
     * @param dto
     * @return
     */
    @PostMapping("/failure/export")
    public void withdrawalFailureExport(@RequestBody WithdrawOrderPageDTO dto, HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The export fixes status 3 but leaves checkStatus as sent, so a checkStatus in the body
        // still filters the export even though the failure page would ignore it.
        dto.setStatus(3);

        List<WithdrawOrder> list = withdrawOrderService.getList(dto);
        Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("用户提现失败导出数据", "表格信息"),
                PayWithdrawOrderPageVo.FailureExport.class, list.stream().map(c -> PayWithdrawOrderPageVo.FailureExport.of(c)).collect(Collectors.toList()));
        ResponseUtils.exportExcel(request, response, "withdrawalFailure", workbook);
    }

    /**
     * 再次转账
     *
     * @param id
     * @return
     */
    @GetMapping("/transferAgain/{id:[0-9]+}")
    public ResponseInfo transferAgain(@NotNull @PathVariable(value = "id") Integer id) throws GlobalException {
        // The retry logic is entirely in the service, which reports a failure by throwing
        // GlobalException.
        withdrawOrderService.transferAgain(id);
        return new ResponseInfo();
    }

    /**
     * 未开启提现审核时批量处理提现订单
     * @return
     */
    @GetMapping("/test")
    public ResponseInfo auditAll() throws GlobalException {
        // The batch runs only when the stored withdrawAudit setting equals the FALSE constant. The
        // comparison is made from the constant's side, so a null setting skips the batch rather
        // than throwing.
        PayConfig payConfig = payConfigService.get();
        if(JeepayConstant.FALSE.equals(payConfig.getWithdrawAudit())) {
            withdrawOrderService.audits();
        }
        return new ResponseInfo();
    }


}
