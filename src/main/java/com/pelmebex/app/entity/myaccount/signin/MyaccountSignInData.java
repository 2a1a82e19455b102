/*
 * Holds the sign-in screen data: two SignActionConfig objects read from separate keys, a list of
 * RecommendItemInfo suggestions and two sign-in counters. It is Serializable, so Java
 * serialization of an instance also needs both configs, the list and its elements to be
 * serializable, and SignActionConfig is.
 */
package com.pelmebex.app.entity.myaccount.signin;

import com.pelmebex.app.entity.home.RecommendItemInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyaccountSignInData implements Serializable{
    /**
     * Both config fields share one type, so which activity a SignActionConfig describes is known
     * only from the key that filled it.
     */
    @SerializedName("SignGuaGuaLeConfig")
    private SignActionConfig signGuaGuaLeConfig;
    @SerializedName("Sign7DaysConfig")
    private SignActionConfig sign7DaysConfig;

    /**
     * The getter returns this list itself, not a copy, and it is null until set.
     */
    @SerializedName("GuessYouLikeProducts")
    private List<RecommendItemInfo> guessYouLikeProducts;

    /**
     * 活动签到次数
     */
    @SerializedName("SignTimes")
    private int signTimes;

    /**
     * 自然连续签到次数
     */
    @SerializedName("ContinueTimes")
    private int continueTimes;

    public SignActionConfig getSignGuaGuaLeConfig() {
        return signGuaGuaLeConfig;
    }

    public void setSignGuaGuaLeConfig(SignActionConfig signGuaGuaLeConfig) {
        this.signGuaGuaLeConfig = signGuaGuaLeConfig;
    }

    public SignActionConfig getSign7DaysConfig() {
        return sign7DaysConfig;
    }

    public void setSign7DaysConfig(SignActionConfig sign7DaysConfig) {
        this.sign7DaysConfig = sign7DaysConfig;
    }

    public List<RecommendItemInfo> getGuessYouLikeProducts() {
        return guessYouLikeProducts;
    }

    public void setGuessYouLikeProducts(List<RecommendItemInfo> guessYouLikeProducts) {
        this.guessYouLikeProducts = guessYouLikeProducts;
    }

    public int getSignTimes() {
        return signTimes;
    }

    public void setSignTimes(int signTimes) {
        this.signTimes = signTimes;
    }

    public int getContinueTimes() {
        return continueTimes;
    }

    public void setContinueTimes(int continueTimes) {
        this.continueTimes = continueTimes;
    }
}
