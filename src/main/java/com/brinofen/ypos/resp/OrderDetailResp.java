/*
 * Order detail and status reply. Every value, whether amount, date, time or flag, is held as the
 * raw string the reply carried, with no parsing or checking, so callers must convert and validate
 * it. The class declares Serializable itself. All accessors are final and simply read or replace
 * one field.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

import java.io.Serializable;

/**
 * 订单详细信息，获取订单状态响应
 */
public final class OrderDetailResp extends ServerResult implements Serializable {

	/**
	 * Two status fields are kept side by side and nothing here keeps ordSts and ordStsOrg
	 * consistent. ordStsDesc is whatever text the reply supplied.
	 */
	private String ordSts;			//订单状态

	private String ordStsOrg;		//订单系统状态

	private String ordStsDesc;		//订单状态描述
	
	/**
	 * Amount fields stay strings, so no rounding or scale is applied here. Comparing or summing
	 * them requires parsing first, and a missing value stays null.
	 */
	private String txnAmt;			//交易金额
	
	/**
	 * Creation date and time arrive as separate strings and are never combined here, whereas
	 * payDateTime and refundedTime are each a single string.
	 */
	private String creDate;			//创建日期
	
	private String creTime;			//创建时间
	
	private String payFlag;			//支付标识
	
	private String vchAmt;			//优惠券金额
	
	private String couAmt;			//优惠金额
	
	private String cashAmt;			//实收现金

	private String usrMblNo;		//买家手机号
	
	private String reciverName;		//买家姓名
	
	private String remark;			//订单备注
	
	/**
	 * refundFlag and payFlag are opaque strings whose possible values this class does not define.
	 */
	private String refundFlag;		//退款标识
	
	private String merName;			//商户名简称
	
	//退款结果返回
	/**已退款金额*/
	private String refundedAmt;
	
	private String payDateTime;		//支付时间
	
	private String refundedTime;	//退款时间
	
	public final String getCashAmt() {
		return cashAmt;
	}
	public final String getCouAmt() {
		return couAmt;
	}
	public final String getCreDate() {
		return creDate;
	}
	public final String getCreTime() {
		return creTime;
	}
	public final String getMerName() {
		return merName;
	}
	public final String getOrdSts() {
		return ordSts;
	}
	public final String getOrdStsDesc() {
		return ordStsDesc;
	}
	public final String getOrdStsOrg() {
		return ordStsOrg;
	}
	public final String getPayDateTime() {
		return payDateTime;
	}
	public final String getPayFlag() {
		return payFlag;
	}
	public final String getReciverName() {
		return reciverName;
	}
	public final String getRefundFlag() {
		return refundFlag;
	}
	public final String getRefundedAmt() {
		return refundedAmt;
	}
	public final String getRefundedTime() {
		return refundedTime;
	}
	public final String getRemark() {
		return remark;
	}
	public final String getTxnAmt() {
		return txnAmt;
	}
	public final String getUsrMblNo() {
		return usrMblNo;
	}
	public final String getVchAmt() {
		return vchAmt;
	}
	public final void setCashAmt(String cashAmt) {
		this.cashAmt = cashAmt;
	}
	public final void setCouAmt(String couAmt) {
		this.couAmt = couAmt;
	}
	public final void setCreDate(String creDate) {
		this.creDate = creDate;
	}
	public final void setCreTime(String creTime) {
		this.creTime = creTime;
	}
	public final void setMerName(String merName) {
		this.merName = merName;
	}
	public final void setOrdSts(String ordSts) {
		this.ordSts = ordSts;
	}
	public final void setOrdStsDesc(String ordStsDesc) {
		this.ordStsDesc = ordStsDesc;
	}
	public final void setOrdStsOrg(String ordStsOrg) {
		this.ordStsOrg = ordStsOrg;
	}
	public final void setPayDateTime(String payDateTime) {
		this.payDateTime = payDateTime;
	}
	public final void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}
	public final void setReciverName(String reciverName) {
		this.reciverName = reciverName;
	}
	public final void setRefundFlag(String refundFlag) {
		this.refundFlag = refundFlag;
	}
	public final void setRefundedAmt(String refundedAmt) {
		this.refundedAmt = refundedAmt;
	}
	public final void setRefundedTime(String refundedTime) {
		this.refundedTime = refundedTime;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final void setTxnAmt(String txnAmt) {
		this.txnAmt = txnAmt;
	}
	public final void setUsrMblNo(String usrMblNo) {
		this.usrMblNo = usrMblNo;
	}
	public final void setVchAmt(String vchAmt) {
		this.vchAmt = vchAmt;
	}
	/**
	 * Lists the fields in a different order from their declaration, starting with the amount and
	 * creation time. Every field appears exactly once, including both status fields and all refund
	 * fields.
	 */
	@Override
	public final String toString() {
		return "OrderDetailResp [txnAmt=" + txnAmt + ", creDate=" + creDate
				+ ", creTime=" + creTime + ", usrMblNo=" + usrMblNo
				+ ", reciverName=" + reciverName + ", ordSts=" + ordSts
				+ ", ordStsOrg=" + ordStsOrg + ", ordStsDesc=" + ordStsDesc
				+ ", remark=" + remark + ", payFlag=" + payFlag + ", vchAmt="
				+ vchAmt + ", couAmt=" + couAmt + ", cashAmt=" + cashAmt
				+ ", refundFlag=" + refundFlag + ", merName=" + merName
				+ ", refundedAmt=" + refundedAmt + ", payDateTime="
				+ payDateTime + ", refundedTime=" + refundedTime + "]";
	}
	
}
