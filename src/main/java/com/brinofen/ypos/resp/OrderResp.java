/*
 * Locally stored order record, mapped to tb_order by its annotations. OrderDao uses mercOrdNo,
 * stored in column order_id, as the value that decides whether an order is already saved.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.dao.orm.annotation.Column;
import com.brinofen.ypos.dao.orm.annotation.Table;
import com.brinofen.ypos.sys.ServerResult;

@Table(tableName="tb_order")
public class OrderResp extends ServerResult{
	
	@Column(columnName="order_id")
	private String mercOrdNo;
	
	@Column(columnName="order_credt")
	private String creDt;
	
	@Column(columnName="overrun_flag")
	private String overrunFlag;

	public String getCreDt() {
		return creDt;
	}

	public String getMercOrdNo() {
		return mercOrdNo;
	}

	public String getOverrunFlag() {
		return overrunFlag;
	}

	public void setCreDt(String creDt) {
		this.creDt = creDt;
	}

	public void setMercOrdNo(String mercOrdNo) {
		this.mercOrdNo = mercOrdNo;
	}

	public void setOverrunFlag(String overrunFlag) {
		this.overrunFlag = overrunFlag;
	}

	/**
	 * Prints the order number and creation date only; overrunFlag is left out.
	 */
	@Override
	public String toString() {
		return "OrderResp [mercOrdNo=" + mercOrdNo + ", creDt=" + creDt + "]";
	}
}
