/*
 * Request with no fields of its own: it sends only the base XML under its fixed request key and
 * pairs the reply with LogoutRespParser.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.LogoutRespParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class LogoutReq extends BaseRequest
{
    public LogoutReq()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new LogoutRespParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900030";
    }

    @Override
    public final String getRequestStr()
    {
        return buildXml();
    }
}
