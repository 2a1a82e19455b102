/*
 * Plain holder for one participant in a group buy: number, name, icon URL, an owner flag and a
 * separate display flag, with a toString that prints all five fields.
 */
package com.pelmebex.app.entity.group;

public class CustomerInfoBean {

    /**
     * CustomerSysNo : 2
     * CustomerName : user2
     * CustomerIconPic :
     * IsOwner : true
     */

    private int CustomerSysNo;
    private String CustomerName;
    private String CustomerIconPic;
    private boolean IsOwner;
    /**
     * isNullDefaultImage has no counterpart among the sample keys; it is a separate boolean that
     * starts as false.
     */
    private boolean isNullDefaultImage;

    public int getCustomerSysNo() {
        return CustomerSysNo;
    }

    public void setCustomerSysNo(int CustomerSysNo) {
        this.CustomerSysNo = CustomerSysNo;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getCustomerIconPic() {
        return CustomerIconPic;
    }

    public void setCustomerIconPic(String CustomerIconPic) {
        this.CustomerIconPic = CustomerIconPic;
    }

    /**
     * The owner accessors drop the field's Is prefix, giving isOwner and setOwner.
     */
    public boolean isOwner() {
        return IsOwner;
    }

    public void setOwner(boolean IsOwner) {
        this.IsOwner = IsOwner;
    }

    public boolean isNullDefaultImage() {
        return isNullDefaultImage;
    }

    public void setNullDefaultImage(boolean isNullDefaultImage) {
        this.isNullDefaultImage = isNullDefaultImage;
    }

    @Override
    public String toString() {
        return "CustomerInfoBean{" +
                "CustomerSysNo=" + CustomerSysNo +
                ", CustomerName='" + CustomerName + '\'' +
                ", CustomerIconPic='" + CustomerIconPic + '\'' +
                ", IsOwner=" + IsOwner +
                ", isNullDefaultImage=" + isNullDefaultImage +
                '}';
    }
}
