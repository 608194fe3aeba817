/*
 * Refund submission. The merchant order number, refund amount, memo and pay password are held as
 * strings from the setters. getRequestStr puts them under MERCORDNO, REFUNDAMT, REFUNDMEMO and
 * PAYPSW and builds the XML, and RefundParser reads the reply.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.RefundParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class RefundRequest extends BaseRequest
{
    private String merOrdNo;
    private String refundAmt;
    private String refundMemo;
    private String payPsw;

    public RefundRequest()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new RefundParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900150";
    }

    @Override
    public final String getRequestStr()
    {
        put("MERCORDNO", merOrdNo);
        // The amount is passed through as the given text; no numeric parsing or range check
        // happens here.
        put("REFUNDAMT", refundAmt);
        put("REFUNDMEMO", refundMemo);
        put("PAYPSW", payPsw);
        return buildXml();
    }

    public final void setMerOrdNo(String s)
    {
        merOrdNo = s;
    }

    public final void setPayPsw(String s)
    {
        payPsw = s;
    }

    public final void setRefundAmt(String s)
    {
        refundAmt = s;
    }

    public final void setRefundMemo(String s)
    {
        refundMemo = s;
    }
}
