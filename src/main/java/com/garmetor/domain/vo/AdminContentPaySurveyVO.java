/*
 * Summarizes the pay orders of one content item into a single row of display strings. convert
 * copies the channel, title, author, release time, recycle state, deletion flag and URL from the
 * first order's content and channel. It then sums the real amounts of the orders five ways: by
 * Alipay, by WeChat, by reward type, by paid-reading type and overall. Each sum becomes a yuan
 * string through UnitUtils.convertHaoToYuanStr.
 */
package com.garmetor.domain.vo;

import com.garmetor.common.util.UnitUtils;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.domain.PayOrder;

import java.text.SimpleDateFormat;
import java.util.List;

public class AdminContentPaySurveyVO {

    private String channelName;

    private String contentName;

    private int contentId;

    private String createUser;

    private String releaseTime;

    /**
     * The amounts are kept as preformatted strings, so callers get them ready for display but
     * cannot add them further without parsing.
     */
    private String payPriceSum;

    private String rewardSum;

    private String payreadSum;

    private String wechatPaySum;

    private String alipayPaySum;

    /**
     * The accessors for this field are isRecycle and setRecycle, so bean tools see the property as
     * recycle.
     */
    private boolean isRecycle;

    private boolean deletedFlag;

    private String url;



    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRecycle() {
        return isRecycle;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    public boolean isDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(boolean deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getPayPriceSum() {
        return payPriceSum;
    }

    public void setPayPriceSum(String payPriceSum) {
        this.payPriceSum = payPriceSum;
    }

    public String getRewardSum() {
        return rewardSum;
    }

    public void setRewardSum(String rewardSum) {
        this.rewardSum = rewardSum;
    }

    public String getPayreadSum() {
        return payreadSum;
    }

    public void setPayreadSum(String payreadSum) {
        this.payreadSum = payreadSum;
    }

    public String getWechatPaySum() {
        return wechatPaySum;
    }

    public void setWechatPaySum(String wechatPaySum) {
        this.wechatPaySum = wechatPaySum;
    }

    public String getAlipayPaySum() {
        return alipayPaySum;
    }

    public void setAlipayPaySum(String alipayPaySum) {
        this.alipayPaySum = alipayPaySum;
    }

    /**
     * recycle, deletedFlag and url are left out of this text.
     */
    @Override
    public String toString() {
        return "AdminContentPaySurveyVO{" +
                "channelName='" + channelName + '\'' +
                ", contentName='" + contentName + '\'' +
                ", contentId=" + contentId +
                ", createUser='" + createUser + '\'' +
                ", releaseTime=" + releaseTime +
                ", payPriceSum='" + payPriceSum + '\'' +
                ", rewardSum='" + rewardSum + '\'' +
                ", payreadSum='" + payreadSum + '\'' +
                ", wechatPaySum='" + wechatPaySum + '\'' +
                ", alipayPaySum='" + alipayPaySum + '\'' +
                '}';
    }

    public static AdminContentPaySurveyVO convert(List<PayOrder> payOrderList) {
        AdminContentPaySurveyVO adminContentPaySurveyVO  = new AdminContentPaySurveyVO();
        // SimpleDateFormat is not thread-safe, so keeping it local to the call avoids sharing it
        // between threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The descriptive fields come from the first order alone. With an empty list they keep
        // their defaults of null, 0 and false, while every sum below comes to zero.
        if (payOrderList != null && payOrderList.size()>0){
            adminContentPaySurveyVO.setChannelName(payOrderList.get(0).getChannel().getName());
            adminContentPaySurveyVO.setContentId(payOrderList.get(0).getContentId());
            adminContentPaySurveyVO.setContentName(payOrderList.get(0).getContent().getTitle());
            adminContentPaySurveyVO.setCreateUser(payOrderList.get(0).getContent().getAuthor());
            adminContentPaySurveyVO.setReleaseTime(df.format(payOrderList.get(0).getContent().getReleaseTime()));
            adminContentPaySurveyVO.setRecycle(payOrderList.get(0).getContent().getRecycle());
            adminContentPaySurveyVO.setDeletedFlag(payOrderList.get(0).getHasDeleted());
            adminContentPaySurveyVO.setUrl(payOrderList.get(0).getContent().getUrl());
        }


        // The channel sums cover only Alipay and WeChat, so an order with any other pay type
        // counts toward the overall total but toward neither channel sum. Example: orders of 100
        // via Alipay for paid reading, 200 via WeChat as a reward and 50 by another pay type for
        // paid reading give Alipay 100, WeChat 200, reward 200, paid reading 150 and total 350,
        // before conversion.
        Long alipayPaySum = payOrderList.stream().filter(m -> m.getPayType() == JcPayPlatform.ALI_PAY).mapToLong(m -> m.getRealAmount()).sum();
        adminContentPaySurveyVO.setAlipayPaySum(UnitUtils.convertHaoToYuanStr(alipayPaySum));

        Long wechatPaySum = payOrderList.stream().filter(m -> m.getPayType() == JcPayPlatform.WX_PAY).mapToLong(m -> m.getRealAmount()).sum();
        adminContentPaySurveyVO.setWechatPaySum(UnitUtils.convertHaoToYuanStr(wechatPaySum));

        // The type sums split by TYPE_REWARD and TYPE_PAID regardless of pay channel, so one order
        // can count in a channel sum and in a type sum at the same time.
        Long rewardSum = payOrderList.stream().filter(m -> m.getType() == PayOrder.TYPE_REWARD).mapToLong(m -> m.getRealAmount()).sum();
        adminContentPaySurveyVO.setRewardSum(UnitUtils.convertHaoToYuanStr(rewardSum));

        Long payReadSum = payOrderList.stream().filter(m -> m.getType() == PayOrder.TYPE_PAID).mapToLong(m -> m.getRealAmount()).sum();
        adminContentPaySurveyVO.setPayreadSum(UnitUtils.convertHaoToYuanStr(payReadSum));

        // The total applies no filter, so it includes every order in the list.
        Long payPriceSum = payOrderList.stream().mapToLong(m -> m.getRealAmount()).sum();
        adminContentPaySurveyVO.setPayPriceSum(UnitUtils.convertHaoToYuanStr(payPriceSum));

        return adminContentPaySurveyVO;
    }
}
