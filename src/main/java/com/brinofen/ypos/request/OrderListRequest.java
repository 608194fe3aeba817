/*
 * Order-list query built from setter values. getRequestStr puts each field into the base request
 * under its XML key and then builds the XML. getMessageParser pairs the reply with
 * OrderListParser.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.OrderListParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class OrderListRequest extends BaseRequest
{
    private String startDate;
    private String endDate;
    private String ordSts;
    private String isAdmin;
    private String usrMblNo;
    private String payType;
    private String pageNo;
    private String pageNum;

    public OrderListRequest()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new OrderListParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900135";
    }

    @Override
    public final String getRequestStr()
    {
        // STARTDATE, ENDDATE, ORDSTS and PAYTYPE are sent only when set. ISADMIN, USRMBLNO, PAGNO
        // and PAGNUM are always put, even when their setter was never called and the value is
        // null.
        if(startDate != null)
            put("STARTDATE", startDate);
        if(endDate != null)
            put("ENDDATE", endDate);
        if(ordSts != null)
            put("ORDSTS", ordSts);
        put("ISADMIN", isAdmin);
        put("USRMBLNO", usrMblNo);
        if(payType != null)
            put("PAYTYPE", payType);
        // pageNo goes out under PAGNO and pageNum under PAGNUM; the setters check neither range
        // nor format.
        put("PAGNO", pageNo);
        put("PAGNUM", pageNum);
        return buildXml();
    }

    public final void setEndDate(String s)
    {
        endDate = s;
    }

    public final void setIsAdmin(String s)
    {
        isAdmin = s;
    }

    public final void setOrdSts(String s)
    {
        ordSts = s;
    }

    public final void setPageNo(String s)
    {
        pageNo = s;
    }

    public final void setPageNum(String s)
    {
        pageNum = s;
    }

    public final void setPayType(String s)
    {
        payType = s;
    }

    public final void setStartDate(String s)
    {
        startDate = s;
    }

    public final void setUsrMblNo(String s)
    {
        usrMblNo = s;
    }
}
