/*
 * REST endpoints under /withdraw for a member's withdrawals. They submit a withdrawal request,
 * return a WeChat authorization link, read the WeChat user info bound to the current user, and
 * read the user's WeChat and Alipay withdrawal accounts. Each method delegates to a service and
 * wraps the result in ResponseInfo. The user's identity comes from the raw request or from
 * SystemContextUtils.getCoreUser.
 */
package com.garmetor.member.controller;

import com.garmetor.common.base.controller.BaseTreeController;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.common.util.social.SocialUserInfo;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.domain.PayWithdrawAccount;
import com.garmetor.domain.dto.WithdrawDto;
import com.garmetor.domain.vo.WechatOpenWxUserInfoVo;
import com.garmetor.domain.vo.WithdrawAccountVo;
import com.garmetor.service.PayWithdrawAccountService;
import com.garmetor.service.WechatService;
import com.garmetor.service.WithdrawOrderService;
import com.garmetor.system.domain.Area;
import com.garmetor.util.SystemContextUtils;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户提现
 *
 */
@RequestMapping("/withdraw")
@RestController
public class WithdrawController extends BaseTreeController<Area, Integer> {

    @Resource
    private WithdrawOrderService withdrawOrderService;

    @Resource
    private WechatService wechatService;

    @Resource
    private PayWithdrawAccountService payWithdrawAccountService;

    @PostMapping("/applyWithdraw")
    public ResponseInfo applyWithdraw(@RequestBody WithdrawDto withdrawDto, HttpServletRequest request) throws GlobalException {
        // The whole request goes to the service along with the DTO. If it throws GlobalException,
        // the exception propagates and the empty success response below is not returned.
        withdrawOrderService.applyWithdraw(withdrawDto,request);
        return new ResponseInfo();
    }

    /**
     * 微信授权连接获取
     *
     * @return ResponseInfo
     */
    @GetMapping("/authLink")
    public ResponseInfo withdrawAuthLink(HttpServletRequest request){
        // The service builds the link from the incoming request; it is returned unchanged as the
        // response data.
        String link =wechatService.withdrawAccountAuthLink(request);
        return new ResponseInfo(link);
    }

    /**
     * 获取微信用户信息
     *
     * @return ResponseInfo
     * @throws GlobalException
     */
    @PostMapping("/wxUserInfo")
    public ResponseInfo wxUserInfo() throws GlobalException {
        // Looked up by the id of the current core user, not by any request parameter.
        SocialUserInfo socialUserInfo =wechatService.wxUserInfoByUserId(SystemContextUtils.getCoreUser().getId());
        return new ResponseInfo(WechatOpenWxUserInfoVo.of(socialUserInfo));
    }

    /**
     * 提现账户信息 获取（类型 2 微信，1 支付宝）
     *
     * @return ResponseInfo
     */
    @GetMapping("/accountInfo")
    public ResponseInfo accountInfo(){
        // The two account types are looked up separately for the same user id. Both results,
        // whether found or not, go to WithdrawAccountVo.of, which combines them into one response.
        PayWithdrawAccount wxAccount = payWithdrawAccountService.findByUserIdAndType(SystemContextUtils.getCoreUser().getId(),JeepayConstant.WECHAT_PAY);
        PayWithdrawAccount aliAccount = payWithdrawAccountService.findByUserIdAndType(SystemContextUtils.getCoreUser().getId(),JeepayConstant.ALIPAY);
        return new ResponseInfo(WithdrawAccountVo.of(wxAccount,aliAccount));
    }


}
