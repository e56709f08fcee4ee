/*
 * Turns a withdrawal order into display text for a front-end withdrawal history. convert copies
 * the name, avatar, remark and time, and converts the amount from hao into a yuan string. It also
 * maps the check status, withdrawal type and payout status codes to fixed Chinese labels.
 */
package com.garmetor.domain.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.domain.WithdrawOrder;

import java.util.Date;

public class FrontWithdrawOrderPageVO {

    /**
     * 申请时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 提现金额/元
     */
    private String amount;
    /**
     * 提现方式  1：支付宝 2:微信
     */
    private String withdrawType;

    /**
     * 头像
     */
    private String headimgurl;
    /**
     * 账号
     */
    private String account;


    /**
     * 审核状态 1-待审核  2-审核通过  3-驳回
     */
    private String checkStatus;


    /**
     * 驳回理由
     */
    private String remark;


    /**
     * 到账状态  1-提现中  2-提现成功 3-提现失败
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 由提现订单构建前台展示对象
     */
    public static FrontWithdrawOrderPageVO convert(WithdrawOrder withdrawOrder) {
        FrontWithdrawOrderPageVO frontWithdrawOrderPageVO = new FrontWithdrawOrderPageVO();
        // The account field is filled from the order's full name.
        frontWithdrawOrderPageVO.setAccount(withdrawOrder.getFullName());
        // The amount is passed straight to UnitUtils, with no zero substitute as in the other
        // rows.
        frontWithdrawOrderPageVO.setAmount(UnitUtils.convertHaoToYuanStr(withdrawOrder.getAmount()));
        // checkStatus must be non-null, because intValue is called on it. The pending and passed
        // codes get their labels, and every other code shows as rejected.
        frontWithdrawOrderPageVO.setCheckStatus((withdrawOrder.getCheckStatus().intValue() == JeepayConstant.WITHDRAW_CHECK_STATUS_PENDING_REVIEW ? "待审核" :
                (withdrawOrder.getCheckStatus().intValue() == JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED ? "审核通过" : "驳回")));
        frontWithdrawOrderPageVO.setCreateTime(withdrawOrder.getCreateTime());
        frontWithdrawOrderPageVO.setHeadimgurl(withdrawOrder.getHeadimgurl());
        frontWithdrawOrderPageVO.setRemark(withdrawOrder.getRemark());
        // Only the Alipay code is tested, so any other withdrawal type is shown as WeChat.
        // withdrawType must be non-null.
        frontWithdrawOrderPageVO.setWithdrawType(withdrawOrder.getWithdrawType().intValue() == JcPayPlatform.ALI_PAY ? "支付宝" : "微信");
        // Payout status is compared with the literal codes 1 and 2. Null gives an empty string,
        // and any other code shows as failed; for example, 3 or 0 both yield the failed label.
        frontWithdrawOrderPageVO.setStatus(withdrawOrder.getStatus() == null ? "" : (withdrawOrder.getStatus().intValue() == 1 ? "提现中" :
                (withdrawOrder.getStatus().intValue() == 2 ? "提现成功" : "提现失败")));
        return frontWithdrawOrderPageVO;
    }
}
