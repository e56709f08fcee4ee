/*
 * Builds a display and export row for one content payment. convert turns a PayOrder into labelled
 * strings for the payment kind, the amount, the pay channel and the time, plus the payer name, the
 * IP with location, and the order code. Only the four Excel-annotated fields become spreadsheet
 * columns, placed by orderNum.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.garmetor.common.util.UnitUtils;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.domain.PayOrder;

import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;

public class AdminContentPayDetailVO {

    @Excel(name = "付费类型", isImportField = "true_st", width = 16, orderNum = "1")
    private String type;

    @Excel(name = "金额（元）", isImportField = "true_st", width = 16, orderNum = "2")
    private String money;

    @Excel(name = "支付方式", isImportField = "true_st", width = 16, orderNum = "3")
    private String payType;

    @Excel(name = "支付时间", isImportField = "true_st", width = 16, orderNum = "4")
    private String payTime;

    /**
     * username, ipAddr and code carry no Excel annotation, so callers that read the object get
     * them but the spreadsheet export leaves them out.
     */
    private String username;

    private String ipAddr;

    private String code;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AdminContentPayDetailVO{" +
                "type='" + type + '\'' +
                ", money='" + money + '\'' +
                ", payType='" + payType + '\'' +
                ", payTime=" + payTime +
                ", username='" + username + '\'' +
                ", ipAddr='" + ipAddr + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    public static AdminContentPayDetailVO convert(PayOrder payOrder) {
        // The pattern prints a 24-hour time to the second, and formatting a value that lacks those
        // time fields throws.
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        AdminContentPayDetailVO adminContentPayDetailVO = new AdminContentPayDetailVO();
        adminContentPayDetailVO.setCode(payOrder.getCode());
        // The IP and the address are joined directly with no separator, and a blank address adds
        // nothing.
        adminContentPayDetailVO.setIpAddr(payOrder.getIp()+""+
                (StringUtils.isBlank(payOrder.getAddress())?"":payOrder.getAddress()));
        // The amount is rendered through UnitUtils.convertHaoToYuanStr, matching the column header
        // that labels the value in yuan.
        adminContentPayDetailVO.setMoney(UnitUtils.convertHaoToYuanStr(payOrder.getRealAmount()));
        adminContentPayDetailVO.setPayTime(dtf.format(payOrder.getPayTime()));
        // Any pay type other than the Alipay and WeChat constants, including unknown ones, is
        // labelled as balance payment.
        adminContentPayDetailVO.setPayType(payOrder.getPayType() == JcPayPlatform.ALI_PAY ? "支付宝支付" : (payOrder.getPayType() == JcPayPlatform.WX_PAY ? "微信支付" : "余额支付"));
        // Likewise, any order type that is not TYPE_PAID is labelled as a reward.
        adminContentPayDetailVO.setType(payOrder.getType() == PayOrder.TYPE_PAID ? "付费阅读" : "打赏");
        // A null userId marks an anonymous payer. Otherwise the user association must be loaded,
        // because its username is read directly.
        adminContentPayDetailVO.setUsername(payOrder.getUserId()==null
                ?"匿名用户"
                :payOrder.getUser().getUsername());
        return adminContentPayDetailVO;
    }
}
