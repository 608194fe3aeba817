/*
 * One order row from a paged order-list reply. Each item is built with a reference to the
 * QueryOrderListResp it belongs to; the only constructor requires that reference, which is final
 * and is never exposed by a getter or by toString. The other fields are raw strings with plain
 * final accessors, and both creation and payment keep date and time separately.
 */
package com.brinofen.ypos.resp;

public final class OrderItemResp
{
	/** 用户手机号 */
	private String usrMblNo;
	
	/** 商户订单号 */
	private String mercOrdNo;
	
	/** 交易金额 */
	private String txnAmt;
	
	/** 支付状态 */
	private String ordSts;
	
	/**
	 * A second status string kept beside ordSts; nothing here relates the two.
	 */
	private String ordStsOrg;
	
	/** 支付状态描述 */
	private String ordStsDesc;
	
	/** 是否阅读 */
	private String readed;
	
	/** 创建日期 */
	private String creDt;
	
	/** 创建时间 */
	private String creTm;
	
	/** 支付日期 */
	private String payDt;
	
	/** 支付时间 */
	private String payTm;

	/** 所属的订单列表响应 */
	final QueryOrderListResp listResp;

	/**
	 * Passing null is accepted; the owning-list field is then simply null.
	 */
	public OrderItemResp(QueryOrderListResp listResp)
	{
		this.listResp = listResp;
	}

	public final String getCreDt()
	{
		return creDt;
	}

	public final String getCreTm()
	{
		return creTm;
	}

	public final String getMercOrdNo()
	{
		return mercOrdNo;
	}

	public final String getOrdSts()
	{
		return ordSts;
	}

	public final String getOrdStsDesc()
	{
		return ordStsDesc;
	}

	public final String getOrdStsOrg()
	{
		return ordStsOrg;
	}

	public final String getPayDt()
	{
		return payDt;
	}

	public final String getPayTm()
	{
		return payTm;
	}

	public final String getReaded()
	{
		return readed;
	}

	public final String getTxnAmt()
	{
		return txnAmt;
	}

	public final String getUsrMblNo()
	{
		return usrMblNo;
	}

	public final void setCreDt(String creDt)
	{
		this.creDt = creDt;
	}

	public final void setCreTm(String creTm)
	{
		this.creTm = creTm;
	}

	public final void setMercOrdNo(String mercOrdNo)
	{
		this.mercOrdNo = mercOrdNo;
	}

	public final void setOrdSts(String ordSts)
	{
		this.ordSts = ordSts;
	}

	public final void setOrdStsDesc(String ordStsDesc)
	{
		this.ordStsDesc = ordStsDesc;
	}

	public final void setOrdStsOrg(String ordStsOrg)
	{
		this.ordStsOrg = ordStsOrg;
	}

	public final void setPayDt(String payDt)
	{
		this.payDt = payDt;
	}

	public final void setPayTm(String payTm)
	{
		this.payTm = payTm;
	}

	public final void setReaded(String readed)
	{
		this.readed = readed;
	}

	public final void setTxnAmt(String txnAmt)
	{
		this.txnAmt = txnAmt;
	}

	public final void setUsrMblNo(String usrMblNo)
	{
		this.usrMblNo = usrMblNo;
	}

	/**
	 * Labelled "Order" in output and leaves out the owning list. Printing a QueryOrderListResp
	 * prints each of its items, so this keeps that output from looping back into the list.
	 */
	@Override
	public final String toString()
	{
		return "Order [usrMblNo=" + usrMblNo + ", mercOrdNo=" + mercOrdNo
				+ ", txnAmt=" + txnAmt + ", ordSts=" + ordSts + ", ordStsOrg="
				+ ordStsOrg + ", ordStsDesc=" + ordStsDesc + ", readed="
				+ readed + ", creDt=" + creDt + ", creTm=" + creTm + ", payDt="
				+ payDt + ", payTm=" + payTm + "]";
	}


}
