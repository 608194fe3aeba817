/*
 * Parses a software-version response into a VersionInfoResp by walking ROOT, HEAD and BODY in
 * fixed order, with each container holding only text children. HEAD's RSPCD becomes the result
 * code. BODY's ERRORINFO, EXISTNEW, PROMPT, NEWVERID, NEWVERURL and PKVALUE are copied as raw
 * strings, and other children are skipped. A failure at any step returns null.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.VersionInfoResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * 软件版本信息
 *
 */
public final class VersionInfoParser extends ResponseParser {

	@Override
	public final ServerResult parser(String rst) {
		XmlPullParser parser = getXmlPullParser(rst);
		if (parser != null) {
			try {
				VersionInfoResp result = new VersionInfoResp();				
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
					} else if (name != null && name.equals("EXISTNEW")) {
						result.setExistNew(parser.nextText());
					} else if (name != null && name.equals("PROMPT")) {
						result.setPrompt(parser.nextText());
					} else if (name != null && name.equals("NEWVERID")) {
						result.setNewVerId(parser.nextText());
					} else if (name != null && name.equals("NEWVERURL")) {
						result.setNewVerUrl(parser.nextText());
					} else if (name != null && name.equals("PKVALUE")) {
						result.setPkValue(parser.nextText());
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
				return result;
			} catch (Exception e) {
				// The exception is printed rather than rethrown, so a partly filled
				// VersionInfoResp is never returned.
				e.printStackTrace();
			}
		}
		return null;
	}

}
