/*
 * Turns user income and statistic records into rows for a paged user statistics view and into
 * three flat easypoi export rows, for balances, totals and withdrawals. Each amount is converted
 * with UnitUtils.convertHaoToYuanStr into yuan text. The page row has two factories with different
 * rules. The CoreUser factory writes 0 for missing or non-positive amounts and fills balance but
 * not userId. The PayUserStatistic factory leaves missing amounts null, never sets balance, and
 * copies userId. The export factories skip null inputs and null amounts, leaving the matching
 * cells empty.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.domain.UserIncome;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.PayUserStatistic;

import org.apache.commons.lang.StringUtils;

/**
 * description: 用户统计VO <br>
 */
public class PayUserStatisticPageVO {

    /**
     * Filled only by the PayUserStatistic factory, so rows built from a CoreUser keep it null.
     */
    private Integer userId;
    private String username;
    /**
     * Only the CoreUser factory sets the balance.
     */
    private String balance;
    private String withdrawalAmount;
    private String totalAmount;
    /**
     * rewardAmount and paidAmount appear in the page row and in ExportTotal, but ExportBalance
     * leaves them out.
     */
    private String rewardAmount;
    private String paidAmount;
    /**
     * The CoreUser factory defaults this to false when hasDeleted is null. The statistic factory
     * copies the value as is, null included.
     */
    private Boolean deleteFlag;
    /**
     * Export row for account balance, amount withdrawn and accumulated income. The orderNum values
     * put the columns in order 1 to 4, each 16 wide.
     */
    public static class ExportBalance {
        @Excel(name = "用户名", isImportField = "true_st", width = 16, orderNum = "1")
        private String username;
        @Excel(name = "账户余额(元)", isImportField = "true_st", width = 16, orderNum = "2")
        private String balance;
        @Excel(name = "已提现(元)", isImportField = "true_st", width = 16, orderNum = "3")
        private String withdrawalAmount;
        @Excel(name = "累计收益(元)", isImportField = "true_st", width = 16, orderNum = "4")
        private String totalAmount;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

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

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        @Override
        public String toString() {
            return "ExportBalanceList{" +
                    "username='" + username + '\'' +
                    ", balance='" + balance + '\'' +
                    ", withdrawalAmount='" + withdrawalAmount + '\'' +
                    ", totalAmount='" + totalAmount + '\'' +
                    '}';
        }

        /**
         * Unlike the page factory, zero and negative amounts are converted rather than replaced by
         * 0, and missing values leave their cells null. A null user gives an empty row, and a
         * blank username leaves the name cell null.
         */
        public static ExportBalance of(CoreUser user) {
            ExportBalance vo = new ExportBalance();
            if (user != null) {
                if (StringUtils.isNotBlank(user.getUsername())) {
                    vo.setUsername(user.getUsername());
                }
                if (user.getUserIncome() != null) {
                    if (user.getUserIncome().getBalance() != null) {
                        vo.setBalance(UnitUtils.convertHaoToYuanStr(user.getUserIncome().getBalance()));
                    }
                    if (user.getUserIncome().getWithdrawalAmount() != null) {
                        vo.setWithdrawalAmount(UnitUtils.convertHaoToYuanStr(user.getUserIncome().getWithdrawalAmount()));
                    }
                    if (user.getUserIncome().getTotalAmount() != null) {
                        vo.setTotalAmount(UnitUtils.convertHaoToYuanStr(user.getUserIncome().getTotalAmount()));
                    }
                }
            }
            // The row is returned even when nothing was copied, so callers never get null back.
            return vo;
        }

    }
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public Boolean getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * A null user gives an empty row, and the username is copied only when it is not blank.
     */
    public static PayUserStatisticPageVO of(CoreUser user) {
        PayUserStatisticPageVO vo = new PayUserStatisticPageVO();
        if (user != null) {
            if (StringUtils.isNotBlank(user.getUsername())) {
                vo.setUsername(user.getUsername());
            }
            UserIncome userIncome = user.getUserIncome();
            // With no income record, all five amount fields stay null rather than 0. The zero
            // default applies only when a record exists.
            if (userIncome != null) {
                // Each amount is converted only when it is present and above zero. Null, 0 and
                // negatives such as a balance of -5 all become the text 0.
                if (userIncome.getBalance() != null && userIncome.getBalance() > 0) {
                    vo.setBalance(UnitUtils.convertHaoToYuanStr(userIncome.getBalance()));
                } else {
                    vo.setBalance("0");
                }
                if (userIncome.getWithdrawalAmount() != null && userIncome.getWithdrawalAmount() > 0) {
                    vo.setWithdrawalAmount(UnitUtils.convertHaoToYuanStr(userIncome.getWithdrawalAmount()));
                } else {
                    vo.setWithdrawalAmount("0");
                }
                if (userIncome.getTotalAmount() != null && userIncome.getTotalAmount() > 0) {
                    vo.setTotalAmount(UnitUtils.convertHaoToYuanStr(userIncome.getTotalAmount()));
                } else {
                    vo.setTotalAmount("0");
                }
                if (userIncome.getRewardAmount() != null && userIncome.getRewardAmount() > 0) {
                    vo.setRewardAmount(UnitUtils.convertHaoToYuanStr(userIncome.getRewardAmount()));
                } else {
                    vo.setRewardAmount("0");
                }
                if (userIncome.getPaidAmount() != null && userIncome.getPaidAmount() > 0) {
                    vo.setPaidAmount(UnitUtils.convertHaoToYuanStr(userIncome.getPaidAmount()));
                } else {
                    vo.setPaidAmount("0");
                }
            }
            // Set whenever the user is present, whether or not there is an income record.
            vo.setDeleteFlag(user.getHasDeleted() != null ? user.getHasDeleted() : false);
        }
        return vo;
    }
    /**
     * A null statistic gives an empty row, and each null amount leaves its field null. Balance is
     * never set here. Username, deleteFlag and userId come from the linked user, and only when one
     * is attached.
     */
    public static PayUserStatisticPageVO of(PayUserStatistic payUserStatistic) {
        PayUserStatisticPageVO vo = new PayUserStatisticPageVO();
        if (payUserStatistic != null){
            // Zero and negative amounts are converted as they are, with no substitution of 0.
            if (payUserStatistic.getWithdrawAmount() != null) {
                vo.setWithdrawalAmount(UnitUtils.convertHaoToYuanStr(payUserStatistic.getWithdrawAmount()));
            }
            if (payUserStatistic.getRewardAmount() != null) {
                vo.setRewardAmount(UnitUtils.convertHaoToYuanStr(payUserStatistic.getRewardAmount()));
            }
            if (payUserStatistic.getPaidAmount() != null) {
                vo.setPaidAmount(UnitUtils.convertHaoToYuanStr(payUserStatistic.getPaidAmount()));
            }
            if (payUserStatistic.getTotalAmount() != null) {
                vo.setTotalAmount(UnitUtils.convertHaoToYuanStr(payUserStatistic.getTotalAmount()));
            }
            if (payUserStatistic.getUser() != null) {
                // The username is copied even when blank, unlike in the CoreUser factory.
                vo.setUsername(payUserStatistic.getUser().getUsername());
                vo.setDeleteFlag(payUserStatistic.getUser().getHasDeleted());
                vo.setUserId(payUserStatistic.getUser().getUserId());
            }
        }
        return vo;
    }

    @Override
    public String toString() {
        return "PayUserStatisticPageVO{" +
                "username='" + username + '\'' +
                ", balance='" + balance + '\'' +
                ", withdrawalAmount='" + withdrawalAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", rewardAmount='" + rewardAmount + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", userId='" + userId + '\'' +
                ", deleteFlag=" + deleteFlag +
                '}';
    }
    /**
     * Export row for income totals per user: total, reward and paid amounts, with the columns in
     * order 1 to 4.
     */
    public static class ExportTotal {
        @Excel(name = "用户名", isImportField = "true_st", width = 16, orderNum = "1")
        private String username;
        @Excel(name = "收益(元)", isImportField = "true_st", width = 16, orderNum = "2")
        private String totalAmount;
        @Excel(name = "打赏(元)", isImportField = "true_st", width = 16, orderNum = "3")
        private String rewardAmount;
        @Excel(name = "内容付费(元)", isImportField = "true_st", width = 16, orderNum = "4")
        private String paidAmount;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        @Override
        public String toString() {
            return "ExportTotal{" +
                    "username='" + username + '\'' +
                    ", totalAmount='" + totalAmount + '\'' +
                    ", rewardAmount='" + rewardAmount + '\'' +
                    ", paidAmount='" + paidAmount + '\'' +
                    '}';
        }
        /**
         * Takes the username from the linked user entity. A null input, a missing user or a null
         * amount leaves the matching cell null, and present amounts are converted whatever their
         * sign.
         */
        public static ExportTotal of(PayUserStatistic payUserStatistic) {
            ExportTotal vo = new ExportTotal();
            if (payUserStatistic != null){
                if (payUserStatistic.getUser() != null) {
                    vo.setUsername(payUserStatistic.getUser().getUsername());
                }
                if (payUserStatistic.getRewardAmount() != null) {
                    vo.setRewardAmount(UnitUtils.convertHaoToYuanStr(payUserStatistic.getRewardAmount()));
                }
                if (payUserStatistic.getTotalAmount() != null) {
                    vo.setTotalAmount(UnitUtils.convertHaoToYuanStr(payUserStatistic.getTotalAmount()));
                }
                if (payUserStatistic.getPaidAmount() != null) {
                    vo.setPaidAmount(UnitUtils.convertHaoToYuanStr(payUserStatistic.getPaidAmount()));
                }
            }
            return vo;
        }
    }


    /**
     * Export row with two columns, the username and the amount withdrawn.
     */
    public static class ExportWithdraw {

        @Excel(name = "用户名", isImportField = "true_st", width = 16, orderNum = "1")
        private String username;
        @Excel(name = "提现金额(元)", isImportField = "true_st", width = 16, orderNum = "2")
        private String withdrawAmount;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public void setWithdrawAmount(String withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
        }

        /**
         * Reads the username stored on the statistic itself through getUserName rather than from
         * the linked user, so it works when no user entity is attached. A blank name leaves the
         * cell null, and a null withdrawal amount leaves its cell empty.
         */
        public static ExportWithdraw of(PayUserStatistic payUserStatistic) {
            ExportWithdraw vo = new ExportWithdraw();
            if (payUserStatistic != null){
                if (StringUtils.isNotBlank(payUserStatistic.getUserName())) {
                    vo.setUsername(payUserStatistic.getUserName());
                }
                if (payUserStatistic.getWithdrawAmount() != null) {
                    vo.setWithdrawAmount(UnitUtils.convertHaoToYuanStr(payUserStatistic.getWithdrawAmount()));
                }
            }
            return vo;
        }
    }
}
