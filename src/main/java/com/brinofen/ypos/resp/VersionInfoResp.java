/*
 * Version-check reply of five raw strings. It carries the same four values as VersionUpdateResp
 * plus pkValue, and it does not override toString.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

public final class VersionInfoResp extends ServerResult
{

	/**
	 * existNew is a string, not a boolean, so callers compare its exact text; nothing here defines
	 * the accepted values.
	 */
	private String existNew;
	private String prompt;
	private String pkValue;
	private String newVerUrl;
	private String newVerId;
		
	
	public final String getExistNew() {
		return existNew;
	}
	public final String getNewVerId() {
		return newVerId;
	}
	public final String getNewVerUrl() {
		return newVerUrl;
	}
	public final String getPkValue() {
		return pkValue;
	}
	public final String getPrompt() {
		return prompt;
	}
	public final void setExistNew(String existNew) {
		this.existNew = existNew;
	}
	public final void setNewVerId(String newVerId) {
		this.newVerId = newVerId;
	}
	public final void setNewVerUrl(String newVerUrl) {
		this.newVerUrl = newVerUrl;
	}
	public final void setPkValue(String pkValue) {
		this.pkValue = pkValue;
	}
	public final void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	
	
}
