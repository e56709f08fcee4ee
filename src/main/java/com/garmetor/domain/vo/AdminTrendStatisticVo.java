/*
 * Folds a list of PayTrendStatistic records into one set of display totals. convert streams the
 * list once per amount, sums it with mapToLong, and stores each sum through
 * UnitUtils.convertHaoToYuanStr. The pay total is then derived from the reward and pay-read sums
 * rather than summed from the records. The flag field is not touched by convert and stays false
 * unless a caller sets it.
 */
package com.garmetor.domain.vo;

import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.PayTrendStatistic;

import java.util.List;

/**
 * 后台默认数据统计VO
 */
public class AdminTrendStatisticVo {

    private String payPriceSum;
    private String platformProfitSum;
    private String userProfitSum;
    private String rewardSum;
    private String payreadSum;
    private String wechatPaySum;
    private String alipayPaySum;

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getPayPriceSum() {
        return payPriceSum;
    }

    public void setPayPriceSum(String payPriceSum) {
        this.payPriceSum = payPriceSum;
    }

    public String getPlatformProfitSum() {
        return platformProfitSum;
    }

    public void setPlatformProfitSum(String platformProfitSum) {
        this.platformProfitSum = platformProfitSum;
    }

    public String getUserProfitSum() {
        return userProfitSum;
    }

    public void setUserProfitSum(String userProfitSum) {
        this.userProfitSum = userProfitSum;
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

    @Override
    public String toString() {
        return "AdminTrendStatisticVo{" +
                "payPriceSum='" + payPriceSum + '\'' +
                ", platformProfitSum='" + platformProfitSum + '\'' +
                ", userProfitSum='" + userProfitSum + '\'' +
                ", rewardSum='" + rewardSum + '\'' +
                ", payreadSum='" + payreadSum + '\'' +
                ", wechatPaySum='" + wechatPaySum + '\'' +
                ", alipayPaySum='" + alipayPaySum + '\'' +
                ", flag=" + flag +
                '}';
    }


    /**
     * An empty list is accepted: every LongStream sum is then 0, so each field is formatted from
     * 0. The list is traversed six times, once per summed amount, and LongStream.sum wraps on
     * overflow without error.
     */
    public static AdminTrendStatisticVo convert(List<PayTrendStatistic> payTrendStatisticList) {
        AdminTrendStatisticVo adminTrendStatisticVo = new AdminTrendStatisticVo();
        Long alipayPaySum = payTrendStatisticList.stream().mapToLong(PayTrendStatistic::getAlipayPaySum).sum();
        if (alipayPaySum != null) {
            adminTrendStatisticVo.setAlipayPaySum(UnitUtils.convertHaoToYuanStr(alipayPaySum));
        } else {
            adminTrendStatisticVo.setAlipayPaySum("0");
        }
        Long wechatPaySum = payTrendStatisticList.stream().mapToLong(PayTrendStatistic::getWechatPaySum).sum();
        if (wechatPaySum != null) {
            adminTrendStatisticVo.setWechatPaySum(UnitUtils.convertHaoToYuanStr(wechatPaySum));
        } else {
            adminTrendStatisticVo.setWechatPaySum("0");
        }
        Long rewardSum = payTrendStatisticList.stream().mapToLong(PayTrendStatistic::getRewardSum).sum();
        if (rewardSum != null) {
            adminTrendStatisticVo.setRewardSum(UnitUtils.convertHaoToYuanStr(rewardSum));
        } else {
            adminTrendStatisticVo.setRewardSum("0");
        }
        Long payReadSum = payTrendStatisticList.stream().mapToLong(PayTrendStatistic::getPayReadSum).sum();
        if (payReadSum != null) {
            adminTrendStatisticVo.setPayreadSum(UnitUtils.convertHaoToYuanStr(payReadSum));
        } else {
            adminTrendStatisticVo.setPayreadSum("0");
        }
        Long platformProfitSum = payTrendStatisticList.stream().mapToLong(PayTrendStatistic::getPlatformProfitSum).sum();
        if (platformProfitSum != null) {
            adminTrendStatisticVo.setPlatformProfitSum(UnitUtils.convertHaoToYuanStr(platformProfitSum));
        } else {
            adminTrendStatisticVo.setPlatformProfitSum("0");
        }
        Long userProfitSum = payTrendStatisticList.stream().mapToLong(PayTrendStatistic::getUserProfitSum).sum();
        if (userProfitSum != null) {
            adminTrendStatisticVo.setUserProfitSum(UnitUtils.convertHaoToYuanStr(userProfitSum));
        } else {
            adminTrendStatisticVo.setUserProfitSum("0");
        }
        // The records' own payPriceSum values are never read. Example: rewards of 300 and 200 over
        // two records plus a pay-read total of 700 give 500 + 700 = 1200, which is then formatted.
        // The WeChat and Alipay sums do not enter this total.
        Long payPriceSum = (rewardSum == null ? 0 : rewardSum) + (payReadSum == null ? 0 : payReadSum);
        adminTrendStatisticVo.setPayPriceSum(UnitUtils.convertHaoToYuanStr(payPriceSum));
        return adminTrendStatisticVo;
    }
}
