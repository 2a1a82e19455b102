/*
 * Static helpers that turn a PriceInfo into display strings through StringUtil.priceToString, with
 * the sell price as the shared base of both results.
 */
package com.pelmebex.app.entity.product;

import com.pelmebex.app.util.StringUtil;

/**
 * 价格显示: 售价 = 现价 + 返现; 总价 = 售价 + 关税(免税时不计)
 */
public class PriceInfoHelper {

	private static double sellPrice(PriceInfo priceInfo) {
		return priceInfo.getCurrentPrice() + priceInfo.getCashRebate();
	}

	public static String getSellPrice(PriceInfo priceInfo) {
		return StringUtil.priceToString(sellPrice(priceInfo));
	}

	public static String getTotalPrice(PriceInfo priceInfo) {
		double total = sellPrice(priceInfo);
		// Null counts as not tax-free. For example, current 100, rebate 10 and tariff 5 give 115,
		// or 110 when FreeEntryTax is true.
		if (priceInfo.getFreeEntryTax() == null || !priceInfo.getFreeEntryTax()) {
			total += priceInfo.getTariffPrice();
		}
		return StringUtil.priceToString(total);
	}
}
