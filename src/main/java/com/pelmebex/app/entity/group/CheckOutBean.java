/*
 * Holds the server's answer to a check run before opening or joining a group buy: a status code
 * and a message, mapped from the JSON keys Status and Msg.
 */
package com.pelmebex.app.entity.group;

import com.bellelor.lib.json.annotations.SerializedName;

/**
 * 开团/参团前检查结果
 */
public class CheckOutBean {
    // 0：不能参团（提示Msg），1：有未支付的拼团订单，2：可以去下单
    @SerializedName("Status")
    private int Status;
    // 提示信息
    @SerializedName("Msg")
    private String Msg;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
