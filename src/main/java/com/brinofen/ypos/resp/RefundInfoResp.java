/*
 * Refund-limits reply holding the refundable amount and time as unparsed strings.
 * RefundInfoAltResp has the same fields and prints the same label in toString.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

import java.io.Serializable;

/**
 * 退款必要信息：可退金额，可退时间，响应
 */
public final class RefundInfoResp extends ServerResult implements Serializable{

	private String canRefundAmt;			//可退款的结余金额
	
	private String canRefundTime;			//可退款的结余时间
	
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
