/*
 * Carries a turntable lottery setup: ActivityId, Rules text, an int ActivityType, a LotteryBg
 * string, a list of PrizeList entries describing each prize, a list of Records pairing customer
 * and prize names, string key/value pairs in CustDics and an int SignTimes. Both element types are
 * inner, non-static classes with their own serialVersionUID, so each instance needs an enclosing
 * TurntableConfig. The accessors store and return values unchanged, with no validation.
 */
package com.pelmebex.app.entity.lottery;

import com.pelmebex.app.entity.common.KeyValuePair;
import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TurntableConfig implements Serializable {

	/**
	 * Keeping this fixed lets serialized instances stay compatible across compatible class
	 * changes.
	 */
	private static final long serialVersionUID = -867152601606572814L;

	@SerializedName("ActivityId")
	private String ActivityId;

	@SerializedName("Rules")
	private String Rules;

    @SerializedName("ActivityType")
    private int ActivityType;

    @SerializedName("LotteryBg")
	private String LotteryBg;

    /**
     * The field and its element class share the name PrizeList. In type positions the name
     * resolves to the nested class, and the accessors spell it TurntableConfig.PrizeList.
     */
    @SerializedName("PrizeList")
	private List<PrizeList> PrizeList;

    /**
     * As with PrizeList, the field and its element class share the name Records.
     */
    @SerializedName("Records")
    private List<Records> Records;
	
	@SerializedName("CustDics")
	private List<KeyValuePair<String, String>> CustDics;

    @SerializedName("SignTimes")
    private int SignTimes;

	public String getActivityId() {
		return ActivityId;
	}

	public List<KeyValuePair<String, String>> getCustDics() {
		return CustDics;
	}

	public void setCustDics(List<KeyValuePair<String, String>> custDics) {
		CustDics = custDics;
	}

	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}

	public String getRules() {
		return Rules;
	}

	public String getLotteryBg() {
		return LotteryBg;
	}

	public void setLotteryBg(String lotteryBg) {
		LotteryBg = lotteryBg;
	}

	public void setRules(String rules) {
		Rules = rules;
	}

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    public List<Records> getRecords() {
        return Records;
    }

    public void setRecords(List<Records> records) {
        Records = records;
    }

    public List<TurntableConfig.PrizeList> getPrizeList() {
        return PrizeList;
    }

    public void setPrizeList(List<TurntableConfig.PrizeList> prizeList) {
        PrizeList = prizeList;
    }

    public int getSignTimes() {
        return SignTimes;
    }

    public void setSignTimes(int signTimes) {
        SignTimes = signTimes;
    }

    /**
     * Each record is one pair of CustomerName and PrizeName; as an inner class, it is created as
     * config.new Records().
     */
    public class Records implements Serializable {
        private static final long serialVersionUID = 9007958012915137052L;
        @SerializedName("CustomerName")
        private String CustomerName;
        @SerializedName("PrizeName")
        private String PrizeName;

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getPrizeName() {
            return PrizeName;
        }

        public void setPrizeName(String prizeName) {
            PrizeName = prizeName;
        }
    }

	/**
	 * Describes one prize entry: PrizeIdx, PrizeName, PrizeWeights, PrizeSysNo, PrizeType, Counts,
	 * SMSContent and PrizeValidateDays. All the numeric fields are int and default to 0 until set.
	 */
	public class PrizeList implements Serializable {
        private static final long serialVersionUID = 4163764934447417768L;

        @SerializedName("PrizeIdx")
		private int PrizeIdx;

		@SerializedName("PrizeName")
		private String PrizeName;

		/**
		 * PrizeWeights is stored as given, with no check that it is positive or that the weights
		 * across the list add up to any total.
		 */
		@SerializedName("PrizeWeights")
		private int PrizeWeights;

		/**
		 * Here PrizeSysNo is an int, while ActionHongConfig and ActionPreConfig keep a PrizeSysNo
		 * as a String.
		 */
		@SerializedName("PrizeSysNo")
		private int PrizeSysNo;

		@SerializedName("PrizeType")
		private int PrizeType;

		@SerializedName("Counts")
		private int Counts;

		@SerializedName("SMSContent")
		private String SMSContent;

		/**
		 * PrizeValidateDays has no range check, and 0 is also what it reads before being set.
		 */
		@SerializedName("PrizeValidateDays")
		private int PrizeValidateDays;

		public int getCounts() {
			return Counts;
		}

		public void setCounts(int counts) {
			Counts = counts;
		}

		public int getPrizeIdx() {
			return PrizeIdx;
		}

		public void setPrizeIdx(int prizeIdx) {
			PrizeIdx = prizeIdx;
		}

		public String getPrizeName() {
			return PrizeName;
		}

		public void setPrizeName(String prizeName) {
			PrizeName = prizeName;
		}

		public int getPrizeSysNo() {
			return PrizeSysNo;
		}

		public void setPrizeSysNo(int prizeSysNo) {
			PrizeSysNo = prizeSysNo;
		}

		public int getPrizeType() {
			return PrizeType;
		}

		public void setPrizeType(int prizeType) {
			PrizeType = prizeType;
		}

		public int getPrizeValidateDays() {
			return PrizeValidateDays;
		}

		public void setPrizeValidateDays(int prizeValidateDays) {
			PrizeValidateDays = prizeValidateDays;
		}

		public int getPrizeWeights() {
			return PrizeWeights;
		}

		public void setPrizeWeights(int prizeWeights) {
			PrizeWeights = prizeWeights;
		}

		public String getSMSContent() {
			return SMSContent;
		}

		public void setSMSContent(String sMSContent) {
			SMSContent = sMSContent;
		}

	}
}
