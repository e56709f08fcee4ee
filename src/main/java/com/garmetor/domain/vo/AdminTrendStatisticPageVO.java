/*
 * Turns PayTrendStatistic records into display strings for daily trend views. The outer class is
 * an easypoi export row with eight annotated columns, filled by convert. The nested
 * AdminTrendStatisticTable is a lighter row with three amounts plus a date label or an hour,
 * filled by one of two factories. Every amount goes through UnitUtils.convertHaoToYuanStr, and a
 * null amount becomes the literal "0" instead of a formatted zero. Dates are rendered with the
 * pattern yyyy-MM-dd.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.PayTrendStatistic;

import java.time.format.DateTimeFormatter;

/**
 * 后台数据统计VO
 *
 */
public class AdminTrendStatisticPageVO {
    /**
     * Columns follow orderNum 1 through 8, which matches the field order here. This first column
     * holds the date text produced by convert, or null when the record has no time.
     */
    @Excel(name = "日期", isImportField = "true_st", width = 20, orderNum = "1")
    private String statisticTime;
    @Excel(name = "付费总金额", isImportField = "true_st", width = 16, orderNum = "2")
    private String payPriceSum;
    @Excel(name = "平台总收益", isImportField = "true_st", width = 16, orderNum = "3")
    private String platformProfitSum;
    @Excel(name = "用户总收益", isImportField = "true_st", width = 16, orderNum = "4")
    private String userProfitSum;
    @Excel(name = "打赏总金额", isImportField = "true_st", width = 16, orderNum = "5")
    private String rewardSum;
    @Excel(name = "付费阅读总金额", isImportField = "true_st", width = 16, orderNum = "6")
    private String payreadSum;
    @Excel(name = "微信支付总金额", isImportField = "true_st", width = 16, orderNum = "7")
    private String wechatPaySum;
    @Excel(name = "支付宝支付总金额", isImportField = "true_st", width = 16, orderNum = "8")
    private String alipayPaySum;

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

    public String getStatisticTime() {
        return statisticTime;
    }

    public void setStatisticTime(String statisticTime) {
        this.statisticTime = statisticTime;
    }

    @Override
    public String toString() {
        return "AdminTrendStatisticPageVO{" +
                "statisticTime='" + statisticTime + '\'' +
                ", payPriceSum='" + payPriceSum + '\'' +
                ", platformProfitSum='" + platformProfitSum + '\'' +
                ", userProfitSum='" + userProfitSum + '\'' +
                ", rewardSum='" + rewardSum + '\'' +
                ", payreadSum='" + payreadSum + '\'' +
                ", wechatPaySum='" + wechatPaySum + '\'' +
                ", alipayPaySum='" + alipayPaySum + '\'' +
                '}';
    }

    /**
     * Builds one export row from one statistic. Each of the seven amounts is checked separately,
     * so a record with only rewardSum set gives that value formatted and "0" in the other six
     * columns. The amounts are copied, not recomputed: payPriceSum here is whatever the record
     * holds, not reward plus pay-read.
     */
    public static AdminTrendStatisticPageVO convert(PayTrendStatistic payTrendStatistic) {
        AdminTrendStatisticPageVO adminTrendStatisticPageVO = new AdminTrendStatisticPageVO();
        Long payPriceSum = payTrendStatistic.getPayPriceSum();
        if (payPriceSum != null) {
            adminTrendStatisticPageVO.setPayPriceSum(UnitUtils.convertHaoToYuanStr(payPriceSum));
        } else {
            adminTrendStatisticPageVO.setPayPriceSum("0");
        }
        Long platformProfitSum = payTrendStatistic.getPlatformProfitSum();
        if (platformProfitSum != null) {
            adminTrendStatisticPageVO.setPlatformProfitSum(UnitUtils.convertHaoToYuanStr(platformProfitSum));
        } else {
            adminTrendStatisticPageVO.setPlatformProfitSum("0");
        }
        Long userProfitSum = payTrendStatistic.getUserProfitSum();
        if (userProfitSum != null) {
            adminTrendStatisticPageVO.setUserProfitSum(UnitUtils.convertHaoToYuanStr(userProfitSum));
        } else {
            adminTrendStatisticPageVO.setUserProfitSum("0");
        }
        Long rewardSum = payTrendStatistic.getRewardSum();
        if (rewardSum != null) {
            adminTrendStatisticPageVO.setRewardSum(UnitUtils.convertHaoToYuanStr(rewardSum));
        } else {
            adminTrendStatisticPageVO.setRewardSum("0");
        }
        Long payReadSum = payTrendStatistic.getPayReadSum();
        if (payReadSum != null) {
            adminTrendStatisticPageVO.setPayreadSum(UnitUtils.convertHaoToYuanStr(payReadSum));
        } else {
            adminTrendStatisticPageVO.setPayreadSum("0");
        }
        Long wechatPaySum = payTrendStatistic.getWechatPaySum();
        if (wechatPaySum != null) {
            adminTrendStatisticPageVO.setWechatPaySum(UnitUtils.convertHaoToYuanStr(wechatPaySum));
        } else {
            adminTrendStatisticPageVO.setWechatPaySum("0");
        }
        Long alipayPaySum = payTrendStatistic.getAlipayPaySum();
        if (alipayPaySum != null) {
            adminTrendStatisticPageVO.setAlipayPaySum(UnitUtils.convertHaoToYuanStr(alipayPaySum));
        } else {
            adminTrendStatisticPageVO.setAlipayPaySum("0");
        }
        // The pattern needs year, month and day fields, so the value from getStatisticTime must
        // carry a date, or format throws a DateTimeException. A null time leaves statisticTime
        // null, unlike AdminTrendStatisticTable.of(PayTrendStatistic), which stores an empty
        // string.
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        if (payTrendStatistic.getStatisticTime() != null) {
            adminTrendStatisticPageVO.setStatisticTime(dtf.format(payTrendStatistic.getStatisticTime()));
        }
        return adminTrendStatisticPageVO;
    }

    /**
     * Smaller row that keeps only the pay total, reward and pay-read amounts, plus either a date
     * label or an hour. None of its fields carry Excel annotations.
     */
    public static class AdminTrendStatisticTable {

        private String payPriceSum;
        private String rewardSum;
        private String payreadSum;
        private String statisticTime;
        /**
         * Set only by the Long-based factory, and only when a non-null hour is passed; the
         * record-based factory leaves it null.
         */
        private Integer hours;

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

        public String getStatisticTime() {
            return statisticTime;
        }

        public void setStatisticTime(String statisticTime) {
            this.statisticTime = statisticTime;
        }

        public Integer getHours() {
            return hours;
        }

        public void setHours(Integer hours) {
            this.hours = hours;
        }

        @Override
        public String toString() {
            return "AdminTrendStatisticTable{" +
                    "payPriceSum='" + payPriceSum + '\'' +
                    ", rewardSum='" + rewardSum + '\'' +
                    ", payreadSum='" + payreadSum + '\'' +
                    ", statisticTime='" + statisticTime + '\'' +
                    ", hours=" + hours +
                    '}';
        }

        /**
         * Record-based factory that applies the same null-to-"0" rule as convert. A null time
         * becomes "" instead of null, so statisticTime is never null on this path. The record's
         * platform, user, WeChat and Alipay sums are ignored.
         */
        public static AdminTrendStatisticTable of(PayTrendStatistic payTrendStatistic) {
            AdminTrendStatisticTable bean = new AdminTrendStatisticTable();
            bean.setPayPriceSum(payTrendStatistic.getPayPriceSum() != null ? UnitUtils.convertHaoToYuanStr(payTrendStatistic.getPayPriceSum()) : "0");
            bean.setRewardSum(payTrendStatistic.getRewardSum() != null ? UnitUtils.convertHaoToYuanStr(payTrendStatistic.getRewardSum()) : "0");
            bean.setPayreadSum(payTrendStatistic.getPayReadSum() != null ? UnitUtils.convertHaoToYuanStr(payTrendStatistic.getPayReadSum()) : "0");
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            bean.setStatisticTime(payTrendStatistic.getStatisticTime() != null ? dtf.format(payTrendStatistic.getStatisticTime()) : "");
            return bean;
        }

        /**
         * Factory for amounts the caller has already computed. statisticTime is never set here and
         * stays null. Example: arguments (null, 500L, 700L, 9) give payPriceSum "0", rewardSum and
         * payreadSum formatted from 500 and 700, and hours 9. payPriceSum is taken as passed, not
         * derived from the other two.
         */
        public static AdminTrendStatisticTable of(Long payPriceSum, Long rewardSum, Long payReadSum, Integer hours) {
            AdminTrendStatisticTable bean = new AdminTrendStatisticTable();
            bean.setPayPriceSum(payPriceSum != null ? UnitUtils.convertHaoToYuanStr(payPriceSum) : "0");
            bean.setRewardSum(rewardSum != null ? UnitUtils.convertHaoToYuanStr(rewardSum) : "0");
            bean.setPayreadSum(payReadSum != null ? UnitUtils.convertHaoToYuanStr(payReadSum) : "0");
            if (hours != null) {
                bean.setHours(hours);
            }
            return bean;
        }
    }
}
