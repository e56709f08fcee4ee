/*
 * Read-only REST endpoints under /memberAssetDisplay for the member asset pages. They return an
 * asset summary for the current user, paged income details, payment records, profit-share content,
 * withdrawal records and the payment settings. Each endpoint passes the query to a service and
 * maps the result through a VO converter, and Page.map keeps the paging metadata. PayConfig comes
 * from payConfigService.get and may be null, so both endpoints that read it check for null first.
 */
package com.garmetor.member.controller;

import com.garmetor.common.constants.WebConstants;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.content.domain.Content;
import com.garmetor.content.service.ContentService;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.domain.vo.FrontMemberPayOrderPageVO;
import com.garmetor.domain.vo.FrontPayConfigVO;
import com.garmetor.domain.vo.FrontPayIncomDetailPageVO;
import com.garmetor.domain.vo.FrontPayIncomDetailVO;
import com.garmetor.domain.vo.FrontProfitCountPageVO;
import com.garmetor.domain.vo.FrontWithdrawOrderPageVO;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayIncomDetailService;
import com.garmetor.service.PayOrderService;
import com.garmetor.service.WithdrawOrderService;
import com.garmetor.util.SystemContextUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 前台 用户资产展示
 *
 */
@RequestMapping("/memberAssetDisplay")
@RestController
public class MemberAssetDisplayController {

    @Autowired
    private PayIncomDetailService payIncomDetailService;
    @Autowired
    private ContentService contentService;
    @Autowired
    private PayOrderService payOrderService;
    @Autowired
    private WithdrawOrderService withdrawOrderService;
    @Autowired
    private PayConfigService payConfigService;

    /**
     * 获取用户资产展示数据
     *
     * @return ResponseInfo
     */
    @GetMapping(value = "/getAssetDisplayData")
    public ResponseInfo getAssetDisplayData() {
        // The summary starts from the user in the system context; the two config flags below are
        // set only when a config exists, otherwise they keep the VO's defaults.
        FrontPayIncomDetailVO frontPayIncomDetailVO = FrontPayIncomDetailVO.convert(SystemContextUtils.getCoreUser());
        PayConfig payConfig = payConfigService.get();
        if (payConfig != null) {
            // The withdrawal button is shown only when the withdraw setting equals
            // WebConstants.INTEGER_TRUE.
            frontPayIncomDetailVO.setWithdrawalButton(payConfig.getWithdraw() == WebConstants.INTEGER_TRUE);
            // The pending-settlement amount is shown only when the platform flag is on and
            // platformDay is set and non-zero. For example, the platform flag on with platformDay
            // 0 or null hides it. The null check comes first, so the comparison with 0 is reached
            // only with a value.
            frontPayIncomDetailVO.setWaitSettleAmountIsShow(payConfig.getPlatform() == WebConstants.INTEGER_TRUE && payConfig.getPlatformDay() != null && payConfig.getPlatformDay() != 0);
        }
        return new ResponseInfo(frontPayIncomDetailVO);
    }

    /**
     * 获取收益明细分页
     *
     * @return ResponseInfo
     */
    @GetMapping(value = "/getPayIncomDetailPage")
    public ResponseInfo getPayIncomDetailPage(@RequestParam("sortType") int sortType, Pageable pageable) {
        // sortType and pageable go to the service as given; unlike getPayRecordPage, no user id is
        // passed from here.
        Page<PayIncomDetail> page = payIncomDetailService.getPayIncomPage(sortType, pageable);
        return new ResponseInfo(page.map(FrontPayIncomDetailPageVO::convert));
    }

    /**
     * 获取支付记录分页
     *
     * @return ResponseInfo
     */
    @GetMapping(value = "/getPayRecordPage")
    public ResponseInfo getPayRecordPage(@RequestParam("type") Integer type, Pageable pageable, HttpServletRequest request) {
        // Payment records are filtered by type and by the user id read from the current request.
        Page<PayOrder> page = payOrderService.getFrontMemberAssetPages(type, SystemContextUtils.getUserId(request), pageable);
        return new ResponseInfo(page.map(FrontMemberPayOrderPageVO::of));
    }

    /**
     * 获取分成规则分页
     *
     * @return ResponseInfo
     */
    @GetMapping(value = "/getProfitCount")
    public ResponseInfo getProfitCount(@RequestParam("sortType") int sortType, Pageable pageable) {
        // Profit-share data is paged over Content rows, each converted to a
        // FrontProfitCountPageVO.
        Page<Content> page = contentService.getProfitCount(sortType, pageable);
        return new ResponseInfo(page.map(FrontProfitCountPageVO::convert));
    }

    /**
     * 获取提现记录分页
     *
     * @return ResponseInfo
     */
    @GetMapping(value = "/getWithdrawOrder")
    public ResponseInfo getWithdrawOrder(Pageable pageable) {
        // Only pageable is passed; no user id is taken from the request here.
        Page<WithdrawOrder> page = withdrawOrderService.getWithdrawOrderPage(pageable);
        return new ResponseInfo(page.map(FrontWithdrawOrderPageVO::convert));
    }

    /**
     * 获取设置信息
     *
     * @return ResponseInfo
     */
    @GetMapping(value = "/getPayConfig")
    public ResponseInfo getPayConfig() {
        FrontPayConfigVO vo = new FrontPayConfigVO();
        PayConfig config = payConfigService.get();
        // With no config stored, the client gets an empty VO instead of a null body.
        if (config == null) {
            return new ResponseInfo(vo);
        }
        // FrontPayConfigVO.of receives both the config and the freshly created VO to build the
        // response.
        return new ResponseInfo(FrontPayConfigVO.of(config, vo));
    }


}
