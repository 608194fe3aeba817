/*
 * The aps section of a push message. The receiver treats its presence as the trigger for sound and
 * broadcast, and passes orderCount, kept as a string, unchanged to setCurrentPicketOrders on the
 * application.
 */
package com.brinofen.ypos.resp;

import java.io.Serializable;

public class PushApsInfo implements Serializable{
	
	private String alert;
	private String badge;
	private String orderCount;
	
	public String getAlert() {
		return alert;
	}
	public String getBadge() {
		return badge;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	@Override
	public String toString() {
		return "PushApsInfo [alert=" + alert + ", badge=" + badge
				+ ", orderCount=" + orderCount + "]";
	}
	


}
