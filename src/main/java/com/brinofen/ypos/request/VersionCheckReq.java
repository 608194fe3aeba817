/*
 * Parameterless request that adds no fields, so getRequestStr returns only the base XML. Its fixed
 * request key and VersionParser set it apart from other field-less requests.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.VersionParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class VersionCheckReq extends BaseRequest
{
    public VersionCheckReq()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new VersionParser();
    }

    @Override
    public final String getRequestKey()
    {
        return "900020";
    }

    @Override
    public final String getRequestStr()
    {
        return buildXml();
    }
}
