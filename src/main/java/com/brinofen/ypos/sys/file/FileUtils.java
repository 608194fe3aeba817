/*
 * Static helpers for an Android app that copy and delete directory trees, pick file names that do
 * not clash, sniff text encodings, read and write whole files, report free external storage, and
 * extract zip archives from disk or from the bundled odp.zip asset. Each method that writes zip
 * entries to disk passes the entry's destination through ensureInsideDir before writing. The odp
 * routines work as a set: getZipFileListFromOdp lists the asset's entries, the two-argument
 * unzipOdpFile extracts them, and the four-argument unzipOdpFile repeats the check and extraction
 * until every listed entry exists or the retryLimit cap is reached. Most methods catch errors and
 * report them as false or null, while CopyDir, copyFile, getListeningFile, readStream and both
 * untieZipFile overloads let IOException reach the caller.
 */
package com.brinofen.ypos.sys.file;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.brinofen.ypos.sys.exception.LowMemoryException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@SuppressWarnings("deprecation")
public class FileUtils {
    /**
     * Upper bound for the updateLimit counter in the retry loop of the four-argument unzipOdpFile.
     * It is unboxed in each comparison.
     */
    private static final Integer retryLimit = 10;

    /**
     * Copies the contents of fromFile into toFile. fromFile is expected to be an existing
     * directory.
     */
    public static void CopyDir(String fromFile, String toFile)
            throws IOException {
        // The copy runs only when checkDir reports that it had to create toFile, so an already
        // existing destination is left untouched and nothing is copied into it.
        if (checkDir(toFile)) {
            File[] currentFiles;
            File root = new File(fromFile);
            currentFiles = root.listFiles();
            // 遍历文件夹

            for (int i = 0; i < currentFiles.length; i++) {
                // File names are appended straight to toFile with no separator, while
                // subdirectories get File.separator inserted, so toFile is expected to end with a
                // separator.
                if (currentFiles[i].isFile()) {
                    copyFile(
                            currentFiles[i],
                            new File(toFile + currentFiles[i].getName()));
                }
                if (currentFiles[i].isDirectory()) {
                    // 如果当前项为子目录 进行递归
                    copyDirectiory(fromFile + File.separator
                            + currentFiles[i].getName(), toFile + File.separator
                            + currentFiles[i].getName());

                }

            }

        }
    }

    /**
     * 创建文件夹
     */
    public static boolean checkDir(String path) {
        // Returns true only when the path was absent before the call. Any existing path, whether a
        // file or a directory, gives false.
        boolean created = false;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
            created = true;
        }
        return created;
    }

    /**
     * Takes the text after the last dot, lowercases it and matches it against a fixed list. For
     * example, "Report.PDF" gives "pdf" and returns true, while a name with no dot such as
     * "README" is compared as "readme" and returns false.
     */
    public static boolean checkFileIsMedia(File file) {
        String[] mediafiles = file.getName().split("\\.");
        String fileType = mediafiles[mediafiles.length - 1]
                .toLowerCase();
        if ("swf".equals(fileType) || "mp3".equals(fileType)
                || "mp4".equals(fileType) || "3gp".equals(fileType)
                || "doc".equals(fileType) || "docx".equals(fileType)
                || "pdf".equals(fileType) || "ppt".equals(fileType)
                || "pptx".equals(fileType) || "xls".equals(fileType)
                || "xlsx".equals(fileType) || "txt".equals(fileType)) {
            return true;
        }

        return false;
    }

    /**
     * True only for the MEDIA_MOUNTED state. A read-only mount reports a different state and gives
     * false.
     */
    public static boolean checkSDExit() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 复制文件夹
     */
    public static void copyDirectiory(String fromFileUrl, String targetFileUrl)
            throws IOException {
        (new File(targetFileUrl)).mkdirs();
        // The mkdirs call above creates the whole target chain. Files that already exist in the
        // target are overwritten, because copyFile opens a new FileOutputStream over them.
        File[] newF;
        File fromDir = new File(fromFileUrl);
        newF = fromDir.listFiles();
        // 遍历文件及文件夹
        for (int j = 0; j < newF.length; j++) {
            if (newF[j].isFile()) {
                copyFile(
                        newF[j],
                        new File((new File(targetFileUrl)).getAbsolutePath()
                                + File.separator + newF[j].getName()));
            }
            // 如果是目录级，则进行递归
            if (newF[j].isDirectory()) {
                // Subdirectory paths are built with "/" here, which matches File.separator on
                // Android.
                copyDirectiory(fromFileUrl + "/" + newF[j].getName(),
                        targetFileUrl + "/" + newF[j].getName());
            }
        }

    }

    /**
     * Streams oldfile into newFile through a 5 KB buffer, replacing any existing content of
     * newFile.
     */
    public static void copyFile(File oldfile, File newFile) throws IOException {
        FileInputStream fInputStream = new FileInputStream(oldfile);
        BufferedInputStream bInputStream = new BufferedInputStream(fInputStream);

        FileOutputStream fOutputStream = null;
        BufferedOutputStream bOutputStream = null;
        // The input is opened before the try. If it cannot be opened, the exception propagates
        // with nothing to close; if the output cannot be opened, the finally still closes the
        // input.
        try {
            fOutputStream = new FileOutputStream(newFile);
            bOutputStream = new BufferedOutputStream(
                    fOutputStream);

            int r = -1;
            byte buffer[] = new byte[5120];

            while ((r = bInputStream.read(buffer)) != -1) {
                bOutputStream.write(buffer, 0, r);
            }

            bOutputStream.flush();
        } finally {
            bInputStream.close();
            if (bOutputStream != null) {
                bOutputStream.close();
            }
            if (fOutputStream != null) {
                fOutputStream.close();
            }
            fInputStream.close();
        }
    }

    /**
     * @param savePath 文件路径
     * @param fileName 文件名字
     * @return 写入RandomAccessFile
     */
    public static RandomAccessFile createFile(String savePath, String fileName) {
        // Returns a RandomAccessFile opened in "rw" mode over a new file, or null if any step
        // fails. The caller owns it and must close it.
        RandomAccessFile raFile = null;
        try {
            // Normalises the directory so that savePath + fileName below forms a full path, for
            // example "/sd/dl" + "a.bin" becomes "/sd/dl/a.bin".
            if (!savePath.endsWith("/")) {
                savePath = savePath + '/';
            }
            File path = new File(savePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            // Any old file at the target is removed first, so the new file starts empty instead of
            // keeping stale bytes past the new data.
            FileUtils.delExistFile(savePath + fileName);
            File myFile = FileHelper.createDownloadFile(savePath, fileName);
            raFile = new RandomAccessFile(myFile, "rw");
        } catch (IOException e) {
            Log.i("FileUtils", "::createFile: " + e.getMessage());
        } catch (LowMemoryException e) {
            Log.i("LOW_MEMORY", "::createFile: " + e.getMessage());
        }

        // Failures, including LowMemoryException, are only logged, so a null result is the only
        // sign that something went wrong.
        return raFile;
    }

    /**
     * 删除存在的文件
     */
    public static void delExistFile(String fileName) {
        // Does nothing for a null name or a missing file. Whether the delete succeeded is only
        // logged, not returned.
        if (fileName != null) {
            File file = new File(fileName);
            if (file.exists()) {
                if (file.delete()) {
                    Log.i("FileUtils", "delete " + fileName + "success");
                } else {
                    Log.i("FileUtils", "delete " + fileName + "failed");
                }
            }
        }
    }

    /**
     * 删除文件夹及下边所有文件
     */
    public static void deleteDir(File path) {
        // Recursively deletes the contents and then the directory itself. Anything that is not a
        // directory is ignored.
        if (path.isDirectory()) {
            String[] children = path.list();
            for (int i = 0; i < children.length; i++) {
                File delFile = new File(path, children[i]);
                if (delFile.isDirectory()) {
                    Log.d("DeleteRecursive", "Recursive Call" + delFile.getPath());
                    deleteDir(delFile);
                } else {
                    Log.d("DeleteRecursive", "Delete File" + delFile.getPath());
                    boolean success = delFile.delete();

                    if (!success) {
                        Log.d("DeleteRecursive", "DELETE FAIL");
                        // Deletion failed
                    }
                }
            }
            // The result of this delete is ignored. If any child failed to delete, the directory
            // is not empty and stays in place.
            path.delete();
        }
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return 是否删除成功
     */
    public static boolean deleteFile(File file) {
        // Returns true only when the file existed and was deleted. A null argument or a missing
        // file gives false, with a log line for each case.
        boolean flag = false;
        if (null == file) {
            Log.w("FileUtils", "jdoe 入参为空,请检查传入的参数是否合法.");
        } else if (file.exists()) {
            if (file.delete()) {
                flag = true;
                Log.i("FileUtils", "delete " + file.getName() + "success");
            } else {
                Log.i("FileUtils", "delete " + file.getName() + "failed");
            }
        } else {
            Log.i("FileUtils", "file utils 文件不存在.");
        }

        return flag;
    }

    /**
     * 删除指定目录及该目录下所有的文件
     *
     * @param folderPath 指定目录
     */
    public static void deleteFileList(File folderPath) {
        // The method returns early only for null or a path that neither exists nor is a directory.
        // Any existing path goes on to the deletion steps below.
        if (null == folderPath || (!folderPath.exists() && !folderPath.isDirectory())) {


        } else {
            // For a plain file, listFiles returns null, so the loop is skipped and the delete
            // below removes the file itself. Failed deletes are ignored throughout.
            File[] childFileList = folderPath.listFiles();
            if (childFileList != null) {
                for (int i = 0; i < childFileList.length; i++) {
                    // 先删除文件夹里面的文件
                    if (childFileList[i].isFile())
                        childFileList[i].delete();
                    else if (childFileList[i].isDirectory()) {
                        deleteFileList(childFileList[i]);// 递归删除
                    }
                }
            }
            folderPath.delete();
        }
    }

    /**
     * 生成文件绝对路径
     */
    public static String generateFilePath(String outSourceDir,
                                          String outsourceFileName) {
        // Returns the first path in the directory that does not exist yet. The file is not created
        // here.
        if (!outSourceDir.endsWith("/"))
            outSourceDir = outSourceDir + '/';
        String outSourceFile = outSourceDir + outsourceFileName;
        File file = new File(outSourceFile);
        // 文件存在，则进行名称变化
        if (file.exists()) {
            int index = 1;
            // The split is at the last dot. For example, "a.b.txt" gives the prefix "a.b" and the
            // extension ".txt", and ".cfg" gives an empty prefix, so its candidates look like
            // "(1).cfg".
            int dotIndex = outsourceFileName.lastIndexOf('.');
            String prefix = "";
            String ext = "";
            if (dotIndex != -1) {
                prefix = outsourceFileName.substring(0, dotIndex);
                ext = outsourceFileName.substring(dotIndex);
            }
            // For example, if "/sd/out/a.txt" and "/sd/out/a(1).txt" both exist, this tries a(1)
            // and then a(2), and returns "/sd/out/a(2).txt". A name with no dot such as "data"
            // gets "data(1)", "data(2)" and so on.
            while (file.exists()) {
                if (dotIndex != -1) {
                    outSourceFile = String.format("%s%s(%d)%s", outSourceDir,
                            prefix, index, ext);
                } else {
                    outSourceFile = String.format("%s%s(%d)", outSourceDir,
                            outsourceFileName, index);
                }

                file = new File(outSourceFile);
                index++;
            }
        }

        return outSourceFile;
    }

    /**
     * 获取文件的编码
     */
    public static String getFileEncoding(File f) {
        // Guesses the encoding from the first three bytes, using the byte-order marks named in the
        // checks below. With no matching mark, or if the read fails, the result stays "GBK".
        String code = "GBK";

        InputStream is = null;
        try {
            is = new FileInputStream(f);
            byte[] head = new byte[3];
            is.read(head);
            // Java bytes are signed, so -1 and -2 are 0xFF and 0xFE. FF FE selects UTF-16, FE FF
            // selects "Unicode", and EF BB BF selects UTF-8.
            if (head[0] == -1 && head[1] == -2) code = "UTF-16";
            else if (head[0] == -2 && head[1] == -1) code = "Unicode";
            else if (head[0] == -17 && head[1] == -69 && head[2] == -65) code = "UTF-8";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return code;

    }

    public static String getJsonFormFile(File respToneJsonFile) {
        // Reads the whole file and decodes it as UTF-8. Any missing-file or I/O error is printed
        // and gives null.
        String str = null;
        InputStream is = null;
        try {
            is = new FileInputStream(respToneJsonFile);
            // The buffer is sized from available() at open time, so only that many bytes are read.
            int size = is.available();
            byte[] buffer = new byte[size];
            int offset = 0;
            int readCount = 0;

            // read may return fewer bytes than asked, so the loop keeps filling from offset until
            // size bytes are in or end of stream is reached. An empty file gives an empty string.
            while (offset < size
                    && ((readCount = is.read(buffer, offset, size - offset)) >= 0)) {
                offset += readCount;
            }
            str = new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    public static String getJsonFormFileTemp(File respToneJsonFile) {
        String str = null;
        // Like getJsonFormFile, but the charset is chosen by sniffing the byte-order mark, with
        // "gbk" as the default. The file is read line by line.
        StringBuilder sb = new StringBuilder("");
        InputStream is = null;
        BufferedReader br = null;
        String encoding = "gbk";
        try {
            is = new FileInputStream(respToneJsonFile);
            byte[] head = new byte[3];
            // The first stream is used only to read the three-byte head and is closed right away.
            // The reader below opens the file again from the start.
            is.read(head);
            is.close();
            // These checks are separate ifs rather than an else chain. The three patterns cannot
            // all match the same head, so at most one assignment takes effect.
            if (head[0] == -1 && head[1] == -2)
                encoding = "UTF-16";
            if (head[0] == -2 && head[1] == -1)
                encoding = "Unicode";
            if (head[0] == -17 && head[1] == -69 && head[2] == -65)
                encoding = "UTF-8";
            // The mark bytes are not skipped, so a UTF-8 file keeps its BOM as a leading character
            // in the result.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(
                    respToneJsonFile), encoding));
            String tempStr = null;
            // readLine strips line terminators, so the lines are joined with no separator between
            // them. For example, "{\n}" becomes "{}".
            while ((tempStr = br.readLine()) != null) {
                sb.append(tempStr);
            }
            str = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * 下载听力材料
     */
    public static void getListeningFile(String filePath, String fileName)
            throws IOException {
        // Downloads the resource at the URL filePath into the local path fileName, overwriting it.
        // A null URL does nothing, and a malformed URL throws from the URL constructor.
        if (!(null == filePath)) {
            URL fileurl = new URL(filePath);
            // Both streams are opened before the try, so if opening the output file fails, the
            // network stream is not closed by the finally below.
            InputStream inStream = fileurl.openConnection().getInputStream();
            OutputStream fout = new FileOutputStream(fileName);
            BufferedInputStream bif = new BufferedInputStream(inStream);
            BufferedOutputStream bof = new BufferedOutputStream(fout);
            // The buffered wrappers are closed first, and then the raw streams they wrap.
            try {
                int res = -1;
                byte resArr[] = new byte[1024];
                while ((res = bif.read(resArr)) != -1) {
                    bof.write(resArr, 0, res);
                }
                bof.flush();
            } finally {
                // 关闭文件流
                bif.close();
                bof.close();
                fout.close();
                inStream.close();
            }
        }
    }

    public static Long getSDCardFreeSpace() {
        // Returns the bytes available on external storage, or 0 when it is not mounted or when
        // querying it throws.
        Long sdSpaceSize = 0l;
        if (checkSDExit()) {
            try {
                File sdcardDir = Environment.getExternalStorageDirectory();
                if (null != sdcardDir) {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getBlockCount();
                    long availCount = sf.getAvailableBlocks();
                    // The block count is widened to long before multiplying. For example,
                    // 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which would overflow
                    // int, whose maximum is 2,147,483,647.
                    sdSpaceSize = Long.valueOf((long) sf.getAvailableBlocks()
                            * sf.getBlockSize());

                    Log.d("FileUtils", "block大小:" + blockSize + ",block数目:"
                            + blockCount + ",总大小:" + blockSize * blockCount
                            / 1024 + "KB");

                    Log
                            .d("FileUtils", "可用的block数目：:" + availCount
                                    + ",可用大小:" + availCount * blockSize / 1024
                                    + "KB");
                }
            } catch (Exception e) {
                sdSpaceSize = 0l;
                Log.e("FileUtils", e.toString());
            }
        }

        return sdSpaceSize;
    }

    /**
     * 获取应用程序带下的文件列表
     *
     * @return 被压缩文件压缩包内的文件列表.
     */
    public static List<String> getZipFileListFromOdp(Context activityContext) {
        // Lists the entry names of the odp.zip asset in archive order. If opening or reading
        // fails, the method returns whatever names were collected before the error, which may be
        // none.
        List<String> menuList = new ArrayList<String>();
        ZipInputStream menuInputStream = null;
        String odpMenuZipFileName = "odp.zip";
        try {
            menuInputStream = new ZipInputStream(activityContext.getAssets()
                    .open(odpMenuZipFileName));
            ZipEntry menuZipEntry;
            menuZipEntry = menuInputStream.getNextEntry();
            // Directory entries are included too, for example "menu/", so the list is not limited
            // to files.
            while (menuZipEntry != null) {
                String menuFile = menuZipEntry.getName();
                menuList.add(menuFile);
                menuZipEntry = menuInputStream.getNextEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (menuInputStream != null) {
                try {
                    menuInputStream.closeEntry();
                    menuInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return menuList;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * Throws unless targetPath resolves to baseDir or to a path under it. Canonical paths resolve
     * ".." and symbolic links. For example, with the base /data/x, the entry "../y" resolves to
     * /data/y, which lacks the prefix "/data/x/", so it is rejected.
     */
    private static void ensureInsideDir(String baseDir, String targetPath) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(targetPath).getCanonicalPath();
        // The trailing separator keeps a sibling such as "/data/xy" from passing as if it were
        // inside "/data/x".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + targetPath);
        }
    }

    /**
     * 解压文件。
     *
     * @param zipfile  要解压文件
     * @param unziPath 解压到哪里的目录
     */
    public static boolean oldUnzipFile(File zipfile, String unziPath) {
        // Extracts every entry of zipfile under unziPath. Returns false for a null or missing
        // archive or on any IOException, including a rejection from ensureInsideDir. Entries
        // written before a failure stay on disk.
        boolean flag = true;
        Log.i("login", "jdoe login 解压文件压缩包...");
        Log.i("unzip", "jdoe unzip to:" + unziPath);
        if (null == zipfile) {
            Log.i("FileUtils", "jdoe 解压的文件对象为空,请确保被解压的文件对像不为空.");
            return false;
        } else if (!zipfile.exists()) {
            Log.i("FileUtils", "jdoe 解压的文件对象不存在,请确保被解压的文件对像确实存在.");
            return false;
        }

        BufferedOutputStream dest = null;
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipfile));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String unziPath_temp = unziPath + File.separator
                        + entry.getName();
                // The check runs before any directory is created or any file is touched for this
                // entry.
                ensureInsideDir(unziPath, unziPath_temp);

                Log.i("FileUtils", "解压文件名:" + unziPath_temp);

                File tempFile = new File(unziPath_temp);
                File temp = tempFile.getParentFile();
                if (!temp.exists()) {
                    temp.mkdirs();
                }

                // The existing file is deleted first, so a stale file is replaced rather than
                // partly overwritten. A non-empty directory in the way survives this delete.
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                if (entry.isDirectory()) {
                    tempFile.mkdirs();
                } else {
                    FileOutputStream fos = new FileOutputStream(unziPath_temp);
                    int count;
                    byte data[] = new byte[2048];
                    dest = new BufferedOutputStream(fos, 2048);
                    // For the current entry, read returns -1 at the entry's end, not at the
                    // archive's end, so each output file receives exactly one entry's bytes.
                    while ((count = zis.read(data, 0, 2048)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                    dest.close();
                }
            }
            Log.i("FileUtils", "Unzipping complete");
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Log.i("FileUtils", "Exception occured: " + ioe.getMessage());
            // Returning from the catch still runs the finally, so the streams are closed on
            // failure too.
            return false;
        } finally {
            // On success dest has already been closed inside the loop. This close matters only
            // when an exception left the last entry's stream open.
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zis != null) {
                try {
                    zis.closeEntry();
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    public static byte[] readStream(InputStream inStream) throws IOException {
        // Reads inStream to its end and returns all its bytes. It closes inStream, so the caller
        // must not use the stream afterwards.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    // 保存字符串到文件中
    public static boolean saveJsonStringToFile(String str, File file) {
        // Writes str to file, replacing its content and creating missing parent directories.
        // Returns true once the write call has returned.
        boolean flag = false;
        File parDir = file.getParentFile();
        if (!parDir.exists()) {
            parDir.mkdirs();
        }
        FileOutputStream fos = null;
        // getBytes() with no argument encodes with the platform's default charset.
        byte[] buffer = str.getBytes();
        try {

            fos = new FileOutputStream(file);
            fos.write(buffer);
            flag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return flag;
    }

    /**
     * 从压缩包中解压出所有定义在压缩文件中的文件.
     *
     * @param zipName
     *            压缩包文件绝对路径.
     * @return 解压后的文件绝对路径
     */
    @SuppressWarnings("resource")
    public static List<String> untieZipFile(String zipName) throws IOException {
        // Extracts the archive into a folder named after it and returns the full path of each file
        // written. It throws IOException on failure.
        List<String> unzippedPaths = new ArrayList<String>();
        ZipInputStream in = null;
        OutputStream out = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipName));
            // The folder path is the normalised name minus its last five characters, counted from
            // the original name's length. For example, "/sdcard/pack1.zip" (17 characters) gives
            // "/sdcard/pack".
            String unzipPath = zipName.replaceAll("\\\\", "/")
                    .replaceAll("//", "/")
                    .substring(0, zipName.length() - 5);
            File destDir = new File(unzipPath);
            // The destination folder is wiped before extraction, so files from an earlier run do
            // not remain.
            if (destDir.exists()) {
                deleteFileList(destDir);
            }
            ZipEntry zipEntry = null;
            while ((zipEntry = in.getNextEntry()) != null) {
                // Entries whose full name contains no dot are skipped, which drops directory
                // entries such as "img/" and extensionless files. "v1.2/readme" still passes,
                // because the dot is in its directory part.
                if (zipEntry.getName().indexOf(".") == -1) {
                    continue;
                }
                // Backslashes become "/" so that archives written with either separator map to the
                // same nested folders. All name parts except the last become directories under
                // unzipPath.
                String[] names = zipEntry.getName().replaceAll("\\\\", "/")
                        .replaceAll("//", "/").split("/");
                String dirs = unzipPath;
                for (int i = 0; i < names.length - 1; i++) {
                    dirs = dirs + "/" + names[i];
                }
                // The destination is validated before mkdirs, so a rejected entry creates no
                // directories.
                ensureInsideDir(unzipPath, dirs + "/" + names[names.length - 1]);
                File file = new File(dirs);
                if (!file.exists()) {
                    file.mkdirs();
                }
                int c = -1;
                byte[] bt = new byte[8*1024];
                out = new FileOutputStream(dirs + "/"
                        + names[names.length - 1]);
                while ((c = in.read(bt, 0, bt.length)) != -1) {
                    out.write(bt, 0, c);
                }
                out.flush();
                out.close();
                // Only files that were fully written are recorded, in archive order.
                unzippedPaths.add(dirs + "/" + names[names.length - 1]);
            }
        } catch (FileNotFoundException e) {
            // The failure is rethrown as a new exception whose message is prefixed with the class
            // and method name. Only the original message is carried over.
            throw new FileNotFoundException(FileUtils.class.getName()
                    + "#untieZipFile()#" + e.getMessage());
        } catch (IOException e) {
            throw new IOException(FileUtils.class.getName() + "#untieZipFile()#"
                    + e.getMessage());
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
        return unzippedPaths;
    }


    /**
     * 解压zip压缩包
     */
    @SuppressWarnings("resource")
    public static void untieZipFile(String zipName, String unzipPath, String filterStr) throws IOException {
        // Same extraction as the one-argument overload, but into a caller-chosen folder, limited
        // to entries whose names contain filterStr, and returning nothing.
        ZipInputStream in = null;
        OutputStream out = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipName));
            File destDir = new File(unzipPath);
            if (destDir.exists()) {
                deleteFileList(destDir);
            }

            ZipEntry zipEntry = null;
            // A null filterStr turns the filter off, so every entry with a dot in its name is
            // extracted.
            while ((zipEntry = in.getNextEntry()) != null) {
                //filterStr被压缩文件的包含字符串，解压所有包含字符串的文件
                if (null != filterStr && !zipEntry.getName().contains(filterStr)) {
                    continue;
                }
                if (zipEntry.getName().indexOf(".") == -1) {
                    continue;
                }
                String[] names = zipEntry.getName().replaceAll("\\\\", "/")
                        .replaceAll("//", "/").split("/");
                String dirs = unzipPath;
                for (int i = 0; i < names.length - 1; i++) {
                    dirs = dirs + "/" + names[i];
                }
                ensureInsideDir(unzipPath, dirs + "/" + names[names.length - 1]);
                File file = new File(dirs);
                if (!file.exists()) {
                    file.mkdirs();
                }
                int c = -1;
                byte[] bt = new byte[8*1024];
                out = new FileOutputStream(dirs + "/"
                        + names[names.length - 1]);
                while ((c = in.read(bt, 0, bt.length)) != -1) {
                    out.write(bt, 0, c);
                }
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            throw new FileNotFoundException(FileUtils.class.getName()
                    + "#untieZipFile()#" + e.getMessage());
        } catch (IOException e) {
            throw new IOException(FileUtils.class.getName() + "#untieZipFile()#"
                    + e.getMessage());
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }
    
    /**
     * 获取压缩包中存在的文件流对象
     * @param zipFileName
     * @param fileName
     * @return InputStream 指定文件流
     */
    public static InputStream unzipFile(String zipFileName, String fileName) {
        InputStream inputStream = null;
        try {
            if (null != zipFileName && null != fileName) {
                ZipFile zipFile = new ZipFile(zipFileName);
                Enumeration<?> enums = zipFile.entries();
                // The match is a substring test on the full entry name. For example, fileName
                // "a.json" also matches "cfg/data.json", because "data.json" contains "a.json".
                while (enums.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) enums.nextElement();
                    // The first entry whose name contains fileName wins, in the archive's entry
                    // order. The stream reads from the open ZipFile, so the caller must close it
                    // when done, which closes the ZipFile too. null means no match, null
                    // arguments, or an error.
                    if (zipEntry.getName().contains(fileName)) {
                        // The anonymous subclass keeps the ZipFile reachable and closes it after
                        // the entry stream.
                        inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry)) {
                            @Override
                            public void close() throws IOException {
                                super.close();
                                zipFile.close();
                            }
                        };
                        break;
                    }
                }
                // When nothing matched, no wrapper exists to close the archive later, so it is
                // closed here.
                if (inputStream == null) {
                    zipFile.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * 根据字符串参数过滤解压指定文件到指定文件夹的下面
     * @param zipFileName   压缩包绝对路径
     * @param unzipPath 解压指定文件存放目录
     * @param filterStr 筛选压缩包中的包含该字符串的文件
     */
    public static boolean unzipFile(String zipFileName, String unzipPath, String filterStr) {
        // Extracts the entries whose names contain filterStr into unzipPath, creating unzipPath if
        // needed. Returns false on any exception, leaving earlier entries on disk.
        ZipFile zipFile = null;
        BufferedOutputStream dest = null;
        try {
            File unzipPathFile = new File(unzipPath);
            if (!unzipPathFile.exists()) {
                unzipPathFile.mkdirs();
            }
            zipFile = new ZipFile(zipFileName);
            Enumeration<?> enums = zipFile.entries();
            while (enums.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enums.nextElement();
                // Unlike untieZipFile, a null filterStr here makes contains throw. The catch below
                // turns that into false.
                if (zipEntry.getName().contains(filterStr)) {
                    String unzipPath_temp = unzipPath + File.separator + zipEntry.getName();
                    // An entry outside unzipPath throws IOException, which ends the whole
                    // extraction with false.
                    ensureInsideDir(unzipPath, unzipPath_temp);
                    Log.i("FileUtils", "解压文件名:" + unzipPath_temp);

                    File tempFile = new File(unzipPath_temp);
                    File temp = tempFile.getParentFile();
                    if (!temp.exists()) {
                        temp.mkdirs();
                    }
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }

                    if (zipEntry.isDirectory()) {
                        tempFile.mkdirs();
                    } else {
                        // This ZipFile-based path reads each entry through its own stream, rather
                        // than through one sequential stream as the ZipInputStream methods do.
                        InputStream is = new BufferedInputStream(
                                zipFile.getInputStream(zipEntry));
                        byte data[] = new byte[1024];
                        FileOutputStream fos = new FileOutputStream(
                                unzipPath_temp);
                        dest = new BufferedOutputStream(
                                fos, 1024);
                        int count;
                        while ((count = is.read(data, 0, 1024)) != -1) {
                            dest.write(data, 0, count);
                        }
                        dest.flush();
                        dest.close();
                        is.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure of the archive, of a path check or of a write ends here, and the finally
            // still closes the streams.
            e.printStackTrace();
            return false;
        } finally {
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the ZipFile also closes the entry streams it handed out.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 从odp.zip压缩包中取出文件.
     */
    public static boolean unzipOdpFile(Context zipActivityContext, String zipFile) {
        // Extracts the odp.zip asset into the parent directory of zipFile, but only when zipFile
        // itself does not exist. If it exists, the method returns true without extracting
        // anything.
        boolean flag = true;
        Log.i("login", "jdoe login 解压odp...");
        File cacheDir = new File(zipFile);
        // For example, "/data/app/cache/odp.flag" gives "/data/app/cache" as the extraction
        // folder.
        String uppackPath = cacheDir.getParent().toString();

        Log.i("unzip", "jdoe unzip to:" + uppackPath);
        BufferedOutputStream dest = null;
        ZipInputStream menuInputStream = null;
        String odpMenuZipFileName = "odp.zip";

        // zipFile works only as a marker here; its own content is never read.
        if (!cacheDir.exists()) {
            try {
                menuInputStream = new ZipInputStream(zipActivityContext
                        .getAssets().open(odpMenuZipFileName));
                ZipEntry menuZipEntry;
                // Only directory entries create folders, so a nested file needs its directory
                // entry to come earlier in the archive.
                while ((menuZipEntry = menuInputStream.getNextEntry()) != null) {
                    String menuFile = uppackPath + File.separator
                            + menuZipEntry.getName();
                    // A rejected entry throws IOException, which is caught below and gives false.
                    ensureInsideDir(uppackPath, menuFile);
                    File menuFlie = new File(menuFile);
                    if (menuFlie.exists()) {
                        menuFlie.delete();
                    }
                    if (menuZipEntry.isDirectory()) {
                        menuFlie.mkdirs();
                        continue;
                    }
                    FileOutputStream menuFos = new FileOutputStream(menuFile);
                    dest = new BufferedOutputStream(menuFos, 2048);
                    int count;
                    byte data[] = new byte[2048];
                    while ((count = menuInputStream.read(data, 0, 2048)) != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                    dest.close();
                }
                Log.i("FileUtils", "Unzipping complete");
            } catch (IOException ioe) {
                Log.i("FileUtils", "Exception occured: " + ioe.getMessage());
                ioe.printStackTrace();
                // Entries written before the failure stay on disk. The retry caller may trigger
                // extraction again.
                flag = false;
            } finally {
                if (dest != null) {
                    try {
                        dest.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (menuInputStream != null) {
                    try {
                        menuInputStream.closeEntry();
                        menuInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return flag;
    }

    public static boolean unzipOdpFile(Context zipActivityContext, String odpFile, int updateLimit, String fileFolder) {
        // Loops until every entry name from getZipFileListFromOdp exists under fileFolder. On each
        // pass with a missing file, it re-runs the extraction into the parent of odpFile, so
        // fileFolder has to be that same folder for a retry to help.
        boolean flag = false;
        do {
            // Each pass counts up first. Starting from 0, passes run with updateLimit 1 to 10,
            // extraction is attempted on passes 1 to 9, and pass 10 returns false if files are
            // still missing.
            updateLimit = updateLimit + 1;
            flag = true;
            List<String> menuFilesList = getZipFileListFromOdp(zipActivityContext);
            // An empty listing, for example when the asset could not be read, leaves flag true,
            // and the method reports success.
            for (String fileName : menuFilesList) {
                File file = new File(fileFolder, fileName);
                if (!file.exists()) {
                    flag = false;
                    break;
                }
            }
            // 存在缺失文件，尝试更新，若更新成功则重新检查
            if ((!flag) && updateLimit < retryLimit) {
                // continue in a do-while jumps to the loop condition, which is still true here, so
                // a successful extraction leads to a fresh check. Extraction is skipped while
                // odpFile exists, so that pass only re-checks.
                if (unzipOdpFile(zipActivityContext, odpFile)) {
                    continue;
                }
            }
            // This is reached when all files exist, when the cap is hit, or when extraction
            // failed.
            return flag;
        } while (!flag && updateLimit < retryLimit);
        return flag;
    }

    /**
     * 写sd
     */
    public static RandomAccessFile write2SDFromInput(String savePath, String fileNmae,
                                         InputStream inputstream) {
        // Copies inputstream into a new file from createFile in 512-byte chunks. It returns the
        // RandomAccessFile still open and does not close inputstream, so both are left to the
        // caller.
        RandomAccessFile raFile = null;
        try {
            raFile = FileUtils.createFile(savePath, fileNmae);
            int bufsize = 512;
            byte[] buf = new byte[bufsize];
            int count = -1;
            // The loop always reads to the end of the stream, but chunks read while external
            // storage is not mounted are consumed without being written.
            while ((count = inputstream.read(buf)) != -1) {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    int writed = FileHelper.writeFile(raFile, buf, count);
                    if (writed == -1) {
                        // The thrown InterruptedException only leaves the loop. The catch below
                        // logs it, and the partly written file is still returned.
                        throw new InterruptedException();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.i("FileUtils", "write2sdcard finished");
        }
        // The result may be null when createFile failed, or may hold a partial file after an
        // error, and the caller has no flag to tell these cases apart.
        return raFile;
    }
}
