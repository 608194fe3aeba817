/*
 * Payment result reply holding five raw strings, stored as received with no parsing or checks. It
 * declares Serializable itself, and toString labels it GetPayResultResp.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

import java.io.Serializable;

/**
 * 获取支付结果
 */
public final class PayResultResp extends ServerResult implements Serializable {

	private String ordSts;			//订单状态

	/**
	 * failReason is just a string, and nothing here ties it to a particular ordSts value.
	 */
	private String failReason;		//失败原因

	private String payFlag;			//支付标识

	/**
	 * The field and its accessors are spelled ursMblNo, so any code or mapping that refers to this
	 * value by name must use that spelling.
	 */
	private String ursMblNo;		//用户手机号

	private String txnAmt;			//交易金额
	
	public final String getFailReason() {
		return failReason;
	}
	public final String getOrdSts() {
		return ordSts;
	}
	public final String getPayFlag() {
		return payFlag;
	}
	public final String getTxnAmt() {
		return txnAmt;
	}
	public final String getUrsMblNo() {
		return ursMblNo;
	}
	public final void setFailReason(String failReason) {
		this.failReason = failReason;
	}
	public final void setOrdSts(String ordSts) {
		this.ordSts = ordSts;
	}
	public final void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}
	public final void setTxnAmt(String txnAmt) {
		this.txnAmt = txnAmt;
	}
	public final void setUrsMblNo(String ursMblNo) {
		this.ursMblNo = ursMblNo;
	}
	@Override
	public final String toString() {
		return "GetPayResultResp [ordSts=" + ordSts + ", failReason="
				+ failReason + ", payFlag=" + payFlag + ", ursMblNo="
				+ ursMblNo + ", txnAmt=" + txnAmt + "]";
	}
	
}
