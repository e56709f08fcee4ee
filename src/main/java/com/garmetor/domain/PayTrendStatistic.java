/*
 * Holds a set of income totals for one statistic time as a JPA row in jc_pay_trend_statistic. The
 * totals cover the pinned-price total, platform share, user share, rewards, paid reading, and
 * WeChat and Alipay top-ups. Columns are mapped through the getters, and ids come in blocks of ten
 * from a table generator. The class stores the totals without computing or cross-checking them.
 */
package com.garmetor.domain;

import com.garmetor.common.base.domain.AbstractDomain;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * @Description: 收入趋势统计表
 */
@Entity
@Table(name = "jc_pay_trend_statistic")
public class PayTrendStatistic extends AbstractDomain<Integer> implements Serializable {

	private static final long serialVersionUID = -1634916453432468915L;

	private Integer id;
	/** 统计日期 **/
	private LocalDateTime statisticTime;
	/**置顶价格合计**/
	private Long payPriceSum;
	/** 平台分成合计 **/
	private Long platformProfitSum;
	/** 用户分成合计 **/
	private Long userProfitSum;
	/** 打赏合计 **/
	private Long rewardSum;
	/** 购买文章合计 **/
	private Long payReadSum;
	/** 微信充值合计 **/
	private Long wechatPaySum;
	/** 支付宝充值合计 **/
	private Long alipayPaySum;

	/**
	 * With allocationSize 10, the provider reserves ten ids per trip to the generator table. Ids
	 * left unused in a block before a restart are skipped.
	 */
	@Override
	@Id
	@TableGenerator(name = "jc_pay_trend_statistic", pkColumnValue = "jc_pay_trend_statistic", initialValue = 0, allocationSize = 10)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "jc_pay_trend_statistic")
	@Column(name = "id", nullable = false, length = 11)
	public Integer getId() {
		return id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * LocalDateTime keeps the time of day as well as the date, so rows meant for the same day can
	 * differ in their time part. Matching a day needs a range, for example from 00:00 inclusive to
	 * the next day's 00:00 exclusive.
	 */
	@Column(name = "statistic_time")
	public LocalDateTime getStatisticTime() {
		return statisticTime;
	}

	public void setStatisticTime(LocalDateTime statisticTime) {
		this.statisticTime = statisticTime;
	}

	/**
	 * Every sum is a Long, so totals beyond the Integer range still fit. The columns are nullable,
	 * so a missing total reads back as null rather than 0.
	 */
	@Column(name = "pay_price_sum")
	public Long getPayPriceSum() {
		return payPriceSum;
	}

	public void setPayPriceSum(Long payPriceSum) {
		this.payPriceSum = payPriceSum;
	}

	/**
	 * Nothing here ties the platform share to the user share. Their sum is not checked against any
	 * other total in the row.
	 */
	@Column(name = "platform_profit_sum")
	public Long getPlatformProfitSum() {
		return platformProfitSum;
	}

	public void setPlatformProfitSum(Long platformProfitSum) {
		this.platformProfitSum = platformProfitSum;
	}

	@Column(name = "user_profit_sum")
	public Long getUserProfitSum() {
		return userProfitSum;
	}

	public void setUserProfitSum(Long userProfitSum) {
		this.userProfitSum = userProfitSum;
	}

	@Column(name = "reward_sum")
	public Long getRewardSum() {
		return rewardSum;
	}

	public void setRewardSum(Long rewardSum) {
		this.rewardSum = rewardSum;
	}

	@Column(name = "pay_read_sum")
	public Long getPayReadSum() {
		return payReadSum;
	}

	public void setPayReadSum(Long payReadSum) {
		this.payReadSum = payReadSum;
	}

	@Column(name = "wechat_pay_sum")
	public Long getWechatPaySum() {
		return wechatPaySum;
	}

	public void setWechatPaySum(Long wechatPaySum) {
		this.wechatPaySum = wechatPaySum;
	}

	@Column(name = "alipay_pay_sum")
	public Long getAlipayPaySum() {
		return alipayPaySum;
	}

	public void setAlipayPaySum(Long alipayPaySum) {
		this.alipayPaySum = alipayPaySum;
	}
}
