package com.pelmebex.app.entity.myaccount.core;

import com.bellelor.lib.json.annotations.SerializedName;

import java.io.Serializable;

/**
 * 个人信息
 */

public class CustomerInfo implements Serializable {
	/**
	 * Changing this breaks deserializing instances serialized with the old value.
	 */
	private static final long serialVersionUID = -5328321004877325242L;

	@SerializedName("CustomerID")
	private String CustomerID;

	/**
	 * Three keys hold identifiers: CustomerID is a String, while SysNo and ThirdPartyUserSysNo are
	 * ints that default to 0.
	 */
	@SerializedName("ThirdPartyUserSysNo")
	private int ThirdPartyUserSysNo;

	@SerializedName("IsGetDefaultCoupon")
	private boolean IsGetDefaultCoupon;

	@SerializedName("SysNo")
	private int SysNo;

	@SerializedName("CustomerName")
	private String CustomerName;

	@SerializedName("Email")
	private String Email;

	/**
	 * Gender and Status are plain ints, and this class applies no range check to them.
	 */
	@SerializedName("Gender")
	private int Gender;

	@SerializedName("CustomerRankStr")
	private String CustomerRankStr;

	@SerializedName("Status")
	private int Status;

	/**
	 * Registration time and birthday are kept as strings, and no parsing happens here.
	 */
	@SerializedName("RegisterTimeString")
	private String RegisterTimeString;

	@SerializedName("CellPhone")
	private String CellPhone;

	/**
	 * These verification flags are ints rather than booleans, so callers compare them with a
	 * number. When unset they are 0.
	 */
	@SerializedName("IsEmailConfirmed")
	private int IsEmailConfirmed;

	@SerializedName("IsPhoneValided")
	private int IsPhoneValided;

	/**
	 * Amounts are held as double, so arithmetic on them rounds in binary: 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	@SerializedName("ValidPrepayAmt")
	private double ValidPrepayAmt;

	@SerializedName("DwellZip")
	private String DwellZip;

	@SerializedName("DwellAddress")
	private String DwellAddress;

	@SerializedName("BirthdayStr")
	private String BirthdayStr;

	/**
	 * The key is AvtarImageUrl, while the field and its accessors are named ImageUrl.
	 */
	@SerializedName("AvtarImageUrl")
	private String ImageUrl;

	@SerializedName("DwellAreaSysNo")
	private int DwellAreaSysNo;

	@SerializedName("Phone")
	private String Phone;

	/**
	 * Points appear twice: ValidScore as a double under a key, and AccountPoint as an int with no
	 * key annotation.
	 */
	@SerializedName("ValidScore")
	private double ValidScore;

	@SerializedName("IsAuthenticationInfo")
	private int IsAuthenticationInfo;

	/**
	 * These three fields carry no key annotation, unlike the rest of the class.
	 */
	private double AccountBalance;

	private int AccountPoint;

	private boolean IsRemember;

	public String getCustomerID() {
		// Returns null until set, unlike the int SysNo, which defaults to 0.
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		this.CustomerID = customerID;
	}

	public int getThirdPartyUserSysNo() {
		return ThirdPartyUserSysNo;
	}

	public void setThirdPartyUserSysNo(int thirdPartyUserSysNo) {
		ThirdPartyUserSysNo = thirdPartyUserSysNo;
	}

	/**
	 * The getter and setter drop the field's Is prefix.
	 */
	public boolean isGetDefaultCoupon() {
		return IsGetDefaultCoupon;
	}

	public void setGetDefaultCoupon(boolean isGetDefaultCoupon) {
		IsGetDefaultCoupon = isGetDefaultCoupon;
	}

	/**
	 * 获取用户信息是否完整
	 * 
	 * @return 是否完整
	 * 
	 */
	public int isIsAuthenticationInfo() {
		// Despite the is prefix, this returns an int, not a boolean.
		return IsAuthenticationInfo;
	}

	/**
	 * 设置用户信息是否完整
	 * 
	 * @param isAuthenticationInfo
	 *            int 是否完整
	 */
	public void setIsAuthenticationInfo(int isAuthenticationInfo) {
		this.IsAuthenticationInfo = isAuthenticationInfo;
	}

	/**
	 * 获取用户编号
	 * 
	 * @return 用户编号
	 * 
	 */
	public int getSysNo() {
		return SysNo;
	}

	/**
	 * 设置用户编号
	 * 
	 * @param sysNo
	 *            int 用户编号
	 */
	public void setSysNo(int sysNo) {
		this.SysNo = sysNo;
	}

	/**
	 * 获取用户姓名
	 * 
	 * @return 用户姓名
	 * 
	 */
	public String getCustomerName() {
		return CustomerName;
	}

	/**
	 * 设置用户姓名
	 * 
	 * @param customerName
	 *            String 用户姓名
	 */
	public void setCustomerName(String customerName) {
		this.CustomerName = customerName;
	}

	/**
	 * 获取Email地址
	 * 
	 * @return Email地址
	 * 
	 */
	public String getEmail() {
		return Email;
	}

	/**
	 * 设置Email地址
	 * 
	 * @param email
	 *            String Email地址
	 */
	public void setEmail(String email) {
		this.Email = email;
	}

	/**
	 * 获取性别
	 * 
	 * @return 性别
	 * 
	 */
	public int getGender() {
		return Gender;
	}

	/**
	 * 设置性别
	 * 
	 * @param gender
	 *            int 性别
	 */
	public void setGender(int gender) {
		this.Gender = gender;
	}

	/**
	 * 获取用户等级
	 * 
	 * @return 用户等级
	 * 
	 */
	public String getCustomerRankStr() {
		return CustomerRankStr;
	}

	/**
	 * 设置用户等级
	 * 
	 * @param customerRankStr
	 *            String 用户等级
	 */
	public void setCustomerRankStr(String customerRankStr) {
		this.CustomerRankStr = customerRankStr;
	}

	/**
	 * 获取用户状态
	 * 
	 * @return 用户状态
	 */
	public int getStatus() {
		return Status;
	}

	/**
	 * 设置用户状态
	 * 
	 * @param status
	 *            int 用户状态
	 */
	public void setStatus(int status) {
		this.Status = status;
	}

	/**
	 * 获取注册时间
	 * 
	 * @return 注册时间
	 * 
	 */
	public String getRegisterTimeString() {
		return RegisterTimeString;
	}

	/**
	 * 设置注册时间
	 * 
	 * @param registerTimeString
	 *            String 注册时间
	 */
	public void setRegisterTimeString(String registerTimeString) {
		this.RegisterTimeString = registerTimeString;
	}

	/**
	 * 获取手机号码
	 * 
	 * @return 手机号码
	 * 
	 */
	public String getCellPhone() {
		return CellPhone;
	}

	/**
	 * 设置手机号码
	 * 
	 * @param cellPhone
	 *            String 手机号码
	 */
	public void setCellPhone(String cellPhone) {
		this.CellPhone = cellPhone;
	}

	/**
	 * 获取电话号码
	 * 
	 * @return 电话号码
	 * 
	 */
	public String getPhone() {
		return Phone;
	}

	/**
	 * 设置电话号码
	 * 
	 * @param phone
	 *            String 电话号码
	 */
	public void setPhone(String phone) {
		this.Phone = phone;
	}

	/**
	 * 获取有效积分
	 * 
	 * @return 有效积分
	 * 
	 */
	public double getValidScore() {
		return ValidScore;
	}

	/**
	 * 设置有效积分
	 * 
	 * @param validScore
	 *            double 有效积分
	 */
	public void setValidScore(double validScore) {
		this.ValidScore = validScore;
	}

	/**
	 * 获取手机是否验证
	 * 
	 * @return 手机验证
	 * 
	 */
	public int getIsPhoneValided() {
		return IsPhoneValided;
	}

	/**
	 * 设置手机验证
	 * 
	 * @param isPhoneValided
	 *            int 手机验证
	 */
	public void setIsPhoneValided(int isPhoneValided) {
		this.IsPhoneValided = isPhoneValided;
	}

	/**
	 * 获取Email是否验证
	 * 
	 * @return Email验证
	 * 
	 */

	public int getIsEmailConfirmed() {
		return IsEmailConfirmed;
	}

	/**
	 * 设置Email验证
	 * 
	 * @param isEmailConfirmed
	 *            int Email验证
	 */
	public void setIsEmailConfirmed(int isEmailConfirmed) {
		this.IsEmailConfirmed = isEmailConfirmed;
	}

	/**
	 * 获取生日
	 * 
	 * @return 生日
	 * 
	 */
	public String getBirthdayStr() {
		return BirthdayStr;
	}

	/**
	 * 设置生日
	 * 
	 * @param birthdayStr
	 *            String 生日
	 */
	public void setBirthdayStr(String birthdayStr) {
		this.BirthdayStr = birthdayStr;
	}

	/**
	 * 获取地址
	 * 
	 * @return 地址
	 * 
	 */
	public String getDwellAddress() {
		return DwellAddress;
	}

	/**
	 * 设置地址
	 * 
	 * @param dwellAddress
	 *            String 地址
	 */
	public void setDwellAddress(String dwellAddress) {
		this.DwellAddress = dwellAddress;
	}

	/**
	 * 获取地址区域系统编号
	 * 
	 * @return 地址区域系统编号
	 * 
	 */
	public int getDwellAreaSysNo() {
		return DwellAreaSysNo;
	}

	/**
	 * 设置地址区域系统编号
	 * 
	 * @param dwellAreaSysNo
	 *            int 地址区域系统编号
	 */
	public void setDwellAreaSysNo(int dwellAreaSysNo) {
		this.DwellAreaSysNo = dwellAreaSysNo;
	}

	/**
	 * 获取ZIP编号
	 * 
	 * @return ZIP编号
	 * 
	 */
	public String getDwellZip() {
		return DwellZip;
	}

	/**
	 * 设置ZIP编号
	 * 
	 * @param dwellZip
	 *            String ZIP编号
	 */
	public void setDwellZip(String dwellZip) {
		this.DwellZip = dwellZip;
	}

	/**
	 * 获取充值金额
	 * 
	 * @return 充值金额
	 * 
	 */
	public double getValidPrepayAmt() {
		return ValidPrepayAmt;
	}

	/**
	 * 设置充值金额
	 * 
	 * @param validPrepayAmt
	 *            double 充值金额
	 */
	public void setValidPrepayAmt(double validPrepayAmt) {
		this.ValidPrepayAmt = validPrepayAmt;
	}

	/**
	 * 获取用户图像路径
	 * 
	 * @return 用户图像路径
	 * 
	 */
	public String getImageUrl() {
		return ImageUrl;
	}

	/**
	 * 设置用户图像路径
	 * 
	 * @param imageUrl
	 *            String 用户图像路径
	 */
	public void setImageUrl(String imageUrl) {
		this.ImageUrl = imageUrl;
	}

	/**
	 * 获取是否保留登录
	 * 
	 * @return 保留登录
	 */
	public boolean getIsRemember() {
		// Defaults to false when never set.
		return IsRemember;
	}

	/**
	 * 设置是否保留登录
	 * 
	 * @param isRemember
	 *            Boolean 是否保留登录
	 */
	public void setIsRemember(Boolean isRemember) {
		// Unboxes the Boolean argument into a boolean field, so passing null throws
		// NullPointerException.
		this.IsRemember = isRemember;
	}

	/**
	 * 获取账户金额
	 * 
	 * @return 账户金额
	 * 
	 */
	public double getAccountBalance() {
		return AccountBalance;
	}

	/**
	 * 设置账户金额
	 * 
	 * @param accountBalance
	 *            double 账户金额
	 */
	public void setAccountBalance(double accountBalance) {
		this.AccountBalance = accountBalance;
	}

	/**
	 * 获取账户积分
	 * 
	 * @return 账户积分
	 * 
	 */
	public int getAccountPoint() {
		return AccountPoint;
	}

	/**
	 * 设置账户积分
	 * 
	 * @param accountPoint
	 *            int 账户积分
	 */
	public void setAccountPoint(int accountPoint) {
		this.AccountPoint = accountPoint;
	}
}
