/*
 * Login reply from the server that also serves as the stored user record. The Table and Column
 * annotations map it to tb_user and map each field to a named column, and UserDao is typed on it.
 * All values, flags included, are strings kept exactly as set.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.dao.orm.annotation.Column;
import com.brinofen.ypos.dao.orm.annotation.Table;
import com.brinofen.ypos.sys.ServerResult;

/**
 * 登录接口返回参数
 */
@Table(tableName="tb_user")
public class LoginResp extends ServerResult {

	/**
	 * Fixed at 1; getSerialversionuid returns this constant.
	 */
	private static final  long serialVersionUID = 1L;

	/**
	 * Column names come from these annotations, not from the field names: merNm maps to mer_name,
	 * mercAbbr to mer_abbr and adminNm to admin_name.
	 */
	@Column(columnName="session_id")
	private String sessionId;

	@Column(columnName="mbl_no")
	private String mblNo;
	
	@Column(columnName="passwords")
	private String passwords;
	
	@Column(columnName="mer_no")
	private String merNo;
	
	@Column(columnName="mer_name")
	private String merNm;
	
	@Column(columnName="mer_abbr")
	private String mercAbbr;
	
	@Column(columnName="admin_name")
	private String adminNm;
	
	/**
	 * The three flag fields are plain strings and no accepted values are checked here, so callers
	 * must compare the exact text the server or table holds.
	 */
	@Column(columnName="admin_flag")
	private String isAdmin;
	
	@Column(columnName="auto_login_flag")
	private String isAutoLogin;
	
	@Column(columnName="online_flag")
	private String isOnLine;
	

	public String getAdminNm() {
		return adminNm;
	}
	public String getIsAdmin() {
		return isAdmin;
	}
	public String getIsAutoLogin() {
		return isAutoLogin;
	}
	public String getIsOnLine() {
		return isOnLine;
	}
	public String getMblNo() {
		return mblNo;
	}
	public String getMerNm() {
		return merNm;
	}
	public String getMerNo() {
		return merNo;
	}
	public String getMercAbbr() {
		return mercAbbr;
	}
	public String getPasswords() {
		return passwords;
	}
	public String getSessionId() {
		return sessionId;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public void setAdminNm(String adminNm) {
		this.adminNm = adminNm;
	}
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
	public void setIsAutoLogin(String isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}
	public void setIsOnLine(String isOnLine) {
		this.isOnLine = isOnLine;
	}
	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}
	public void setMerNm(String merNm) {
		this.merNm = merNm;
	}
	public void setMerNo(String merNo) {
		this.merNo = merNo;
	}
	public void setMercAbbr(String mercAbbr) {
		this.mercAbbr = mercAbbr;
	}
	public void setPasswords(String passwords) {
		this.passwords = passwords;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Prints every field, in declaration order.
	 */
	@Override
	public String toString() {
		return "LoginResp [sessionId=" + sessionId + ", mblNo=" + mblNo
				+ ", passwords=" + passwords + ", merNo=" + merNo
				+ ", merNm=" + merNm + ", mercAbbr=" + mercAbbr
				+ ", adminNm=" + adminNm + ", isAdmin=" + isAdmin
				+ ", isAutoLogin=" + isAutoLogin + ", isOnLine=" + isOnLine
				+ "]";
	}
	
}
