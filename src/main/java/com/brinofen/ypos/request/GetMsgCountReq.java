/*
 * Message count query. ISADMIN is always put, while USRMBLNO, PAGNO and PAGNUM are added only when
 * their fields are non-null. MsgCountParser reads the reply, and the request key is 900136.
 */
package com.brinofen.ypos.request;

import com.brinofen.ypos.parser.MsgCountParser;
import com.brinofen.ypos.sys.BaseRequest;
import com.brinofen.ypos.sys.ResponseParser;

public final class GetMsgCountReq extends BaseRequest
{
    private String isAdmin;
    private String userMblNo;
    private String pageNo;
    private String pageNum;

    public GetMsgCountReq()
    {
    }

    public final String getIsAdmin()
    {
        return isAdmin;
    }

    @Override
    public final ResponseParser getMessageParser()
    {
        return new MsgCountParser();
    }

    public final String getPageNo()
    {
        return pageNo;
    }

    public final String getPageNum()
    {
        return pageNum;
    }

    @Override
    public final String getRequestKey()
    {
        return "900136";
    }

    @Override
    public final String getRequestStr()
    {
        put("ISADMIN", isAdmin);
        // If one of these three setters is never called, put is never called for that key, whereas
        // isAdmin is put even when null.
        if(userMblNo != null)
            put("USRMBLNO", userMblNo);
        if(pageNo != null)
            put("PAGNO", pageNo);
        if(pageNum != null)
            put("PAGNUM", pageNum);
        return buildXml();
    }

    public final String getUserMblNo()
    {
        return userMblNo;
    }

    public final void setIsAdmin(String s)
    {
        isAdmin = s;
    }

    public final void setPageNo(String s)
    {
        pageNo = s;
    }

    public final void setPageNum(String s)
    {
        pageNum = s;
    }

    public final void setUserMblNo(String s)
    {
        userMblNo = s;
    }

    @Override
    public final String toString()
    {
        return "GetMsgCountReq [isAdmin=" + isAdmin + ", userMblNo=" + userMblNo + ", pageNo=" + pageNo + ", pageNum=" + pageNum + "]";
    }
}
