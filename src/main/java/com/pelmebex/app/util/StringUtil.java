/*
 * Text helpers for prices, times, input checks and placeholder formatting. Every price variant
 * goes through one two-decimal DecimalFormat, with or without the yuan sign. The validators use
 * regular expressions, most of them on the trimmed input, and all of them return false for null.
 */
package com.pelmebex.app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {
	private static final String RMB = "¥";

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	//{0}、{1}...依次替换为参数
	public static String format(String pattern, Object... args) {
		String result = pattern;
		for (int i = 0; i < args.length; i++) {
			// Each pass replaces every occurrence of {i}. For example, format("{0}/{1}", 3, 5)
			// gives "3/5", and a null argument becomes "null".
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}

	//两位小数的价格：12.50
	public static String getPriceByDouble(double price) {
		// DecimalFormat rounds HALF_EVEN by default and uses the default locale's decimal
		// separator.
		return new DecimalFormat("0.00").format(price);
	}

	public static String getPriceByFloat(double price) {
		return getPriceByDouble(price);
	}

	public static String priceToNoString(double price) {
		return getPriceByDouble(price);
	}

	public static String fromPrice(double price) {
		return getPriceByDouble(price);
	}

	//带人民币符号的价格：¥12.50
	public static String priceToString(double price) {
		return RMB + getPriceByDouble(price);
	}

	//负数时符号在人民币符号前：-¥5.00
	public static String priceToString2(double price) {
		// The absolute value is formatted, so the minus sign comes before the yuan sign: -5 gives
		// -¥5.00, and zero gets no sign.
		return (price < 0 ? "-" : "") + priceToString(Math.abs(price));
	}

	public static String priceToString4(double price) {
		return priceToString2(price);
	}

	//去掉多余的0：10.0 -> 10，8.50 -> 8.5
	public static String quanPriceToString(double price) {
		// Up to two decimals, with trailing zeros dropped: 8.456 gives 8.46.
		return new DecimalFormat("0.##").format(price);
	}

	//人民币符号小一号的价格
	public static CharSequence formatPrice(Context context, double price) {
		SpannableString text = new SpannableString(priceToString(price));
		// The span covers only the first RMB.length() characters, which is the yuan sign, and
		// shrinks them to 70% of the surrounding text size.
		text.setSpan(new RelativeSizeSpan(0.7f), 0, RMB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	public static CharSequence formatPriceStore(Context context, double price) {
		return formatPrice(context, price);
	}

	public static CharSequence formatPriceTo(Context context, double price) {
		return formatPrice(context, price);
	}

	public static CharSequence formatPriceTo2(Context context, double price) {
		return formatPrice(context, price);
	}

	//两位的时间：5 -> 05
	public static String fromTime(long time) {
		// Only 0 to 9 are padded: 5 gives 05, 12 stays 12, and negative values are unchanged.
		return time < 10 && time >= 0 ? "0" + time : String.valueOf(time);
	}

	public static boolean isPhone(String phone) {
		// Accepts exactly eleven digits starting with 1, after trimming.
		return phone != null && Pattern.matches("^1\\d{10}$", phone.trim());
	}

	public static boolean isEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
	}

	public static boolean isNumber(String str) {
		// Unlike the other checks, this one does not trim. An empty string fails because at least
		// one digit is required.
		return str != null && Pattern.matches("^\\d+$", str);
	}

	public static boolean isPositiveInteger(String str) {
		// Leading zeros are allowed, but one non-zero digit is required: 007 passes, while 0 and
		// 000 fail.
		return str != null && Pattern.matches("^0*[1-9]\\d*$", str.trim());
	}

	//至少6位，字母、数字、特殊符号至少任意两种
	public static boolean isPassword(String password) {
		// Length is checked before the pattern scans, and spaces count as special characters.
		// Example: abc123 has letters and digits, which is two kinds, so it passes.
		if (password == null || password.length() < 6) {
			return false;
		}
		int kinds = 0;
		if (Pattern.compile("[A-Za-z]").matcher(password).find()) {
			kinds++;
		}
		if (Pattern.compile("\\d").matcher(password).find()) {
			kinds++;
		}
		if (Pattern.compile("[^A-Za-z\\d]").matcher(password).find()) {
			kinds++;
		}
		return kinds >= 2;
	}

	//15位或18位身份证号
	public static boolean isIdentityNo(String no) {
		// Accepts 15 digits, or 17 digits followed by a digit or X in either case. Only the shape
		// is checked, not the check digit.
		return no != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", no.trim());
	}

	public static boolean checkStringIsChinese(String str) {
		// Accepts only CJK ideographs from U+4E00 to U+9FA5 plus the middle dot; an empty string
		// fails.
		return str != null && Pattern.matches("^[\\u4e00-\\u9fa5·]+$", str.trim());
	}
}
