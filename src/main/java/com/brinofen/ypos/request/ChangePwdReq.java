/*
 * Password change request: the caller sets the operator id, old password and new password, then
 * getRequestStr puts them under OPRID, OLDPSW and NEWPSW and returns buildXml's output.
 * SimpleRespParser reads the reply, and the request key is the fixed 900101.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.SimpleRespParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class ChangePwdReq extends BaseRequest
{

    private String oldPwd;
    private String newPwd;
    private String oprId;

    public ChangePwdReq()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new SimpleRespParser();
    }

    public final String getNewPwd()
    {
        return newPwd;
    }

    public final String getOPRID()
    {
        return oprId;
    }

    public final String getOldPwd()
    {
        return oldPwd;
    }

    @Override
    public final String getRequestKey()
    {
        return "900101";
    }

    @Override
    public final String getRequestStr()
    {
        // The fields are read when the string is built, so every setter must run before
        // getRequestStr.
        put("OPRID", oprId);
        put("OLDPSW", oldPwd);
        put("NEWPSW", newPwd);
        return buildXml();
    }

    public final void setNewPwd(String s)
    {
        newPwd = s;
    }

    public final void setOPRID(String s)
    {
        oprId = s;
    }

    public final void setOldPwd(String s)
    {
        oldPwd = s;
    }
}
