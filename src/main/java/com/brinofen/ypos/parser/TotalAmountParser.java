/*
 * Parses a cumulative transaction-amount response into a TotalAmountResp, reading ROOT, then HEAD,
 * then BODY, whose children must contain only text. HEAD's RSPCD sets the result code. BODY's
 * ERRORINFO, TOTAMT and TOTSUCCESSNUM set the description, total amount and success count, all as
 * raw strings, and other children are skipped. TotalSumParser performs the identical walk into the
 * same response type.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.TotalAmountResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * 累计交易金额
 */
public final class TotalAmountParser extends ResponseParser {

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
