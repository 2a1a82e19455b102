/*
 * Carries a void request for one order, its SOSysNo and a free-text VoidMemo, as a Serializable
 * object with plain accessors.
 */
package com.pelmebex.app.entity.myaccount.order;

import java.io.Serializable;

public class SOVoidRequestInfo implements Serializable {

    private static final long serialVersionUID = -9125966598798122159L;

    private int               SOSysNo;
    
    /**
     * No annotation and no check here; any string, including null, is stored as given.
     */
    private String            VoidMemo;

    public int getSOSysNo() {
        return SOSysNo;
    }

    public void setSOSysNo(int sOSysNo) {
        SOSysNo = sOSysNo;
    }

    public String getVoidMemo() {
        return VoidMemo;
    }

    public void setVoidMemo(String voidMemo) {
        this.VoidMemo = voidMemo;
    }
    
}
