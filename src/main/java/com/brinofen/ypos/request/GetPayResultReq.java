/*
 * Status query for one merchant order: getRequestStr puts mercOrdNo under MERCORDNO and returns
 * buildXml's output. PayStatusParser reads the reply, under request key 900130.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.PayStatusParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class GetPayResultReq extends BaseRequest
{
    private String mercOrdNo;

    public GetPayResultReq()
    {
    }

    public final String getMercOrdNo()
    {
        return mercOrdNo;
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new PayStatusParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900130";
    }

    @Override
    public final String getRequestStr()
    {
        // setMercOrdNo must run before this call, since the field is read only when the string is
        // built.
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
        return "GetPayResultReq [mercOrdNo=" + mercOrdNo + "]";
    }
}
