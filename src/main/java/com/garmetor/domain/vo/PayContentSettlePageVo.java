/*
 * Builds one row of a content payment settlement list from a PayContentSettle record and its
 * linked Content. The of() factory converts the pay, user and platform amounts from hao into yuan
 * strings and joins them into one display string. It also builds a payer label from name, IP and
 * address, and copies content fields for linking and status display. The amountStr, payType,
 * payTime and contentTitle fields also feed an easypoi Excel export.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.content.domain.Content;
import com.garmetor.domain.PayContentSettle;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PayContentSettlePageVo {
    private Integer id;
    private Integer type;
    /**
     * 支付金额 元
     */
    private String payAmount;
    /**
     *平台金额  元
     */
    private String rakeAmount;
    /**
     * 用户入账 元
     */
    private String userAmount;
    /**
     * 打赏金额  金额（用户入账|平台扣点）
     */
    @Excel(name = "打赏金额(元)", width = 16, isImportField = "true_st")
    private String amountStr;
    /**
     * 支付方式 1 支付宝 2 微信 101 余额
     */
    @Excel(name = "支付方式",replace = {"支付宝_1","微信_2","余额_101"},  isImportField = "true_st")
    private Integer payType;
    /**
     * 打赏时间
     */
    @Excel(name = "打赏时间", width = 24,databaseFormat="yyyy-MM-dd HH:mm:ss", isImportField = "true_st")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date payTime;
    /**
     * 打赏用户名称(IP及地址)
     */
    private String payUserNameAndIp;
    /**
     * 订单号（打赏流水号）
     */
    private String orderCode;
    /**
     * 关联内容标题
     */
    @Excel(name = "内容标题", width = 36 ,isImportField = "true_st")
    private String contentTitle;
    /**
     * 关联内容ID
     */
    private Integer contentId;
    /**
     * 栏目名称
     */
    private String channelName;
    /**
     * 标记删除
     */
    private Boolean deleteFlag;
    /**
     * 内容状态
     */
    private Integer contentStatus;
    /**
     * 内容访问路径
     */
    private String url;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getPayUserNameAndIp() {
        return payUserNameAndIp;
    }

    public void setPayUserNameAndIp(String payUserNameAndIp) {
        this.payUserNameAndIp = payUserNameAndIp;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getRakeAmount() {
        return rakeAmount;
    }

    public void setRakeAmount(String rakeAmount) {
        this.rakeAmount = rakeAmount;
    }

    public String getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }

    public Boolean getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Integer getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(Integer contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints every field as built by of(), including the payer label with IP and address and
        // the order code.
        return "PayContentSettlePageVo{" +
                "id=" + id +
                ", type=" + type +
                ", payAmount='" + payAmount + '\'' +
                ", rakeAmount='" + rakeAmount + '\'' +
                ", userAmount='" + userAmount + '\'' +
                ", amountStr='" + amountStr + '\'' +
                ", payType=" + payType +
                ", payTime=" + payTime +
                ", payUserNameAndIp='" + payUserNameAndIp + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentId=" + contentId +
                ", channelName='" + channelName + '\'' +
                ", deleteFlag=" + deleteFlag +
                ", contentStatus=" + contentStatus +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * A null record yields an object with every field null, including amountStr.
     */
    public static PayContentSettlePageVo of(PayContentSettle payContentSettle) {
        PayContentSettlePageVo vo = new PayContentSettlePageVo();
        if (payContentSettle != null) {
            vo.setId(payContentSettle.getId());
            if(payContentSettle.getType()!=null){
                vo.setType(payContentSettle.getType());
            }
            // sb collects the amountStr display text across the next two blocks.
            StringBuilder sb = new StringBuilder();
            // The pay amount in yuan is both stored and used as the start of the display string.
            // When it is null, the display string starts directly with the bracket part, or stays
            // empty.
            if(payContentSettle.getPayAmount()!=null){
                vo.setPayAmount(UnitUtils.convertHaoToYuanStr(payContentSettle.getPayAmount()));
                sb.append(UnitUtils.convertHaoToYuanStr(payContentSettle.getPayAmount()));
            }
            // The bracket part is added only when the user or platform amount is positive. When
            // both are zero or null, amountStr is just the pay amount, and userAmount and
            // rakeAmount stay null even if they are stored as zero.
            boolean hasShare = (payContentSettle.getUserAmount()!=null && payContentSettle.getUserAmount()>0) ||
                    (payContentSettle.getRakeAmount()!=null && payContentSettle.getRakeAmount()>0);
            if(hasShare){
                sb.append("(");
                // Inside the brackets any non-null value is printed, zero included. With pay P,
                // user U and platform R the string is "P(U|R)". With user null it is "P(|R)", and
                // with platform null it is "P(U)".
                if(payContentSettle.getUserAmount()!=null){
                    vo.setUserAmount(UnitUtils.convertHaoToYuanStr(payContentSettle.getUserAmount()));
                    sb.append(UnitUtils.convertHaoToYuanStr(payContentSettle.getUserAmount()));
                }
                if(payContentSettle.getRakeAmount()!=null){
                    vo.setRakeAmount(UnitUtils.convertHaoToYuanStr(payContentSettle.getRakeAmount()));
                    sb.append("|").append(UnitUtils.convertHaoToYuanStr(payContentSettle.getRakeAmount()));
                }
                sb.append(")");
            }
            vo.setAmountStr(sb.toString());
            if(payContentSettle.getPayType()!=null){
                vo.setPayType(payContentSettle.getPayType());
            }
            // The row's pay time is the settle record's creation time.
            vo.setPayTime(payContentSettle.getCreateTime());
            StringBuilder userIp = new StringBuilder();
            // A blank or null user name shows as "匿名用户".
            userIp.append(StringUtils.isNotBlank(payContentSettle.getUserName())
                    ? payContentSettle.getUserName() : "匿名用户");
            userIp.append("(");
            // IP and address are appended back to back with no separator, giving
            // "name(ipaddress)", or "name()" when both are blank.
            if(StringUtils.isNotBlank(payContentSettle.getIp())){
                userIp.append(payContentSettle.getIp());
            }
            if(StringUtils.isNotBlank(payContentSettle.getAddress())){
                userIp.append(payContentSettle.getAddress());
            }
            userIp.append(")");
            vo.setPayUserNameAndIp(userIp.toString());
            // A blank order code leaves orderCode null rather than empty.
            if(StringUtils.isNotBlank(payContentSettle.getOrderCode())){
                vo.setOrderCode(payContentSettle.getOrderCode());
            }
            // Without linked content, contentId, title, channel, deleteFlag, url and status all
            // stay null.
            Content content = payContentSettle.getContent();
            if (content != null) {
                vo.setContentId(content.getId());
                vo.setContentTitle(content.getTitle());
                vo.setChannelName(content.getChannelName());
                // True when either getRecycle() or getHasDeleted() is true. getHasDeleted() is
                // only called when getRecycle() is false.
                vo.setDeleteFlag(content.getRecycle()||content.getHasDeleted());
                vo.setUrl(content.getUrlWhole());
                vo.setContentStatus(content.getStatus());
            }
        }
        return vo;
    }

}
