/*
 * Turns a login response string into a LoginResp by walking a fixed XML layout with a pull parser:
 * a ROOT element holding HEAD and then BODY, each with flat text-only children, and nothing after
 * ROOT. HEAD's RSPCD becomes the result code. The listed BODY children fill the error description,
 * session and merchant fields, and any other child is read and dropped. A layout mismatch or parse
 * error returns null instead of a partial result.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.LoginResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * 商户登陆
 *
 */
public final class LoginParser extends ResponseParser {
	
	/**
	 * Returns null both when getXmlPullParser gives no parser and when parsing throws, so callers
	 * cannot tell the two cases apart.
	 */
	@Override
	public final ServerResult parser(String rst) {
		XmlPullParser parser = getXmlPullParser(rst);
		if (parser != null) {
			try {
				LoginResp result = new LoginResp();				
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
					} else if (name != null && "SESSIONID".equals(name)) {
						result.setSessionId(parser.nextText());
					} else if (name != null && "MERNO".equals(name)) {
						result.setMerNo(parser.nextText());
					} else if (name != null && "MERNM".equals(name)) {
						result.setMerNm(parser.nextText());
					} else if (name != null && "MERC_ABBR".equals(name)) {
						result.setMercAbbr(parser.nextText());
					}else if (name != null && "ADMINNM".equals(name)) {
						result.setAdminNm(parser.nextText());
					}else if (name != null && "ISADMIN".equals(name)) {
						result.setIsAdmin(parser.nextText());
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
				e.printStackTrace();
			}
		}
		return null;
	}

}
