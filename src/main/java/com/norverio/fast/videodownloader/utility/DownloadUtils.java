/*
 * Starts a media download: it makes sure the directory at StoragePaths.basePath exists, prefixes
 * the requested file name and hands the URL to FileDownloadHelper. Its state lives in static
 * fields that each startDownload call overwrites, so every call replaces the previous ad manager,
 * downloader, directories and file name.
 */
package com.norverio.fast.videodownloader.utility;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import downloader.core.base.api.file.helper.FileDownloadHelper;
import downloader.core.base.api.file.model.MediaType;

public class DownloadUtils {

    private static com.norverio.fast.videodownloader.adservices.AdManager adManager;
    private static Downloader downloader;
    public static File instaProFolder = null;
    public static String downloadPath = "";
    public static String currentUrl = "";

    private static File outputDir = null;
    private static File baseDir = null;
    private static String prefixedFileName = "";
    static {
        // Set once when the class loads, resolving to the external storage root followed by
        // /Download/InstaPro.
        instaProFolder = new File(Environment.getExternalStorageDirectory() + "/Download/InstaPro");
    }


    /**
     * The source argument is only logged, and every call requests MediaType.IMAGE whatever the URL
     * holds.
     */
    public static void startDownload(String url, Context context, String fileName, String source) {
        adManager = com.norverio.fast.videodownloader.adservices.AdManager.getInstance(context);
        downloader = new Downloader(context);
        Log.e("Utils", "startDownload: str url:" + url);
        Log.e("Utils", "startDownload: str3 filename:" + fileName);
        Log.e("Utils", "startDownload: str4: from "+ source);
        baseDir = new File(StoragePaths.basePath);
        if (!baseDir.exists()) {
            // mkdir creates only the last path element, so the parent of basePath must already
            // exist.
            baseDir.mkdir();
        }
        String baseDirPath = baseDir.getAbsolutePath();
        // Appending a slash names the same directory again, so outputDir points where baseDir
        // does.
        String outputDirPath = baseDirPath + "/";
        outputDir = new File(outputDirPath);
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }

        // Saved files carry an "instagram.com_" prefix
        prefixedFileName = "instagram.com_" + fileName;
        // For example, a fileName of clip.mp4 is passed on as instagram.com_clip.mp4, with an
        // empty string as the second argument.
        FileDownloadHelper.download(url, "", context, prefixedFileName, MediaType.IMAGE);
    }
}
