/*
 * Serializable record of one customer sign-in entry as read from JSON, with getters and setters
 * only. DoubleElevenCustomerCheckIn carries a list of these as its sign list.
 */
package com.pelmebex.app.entity.doubleeleven;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

public class CheckedIn implements Serializable {
    /**
     * sign in
     */
    @SerializedName("RegisterCount")
    private int registerCount;

    /**
     * Customer Sys No
     */
    @SerializedName("CustomerSysNo")
    private int customerSysNo;

    /**
     * Sign in Date
     */
    @SerializedName("SignDateStr")
    private String signedDateStr;

    /**
     * Status is a bare int code, and this class defines or checks no values for it.
     */
    @SerializedName("Status")
    private int status;

    @SerializedName("SysNo")
    private int sysNo;

    /**
     * Its place after the fields does not matter: Java serialization reads this static constant to
     * check that the saved and current class versions match.
     */
    private static final long serialVersionUID = -5071630366416511765L;

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public int getCustomerSysNo() {
        return customerSysNo;
    }

    public void setCustomerSysNo(int customerSysNo) {
        this.customerSysNo = customerSysNo;
    }

    public String getSignedDateStr() {
        return signedDateStr;
    }

    public void setSignedDateStr(String signedDateStr) {
        this.signedDateStr = signedDateStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }
}
