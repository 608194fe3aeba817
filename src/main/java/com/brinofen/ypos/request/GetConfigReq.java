package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.EmptyResultAParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class GetConfigReq extends BaseRequest
{
    public GetConfigReq()
    {
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new EmptyResultAParser();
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
