/*
 * Parses a payment-status response into a PayResultResp, the same response type that
 * PayResultParser builds, following the ROOT, HEAD, BODY layout with flat text children. HEAD's
 * RSPCD gives the result code. BODY supplies the status, failure reason, pay flag, mobile number,
 * amount and error description, and other children are skipped. A layout mismatch or parse error
 * returns null.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.PayResultResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * 支付状态查询
 */
public final class PayStatusParser extends ResponseParser {
	
	@Override
	public final ServerResult parser(String rst) {
		XmlPullParser parser = getXmlPullParser(rst);
		if (parser != null) {
			try {
				PayResultResp result = new PayResultResp();				
				//ROOT节点
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				//HEAD节点
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				//处理HEAD节点中的数据
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("RSPCD")) {
						result.setResultCode(parser.nextText());
					} else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);					
				}
				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				//BODY节点
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				//处理BODY节点中的数据
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						result.setResultDesc(parser.nextText());
					} else if (name != null && "ORDSTS".equals(name)) {
						result.setOrdSts(parser.nextText());
					}else if (name != null && "FAILREASON".equals(name)) {
						result.setFailReason(parser.nextText());
					}else if (name != null && "PAYFLAG".equals(name)) {
						result.setPayFlag(parser.nextText());
					}else if (name != null && "USRMBLNO".equals(name)) {
						result.setUrsMblNo(parser.nextText());
					}else if (name != null && "TXNAMT".equals(name)) {
						result.setTxnAmt(parser.nextText());
					} else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);					
				}
				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				// Requiring END_DOCUMENT rejects any element or text after ROOT closes, which
				// makes an otherwise complete response parse to null.
				parser.require(XmlPullParser.END_DOCUMENT, null, null);				
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}	

}
