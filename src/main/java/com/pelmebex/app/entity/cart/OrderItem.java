/*
 * Holds one product line of an order as plain serializable fields: identity, name and image,
 * grouping properties, quantity and unit prices, weight, stock and warehouse, merchant and store,
 * and a trade-type code. Each instance field has a getter and setter that read or assign it
 * directly, with no validation or derived values.
 */
package com.pelmebex.app.entity.cart;

import com.pelmebex.app.entity.common.KeyValuePair;

import java.io.Serializable;
import java.util.List;

/**
 * 订单商品类
 */
public class OrderItem implements Serializable {

	/**
	 * Serialization stream identifier; changing it stops previously written OrderItem instances
	 * from being read back.
	 */
	private static final long serialVersionUID = -4784617639123744L;
	//商品sysNo
	private int ProductSysNo;
	//商品ID
	private String ProductID;
	//商品名称
	private String ProductName;
	//商品组属性描述
	private List<KeyValuePair<String, String>> SplitGroupPropertyDescList ;
	//商品默认图片
	private String DefaultImage;
	//消费日期
	private String ConsumptionDate;
	//商品数量
	private int UnitQuantity;
	//市场价格
	private double UnitMarketPrice;
	//成本价格
	private double UnitCostPrice;
	//销售价格
	private double UnitSalePrice;
	//是否有包邮活动
	private boolean IsHaveFreeShippingActivity;
	//税费
	private double UnitTaxFee;
	//商品重量
	private int Weight;
	//库存
    private int TotalInventory;
    //仓库编号
    private int WarehouseNumber;
    //仓库名称
    private String WarehouseName;
    //仓库国家代码
    private String WarehouseCountryCode;
    //商家编号
    private int MerchantSysNo;
    //增量
    private int IncrementQty;
    /**
     * Reads 0 until set; nothing here ties it to StoreName or MerchantSysNo.
     */
    private int StoreSysNo;
    private String StoreName;
    //商品渠道类型
    private int ProductTradeType;
	public int getProductSysNo() {
		return ProductSysNo;
	}
	public void setProductSysNo(int productSysNo) {
		ProductSysNo = productSysNo;
	}
	public String getProductID() {
		return ProductID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	/**
	 * Returns the live list of String key/value pairs, or null if it was never set. Serializing
	 * the item also writes this list and each pair in it.
	 */
	public List<KeyValuePair<String, String>> getSplitGroupPropertyDescList() {
		return SplitGroupPropertyDescList;
	}
	public void setSplitGroupPropertyDescList(List<KeyValuePair<String, String>> splitGroupPropertyDescList) {
		SplitGroupPropertyDescList = splitGroupPropertyDescList;
	}
	public String getDefaultImage() {
		return DefaultImage;
	}
	public void setDefaultImage(String defaultImage) {
		DefaultImage = defaultImage;
	}
	public String getConsumptionDate() {
		return ConsumptionDate;
	}
	public void setConsumptionDate(String consumptionDate) {
		ConsumptionDate = consumptionDate;
	}
	public int getUnitQuantity() {
		return UnitQuantity;
	}
	/**
	 * Accepts any int, zero or negative included; nothing compares it with TotalInventory or
	 * rounds it to IncrementQty.
	 */
	public void setUnitQuantity(int unitQuantity) {
		UnitQuantity = unitQuantity;
	}
	public double getUnitMarketPrice() {
		return UnitMarketPrice;
	}
	public void setUnitMarketPrice(double unitMarketPrice) {
		UnitMarketPrice = unitMarketPrice;
	}
	public double getUnitCostPrice() {
		return UnitCostPrice;
	}
	public void setUnitCostPrice(double unitCostPrice) {
		UnitCostPrice = unitCostPrice;
	}
	/**
	 * Unit prices are stored independently: sale, market and cost prices and the tax fee are never
	 * derived from one another. No line total, such as quantity times sale price, is kept here.
	 */
	public double getUnitSalePrice() {
		return UnitSalePrice;
	}
	/**
	 * Because the accessor is named isHaveFreeShippingActivity and the setter
	 * setHaveFreeShippingActivity, JavaBeans sees a boolean property called
	 * haveFreeShippingActivity rather than the field name IsHaveFreeShippingActivity.
	 */
	public boolean isHaveFreeShippingActivity() {
		return IsHaveFreeShippingActivity;
	}
	public void setHaveFreeShippingActivity(boolean haveFreeShippingActivity) {
		IsHaveFreeShippingActivity = haveFreeShippingActivity;
	}
	public void setUnitSalePrice(double unitSalePrice) {
		UnitSalePrice = unitSalePrice;
	}
	
	public double getUnitTaxFee() {
		return UnitTaxFee;
	}
	public void setUnitTaxFee(double unitTaxFee) {
		UnitTaxFee = unitTaxFee;
	}
	
	public int getWeight() {
		return Weight;
	}
	public void setWeight(int weight) {
		Weight = weight;
	}
	public int getTotalInventory() {
		return TotalInventory;
	}
	public void setTotalInventory(int totalInventory) {
		TotalInventory = totalInventory;
	}
	
	/**
	 * Warehouse number, name and country code are three separate fields; changing the number
	 * leaves the name and code as they were.
	 */
	public int getWarehouseNumber() {
		return WarehouseNumber;
	}
	public void setWarehouseNumber(int warehouseNumber) {
		WarehouseNumber = warehouseNumber;
	}
	public String getWarehouseName() {
		return WarehouseName;
	}
	public void setWarehouseName(String warehouseName) {
		WarehouseName = warehouseName;
	}
	
	public String getWarehouseCountryCode() {
		return WarehouseCountryCode;
	}
	public void setWarehouseCountryCode(String warehouseCountryCode) {
		WarehouseCountryCode = warehouseCountryCode;
	}
	public int getMerchantSysNo() {
		return MerchantSysNo;
	}
	public void setMerchantSysNo(int merchantSysNo) {
		MerchantSysNo = merchantSysNo;
	}
	public int getIncrementQty() {
		return IncrementQty;
	}
	public void setIncrementQty(int incrementQty) {
		IncrementQty = incrementQty;
	}
	
	
	public int getStoreSysNo() {
		return StoreSysNo;
	}
	public void setStoreSysNo(int storeSysNo) {
		StoreSysNo = storeSysNo;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	/**
	 * Static accessor for the serialization constant; introspection does not treat it as a bean
	 * property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getProductTradeType() {
		return ProductTradeType;
	}
	public void setProductTradeType(int productTradeType) {
		ProductTradeType = productTradeType;
	}	
}
