/*
 * Describes one entry in a prize list: the strings AvtarImage, UserName, InDate, InDateStr and
 * PrizeName, plus an IsBestLuck flag. LotteryPrizeInfo holds a list of these, and toString renders
 * all six fields on one line.
 */
package com.pelmebex.app.entity.lottery;

import java.io.Serializable;

public class LotteryItemListBean implements Serializable {
    private String AvtarImage;
    private String UserName;
    /**
     * InDate and InDateStr are both strings and are set separately; nothing here derives one from
     * the other.
     */
    private String InDate;
    private boolean IsBestLuck;
    private String InDateStr;
    private String PrizeName;

    public String getAvtarImage() {
        return AvtarImage;
    }

    public void setAvtarImage(String AvtarImage) {
        this.AvtarImage = AvtarImage;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getInDate() {
        return InDate;
    }

    public void setInDate(String InDate) {
        this.InDate = InDate;
    }

    /**
     * Because of the is prefix plus the field name, bean introspection reads this pair as a
     * boolean property named isBestLuck.
     */
    public boolean isIsBestLuck() {
        return IsBestLuck;
    }

    public void setIsBestLuck(boolean IsBestLuck) {
        this.IsBestLuck = IsBestLuck;
    }

    public String getInDateStr() {
        return InDateStr;
    }

    public void setInDateStr(String InDateStr) {
        this.InDateStr = InDateStr;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public void setPrizeName(String PrizeName) {
        this.PrizeName = PrizeName;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the boolean is not; a null string prints as the
        // word null, for example UserName='null'.
        return "LotteryItemListBean{" +
                "AvtarImage='" + AvtarImage + '\'' +
                ", UserName='" + UserName + '\'' +
                ", InDate='" + InDate + '\'' +
                ", IsBestLuck=" + IsBestLuck +
                ", InDateStr='" + InDateStr + '\'' +
                ", PrizeName='" + PrizeName + '\'' +
                '}';
    }
}
