/*
 * A plain mutable holder for three int fields and the String fields ItemValue and TargetUrl, with
 * one getter and setter each and no checks.
 */
package com.pelmebex.app.entity.myaccount.store;

public class AppFloorSectionItems {
    private int AppPageFloorSysNo;
    private int ItemType;
    private String ItemValue;

    public int getAppPageFloorSysNo() {
        return AppPageFloorSysNo;
    }

    public void setAppPageFloorSysNo(int appPageFloorSysNo) {
        AppPageFloorSysNo = appPageFloorSysNo;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public String getItemValue() {
        return ItemValue;
    }

    public void setItemValue(String itemValue) {
        ItemValue = itemValue;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        TargetUrl = targetUrl;
    }

    /**
     * Declared after their accessors, which Java allows; until set they hold 0 or null.
     */
    private int Priority;
    private int SysNo;
    private String TargetUrl;
}
