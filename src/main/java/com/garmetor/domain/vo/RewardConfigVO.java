/*
 * Front-end reward settings built from a PayConfig. The static factory runs the full PayConfigVO
 * conversion and copies across only its seven reward fields, so amounts and switches here always
 * match what PayConfigVO computes. The factory never fills loginFlag, which stays null until a
 * caller sets it.
 */
package com.garmetor.domain.vo;

import com.garmetor.domain.PayConfig;

import java.io.Serializable;
import java.util.List;

/**
 * 前台打赏配置，金额换算规则与 PayConfigVO 的打赏部分相同
 */
public class RewardConfigVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 快捷打赏金额 单位：元
	 */
	private List<Integer> money;
	/**
	 * 自定义打赏开关
	 */
	private Integer moneyOpen;
	/**
	 * 最低打赏金额 单位：元
	 */
	private Double moneyMin;
	/**
	 * 最高打赏金额 单位：元
	 */
	private Double moneyMax;
	/**
	 * 打赏是否需要登录 1需要
	 */
	private Integer moneyLogin;
	/**
	 * 打赏人数
	 */
	private Integer moneyPeople;
	/**
	 * 留言数量
	 */
	private Integer moneyPhotoMax;
	/**
	 * 当前用户是否已登录 1是 0否
	 */
	private Integer loginFlag;

	/**
	 * Returns the stored list itself, so changes made through it alter this object.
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

	public Double getMoneyMin() {
		return moneyMin;
	}

	public void setMoneyMin(Double moneyMin) {
		this.moneyMin = moneyMin;
	}

	public Double getMoneyMax() {
		return moneyMax;
	}

	public void setMoneyMax(Double moneyMax) {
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

	public Integer getLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(Integer loginFlag) {
		this.loginFlag = loginFlag;
	}

	/**
	 * 打赏部分取自 PayConfigVO 的换算结果;配置为空时返回空对象
	 */
	public static RewardConfigVO of(PayConfig payConfig) {
		// The object is created before the null check so callers always get a non-null result;
		// with no config every field, money included, is null.
		RewardConfigVO vo = new RewardConfigVO();
		if (payConfig == null) {
			return vo;
		}
		// All conversion happens once in PayConfigVO.of and this method only copies the results,
		// so a change to the reward rules belongs there.
		PayConfigVO config = PayConfigVO.of(payConfig);
		vo.setMoney(config.getMoney());
		vo.setMoneyOpen(config.getMoneyOpen());
		vo.setMoneyMin(config.getMoneyMin());
		vo.setMoneyMax(config.getMoneyMax());
		vo.setMoneyLogin(config.getMoneyLogin());
		vo.setMoneyPeople(config.getMoneyPeople());
		vo.setMoneyPhotoMax(config.getMoneyPhotoMax());
		return vo;
	}
}
