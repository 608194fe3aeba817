/*
 * Single-order lookup: setMerOrdNo stores the merchant order number, getRequestStr puts it as
 * MERCORDNO before building the XML, and RefundQueryParser reads the reply.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.RefundQueryParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class OrderQueryRequest extends BaseRequest
{
    private String merOrdNo;

    public OrderQueryRequest()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new RefundQueryParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900141";
    }

    @Override
    public final String getRequestStr()
    {
        // The value is put even if setMerOrdNo was never called.
        put("MERCORDNO", merOrdNo);
        return buildXml();
    }

    public final void setMerOrdNo(String s)
    {
        merOrdNo = s;
    }
}
