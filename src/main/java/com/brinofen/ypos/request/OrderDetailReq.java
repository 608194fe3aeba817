/*
 * Order detail query: getRequestStr puts mercOrdNo and isAdmin under MERCORDNO and ISADMIN, then
 * returns buildXml's output. OrderDetailParser reads the reply, and the request key is 900140.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.OrderDetailParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class OrderDetailReq extends BaseRequest
{
    private String mercOrdNo;
    private String isAdmin;

    public OrderDetailReq()
    {
    }

    public final String getIsAdmin()
    {
        return isAdmin;
    }

    public final String getMercOrdNo()
    {
        return mercOrdNo;
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new OrderDetailParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900140";
    }

    @Override
    public final String getRequestStr()
    {
        // Both values are put unconditionally, so each setter must run before the string is built,
        // or null reaches put.
        put("MERCORDNO", mercOrdNo);
        put("ISADMIN", isAdmin);
        return buildXml();
    }

    public final void setIsAdmin(String s)
    {
        isAdmin = s;
    }

    public final void setMercOrdNo(String s)
    {
        mercOrdNo = s;
    }

    @Override
    public final String toString()
    {
        return "OrderDetailReq [mercOrdNo=" + mercOrdNo + ", isAdmin=" + isAdmin + "]";
    }
}
