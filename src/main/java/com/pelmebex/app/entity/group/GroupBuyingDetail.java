/*
 * Serializable holder for a group buy's detail: its main info, the list of joined participants, a
 * join count and the group-buy ID string.
 */
package com.pelmebex.app.entity.group;

import java.io.Serializable;
import java.util.List;

/**
 * 团购详情
 */

public class GroupBuyingDetail implements Serializable {
    private static final long serialVersionUID = -29559231877139857L;
    private GroupbuyingInfo MainInfo;
    private List<GroupBuyingJoinInfo> JoinList;
    /**
     * JoinCount is stored on its own and is not computed from JoinList, so the two can differ if
     * only one of them is set.
     */
    private int JoinCount;
    private String GroupbuyingID;

    public GroupbuyingInfo getMainInfo() {
        return MainInfo;
    }

    public void setMainInfo(GroupbuyingInfo mainInfo) {
        MainInfo = mainInfo;
    }

    public List<GroupBuyingJoinInfo> getJoinList() {
        return JoinList;
    }

    public void setJoinList(List<GroupBuyingJoinInfo> joinList) {
        JoinList = joinList;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public void setJoinCount(int joinCount) {
        JoinCount = joinCount;
    }

    public String getGroupbuyingID() {
        return GroupbuyingID;
    }

    public void setGroupbuyingID(String groupbuyingID) {
        GroupbuyingID = groupbuyingID;
    }

    /**
     * Static accessor that simply exposes the fixed serialVersionUID.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
