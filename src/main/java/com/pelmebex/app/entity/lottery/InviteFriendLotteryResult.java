/*
 * Holds an invite-friend lottery outcome: a float PrizeMoney, a PrizeName string and an
 * IsHaveGetPrize flag. @SerializedName pairs each lower-camel field with a capitalised name.
 */
package com.pelmebex.app.entity.lottery;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class InviteFriendLotteryResult implements Serializable {
    @SerializedName("PrizeMoney")
    private float prizeMoney;
    @SerializedName("PrizeName")
    private String prizeName;
    @SerializedName("IsHaveGetPrize")
    private boolean isHaveGetPrize;

    public float getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(float prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    /**
     * Under bean naming, this getter and setHaveGetPrize form a property called haveGetPrize, not
     * isHaveGetPrize.
     */
    public boolean isHaveGetPrize() {
        return isHaveGetPrize;
    }

    public void setHaveGetPrize(boolean haveGetPrize) {
        isHaveGetPrize = haveGetPrize;
    }
}
