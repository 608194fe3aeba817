/*
 * Request with no fields of its own: getRequestStr returns buildXml's output without putting any
 * values, VersionInfoParser reads the reply, and the key is 900000.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.VersionInfoParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class PingReq extends BaseRequest
{
    public PingReq()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new VersionInfoParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900000";
    }

    @Override
    public final String getRequestStr()
    {
        return buildXml();
    }
}
