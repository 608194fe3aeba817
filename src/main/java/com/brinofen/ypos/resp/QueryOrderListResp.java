/*
 * One page of an order-list reply, holding the paging counters as raw strings and the list of
 * OrderItemResp rows.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

import java.util.List;

public final class QueryOrderListResp extends ServerResult
{

	/**
	 * Page number, page size, total count and page count stay strings. Nothing here checks that
	 * they agree, for example that the list size equals recNum.
	 */
	private String pageNo;					//页码
	
	private String recNum;					//每页记录数：
	
	private String totRecNum;				//总记录数
	
	private String pageCnt;					//总页数
	
	/**
	 * May be null until set. The getter returns this same list object, so changes a caller makes
	 * to it show up in this reply.
	 */
	private List<OrderItemResp> orderList;		//订单数组

	public final List<OrderItemResp> getOrderList() {
		return orderList;
	}

	public final String getPageCnt() {
		return pageCnt;
	}

	public final String getPageNo() {
		return pageNo;
	}

	public final String getRecNum() {
		return recNum;
	}

	public final String getTotRecNum() {
		return totRecNum;
	}

	public final void setOrderList(List<OrderItemResp> orderList) {
		this.orderList = orderList;
	}

	public final void setPageCnt(String pageCnt) {
		this.pageCnt = pageCnt;
	}

	public final void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public final void setRecNum(String recNum) {
		this.recNum = recNum;
	}

	public final void setTotRecNum(String totRecNum) {
		this.totRecNum = totRecNum;
	}

	/**
	 * Includes the full orderList, so each item's toString runs as well.
	 */
	@Override
	public final String toString() {
		return "QueryOrderListResp [pageNo=" + pageNo + ", recNum=" + recNum
				+ ", totRecNum=" + totRecNum + ", pageCnt=" + pageCnt
				+ ", orderList=" + orderList + "]";
	}

}
