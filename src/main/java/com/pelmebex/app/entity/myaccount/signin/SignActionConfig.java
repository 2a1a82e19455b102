/*
 * Holds the settings for one sign-in activity: an id, two counts, rule text and three lottery
 * string values, with plain accessors. It is Serializable, and MyaccountSignInData holds two
 * instances of it.
 */
package com.pelmebex.app.entity.myaccount.signin;

import java.io.Serializable;

public class SignActionConfig implements Serializable {


    private String ActivityId;

    /**
     * Both int counts read 0 until set, and no relation between them is enforced here.
     */
    private int LotteryTimes;

    private int RemainTimes;

    private String Rules;

    private String LotteryBg;

    private String LotteryPointer;

    private String LotteryStart;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public int getLotteryTimes() {
        return LotteryTimes;
    }

    public void setLotteryTimes(int lotteryTimes) {
        LotteryTimes = lotteryTimes;
    }

    public int getRemainTimes() {
        return RemainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        RemainTimes = remainTimes;
    }

    public String getRules() {
        return Rules;
    }

    public void setRules(String rules) {
        Rules = rules;
    }

    public String getLotteryBg() {
        return LotteryBg;
    }

    public void setLotteryBg(String lotteryBg) {
        LotteryBg = lotteryBg;
    }

    public String getLotteryPointer() {
        return LotteryPointer;
    }

    public void setLotteryPointer(String lotteryPointer) {
        LotteryPointer = lotteryPointer;
    }

    public String getLotteryStart() {
        return LotteryStart;
    }

    public void setLotteryStart(String lotteryStart) {
        LotteryStart = lotteryStart;
    }
}
