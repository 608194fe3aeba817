/*
 * Login request created with a mobile number and a password, which getRequestStr puts under OPRID
 * and PAYPSW before returning buildXml's output. LoginParser reads the reply, and the request key
 * is 900100.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.LoginParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class LoginReq extends BaseRequest
{
    private String mblNo;
    private String password;

    /**
     * Unlike the other requests here, the values come in through the constructor; the setters can
     * still replace them before the string is built.
     */
    public LoginReq(String mblNo, String password)
    {
        this.mblNo = mblNo;
        this.password = password;
    }

    public final String getMblNo()
    {
        return mblNo;
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new LoginParser();
    }

    public final String getPassword()
    {
        return password;
    }

    @Override
    public final String getRequestKey()
    {
        return "900100";
    }

    @Override
    public final String getRequestStr()
    {
        put("OPRID", mblNo);
        put("PAYPSW", getPassword());
        return buildXml();
    }

    public final void setMblNo(String s)
    {
        mblNo = s;
    }

    public final void setPassword(String s)
    {
        password = s;
    }

    @Override
    public final String toString()
    {
        return "LoginReq [mblNo=" + mblNo + ", password=" + password + "]";
    }
}
