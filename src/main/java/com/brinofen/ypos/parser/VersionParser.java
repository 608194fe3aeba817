/*
 * Reads the server's XML reply into a VersionUpdateResp. RSPCD under HEAD sets the result code,
 * and ERRORINFO, EXISTNEW, PROMPT, NEWVERID and NEWVERURL under BODY are copied as text. The
 * parser steps through ROOT, HEAD and BODY in fixed order with require checks, and any mismatch or
 * exception makes the method return null.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.VersionUpdateResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

public final class VersionParser extends ResponseParser {
	/** 解析服务器返回的 XML 报文. */
	@Override
	public final ServerResult parser(final String in) {
		XmlPullParser parser = getXmlPullParser(in);
		VersionUpdateResp result = null;
		if (parser != null) {
			try {
				result = new VersionUpdateResp();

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
				// Each BODY child is matched by name, read with nextText and checked closed by the
				// require below; a child that is absent simply leaves its setter uncalled.
				while (parser.next() == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						String errorInfo = parser.nextText();
						result.setResultDesc(errorInfo);
					} else if (name != null && name.equals("EXISTNEW")) {
						// EXISTNEW is kept as the raw string; nothing here interprets it.
						result.setExistNew(parser.nextText());
					} else if (name != null && name.equals("PROMPT")) {
						result.setPrompt(parser.nextText());
					} else if (name != null && name.equals("NEWVERID")) {
						result.setNewVerId(parser.nextText());
					} else if (name != null && name.equals("NEWVERURL")) {
						result.setNewVerUrl(parser.nextText());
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
