/*
 * Flattens a CoreUser and its attached UserIncome into four display strings for a ranking row.
 * convert copies the username unchanged and formats each income amount with
 * UnitUtils.convertHaoToYuanStr. It substitutes "0" wherever the income or an individual amount is
 * null.
 */
package com.garmetor.domain.vo;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.domain.UserIncome;
import com.garmetor.common.util.UnitUtils;

public class AdminUserTopTenVO {

    private String username;
    private String totalAmount;
    private String rewardAmount;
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
        return "AdminUserTopTenVO{" +
                "username='" + username + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", rewardAmount='" + rewardAmount + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                '}';
    }

    /**
     * coreUser must not be null, because getUserIncome is called on it first. A user with no
     * UserIncome gets "0" for all three amounts. If only rewardAmount is null, paid and total are
     * still formatted and reward is "0". totalAmount is copied from the income, not computed from
     * paid plus reward.
     */
    public static AdminUserTopTenVO convert(CoreUser coreUser) {
        AdminUserTopTenVO adminUserTopTenVO = new AdminUserTopTenVO();
        UserIncome userIncome = coreUser.getUserIncome();
        if (userIncome == null) {
            adminUserTopTenVO.setPaidAmount("0");
            adminUserTopTenVO.setRewardAmount("0");
            adminUserTopTenVO.setTotalAmount("0");
        } else {
            Long paidAmount = userIncome.getPaidAmount();
            if (paidAmount == null) {
                adminUserTopTenVO.setPaidAmount("0");
            } else {
                adminUserTopTenVO.setPaidAmount(UnitUtils.convertHaoToYuanStr(paidAmount));
            }
            Long rewardAmount = userIncome.getRewardAmount();
            if (rewardAmount == null) {
                adminUserTopTenVO.setRewardAmount("0");
            } else {
                adminUserTopTenVO.setRewardAmount(UnitUtils.convertHaoToYuanStr(rewardAmount));
            }
            Long totalAmount = userIncome.getTotalAmount();
            if (totalAmount == null) {
                adminUserTopTenVO.setTotalAmount("0");
            } else {
                adminUserTopTenVO.setTotalAmount(UnitUtils.convertHaoToYuanStr(totalAmount));
            }
        }
        adminUserTopTenVO.setUsername(coreUser.getUsername());

        return adminUserTopTenVO;
    }
}
