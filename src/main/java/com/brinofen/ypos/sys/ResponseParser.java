/*
 * Base for reply parsers: each subclass turns reply text into a ServerResult, getting its pull
 * parser from getXmlPullParser, which returns null if setup fails.
 */
package com.brinofen.ypos.sys;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 服务端应答报文的解析器
 */
public abstract class ResponseParser {

	public abstract ServerResult parser(String rst);

	/**
	 * 返回读取该文本的XmlPullParser，出错时返回null
	 */
	protected XmlPullParser getXmlPullParser(String rst) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(rst));
			return parser;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
