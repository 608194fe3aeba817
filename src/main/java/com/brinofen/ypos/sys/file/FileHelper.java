/*
 * Creates a download file after a free-space check, then writes byte chunks through a
 * RandomAccessFile that the caller opens and owns.
 */
package com.brinofen.ypos.sys.file;

import com.brinofen.ypos.sys.exception.LowMemoryException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 下载文件的创建与写入
 */
public final class FileHelper {

	/**
	 * 目录所在存储的可用空间少于此值时不再创建下载文件
	 */
	private static final long minFreeSpace = 1024 * 1024;

	/**
	 * 在dir下创建空文件name，存储空间不足时抛出LowMemoryException
	 */
	public static File createDownloadFile(String dir, String name) throws IOException, LowMemoryException {
		File file = new File(dir, name);
		// The parent of new File(dir, name) is dir when name has no separator. Space is checked
		// before anything is created.
		if (file.getParentFile().getUsableSpace() < minFreeSpace) {
			throw new LowMemoryException("存储空间不足: " + dir);
		}
		// If the file already exists, createNewFile returns false and the existing file is
		// returned untouched.
		file.createNewFile();
		return file;
	}

	/**
	 * 把buf的前count个字节写到文件当前位置，返回写入的字节数，失败返回-1
	 */
	public static int writeFile(RandomAccessFile file, byte[] buf, int count) {
		try {
			file.write(buf, 0, count);
			return count;
		} catch (Exception e) {
			e.printStackTrace();
			// Any write failure gives -1. On success, the file position advances by count.
			return -1;
		}
	}
}
