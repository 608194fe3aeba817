/*
 * Request carrying only a user mobile number, put under USRMBLNO when getRequestStr builds the
 * XML. NoticeAmtRespParser reads the reply, and the key is 900110.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.NoticeAmtRespParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class NoticeAmtBySMSReq extends BaseRequest
{
    private String ursMblNo;

    public NoticeAmtBySMSReq()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new NoticeAmtRespParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900110";
    }

    @Override
    public final String getRequestStr()
    {
        // No null check is made here, so an unset number reaches put as null, unlike the optional
        // keys in GetMsgCountReq.
        put("USRMBLNO", ursMblNo);
        return buildXml();
    }

    public final String getUrsMblNo()
    {
        return ursMblNo;
    }

    public final void setUrsMblNo(String s)
    {
        ursMblNo = s;
    }

    @Override
    public final String toString()
    {
        return "NoticeAmtBySMSReq [ursMblNo=" + ursMblNo + "]";
    }
}
