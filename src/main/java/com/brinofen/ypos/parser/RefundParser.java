/*
 * Reads a server XML reply into a RefundInfoAltResp: RSPCD from HEAD is the result code, and
 * ERRORINFO, CANREFUNDAMT and CANREFUNDTIME from BODY go to the matching setters as raw strings.
 * Unlisted elements are read and dropped. Each step of the ROOT, HEAD, BODY sequence is checked
 * with require, so any other shape or exception returns null.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.RefundInfoAltResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

public final class RefundParser extends ResponseParser {
	/** 解析服务器返回的 XML 报文. */
	@Override
	public final ServerResult parser(final String in) {
		XmlPullParser parser = getXmlPullParser(in);
		RefundInfoAltResp result = null;
		if (parser != null) {
			try {
				result = new RefundInfoAltResp();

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
				// Each pass reads one BODY child and confirms its end tag before asking for the
				// next start tag; any other event ends the loop.
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						String errorInfo = parser.nextText();
						result.setResultDesc(errorInfo);
					} else if (name != null
							&& "CANREFUNDAMT".equals(name)) {
						// The amount is stored as the text received, with no number parsing here,
						// so an empty CANREFUNDAMT element passes an empty string.
						result.setCanRefundAmt(parser.nextText());
					} else if (name != null
							&& "CANREFUNDTIME".equals(name)) {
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
