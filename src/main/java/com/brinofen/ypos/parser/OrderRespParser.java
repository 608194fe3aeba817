/*
 * Parses a server XML reply into an OrderResp, taking RSPCD from HEAD as the result code and
 * ERRORINFO, MERCORDNO, CREDT and OVERRUNFLAG from BODY as text. Each element is read with
 * nextText and confirmed closed with require. The ROOT, HEAD, BODY order is enforced, and any
 * failure returns null instead of a partial result.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.OrderResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

public final class OrderRespParser extends ResponseParser {
	/** 解析服务器返回的 XML 报文. */
	@Override
	public final ServerResult parser(final String in) {
		XmlPullParser parser = getXmlPullParser(in);
		OrderResp result = null;
		if (parser != null) {
			try {
				result = new OrderResp();

				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("RSPCD")) {
						String code = parser.nextText();
						result.setResultCode(code);
					} else {
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}

				parser.require(XmlPullParser.END_TAG, null, "HEAD");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "BODY");
				// Children may come in any order, but each must start right after the previous end
				// tag; the loop ends when next() reaches BODY's end tag.
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						String errorInfo = parser.nextText();
						result.setResultDesc(errorInfo);
					} else if (name != null && "MERCORDNO".equals(name)) {
						result.setMercOrdNo(parser.nextText());
					} else if (name != null && "CREDT".equals(name)) {
						result.setCreDt(parser.nextText());
					} else if (name != null && "OVERRUNFLAG".equals(name)) {
						result.setOverrunFlag(parser.nextText());
					} else {
						// Unknown text-only elements are skipped; one containing nested elements
						// makes nextText throw.
						parser.nextText();
					}
					parser.require(XmlPullParser.END_TAG, null, name);
				}

				parser.require(XmlPullParser.END_TAG, null, "BODY");
				parser.next();

				parser.require(XmlPullParser.END_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.END_DOCUMENT, null, null);

			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
		}
		return result;
	}
}
