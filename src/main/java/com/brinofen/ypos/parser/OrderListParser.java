/*
 * Parses a server XML reply into a QueryOrderListResp. HEAD is read as in the other replies for
 * RSPCD. BODY then carries ERRORINFO, the fields PAGNO, RECNUM, TOTRECNUM and PAGCNT, and any
 * number of REC elements. Each REC becomes an OrderItemResp, and the items are collected in
 * document order. The list is set on the response once BODY is read, and any structural mismatch
 * or exception returns null.
 */
package com.brinofen.ypos.parser;

import com.brinofen.ypos.resp.OrderItemResp;
import com.brinofen.ypos.resp.QueryOrderListResp;
import com.brinofen.ypos.sys.ResponseParser;
import com.brinofen.ypos.sys.ServerResult;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class OrderListParser extends ResponseParser {
	/** 解析服务器返回的 XML 报文. */
	@Override
	public final ServerResult parser(final String in) {
		XmlPullParser parser = getXmlPullParser(in);
		QueryOrderListResp result = null;
		if (parser != null) {
			try {
				result = new QueryOrderListResp();

				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "ROOT");
				parser.next();
				parser.require(XmlPullParser.START_TAG, null, "HEAD");
				// HEAD still uses next(), so its children must follow one another with no text
				// between them, unlike the BODY loops below.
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

				// Starts empty, so a BODY with no REC elements still yields an empty list.
				List<OrderItemResp> orderList = new ArrayList<OrderItemResp>();

				// nextTag skips whitespace-only text, stops on the next start or end tag, and
				// throws on other content. Every branch leaves the parser on its child's end tag,
				// so the END_TAG that ends this loop is BODY's own.
				while (parser.nextTag() != XmlPullParser.END_TAG) {
					String name = parser.getName();
					if (name != null && name.equals("ERRORINFO")) {
						String errorInfo = parser.nextText();
						result.setResultDesc(errorInfo);
					} else if (name != null && "PAGNO".equals(name)) {
						result.setPageNo(parser.nextText());
					} else if (name != null && "RECNUM".equals(name)) {
						result.setRecNum(parser.nextText());
					} else if (name != null && "TOTRECNUM".equals(name)) {
						result.setTotRecNum(parser.nextText());
					} else if (name != null && "PAGCNT".equals(name)) {
						result.setPageCnt(parser.nextText());
					} else if (name != null && "REC".equals(name)) {
						parser.require(XmlPullParser.START_TAG, null, "REC");

						// Each item receives the enclosing list response.
						OrderItemResp orderInfo = new OrderItemResp(result);

						// Reads REC's children until the next end tag, which is REC's because each
						// branch consumes a child through its end tag; a child with nested tags
						// makes nextText throw.
						while (parser.nextTag() != XmlPullParser.END_TAG) {
							name = parser.getName();
							// Depth counts ROOT as 1, BODY 2 and REC 3, so 4 is a direct child of
							// REC; a USRMBLNO failing the test would fall to the last branch and
							// be dropped.
							if (name != null && "USRMBLNO".equals(name)
									&& parser.getDepth() == 4) {
								orderInfo.setUsrMblNo(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "MERCORDNO".equals(name)) {
								orderInfo.setMercOrdNo(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "TXNAMT".equals(name)) {
								orderInfo.setTxnAmt(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "ORDSTS".equals(name)) {
								orderInfo.setOrdSts(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "ORDSTSORG".equals(name)) {
								orderInfo.setOrdStsOrg(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "ORDSTSDESC".equals(name)) {
								orderInfo.setOrdStsDesc(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "READED".equals(name)) {
								orderInfo.setReaded(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "CREDT".equals(name)) {
								orderInfo.setCreDt(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "CRETM".equals(name)) {
								orderInfo.setCreTm(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "PAYDT".equals(name)) {
								orderInfo.setPayDt(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else if (name != null && "PAYTM".equals(name)) {
								orderInfo.setPayTm(parser.nextText());
								parser.require(XmlPullParser.END_TAG, null, name);
							} else {
								parser.nextText();
							}
						}

						// The item is added only after its whole REC is read; a failure earlier
						// discards the entire response anyway.
						orderList.add(orderInfo);

						parser.require(XmlPullParser.END_TAG, null, "REC");
					} else {
						parser.nextText();
					}
				}

				// Set even when no REC was seen.
				result.setOrderList(orderList);

				parser.require(XmlPullParser.END_TAG, null, "BODY");
				// From here next() is used again, so </BODY> must be followed directly by </ROOT>.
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
