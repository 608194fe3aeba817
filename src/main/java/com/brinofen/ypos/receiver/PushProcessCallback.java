/*
 * Listener passed along with the push-bind request; onDone returns false for every result and does
 * nothing else.
 */
package com.brinofen.ypos.receiver;

import com.brinofen.ypos.sys.ResultListener;
import com.brinofen.ypos.sys.ServerResult;

final class PushProcessCallback implements ResultListener
{
	final YPosPushMessageReceiver receiver;

	PushProcessCallback(YPosPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public boolean onDone(ServerResult result) {
		return false;
	}

}
