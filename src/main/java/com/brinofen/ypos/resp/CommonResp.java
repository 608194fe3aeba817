/*
 * Declares no members of its own and adds nothing to ServerResult.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

public final class CommonResp extends ServerResult
{
}
