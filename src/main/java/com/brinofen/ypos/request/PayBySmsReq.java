/*
 * Request that getRequestStr turns into buildXml output, with mercOrdNo under MERCORDNO and dynSms
 * under DYNSMS. CommonRespParser reads the reply, and the request key is 900125.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.CommonRespParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class PayBySmsReq extends BaseRequest
{
    private String mercOrdNo;
    private String dynSms;

    public PayBySmsReq()
    {
    }

    public final String getDynSms()
    {
        return dynSms;
    }

    public final String getMercOrdNo()
    {
        return mercOrdNo;
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new CommonRespParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900125";
    }

    @Override
    public final String getRequestStr()
    {
        // Both fields are put unconditionally, so both setters need to run before the string is
        // built, or null reaches put.
        put("MERCORDNO", mercOrdNo);
        put("DYNSMS", dynSms);
        return buildXml();
    }

    public final void setDynSms(String s)
    {
        dynSms = s;
    }

    public final void setMercOrdNo(String s)
    {
        mercOrdNo = s;
    }

    @Override
    public final String toString()
    {
        return "PayBySmsReq [mercOrdNo=" + mercOrdNo + ", dynSms=" + dynSms + "]";
    }
}
