/*
 * Payment request built from amount, bar code and remark. getRequestStr puts them under TXNAMT,
 * BARCODE and a remark key and returns buildXml's output; PayResultParser reads the reply, and the
 * request key is 900126.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.PayResultParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class FastPayReq extends BaseRequest
{
    private String barCode;
    private String txnAmt;
    private String remark;

    public FastPayReq()
    {
    }

    public final String getBarCode()
    {
        return barCode;
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new PayResultParser();
    }

    public final String getRemark()
    {
        return remark;
    }

    @Override
    public final String getRequestKey()
    {
        return "900126";
    }

    @Override
    public final String getRequestStr()
    {
        // Values are read when the string is built, so all three setters should run first. An
        // unset field reaches put as null, since there is no check here.
        put("TXNAMT", txnAmt);
        put("BARCODE", barCode);
        put("REMARK ", remark);
        return buildXml();
    }

    public final String getTxnAmt()
    {
        return txnAmt;
    }

    public final void setBarCode(String s)
    {
        barCode = s;
    }

    public final void setRemark(String s)
    {
        remark = s;
    }

    public final void setTxnAmt(String s)
    {
        txnAmt = s;
    }

    @Override
    public final String toString()
    {
        return "FastPayReq [barCode=" + barCode + ", txnAmt=" + txnAmt + ", remark=" + remark + "]";
    }
}
