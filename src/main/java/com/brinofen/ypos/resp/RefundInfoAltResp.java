/*
 * Refund-limits reply with two raw strings. It has the same shape as RefundInfoResp, and both
 * toString methods print the label RefundInfoResp, so their log lines cannot be told apart.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

import java.io.Serializable;

/**
 * 退款必要信息：可退金额，可退时间，响应
 */
public final class RefundInfoAltResp extends ServerResult implements Serializable{

	/**可退款的结余金额*/
	private String canRefundAmt;
	/**可退款的结余时间*/
	private String canRefundTime;
	
	public final String getCanRefundAmt() {
		return canRefundAmt;
	}
	public final String getCanRefundTime() {
		return canRefundTime;
	}
	public final void setCanRefundAmt(String canRefundAmt) {
		this.canRefundAmt = canRefundAmt;
	}
	public final void setCanRefundTime(String canRefundTime) {
		this.canRefundTime = canRefundTime;
	}
	
	@Override
	public final String toString() {
		return "RefundInfoResp [canRefundAmt=" + canRefundAmt
				+ ", canRefundTime=" + canRefundTime + "]";
	}
	
}
