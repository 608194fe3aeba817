/*
 * Top-level push payload that the receiver builds from the message JSON; unlike the reply classes,
 * it does not extend ServerResult. Of its fields the receiver checks only aps, and a null aps
 * makes it ignore the whole message.
 */
package com.brinofen.ypos.resp;

import java.io.Serializable;

public class PushInfoResp implements Serializable{
	
	private String title;
	private String ordno;
	private String pushtype;
	private PushApsInfo aps;
	
	public PushApsInfo getAps() {
		return aps;
	}
	public String getOrdno() {
		return ordno;
	}
	public String getPushtype() {
		return pushtype;
	}
	public String getTitle() {
		return title;
	}
	public void setAps(PushApsInfo aps) {
		this.aps = aps;
	}
	public void setOrdno(String ordno) {
		this.ordno = ordno;
	}
	public void setPushtype(String pushtype) {
		this.pushtype = pushtype;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		return "PushInfoResp [title=" + title + ", ordno=" + ordno
				+ ", pushtype=" + pushtype + ", aps=" + aps + "]";
	}
	
}
