/*
 * Serializable JSON record for a customer's check-in state that groups a ConfigData object, a list
 * of CheckedIn sign-in entries and several counters. It only stores what it is given. Nothing here
 * derives the counts from the list or checks them against the current date.
 */
package com.pelmebex.app.entity.doubleeleven;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DoubleElevenCustomerCheckIn implements Serializable {
    /**
     * ConfigData
     */
    @SerializedName("ConfigData")
    private ConfigData configData;

    /**
     * SignList
     */
    @SerializedName("SignList")
    private List<CheckedIn> signList;

    /**
     * CurrentDate
     */
    @SerializedName("CurrentDate")
    private String currentDate;

    @SerializedName("NoReviewCount")
    private int noReviewCount;

    @SerializedName("ReviewCount")
    private int reviewCount;

    @SerializedName("TotalSeconds")
    private long totalMilliseconds;

    /**
     * Fixed version id for Java serialization; changing it stops earlier serialized copies from
     * loading.
     */
    private static final long serialVersionUID = 2954021337403692972L;

    public String getCurrentDate() {
        return currentDate;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(ConfigData configData) {
        this.configData = configData;
    }

    public int getNoReviewCount() {
        return this.noReviewCount;
    }

    /**
     * The value passed as stageOne is stored as the no-review count.
     */
    public void setNoReviewCount(int stageOne) {
        this.noReviewCount = stageOne;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this object's sign list.
     */
    public List<CheckedIn> getSignList() {
        return signList;
    }

    public void setSignList(List<CheckedIn> signList) {
        this.signList = signList;
    }

    public long getTotalMilliseconds() {
        return totalMilliseconds;
    }

    public void setTotalMilliseconds(long totalMilliseconds) {
        this.totalMilliseconds = totalMilliseconds;
    }
}
