/*
 * Builds a ranking row from a Content entity. convert copies the channel name, title, deletion and
 * recycle flags, status and preview URL. It then turns the content's three stored amount totals
 * (total, reward and paid) into yuan strings. A null amount is mapped to the literal "0" instead
 * of being passed to UnitUtils.convertHaoToYuanStr.
 */
package com.garmetor.domain.vo;

import com.garmetor.common.util.UnitUtils;
import com.garmetor.content.domain.Content;

public class AdminContentTopTenVO {

    private String channelName;

    private String contentTitle;

    /**
     * The three amount fields hold display strings: either the converter's output, or "0" when the
     * source total was null.
     */
    private String totalAmountInitial;

    private String rewardAmountInitial;

    private String paidAmountInitial;

    private boolean deletedFlag;

    /**
     * This field is exposed as isRecycle and setRecycle, so the bean property name is recycle.
     */
    private boolean isRecycle;

    /**
     * The status is copied unchanged from the content, with no label mapping here.
     */
    private int status;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getTotalAmountInitial() {
        return totalAmountInitial;
    }

    public void setTotalAmountInitial(String totalAmountInitial) {
        this.totalAmountInitial = totalAmountInitial;
    }

    public String getRewardAmountInitial() {
        return rewardAmountInitial;
    }

    public void setRewardAmountInitial(String rewardAmountInitial) {
        this.rewardAmountInitial = rewardAmountInitial;
    }

    public String getPaidAmountInitial() {
        return paidAmountInitial;
    }

    public void setPaidAmountInitial(String paidAmountInitial) {
        this.paidAmountInitial = paidAmountInitial;
    }

    public boolean isDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(boolean deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    public boolean isRecycle() {
        return isRecycle;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static AdminContentTopTenVO convert(Content content) {
        AdminContentTopTenVO adminContentTopTenVO = new AdminContentTopTenVO();
        adminContentTopTenVO.setChannelName(content.getChannelName());
        adminContentTopTenVO.setContentTitle(content.getTitle());
        adminContentTopTenVO.setDeletedFlag(content.getHasDeleted());
        adminContentTopTenVO.setRecycle(content.getRecycle());
        adminContentTopTenVO.setStatus(content.getStatus());
        // The survey row reads getUrl, but this row takes the content's preview URL.
        adminContentTopTenVO.setUrl(content.getPreviewUrl());

        // Each amount is null-checked on its own, so the converter only ever receives non-null
        // values and a missing amount shows as "0".
        Long paidAmountInitial = content.getPaidAmountInitial();
        if (paidAmountInitial == null) {
            adminContentTopTenVO.setPaidAmountInitial("0");
        } else {
            adminContentTopTenVO.setPaidAmountInitial(UnitUtils.convertHaoToYuanStr(paidAmountInitial));
        }
        // The total is read from the content as stored, not recomputed from the reward and paid
        // amounts.
        Long totalAmountInitial = content.getTotalAmountInitial();
        if (totalAmountInitial == null) {
            adminContentTopTenVO.setTotalAmountInitial("0");
        } else {
            adminContentTopTenVO.setTotalAmountInitial(UnitUtils.convertHaoToYuanStr(totalAmountInitial));
        }
        Long rewardAmountInitial = content.getRewardAmountInitial();
        if (rewardAmountInitial == null) {
            adminContentTopTenVO.setRewardAmountInitial("0");
        } else {
            adminContentTopTenVO.setRewardAmountInitial(UnitUtils.convertHaoToYuanStr(rewardAmountInitial));
        }
        return adminContentTopTenVO;
    }
}
