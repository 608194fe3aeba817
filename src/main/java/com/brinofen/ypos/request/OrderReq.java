/*
 * Order creation request: the caller sets mobile number, amount and remark, and getRequestStr puts
 * them under USRMBLNO, TXNAMT and a remark key. OrderRespParser reads the reply, and the request
 * key is 900115.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.OrderRespParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class OrderReq extends BaseRequest
{
    private String usrMblNo;
    private String txnAmt;
    private String remark;

    public OrderReq()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new OrderRespParser();
    }

    public final String getRemark()
    {
        return remark;
    }

    @Override
    public final String getRequestKey()
    {
        return "900115";
    }

    @Override
    public final String getRequestStr()
    {
        // Fields are read at build time, so the setters may run in any order as long as all of
        // them run before getRequestStr.
        put("USRMBLNO", usrMblNo);
        put("TXNAMT", txnAmt);
        put("REMARK ", remark);
        return buildXml();
    }

    public final String getTxnAmt()
    {
        return txnAmt;
    }

    public final String getUsrMblNo()
    {
        return usrMblNo;
    }

    public final void setRemark(String s)
    {
        remark = s;
    }

    public final void setTxnAmt(String s)
    {
        txnAmt = s;
    }

    public final void setUsrMblNo(String s)
    {
        usrMblNo = s;
    }

    @Override
    public final String toString()
    {
        return "OrderReq [usrMblNo=" + usrMblNo + ", txnAmt=" + txnAmt + ", remark=" + remark + "]";
    }
}
