/*
 * Parses server time strings and formats them as a date, a time of day, a weekday name or a
 * countdown. Every formatter is created per call with the China locale. Unparseable input falls
 * back to the epoch instead of throwing.
 */
package com.pelmebex.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 服务端的时间格式为 yyyy-MM-dd HH:mm
 */
public class DateUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm";
	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private static String format(Date date, String pattern) {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	//无法解析时为1970-01-01
	public static Date stringToDate(String str) {
		if (!StringUtil.isEmpty(str)) {
			// The full date-time pattern is tried first. A date-only string fails it and matches
			// "yyyy-MM-dd". Extra text after a match is ignored by parse.
			String[] patterns = { FORMAT, "yyyy-MM-dd" };
			for (String pattern : patterns) {
				try {
					return new SimpleDateFormat(pattern, Locale.CHINA).parse(str.trim());
				} catch (ParseException e) {
				}
			}
		}
		// Empty or unparseable input returns the epoch, so the format methods never get null.
		return new Date(0);
	}

	//当前时间
	public static String getStringFormatData() {
		return format(new Date(), FORMAT);
	}

	//日期：yyyy-MM-dd
	public static String getStringShortFormatData(String str) {
		return format(stringToDate(str), "yyyy-MM-dd");
	}

	//时分：HH:mm
	public static String getDataFormatHour(String str) {
		return format(stringToDate(str), "HH:mm");
	}

	//星期几
	public static String getWeek(String str) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(stringToDate(str));
		// DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 indexes WEEKS, which starts with
		// Sunday.
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	//倒计时：秒数 -> HH:mm:ss
	public static String formatTime(long seconds) {
		// Hours are not split into days, so 90061 s gives hour 25, minute 1 and second 1.
		return StringUtil.fromTime(seconds / 3600) + ":" + StringUtil.fromTime(seconds % 3600 / 60) + ":"
				+ StringUtil.fromTime(seconds % 60);
	}
}
