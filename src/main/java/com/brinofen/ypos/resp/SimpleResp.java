/*
 * Declares no members, so it carries only what ServerResult defines.
 */
package com.brinofen.ypos.resp;

import com.brinofen.ypos.sys.ServerResult;

public final class SimpleResp extends ServerResult
{
}
