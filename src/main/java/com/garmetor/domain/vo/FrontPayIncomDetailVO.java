/*
 * Builds the earnings summary shown at the top of a front-end income page: balance, pending
 * settlement, amount withdrawn, paid-reading and reward income, and their sum. convert reads the
 * UserIncome attached to a CoreUser and converts each amount from hao into a yuan string, using 0
 * for any missing figure. The two booleans, withdrawalButton and waitSettleAmountIsShow, are never
 * set by convert and stay false unless a caller sets them.
 */
package com.garmetor.domain.vo;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.domain.UserIncome;
import com.garmetor.common.util.UnitUtils;

public class FrontPayIncomDetailVO {

    /**
     * 余额
     */
    private String balance;
    /**
     * 提现按钮
     */
    private boolean withdrawalButton;
    /**
     * 待结算余额
     */
    private String waitSettle;
    /**
     * 待结算金额是否显示  true显示   false不显示
     */
    private boolean waitSettleAmountIsShow;

    /**
     * 提现金额
     */
    private String withdrawAmount;

    /**
     * 付费阅读金额
     */
    private String paidAmount;
    /**
     * 打赏金额
     */
    private String rewardAmount;

    /**
     * 收益金额
     */
    private String payAmount;


    /**
     * payAmount is not read from the income record; convert derives it as reward amount plus paid
     * amount.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isWaitSettleAmountIsShow() {
        return waitSettleAmountIsShow;
    }

    public void setWaitSettleAmountIsShow(boolean waitSettleAmountIsShow) {
        this.waitSettleAmountIsShow = waitSettleAmountIsShow;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isWithdrawalButton() {
        return withdrawalButton;
    }

    public void setWithdrawalButton(boolean withdrawalButton) {
        this.withdrawalButton = withdrawalButton;
    }

    public String getWaitSettle() {
        return waitSettle;
    }

    public void setWaitSettle(String waitSettle) {
        this.waitSettle = waitSettle;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    /**
     * Prints all eight fields, including both display flags.
     */
    @Override
    public String toString() {
        return "FrontPayIncomDetailVO{" +
                "balance='" + balance + '\'' +
                ", withdrawalButton=" + withdrawalButton +
                ", waitSettle='" + waitSettle + '\'' +
                ", waitSettleAmountIsShow=" + waitSettleAmountIsShow +
                ", withdrawAmount='" + withdrawAmount + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", rewardAmount='" + rewardAmount + '\'' +
                ", payAmount='" + payAmount + '\'' +
                '}';
    }

    /**
     * 由用户收益构建前台展示对象，缺失的金额按0处理
     */
    public static FrontPayIncomDetailVO convert(CoreUser coreUser) {
        // coreUser must be non-null, since getUserIncome is called on it directly.
        FrontPayIncomDetailVO frontPayIncomDetailVO = new FrontPayIncomDetailVO();
        // With no income record, every amount becomes the string 0 and both flags keep their false
        // default.
        UserIncome userIncome = coreUser.getUserIncome();
        if (userIncome == null) {
            frontPayIncomDetailVO.setBalance("0");
            frontPayIncomDetailVO.setWaitSettle("0");
            frontPayIncomDetailVO.setWithdrawAmount("0");
            frontPayIncomDetailVO.setRewardAmount("0");
            frontPayIncomDetailVO.setPaidAmount("0");
            frontPayIncomDetailVO.setPayAmount("0");
        } else {
            // Each amount follows the same rule: a null Long becomes 0, and any other value is
            // turned into a yuan string by UnitUtils.
            Long balance = userIncome.getBalance();
            if (balance == null) {
                frontPayIncomDetailVO.setBalance("0");
            } else {
                frontPayIncomDetailVO.setBalance(UnitUtils.convertHaoToYuanStr(balance));
            }

            Long waitingSettlementAmount = userIncome.getWaitingSettlementAmount();
            if (waitingSettlementAmount == null) {
                frontPayIncomDetailVO.setWaitSettle("0");
            } else {
                frontPayIncomDetailVO.setWaitSettle(UnitUtils.convertHaoToYuanStr(waitingSettlementAmount));
            }

            Long withdrawalAmount = userIncome.getWithdrawalAmount();
            if (withdrawalAmount == null) {
                frontPayIncomDetailVO.setWithdrawAmount("0");
            } else {
                frontPayIncomDetailVO.setWithdrawAmount(UnitUtils.convertHaoToYuanStr(withdrawalAmount));
            }


            Long rewardAmount = userIncome.getRewardAmount();
            if (rewardAmount == null) {
                frontPayIncomDetailVO.setRewardAmount("0");
            } else {
                frontPayIncomDetailVO.setRewardAmount(UnitUtils.convertHaoToYuanStr(rewardAmount));
            }

            Long paidAmount = userIncome.getPaidAmount();
            if (paidAmount == null) {
                frontPayIncomDetailVO.setPaidAmount("0");
            } else {
                frontPayIncomDetailVO.setPaidAmount(UnitUtils.convertHaoToYuanStr(paidAmount));
            }
            // The total is summed in hao before a single conversion, with a null part counted as
            // 0. For example, with reward null and paid 500, the value passed on is 0 + 500 = 500,
            // so the total shows the same string as paidAmount. Balance, pending settlement and
            // withdrawn amounts are not part of this sum.
            frontPayIncomDetailVO.setPayAmount(UnitUtils.convertHaoToYuanStr((rewardAmount == null ? 0L : rewardAmount) + (paidAmount == null ? 0L : paidAmount)));

        }
        return frontPayIncomDetailVO;
    }
}
