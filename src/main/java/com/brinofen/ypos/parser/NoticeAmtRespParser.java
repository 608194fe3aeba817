/*
 * Converts the server's XML reply text into a NoticeAmtResp, which callers receive typed as
 * ServerResult. Parsing is a single forward pass: each next call is followed by require, so the
 * parser position must match the expected tag exactly. Unknown HEAD or BODY children are read with
 * nextText and dropped.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.NoticeAmtResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * Same layout as LogoutRespParser, but produces NoticeAmtResp. Only RSPCD from HEAD and ERRORINFO
 * from BODY are kept.
 */
public final class NoticeAmtRespParser extends ResponseParser {

    /**
     * Returns null when getXmlPullParser gives null or the response deviates from ROOT, HEAD,
     * BODY. Exceptions are printed and swallowed.
     */
    @Override
    public final ServerResult parser(String rst) {
        XmlPullParser parser = getXmlPullParser(rst);
        if (parser != null) {
            try {
                NoticeAmtResp result = new NoticeAmtResp();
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
                        // If ERRORINFO appears more than once, the last value is kept; the same
                        // holds for RSPCD in HEAD.
                        result.setResultDesc(parser.nextText());
                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                parser.require(XmlPullParser.END_TAG, null, "BODY");
                parser.next();
                parser.require(XmlPullParser.END_TAG, null, "ROOT");
                parser.next();
                // Requiring END_DOCUMENT rejects anything after ROOT, so a result is returned only
                // for a complete document.
                parser.require(XmlPullParser.END_DOCUMENT, null, null);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
