/*
 * Turns raw Long money amounts into display strings for a user's payment summary. Each static of
 * factory takes its amounts either as loose values, from a UserStatisticVO, or from one of the
 * nested holders AmountAll, TotalAmount and WithdrawalAmount. It passes each non-null amount
 * through UnitUtils.convertHaoToYuanStr and writes "0" where the amount is null. Each factory
 * fills only its own subset of the eight fields and leaves the rest null, so a caller should read
 * only the fields the chosen overload sets. The platform total arrives as a string and is copied
 * as given unless blank.
 */
package com.garmetor.domain.vo;

import com.garmetor.auth.domain.vo.UserStatisticVO;
import com.garmetor.common.util.UnitUtils;

import org.apache.commons.lang.StringUtils;

/**
 * All amounts are held as strings, so no arithmetic is done on this object; a field stays null
 * until a factory or setter writes it.
 */
public class PayUserStatisticVO {
    /**
     * 可提现金额
     */
    private String balance;

    /**
     * 已提现金额
     */
    private String withdrawalAmount;

    /**
     * 已提现微信金额
     */
    private String withdrawalAmountWechat;

    /**
     * 已提现支付宝金额
     */
    private String withdrawalAmountAlipay;

    /**
     * 用户累计
     */
    private String userTotalAmount;

    /**
     * 付费内容总金额
     */
    private String payContentAmount;

    /**
     * 打赏总金额
     */
    private String rewardAmount;

    /**
     * 平台累计金额
     */
    private String platformTotalAmount;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public String getUserTotalAmount() {
        return userTotalAmount;
    }

    public void setUserTotalAmount(String userTotalAmount) {
        this.userTotalAmount = userTotalAmount;
    }

    public String getPlatformTotalAmount() {
        return platformTotalAmount;
    }

    public void setPlatformTotalAmount(String platformTotalAmount) {
        this.platformTotalAmount = platformTotalAmount;
    }

    public String getWithdrawalAmountWechat() {
        return withdrawalAmountWechat;
    }

    public void setWithdrawalAmountWechat(String withdrawalAmountWechat) {
        this.withdrawalAmountWechat = withdrawalAmountWechat;
    }

    public String getWithdrawalAmountAlipay() {
        return withdrawalAmountAlipay;
    }

    public void setWithdrawalAmountAlipay(String withdrawalAmountAlipay) {
        this.withdrawalAmountAlipay = withdrawalAmountAlipay;
    }

    public String getPayContentAmount() {
        return payContentAmount;
    }

    public void setPayContentAmount(String payContentAmount) {
        this.payContentAmount = payContentAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so an unset field prints as 'null'.
        return "PayUserStatisticVO{" +
                "balance='" + balance + '\'' +
                ", withdrawalAmount='" + withdrawalAmount + '\'' +
                ", withdrawalAmountWechat='" + withdrawalAmountWechat + '\'' +
                ", withdrawalAmountAlipay='" + withdrawalAmountAlipay + '\'' +
                ", userTotalAmount='" + userTotalAmount + '\'' +
                ", payContentAmount='" + payContentAmount + '\'' +
                ", rewardAmount='" + rewardAmount + '\'' +
                ", platformTotalAmount='" + platformTotalAmount + '\'' +
                '}';
    }

    /**
     * userStatisticVO must be non-null, since its getters are called without a check. Only
     * balance, userTotalAmount, withdrawalAmount and platformTotalAmount are filled;
     * payContentAmount, rewardAmount and the two per-channel withdrawal fields stay null.
     */
    public static PayUserStatisticVO of(UserStatisticVO userStatisticVO, String platformTotalAmount) {
        PayUserStatisticVO vo = new PayUserStatisticVO();
        // A null amount is shown as "0" instead of being passed to the converter.
        if (userStatisticVO.getBalance() != null) {
            vo.setBalance(UnitUtils.convertHaoToYuanStr(userStatisticVO.getBalance()));
        } else {
            vo.setBalance("0");
        }

        if (userStatisticVO.getUserTotalAmount() != null) {
            vo.setUserTotalAmount(UnitUtils.convertHaoToYuanStr(userStatisticVO.getUserTotalAmount()));
        } else {
            vo.setUserTotalAmount("0");
        }

        if (userStatisticVO.getWithdrawalAmount() != null) {
            vo.setWithdrawalAmount(UnitUtils.convertHaoToYuanStr(userStatisticVO.getWithdrawalAmount()));
        } else {
            vo.setWithdrawalAmount("0");
        }
        // isNotBlank rejects null, empty and whitespace-only text, so " " becomes "0". Any other
        // value is stored exactly as given, without the unit conversion applied to the Long
        // amounts above.
        if (StringUtils.isNotBlank(platformTotalAmount)) {
            vo.setPlatformTotalAmount(platformTotalAmount);
        } else {
            vo.setPlatformTotalAmount("0");
        }
        return vo;
    }

    /**
     * Fills the same four fields with the same null rules as the UserStatisticVO overload, but
     * from loose values, and totalAmount goes into userTotalAmount. Example: balance null,
     * totalAmount set and platformTotalAmount "" give balance "0", a converted user total and
     * platform total "0".
     */
    public static PayUserStatisticVO of(Long balance, Long totalAmount, Long withdrawalAmount, String platformTotalAmount) {
        PayUserStatisticVO vo = new PayUserStatisticVO();
        if (balance != null) {
            vo.setBalance(UnitUtils.convertHaoToYuanStr(balance));
        } else {
            vo.setBalance("0");
        }

        if (totalAmount != null) {
            vo.setUserTotalAmount(UnitUtils.convertHaoToYuanStr(totalAmount));
        } else {
            vo.setUserTotalAmount("0");
        }

        if (withdrawalAmount != null) {
            vo.setWithdrawalAmount(UnitUtils.convertHaoToYuanStr(withdrawalAmount));
        } else {
            vo.setWithdrawalAmount("0");
        }
        if (StringUtils.isNotBlank(platformTotalAmount)) {
            vo.setPlatformTotalAmount(platformTotalAmount);
        } else {
            vo.setPlatformTotalAmount("0");
        }
        return vo;
    }

    /**
     * 累计提现、用户收益
     */
    public static PayUserStatisticVO of(AmountAll amountAll, String platformTotalAmount) {
        // amountAll must be non-null, as it is read without a check. balance is not set here and
        // stays null, as do the content, reward and per-channel fields.
        PayUserStatisticVO vo = new PayUserStatisticVO();
        // AmountAll starts both amounts at 0L, so this null branch is reached only after a setter
        // has stored null.
        if (amountAll.getUserTotalAmount() != null) {
            vo.setUserTotalAmount(UnitUtils.convertHaoToYuanStr(amountAll.getUserTotalAmount()));
        } else {
            vo.setUserTotalAmount("0");
        }

        if (amountAll.getWithdrawalAmount() != null) {
            vo.setWithdrawalAmount(UnitUtils.convertHaoToYuanStr(amountAll.getWithdrawalAmount()));
        } else {
            vo.setWithdrawalAmount("0");
        }
        if (StringUtils.isNotBlank(platformTotalAmount)) {
            vo.setPlatformTotalAmount(platformTotalAmount);
        } else {
            vo.setPlatformTotalAmount("0");
        }
        return vo;
    }

    /**
     * Holder for the two raw amounts read by the AmountAll overload of of; both default to 0L
     * rather than null.
     */
    public static class AmountAll {

        /**
         * 提现金额
         */
        private Long withdrawalAmount = 0L;

        /**
         * 用户收益
         */
        private Long userTotalAmount = 0L;

        public Long getWithdrawalAmount() {
            return withdrawalAmount;
        }

        public void setWithdrawalAmount(Long withdrawalAmount) {
            this.withdrawalAmount = withdrawalAmount;
        }

        public Long getUserTotalAmount() {
            return userTotalAmount;
        }

        public void setUserTotalAmount(Long userTotalAmount) {
            this.userTotalAmount = userTotalAmount;
        }

        @Override
        public String toString() {
            return "AmountAll{" +
                    "withdrawalAmount=" + withdrawalAmount +
                    ", userTotalAmount=" + userTotalAmount +
                    '}';
        }
    }

    /**
     * 累计各个模块的用户收益
     */
    public static PayUserStatisticVO of(TotalAmount totalAmount) {
        // Unlike the earlier overloads, a null argument is accepted and yields an object whose
        // fields are all null, not "0".
        PayUserStatisticVO vo = new PayUserStatisticVO();
        if (totalAmount != null) {
            // Each of the three amounts falls back to "0" on its own, so one missing amount does
            // not affect the others.
            if (totalAmount.getPayContentAmount() != null) {
                vo.setPayContentAmount(UnitUtils.convertHaoToYuanStr(totalAmount.getPayContentAmount()));
            } else {
                vo.setPayContentAmount("0");
            }

            if (totalAmount.getRewardAmount() != null) {
                vo.setRewardAmount(UnitUtils.convertHaoToYuanStr(totalAmount.getRewardAmount()));
            } else {
                vo.setRewardAmount("0");
            }

            // userTotalAmount is filled alongside the two module totals; it is converted
            // independently and not derived from them.
            if (totalAmount.getUserTotalAmount() != null) {
                vo.setUserTotalAmount(UnitUtils.convertHaoToYuanStr(totalAmount.getUserTotalAmount()));
            } else {
                vo.setUserTotalAmount("0");
            }
        }
        return vo;
    }


    /**
     * Holder whose three Long fields start as null, unlike AmountAll, so the factory's "0"
     * fallbacks apply whenever a setter was never called.
     */
    public static class TotalAmount {
        /**
         * 用户收益
         */
        private Long userTotalAmount;
        /**
         * 付费内容总金额
         */
        private Long payContentAmount;
        /**
         * 打赏总金额
         */
        private Long rewardAmount;

        public Long getUserTotalAmount() {
            return userTotalAmount;
        }

        public void setUserTotalAmount(Long userTotalAmount) {
            this.userTotalAmount = userTotalAmount;
        }

        public Long getPayContentAmount() {
            return payContentAmount;
        }

        public void setPayContentAmount(Long payContentAmount) {
            this.payContentAmount = payContentAmount;
        }

        public Long getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(Long rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        @Override
        public String toString() {
            return "TotalAmount{" +
                    "userTotalAmount=" + userTotalAmount +
                    ", payContentAmount=" + payContentAmount +
                    ", rewardAmount=" + rewardAmount +
                    '}';
        }
    }

    /**
     * 累计提现金额
     */
    public static PayUserStatisticVO of(WithdrawalAmount withdrawalAmount) {
        // A null argument returns an object with every field null. Otherwise the total and both
        // channel amounts are each converted or set to "0" independently, while balance, user,
        // content, reward and platform totals stay null.
        PayUserStatisticVO vo = new PayUserStatisticVO();
        if (withdrawalAmount != null) {
            if (withdrawalAmount.getWithdrawalAmount() != null) {
                vo.setWithdrawalAmount(UnitUtils.convertHaoToYuanStr(withdrawalAmount.getWithdrawalAmount()));
            } else {
                vo.setWithdrawalAmount("0");
            }

            if (withdrawalAmount.getWithdrawalAmountAlipay() != null) {
                vo.setWithdrawalAmountAlipay(UnitUtils.convertHaoToYuanStr(withdrawalAmount.getWithdrawalAmountAlipay()));
            } else {
                vo.setWithdrawalAmountAlipay("0");
            }

            if (withdrawalAmount.getWithdrawalAmountWechat() != null) {
                vo.setWithdrawalAmountWechat(UnitUtils.convertHaoToYuanStr(withdrawalAmount.getWithdrawalAmountWechat()));
            } else {
                vo.setWithdrawalAmountWechat("0");
            }
        }
        return vo;
    }


    /**
     * Holder for the raw total and per-channel withdrawal amounts. Its fields start null, and the
     * factory stores each one separately without checking that the channels add up to the total.
     */
    public static class WithdrawalAmount {

        /**
         * 提现总金额
         */
        private Long withdrawalAmount;

        /**
         * 已提现微信金额
         */
        private Long withdrawalAmountWechat;

        /**
         * 已提现支付宝金额
         */
        private Long withdrawalAmountAlipay;

        public Long getWithdrawalAmount() {
            return withdrawalAmount;
        }

        public void setWithdrawalAmount(Long withdrawalAmount) {
            this.withdrawalAmount = withdrawalAmount;
        }

        public Long getWithdrawalAmountWechat() {
            return withdrawalAmountWechat;
        }

        public void setWithdrawalAmountWechat(Long withdrawalAmountWechat) {
            this.withdrawalAmountWechat = withdrawalAmountWechat;
        }

        public Long getWithdrawalAmountAlipay() {
            return withdrawalAmountAlipay;
        }

        public void setWithdrawalAmountAlipay(Long withdrawalAmountAlipay) {
            this.withdrawalAmountAlipay = withdrawalAmountAlipay;
        }

        @Override
        public String toString() {
            return "WithdrawalAmount{" +
                    "withdrawalAmount=" + withdrawalAmount +
                    ", withdrawalAmountWechat=" + withdrawalAmountWechat +
                    ", withdrawalAmountAlipay=" + withdrawalAmountAlipay +
                    '}';
        }
    }
}
