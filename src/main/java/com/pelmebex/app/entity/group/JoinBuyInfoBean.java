/*
 * Holds the data for joining a group buy: the join record id, a numeric group number, the target
 * and current participant counts, the seconds left and a status string. Values are stored and
 * returned unchanged, and toString prints all six fields.
 */
package com.pelmebex.app.entity.group;

/**
 * 加入拼团信息
 */
public class JoinBuyInfoBean {
    // 参团信息的主键
    private int GroupInfoSysNo;
    // 团号
    private int GroupBuyingID;
    // 参团人数
    private int BuyCount;
    // 该团号的参团人数（已有几人）
    private int BuyCountNow;
    // 倒计时
    private long LeftSeconds;
    // 状态
    private String JoinStatus;

    public int getGroupInfoSysNo() {
        return GroupInfoSysNo;
    }

    public void setGroupInfoSysNo(int groupInfoSysNo) {
        GroupInfoSysNo = groupInfoSysNo;
    }

    /**
     * GroupBuyingID is an int here, while OtherGroupBuyBean stores a field of the same name as a
     * String, so values moving between them need conversion.
     */
    public int getGroupBuyingID() {
        return GroupBuyingID;
    }

    public void setGroupBuyingID(int groupBuyingID) {
        GroupBuyingID = groupBuyingID;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    /**
     * BuyCountNow is not checked against BuyCount, so it can exceed the target.
     */
    public int getBuyCountNow() {
        return BuyCountNow;
    }

    public void setBuyCountNow(int buyCountNow) {
        BuyCountNow = buyCountNow;
    }

    public long getLeftSeconds() {
        return LeftSeconds;
    }

    public void setLeftSeconds(long leftSeconds) {
        LeftSeconds = leftSeconds;
    }

    public String getJoinStatus() {
        return JoinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        JoinStatus = joinStatus;
    }

    @Override
    public String toString() {
        // Only JoinStatus is wrapped in single quotes. A null status prints as JoinStatus='null',
        // which cannot be told apart from the literal text "null".
        return "JoinBuyInfoBean{" +
                "GroupInfoSysNo=" + GroupInfoSysNo +
                ", GroupBuyingID=" + GroupBuyingID +
                ", BuyCount=" + BuyCount +
                ", BuyCountNow=" + BuyCountNow +
                ", LeftSeconds=" + LeftSeconds +
                ", JoinStatus='" + JoinStatus + '\'' +
                '}';
    }
}
