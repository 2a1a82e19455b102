/*
 * Describes one shipping address: receiver name, mobile and landline numbers, title, area text,
 * zip, street address, a default flag, and three area numbers for province, city and receive area.
 * Each field is tagged with its key name, several of which differ from the Java names. Each field
 * is read and written through a plain getter and setter.
 */
package com.pelmebex.app.entity.myaccount.address;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 个人收货地址信息
 */

public class ShippingAddressInfo implements Serializable {
	private static final long serialVersionUID = 452251637405448539L;

	/**
	 * Province, city and receive-area numbers are held separately, and nothing here checks that
	 * they agree with each other or with mReceiveArea.
	 */
	@SerializedName("ReceiveAreaProvinceSysNo")
	private int ProvinceSysNo;

	@SerializedName("ReceiveAreaCitySysNo")
	private int CitySysNo;

	/**
	 * Record number of this address, which is 0 until set.
	 */
	@SerializedName("SysNo")
	private int mSysNo;

	@SerializedName("ReceiveName")
	private String ReceiveName;

	@SerializedName("ReceiveCellPhone")
	private String mCellPhone;

	@SerializedName("ReceivePhone")
	private String mPhone;

	/**
	 * These accessors sit above the mAddressTitle declaration, which Java allows because fields
	 * are visible across the whole class body.
	 */
	public void setAddressTitle(String mAddressTitle) {
		this.mAddressTitle = mAddressTitle;
	}

	public String getAddressTitle() {
		return mAddressTitle;
	}

	@SerializedName("AddressTitle")
	private String mAddressTitle;

	/**
	 * The key AddressArea maps here, but the accessors are named getReceiveArea and
	 * setReceiveArea.
	 */
	@SerializedName("AddressArea")
	private String mReceiveArea;

	/**
	 * Boxed Boolean, so it stays null when unset; unboxing getIsDefault() into a boolean then
	 * throws NullPointerException.
	 */
	@SerializedName("IsDefault")
	private Boolean mIsDefault;

	/**
	 * The key ReceiveAreaSysNo maps here and is exposed as getAreaID and setAreaID.
	 */
	@SerializedName("ReceiveAreaSysNo")
	private int mAddressAreaID;

	@SerializedName("ReceiveZip")
	private String mZipCode;

	@SerializedName("ReceiveAddress")
	private String mAddress;

	public int getSysNo() {
		return mSysNo;
	}

	public void setSysNo(int sysNo) {
		mSysNo = sysNo;
	}

	/**
	 * 获取联系人名字
	 * 
	 * @return 联系人名字
	 */
	public String getReceiveName() {
		return ReceiveName;
	}

	/**
	 * 设置联系人名字
	 * 
	 * @param contact
	 *            String 联系人名字
	 */
	public void setReceiveName(String contact) {
		this.ReceiveName = contact;
	}

	/**
	 * 获取手机号码
	 * 
	 * @return 用户手机号码
	 * 
	 */
	public String getCellPhone() {
		return mCellPhone;
	}

	/**
	 * 设置手机号码
	 * 
	 * @param cellPhone
	 *            String 手机号码
	 */
	public void setCellPhone(String cellPhone) {
		this.mCellPhone = cellPhone;
	}

	/**
	 * 获取座机号码
	 * 
	 * @return 座机号码
	 * 
	 */
	public String getPhone() {
		return mPhone;
	}

	/**
	 * 设置座机号码
	 * 
	 * @param phone
	 *            String 座机号码
	 */
	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	/**
	 * 获取地址区域
	 * 
	 * @return 地址区域
	 * 
	 */
	public String getReceiveArea() {
		return mReceiveArea;
	}

	/**
	 * 设置地址区域
	 * 
	 * @param receiveArea
	 *            String 地址区域
	 */
	public void setReceiveArea(String receiveArea) {
		this.mReceiveArea = receiveArea;
	}

	/**
	 * 获取区域ID
	 * 
	 * @return 区域ID
	 * 
	 */
	public int getAreaID() {
		return mAddressAreaID;
	}

	/**
	 * 设置区域ID
	 * 
	 * @param addressAreaID
	 *            int 区域ID
	 */
	public void setAreaID(int addressAreaID) {
		this.mAddressAreaID = addressAreaID;
	}

	/**
	 * 获取邮政编码
	 * 
	 * @return 邮政编码
	 * 
	 */
	public String getZipCode() {
		return mZipCode;
	}

	/**
	 * 设置邮政编码
	 * 
	 * @param zipCode
	 *            String 邮政编码
	 */
	public void setZipCode(String zipCode) {
		this.mZipCode = zipCode;
	}

	/**
	 * 获取详细地址
	 * 
	 * @return 详细地址
	 * 
	 */
	public String getAddress() {
		return mAddress;
	}

	/**
	 * 设置详细地址
	 * 
	 * @param address
	 *            String 详细地址
	 */
	public void setAddress(String address) {
		this.mAddress = address;
	}

	/**
	 * 获取是否为默认地址
	 * 
	 * @return 是否为默认地址
	 * 
	 */
	public Boolean getIsDefault() {
		return mIsDefault;
	}

	/**
	 * 设置是否为默认地址
	 * 
	 * @param isDefault
	 *            Boolean 是否为默认地址
	 */
	public void setIsDefault(Boolean isDefault) {
		mIsDefault = isDefault;
	}

	/**
	 * Returns 0 when no province number was set.
	 */
	public int getProvinceSysNo() {
		return ProvinceSysNo;
	}

	public void setProvinceSysNo(int provinceSysNo) {
		ProvinceSysNo = provinceSysNo;
	}

	public int getCitySysNo() {
		return CitySysNo;
	}

	public void setCitySysNo(int citySysNo) {
		CitySysNo = citySysNo;
	}
}
