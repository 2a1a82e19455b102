/*
 * Carries data for a share-friends lottery: an ActivitySysNo, two title strings, DetailedRules
 * text, a float Income, a first-share-today flag, a ShareInfo object, a list of
 * ShareFriendsLotteryRecord entries and a list of RulesSummary pairs. Each field has a
 * @SerializedName naming it in capitalised form, plus a plain getter and setter. The two element
 * types are nested. ShareFriendsLotteryRecord is static, while RulesSummary is an inner class, so
 * each RulesSummary instance is tied to an enclosing ShareFriendsLotteryConfig.
 */
package com.pelmebex.app.entity.lottery;

import com.pelmebex.app.entity.checkout.ShareInfo;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareFriendsLotteryConfig implements Serializable {

    @SerializedName("ActivitySysNo")
    private String activitySysNo;
    @SerializedName("DetailedRules")
    private String detailedRules;
    @SerializedName("Title")
    private String title;
    @SerializedName("Title1")
    private String title1;
    @SerializedName("Income")
    private float income;
    @SerializedName("ItemList")
    private List<ShareFriendsLotteryRecord> itemList;
    @SerializedName("IsFirstShareToday")
    private boolean isFirstShareToday;
    @SerializedName("ShareInfo")
    private ShareInfo shareInfo;
    @SerializedName("RulesSummaryList")
    private List<RulesSummary> rulesSummaryList;


    public String getActivitySysNo() {
        return activitySysNo;
    }

    public void setActivitySysNo(String activitySysNo) {
        this.activitySysNo = activitySysNo;
    }

    public List<RulesSummary> getRulesSummaryList() {
        return rulesSummaryList;
    }

    public void setRulesSummaryList(List<RulesSummary> rulesSummaryList) {
        this.rulesSummaryList = rulesSummaryList;
    }

    /**
     * Being non-static, a RulesSummary can only be built with an enclosing instance, as in
     * config.new RulesSummary(). Its item1 and item2 are plain strings with no fixed meaning here.
     */
    public class RulesSummary implements Serializable {
        @SerializedName("Item1")
        private String item1;
        @SerializedName("Item2")
        private String item2;

        public String getItem1() {
            return item1;
        }

        public void setItem1(String item1) {
            this.item1 = item1;
        }

        public String getItem2() {
            return item2;
        }

        public void setItem2(String item2) {
            this.item2 = item2;
        }
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailedRules() {
        return detailedRules;
    }

    public void setDetailedRules(String detailedRules) {
        this.detailedRules = detailedRules;
    }

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public List<ShareFriendsLotteryRecord> getItemList() {
        return itemList;
    }

    public void setItemList(List<ShareFriendsLotteryRecord> itemList) {
        this.itemList = itemList;
    }

    /**
     * Bean introspection pairs this getter with setFirstShareToday as a boolean property named
     * firstShareToday.
     */
    public boolean isFirstShareToday() {
        return isFirstShareToday;
    }

    public void setFirstShareToday(boolean fristShareToday) {
        isFirstShareToday = fristShareToday;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }


    /**
     * Because this class is static, records can be created and serialized without a
     * ShareFriendsLotteryConfig instance.
     */
    public static class ShareFriendsLotteryRecord implements Serializable {

        @SerializedName("AvtarImg")
        private String avtarImg;
        /**
         * Money is kept as a String, so any formatting or number text passes through unchanged.
         */
        @SerializedName("Money")
        private String money;
        @SerializedName("InDateStr")
        private String inDateStr;
        /**
         * PrizeTag is a free string; no set of allowed values is enforced.
         */
        @SerializedName("PrizeTag")
        private String prizeTag;

        public String getAvtarImg() {
            return avtarImg;
        }

        public void setAvtarImg(String avtarImg) {
            this.avtarImg = avtarImg;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getInDateStr() {
            return inDateStr;
        }

        public void setInDateStr(String inDateStr) {
            this.inDateStr = inDateStr;
        }

        public String getPrizeTag() {
            return prizeTag;
        }

        public void setPrizeTag(String prizeTag) {
            this.prizeTag = prizeTag;
        }
    }
}
