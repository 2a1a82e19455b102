/*
 * Holds one void reason as a string code and a description; the fields mID and mDescription are
 * annotated as Code and Name and exposed as getReasonID and getReasonDescription.
 */
package com.pelmebex.app.entity.myaccount.order;

import com.bellelor.lib.json.annotations.SerializedName;

public class SOVoidReasonInfo {

    @SerializedName("Name")
    private String mDescription;
    
    @SerializedName("Code")
    private String mID;
    
    public String getReasonID() {
        return mID;
    }
    public void setReasonID(String reasonID) {
        this.mID = reasonID;
    }
    public String getReasonDescription() {
        return mDescription;
    }
    public void setReasonDescription(String reasonDescription) {
        this.mDescription = reasonDescription;
    }
}
