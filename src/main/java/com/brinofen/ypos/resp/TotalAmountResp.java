/*
 * Reply with the successful total amount and count, both kept as raw strings.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

/**
 * 我的金额，响应
 */
public final class TotalAmountResp extends ServerResult
{
	/** 成功的合计金额 */
	private String totAmt;
	
	/** 成功的笔数 */
	private String totSuccessNum;

	public final String getTotAmt()
	{
		return totAmt;
	}

	public final String getTotSuccessNum()
	{
		return totSuccessNum;
	}

	public final void setTotAmt(String totAmt)
	{
		this.totAmt = totAmt;
	}

	public final void setTotSuccessNum(String totSuccessNum)
	{
		this.totSuccessNum = totSuccessNum;
	}

	/**
	 * Joins the two values with "===". For example, totAmt "12.50" and totSuccessNum "3" give
	 * "totAmt ===12.50===totSuccessNum===3".
	 */
	@Override
	public final String toString()
	{
		return "totAmt ===" + totAmt + "===totSuccessNum===" + totSuccessNum;
	}

}
