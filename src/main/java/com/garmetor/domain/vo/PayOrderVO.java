/*
 * Builds one display and export row from a PayOrder and its linked user, content and channel. The
 * static factory copies identifiers and resolves the title and channel name with fallbacks. It
 * also picks the content link by status, joins the user, IP and address into one column, and
 * converts stored amounts into yuan, splitting out the rake and the income left after it. Fields
 * with easypoi Excel annotations form the export columns, in orderNum order.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.hutool.core.date.DateUtil;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.PayOrder;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

/**
 * description: 支付订单VO <br>
 */
public class PayOrderVO {

    /**
     * On export, easypoi shows the stored codes 1, 2 and 101 as the listed labels. Any other code
     * has no mapping entry.
     */
    @Excel(name = "支付方式", isImportField = "true_st", orderNum = "3", replace = {"支付宝_1", "微信_2", "余额_101"})
    private Integer payType;
    /**
     * Codes 1 and 2 are mapped to labels the same way, and this column comes first in the sheet.
     */
    @Excel(name = "付费类型", isImportField = "true_st", orderNum = "1", replace = {"付费阅读_1", "打赏_2"})
    private Integer type;
    private BigDecimal realAmount;
    /**
     * The shape of this text depends on the platformShareOn flag passed to of.
     */
    @Excel(name = "金额", isImportField = "true_st", orderNum = "2")
    private String amount;
    private String rakePrice;
    private String actualIncome;
    private String username;
    private String ip;
    private String address;
    @Excel(name = "订单号", isImportField = "true_st", orderNum = "6")
    private String code;
    @Excel(name = "内容ID", isImportField = "true_st", orderNum = "8")
    private Integer contentId;
    private String title;
    private String channelName;
    /**
     * Built in of as the channel name in square brackets followed by the content title.
     */
    @Excel(name = "内容标题", isImportField = "true_st", orderNum = "7")
    private String channelNameAndTitle;
    @Excel(name = "创建人", isImportField = "true_st", orderNum = "9")
    private String createUser;
    @Excel(name = "支付时间", isImportField = "true_st", orderNum = "4")
    private String payTime;
    /**
     * Built in of by joining the username, IP and address. The separate username, ip and address
     * fields hold the same parts.
     */
    @Excel(name = "支付用户及IP", isImportField = "true_st", orderNum = "5")
    private String addressAndIpAndUsername;
    private Boolean deletedFlag;
    private String contentUrl;
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRakePrice() {
        return rakePrice;
    }

    public void setRakePrice(String rakePrice) {
        this.rakePrice = rakePrice;
    }

    public String getActualIncome() {
        return actualIncome;
    }

    public void setActualIncome(String actualIncome) {
        this.actualIncome = actualIncome;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelNameAndTitle() {
        return channelNameAndTitle;
    }

    public void setChannelNameAndTitle(String channelNameAndTitle) {
        this.channelNameAndTitle = channelNameAndTitle;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getAddressAndIpAndUsername() {
        return addressAndIpAndUsername;
    }

    public void setAddressAndIpAndUsername(String addressAndIpAndUsername) {
        this.addressAndIpAndUsername = addressAndIpAndUsername;
    }

    public Boolean getDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(Boolean deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * @param platformShareOn whether the amount also shows actual income and rake price
     */
    public static PayOrderVO of(PayOrder order, boolean platformShareOn) {
        // Reads order.getContent() several times without a null check, so the order passed in must
        // have its content loaded. Its channel is also read directly further down.
        PayOrderVO payOrderVO = new PayOrderVO();
        payOrderVO.setPayType(order.getPayType());
        payOrderVO.setType(order.getType());
        // An order with no user gets a fixed anonymous placeholder name, which also feeds the
        // combined user and IP column.
        String username = Optional.ofNullable(order.getUser()).map(CoreUser::getUsername).orElse("匿名用户");
        payOrderVO.setUsername(username);
        payOrderVO.setIp(order.getIp());

        String address = order.getAddress();
        payOrderVO.setAddress(address);
        payOrderVO.setCode(order.getCode());
        payOrderVO.setContentId(order.getContentId());
        // A title or channel name stored on the order wins when it is not blank. Otherwise the
        // value falls back to the linked content or channel.
        if (StringUtils.isNotBlank(order.getContentTitle())) {
            payOrderVO.setTitle(order.getContentTitle());
        } else {
            payOrderVO.setTitle(order.getContent().getTitle());
        }
        if (StringUtils.isNotBlank(order.getChannelName())) {
            payOrderVO.setChannelName(order.getChannelName());
        } else {
            payOrderVO.setChannelName(order.getChannel().getName());
        }
        payOrderVO.setCreateUser(order.getContent().getCreateUser());
        payOrderVO.setPayTime(DateUtil.formatLocalDateTime(order.getPayTime()));
        // Both content flags are unboxed, so both must be non-null. When hasDeleted is true, the
        // recycle flag is not read.
        payOrderVO.setDeletedFlag(order.getContent().getHasDeleted() || order.getContent().getRecycle());
        String url;
        // Status 5 selects the content's whole URL. Every other status, including null (which
        // Objects.equals handles), links to the preview URL.
        if (Objects.equals(order.getContent().getStatus(), 5)) {
            url = order.getContent().getUrlWhole();
        } else {
            url = order.getContent().getPreviewUrl();
        }
        payOrderVO.setContentUrl(url);
        payOrderVO.setAddressAndIpAndUsername(username + "(" + order.getIp() + (address != null ? address : "") + ")");

        // Unlike title and channelName above, this reads the channel and content entities directly
        // and ignores the order's own stored title and channel name.
        String nameAndTitle = '[' + order.getChannel().getName() + ']' + order.getContent().getTitle();
        payOrderVO.setChannelNameAndTitle(nameAndTitle);

        // Both stored amounts go through UnitUtils.convertHaoToYuan. Income is the real amount
        // minus the rake, subtracted exactly in BigDecimal.
        BigDecimal realAmount = UnitUtils.convertHaoToYuan(order.getRealAmount());
        payOrderVO.setRealAmount(realAmount);
        BigDecimal rakePrice = UnitUtils.convertHaoToYuan(order.getRakePrice());
        BigDecimal actualIncome = realAmount.subtract(rakePrice);

        // With sharing on, the text shows all three figures: converted amounts 10 and 2 give
        // 10(8|2). With sharing off, only 10 appears. rakePrice and actualIncome are filled in
        // either case.
        if (platformShareOn) {
            payOrderVO.setAmount(realAmount + "(" + actualIncome + "|" + rakePrice + ")");
        } else {
            payOrderVO.setAmount(realAmount.toString());
        }
        payOrderVO.setRakePrice(rakePrice.toString());
        payOrderVO.setActualIncome(actualIncome.toString());
        return payOrderVO;
    }

    @Override
    public String toString() {
        return "PayOrderVO{" +
                "payType=" + payType +
                ", type=" + type +
                ", realAmount=" + realAmount +
                ", rakePrice=" + rakePrice +
                ", username='" + username + '\'' +
                ", ip='" + ip + '\'' +
                ", address='" + address + '\'' +
                ", code='" + code + '\'' +
                ", contentId=" + contentId +
                ", title='" + title + '\'' +
                ", channelName='" + channelName + '\'' +
                ", createUser='" + createUser + '\'' +
                ", payTime=" + payTime +
                '}';
    }
}
