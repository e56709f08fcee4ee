/*
 * Sums content payments for JSON output. Raw Long totals for all payments, rewards and reads come
 * in through their setters and are kept out of fastjson serialization. The String getters turn
 * each raw total into yuan text on first call and cache it. Set the raw values before the first
 * getter call, because later changes to total, reward or read do not update a cached string.
 */
package com.garmetor.domain.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.garmetor.common.util.UnitUtils;

/**
 * description: 内容付费统计VO <br>
 */
public class PayContentSumVO {

    /**
     * These are the cached display strings. A non-null value put in through a setter is returned
     * as is and skips conversion.
     */
    private String totalAmount;
    private String readAmount;
    private String rewardAmount;

    @JSONField(serialize = false)
    private Long total;
    @JSONField(serialize = false)
    private Long reward;
    @JSONField(serialize = false)
    private Long read;

    public String getTotalAmount() {
        if (totalAmount == null) {
            // A null raw total yields the text 0 instead of being converted.
            this.totalAmount = total == null ? "0" : UnitUtils.convertHaoToYuanStr(total);
        }
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRewardAmount() {
        if (rewardAmount == null) {
            this.rewardAmount = reward == null ? "0" : UnitUtils.convertHaoToYuanStr(reward);
        }
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getReadAmount() {
        if (readAmount == null) {
            this.readAmount = read == null ? "0" : UnitUtils.convertHaoToYuanStr(read);
        }
        return readAmount;
    }

    public void setReadAmount(String readAmount) {
        this.readAmount = readAmount;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getReward() {
        return reward;
    }

    public void setReward(Long reward) {
        this.reward = reward;
    }

    public Long getRead() {
        return read;
    }

    public void setRead(Long read) {
        this.read = read;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so before any getter has run the three amounts print as null.
        return "PayContentSumVO{" +
                "totalAmount=" + totalAmount +
                ", readAmount=" + readAmount +
                ", rewardAmount=" + rewardAmount +
                '}';
    }
}
