/*
 * Builds an AckResp from a server XML reply shaped as ROOT holding HEAD then BODY. RSPCD under
 * HEAD becomes the result code and ERRORINFO under BODY becomes the description, while other child
 * elements are read and dropped. Each structural step is checked with require, so any other layout
 * yields null.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.AckResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

public final class AckRespParser extends ResponseParser {
	/** 解析服务器返回的 XML 报文. */
	@Override
	public final ServerResult parser(final String in) {
		XmlPullParser parser = getXmlPullParser(in);
		AckResp result = null;
		if (parser != null) {
			try {
				result = new AckResp();

				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				// nextText leaves the parser on the child's end tag, so the loop ends at HEAD's
				// end tag; whitespace between children also ends it, and the require below then
				// throws.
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
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						String errorInfo = parser.nextText();
						result.setResultDesc(errorInfo);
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
				// A partly filled result is dropped, so the caller gets the same null as when no
				// parser was obtained.
				result = null;
				e.printStackTrace();
			}
		}
		return result;
	}
}
