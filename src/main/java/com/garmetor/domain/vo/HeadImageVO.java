/*
 * Holds the data for a row of user avatars: how many users qualify, how many are shown, and the
 * avatar image addresses. showSum and headImages are set separately, so keeping them consistent is
 * up to the caller.
 */
package com.garmetor.domain.vo;

import java.util.List;

/**
 * 头像列表vo
 */
public class HeadImageVO {
    //满足条件用户数量
    private Integer sum;
    //展示头像用户数量
    private Integer showSum;
    //头像list
    private List<String> headImages;

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public Integer getShowSum() {
        return showSum;
    }

    public void setShowSum(Integer showSum) {
        this.showSum = showSum;
    }

    public List<String> getHeadImages() {
        return headImages;
    }

    public void setHeadImages(List<String> headImages) {
        this.headImages = headImages;
    }
}
