/*
 * Formats the current time, converts date strings between patterns, measures intervals in seconds,
 * and builds TimeScope ranges in the compact pattern. Each method creates its own
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.brinofen.ypos.sys.file;

import com.brinofen.ypos.sys.SysUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期的格式化与计算
 */
public final class DateFormatUtil {

	/**
	 * Eagerly created singleton; the class holds no fields, so the instance only gives callers a
	 * shared entry point.
	 */
	private static final DateFormatUtil instance = new DateFormatUtil();

	public static DateFormatUtil getInstance() {
		return instance;
	}

	/**
	 * 当前时间按pattern格式化
	 */
	public String getDateStringByFormatString(String pattern) {
		// A new SimpleDateFormat per call avoids sharing that class's mutable parse state across
		// threads.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 今天的日期(yyyyMMdd)
	 */
	public String getDateSimpleString() {
		return getDateStringByFormatString(SysUtils.dateCompactPattern);
	}

	/**
	 * from到to相隔的秒数，两者都按pattern解析；无法解析时返回0
	 */
	public long getIntervalSecond(String from, String to, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// The millisecond difference is divided by 1000 and truncates toward zero: 1999 ms
			// gives 1. The result is negative when to is earlier than from.
			return (format.parse(to).getTime() - format.parse(from).getTime()) / 1000;
		} catch (Exception e) {
			// Any failure returns 0, including unparseable text, a null argument or a bad pattern,
			// so failure cannot be told apart from two equal times.
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 把fromPattern格式的日期串转成toPattern格式；为空或无法解析时原样返回
	 */
	public String convertStringDateToFormatString(String date, String fromPattern, String toPattern) {
		// A null or empty string is returned as is, without parsing.
		if (date == null || "".equals(date))
			return date;
		try {
			return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
		} catch (ParseException e) {
			// Only parse failures come back unchanged; an invalid pattern throws out of the
			// method.
			return date;
		}
	}

	/**
	 * 按查询范围(TODAY/CURRENTMONTH/THREEMONTH)给出到今天为止的日期范围，其它值返回null
	 */
	public TimeScope getTimeScopeByState(String state) {
		SimpleDateFormat format = new SimpleDateFormat(SysUtils.dateCompactPattern);
		Calendar calendar = Calendar.getInstance();
		String today = format.format(calendar.getTime());
		if (SysUtils.queryRangeToday.equals(state)) {
			return new TimeScope(today, today);
		} else if (SysUtils.queryRangeCurrentMonth.equals(state)) {
			// The current month's range runs from day 1 to today.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			return new TimeScope(format.format(calendar.getTime()), today);
		} else if (SysUtils.queryRangeThreeMonth.equals(state)) {
			// Calendar.add moves back three months and clamps the day, so day 31 lands on the last
			// day of a shorter month.
			calendar.add(Calendar.MONTH, -3);
			return new TimeScope(format.format(calendar.getTime()), today);
		}
		// Any other state, including null, yields null, which callers must handle.
		return null;
	}
}
