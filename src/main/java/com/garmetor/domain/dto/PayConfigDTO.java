/*
 * Carries the payment settings sent from the front end, with Bean Validation constraints on the
 * switches and amounts, and copies them onto a PayConfig entity through toEntity. On the way, yuan
 * amounts and the content price are multiplied by 10000, and the list of reward amounts becomes
 * one comma-separated string, so the entity holds scaled integers. In toString the three secret
 * fields are printed as a fixed run of six asterisks. toEntity keeps the stored secret whenever
 * the submitted value is that same mask, so a form that sends the masked value back does not
 * overwrite the key. Validation should run before toEntity, because toEntity expects a non-null
 * money list and relies on the @Max bounds to keep the scaled values inside int.
 */
package com.garmetor.domain.dto;

import com.garmetor.domain.PayConfig;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * @description: 支付配置前端请求实体
 */
public class PayConfigDTO implements Serializable{

    private static final long serialVersionUID = 1L;
    /**0:关闭，1:启用*/
    @NotNull
    @Range(max = 1)
    private Integer wechatOpen;

    /**微信支付：appid*/
    private String wechatAppid;

    /**微信支付：商户号*/
    private String wechatAccount;

    /**微信支付：密钥*/
    private String wechatSecret;

    /**0:关闭，1:启用*/
    @NotNull
    @Range(max = 1)
    private Integer alipayOpen;

    /**支付宝支付：appid*/
    private String alipayAppid;

    /**支付宝支付：密钥*/
    private String alipaySecret;

    /**支付宝支付：支付宝公钥*/
    private String alipayPublic;

    /**内容付费：默认金额（千分之一 单位：分）*/
    @DecimalMin(value = "0.01")
    @DecimalMax(value = "10000")
    private Double payPrice;

    /**内容付费：默认免费阅读最大字数*/
    @Range(max = 99999)
    private Integer payRead;

    /**内容付费：默认付费阅读人数*/
    @NotNull
    @Range(max = 1)
    private Integer payPeople;

    /**内容付费：默认免费阅读最大图片数*/
    @Min(0)
    private Integer payPhotoMax;

    /**悬赏问答：默认金额（单位：元）*/
    @NotEmpty
    private List<@Max(Integer.MAX_VALUE / 10000) Integer> money;

    /**悬赏问答：0关闭1开启*/
    @NotNull
    @Range(max = 1)
    private Integer moneyOpen;

    /**悬赏问答：默认最小悬赏金额（单位：元）*/
    @Max(Integer.MAX_VALUE / 10000)
    private Integer moneyMin;

    /**悬赏问答：默认最大悬赏金额（单位：元）*/
    @Max(Integer.MAX_VALUE / 10000)
    private Integer moneyMax;

    /**悬赏问答：默认免费阅读最大字数*/
    private Integer moneyLogin;

    /**悬赏问答：默认悬赏人数*/
    private Integer moneyPeople;

    /**悬赏问答：默认最大免费阅读图片数*/
    private Integer moneyPhotoMax;

    /**平台提成：0关闭1开启*/
    @NotNull
    @Range(max = 1)
    private Integer platform;

    /**平台提成：平台提成比例（百分比数字）*/
    private Integer platformScale;

    /**平台提成：平台维护天数*/
    @Min(1)
    private Integer platformDay;

    /**提现：0关闭1开启*/
    @NotNull
    @Range(max = 1)
    private Integer withdraw;

    /**提现：默认最小提现额度（单位：元）*/
    @Max(Integer.MAX_VALUE / 10000)
    private Integer withdrawMin;

    /**提现：默认最大提现额度（单位：元）*/
    @Max(Integer.MAX_VALUE / 10000)
    private Integer withdrawMax;

    /**提现：默认提现方式*/
    private Integer withdrawType;

    /**提现：默认提现审核金额，此值为0则全部审核，如设置为100，则到账金额大于100元不需要审核*/
    private Integer withdrawAudit;

    public Integer getWechatOpen() {
        return wechatOpen;
    }

    public void setWechatOpen(Integer wechatOpen) {
        this.wechatOpen = wechatOpen;
    }

    public String getWechatAppid() {
        return wechatAppid;
    }

    public void setWechatAppid(String wechatAppid) {
        this.wechatAppid = wechatAppid;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }

    public String getWechatSecret() {
        return wechatSecret;
    }

    public void setWechatSecret(String wechatSecret) {
        this.wechatSecret = wechatSecret;
    }

    public Integer getAlipayOpen() {
        return alipayOpen;
    }

    public void setAlipayOpen(Integer alipayOpen) {
        this.alipayOpen = alipayOpen;
    }

    public String getAlipayAppid() {
        return alipayAppid;
    }

    public void setAlipayAppid(String alipayAppid) {
        this.alipayAppid = alipayAppid;
    }

    public String getAlipaySecret() {
        return alipaySecret;
    }

    public void setAlipaySecret(String alipaySecret) {
        this.alipaySecret = alipaySecret;
    }

    public String getAlipayPublic() {
        return alipayPublic;
    }

    public void setAlipayPublic(String alipayPublic) {
        this.alipayPublic = alipayPublic;
    }

    /**
     * Returned exactly as submitted, as a decimal; only toEntity turns it into a scaled integer.
     */
    public Double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(Double payPrice) {
        this.payPrice = payPrice;
    }

    public Integer getPayRead() {
        return payRead;
    }

    public void setPayRead(Integer payRead) {
        this.payRead = payRead;
    }

    public Integer getPayPeople() {
        return payPeople;
    }

    public void setPayPeople(Integer payPeople) {
        this.payPeople = payPeople;
    }

    public Integer getPayPhotoMax() {
        return payPhotoMax;
    }

    public void setPayPhotoMax(Integer payPhotoMax) {
        this.payPhotoMax = payPhotoMax;
    }

    /**
     * These amounts are in yuan, as submitted; the scaled, comma-joined form exists only on the
     * entity.
     */
    public List<Integer> getMoney() {
        return money;
    }

    public void setMoney(List<Integer> money) {
        this.money = money;
    }

    public Integer getMoneyOpen() {
        return moneyOpen;
    }

    public void setMoneyOpen(Integer moneyOpen) {
        this.moneyOpen = moneyOpen;
    }

    public Integer getMoneyMin() {
        return moneyMin;
    }

    public void setMoneyMin(Integer moneyMin) {
        this.moneyMin = moneyMin;
    }

    public Integer getMoneyMax() {
        return moneyMax;
    }

    public void setMoneyMax(Integer moneyMax) {
        this.moneyMax = moneyMax;
    }

    public Integer getMoneyLogin() {
        return moneyLogin;
    }

    public void setMoneyLogin(Integer moneyLogin) {
        this.moneyLogin = moneyLogin;
    }

    public Integer getMoneyPeople() {
        return moneyPeople;
    }

    public void setMoneyPeople(Integer moneyPeople) {
        this.moneyPeople = moneyPeople;
    }

    public Integer getMoneyPhotoMax() {
        return moneyPhotoMax;
    }

    public void setMoneyPhotoMax(Integer moneyPhotoMax) {
        this.moneyPhotoMax = moneyPhotoMax;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public Integer getPlatformScale() {
        return platformScale;
    }

    public void setPlatformScale(Integer platformScale) {
        this.platformScale = platformScale;
    }

    public Integer getPlatformDay() {
        return platformDay;
    }

    public void setPlatformDay(Integer platformDay) {
        this.platformDay = platformDay;
    }

    public Integer getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(Integer withdraw) {
        this.withdraw = withdraw;
    }

    public Integer getWithdrawMin() {
        return withdrawMin;
    }

    public void setWithdrawMin(Integer withdrawMin) {
        this.withdrawMin = withdrawMin;
    }

    public Integer getWithdrawMax() {
        return withdrawMax;
    }

    public void setWithdrawMax(Integer withdrawMax) {
        this.withdrawMax = withdrawMax;
    }

    public Integer getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(Integer withdrawType) {
        this.withdrawType = withdrawType;
    }

    public Integer getWithdrawAudit() {
        return withdrawAudit;
    }

    public void setWithdrawAudit(Integer withdrawAudit) {
        this.withdrawAudit = withdrawAudit;
    }

    /**
     * Writes this request onto the given entity, or onto a new PayConfig when null is passed, and
     * returns that same instance. Plain fields are copied even when they are null, so a missing
     * value clears the entity's field. The secrets, payPrice and the min/max amounts are written
     * only when present, so if one of them is absent the entity keeps its current value.
     */
    public PayConfig toEntity(PayConfig payConfig){
        if(payConfig == null) {
            payConfig = new PayConfig();
        }
        payConfig.setWechatOpen(this.wechatOpen);
        payConfig.setWechatAppid(this.wechatAppid);
        payConfig.setWechatAccount(this.wechatAccount);
        // A null secret leaves the stored secret untouched, and so does the six-asterisk mask,
        // which still matches after trim() when it has surrounding spaces. Any other value
        // replaces the stored secret.
        if(this.wechatSecret != null && !"******".equals(this.wechatSecret.trim())){
            payConfig.setWechatSecret(this.wechatSecret);
        }

        payConfig.setAlipayOpen(this.alipayOpen);
        payConfig.setAlipayAppid(this.alipayAppid);
        // The same mask rule applies separately to the Alipay secret and the Alipay public key, so
        // each can be updated without resending the other.
        if(this.alipaySecret != null && !"******".equals(this.alipaySecret.trim())){
            payConfig.setAlipaySecret(this.alipaySecret);
        }
        if(this.alipayPublic != null && !"******".equals(this.alipayPublic.trim())){
            payConfig.setAlipayPublic(this.alipayPublic);
        }

        if(this.payPrice != null){
            // Scales by 10000 and rounds to the nearest integer: 1.5 becomes 15000 and 0.01
            // becomes 100. Math.round on a double yields a long, which is cast to int; the
            // @DecimalMax of 10000 caps the result at 100,000,000, well inside int.
            payConfig.setPayPrice((int) Math.round(this.payPrice * 10000));
        }
        payConfig.setPayRead(this.payRead);
        payConfig.setPayPeople(this.payPeople);
        payConfig.setPayPhotoMax(this.payPhotoMax);

        // Builds the entity's string from the yuan amounts, each scaled by 10000: [5, 20] gives
        // "50000,200000," and the trailing comma is cut below.
        StringBuilder moneys = new StringBuilder();
        // money must not be null here; @NotEmpty guarantees that only if validation has run. Each
        // element is at most Integer.MAX_VALUE / 10000 = 214748, so amount * 10000 is at most
        // 2147480000 and stays within int.
        for (Integer amount : this.money) {
            moneys.append(amount * 10000).append(",");
        }
        // With an empty list nothing was appended, so the entity's previous money string is kept.
        // Otherwise only the last character, the trailing comma, is dropped: "0," becomes "0".
        if(moneys.length() > 1){
            payConfig.setMoney(moneys.substring(0, moneys.length()-1));
        }
        payConfig.setMoneyOpen(this.moneyOpen);
        // Uses the same ×10000 scaling and 214748 cap as the list, so 50 yuan is stored as 500000.
        // A null bound leaves the entity's stored bound unchanged.
        if(this.moneyMin != null){
            payConfig.setMoneyMin(this.moneyMin * 10000);
        }
        if(this.moneyMax != null){
            payConfig.setMoneyMax(this.moneyMax * 10000);
        }
        payConfig.setMoneyLogin(this.moneyLogin);
        payConfig.setMoneyPeople(this.moneyPeople);
        payConfig.setMoneyPhotoMax(this.moneyPhotoMax);

        payConfig.setPlatform(this.platform);
        payConfig.setPlatformScale(this.platformScale);
        payConfig.setPlatformDay(this.platformDay);

        payConfig.setWithdraw(this.withdraw);
        // The withdrawal limits follow the same rule: they are scaled only when present, so 100
        // becomes 1000000.
        if(this.withdrawMin != null){
            payConfig.setWithdrawMin(this.withdrawMin * 10000);
        }
        if(this.withdrawMax != null){
            payConfig.setWithdrawMax(this.withdrawMax * 10000);
        }
        payConfig.setWithdrawType(this.withdrawType);
        // withdrawAudit is copied as it is, without the ×10000 applied to withdrawMin and
        // withdrawMax.
        payConfig.setWithdrawAudit(this.withdrawAudit);
        return payConfig;
    }

    /**
     * Prints every field except the three secrets, which appear as the fixed mask instead of their
     * values. The mask is the same text that toEntity treats as "keep the stored secret".
     */
    @Override
    public String toString() {
        return "PayConfigDTO{" +
                "wechatOpen=" + wechatOpen +
                ", wechatAppid='" + wechatAppid + '\'' +
                ", wechatAccount='" + wechatAccount + '\'' +
                ", wechatSecret='******'" +
                ", alipayOpen=" + alipayOpen +
                ", alipayAppid='" + alipayAppid + '\'' +
                ", alipaySecret='******'" +
                ", alipayPublic='******'" +
                ", payPrice=" + payPrice +
                ", payRead=" + payRead +
                ", payPeople=" + payPeople +
                ", payPhotoMax=" + payPhotoMax +
                ", money=" + money +
                ", moneyOpen=" + moneyOpen +
                ", moneyMin=" + moneyMin +
                ", moneyMax=" + moneyMax +
                ", moneyLogin=" + moneyLogin +
                ", moneyPeople=" + moneyPeople +
                ", moneyPhotoMax=" + moneyPhotoMax +
                ", platform=" + platform +
                ", platformScale=" + platformScale +
                ", platformDay=" + platformDay +
                ", withdraw=" + withdraw +
                ", withdrawMin=" + withdrawMin +
                ", withdrawMax=" + withdrawMax +
                ", withdrawType=" + withdrawType +
                ", withdrawAudit=" + withdrawAudit +
                '}';
    }
}
