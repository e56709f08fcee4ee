/*
 * Stores the site's payment settings as one JPA entity row in jc_pay_config. The settings cover
 * WeChat and Alipay switches and credentials, paid-reading and pinned-price settings, a virtual
 * currency with its top-up range, the platform revenue share, and withdrawal limits and audit
 * mode. The @Id annotation sits on getId, so the persistence provider uses property access: it
 * reads and writes each column through the annotated getters and their setters, not through the
 * fields. Every column except id is nullable, so any getter may return null. The class only stores
 * values and never checks or links them.
 */
package com.garmetor.domain;

import com.garmetor.common.base.domain.AbstractIdDomain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * @Description: 支付配置类
 */
@Entity
@Table(name = "jc_pay_config")
public class PayConfig extends AbstractIdDomain<Integer> implements Serializable {
	/**
	 * Java serialization compares this value when reading an instance back, so changing it makes
	 * previously serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/** 主键 **/
	private Integer id;
	/** 微信开关 **/
	private Integer wechatOpen;
	/** 微信公众号Appid **/
	private String wechatAppid;
	/** 微信公众号固定帐号 **/
	private String wechatAccount;
	/** 微信密钥 **/
	private String wechatSecret;
	/** Alipay支付开关 **/
	private Integer alipayOpen;	
	/** Alipay商户Appid **/
	private String alipayAppid;
	/** Alipay密钥 **/
	private String alipaySecret;
	/** Alipay公钥 **/
	private String alipayPublic;
	/** 置顶价格 **/
	private Integer payPrice;
	/** 免费部分 **/
	private Integer payRead;
	/** 充值用户 **/
	private Integer payPeople;
	/** 是否限制文章图片张 -1不限制 0全部限制 大于0部分 **/
	private Integer payPhotoMax;
	/** 虚拟货币名称 **/
	private String money;
	/** 虚拟货币开关 **/
	private Integer moneyOpen;
	/** 单次充值金额范围min **/
	private Integer moneyMin;
	/** 单次充值金额范围max **/
	private Integer moneyMax;
	/** 每日奖励充值 **/
	private Integer moneyLogin;
	/** 充值用户 **/
	private Integer moneyPeople;
	/** 是否限制文章图片张 -1不限制 0全部限制 大于0部分 **/
	private Integer moneyPhotoMax;
	/** 平台分成开关 **/
	private Integer platform;
	/** 平台分成比例 **/
	private Integer platformScale;
	/** 结算日期 **/
	private Integer platformDay;
	/** 提现开关 **/
	private Integer withdraw;
	/** 提现金额范围 min  单位元 **/
	private Integer withdrawMin;
	/** 提现金额范围 max  单位元 **/
	private Integer withdrawMax;
	/** 提现转账类型 **/
	private Integer withdrawType;
	/** 提现是否需要后台审核，0 默认自动转账  1 需要审核  2 自动审核**/
	private Integer withdrawAudit;


	/**
	 * Ids come from a table-based generator keyed by the row value jc_pay_config. With
	 * allocationSize 10, the provider reserves ten ids per trip to that table. If a block of ten
	 * is reserved and only two ids are used before a restart, the other eight are never handed
	 * out.
	 */
	@Override
	@Id
	@TableGenerator(name = "jc_pay_config", pkColumnValue = "jc_pay_config", initialValue = 0, allocationSize = 10)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "jc_pay_config")
	@Column(name = "id", length = 11, nullable = false)
	public Integer getId() {
		return id;
	}

	/**
	 * Overrides the base type's setter. Because of property access, the provider calls it to place
	 * the generated id on the entity.
	 */
	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * length = 11 here and on every other Integer column has no effect. JPA applies length only to
	 * string columns. A null switch throws NullPointerException if it is unboxed, for example in a
	 * comparison with 1.
	 */
	@Column(name = "wechat_open", length = 11, nullable = true)
	public Integer getWechatOpen() {
		return wechatOpen;
	}

	public void setWechatOpen(Integer wechatOpen) {
		this.wechatOpen = wechatOpen;
	}

	@Column(name = "wechat_appid", length = 255, nullable = true)
	public String getWechatAppid() {
		return wechatAppid;
	}

	public void setWechatAppid(String wechatAppid) {
		this.wechatAppid = wechatAppid;
	}

	@Column(name = "wechat_account", length = 255, nullable = true)
	public String getWechatAccount() {
		return wechatAccount;
	}

	public void setWechatAccount(String wechatAccount) {
		this.wechatAccount = wechatAccount;
	}

	/**
	 * The three credential columns are sized differently: 2000 here, 1000 for alipay_secret and
	 * 2000 for alipay_public. A schema generated from these annotations cannot hold longer values.
	 */
	@Column(name = "wechat_secret", length = 2000, nullable = true)
	public String getWechatSecret() {
		return wechatSecret;
	}

	public void setWechatSecret(String wechatSecret) {
		this.wechatSecret = wechatSecret;
	}

	@Column(name = "alipay_open", length = 11, nullable = true)
	public Integer getAlipayOpen() {
		return alipayOpen;
	}

	public void setAlipayOpen(Integer alipayOpen) {
		this.alipayOpen = alipayOpen;
	}

	@Column(name = "alipay_appid", length = 255, nullable = true)
	public String getAlipayAppid() {
		return alipayAppid;
	}

	public void setAlipayAppid(String alipayAppid) {
		this.alipayAppid = alipayAppid;
	}

	@Column(name = "alipay_secret", length = 1000, nullable = true)
	public String getAlipaySecret() {
		return alipaySecret;
	}

	public void setAlipaySecret(String alipaySecret) {
		this.alipaySecret = alipaySecret;
	}

	@Column(name = "alipay_public", length = 2000, nullable = true)
	public String getAlipayPublic() {
		return alipayPublic;
	}

	public void setAlipayPublic(String alipayPublic) {
		this.alipayPublic = alipayPublic;
	}

	/**
	 * This is an Integer rather than a decimal, so any amount stored here is a whole number in
	 * whatever unit the code using it applies.
	 */
	@Column(name = "pay_price", length = 11, nullable = true)
	public Integer getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(Integer payPrice) {
		this.payPrice = payPrice;
	}

	@Column(name = "pay_read", length = 11, nullable = true)
	public Integer getPayRead() {
		return payRead;
	}

	public void setPayRead(Integer payRead) {
		this.payRead = payRead;
	}

	@Column(name = "pay_people", length = 11, nullable = true)
	public Integer getPayPeople() {
		return payPeople;
	}

	public void setPayPeople(Integer payPeople) {
		this.payPeople = payPeople;
	}

	/**
	 * Null falls outside the three cases listed on the field. Code that branches on -1, 0 and
	 * positive values has to treat null separately.
	 */
	@Column(name = "pay_photo_max", length = 11, nullable = true)
	public Integer getPayPhotoMax() {
		return payPhotoMax;
	}

	public void setPayPhotoMax(Integer payPhotoMax) {
		this.payPhotoMax = payPhotoMax;
	}

	/**
	 * Holds the name of the virtual currency as text, not an amount. The amounts are in the
	 * Integer money columns that follow.
	 */
	@Column(name = "money", length = 255, nullable = true)
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	@Column(name = "money_open", length = 11, nullable = true)
	public Integer getMoneyOpen() {
		return moneyOpen;
	}

	public void setMoneyOpen(Integer moneyOpen) {
		this.moneyOpen = moneyOpen;
	}

	/**
	 * Nothing here compares moneyMin with moneyMax. A minimum of 10 and a maximum of 5 would be
	 * stored exactly as given.
	 */
	@Column(name = "money_min", length = 11, nullable = true)
	public Integer getMoneyMin() {
		return moneyMin;
	}

	public void setMoneyMin(Integer moneyMin) {
		this.moneyMin = moneyMin;
	}

	@Column(name = "money_max", length = 11, nullable = true)
	public Integer getMoneyMax() {
		return moneyMax;
	}

	public void setMoneyMax(Integer moneyMax) {
		this.moneyMax = moneyMax;
	}

	@Column(name = "money_login", length = 11, nullable = true)
	public Integer getMoneyLogin() {
		return moneyLogin;
	}

	public void setMoneyLogin(Integer moneyLogin) {
		this.moneyLogin = moneyLogin;
	}

	@Column(name = "money_people", length = 11, nullable = true)
	public Integer getMoneyPeople() {
		return moneyPeople;
	}

	public void setMoneyPeople(Integer moneyPeople) {
		this.moneyPeople = moneyPeople;
	}

	@Column(name = "money_photo_max", length = 11, nullable = true)
	public Integer getMoneyPhotoMax() {
		return moneyPhotoMax;
	}

	public void setMoneyPhotoMax(Integer moneyPhotoMax) {
		this.moneyPhotoMax = moneyPhotoMax;
	}

	@Column(name = "platform", length = 11, nullable = true)
	public Integer getPlatform() {
		return platform;
	}

	public void setPlatform(Integer platform) {
		this.platform = platform;
	}

	/**
	 * There is no bounds check, so any Integer, including a negative one, is persisted.
	 */
	@Column(name = "platform_scale", length = 11, nullable = true)
	public Integer getPlatformScale() {
		return platformScale;
	}

	public void setPlatformScale(Integer platformScale) {
		this.platformScale = platformScale;
	}

	@Column(name = "platform_day", length = 11, nullable = true)
	public Integer getPlatformDay() {
		return platformDay;
	}

	public void setPlatformDay(Integer platformDay) {
		this.platformDay = platformDay;
	}

	@Column(name = "withdraw", length = 11, nullable = true)
	public Integer getWithdraw() {
		return withdraw;
	}

	public void setWithdraw(Integer withdraw) {
		this.withdraw = withdraw;
	}

	/**
	 * Like the top-up range, this minimum and maximum pair is stored without any check between the
	 * two values.
	 */
	@Column(name = "withdraw_min", length = 11, nullable = true)
	public Integer getWithdrawMin() {
		return withdrawMin;
	}

	public void setWithdrawMin(Integer withdrawMin) {
		this.withdrawMin = withdrawMin;
	}

	@Column(name = "withdraw_max", length = 11, nullable = true)
	public Integer getWithdrawMax() {
		return withdrawMax;
	}

	public void setWithdrawMax(Integer withdrawMax) {
		this.withdrawMax = withdrawMax;
	}

	@Column(name = "withdraw_type", length = 11, nullable = true)
	public Integer getWithdrawType() {
		return withdrawType;
	}

	public void setWithdrawType(Integer withdrawType) {
		this.withdrawType = withdrawType;
	}

	/**
	 * The field comment lists 0, 1 and 2, but null or any other number is stored without
	 * complaint.
	 */
	@Column(name = "withdraw_audit", length = 11, nullable = true)
	public Integer getWithdrawAudit() {
		return withdrawAudit;
	}

	public void setWithdrawAudit(Integer withdrawAudit) {
		this.withdrawAudit = withdrawAudit;
	}
}
