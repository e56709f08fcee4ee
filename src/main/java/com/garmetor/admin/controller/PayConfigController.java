/*
 * Serves the admin endpoints under /payconfig that read and save the payment configuration. A GET
 * loads the stored record with id 1 and returns it as a PayConfigVO. A POST runs three steps in
 * order: bean-validation errors collected in the BindingResult, then the cross-field rules in
 * checkParam, and only when both pass does it hand the DTO to PayConfigService.saveOrUpdate. Any
 * failed check ends the request with a GlobalException carrying a SettingErrorCodeEnum code, so
 * nothing is saved.
 */
package com.garmetor.admin.controller;

import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.exception.IllegalParamValidationUtils;
import com.garmetor.common.exception.error.SettingErrorCodeEnum;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.dto.PayConfigDTO;
import com.garmetor.domain.vo.PayConfigVO;
import com.garmetor.service.PayConfigService;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付配置相关接口
 */
@RequestMapping("/payconfig")
@RestController
@Validated
public class PayConfigController{

    @Resource
    private PayConfigService payConfigService;

    /**
     * 获取支付配置信息
     * @return PayConfigVO
     */
    @GetMapping
    public ResponseInfo get(){
        // The endpoint takes no id and always reads the row with the fixed id 1, so the
        // configuration is handled as one shared record.
        PayConfig config = payConfigService.findById(1);
        return new ResponseInfo(PayConfigVO.of(config));
    }

    /**
     * 保存支付配置信息
     * @param dto
     * @param result
     * @return ResponseInfo
     * @throws GlobalException
     */
    @PostMapping
    public ResponseInfo save(@RequestBody @Valid PayConfigDTO dto, BindingResult result) throws GlobalException {
        //后台数据绑定 统一校验
        validateBindingResult(result);
        //对参数进行校验
        this.checkParam(dto);
        //保存数据
        payConfigService.saveOrUpdate(dto);
        // An empty ResponseInfo means success; the code reaches this line only when neither
        // validation step threw.
        return new ResponseInfo();
    }

    /**
     * Each feature switch equal to JeepayConstant.TRUE makes its dependent fields required; blank
     * strings count as missing for the account fields, and only null counts as missing for the
     * numeric ones. Checks run top to bottom and stop at the first failure, so a request with both
     * WeChat and Alipay enabled but incomplete reports only WECHAT_NOT_NULL.
     */
    void checkParam(PayConfigDTO dto) throws GlobalException{
        if(JeepayConstant.TRUE.equals(dto.getWechatOpen())){
            if(StringUtils.isBlank(dto.getWechatAppid())||StringUtils.isBlank(dto.getWechatSecret())||StringUtils.isBlank(dto.getWechatAccount())){
                throw new GlobalException(SettingErrorCodeEnum.WECHAT_NOT_NULL);
            }
        }
        if(JeepayConstant.TRUE.equals(dto.getAlipayOpen())){
            if(StringUtils.isBlank(dto.getAlipayAppid())||StringUtils.isBlank(dto.getAlipayPublic())||StringUtils.isBlank(dto.getAlipaySecret())){
                throw new GlobalException(SettingErrorCodeEnum.ALIPAY_NOT_NULL);
            }
        }
        if(JeepayConstant.TRUE.equals(dto.getPayPeople())){
            if(dto.getPayPhotoMax() == null){
                throw new GlobalException(SettingErrorCodeEnum.MAXIMUM_NUMBER_OF_AVATARS_DISPLAYED_NOT_NULL);
            }
        }
        if(JeepayConstant.TRUE.equals(dto.getMoneyOpen())){
            if(dto.getMoneyMin() == null || dto.getMoneyMax() == null ){
                throw new GlobalException(SettingErrorCodeEnum.AMOUNT_NOT_NULL);
            }
        }
        if(JeepayConstant.TRUE.equals(dto.getMoneyPeople())){
            if(dto.getMoneyPhotoMax() == null){
                throw new GlobalException(SettingErrorCodeEnum.MAXIMUM_NUMBER_OF_AVATARS_DISPLAYED_NOT_NULL);
            }
        }
        if(JeepayConstant.TRUE.equals(dto.getPlatform())){
            if(dto.getPlatformScale() == null){
                throw new GlobalException(SettingErrorCodeEnum.PLATFORM_NOT_NULL);
            }
        }
        if(JeepayConstant.TRUE.equals(dto.getWithdraw())){
            if(dto.getWithdrawMin() == null || dto.getWithdrawMax() == null || dto.getWithdrawType() == null){
                throw new GlobalException(SettingErrorCodeEnum.WITHDRAWAL_NOT_NULL);
            }
            // The chosen withdrawal channel must be enabled. For example, withdrawType ALIPAY with
            // alipayOpen FALSE fails. ALL fails only when both channels are FALSE, so ALL with
            // WeChat off and Alipay on passes.
            if(dto.getWithdrawType().equals(JeepayConstant.WECHAT_PAY) && dto.getWechatOpen().equals(JeepayConstant.FALSE)){
                throw new GlobalException(SettingErrorCodeEnum.ACCOUNT_NOT_SET);
            }else if(dto.getWithdrawType().equals(JeepayConstant.ALIPAY) && dto.getAlipayOpen().equals(JeepayConstant.FALSE)){
                throw new GlobalException(SettingErrorCodeEnum.ACCOUNT_NOT_SET);
            }else if(dto.getWithdrawType().equals(JeepayConstant.ALL) && (dto.getAlipayOpen().equals(JeepayConstant.FALSE) && dto.getWechatOpen().equals(JeepayConstant.FALSE))){
                throw new GlobalException(SettingErrorCodeEnum.ACCOUNT_NOT_SET);
            }
        }
    }

    protected void validateBindingResult(BindingResult result) throws GlobalException {
        if(result.hasErrors()){
            IllegalParamValidationUtils.initIllegalParamMsg(result);
            throw new GlobalException(IllegalParamValidationUtils.getIllegalParamExceptionInfo());
        }

    }

}
