/*
 * Holds a numeric group number and a string group-buy ID, set together by the constructor,
 * changeable through setters, and printed together by toString.
 */
package com.pelmebex.app.entity.group;

public class GroupBuyProductFilter {
    private int groupSysNo;
    private String groupBuyingID;

    /**
     * Neither argument is checked; a null groupBuyingID is stored as is and shows as null inside
     * the quotes of toString.
     */
    public GroupBuyProductFilter(int groupSysNo, String groupBuyingID){
        this.groupSysNo = groupSysNo;
        this.groupBuyingID = groupBuyingID;
    }

    public int getGroupSysNo() {
        return groupSysNo;
    }

    public void setGroupSysNo(int groupSysNo) {
        this.groupSysNo = groupSysNo;
    }

    public String getGroupBuyingID() {
        return groupBuyingID;
    }

    public void setGroupBuyingID(String groupBuyingID) {
        this.groupBuyingID = groupBuyingID;
    }

    @Override
    public String toString() {
        return "GroupBuyProductFilter{" +
                "groupSysNo=" + groupSysNo +
                ", groupBuyingID='" + groupBuyingID + '\'' +
                '}';
    }
}
