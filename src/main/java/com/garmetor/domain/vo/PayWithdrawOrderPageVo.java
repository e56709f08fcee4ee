/*
 * Turns withdrawal orders into rows for the admin review, success and failure lists, and into two
 * Excel export row types. Each of the three static of factories copies fields from a
 * WithdrawOrder, reads the user name through its user, converts hao amounts to yuan, and builds
 * the account/name label with the shared accountFullNameStr helper, so the list and both exports
 * show the same label and amount. A null order yields an empty object instead of null. Only the
 * list factory reads the user balance, and the export classes carry easypoi Excel column settings.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.auth.domain.CoreUser;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.WithdrawOrder;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 管理后台提现订单（审核、成功、失败列表）展示对象
 */
public class PayWithdrawOrderPageVo {

    /**提现订单id*/
    private Integer id;
    /**用户id*/
    private Integer userId;
    /**用户名*/
    private String username;
    /**用户余额 元*/
    private String balance;
    /**用户是否已删除*/
    private Boolean userDelete;
    /**提现金额 元*/
    private BigDecimal amount;
    /**提现方式 1支付宝 2微信*/
    private Integer withdrawType;
    /**提现账号*/
    private String account;
    /**真实姓名/微信昵称*/
    private String fullName;
    /**账号/姓名*/
    private String accountFullNameStr;
    /**头像*/
    private String headimgurl;
    /**审核状态 1待审核 2审核通过 3驳回*/
    private Integer checkStatus;
    /**到账状态 1提现中 2提现成功 3提现失败*/
    private Integer status;
    /**驳回理由/失败原因*/
    private String remark;
    /**提现申请时间*/
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    /**审核通过时间*/
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime reviewTime;
    /**驳回时间*/
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime rejectedTime;
    /**到账时间*/
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime applicationTime;
    /**流水号*/
    private String transactionSerialNum;

    /**
     * Explicit no-arg constructor, so frameworks that instantiate by reflection can build it.
     */
    public PayWithdrawOrderPageVo() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    /**
     * The balance is a yuan string while amount is a BigDecimal, because they come from different
     * converters in of.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Boolean getUserDelete() {
        return userDelete;
    }

    public void setUserDelete(Boolean userDelete) {
        this.userDelete = userDelete;
    }

    /**
     * Holds the BigDecimal from convertHaoToYuan, so fastjson writes it as a number, not text.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(Integer withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Derived from account and fullName in of. Setting account or fullName later does not update
     * it.
     */
    public String getAccountFullNameStr() {
        return accountFullNameStr;
    }

    public void setAccountFullNameStr(String accountFullNameStr) {
        this.accountFullNameStr = accountFullNameStr;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A java.util.Date, while the other times are LocalDateTime, because it is copied as is from
     * the order's getCreateTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public LocalDateTime getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(LocalDateTime reviewTime) {
        this.reviewTime = reviewTime;
    }

    public LocalDateTime getRejectedTime() {
        return rejectedTime;
    }

    public void setRejectedTime(LocalDateTime rejectedTime) {
        this.rejectedTime = rejectedTime;
    }

    public LocalDateTime getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(LocalDateTime applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getTransactionSerialNum() {
        return transactionSerialNum;
    }

    public void setTransactionSerialNum(String transactionSerialNum) {
        this.transactionSerialNum = transactionSerialNum;
    }

    /**
     * Copies an order into a list row. A null order returns an empty row. Otherwise fields are set
     * one by one, and any null source value stays null; only the label is always built.
     */
    public static PayWithdrawOrderPageVo of(WithdrawOrder withdrawOrder) {
        PayWithdrawOrderPageVo vo = new PayWithdrawOrderPageVo();
        if (withdrawOrder != null) {
            vo.setId(withdrawOrder.getId());
            vo.setUserId(withdrawOrder.getUserId());
            // User-derived fields are set only when the order carries its user. Without it,
            // username, userDelete and balance stay null.
            CoreUser user = withdrawOrder.getUser();
            if (user != null) {
                vo.setUsername(user.getUsername());
                vo.setUserDelete(user.getHasDeleted());
                // Both the income record and its balance are checked because either may be absent.
                // A user with no income record shows no balance rather than zero.
                if (user.getUserIncome() != null && user.getUserIncome().getBalance() != null) {
                    vo.setBalance(UnitUtils.convertHaoToYuanStr(user.getUserIncome().getBalance()));
                }
            }
            if (withdrawOrder.getAmount() != null) {
                // Converted with the argument 2, the same call both export rows use, so the list
                // and the exports show equal amounts.
                vo.setAmount(UnitUtils.convertHaoToYuan(withdrawOrder.getAmount(), 2));
            }
            vo.setWithdrawType(withdrawOrder.getWithdrawType());
            vo.setAccount(withdrawOrder.getAccount());
            vo.setFullName(withdrawOrder.getFullName());
            // Set even when account and name are both blank, in which case the label is an empty
            // string, not null.
            vo.setAccountFullNameStr(accountFullNameStr(withdrawOrder));
            vo.setHeadimgurl(withdrawOrder.getHeadimgurl());
            vo.setCheckStatus(withdrawOrder.getCheckStatus());
            vo.setStatus(withdrawOrder.getStatus());
            vo.setRemark(withdrawOrder.getRemark());
            vo.setCreateTime(withdrawOrder.getCreateTime());
            vo.setReviewTime(withdrawOrder.getReviewTime());
            vo.setRejectedTime(withdrawOrder.getRejectedTime());
            vo.setApplicationTime(withdrawOrder.getApplicationTime());
            vo.setTransactionSerialNum(withdrawOrder.getTransactionSerialNum());
        }
        return vo;
    }

    /**
     * 账号/姓名，缺少的部分省略
     */
    private static String accountFullNameStr(WithdrawOrder withdrawOrder) {
        // A part is added only if isNotBlank, which is false for null, empty and whitespace-only
        // text. For example: account abc and name Tom give abc/Tom, only abc gives abc, only Tom
        // gives /Tom with a leading slash, and neither gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isNotBlank(withdrawOrder.getAccount())) {
            stringBuilder.append(withdrawOrder.getAccount());
        }
        // The slash is tied to the name, not placed between the parts, which is why a name without
        // an account starts with it.
        if (StringUtils.isNotBlank(withdrawOrder.getFullName())) {
            stringBuilder.append("/").append(withdrawOrder.getFullName());
        }
        // Returns an empty string, never null.
        return stringBuilder.toString();
    }

    /**
     * 提现成功导出行
     */
    public static class SuccessExport {
        /**
         * orderNum sets the column order in the sheet and width sets the column width. The same
         * first five columns appear in both export types.
         */
        @Excel(name = "用户名", isImportField = "true_st", width = 16, orderNum = "1")
        private String username;
        @Excel(name = "提现金额(元)", isImportField = "true_st", width = 16, orderNum = "2")
        private BigDecimal amount;
        /**
         * replace maps stored codes to labels on export, so 1 is written as 支付宝 and 2 as 微信. Any
         * other code has no mapping in this list.
         */
        @Excel(name = "提现方式", replace = {"支付宝_1", "微信_2"}, isImportField = "true_st", orderNum = "3")
        private Integer withdrawType;
        @Excel(name = "提现账号", isImportField = "true_st", width = 24, orderNum = "4")
        private String accountFullNameStr;
        /**
         * Date columns are written with this pattern. createTime is a Date and applicationTime a
         * LocalDateTime, and both use the same format.
         */
        @Excel(name = "提现申请时间", width = 24, format = "yyyy-MM-dd HH:mm:ss", isImportField = "true_st", orderNum = "5")
        private Date createTime;
        @Excel(name = "到账时间", width = 24, format = "yyyy-MM-dd HH:mm:ss", isImportField = "true_st", orderNum = "6")
        private LocalDateTime applicationTime;
        @Excel(name = "流水号", isImportField = "true_st", width = 24, orderNum = "7")
        private String transactionSerialNum;

        public SuccessExport() {
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public Integer getWithdrawType() {
            return withdrawType;
        }

        public void setWithdrawType(Integer withdrawType) {
            this.withdrawType = withdrawType;
        }

        public String getAccountFullNameStr() {
            return accountFullNameStr;
        }

        public void setAccountFullNameStr(String accountFullNameStr) {
            this.accountFullNameStr = accountFullNameStr;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public LocalDateTime getApplicationTime() {
            return applicationTime;
        }

        public void setApplicationTime(LocalDateTime applicationTime) {
            this.applicationTime = applicationTime;
        }

        public String getTransactionSerialNum() {
            return transactionSerialNum;
        }

        public void setTransactionSerialNum(String transactionSerialNum) {
            this.transactionSerialNum = transactionSerialNum;
        }

        /**
         * Builds a success export row with only the fields its columns show. A null order gives an
         * empty row, and without a user the username cell stays empty.
         */
        public static SuccessExport of(WithdrawOrder withdrawOrder) {
            SuccessExport vo = new SuccessExport();
            if (withdrawOrder != null) {
                // The user is checked before its name is read, so an order without a loaded user
                // still exports.
                if (withdrawOrder.getUser() != null) {
                    vo.setUsername(withdrawOrder.getUser().getUsername());
                }
                if (withdrawOrder.getAmount() != null) {
                    vo.setAmount(UnitUtils.convertHaoToYuan(withdrawOrder.getAmount(), 2));
                }
                vo.setWithdrawType(withdrawOrder.getWithdrawType());
                // Reuses the outer class's private helper, which a nested class may call, so the
                // label matches the list view.
                vo.setAccountFullNameStr(accountFullNameStr(withdrawOrder));
                vo.setCreateTime(withdrawOrder.getCreateTime());
                vo.setApplicationTime(withdrawOrder.getApplicationTime());
                vo.setTransactionSerialNum(withdrawOrder.getTransactionSerialNum());
            }
            return vo;
        }
    }

    /**
     * 提现失败导出行
     */
    public static class FailureExport {
        /**
         * Same first five columns as SuccessExport. The sixth is the failure reason instead of
         * arrival time and serial number.
         */
        @Excel(name = "用户名", isImportField = "true_st", width = 16, orderNum = "1")
        private String username;
        @Excel(name = "提现金额(元)", isImportField = "true_st", width = 16, orderNum = "2")
        private BigDecimal amount;
        @Excel(name = "提现方式", replace = {"支付宝_1", "微信_2"}, isImportField = "true_st", orderNum = "3")
        private Integer withdrawType;
        @Excel(name = "提现账号", isImportField = "true_st", width = 24, orderNum = "4")
        private String accountFullNameStr;
        @Excel(name = "提现申请时间", width = 24, format = "yyyy-MM-dd HH:mm:ss", isImportField = "true_st", orderNum = "5")
        private Date createTime;
        /**
         * Copied from the order's remark as is. A null remark leaves the cell empty.
         */
        @Excel(name = "失败原因", isImportField = "true_st", width = 32, orderNum = "6")
        private String remark;

        public FailureExport() {
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public Integer getWithdrawType() {
            return withdrawType;
        }

        public void setWithdrawType(Integer withdrawType) {
            this.withdrawType = withdrawType;
        }

        public String getAccountFullNameStr() {
            return accountFullNameStr;
        }

        public void setAccountFullNameStr(String accountFullNameStr) {
            this.accountFullNameStr = accountFullNameStr;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Builds a failure export row the same way as SuccessExport.of, but takes remark instead
         * of arrival time and serial. A null order gives an empty row.
         */
        public static FailureExport of(WithdrawOrder withdrawOrder) {
            FailureExport vo = new FailureExport();
            if (withdrawOrder != null) {
                if (withdrawOrder.getUser() != null) {
                    vo.setUsername(withdrawOrder.getUser().getUsername());
                }
                if (withdrawOrder.getAmount() != null) {
                    // Same conversion as the list view and the success export, so amounts agree
                    // across all three.
                    vo.setAmount(UnitUtils.convertHaoToYuan(withdrawOrder.getAmount(), 2));
                }
                vo.setWithdrawType(withdrawOrder.getWithdrawType());
                vo.setAccountFullNameStr(accountFullNameStr(withdrawOrder));
                vo.setCreateTime(withdrawOrder.getCreateTime());
                vo.setRemark(withdrawOrder.getRemark());
            }
            return vo;
        }
    }
}
