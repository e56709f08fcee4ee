/*
 * Holds order totals as Double values: an overall sum, reward and pay amounts, the amounts for the
 * two payment channels named wechat and alipay, and platform and user income sums. It has no logic
 * and is filled through the seven-argument constructor or the setters.
 */
package com.garmetor.domain.vo;

/**
 * description: 订单统计VO <br>
 */
public class PayOrderSumVO {

    /**
     * Any field may be null, since neither constructor supplies defaults. Check for null before
     * unboxing.
     */
    private Double sum;
    private Double reward;
    private Double pay;
    private Double wechat;
    private Double alipay;

    private Double sumPlatformIncome;
    private Double sumUserIncome;

    public PayOrderSumVO() { }

    /**
     * Arguments are assigned by position: sum, reward, pay, wechat, alipay, platform income, user
     * income. Swapping two Double arguments at a call site still compiles, so keep this order when
     * adding fields.
     */
    public PayOrderSumVO(Double sum, Double reward, Double pay, Double wechat, Double alipay, Double sumPlatformIncome, Double sumUserIncome) {
        this.sum = sum;
        this.reward = reward;
        this.pay = pay;
        this.wechat = wechat;
        this.alipay = alipay;
        this.sumPlatformIncome = sumPlatformIncome;
        this.sumUserIncome = sumUserIncome;
    }

    public Double getSum() {
        return sum;
    }

    public void setSum(Double sum) {
        this.sum = sum;
    }

    public Double getReward() {
        return reward;
    }

    public void setReward(Double reward) {
        this.reward = reward;
    }

    public Double getPay() {
        return pay;
    }

    public void setPay(Double pay) {
        this.pay = pay;
    }

    public Double getWechat() {
        return wechat;
    }

    public void setWechat(Double wechat) {
        this.wechat = wechat;
    }

    public Double getAlipay() {
        return alipay;
    }

    public void setAlipay(Double alipay) {
        this.alipay = alipay;
    }

    public Double getSumPlatformIncome() {
        return sumPlatformIncome;
    }

    public void setSumPlatformIncome(Double sumPlatformIncome) {
        this.sumPlatformIncome = sumPlatformIncome;
    }

    public Double getSumUserIncome() {
        return sumUserIncome;
    }

    public void setSumUserIncome(Double sumUserIncome) {
        this.sumUserIncome = sumUserIncome;
    }

    @Override
    public String toString() {
        return "PayOrderSumVO{" +
                "sum=" + sum +
                ", reward=" + reward +
                ", pay=" + pay +
                ", wechat=" + wechat +
                ", alipay=" + alipay +
                ", sumPlatformIncome=" + sumPlatformIncome +
                ", sumUserIncome=" + sumUserIncome +
                '}';
    }
}
