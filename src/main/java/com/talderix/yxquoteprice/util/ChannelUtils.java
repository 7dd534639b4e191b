/*
 * Reads a channel name from the installed APK: the package file is opened as a zip and its entries
 * are scanned for a marker entry under META-INF. The text after the marker prefix becomes the
 * channel, and a fixed default is used when no marker entry is found.
 */
package com.talderix.yxquoteprice.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    /**
     * 获取Channel
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        String channel = "default_908";
        ZipFile applicationFile = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String sourceDir = appInfo.sourceDir;
            applicationFile = new ZipFile(sourceDir);
            Enumeration<?> entries = applicationFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Only the first matching entry counts, and any name that merely contains the
                // prefix also matches. Example: an entry META-INF/channel_abc yields abc.
                if (entryName.contains("META-INF/channel_")) {
                    AppLog.info("channel_tag", "channel=" + entryName);
                    channel = entryName.replaceAll("META-INF/channel_", "");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The zip is closed in every outcome, and a failed open or read leaves the default in
            // place.
            if (applicationFile != null) {
                try {
                    applicationFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }
}
