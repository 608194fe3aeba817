/*
 * Checked exception that FileHelper.createDownloadFile throws when free space falls below its
 * threshold.
 */
package com.brinofen.ypos.sys.exception;

/**
 * 存储空间不足
 */
public class LowMemoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public LowMemoryException(String message) {
		super(message);
	}
}
