package com.brinofen.ypos.sys;

/**
 * Download callbacks. The data for one chunk is only the len bytes of buf starting at offset.
 */
public interface DownloadListener {
	/**
	 * 设置下载的总大小。
	 * 
	 * @param size 下载的总大小
	 */
	void setMaxDownloadCount(int size);

	void downloadfinished();

	/**
	 * 通知当前下载一块内容。
	 * 
	 * @param buf 数据缓冲区
	 * @param offset 数据在缓冲区中的起始位置
	 * @param len 数据长度
	 */
	void download(byte[] buf, int offset, int len);

	/**
	 * 通知总共有多少字节。
	 * 
	 * @param totalLength 字节数
	 */
	void download(int totalLength);

	void downloadError(Exception e);

	/**
	 * 准备下载数据。
	 */
	void downloadStarted();
}
