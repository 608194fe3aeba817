/*
 * Binds push identifiers to a login. The three setter values are put as PUSHUSERID, OTHERID and
 * USRLOGINNO, in that order, on every getRequestStr call. The base XML is then built, and
 * CommonRespParser reads the reply.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.CommonRespParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class PushBindRequest extends BaseRequest
{
    private String pushUserId;
    private String otherId;
    private String usrLoginNo;

    public PushBindRequest()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new CommonRespParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900105";
    }

    @Override
    public final String getRequestStr()
    {
        // No field is null-checked, unlike the optional fields of the order-list request.
        put("PUSHUSERID", pushUserId);
        put("OTHERID", otherId);
        put("USRLOGINNO", usrLoginNo);
        return buildXml();
    }

    public final void setOtherId(String s)
    {
        otherId = s;
    }

    public final void setPushUserId(String s)
    {
        pushUserId = s;
    }

    public final void setUsrLoginNo(String s)
    {
        usrLoginNo = s;
    }
}
