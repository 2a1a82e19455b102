/*
 * Builds a lookup table from pop-up keys to pop-up numbers. Every key is an eight-digit day string
 * followed by a four-digit action code from 1000 to 1004. This is the same day-plus-tag shape that
 * OneDayUtils uses for its lookups. Each call returns a new HashMap that the caller owns.
 */
package com.pelmebex.app.activity.doubleeleven;

import java.util.HashMap;

/**
 * 生成弹窗编号map
 * 
 * 
 */
public class PopUpBoxMapUtils {

	/**
	 * Several keys share a value, and some map to -1. The 1004 group lists only six of the seven
	 * days, so get on the absent day's key returns null.
	 */
	public static HashMap<String, Integer> initMap() {
		HashMap<String, Integer> popUpBoxMap = new HashMap<String, Integer>();

		popUpBoxMap.put(String.valueOf("20161105") + "1000", 1);
		popUpBoxMap.put(String.valueOf("20161106") + "1000", 2);
		popUpBoxMap.put(String.valueOf("20161107") + "1000", 3);
		popUpBoxMap.put(String.valueOf("20161108") + "1000", 4);
		popUpBoxMap.put(String.valueOf("20161109") + "1000", 5);
		popUpBoxMap.put(String.valueOf("20161110") + "1000", 6);
		popUpBoxMap.put(String.valueOf("20161111") + "1000", 7);

		popUpBoxMap.put(String.valueOf("20161105") + "1001", 8);
		popUpBoxMap.put(String.valueOf("20161106") + "1001", 9);
		popUpBoxMap.put(String.valueOf("20161107") + "1001", 10);
		popUpBoxMap.put(String.valueOf("20161108") + "1001", 11);
		popUpBoxMap.put(String.valueOf("20161109") + "1001", 12);
		popUpBoxMap.put(String.valueOf("20161110") + "1001", 13);
		popUpBoxMap.put(String.valueOf("20161111") + "1001", -1);

		popUpBoxMap.put(String.valueOf("20161105") + "1004", -1);
		popUpBoxMap.put(String.valueOf("20161106") + "1004", -1);
		popUpBoxMap.put(String.valueOf("20161107") + "1004", -1);
		popUpBoxMap.put(String.valueOf("20161108") + "1004", 11);
		popUpBoxMap.put(String.valueOf("20161110") + "1004", 13);
		popUpBoxMap.put(String.valueOf("20161111") + "1004", -1);

		popUpBoxMap.put(String.valueOf("20161105") + "1002", 14);
		popUpBoxMap.put(String.valueOf("20161106") + "1002", 14);
		popUpBoxMap.put(String.valueOf("20161107") + "1002", 14);
		popUpBoxMap.put(String.valueOf("20161108") + "1002", 11);
		popUpBoxMap.put(String.valueOf("20161109") + "1002", 14);
		popUpBoxMap.put(String.valueOf("20161110") + "1002", 14);
		popUpBoxMap.put(String.valueOf("20161111") + "1002", -1);

		// The 1003 rows repeat the 1002 values day for day.
		popUpBoxMap.put(String.valueOf("20161105") + "1003", 14);
		popUpBoxMap.put(String.valueOf("20161106") + "1003", 14);
		popUpBoxMap.put(String.valueOf("20161107") + "1003", 14);
		popUpBoxMap.put(String.valueOf("20161108") + "1003", 11);
		popUpBoxMap.put(String.valueOf("20161109") + "1003", 14);
		popUpBoxMap.put(String.valueOf("20161110") + "1003", 14);
		popUpBoxMap.put(String.valueOf("20161111") + "1003", -1);

		return popUpBoxMap;
	}

}
