/*
 * Builds the settings view for the payment configuration page from a stored PayConfig record. The
 * static of() factory holds all the logic. It copies each setting and fills missing switch and
 * count values with WebConstants.INTEGER_FALSE. It turns stored money amounts into yuan by
 * dividing by 10000, splits the quick reward list into integers, and replaces the three stored key
 * values with a fixed mask. The rest of the class is getters, setters and a toString over the same
 * fields.
 */
package com.garmetor.domain.vo;

import com.garmetor.common.constants.WebConstants;
import com.garmetor.domain.PayConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 供给页面使用的展示对象
 **/
public class PayConfigVO implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// 微信支付配置
	/**
	 * 状态
	 */
	private Integer wechatOpen;
	/**
	 * AppId：商户应用AppId
	 */
	private String wechatAppid;
	/**
	 * 商户号：商户应用商户号
	 */
	private String wechatAccount;
	/**
	 * 商户秘钥 商户应用商户秘钥
	 */
	private String wechatSecret;

	// 支付宝支付配置
	/**
	 * 状态
	 */
	private Integer alipayOpen;
	/**
	 * AppId：商户应用AppId
	 */
	private String alipayAppid;
	/**
	 * 商户密钥：商户应用私钥
	 */
	private String alipaySecret;
	/**
	 * 支付宝公钥：商户应用支付宝公钥
	 */
	private String alipayPublic;

	// 内容付费阅读配置
	/**
	 * 支付阅读 最低阅读金额 单位: 元
	 */
	private Double payPrice;
	/**
	 * 支付阅读 插入内容区域
	 */
	private Integer payRead;
	/**
	 * 支付阅读 查看人数
	 */
	private Integer payPeople;
	/**
	 * 支付阅读 图片数量 最大图片数量
	 */
	private Integer payPhotoMax;


	// 打赏配置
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
	 * 匿名打赏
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

	//平台及提现配置
	/**
	 * 平台抽成
	 */
	private Integer platform;
	/**
	 * 提现抽成比例
	 */
	private Integer platformScale;
	/**
	 * 提现次日到账
	 */
	private Integer platformDay;
	/**
	 * 提现开关状态
	 */
	private Integer withdraw;
	/**
	 * 提现最小金额 单位 元
	 */
	private Double withdrawMin;
	/**
	 * 提现最大金额 单位 元
	 */
	private Double withdrawMax;
	/**
	 * 提现规则
	 */
	private Integer withdrawType;
	/**
	 * 提现审核流程
	 */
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
	 * Holds the quick reward amounts in whole yuan, parsed by of() from the stored comma-separated
	 * string. of() always sets a list, which is empty when nothing is stored. An object built with
	 * the no-argument constructor and no setMoney call returns null here.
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

	public Double getWithdrawMin() {
		return withdrawMin;
	}

	public void setWithdrawMin(Double withdrawMin) {
		this.withdrawMin = withdrawMin;
	}

	public Double getWithdrawMax() {
		return withdrawMax;
	}

	public void setWithdrawMax(Double withdrawMax) {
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
	 * Amounts are divided by 10000, so the stored values are in ten-thousandths of a yuan.
	 * Nullable switches and counters are defaulted, so those fields are never null on a returned
	 * object built from a non-null record.
	 */
	public static PayConfigVO of(PayConfig payConfig){
		PayConfigVO payConfigVO = new PayConfigVO();
		// A null record gives an object whose fields are all null, including money, instead of the
		// defaults the rest of the method would fill in.
		if (payConfig == null) {
			return payConfigVO;
		}
		// Open-status flags fall back to INTEGER_FALSE, so a record saved without a WeChat status
		// reads the same as one explicitly set to that value.
		payConfigVO.setWechatOpen(payConfig.getWechatOpen() != null ? payConfig.getWechatOpen() : WebConstants.INTEGER_FALSE);
		payConfigVO.setWechatAppid(payConfig.getWechatAppid());
		payConfigVO.setWechatAccount(payConfig.getWechatAccount());
		// 密钥脱敏，不返回明文
		payConfigVO.setWechatSecret("******");

		payConfigVO.setAlipayOpen(payConfig.getAlipayOpen() != null ? payConfig.getAlipayOpen() : WebConstants.INTEGER_FALSE);
		payConfigVO.setAlipayAppid(payConfig.getAlipayAppid());
		// 密钥脱敏，不返回明文
		payConfigVO.setAlipaySecret("******");
		// The Alipay public key is masked the same way as the two secrets, so the returned object
		// never carries any of the three stored key strings.
		payConfigVO.setAlipayPublic("******");

		if (payConfig.getPayPrice() != null) {
			// A stored 15000 becomes 1.5 yuan.
			// The null check above leaves payPrice null when nothing is stored.
			payConfigVO.setPayPrice(payConfig.getPayPrice() / 10000D);
		}
		// payRead, payPhotoMax and the other plain copies are passed through unchanged and may
		// stay null, unlike the defaulted counters next to them.
		payConfigVO.setPayRead(payConfig.getPayRead());
		payConfigVO.setPayPeople(payConfig.getPayPeople() != null ? payConfig.getPayPeople() : WebConstants.INTEGER_FALSE);
		payConfigVO.setPayPhotoMax(payConfig.getPayPhotoMax());

		// The stored reward list is a single string of comma-separated amounts in the same
		// ten-thousandths unit.
		String money = payConfig.getMoney();
		List<Integer> moneyList = new ArrayList<>();
		// isNotBlank skips null, empty and whitespace-only strings, so each of those yields an
		// empty list.
		if (StringUtils.isNotBlank(money)) {
			// StringUtils.split treats adjacent commas as one separator and drops empty tokens, so
			// "10000,,20000" gives two entries.
			String[] moneySplit = StringUtils.split(money, ",");
			for (String s : moneySplit) {
				// Integer division drops any fraction, so "10000" gives 1 and "15000" also gives
				// 1. A token with spaces or other non-digits, such as " 20000", makes parseInt
				// throw NumberFormatException and aborts the whole conversion.
				moneyList.add(Integer.parseInt(s) / 10000);
			}
		}
		payConfigVO.setMoney(moneyList);
		payConfigVO.setMoneyOpen(payConfig.getMoneyOpen() != null ? payConfig.getMoneyOpen() : WebConstants.INTEGER_FALSE);
		// Reward limits convert through doubleValue() and keep fractions, so a stored 5000 becomes
		// 0.5; a null stays null instead of being defaulted.
		payConfigVO.setMoneyMin(payConfig.getMoneyMin() != null ? payConfig.getMoneyMin().doubleValue() / 10000D : null);
		payConfigVO.setMoneyMax(payConfig.getMoneyMax() != null ? payConfig.getMoneyMax().doubleValue() / 10000D : null);
		payConfigVO.setMoneyLogin(payConfig.getMoneyLogin() != null ? payConfig.getMoneyLogin() : WebConstants.INTEGER_FALSE);
		payConfigVO.setMoneyPeople(payConfig.getMoneyPeople() != null ? payConfig.getMoneyPeople() : WebConstants.INTEGER_FALSE);
		payConfigVO.setMoneyPhotoMax(payConfig.getMoneyPhotoMax());

		// The platform commission switch defaults like the other flags, while platformScale and
		// platformDay are copied as stored and may be null.
		payConfigVO.setPlatform(payConfig.getPlatform() != null ? payConfig.getPlatform() : WebConstants.INTEGER_FALSE);
		payConfigVO.setPlatformScale(payConfig.getPlatformScale());
		payConfigVO.setPlatformDay(payConfig.getPlatformDay());

		payConfigVO.setWithdraw(payConfig.getWithdraw() != null ? payConfig.getWithdraw() : WebConstants.INTEGER_FALSE);
		// Withdrawal limits use the same conversion as the reward limits, so a stored 1000000
		// becomes 100.0.
		payConfigVO.setWithdrawMin(payConfig.getWithdrawMin() != null ? payConfig.getWithdrawMin().doubleValue() / 10000D : null);
		payConfigVO.setWithdrawMax(payConfig.getWithdrawMax() != null ? payConfig.getWithdrawMax().doubleValue() / 10000D : null);
		// withdrawType is copied without a default, unlike withdrawAudit on the next line.
		payConfigVO.setWithdrawType(payConfig.getWithdrawType());
		payConfigVO.setWithdrawAudit(payConfig.getWithdrawAudit() != null ? payConfig.getWithdrawAudit() : WebConstants.INTEGER_FALSE);
		return payConfigVO;
	}

	@Override
	public String toString() {
		// After of(), the key fields print only the mask, and money prints the list's own toString
		// inside quotes, such as '[1, 2]'.
		return "PayConfigVO{" +
				"wechatOpen=" + wechatOpen +
				", wechatAppid='" + wechatAppid + '\'' +
				", wechatAccount='" + wechatAccount + '\'' +
				", wechatSecret='" + wechatSecret + '\'' +
				", alipayOpen=" + alipayOpen +
				", alipayAppid='" + alipayAppid + '\'' +
				", alipaySecret='" + alipaySecret + '\'' +
				", alipayPublic='" + alipayPublic + '\'' +
				", payPrice=" + payPrice +
				", payRead=" + payRead +
				", payPeople=" + payPeople +
				", payPhotoMax=" + payPhotoMax +
				", money='" + money + '\'' +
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
