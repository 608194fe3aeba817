/*
 * Parsed outcome of one request: result code, description and the key of the request it answers.
 * RequestTask also builds instances with the codes NET_ERROR and PARSER_ERROR for local failures.
 * isOk is false for those codes, as for any code other than 000000.
 */
package com.brinofen.ypos.sys;

public class ServerResult {
	/**
	 * 错误码：000000，为成功，空和其它为失败。
	 */
	private String resultCode;

	/**
	 * 错误说明，
	 */
	private String resultDesc;

	/**
	 * 请求key，唯一标志一个请求的url。
	 */
	private String requestKey;

	public ServerResult() {

	}

	public ServerResult(String requestKey, String resultCode) {
		this.resultCode = resultCode;
		this.requestKey = requestKey;
	}

	/**
	 * 判断返回码是否为超时（9999）。
	 */
	public static boolean isTimeOut(String resultCode) {
		// Static, so it can test a raw code without an instance.
		return resultCode != null && resultCode.equals("9999");
	}

	public String getRequestKey() {
		return requestKey;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}
	
	public boolean isOk() {
		// Only the exact string 000000 counts; null or any other code is failure.
		return resultCode != null && resultCode.equals("000000");
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

}
