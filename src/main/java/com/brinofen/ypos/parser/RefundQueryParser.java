/*
 * Turns a server XML reply into a RefundInfoResp. RSPCD from HEAD sets the result code, and
 * ERRORINFO, CANREFUNDAMT and CANREFUNDTIME from BODY are copied as text. Other elements are
 * skipped. The fixed ROOT, HEAD, BODY order is checked with require at every step, and any
 * mismatch or exception yields null rather than a partial object.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.RefundInfoResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

public final class RefundQueryParser extends ResponseParser {
	/** 解析服务器返回的 XML 报文. */
	@Override
	public final ServerResult parser(final String in) {
		XmlPullParser parser = getXmlPullParser(in);
		RefundInfoResp result = null;
		if (parser != null) {
			try {
				result = new RefundInfoResp();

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
				// The loop stops at the first event that is not a start tag, which should be
				// BODY's end tag; whitespace between children stops it early and the require after
				// the loop throws.
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						String errorInfo = parser.nextText();
						result.setResultDesc(errorInfo);
					} else if (name != null
							&& "CANREFUNDAMT".equals(name)) {
						result.setCanRefundAmt(parser.nextText());
					} else if (name != null
							&& "CANREFUNDTIME".equals(name)) {
						// A repeated CANREFUNDTIME calls the setter again with the later text.
						result.setCanRefundTime(parser.nextText());
					} else {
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
