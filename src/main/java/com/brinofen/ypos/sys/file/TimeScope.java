/*
 * Immutable begin and end date pair that DateFormatUtil.getTimeScopeByState produces; it does not
 * check format or order.
 */
package com.brinofen.ypos.sys.file;

/**
 * 查询的日期范围，日期格式为yyyyMMdd
 */
public final class TimeScope {

	private final String beginDate;

	private final String endDate;

	public TimeScope(String beginDate, String endDate) {
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
