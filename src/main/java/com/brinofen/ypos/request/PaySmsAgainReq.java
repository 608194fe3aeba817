/*
 * Request carrying one merchant order number under MERCORDNO. getRequestStr returns buildXml's
 * output, AckRespParser reads the reply, and the request key is 900120.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.AckRespParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class PaySmsAgainReq extends BaseRequest
{
    private String mercOrdNo;

    public PaySmsAgainReq()
    {
    }

    public final String getMercOrdNo()
    {
        return mercOrdNo;
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new AckRespParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900120";
    }

    @Override
    public final String getRequestStr()
    {
        // mercOrdNo is read here at build time, so setMercOrdNo must be called before this method.
        put("MERCORDNO", mercOrdNo);
        return buildXml();
    }

    public final void setMercOrdNo(String s)
    {
        mercOrdNo = s;
    }

    @Override
    public final String toString()
    {
        return "PaySmsAgainReq [mercOrdNo=" + mercOrdNo + "]";
    }
}
