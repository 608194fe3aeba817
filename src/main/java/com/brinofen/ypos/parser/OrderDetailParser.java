/*
 * Parses an order-detail response into an OrderDetailResp by pulling through ROOT, then HEAD, then
 * BODY, and requires the document to end right after ROOT. HEAD and BODY may hold only flat text
 * children. RSPCD in HEAD gives the result code, BODY children are matched by tag name to setters
 * on the response, and unmatched children are read and dropped. All values are kept as raw text
 * strings, and any exception during the walk is printed and turned into a null result.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.OrderDetailResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取某订单详情
 */
public final class OrderDetailParser extends ResponseParser {

    @Override
    public final ServerResult parser(String rst) {
        XmlPullParser parser = getXmlPullParser(rst);
        if (parser != null) {
            try {
                // The response is filled step by step and only returned once every layout check
                // has passed, so a failure late in BODY discards the fields already set.
                OrderDetailResp result = new OrderDetailResp();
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
                    } else if (name != null && "TXNAMT".equals(name)) {
                        result.setTxnAmt(parser.nextText());
                    } else if (name != null && "CREDT".equals(name)) {
                        result.setCreDate(parser.nextText());
                    } else if (name != null && "CRETM".equals(name)) {
                        result.setCreTime(parser.nextText());
                    } else if (name != null && "USRMBLNO".equals(name)) {
                        result.setUsrMblNo(parser.nextText());
                    } else if (name != null && "ADMINNM".equals(name)) {
                        result.setReciverName(parser.nextText());
                    } else if (name != null && "ORDSTS".equals(name)) {
                        result.setOrdSts(parser.nextText());
                    } else if (name != null && "ORDSTSORG".equals(name)) {
                        result.setOrdStsOrg(parser.nextText());
                    } else if (name != null && "ORDSTSDESC".equals(name)) {
                        result.setOrdStsDesc(parser.nextText());
                    } else if (name != null && "REMARK".equals(name)) {
                        result.setRemark(parser.nextText());
                    } else if (name != null && "PAYFLAG".equals(name)) {
                        result.setPayFlag(parser.nextText());
                    } else if (name != null && "VCHAMT".equals(name)) {
                        result.setVchAmt(parser.nextText());
                    } else if (name != null && "COUAMT".equals(name)) {
                        result.setCouAmt(parser.nextText());
                    } else if (name != null && "CASHAMT".equals(name)) {
                        result.setCashAmt(parser.nextText());
                    } else if (name != null && "REFUNDFLAG".equals(name)) {
                        result.setRefundFlag(parser.nextText());
                    } else if (name != null && "MERNM".equals(name)) {
                        result.setMerName(parser.nextText());
                    } else if (name != null && "HADREFUNDAMT".equals(name)) {
                        result.setRefundedAmt(parser.nextText());
                    } else if (name != null && "PAYDATETIME".equals(name)) {
                        result.setPayDateTime(parser.nextText());
                    } else if (name != null && "REFUNDDATETIME".equals(name)) {
                        result.setRefundedTime(parser.nextText());
                    } else {
                        parser.nextText();
                    }
                    parser.require(XmlPullParser.END_TAG, null, name);
                }
                // Reaching this line requires the BODY loop to have stopped on an end tag. The
                // next steps demand ROOT's end and then the end of the document, so anything after
                // ROOT gives a null result.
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
