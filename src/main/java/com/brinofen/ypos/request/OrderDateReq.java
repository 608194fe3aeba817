/*
 * Query keyed by date: getRequestStr puts checkDate, isAdmin and usrMbNo under CHECKDATE, ISADMIN
 * and USRMBLNO, and adds PAYTYPE only when queryOrderType is set. TotalAmountParser reads the
 * reply, and the request key is 900137.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.TotalAmountParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class OrderDateReq extends BaseRequest
{
    private String isAdmin;
    private String checkDate;
    private String usrMbNo;
    private String queryOrderType;

    public OrderDateReq()
    {
    }

    public final String getCheckDate()
    {
        return checkDate;
    }

    public final String getIsAdmin()
    {
        return isAdmin;
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new TotalAmountParser();
    }

    public final String getQueryOrderType()
    {
        return queryOrderType;
    }

    @Override
    public final String getRequestKey()
    {
        return "900137";
    }

    @Override
    public final String getRequestStr()
    {
        put("CHECKDATE", checkDate);
        put("ISADMIN", isAdmin);
        put("USRMBLNO", usrMbNo);
        // When queryOrderType is null, put is never called for PAYTYPE. The three keys above are
        // put even when their values are null.
        if(queryOrderType != null)
            put("PAYTYPE", queryOrderType);
        return buildXml();
    }

    public final String getUsrMbNo()
    {
        return usrMbNo;
    }

    public final void setCheckDate(String s)
    {
        checkDate = s;
    }

    public final void setIsAdmin(String s)
    {
        isAdmin = s;
    }

    public final void setQueryOrderType(String s)
    {
        queryOrderType = s;
    }

    public final void setUsrMbNo(String s)
    {
        usrMbNo = s;
    }

    @Override
    public final String toString()
    {
        // Only isAdmin is shown here; the date, number and order type do not appear in this
        // string.
        return "OrderDateReq [isAdmin=" + isAdmin + "]";
    }
}
