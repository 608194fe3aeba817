/*
 * Reply holding one count, kept as the raw string from the server so that callers parse it
 * themselves; toString labels it GetMsgCountResp.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

public final class MsgCountResp extends ServerResult {
	
	private String count;

	public final String getCount() {
		return count;
	}

	public final void setCount(String count) {
		this.count = count;
	}

	@Override
	public final String toString() {
		return "GetMsgCountResp [count=" + count + "]";
	}

}
