/*
 * Formats a millisecond timestamp with the given SimpleDateFormat pattern, using a year-month-day
 * pattern when it is null, and logs and returns "-1" on any failure.
 */
package com.dalnorix.common.util;

import com.dalnorix.component.core.AppLog;

import java.text.SimpleDateFormat;

public class DateUtils {
	private static final String TAG = DateUtils.class.getSimpleName();
	public static String formatDate(String formatType, Long milliseconds){
		String format;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(null == formatType ? "yyyy年MM月dd日" : formatType);
			format = sdf.format(milliseconds);
		} catch (Exception e) {
			AppLog.logError("formatDate?"+e.toString());
			format = "-1";
		}
		return format;
	}
}
