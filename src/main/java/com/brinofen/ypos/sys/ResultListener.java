package com.brinofen.ypos.sys;

/**
 * RequestTask does not read the boolean that onDone returns.
 */
public interface ResultListener {
	/**
	 * 请求完毕，处理结果。
	 * 
	 * @param result 服务器请求结果解析后的对象
	 */
	boolean onDone(ServerResult result);
}
