/*
 * Small file and stream helpers: stream copying in 4 KB chunks, directory and file creation,
 * whole-file reads and writes of bytes or encoded strings, and an external-storage check.
 * readStream builds on copyStream, readString on readBytes, and writeFile on writeBytes. The file
 * helpers report failure by returning null or false, or by staying silent, rather than by
 * throwing.
 */
package com.talderix.yxquoteprice.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static int copyStream(InputStream input, OutputStream output)
            throws IOException {
        long count = copyStreamLong(input, output);
        // A total above Integer.MAX_VALUE (2,147,483,647 bytes) can't fit the int result, so -1
        // signals overflow; the data has still been copied in full.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static String createFile(String dirPath, String fileName) {
        createDir(dirPath);
        // The path is plain concatenation with no separator added, so dirPath must end with one.
        // The same path string is returned whether or not creation succeeded.
        File f1 = new File(dirPath + fileName);
        if (!f1.exists()) {
            try {
                f1.createNewFile();
            } catch (Exception e) {
            }
        }
        return dirPath + fileName;
    }

    /**
     * 创建路径
     *
     * @param dirPath
     */
    public static void createDir(String dirPath) {
        try {
            File f = new File(dirPath);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将字符串写入文件
     *
     * @param path
     * @param content
     * @param charsetName
     */
    public static void writeFile(String path, String content, String charsetName) {
        try {
            writeBytes(path, content.getBytes(charsetName));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /***
     * 判断sdcard是否存在
     *
     * @return
     */
    public static boolean isSdCardMounted() {
        try {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeBytes(String fileName, byte[] bytes) {
        try {
            // FileOutputStream without an append flag truncates, so an existing file is replaced.
            // The stream is closed even when write throws, and any exception turns into false.
            FileOutputStream fs = new FileOutputStream(fileName);
            try {
                fs.write(bytes);
            } finally {
                fs.close();
            }
            return true;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return false;
    }


    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        copyStream(inputStream, outputStream);
        return outputStream.toByteArray();
    }

    public static long copyStreamLong(InputStream input, OutputStream output)
            throws IOException {
        byte[] buff = new byte[4096];
        long count = 0L;
        int n = 0;
        // Reads until end of stream; neither stream is closed here, so the caller owns both.
        while ((n = input.read(buff)) != -1) {
            output.write(buff, 0, n);
            count += n;
        }
        return count;
    }


    /**
     * 直接读取文件内容，返回的是字串，用给定的编码
     *
     * @param path        要读文件件的路径
     * @param charsetName 字符集的名称
     * @return
     */
    public static String readString(String path, String charsetName) {
        byte[] bytes = readBytes(path);
        String data = null;
        // Null comes back both for an unreadable file and for an unsupported charset name.
        if (bytes != null) {
            try {
                data = new String(bytes, charsetName);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            data = null;
        }
        return data;
    }


    /**
     * 按二进制方式读取文件内容
     *
     * @param fileName
     * @return
     */
    public static byte[] readBytes(String fileName) {
        byte[] data = null;
        try {
            FileInputStream fs = new FileInputStream(fileName);
            try {
                // The buffer is sized from available() and filled by one read call; any exception
                // leaves data null.
                data = new byte[fs.available()];
                fs.read(data);
            } finally {
                fs.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return data;
    }


}
