/*
 * Holds one participant's display text, phone number and image address as three strings. Each is
 * stored and returned unchanged and stays null until its setter runs.
 */
package com.pelmebex.app.entity.group;

import java.io.Serializable;

/**
 * 参团人信息
 */
public class GroupUserInfo implements Serializable {
    private String Text;
    private String PhoneNumber;//参团的用户电话号码
    private String UserImg;//参团人图片地址

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String userImg) {
        UserImg = userImg;
    }
}
