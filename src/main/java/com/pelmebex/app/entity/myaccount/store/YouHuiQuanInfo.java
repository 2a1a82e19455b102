/*
 * Carries one coupon's data: identifiers, name and description, type and rule codes, status,
 * validity and binding dates, owning merchant and store, claim limits and counts, and amount and
 * value figures. It is Serializable, has a getter and setter per field, and its toString prints
 * every field except CouponSysNo.
 */
package com.pelmebex.app.entity.myaccount.store;

import java.io.Serializable;

public class YouHuiQuanInfo implements Serializable {
    /**
     * SysNo and CouponSysNo are separate numbers with separate accessors, so setting one leaves
     * the other at its default of 0.
     */
    private int SysNo;
    private int CouponSysNo;//领取优惠券的编号

    private String CouponName;
    private String CouponDesc;
    /**
     * CouponType, ChannelType, RulesType and CDRRulesType are strings, while DiscountType and
     * Terminal are ints, so each is compared by its own type; no constants for their values appear
     * here.
     */
    private String CouponType;
    private String ChannelType;
    private String RulesType;
    /**
     * Status is a String here, while StoreFloorInfo and StoreTemplateInfo store Status as an int.
     */
    private String Status;
    /**
     * BeginDate, EndDate, BindBeginDate and BindEndDate are all kept as raw strings and are never
     * parsed or compared in this class.
     */
    private String BeginDate;
    private String EndDate;
    private int MerchantSysNo;
    private int StoreSysNo;
    private int Terminal;
    private String BindCondition;
    private String BindBeginDate;
    private String BindEndDate;
    /**
     * ValidPeriod is a bare int, and no unit is given for it in this class.
     */
    private int ValidPeriod;
    /**
     * Each limit pairs with a count below: CustomerGetCountLimit with CustomerGetCount, and
     * TotalGetCountLimit with AllGetCount. This class stores them independently and checks neither
     * against the other.
     */
    private int CustomerGetCountLimit;
    private int TotalGetCountLimit;
    private int DiscountType;
    private String CDRRulesType;
    private int Quantity;
    /**
     * Amount and Value are doubles with no relation enforced here, and both start at 0.0 when
     * unset.
     */
    private double Amount;
    private double Value;
    private int CustomerGetCount;
    private int AllGetCount;

    public int getCouponSysNo() {
        return CouponSysNo;
    }

    /**
     * The parameter name differs from the field only by case, so CouponSysNo without this. already
     * refers to the field.
     */
    public void setCouponSysNo(int couponSysNo) {
        CouponSysNo = couponSysNo;
    }

    public int getSysNo() {
        return SysNo;
    }

    /**
     * Here the parameter shadows the field, so this. is what makes the assignment reach the field.
     */
    public void setSysNo(int SysNo) {
        this.SysNo = SysNo;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String CouponName) {
        this.CouponName = CouponName;
    }

    public String getCouponDesc() {
        return CouponDesc;
    }

    public void setCouponDesc(String CouponDesc) {
        this.CouponDesc = CouponDesc;
    }

    public String getCouponType() {
        return CouponType;
    }

    public void setCouponType(String CouponType) {
        this.CouponType = CouponType;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String ChannelType) {
        this.ChannelType = ChannelType;
    }

    public String getRulesType() {
        return RulesType;
    }

    public void setRulesType(String RulesType) {
        this.RulesType = RulesType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public int getMerchantSysNo() {
        return MerchantSysNo;
    }

    public void setMerchantSysNo(int MerchantSysNo) {
        this.MerchantSysNo = MerchantSysNo;
    }

    public int getStoreSysNo() {
        return StoreSysNo;
    }

    public void setStoreSysNo(int StoreSysNo) {
        this.StoreSysNo = StoreSysNo;
    }

    public int getTerminal() {
        return Terminal;
    }

    public void setTerminal(int Terminal) {
        this.Terminal = Terminal;
    }

    public String getBindCondition() {
        return BindCondition;
    }

    public void setBindCondition(String BindCondition) {
        this.BindCondition = BindCondition;
    }

    public String getBindBeginDate() {
        return BindBeginDate;
    }

    public void setBindBeginDate(String BindBeginDate) {
        this.BindBeginDate = BindBeginDate;
    }

    public String getBindEndDate() {
        return BindEndDate;
    }

    public void setBindEndDate(String BindEndDate) {
        this.BindEndDate = BindEndDate;
    }

    public int getValidPeriod() {
        return ValidPeriod;
    }

    public void setValidPeriod(int ValidPeriod) {
        this.ValidPeriod = ValidPeriod;
    }

    public int getCustomerGetCountLimit() {
        return CustomerGetCountLimit;
    }

    public void setCustomerGetCountLimit(int CustomerGetCountLimit) {
        this.CustomerGetCountLimit = CustomerGetCountLimit;
    }

    public int getTotalGetCountLimit() {
        return TotalGetCountLimit;
    }

    public void setTotalGetCountLimit(int TotalGetCountLimit) {
        this.TotalGetCountLimit = TotalGetCountLimit;
    }

    public int getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(int DiscountType) {
        this.DiscountType = DiscountType;
    }

    public String getCDRRulesType() {
        return CDRRulesType;
    }

    public void setCDRRulesType(String CDRRulesType) {
        this.CDRRulesType = CDRRulesType;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public double getValue() {
        return Value;
    }

    public void setValue(double Value) {
        this.Value = Value;
    }

    public int getCustomerGetCount() {
        return CustomerGetCount;
    }

    public void setCustomerGetCount(int CustomerGetCount) {
        this.CustomerGetCount = CustomerGetCount;
    }

    public int getAllGetCount() {
        return AllGetCount;
    }

    public void setAllGetCount(int AllGetCount) {
        this.AllGetCount = AllGetCount;
    }


    @Override
    public String toString() {
        // A missing string prints as 'null' in quotes and doubles print with a decimal point, so
        // SysNo=7 and Amount=50 give "YouHuiQuanInfo{SysNo=7, CouponName='null', ..., Amount=50.0,
        // ...}".
        return "YouHuiQuanInfo{" + "SysNo=" + SysNo + ", CouponName='"
                + CouponName + '\'' + ", CouponDesc='" + CouponDesc + '\''
                + ", CouponType='" + CouponType + '\'' + ", ChannelType='"
                + ChannelType + '\'' + ", RulesType='" + RulesType + '\''
                + ", Status='" + Status + '\'' + ", BeginDate='" + BeginDate
                + '\'' + ", EndDate='" + EndDate + '\'' + ", MerchantSysNo="
                + MerchantSysNo + ", StoreSysNo=" + StoreSysNo + ", Terminal="
                + Terminal + ", BindCondition='" + BindCondition + '\''
                + ", BindBeginDate='" + BindBeginDate + '\'' + ", BindEndDate='"
                + BindEndDate + '\'' + ", ValidPeriod=" + ValidPeriod
                + ", CustomerGetCountLimit=" + CustomerGetCountLimit
                + ", TotalGetCountLimit=" + TotalGetCountLimit
                + ", DiscountType=" + DiscountType + ", CDRRulesType='"
                + CDRRulesType + '\'' + ", Quantity=" + Quantity + ", Amount="
                + Amount + ", Value=" + Value + ", CustomerGetCount="
                + CustomerGetCount + ", AllGetCount=" + AllGetCount + '}';
    }
}
