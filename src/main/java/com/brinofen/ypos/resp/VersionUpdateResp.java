/*
 * Version-update reply holding whether a new version exists, a prompt, and the new version's id
 * and URL, all as strings stored as received.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

/**
 * 版本更新接口返回参数
 */
public final class VersionUpdateResp extends ServerResult
{
	/**
	 * Kept as text, so a check for a new version must compare strings; no values are fixed here.
	 */
	private String existNew;
	
	private String prompt;
	
	private String newVerId;
	
	private String newVerUrl;
	
	public final String getExistNew()
	{
		return existNew;
	}
	
	public final String getNewVerId()
	{
		return newVerId;
	}
	
	public final String getNewVerUrl()
	{
		return newVerUrl;
	}
	
	public final String getPrompt()
	{
		return prompt;
	}
	
	public final void setExistNew(String existNew)
	{
		this.existNew = existNew;
	}
	
	public final void setNewVerId(String newVerId)
	{
		this.newVerId = newVerId;
	}
	
	public final void setNewVerUrl(String newVerUrl)
	{
		this.newVerUrl = newVerUrl;
	}
	
	public final void setPrompt(String prompt)
	{
		this.prompt = prompt;
	}

	/**
	 * Prints all four fields.
	 */
	@Override
	public final String toString()
	{
		return "VersionUpdateResp [existNew=" + existNew + ", prompt=" + prompt
				+ ", newVerId=" + newVerId + ", newVerUrl=" + newVerUrl + "]";
	}

}
