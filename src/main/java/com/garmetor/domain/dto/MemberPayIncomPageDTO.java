/*
 * Holds the sort options for a paged member pay-income query. Each getter returns a default when
 * its field was never set, 1 for sortNum and 2 for sortType, so callers never receive null.
 */
package com.garmetor.domain.dto;

public class MemberPayIncomPageDTO {

    /**排序字段：1，购买人数*/
    private Integer sortNum;

    /**排序类型：2，desc*/
    private Integer sortType;

    public Integer getSortNum() {
        if(sortNum == null){
            return 1;
        }
        return sortNum;
    }

    public void setSortNum(Integer sortNum) {
        this.sortNum = sortNum;
    }

    public Integer getSortType() {
        if(sortType == null){
            return 2;
        }
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }
}
