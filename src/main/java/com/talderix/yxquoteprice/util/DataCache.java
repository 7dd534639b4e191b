package com.talderix.yxquoteprice.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text cache with an expiry, one file per key under cache/DataCache. Each file holds the expiry
 * time in milliseconds on its first line and the value after it.
 */
public class DataCache {
    private static DataCache instance;
    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
    }

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            File dir = new File(context.getCacheDir(), "DataCache");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            instance = new DataCache(dir);
        }
        return instance;
    }

    /**
     * Stores value under key for saveTimeSeconds seconds.
     */
    public synchronized void put(String key, String value, int saveTimeSeconds) {
        long expiry = System.currentTimeMillis() + saveTimeSeconds * 1000L;
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write((expiry + "\n" + value).getBytes("UTF-8"));
        } catch (IOException e) {
            AppLog.logError("DataCache", "put " + key + ": " + e.getMessage());
        } finally {
            close(out);
        }
    }

    /**
     * The value stored under key, or null when there is none or it has expired (an expired entry
     * is deleted).
     */
    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String content = new String(bytes, 0, read, "UTF-8");
            int newline = content.indexOf('\n');
            if (newline < 0 || System.currentTimeMillis() > Long.parseLong(content.substring(0, newline))) {
                close(in);
                in = null;
                file.delete();
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | NumberFormatException e) {
            AppLog.logError("DataCache", "get " + key + ": " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(dir, CommonUtils.md5Hex(key));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
