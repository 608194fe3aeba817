/*
 * Parses a payment-result response into a PayResultResp, walking ROOT, HEAD and BODY in that fixed
 * order with flat text children, and requires the document to end after ROOT. HEAD's RSPCD sets
 * the result code. BODY's ERRORINFO, ORDAMT and USRMBLNO set the description, amount and mobile
 * number, and other children are skipped. An error of any kind gives null.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.PayResultResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * 支付结果查询
 */
public final class PayResultParser extends ResponseParser {
    @Override
    public final ServerResult parser(String rst) {
        // getXmlPullParser comes from ResponseParser; a null parser skips all parsing and leads
        // straight to the null return.
        XmlPullParser parser = getXmlPullParser(rst);
        if (parser != null) {
            try {
                PayResultResp result = new PayResultResp();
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
                    } else if (name != null && name.equals("ORDAMT")) {
                        // The ORDAMT tag is stored through setTxnAmt, so the order amount lands in
                        // the same field that PayStatusParser fills from TXNAMT.
                        result.setTxnAmt(parser.nextText());
                    } else if (name != null && name.equals("USRMBLNO")) {
                        result.setUrsMblNo(parser.nextText());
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
