/*
 * Static helpers that parse and format dates with SimpleDateFormat patterns and compute UTC+8 day
 * boundaries and day and minute spans. parseDate and formatDate are the base: parseDate returns
 * null for empty or unparseable text, and formatDate returns "" for a null date. Chained helpers
 * such as reformatDate therefore turn any bad input into an empty string. Each call builds its own
 * formatter, so none is shared between threads.
 */
package com.obnovia.lib.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static final String TIME_HMS = "HH:mm:ss";
	public static final String TIME_HM = "HH:mm";
	public final static String DATE_MD_CN = "MM月dd日";
	public final static String DATE_COMPACT = "yyyyMMdd";
	public final static String DATE_ISO = "yyyy-MM-dd";
	public final static String DATE_DOT = "yyyy.MM.dd";
	public final static String DATE_CN = "yyyy年MM月dd日";
	public final static String DATETIME_MINUTE = "yyyy-MM-dd HH:mm";
	public final static String DATETIME_COMPACT_SEC = "yyyyMMddHHmmss";
	public final static String DATETIME_COMPACT = "yyyyMMddHHmmss";
	public final static String DATETIME_COMPACT_MILLIS = "yyyyMMddHHmmssSSS";
	public final static String DATETIME_ISO = "yyyy-MM-dd HH:mm:ss";
	public final static String DATETIME_ISO_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
	public final static String DATETIME_CN_HM = "yyyy-MM-dd HH时mm分";
	public final static String DATE_CN_HM = "yyyy年MM月dd日 HH:mm";

	public static Date parseDate(String strDate, String formatStr) {
		Date dt = null;
		if (!TextUtils.isEmpty(strDate)) {
			try {
				SimpleDateFormat df = new SimpleDateFormat(formatStr);
				dt = df.parse(strDate);
			} catch (Exception e) {
				LogUtil.logException(e);
			}
		}
		return dt;
	}

	public static String formatDate(Date dt, String formatStr) {
		String dateStr;
		try {
			if (dt == null) {
				dateStr = "";
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
				dateStr = formatter.format(dt);
			}
		} catch (Exception e) {
			dateStr = "";
			LogUtil.logException(e);
		}
		return dateStr;

	}

	/** yyyyMMddHHmmss 格式的时间转换为指定格式的字符串 */
	public static String compactToPattern(String str, String destFmt) {
		return reformatDate(str, DATETIME_COMPACT_SEC, destFmt);
	}

	public static String patternToCompact(String str, String frmFmt) {
		return formatDate(parseDate(str, frmFmt), DATETIME_COMPACT_SEC);
	}

	/** 格式化当前时间 yyyyMMddHHmmss */
	public static String nowCompact() {
		return formatNow(DATETIME_COMPACT_SEC);
	}

	public static String formatNow(String format) {
		return formatDate(new Date(), format);
	}

	/** 当天 00:00（UTC+8）对应的秒数 */
	public static long todayStartSeconds() {
		Date now = new Date();
		// Shifting by 8 hours, truncating to a whole day and shifting back gives UTC+8 midnight.
		// At 72,000,000 ms past the epoch, 100,800,000 loses 14,400,000 to reach 86,400,000, which
		// is 86,400 s; minus 28,800 that gives 57,600.
		long temp = now.getTime() + 1000L * 60 * 60 * 8;
		return (temp - (temp % (1000 * 60 * 60 * 24))) / 1000 - 60 * 60 * 8;
	}

	/** 次日 00:00（UTC+8）对应的秒数 */
	public static long tomorrowStartSeconds() {
		Date now = new Date();
		long temp = now.getTime() + 1000L * 60 * 60 * 8;
		// Same steps as todayStartSeconds, but one day of milliseconds is added before converting
		// to seconds.
		return (temp - (temp % (1000 * 60 * 60 * 24)) + 24 * 60 * 60 * 1000) / 1000 - 60 * 60 * 8;
	}

	public static String formatYesterday(String format) {
		Date now = new Date();
		// Subtracts a fixed 24 hours from now; the product 86,400,000 fits in an int.
		Date yesterday = new Date(now.getTime() - 24 * 3600 * 1000);
		return formatDate(yesterday, format);
	}

	public static String reformatDate(String date, String frmFmt, String destFmt) {
		return formatDate(parseDate(date, frmFmt), destFmt);
	}

	public static int daysBetween(Date before, Date later) {

		Calendar calendarBefore = Calendar.getInstance();
		calendarBefore.setTime(before);
		Calendar calendarAfter = Calendar.getInstance();
		calendarAfter.setTime(later);
		Calendar early, late;
		// Orders the two dates so the result is never negative, whichever argument is later.
		if (calendarAfter.after(calendarBefore)) {
			early = calendarBefore;
			late = calendarAfter;
		} else {
			early = calendarAfter;
			late = calendarBefore;
		}
		int result = late.get(Calendar.DAY_OF_YEAR) - early.get(Calendar.DAY_OF_YEAR);
		int year = late.get(Calendar.YEAR);

		// Across years, adds each full year length from the earlier year up to the later one. 31
		// Dec 2023 to 1 Jan 2024 gives 1 − 365 = −364, plus 365 for 2023, so 1.
		if (early.get(Calendar.YEAR) != year) {
			early = (Calendar) early.clone();
			do {
				result += early.getActualMaximum(Calendar.DAY_OF_YEAR);
				early.add(Calendar.YEAR, 1);
			} while (early.get(Calendar.YEAR) != year);
		}
		return result;
	}

	public static int daysBetweenSeconds(int beforeSeconds, int afterSeconds) {
		// Seconds are widened to long before multiplying; as an int, any value above 2,147,483
		// seconds would overflow.
		Date before = new Date(beforeSeconds * (long) 1000);
		Date later = new Date(afterSeconds * (long) 1000);
		return daysBetween(before, later);
	}

	public static int minutesBetween(long beforeMillis, long afterMillis) {
		// Each time is truncated to whole minutes first, so 59,000 ms and 61,000 ms give 0 and 1,
		// a span of 1.
		int beforeMinutes = (int) (beforeMillis / 1000 / 60);
		int afterMinutes = (int) (afterMillis / 1000 / 60);
		return afterMinutes - beforeMinutes;
	}

	public static String formatSeconds(long seconds, String pattern) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(seconds * 1000);
		return formatDate(calendar.getTime(), pattern);
	}

	public static String formatRelativeDay(long timeInMillis) {
		long now = System.currentTimeMillis();
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_COMPACT);
		String today = dateFormat.format(new Date());
		String date = dateFormat.format(new Date(timeInMillis));
		String result;
		// Days are compared as yyyyMMdd strings in the default time zone: first today, then the
		// day 24 hours back, otherwise month and day are shown with the time.
		if (date.equals(today)) // 今天的时间
		{
			result = formatMillis("今天 HH:mm", timeInMillis);
		} else {
			String yesterday = dateFormat.format(new Date(now - 24 * 1000 * 60 * 60));
			if (date.equals(yesterday)) // 昨天的时间
			{
				result = formatMillis("昨天 HH:mm", timeInMillis);
			} else {
				String beforeYesterday = dateFormat.format(new Date(now - 24 * 1000 * 60 * 60 * 2));
				if (date.equals(beforeYesterday)) // 前天
				{
					result = formatMillis("MM月dd日 HH:mm", timeInMillis);
				} else {
					result = formatMillis("MM月dd日 HH:mm", timeInMillis);
				}
			}
		}
		return result;
	}

	public static String formatMillis(String pattern, long timeInMillis) {
		// 没有提供日期格式则使用默认的格式
		if (TextUtils.isEmpty(pattern)) {
			// An empty or null pattern falls back to yyyy-MM-dd HH:mm:ss.
			pattern = DATETIME_ISO;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);

		return dateFormat.format(new Date(timeInMillis));
	}
}
