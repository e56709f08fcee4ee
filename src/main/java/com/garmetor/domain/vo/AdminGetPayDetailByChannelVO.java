/*
 * Builds a per-channel payment summary row that holds display strings and raw totals, and also
 * serves as an easypoi export row. Each overload of convert creates a new instance and copies the
 * channel id. When a channel is attached, it also copies that channel's name. The list overload
 * sums pay, read and reward amounts across all entries, while the single-entry overload copies one
 * entry's amounts. Each amount is stored twice: as the string from UnitUtils.convertHaoToYuanStr
 * and as the raw Long in the matching Spare field.
 */
package com.garmetor.domain.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.PayDetailStatistic;

import java.util.List;

public class AdminGetPayDetailByChannelVO {


    /**
     * easypoi exports only fields annotated with Excel, and orderNum sets the column order. The
     * sheet therefore shows name, pay total, reward total and then read total, even though
     * readAmount is declared before rewardAmount.
     */
    @Excel(name = "栏目名称", isImportField = "true_st", width = 16, orderNum = "1")
    private String channelName;
    @Excel(name = "付费总金额", isImportField = "true_st", width = 16, orderNum = "2")
    private String payAmount;
    /**
     * Raw total that payAmount was formatted from, in the unit passed to convertHaoToYuanStr. Like
     * the other Spare fields, it has no Excel annotation and does not appear in the export.
     */
    private Long payAmountSpare;
    @Excel(name = "付费阅读总金额", isImportField = "true_st", width = 16, orderNum = "4")
    private String readAmount;
    private Long readAmountSpare;
    @Excel(name = "打赏总金额", isImportField = "true_st", width = 16, orderNum = "3")
    private String rewardAmount;
    private Long rewardAmountSpare;
    /**
     * channelId and isRecycle are carried on the object but not exported. isRecycle is set only by
     * the single-entry convert, and only when that entry has a channel; otherwise it keeps its
     * default false.
     */
    private int channelId;
    private boolean isRecycle;


    public Long getPayAmountSpare() {
        return payAmountSpare;
    }

    public void setPayAmountSpare(Long payAmountSpare) {
        this.payAmountSpare = payAmountSpare;
    }

    public Long getReadAmountSpare() {
        return readAmountSpare;
    }

    public void setReadAmountSpare(Long readAmountSpare) {
        this.readAmountSpare = readAmountSpare;
    }

    public Long getRewardAmountSpare() {
        return rewardAmountSpare;
    }

    public void setRewardAmountSpare(Long rewardAmountSpare) {
        this.rewardAmountSpare = rewardAmountSpare;
    }

    public boolean isRecycle() {
        return isRecycle;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getReadAmount() {
        return readAmount;
    }

    public void setReadAmount(String readAmount) {
        this.readAmount = readAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    /**
     * Merges several statistics into one row. The list must be non-empty, because get(0) throws
     * IndexOutOfBoundsException otherwise. The channel id and name come from the first element
     * alone, so later entries add their amounts but not their channel data. Example: pay amounts
     * 100, 250 and 0 give payAmountSpare 350 and payAmount equal to convertHaoToYuanStr(350).
     */
    public static AdminGetPayDetailByChannelVO convert(List<PayDetailStatistic> payDetailStatisticList) {
        AdminGetPayDetailByChannelVO adminGetPayDetailByChannelVO = new AdminGetPayDetailByChannelVO();
        adminGetPayDetailByChannelVO.setChannelId(payDetailStatisticList.get(0).getChannelId());
        // Without an attached channel the name stays null, and this overload never copies the
        // recycle status.
        if (payDetailStatisticList.get(0).getChannel() != null) {
            adminGetPayDetailByChannelVO.setChannelName(payDetailStatisticList.get(0).getChannel().getName());
        }
        // LongStream.sum wraps silently on overflow; it does not throw.
        Long payAmount = payDetailStatisticList.stream().mapToLong(m -> m.getPayAmount()).sum();
        adminGetPayDetailByChannelVO.setPayAmount(UnitUtils.convertHaoToYuanStr(payAmount));
        adminGetPayDetailByChannelVO.setPayAmountSpare(payAmount);
        Long readAmount = payDetailStatisticList.stream().mapToLong(m -> m.getReadAmount()).sum();
        adminGetPayDetailByChannelVO.setReadAmount(UnitUtils.convertHaoToYuanStr(readAmount));
        adminGetPayDetailByChannelVO.setReadAmountSpare(readAmount);
        Long rewardAmount = payDetailStatisticList.stream().mapToLong(m -> m.getRewardAmount()).sum();
        adminGetPayDetailByChannelVO.setRewardAmount(UnitUtils.convertHaoToYuanStr(rewardAmount));
        adminGetPayDetailByChannelVO.setRewardAmountSpare(rewardAmount);
        return adminGetPayDetailByChannelVO;
    }

    /**
     * Same mapping for a single statistic, without summing. Unlike the list overload, it also
     * copies the channel's recycle flag when a channel is present.
     */
    public static AdminGetPayDetailByChannelVO convert(PayDetailStatistic payDetailStatistic) {
        AdminGetPayDetailByChannelVO adminGetPayDetailByChannelVO = new AdminGetPayDetailByChannelVO();
        adminGetPayDetailByChannelVO.setChannelId(payDetailStatistic.getChannelId());
        if (payDetailStatistic.getChannel() != null) {
            adminGetPayDetailByChannelVO.setChannelName(payDetailStatistic.getChannel().getName());
            adminGetPayDetailByChannelVO.setRecycle(payDetailStatistic.getChannel().getRecycle());
        }
        Long payAmount = payDetailStatistic.getPayAmount();
        adminGetPayDetailByChannelVO.setPayAmount(UnitUtils.convertHaoToYuanStr(payAmount));
        adminGetPayDetailByChannelVO.setPayAmountSpare(payAmount);
        Long readAmount = payDetailStatistic.getReadAmount();
        adminGetPayDetailByChannelVO.setReadAmount(UnitUtils.convertHaoToYuanStr(readAmount));
        adminGetPayDetailByChannelVO.setReadAmountSpare(readAmount);
        Long rewardAmount = payDetailStatistic.getRewardAmount();
        adminGetPayDetailByChannelVO.setRewardAmount(UnitUtils.convertHaoToYuanStr(rewardAmount));
        adminGetPayDetailByChannelVO.setRewardAmountSpare(rewardAmount);
        return adminGetPayDetailByChannelVO;
    }
}
