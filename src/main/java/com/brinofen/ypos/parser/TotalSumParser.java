/*
 * Parses a total-sum response into a TotalAmountResp, using the same steps and tag names as
 * TotalAmountParser: ROOT, then HEAD with RSPCD as the result code, then BODY with ERRORINFO,
 * TOTAMT and TOTSUCCESSNUM, all kept as text. Unknown children are read and dropped, and the
 * document must end right after ROOT. Any mismatch or parse error is printed and null is returned.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.TotalAmountResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

public final class TotalSumParser extends ResponseParser {

    /**
     * The result is returned as ServerResult, and reaching the totals needs the TotalAmountResp
     * type. A null return covers both a missing parser and malformed input.
     */
    @Override
    public final ServerResult parser(String rst) {
        XmlPullParser parser = getXmlPullParser(rst);
        if (parser != null) {
            try {
                TotalAmountResp result = new TotalAmountResp();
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
                    // nextText leaves the parser on the child's end tag, and this check confirms
                    // that the tag has the same name; a child with nested elements has already
                    // failed inside nextText.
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
                    } else if (name != null && "TOTAMT".equals(name)) {
                        result.setTotAmt(parser.nextText());
                    } else if (name != null && "TOTSUCCESSNUM".equals(name)) {
                        result.setTotSuccessNum(parser.nextText());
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
